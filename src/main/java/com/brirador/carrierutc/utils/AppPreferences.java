package com.brirador.carrierutc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept between runs in the app's SharedPreferences.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "carrierutc_prefs";
    private static final String KEY_SELECTED_TOWER_ID = "selected_tower_id";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The tower id saved by setSelectedTowerId, or "" when none was saved. */
    public static String getSelectedTowerId(Context context) {
        return getPreferences(context).getString(KEY_SELECTED_TOWER_ID, "");
    }

    public static void setSelectedTowerId(Context context, String towerId) {
        getPreferences(context).edit().putString(KEY_SELECTED_TOWER_ID, towerId).apply();
    }
}

package com.brirador.carrierutc.appUpdateChecker;

import android.app.Activity;
import android.content.pm.PackageManager;

public class Comparator {

    /**
     * Compares the dotted version numbers part by part with the installed versionName; a missing
     * part counts as 0, so "1.2" equals "1.2.0".
     */
    public static boolean isVersionDownloadableNewer(Activity activity, String versionDownloadable) {
        String installed;
        try {
            installed = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (installed == null || versionDownloadable == null) {
            return false;
        }
        String[] downloadable = versionDownloadable.trim().split("\\.");
        String[] current = installed.trim().split("\\.");
        for (int i = 0; i < Math.max(downloadable.length, current.length); i++) {
            int d = i < downloadable.length ? parsePart(downloadable[i]) : 0;
            int c = i < current.length ? parsePart(current[i]) : 0;
            if (d != c) {
                return d > c;
            }
        }
        return false;
    }

    // The leading digits of a part ("3-beta" gives 3), or 0 when it has none.
    private static int parsePart(String part) {
        int end = 0;
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }
}

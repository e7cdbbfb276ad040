/*
 * Hosts the app's main screen: a bottom navigation bar and a FragNavController that keeps a
 * separate fragment stack for each tab inside main_frame. Picking a menu item switches the
 * controller's tab; when the controller switches tabs itself, it calls switchTab here, which moves
 * the menu selection to match. getRootFragment supplies the first fragment of each tab, and
 * fragments use pushFragment and the pop methods to move within the current stack. Back pops that
 * stack and, once it is at its root, leaves only after a second press within two seconds.
 */
package com.brirador.carrierutc.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.brirador.carrierutc.R;
import com.brirador.carrierutc.fragments.AboutFragment;
import com.brirador.carrierutc.fragments.AirQualityFragment;
import com.brirador.carrierutc.fragments.BlogCategoriesFragment;
import com.brirador.carrierutc.fragments.EventsFragment;
import com.brirador.carrierutc.fragments.XhaleFragment;
import com.brirador.carrierutc.utils.BottomNavigationViewHelper;
import com.brirador.carrierutc.utils.qb.AppUtils;
import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavSwitchController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;

public class HomeActivity extends AppCompatActivity
        implements FragNavController.RootFragmentListener, FragNavSwitchController {
    private FragNavController mFragNavController;
    private boolean doubleBackToExitPressedOnce = false;
    private FragNavController.Builder fragNavControllerBuilder;
    private BottomNavigationView bottomNavigationView;
    private static final String TAG="HomeActivity";
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        // Returning true marks the item as selected; an id not listed returns false, so the bar
        // keeps its previous selection.
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    mFragNavController.switchTab(FragNavController.TAB1);
                    return true;
                case R.id.navigation_event:
                    mFragNavController.switchTab(FragNavController.TAB2);
                    return true;
                case R.id.navigation_blogs:
                    mFragNavController.switchTab(FragNavController.TAB3);
                    return true;
                case R.id.navigation_about:
                    mFragNavController.switchTab(FragNavController.TAB5);
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_home);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // A null tint list keeps each icon's own colours instead of tinting them.
        bottomNavigationView.setItemIconTintList(null);
        BottomNavigationViewHelper.removeShiftMode(bottomNavigationView);
        // savedInstanceState is passed in so the tab stacks come back after the activity is
        // recreated; the controller must be built before any tab switch or push.
        fragNavControllerBuilder = FragNavController.newBuilder(savedInstanceState,
                getSupportFragmentManager(),
                R.id.main_frame);
        fragNavControllerBuilder.switchController(this)
                .popStrategy(2);
        // The 5 here matches the five tab cases handled in getRootFragment.
        fragNavControllerBuilder.rootFragmentListener(this,5);
        mFragNavController = fragNavControllerBuilder.build();
        PrintHashKey();
    }

    /**
     * For each signing certificate of the package, hashes its bytes with the "SHA" MessageDigest
     * and logs the Base64 result under the tag keyHash; any exception, such as a missing package
     * or algorithm, is printed, not rethrown.
     */
    public void PrintHashKey() {

         //Logs the SHA key hash of each app signing certificate
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.brirador.carrierutc", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("keyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * The controller writes its stacks into outState before the superclass saves the rest of the
     * state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mFragNavController != null) {
            mFragNavController.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public Fragment getRootFragment(int index) {
        switch (index) {
            case FragNavController.TAB1:
                return AirQualityFragment.newInstance();
            case FragNavController.TAB2:
                return EventsFragment.newInstance();
            case FragNavController.TAB3:
                return BlogCategoriesFragment.newInstance();
            case FragNavController.TAB4:
                return XhaleFragment.newInstance();
            case FragNavController.TAB5:
                return AboutFragment.newInstance();
        }
        // An index outside the five defined tabs has no root fragment and ends here.
        throw new IllegalStateException("Need to send an index that we know");
    }
    /**
     * The null checks cover calls made before onCreate has built the controller.
     */
    public void pushFragment(Fragment fragment) {
        if (mFragNavController != null) {
            mFragNavController.pushFragment(fragment);
        }
    }

    public void popFragment() {
        if (mFragNavController != null) {
            mFragNavController.popFragment();
        }
    }

    public void popFragments(int count) {
        if (mFragNavController != null) {
            mFragNavController.popFragments(count);
        }
    }

    /**
     * Pops the current tab back to its root; other tabs' stacks are untouched.
     */
    public void clearFragmentStack() {
        if (mFragNavController != null) {
            mFragNavController.clearStack();
        }
    }

    /**
     * Selecting the home item fires the navigation listener, which switches the controller to
     * TAB1; the stacks of the tabs are left as they are.
     */
    public void gotoRootFragment() {
        bottomNavigationView.setSelectedItemId(R.id.navigation_home);
    }
    @Override
    public void onBackPressed() {
        // popFragment returns false when the current tab is already at its root, which is the only
        // case that starts the exit logic.
        if (!mFragNavController.popFragment()) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            AppUtils.showToastShort(this,"Please click BACK again to exit");

            // After 2000 ms the flag is cleared, so a second press only exits if it comes within
            // that window.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }
    }

    /**
     * Up navigation reuses the back logic, so it also pops the current stack first.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Keeps the bottom bar in step with tab switches started by the controller; TAB4 has no menu
     * item, so switching to it leaves the selection unchanged.
     */
    @Override
    public void switchTab(int index, FragNavTransactionOptions transactionOptions) {

        switch (index) {
            case FragNavController.TAB1:
                bottomNavigationView.setSelectedItemId(R.id.navigation_home);
                break;
            case FragNavController.TAB2:
                bottomNavigationView.setSelectedItemId(R.id.navigation_event);
                break;
            case FragNavController.TAB3:
                bottomNavigationView.setSelectedItemId(R.id.navigation_blogs);
                break;
            case FragNavController.TAB5:
                bottomNavigationView.setSelectedItemId(R.id.navigation_about);
                break;
        }

    }
}

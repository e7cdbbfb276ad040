package com.brirador.carrierutc.stubs;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's launcher, not a test: it does the host's part. It starts the stand-in API
 * server on a free loopback port, points the app's settings at it, launches HomeActivity under
 * Robolectric, lets the first screen load and prints what it shows.
 * Run with: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ApiStubServer server = ApiStubServer.start(0);
        System.setProperty("carrierutc.api.url", server.apiUrl());
        System.setProperty("carrierutc.store.url", server.storeUrl());
        try {
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            TextView category = activity.findViewById(R.id.tvPm2p5Category);
            for (int i = 0; i < 200 && category.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Spinner spinner = activity.findViewById(R.id.spinner);
            System.out.println("HomeActivity: air quality");
            System.out.println("  Area:  " + spinner.getSelectedItem());
            System.out.println("  PM2.5: " + text(activity, R.id.tvPm2p5Value) + "  " + text(activity, R.id.tvPm2p5Category));
            System.out.println("  PM10:  " + text(activity, R.id.tvPm10Value) + "  " + text(activity, R.id.tvPm10Category));
        } finally {
            server.stop();
        }
    }

    private static CharSequence text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}

/*
 * Exercises the breath test under Robolectric with a fake microphone. plugInMicrophone installs an
 * AudioRecord source that hands out one buffer per level queued in mic. assertBlow advances the
 * main looper's clock with idleFor and queues a loud run followed by near silence. It then waits
 * until the recording thread has come back after the last buffer, and checks the result screen's
 * time text, quality label and colour. Other tests cover the permission explanation flow and
 * Facebook shares that fall back to the store page.
 */
package com.brirador.carrierutc;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.fragments.BlogsDetailsFragment;
import com.brirador.carrierutc.fragments.BlogsListFragment;
import com.brirador.carrierutc.fragments.EventDetailFragment;
import com.brirador.carrierutc.fragments.XhaleFragment;
import com.brirador.carrierutc.fragments.XhaleTestInProcessFragment;
import com.brirador.carrierutc.fragments.XhaleTestResultFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The breath test, and the Facebook share of its result, an article and an event. */
public class XhaleTest extends AppTestBase {

    private static final String FACEBOOK_STORE_PAGE = "https://play.google.com/store/apps/details?id=com.facebook.katana";

    /** The microphone: one queued sample level fills one buffer; with none queued it gives nothing. */
    private final LinkedBlockingQueue<Short> mic = new LinkedBlockingQueue<>();
    /**
     * Running totals over the whole test: queued counts levels ever added to mic, and served
     * counts buffers handed out. A second blow in one test therefore waits against the sum, not
     * against 65.
     */
    private final AtomicInteger queued = new AtomicInteger();
    private final AtomicInteger served = new AtomicInteger();
    /** Buffers served when the recorder last asked; it asks again only after handing on the last one. */
    private volatile int servedAtLastAsk = -1;

    @Before
    public void plugInMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Taken before polling. A value equal to the total means the recorder came back
                // for more after the last queued buffer, so it had finished with that buffer.
                servedAtLastAsk = served.get();
                Short level;
                try {
                    // A short timed poll keeps a read with nothing queued from blocking the
                    // recording thread. Both that case and an interrupt return 0 bytes.
                    level = mic.poll(5, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    return 0;
                }
                if (level == null) {
                    return 0;
                }
                // Each 16-bit sample is written low byte first: Short.MAX_VALUE, 0x7FFF, gives
                // 0xFF then 0x7F, and level 1 gives 0x01 then 0x00.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    data[i] = (byte) level.shortValue();
                    data[i + 1] = (byte) (level >> 8);
                }
                served.incrementAndGet();
                return size;
            }
        });
    }

    /** Robolectric never pauses the activity, so a test left open would go on recording: end it. */
    @After
    public void unplugMicrophone() throws InterruptedException {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // From here on every read fails with AudioRecord.ERROR instead of waiting on the
                // empty queue, so a recording still running gets no further audio.
                return AudioRecord.ERROR;
            }
        });
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("Recorder".equals(thread.getName())) {
                // Each thread named Recorder gets at most 5 s to finish; the source is cleared
                // afterwards either way.
                thread.join(5000);
            }
        }
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aBlowIntoTheMicrophoneShowsItsTimeAndQuality() {
        launch();
        // Permission is granted before the fragment opens, so begin_btn goes straight to the
        // in-process screen, which assertBlow checks first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.pushFragment(XhaleFragment.newInstance());
        pump();
        // 5000 ms falls between the 4000 and 8000 ms limits, so the expected quality is Average,
        // in the average colour.
        assertResult(5000, "5.0", "Average", R.color.xhal_result_average);
    }

    /** A pause, such as the screen turning off, starts the timing again on resume. */
    @Test
    public void aPauseDuringTheTestRestartsItsTiming() {
        launch();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.pushFragment(XhaleFragment.newInstance());
        pump();
        click(R.id.begin_btn);
        // Three seconds pass before the pause. assertBlow then idles a further 5000 ms and still
        // expects 5.0, so those first 3 s must not count after resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        controller.pause().resume();
        assertBlow(5000, "5.0", "Average", R.color.xhal_result_average);
    }

    @Test
    public void withoutPermissionTheExplanationComesBeforeTheRequest() {
        launch();
        activity.pushFragment(XhaleFragment.newInstance());
        pump();
        click(R.id.begin_btn);
        // Without RECORD_AUDIO, begin_btn shows this explanation and the screen stays put; no
        // request is made until the positive button is pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sample Org app needs to record air through the microphone. Please allow record audio permission.",
                shadowOf(dialog).getMessage().toString());
        assertTrue(current() instanceof XhaleFragment);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pump();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        assertTrue(current() instanceof XhaleFragment);
        // The shadow does not answer the request, so the permission is granted and the result is
        // delivered to the activity by hand. After that, the in-process screen is expected.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        pump();
        assertTrue(current() instanceof XhaleTestInProcessFragment);
    }

    /** The quality comes from the time since the test opened: up to 4000 ms, up to 8000 ms, above. */
    @Test
    public void qualityThresholdsAre4000And8000Ms() {
        launch();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.pushFragment(XhaleFragment.newInstance());
        pump();
        // The runs straddle both limits: 4000 gives Not Good, 4100 and 8000 give Average, and 8100
        // gives Good, so each limit still belongs to the lower band. The begin_btn click between
        // runs comes before assertResult's own click.
        assertResult(4000, "4.0", "Not Good", R.color.xhal_result_not_good);
        click(R.id.begin_btn);
        assertResult(4100, "4.1", "Average", R.color.xhal_result_average);
        click(R.id.begin_btn);
        assertResult(8000, "8.0", "Average", R.color.xhal_result_average);
        click(R.id.begin_btn);
        assertResult(8100, "8.1", "Good", R.color.xhal_result_good);
    }

    @Test
    public void facebookShareWithoutTheAppOpensItsStorePage() {
        launch();
        tapTab(R.id.navigation_blogs);
        clickRow(current().getView().findViewById(R.id.blogs_recycler), 0);
        assertTrue(current() instanceof BlogsListFragment);
        RecyclerView articles = current().getView().findViewById(R.id.recyclerView);
        // The article rows may not be bound yet when the list opens, so the test waits for the
        // first view holder before tapping its share.
        waitUntil(() -> articles.findViewHolderForAdapterPosition(0) != null);
        articles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivFacebook).performClick();
        // No Facebook package is installed here, so each of the three shares must open the Play
        // Store page for it.
        assertOpensFacebookStorePage();

        tapTab(R.id.navigation_event);
        clickRow(current().getView().findViewById(R.id.recycler), 0);
        assertTrue(current() instanceof EventDetailFragment);
        click(R.id.ivFacebook);
        assertOpensFacebookStorePage();

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.pushFragment(XhaleFragment.newInstance());
        pump();
        assertResult(3000, "3.0", "Not Good", R.color.xhal_result_not_good);
        click(R.id.ivFacebook);
        assertOpensFacebookStorePage();
    }

    /** With the Facebook app installed, a tap on an article's share before the article has loaded shares nothing. */
    @Test
    public void articleShareBeforeTheArticleHasLoadedDoesNothing() {
        launch();
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        // The Facebook package is installed so that the store-page fallback seen in the previous
        // test does not apply.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        // With no network the article detail cannot load, so there is nothing to share.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.pushFragment(BlogsDetailsFragment.newInstance("3"));
        pump();
        click(R.id.ivFacebook);
        // Null means no activity was started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** From the breath test's start screen: begin, wait until ms have passed since the test opened, blow, then stop. */
    private void assertResult(long ms, String time, String quality, int colour) {
        click(R.id.begin_btn);
        assertBlow(ms, time, quality, colour);
    }

    private void assertBlow(long ms, String time, String quality, int colour) {
        assertTrue(current() instanceof XhaleTestInProcessFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Full scale for the blow, then near silence.
        for (int i = 0; i < 65; i++) {
            mic.add(i < 60 ? Short.MAX_VALUE : (short) 1);
        }
        // addAndGet keeps the total across blows in one test. After the four blows of the
        // thresholds test it is 260, the number servedAtLastAsk must reach.
        int total = queued.addAndGet(65);
        // Every buffer handed to the test before the clock moves on, so the blow ends at ms.
        long deadline = System.currentTimeMillis() + 10_000;
        // The wait is in wall time, up to 10 s, because the recorder thread reads in real time
        // while the looper's clock only moves through idleFor.
        while (servedAtLastAsk < total && System.currentTimeMillis() < deadline) {
            Thread.yield();
        }
        assertTrue("the microphone was not read", servedAtLastAsk >= total);
        waitUntil(() -> current() instanceof XhaleTestResultFragment);
        // The expected time text is ms in seconds to one decimal; for example, 4100 gives "4.1".
        assertEquals(time, text(R.id.tvTotalRecordedTime));
        TextView label = current().getView().findViewById(R.id.tv_recordedAirQuality);
        assertEquals(quality, label.getText().toString());
        assertEquals(ContextCompat.getColor(activity, colour), label.getCurrentTextColor());
    }

    private void tapTab(int itemId) {
        activity.findViewById(R.id.bottomNavigationView).findViewById(itemId).performClick();
        pump();
    }

    private void assertOpensFacebookStorePage() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(FACEBOOK_STORE_PAGE, started.getDataString());
    }
}

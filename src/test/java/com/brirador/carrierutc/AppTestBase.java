package com.brirador.carrierutc;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.stubs.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh stand-in API server, with the app's settings pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiStubServer server;
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity activity;

    @Before
    public void startServer() throws Exception {
        server = ApiStubServer.start(0);
        System.setProperty("carrierutc.api.url", server.apiUrl());
        System.setProperty("carrierutc.store.url", server.storeUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts HomeActivity as the host does and waits for the air-quality screen's first reply. */
    protected HomeActivity launch() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        waitUntil(() -> text(R.id.tvPm2p5Category).length() > 0);
        return activity;
    }

    /** Lets the main looper run, with the clock moved on, until the condition holds. */
    protected void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            pump();
            if (!condition.getAsBoolean()) {
                sleep();
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
        pump();
    }

    /** Runs what is due on the main looper, with 100 ms of clock for layout and animation frames. */
    protected void pump() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    protected String text(int id) {
        return ((TextView) current().getView().findViewById(id)).getText().toString();
    }

    protected void click(int id) {
        current().getView().findViewById(id).performClick();
        pump();
    }

    /** Taps a row of a list once the list has laid it out. */
    protected void clickRow(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        pump();
    }

    /** Texts of a row's TextViews, joined, once the list has laid it out. */
    protected String rowText(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        StringBuilder out = new StringBuilder();
        collect(list.findViewHolderForAdapterPosition(position).itemView, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

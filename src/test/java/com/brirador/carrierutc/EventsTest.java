/*
 * Exercises the event screens: the events tab's upcoming and past lists, an event's detail with
 * its image pager and page indicator, the past list's view-all screen, event search with paging
 * and filtering, EventTabActivity's register button against the server's record of interested
 * devices, HTTP error replies, and EndlessRecyclerViewScrollListener on its own. Tests built on
 * openEventsTab go through HomeActivity. The register and error tests build EventTabActivity
 * directly, with eventId and deviceId extras. The listener test drives a bare RecyclerView with a
 * fixed row height, so scroll distances map straight onto row positions.
 */
package com.brirador.carrierutc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirador.carrierutc.activity.EventTabActivity;
import com.brirador.carrierutc.fragments.EventDetailFragment;
import com.brirador.carrierutc.fragments.EventsFragment;
import com.brirador.carrierutc.fragments.SearchEventsFragment;
import com.brirador.carrierutc.listeners.EndlessRecyclerViewScrollListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EventsTest extends AppTestBase {

    private RecyclerView list(int id) {
        return current().getView().findViewById(id);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private void openEventsTab() {
        launch();
        activity.findViewById(R.id.navigation_event).performClick();
        // Only the past list is waited on before the tab is handed back.
        waitUntil(() -> current() instanceof EventsFragment && count(list(R.id.recycler_pastevents)) > 0);
    }

    /** Jobs 8 and 9: both lists, an upcoming event's detail, and the past list's "view all". */
    @Test
    public void eventsTabShowsListsDetailAndPastSearch() {
        openEventsTab();
        RecyclerView upcoming = list(R.id.recycler);
        RecyclerView past = list(R.id.recycler_pastevents);
        // Each list on the tab holds six events, while the search screen below pages through
        // twelve.
        assertEquals(6, count(upcoming));
        assertEquals(6, count(past));
        assertTrue(rowText(upcoming, 0).contains("Car Free Sunday"));
        assertTrue(rowText(past, 0).contains("Clean Air Talk"));

        // Upcoming events come soonest first: row 2 is event 9, nine days ahead, with three images.
        upcoming.scrollToPosition(2);
        clickRow(upcoming, 2);
        waitUntil(() -> current() instanceof EventDetailFragment && text(R.id.event_name).length() > 0);
        // Event dates are checked against today plus nine days, so the test holds on any run day;
        // for a day in March the month view must read "Mar".
        LocalDate day = LocalDate.now().plusDays(9);
        assertEquals("Photo Contest: Blue Skies", text(R.id.event_name));
        assertEquals(String.valueOf(day.getDayOfMonth()), text(R.id.event_date));
        assertEquals(day.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH), text(R.id.event_month));
        assertEquals("Art Gallery", text(R.id.event_address));
        assertEquals("Share your best photos of clear skies.", text(R.id.event_description));
        ViewPager pager = current().getView().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The indicator's natural width holds one circle per page, centres three radii apart.
        View dots = current().getView().findViewById(R.id.indicator);
        // Measuring with UNSPECIFIED gives the indicator's natural width; at density 1.0 the
        // expected width is ceil(1 + 8 * 5) = 41 px, at density 2.0 it is 82 px.
        dots.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) Math.ceil(density + (3 * 3 - 1) * 5 * density), dots.getMeasuredWidth());

        activity.onBackPressed();
        // Back recreates the events view, so the wait is for the past list to hold six again
        // before view all is tapped.
        waitUntil(() -> current() instanceof EventsFragment && count(list(R.id.recycler_pastevents)) == 6);
        click(R.id.pastViewAll);
        waitUntil(() -> current() instanceof SearchEventsFragment && count(list(R.id.recyclerView)) > 0);
        assertEquals("Past Events", text(R.id.tvTitle));
        // The view-all screen lists the same six past events, with row 5 the last.
        assertEquals(6, count(list(R.id.recyclerView)));
        list(R.id.recyclerView).scrollToPosition(5);
        assertTrue(rowText(list(R.id.recyclerView), 5).contains("Clean Air Walk"));
    }

    /** Job 10: the register button records the device once; a second press gets the "already" reply. */
    @Test
    public void registerButtonRecordsInterestOnce() {
        // eventId "7" is the key under which the server's interestedDevices map records the
        // deviceId sent on register.
        Intent intent = new Intent().putExtra("eventId", "7").putExtra("deviceId", "device-42");
        Activity tab = Robolectric.buildActivity(EventTabActivity.class, intent).setup().get();
        TextView address = tab.findViewById(R.id.event_address);
        ImageView image = tab.findViewById(R.id.event_image);
        // Both the detail text and the loaded image must arrive before register is pressed.
        waitUntil(() -> address.length() > 0 && image.getDrawable() != null);
        assertEquals("Main Street", address.getText().toString());
        // Event 7 is dated one day ahead of today.
        assertEquals(String.valueOf(LocalDate.now().plusDays(1).getDayOfMonth()),
                ((TextView) tab.findViewById(R.id.event_date)).getText().toString());

        tab.findViewById(R.id.register_btn).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Thank you! You are registered for Car Free Sunday", ShadowToast.getTextOfLatestToast());
        // Copying into an ArrayList lets the comparison use list equality whatever collection the
        // server keeps per event.
        assertEquals(Arrays.asList("device-42"), new ArrayList<>(server.interestedDevices.get("7")));

        tab.findViewById(R.id.register_btn).performClick();
        // No toast reset happens before the second press, so waiting for a non-null toast would
        // pass at once; the wait looks for the "already" text instead.
        waitUntil(() -> ShadowToast.getTextOfLatestToast().contains("already"));
        // The second press added no duplicate device.
        assertEquals(1, server.interestedDevices.get("7").size());
    }

    /** An HTTP error reply, with no body, to the detail and to the register request is told, not a crash. */
    @Test
    public void httpErrorRepliesAreTold() {
        // The added path makes the server answer with an error status and no body; it is set
        // before the activity is built so that its requests use this base.
        System.setProperty("carrierutc.api.url", server.apiUrl() + "v0/");
        Intent intent = new Intent().putExtra("eventId", "7").putExtra("deviceId", "device-42");
        Activity tab = Robolectric.buildActivity(EventTabActivity.class, intent).setup().get();
        // The double space is part of the message as shown, so the literal must match it exactly.
        waitUntil(() -> "Server error,  Please try again later".equals(ShadowToast.getTextOfLatestToast()));

        // Cleared so the wait below sees the register reply's toast, not the one left by the
        // failed detail request.
        ShadowToast.reset();
        tab.findViewById(R.id.register_btn).performClick();
        waitUntil(() -> "Server error,  Please try again later".equals(ShadowToast.getTextOfLatestToast()));
        // No event recorded any device.
        assertTrue(server.interestedDevices.isEmpty());
    }

    /** Job 11: the search action lists all events a page at a time; typing narrows the list. */
    @Test
    public void eventSearchPagesAndNarrows() {
        openEventsTab();
        click(R.id.ivRightAction);
        // The first page holds at least ten events.
        waitUntil(() -> current() instanceof SearchEventsFragment && count(list(R.id.recyclerView)) >= 10);
        RecyclerView results = list(R.id.recyclerView);
        // Scrolling to row 9 makes the list load the next page; a total of 12 means that page adds
        // two.
        results.scrollToPosition(9);
        waitUntil(() -> count(results) == 12);

        ((SearchView) current().getView().findViewById(R.id.search)).setQuery("clean", false);
        waitUntil(() -> count(results) == 3);
        for (int i = 0; i < 3; i++) {
            assertTrue(rowText(results, i).startsWith("Clean Air"));
        }
    }

    /** The paging listener asks for each next page once, and again only after the list has grown. */
    @Test
    public void pagingListenerAsksOncePerPage() {
        // pages records each page number passed to onLoadMore; size is a one-element array so the
        // anonymous adapter reads the count the test changes later.
        List<Integer> pages = new ArrayList<>();
        int[] size = {20};
        // A plain Activity gives the list a context and a window to be laid out in.
        RecyclerView rv = new RecyclerView(Robolectric.buildActivity(Activity.class).setup().get());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                // Rows are 10 px tall; in a 50 px list five rows show, and 20 rows make 200 px of
                // content.
                row.setLayoutParams(new ViewGroup.LayoutParams(100, 10));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return size[0];
            }
        });
        rv.addOnScrollListener(new EndlessRecyclerViewScrollListener((LinearLayoutManager) rv.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                pages.add(page);
            }
        });
        ((Activity) rv.getContext()).setContentView(rv, new ViewGroup.LayoutParams(100, 50));
        // Lays the list out at the 100 by 50 px set on the previous line before any scrolling.
        pump();
        // At 40 px the visible rows are 4 to 8 of 20, and no page is asked for.
        rv.scrollBy(0, 40);
        assertEquals(Arrays.asList(), pages);
        // At 140 px rows 14 to 18 show; the scroll can reach at most 150 px, and page 2 is asked
        // for.
        rv.scrollBy(0, 100);
        assertEquals(Arrays.asList(2), pages);
        // Scrolling up and back down returns to 140 px; the list has not grown, so no new request
        // is made.
        rv.scrollBy(0, -20);
        rv.scrollBy(0, 20);
        assertEquals(Arrays.asList(2), pages);
        // Growing to 30 rows raises the scroll limit to 250 px, and the pump lays the new rows
        // out.
        size[0] = 30;
        rv.getAdapter().notifyDataSetChanged();
        pump();
        // At 240 px rows 24 to 28 show, and page 3 is asked for.
        rv.scrollBy(0, 100);
        assertEquals(Arrays.asList(2, 3), pages);
    }
}

/*
 * Drives the articles tab of HomeActivity against the per-test server: opening the blogs tab,
 * going from a category into its article list, paging that list by scrolling, opening an article,
 * and searching articles. Each test starts in openCategories, which launches the activity and
 * waits for the categories list. Views are always read from whichever fragment fills the main
 * frame at that moment, so each navigation step is followed by a waitUntil on that fragment's type
 * and list size before anything is read.
 */
package com.brirador.carrierutc;

import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.fragments.BlogCategoriesFragment;
import com.brirador.carrierutc.fragments.BlogsDetailsFragment;
import com.brirador.carrierutc.fragments.BlogsListFragment;
import com.brirador.carrierutc.fragments.SearchBlogsFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ArticlesTest extends AppTestBase {

    /**
     * Looks the list up in the fragment now in the main frame, so a reference goes stale once
     * navigation replaces that fragment; callers fetch it again after back or a row tap.
     */
    private RecyclerView list(int id) {
        return current().getView().findViewById(id);
    }

    /**
     * Counts the adapter's items, not laid-out rows, so rows scrolled off screen are included.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private RecyclerView openCategories() {
        launch();
        activity.findViewById(R.id.navigation_blogs).performClick();
        // The categories reply holds exactly three entries, and the wait also covers the tab's
        // fragment swap.
        waitUntil(() -> current() instanceof BlogCategoriesFragment && count(list(R.id.blogs_recycler)) == 3);
        return list(R.id.blogs_recycler);
    }

    /** Job 12: an empty category says so; a full one pages in its 11th article; an article shows its date. */
    @Test
    public void categoryListPagesAndOpensArticle() {
        RecyclerView categories = openCategories();
        // The third category is the one whose article list comes back empty below.
        assertTrue(rowText(categories, 2).contains("Community"));
        clickRow(categories, 2);
        waitUntil(() -> current() instanceof BlogsListFragment
                && current().getView().findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE);
        assertEquals("No records found", text(R.id.tv_no_record));
        assertEquals(0, count(list(R.id.recyclerView)));

        // Back brings a new categories view, so the list is fetched again instead of reusing the
        // earlier reference.
        activity.onBackPressed();
        waitUntil(() -> current() instanceof BlogCategoriesFragment && count(list(R.id.blogs_recycler)) == 3);
        clickRow(list(R.id.blogs_recycler), 0);
        // The first page holds ten articles; bringing row 9, the last of that page, into view
        // makes the list load the next page, and a total of 11 means that page holds one article.
        waitUntil(() -> current() instanceof BlogsListFragment && count(list(R.id.recyclerView)) >= 10);
        assertEquals("Air Quality", text(R.id.tvTitle));
        RecyclerView blogs = list(R.id.recyclerView);
        blogs.scrollToPosition(9);
        waitUntil(() -> count(blogs) == 11);
        // Row 10 must be scrolled into layout before rowText can find its holder.
        blogs.scrollToPosition(10);
        assertTrue(rowText(blogs, 10).contains("What is PM2.5?"));

        // Newest first: row 8 is blog 3, written 2024-03-07.
        blogs.scrollToPosition(8);
        clickRow(blogs, 8);
        waitUntil(() -> current() instanceof BlogsDetailsFragment && text(R.id.blogsDate).length() > 0);
        assertEquals("Reading the air quality index", text(R.id.blogsHeading));
        // The date shows year, short month, a comma, then the day without a leading zero.
        assertEquals("2024 Mar,7", text(R.id.blogsDate));
    }

    /** Job 13: the categories screen's search action, typing to narrow, and a tap opening the article. */
    @Test
    public void articleSearchNarrowsAndOpensArticle() {
        openCategories();
        // The search action sits in the categories screen's title bar.
        click(R.id.ivRightAction);
        waitUntil(() -> current() instanceof SearchBlogsFragment && count(list(R.id.recyclerView)) >= 10);
        RecyclerView results = list(R.id.recyclerView);

        ((SearchView) current().getView().findViewById(R.id.search)).setQuery("mask", false);
        // The search screen stays the same fragment while filtering, so the earlier results
        // reference is still valid.
        waitUntil(() -> count(results) == 1);
        assertTrue(rowText(results, 0).contains("Masks that work"));
        clickRow(results, 0);
        waitUntil(() -> current() instanceof BlogsDetailsFragment && text(R.id.blogsHeading).length() > 0);
        assertEquals("Masks that work", text(R.id.blogsHeading));
        assertEquals("Which masks filter fine particles.", text(R.id.blogsDescription));
    }
}

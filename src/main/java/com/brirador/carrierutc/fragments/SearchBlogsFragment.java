/*
 * Shows a paged list of blog search results that restarts from page 1 whenever the search text
 * changes and appends further pages as the list is scrolled. onCreateView wires the views and
 * sends the first request. onQueryTextChange cancels the pending call, empties the list and
 * replaces the scroll listener, then asks for page 1 with the new text. getBlogSearchList sends
 * the shared searchString and a page number, and its callback appends results to blogsList, the
 * list the adapter reads. A tap opens that blog's detail screen, and the back arrow pops this
 * fragment.
 */
package com.brirador.carrierutc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.adapter.SearchBlogsAdapter;
import com.brirador.carrierutc.connection.ApiInterFace;
import com.brirador.carrierutc.connection.BaseUrl;
import com.brirador.carrierutc.listeners.EndlessRecyclerViewScrollListener;
import com.brirador.carrierutc.models.BaseResponse;
import com.brirador.carrierutc.models.Blogs.BlogsSearch.BlogsSearchModel;
import com.brirador.carrierutc.models.Blogs.BlogsSearch.BlogsSearchPostData;
import com.brirador.carrierutc.models.Blogs.BlogsSearch.BlogsSearchResponce;
import com.brirador.carrierutc.utils.MySingleton;
import com.brirador.carrierutc.utils.qb.AppUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchBlogsFragment extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener {


    private static final String TAG = "SearchBlogsFragment";
    public static final String EXTRA_SEARCH_BLOG_TYPE = "blogs type";
    private SearchView editsearch; //searchview
    private ImageView ivLeftAction, ivRightAction;
    private TextView tvTitle;
    private LinearLayoutManager mLayoutManager;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    //Blogs
    private RecyclerView blogsRecyclerView;
    /**
     * Backing list handed to the adapter, so the adapter sees these same items. Network callbacks
     * append to it and resetRecyclerState empties it, and each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<BlogsSearchModel> blogsList = new ArrayList<>();
    private SearchBlogsAdapter blogsAdapter;
    private ContentLoadingProgressBar contentLoadingProgressBar;
    /**
     * Built once per fragment instance at field initialisation, before any view exists.
     */
    private ApiInterFace apiService = BaseUrl.getClient().create(ApiInterFace.class);
    private String searchString = "";
    private String searchingEventType = "all";
    /**
     * Holds only the most recently started request, which is the one onQueryTextChange cancels;
     * earlier calls are no longer reachable from here.
     */
    private Call<BaseResponse<BlogsSearchResponce>> baseResponseCall;

    public static SearchBlogsFragment newInstance() {
        SearchBlogsFragment fragment = new SearchBlogsFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_blogs, container, false);
//        init
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.str_search_blogs));
        ivLeftAction = view.findViewById(R.id.ivLeftAction);
        ivLeftAction.setOnClickListener(this);
        ivRightAction = view.findViewById(R.id.ivRightAction);
        ivRightAction.setVisibility(View.GONE);
        editsearch = view.findViewById(R.id.search);
        editsearch.setOnQueryTextListener(this); // update adapter search string here
        contentLoadingProgressBar = view.findViewById(R.id.contentLoadingProgressBar);
        mLayoutManager = new LinearLayoutManager(getContext());
        blogsRecyclerView = view.findViewById(R.id.recyclerView);
        blogsRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets blogsList itself rather than a copy, which is why the callbacks only
        // need to notify it after changing the list.
        blogsAdapter = new SearchBlogsAdapter(getActivity(), blogsList, iClickListener);
        blogsRecyclerView.setAdapter(blogsAdapter);
        setListener(mLayoutManager);
        // The first load runs with an empty searchString. It also makes sure baseResponseCall is
        // set before any text change can cancel it.
        getBlogSearchList("1");
        return view;
    }

    /**
     * position indexes blogsList, so it relies on the adapter showing that list in the same order.
     * The cast needs the fragment to be hosted by HomeActivity.
     */
    private SearchBlogsAdapter.IClickListener iClickListener = new SearchBlogsAdapter.IClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            ((HomeActivity) getContext()).pushFragment(BlogsDetailsFragment.newInstance(blogsList.get(position).getId()));
        }
    };

    /**
     * Shows the progress bar and starts an asynchronous search for one page; pageId is "1" for a
     * fresh query, or the page number passed by the scroll listener.
     */
    public void getBlogSearchList(String pageId) {
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
        // The first argument is always an empty string here, so only the search text and the page
        // vary between requests.
        BlogsSearchPostData blogsSearchPostData = new BlogsSearchPostData("", searchString, pageId);
        baseResponseCall = apiService.searchBlogs(blogsSearchPostData);
        baseResponseCall.enqueue(new Callback<BaseResponse<BlogsSearchResponce>>() {
            @Override
            public void onResponse(Call<BaseResponse<BlogsSearchResponce>> call, Response<BaseResponse<BlogsSearchResponce>> response) {
                // The bar is hidden before the detach check, so it is hidden on every response,
                // even one that arrives after the fragment has left its activity.
                contentLoadingProgressBar.setVisibility(View.GONE);
                // With no context the fragment is detached, so the list, the adapter and the
                // toasts are left alone.
                if (null == getContext()) {
                    return;
                }
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        // An empty page leaves the list unchanged. Unlike the events search, no
                        // "nothing found" message is shown.
                        if (response.body().getPayload().getEvents().size() > 0) {
                            // addAll appends, so page 2 lands after page 1; only
                            // resetRecyclerState starts the list over.
                            blogsList.addAll(response.body().getPayload().getEvents());
                            blogsAdapter.notifyDataSetChanged();
                        }

                    } else {
                        AppUtils.showToastShort(getContext(), response.body().getMessage());
                    }
                } else {
                    // Retrofit gives a null body for a non-2xx HTTP reply, which ends up here
                    // rather than in onFailure.
                    AppUtils.showToastShort(getActivity(), "Server error,  Please try again later");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BlogsSearchResponce>> call, Throwable t) {
                contentLoadingProgressBar.setVisibility(View.GONE);
                // A call cancelled for newer search text is no failure.
                if (!call.isCanceled() && getContext() != null)
                    AppUtils.showToastShort(getContext(), "Please check your internet connection");
            }
        });
    }

    /**
     * Swaps in a new scroll listener so paging starts over for a new query. Removing the old one
     * first keeps two listeners from both calling onLoadMore on the same scroll.
     */
    private EndlessRecyclerViewScrollListener setListener(LinearLayoutManager linearLayoutManager) {
        if (endlessRecyclerViewScrollListener != null)
            blogsRecyclerView.removeOnScrollListener(endlessRecyclerViewScrollListener);

        endlessRecyclerViewScrollListener =
                new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        // The request model takes the page as a String, so the int page is
                        // converted here.
                        getBlogSearchList(String.valueOf(page));
                    }
                };
        blogsRecyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
        return endlessRecyclerViewScrollListener;
    }

    /**
     * Clears and notifies before replacing the scroll listener, so the new listener starts from an
     * empty list. The null checks make it harmless if called before the list or adapter exists.
     */
    private void resetRecyclerState() {
        if (blogsList != null)
            blogsList.clear();
        if (blogsAdapter != null)
            blogsAdapter.notifyDataSetChanged();
        setListener(mLayoutManager);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled; ivRightAction is hidden and has no click listener in
        // this fragment.
        if (view.getId() == R.id.ivLeftAction) {
            ((HomeActivity) getContext()).popFragment();
        } else {
            return;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to SearchView's default behaviour; the search has
        // already run on each keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every change fires a new page-1 request, with no debounce. Clearing the text to "" also
        // reloads the full unfiltered list.
        searchString = newText;
        // Cancel the pending call before clearing, so a late page from the previous query is not
        // appended to the new query's results. Retrofit then reports the cancelled call to
        // onFailure, which hides the progress bar and tells the user nothing. This relies on
        // onCreateView having already started a request, so baseResponseCall is set.
        baseResponseCall.cancel();
        resetRecyclerState();
        getBlogSearchList("1");
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the screen name on each resume, so returning from a detail screen counts again.
        MySingleton.getInstance().trackScreenView("SearchBlogsFragment");
    }
}

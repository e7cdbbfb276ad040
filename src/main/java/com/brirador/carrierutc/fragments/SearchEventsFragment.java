/*
 * Lists events for one filter type ("past", "upcoming" or the default "all") and reloads them from
 * page 1 whenever the search text changes, appending more pages as the user scrolls. The type
 * comes from the fragment arguments in onCreate. It picks the title and query hint, is sent with
 * every request, and is passed on to the detail screen. onQueryTextChange cancels the pending
 * call, clears eventList and replaces the scroll listener before requesting page 1 again.
 * getEventsTask's callback appends to the adapter's list and shows a "No event found" label when a
 * query returns nothing at all.
 */
package com.brirador.carrierutc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.adapter.EventAdapter;
import com.brirador.carrierutc.connection.ApiInterFace;
import com.brirador.carrierutc.connection.BaseUrl;
import com.brirador.carrierutc.listeners.EndlessRecyclerViewScrollListener;
import com.brirador.carrierutc.models.BaseResponse;
import com.brirador.carrierutc.models.EventModel;
import com.brirador.carrierutc.models.SearchEventsResponse;
import com.brirador.carrierutc.models.searchEvents.EventPost;
import com.brirador.carrierutc.utils.qb.AppUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchEventsFragment extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener {


    private static final String TAG = "SearchEventsFragment";
    /**
     * Argument key under which newInstance stores the event type that onCreate reads back.
     */
    public static final String EXTRA_SEARCH_EVENT_TYPE = "events type";
    private SearchView editsearch; //searchview
    private ImageView ivLeftAction, ivRightAction;
    private TextView tvTitle;
    private LinearLayoutManager mLayoutManager;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    private RecyclerView eventsRecyclerView;
    private ArrayList<EventModel> eventList = new ArrayList<>();
    private EventAdapter eventAdapter;
    private ContentLoadingProgressBar contentLoadingProgressBar;
    private ApiInterFace apiService = BaseUrl.getClient().create(ApiInterFace.class);
    private String searchString = "";
    /**
     * Stays "all" when the arguments lack the type key.
     */
    private String searchingEventType = "all";
    private Call<BaseResponse<SearchEventsResponse>> baseResponseCall;
    private TextView tvNoEventFound;

    public static SearchEventsFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SEARCH_EVENT_TYPE, type);
        SearchEventsFragment fragment = new SearchEventsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString's fallback also covers a stored null: newInstance(null) leaves the key
        // present, so the type becomes "all".
        if (getArguments().containsKey(EXTRA_SEARCH_EVENT_TYPE)) {
            searchingEventType = getArguments().getString(EXTRA_SEARCH_EVENT_TYPE, "all");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_events, container, false);
//        init
        ivLeftAction = view.findViewById(R.id.ivLeftAction);
        ivLeftAction.setOnClickListener(this);
        tvTitle = view.findViewById(R.id.tvTitle);
        String title;
        // For example, "past" gives the past-events title, while "all" or any unrecognised type
        // gives the generic search title. The same text is reused below as the query hint.
        if (searchingEventType.equals("past"))
            title = getString(R.string.str_past_events);
        else if (searchingEventType.equals("upcoming"))
            title = getString(R.string.str_upcoming_events);
        else
            title = getString(R.string.str_search_events);
        tvTitle.setText(title);

        tvNoEventFound = view.findViewById(R.id.eventNoFound);
        tvNoEventFound.setVisibility(View.GONE);

        ivRightAction = view.findViewById(R.id.ivRightAction);
        ivRightAction.setVisibility(View.GONE);
        // The button is hidden, and onClick ignores any view other than the back arrow.
        ivRightAction.setOnClickListener(this);
        editsearch = view.findViewById(R.id.search);
        editsearch.setQueryHint(title);
        editsearch.setOnQueryTextListener(this); // update adapter search string here
        contentLoadingProgressBar = view.findViewById(R.id.contentLoadingProgressBar);
        mLayoutManager = new LinearLayoutManager(getContext());
        eventsRecyclerView = view.findViewById(R.id.recyclerView);
        eventsRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter reads eventList directly, so the callbacks notify it after appending.
        eventAdapter = new EventAdapter(getContext(), eventList, iClickListener);
        eventsRecyclerView.setAdapter(eventAdapter);
        setListener(mLayoutManager);
        // The first page loads with an empty search string, which also sets baseResponseCall
        // before any text change can cancel it.
        getEventsTask("1");

        return view;
    }

    /**
     * Passes the type along with the id, so the detail screen receives the same filter this list
     * used.
     */
    private EventAdapter.IClickListener iClickListener = new EventAdapter.IClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            ((HomeActivity) getContext()).pushFragment(EventDetailFragment.newInstance(eventList.get(position).getId(), searchingEventType));
        }
    };

    /**
     * Replaces any previous scroll listener with a new one so paging restarts for a new query.
     * Removing the old one first prevents duplicate onLoadMore calls.
     */
    private EndlessRecyclerViewScrollListener setListener(LinearLayoutManager linearLayoutManager) {
        if (endlessRecyclerViewScrollListener != null)
            eventsRecyclerView.removeOnScrollListener(endlessRecyclerViewScrollListener);

        endlessRecyclerViewScrollListener =
                new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        getEventsTask(String.valueOf(page));
                    }
                };
        eventsRecyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
        return endlessRecyclerViewScrollListener;
    }

    /**
     * The "No event found" label is not reset here, so a label from an earlier empty query stays
     * visible until the next response brings results.
     */
    private void resetRecyclerState() {
        if (eventList != null)
            eventList.clear();
        if (eventAdapter != null)
            eventAdapter.notifyDataSetChanged();
        setListener(mLayoutManager);
    }

    /**
     * Requests one page of events for the current type and search text; pageId is "1" for a fresh
     * query or the scroll listener's page number.
     */
    public void getEventsTask(String pageId) {
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
        // EventPost carries the type, the search text and the page, so each page request repeats
        // the filter.
        EventPost eventPost = new EventPost(searchingEventType, searchString, pageId);
        baseResponseCall = apiService.searchEvents(eventPost);
        baseResponseCall.enqueue(new Callback<BaseResponse<SearchEventsResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<SearchEventsResponse>> call, Response<BaseResponse<SearchEventsResponse>> response) {
                // Hidden before the detach check, so the bar is cleared even when the response
                // arrives after detachment.
                contentLoadingProgressBar.setVisibility(View.GONE);
                if (null == getContext()) {
                    return;
                }
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        // A non-empty page appends to the list and hides the label. An empty page
                        // shows the label only if nothing has loaded yet: if "xyz" returns 0
                        // events on page 1, the label appears, but an empty page 3 after 20 items
                        // changes nothing.
                        if (response.body().getPayload().getEvents().size() > 0) {
                            eventList.addAll(response.body().getPayload().getEvents());
                            eventAdapter.notifyDataSetChanged();
                            tvNoEventFound.setVisibility(View.GONE);
                        } else if (eventList.isEmpty()) {
                            tvNoEventFound.setText("No event found");
                            tvNoEventFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        AppUtils.showToastShort(getContext(), response.body().getMessage().toString());
                    }
                } else {
                    // A null body means Retrofit got a non-2xx HTTP reply; the list is left as it
                    // was.
                    AppUtils.showToastShort(getActivity(), "Server error,  Please try again later");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<SearchEventsResponse>> call, Throwable t) {
                // Also reached for calls cancelled by onQueryTextChange, so the bar hides but no
                // toast appears.
                contentLoadingProgressBar.setVisibility(View.GONE);
                // A call cancelled for newer search text is no failure.
                if (!call.isCanceled() && getContext() != null)
                    AppUtils.showToastShort(getContext(), "Please check your internet connection");
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivLeftAction) {
            ((HomeActivity) getContext()).popFragment();
        } else {
            return;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchString = newText;
        // Cancelling before the reset keeps a late page for the old text from being appended to
        // the new query's list.
        baseResponseCall.cancel();
        resetRecyclerState();
        getEventsTask("1");
        return false;
    }
}

/*
 * Shows two horizontal lists of events, upcoming and past, which are filled by one network request
 * made when the view is built. onCreateView calls initView, which wires the views and builds two
 * adapters over the fragment's own lists. If a connection is available, it then empties those
 * lists and calls getEventList. That method shows a blocking progress dialog, enqueues the
 * request, and in the callback appends the results, notifies the adapters and switches the
 * empty-state and "view all" views. Item taps, the past "view all" link and the right action push
 * a detail or search fragment onto the hosting HomeActivity, and onDetach also dismisses the
 * shared progress dialog.
 */
package com.brirador.carrierutc.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.adapter.PastEventAdapter;
import com.brirador.carrierutc.adapter.UpcomingEventAdapter;
import com.brirador.carrierutc.connection.ApiInterFace;
import com.brirador.carrierutc.connection.BaseUrl;
import com.brirador.carrierutc.models.eventTab.EventTab;
import com.brirador.carrierutc.models.eventTab.EventTabPastEventData;
import com.brirador.carrierutc.models.eventTab.EventTabUpComingData;
import com.brirador.carrierutc.utils.MySingleton;
import com.brirador.carrierutc.utils.qb.AppUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsFragment extends Fragment implements View.OnClickListener {


    private final String TAG = "EventsFragment";
    /**
     * Built once per fragment instance at construction and reused by every getEventList call.
     */
    private ApiInterFace apiService = BaseUrl.getClient().create(ApiInterFace.class);
    private ImageView ivLeftAction;
    private TextView tvTitle;
    private ImageView ivRightAction;
    private TextView tvNoEventFound;
    private TextView upComingViewAll;
    private View viewComingUnderLine;
    private RecyclerView recyclerView_upComing;
    /**
     * The adapters hold these same list objects, so results are added in place and announced with
     * notifyDataSetChanged; assigning new lists here would leave the adapters showing the old
     * ones.
     */
    public ArrayList<EventTabPastEventData> eventsPastList = new ArrayList<>();
    public ArrayList<EventTabUpComingData> eventsUpcomingList = new ArrayList<>();

    private UpcomingEventAdapter adapterUpComingEvent;
    private PastEventAdapter adapterPastEvent;
    private TextView pastViewAll;
    private RecyclerView recycler_pastevents;
    private View viewPastUnderLine;
    private TextView tv_no_past_events;
    /**
     * Replaced by each getEventList call; the callbacks and onDetach dismiss whichever dialog was
     * created last.
     */
    private ProgressDialog pd;

    public EventsFragment() {
        // Required empty public constructor
    }


    /**
     * Attaches an empty argument Bundle; the shown code never reads arguments.
     */
    public static EventsFragment newInstance() {
        EventsFragment fragment = new EventsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        initView(view);
        return view;
    }

    /**
     * Must run before getEventList, because the callback writes to the adapters and views assigned
     * here.
     */
    private void initView(View view) {
        ivLeftAction = view.findViewById(R.id.ivLeftAction);
        ivLeftAction.setVisibility(View.GONE);
        tvTitle = view.findViewById(R.id.tvTitle);

        tvTitle.setText(getString(R.string.str_events));
        ivRightAction = view.findViewById(R.id.ivRightAction);
        ivRightAction.setVisibility(View.INVISIBLE);
        ivRightAction.setOnClickListener(this);

        tvNoEventFound = view.findViewById(R.id.eventNoFound);
        tv_no_past_events = view.findViewById(R.id.tv_no_past_events);
        upComingViewAll = view.findViewById(R.id.upComingViewAll);
        viewComingUnderLine = view.findViewById(R.id.viewComingUnderLineup);
        pastViewAll = view.findViewById(R.id.pastViewAll);
        viewPastUnderLine = view.findViewById(R.id.viewPastUnderLine);

        recyclerView_upComing = view.findViewById(R.id.recycler);
        recyclerView_upComing.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The click position indexes eventsUpcomingList directly, so adapter order must match list
        // order; the context cast means the fragment only works inside HomeActivity.
        adapterUpComingEvent = new UpcomingEventAdapter(getContext(), eventsUpcomingList,
                new UpcomingEventAdapter.RecyclerViewClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        ((HomeActivity) getContext()).pushFragment(
                                EventDetailFragment.newInstance(eventsUpcomingList.get(position).getId(), "upcoming"));
                    }
                });
        recyclerView_upComing.setAdapter(adapterUpComingEvent);

        recycler_pastevents = view.findViewById(R.id.recycler_pastevents);
        recycler_pastevents.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapterPastEvent = new PastEventAdapter(getContext(), eventsPastList, new PastEventAdapter.RecyclerViewClickListener() {
            @Override
            public void onClick(View v, int position) {

                ((HomeActivity) getContext()).pushFragment(
                        EventDetailFragment.newInstance(eventsPastList.get(position).getId(), "past"));
            }
        });
        recycler_pastevents.setAdapter(adapterPastEvent);

        // Clearing first stops results from a previous view of the same fragment instance being
        // duplicated by the later addAll; offline, the lists keep their old contents and no
        // request is sent.
        if (AppUtils.isConnectionAvailable(getActivity())) {
            eventsPastList.clear();
            eventsUpcomingList.clear();

            getEventList();
        } else {
            AppUtils.showToastShort(getActivity(), "Please check your internet connection");
        }

        // Opens the search screen in "past" mode.
        pastViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getContext()).pushFragment(
                        SearchEventsFragment.newInstance("past"));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //track screenview
        MySingleton.getInstance().trackScreenView("Events Upcoming/Past Fragment");
    }

    @Override
    public void onDetach() {
        // Closes a dialog that is still showing when the fragment leaves its activity, since the
        // response may arrive later or not at all.
        super.onDetach();
        if (pd != null)
            pd.dismiss();
    }


    public void getEventList() {
        // Outside taps cannot close the dialog, so it stays up until a callback or onDetach
        // dismisses it.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // Retrofit runs the call off the main thread and delivers both callbacks on the Android
        // main thread, so views can be touched there.
        apiService.getEvent().enqueue(new Callback<EventTab>() {
            @Override
            public void onResponse(Call<EventTab> call, Response<EventTab> response) {
                // The dialog is dismissed before the detach check, so it closes even when the rest
                // of the response is ignored.
                if (pd != null)
                    pd.dismiss();

                if (getContext() == null) {
                    return;
                }
                // Retrofit gives a null body for unsuccessful HTTP codes; that case ends here with
                // no message.
                if (response.body() != null) {
                    // Only the status string "200" counts as success; any other status shows the
                    // server's message as a toast.
                    if (response.body().getStatus().equals("200")) {
                        // For example, three upcoming events append three items, hide the "no
                        // events" text and show the underline; upComingViewAll is INVISIBLE in
                        // both branches.
                        if (response.body().getPayload().getUpcoming_event().size() > 0) {
                            eventsUpcomingList.addAll(response.body().getPayload().getUpcoming_event());
                            adapterUpComingEvent.notifyDataSetChanged();
                            tvNoEventFound.setVisibility(View.GONE);
                            upComingViewAll.setVisibility(View.INVISIBLE);
                            viewComingUnderLine.setVisibility(View.VISIBLE);
                        } else {
                            tvNoEventFound.setVisibility(View.VISIBLE);
                            upComingViewAll.setVisibility(View.INVISIBLE);
                            viewComingUnderLine.setVisibility(View.INVISIBLE);
                        }
                        // The past "view all" link is shown only when at least one past event
                        // arrives.
                        if (response.body().getPayload().getPast_events().size() > 0) {
                            eventsPastList.addAll(response.body().getPayload().getPast_events());
                            adapterPastEvent.notifyDataSetChanged();
                            tv_no_past_events.setVisibility(View.GONE);
                            pastViewAll.setVisibility(View.VISIBLE);
                            viewPastUnderLine.setVisibility(View.VISIBLE);

                        } else {
                            pastViewAll.setVisibility(View.INVISIBLE);

                            tv_no_past_events.setVisibility(View.VISIBLE);
                            viewPastUnderLine.setVisibility(View.INVISIBLE);
                        }
                    } else {

                        AppUtils.showToastShort(getActivity(), response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<EventTab> call, Throwable t) {
                // pd is always assigned before enqueue, so it is non-null here.
                pd.dismiss();
                // getContext is null once detached, so the toast is skipped then.
                if (getContext() != null)
                    AppUtils.showToastShort(getContext(), "Please check your internet connection");
            }
        });

    }


    @Override
    public void onClick(View view) {
        // The right action opens the search screen in "all" mode.
        if (view.getId() == R.id.ivRightAction) {
            ((HomeActivity) getContext()).pushFragment(
                    SearchEventsFragment.newInstance("all"));
        }
    }
}

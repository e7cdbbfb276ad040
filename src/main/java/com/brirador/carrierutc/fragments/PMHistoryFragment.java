/*
 * Displays a location's weekly pollution history in three horizontal lists: daily PM2.5, daily
 * PM10 and a scale table. newInstance stores the location id in the arguments, and onCreate reads
 * it back before onCreateView calls initView. initView binds adapters to the three lists, empties
 * the lists and calls getWeeklyPollutionList. If online, that method shows a progress dialog and
 * posts the location id. The callback fills all three lists, puts a label row at the front of the
 * scale list and notifies each adapter. The left action pops back through HomeActivity, and
 * onDetach dismisses any dialog still open.
 */
package com.brirador.carrierutc.fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.adapter.PmDayHistoryAdapter;
import com.brirador.carrierutc.adapter.WeeklyPmScaleAdapter;
import com.brirador.carrierutc.connection.ApiInterFace;
import com.brirador.carrierutc.connection.BaseUrl;
import com.brirador.carrierutc.models.pmHistoryDetail.PollutionPmDataDaywise;
import com.brirador.carrierutc.models.pmHistoryDetail.WeeklyPollutionPmScaleData;
import com.brirador.carrierutc.models.pmHistoryDetail.WeeklyPollutionPost;
import com.brirador.carrierutc.models.pmHistoryDetail.WeeklyPollutionResponce;
import com.brirador.carrierutc.utils.MySingleton;
import com.brirador.carrierutc.utils.qb.AppUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PMHistoryFragment extends Fragment implements View.OnClickListener {


    /**
     * Both daily lists use the same adapter type, one instance per list.
     */
    private PmDayHistoryAdapter pmDayHistoryAdapter, pm10HistoryAdapter;
    private WeeklyPmScaleAdapter weeklyPmScaleAdapter;
    /**
     * Each adapter keeps a reference to one of these lists, so the lists are changed in place
     * rather than replaced.
     */
    private ArrayList<PollutionPmDataDaywise> weeklyPollutionPmTwoFiveDataArrayList = new ArrayList<>();
    private ArrayList<PollutionPmDataDaywise> weeklyPollutionPmTenData = new ArrayList<>();
    private ArrayList<WeeklyPollutionPmScaleData> weeklyPollutionPmScaleDataList = new ArrayList<>();

    private RecyclerView rvPm2P5, rvPm10, pmScale_recycler;
    private ImageView ivLeftAction, ivRightAction;
    private TextView tvTitle;
    /**
     * Stays empty until onCreate reads the argument.
     */
    private String locationId = "";
    private ApiInterFace apiService = BaseUrl.getClient().create(ApiInterFace.class);
    private ProgressDialog pd;
    /**
     * Shared key written by newInstance and read in onCreate.
     */
    public static final String EXTRA_PM_LOCATION = "locationId";


    public static PMHistoryFragment newInstance(String location) {
        final Bundle args = new Bundle();
        args.putString(EXTRA_PM_LOCATION, location);
        PMHistoryFragment fragment = new PMHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null unless arguments were set, so the fragment must be created
        // with arguments, as newInstance does; a missing key gives an empty id.
        locationId = getArguments().getString(EXTRA_PM_LOCATION, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pmhistory, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        ivLeftAction = view.findViewById(R.id.ivLeftAction);
        ivLeftAction.setOnClickListener(this);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.action_pm_history));
        tvTitle.setTextColor(Color.BLACK);
        ivRightAction = view.findViewById(R.id.ivRightAction);
        ivRightAction.setVisibility(View.INVISIBLE);
        ivRightAction.setOnClickListener(this);

        rvPm2P5 = view.findViewById(R.id.rvPm2P5);
        rvPm2P5.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        pmDayHistoryAdapter = new PmDayHistoryAdapter(getActivity(), weeklyPollutionPmTwoFiveDataArrayList);
        rvPm2P5.setAdapter(pmDayHistoryAdapter);

        rvPm10 = view.findViewById(R.id.rvPm10);
        rvPm10.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        pm10HistoryAdapter = new PmDayHistoryAdapter(getActivity(), weeklyPollutionPmTenData);
        rvPm10.setAdapter(pm10HistoryAdapter);

        pmScale_recycler = view.findViewById(R.id.pmScale_recycler);
        pmScale_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        weeklyPmScaleAdapter = new WeeklyPmScaleAdapter(getActivity(), weeklyPollutionPmScaleDataList);
        pmScale_recycler.setAdapter(weeklyPmScaleAdapter);

        // The fragment instance keeps its lists when its view is rebuilt, so clearing here stops
        // the later addAll calls from duplicating rows.
        weeklyPollutionPmTwoFiveDataArrayList.clear();
        weeklyPollutionPmTenData.clear();
        weeklyPollutionPmScaleDataList.clear();


        getWeeklyPollutionList();
    }

    /**
     * Results are appended, not replaced, so callers must empty the lists first, as initView does.
     */
    public void getWeeklyPollutionList() {
        if (AppUtils.isConnectionAvailable(getActivity())) {
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Loading...");
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            // The request body carries only the location id, which may be empty.
            WeeklyPollutionPost weeklyPollutionPost = new WeeklyPollutionPost(locationId);
            apiService.getWeeklyPollution(weeklyPollutionPost).enqueue(new Callback<WeeklyPollutionResponce>() {
                // @RequiresApi only informs lint; it does not stop this callback from running on
                // older API levels.
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onResponse(Call<WeeklyPollutionResponce> call, Response<WeeklyPollutionResponce> response) {

                    // Dismissed before the detach check, so the dialog closes even when the
                    // response is dropped.
                    if (pd != null)
                        pd.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    if (response.body() != null) {
                        // Only the status string "200" fills the lists; other statuses show the
                        // server message.
                        if (response.body().getStatus().equals("200")) {


                            weeklyPollutionPmTwoFiveDataArrayList.addAll(response.body().getPayload().getPm25());
                            pmDayHistoryAdapter.notifyDataSetChanged();


                            weeklyPollutionPmTenData.addAll(response.body().getPayload().getPm10());
                            pm10HistoryAdapter.notifyDataSetChanged();

                            weeklyPollutionPmScaleDataList.addAll(response.body().getPayload().getPm_scale());
                            // Inserted after the server rows, so with four scale rows the list
                            // holds five and position 0 is this fixed label row.
                            weeklyPollutionPmScaleDataList.add(0, new WeeklyPollutionPmScaleData("PM 2.5", "E9E9EB", "PM 10", "RESULTS"));
                            weeklyPmScaleAdapter.notifyDataSetChanged();
                        } else {

                            AppUtils.showToastShort(getActivity(), response.body().getMessage().toString());
                        }
                    } else {

                        // A null body, which Retrofit gives for unsuccessful HTTP codes, shows a
                        // generic error here.
                        AppUtils.showToastShort(getActivity(), "Server error,  Please try again later");
                    }
                }

                @Override
                public void onFailure(Call<WeeklyPollutionResponce> call, Throwable t) {
                    // pd was assigned just before this request was enqueued.
                    pd.dismiss();
                    if (getContext() != null)
                        AppUtils.showToastShort(getContext(), "Please check your internet connection");

                }
            });
        } else {

            // Offline, no dialog is shown, no request is made and the lists stay empty.
            AppUtils.showToastShort(getActivity(), "Please check your internet connection");
        }
    }


    @Override
    public void onClick(View view) {
        // Back navigation relies on the host being HomeActivity.
        if (view.getId() == R.id.ivLeftAction) {
            ((HomeActivity) getContext()).popFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //track screenview
        MySingleton.getInstance().trackScreenView("PMHistoryFragment");
    }

    @Override
    public void onDetach() {
        // Closes a dialog that may still be showing if the fragment leaves before a callback runs.
        super.onDetach();
        if (pd != null)
            pd.dismiss();
    }
}

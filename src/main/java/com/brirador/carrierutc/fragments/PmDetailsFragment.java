/*
 * Shows the air-quality bands for one particulate measurement, on a screen hosted by HomeActivity.
 * newInstance stores the measurement in the arguments, and onCreate reads it back. onCreateView
 * binds the header and six band rows, then starts the fetch. getAirQualityList posts the
 * measurement to the API; on a "200" status it appends the returned event list to airQualityList
 * and calls getQualityAir, which writes each entry's name, level, description and color into a
 * fixed row. A ProgressDialog covers the request and is dismissed when the response or failure
 * arrives, or when the fragment detaches.
 */
package com.brirador.carrierutc.fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.connection.ApiInterFace;
import com.brirador.carrierutc.connection.BaseUrl;
import com.brirador.carrierutc.models.AirQualityRequest;
import com.brirador.carrierutc.models.airQualityDetail.AirQualityData;
import com.brirador.carrierutc.models.airQualityDetail.AirQualityPojo;
import com.brirador.carrierutc.utils.MySingleton;
import com.brirador.carrierutc.utils.qb.AppUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PmDetailsFragment extends Fragment  implements  View.OnClickListener {

    private ImageView ivLeftAction, ivRightAction;
    /**
     * The band rows come in pairs: one name/level view and one description view per band.
     * getQualityAir fills the six pairs in list order, index 0 for the first row through index 5
     * for the last.
     */
    private TextView  tvTitle, air_level, air_discription,good_air,air_satisfactory,good_discription,satisfactory_discription,moderate_air,moderate_txt,poor_air,poor_txt,verypoor_air,verypoor_txt,severallypolluted_air,polluted_txt;

    /**
     * Key under which newInstance stores the measurement and onCreate reads it back.
     */
    public static final String EXTRA_PM_MEASUREMENT = "pm measurement";
    /**
     * Starts as an empty string so the title checks in onCreateView and onResume never see null.
     * Any value other than "PM25", including the empty default, selects the PM10 title.
     */
    private String pmMeasurement = "";
    private ProgressDialog pd;
    /**
     * Each instance has its own list. onCreateView replaces it with a new list before each fetch,
     * so entries from an earlier view never pile up.
     */
    public ArrayList<AirQualityData> airQualityList;

    /**
     * Built once per fragment instance when the instance is constructed, and shared by every fetch
     * that instance makes.
     */
    private ApiInterFace apiService = BaseUrl.getClient().create(ApiInterFace.class);

    /**
     * Passing the measurement through the arguments Bundle lets the framework restore it when it
     * recreates the fragment, since the arguments are kept with the fragment's state.
     */
    public static PmDetailsFragment newInstance(final String measurement) {
        Bundle args = new Bundle();
        args.putString(EXTRA_PM_MEASUREMENT, measurement);
        PmDetailsFragment fragment = new PmDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Relies on getArguments() being non-null, which holds for instances made by newInstance.
        // A missing key yields "" instead of null.
        pmMeasurement = getArguments().getString(EXTRA_PM_MEASUREMENT, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View  view = inflater.inflate(R.layout.fragment_pm_details, container, false);
        ivLeftAction = view.findViewById(R.id.ivLeftAction);
        ivLeftAction.setOnClickListener(this);

        tvTitle = view.findViewById(R.id.tvTitle);
        // Example: "PM25" shows the pm2p5_levels string, while "PM10" or "" shows pm10_levels.
        tvTitle.setText(pmMeasurement.equals("PM25") ? getString(R.string.pm2p5_levels) : getString(R.string.pm10_levels));
        tvTitle.setTextColor(Color.BLACK);

        ivRightAction = view.findViewById(R.id.ivRightAction);
        // INVISIBLE hides the icon but keeps its layout space. onClick has no case for this id, so
        // the listener has no effect.
        ivRightAction.setVisibility(View.INVISIBLE);
        ivRightAction.setOnClickListener(this);
        airQualityList = new ArrayList<>();
        air_discription = view.findViewById(R.id.air_discription);
        good_air = view.findViewById(R.id.good_air);
        good_discription = view.findViewById(R.id.good_discription);
        air_satisfactory = view.findViewById(R.id.air_satisfactory);
        satisfactory_discription = view.findViewById(R.id.satisfactory_discription);
        moderate_air = view.findViewById(R.id.moderate_air);
        moderate_txt = view.findViewById(R.id.moderate_txt);
        poor_air = view.findViewById(R.id.poor_air);
        poor_txt = view.findViewById(R.id.poor_txt);
        verypoor_air = view.findViewById(R.id.verypoor_air);
        verypoor_txt = view.findViewById(R.id.verypoor_txt);
        severallypolluted_air = view.findViewById(R.id.severallypolluted_air);
        polluted_txt = view.findViewById(R.id.polluted_txt);

        // The fetch starts only after every row view is bound, because the response callback
        // writes straight into those views.
        getAirQualityList();
        return view;
    }

    public void getAirQualityList()
    {
        // With no connection the user gets a toast, and no dialog or request is made. The list
        // stays empty and the rows keep their layout text.
        if (!(AppUtils.isConnectionAvailable(getContext()))) {
            AppUtils.showToastShort(getContext(), "Please check your internet connection");
            return;
        } else {
            // A new dialog is created on each fetch and stored in pd so that onDetach can dismiss
            // it.
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Loading...");
            pd.setCanceledOnTouchOutside(false);
            pd.show();

            AirQualityRequest request = new AirQualityRequest(pmMeasurement);
            apiService.getAirQualityDetail(request).enqueue

                    (new Callback<AirQualityPojo>() {
                @Override
                public void onResponse(Call<AirQualityPojo> call, Response<AirQualityPojo> response)
                {
                    // The dialog is dismissed before the attachment check, so it goes away even
                    // when the fragment has already left its activity.
                    if(pd!=null){
                        pd.dismiss();}
                    // A response can arrive after the fragment detaches. Returning on a null
                    // context stops the toasts and view updates in that case.
                    if (getContext() == null) return;
                    if (response.body() != null) {
                        // Here the status is compared as the string "200". Any other status shows
                        // the server's message and leaves the rows untouched.
                        if (response.body().getStatus().equals("200"))
                        {
                            // An empty event list skips addAll, but getQualityAir still runs. Its
                            // loop then executes zero times, so the rows keep their layout text.
                            if(response.body().getPayload().getEvent_list().size()>0)

                            {
                                airQualityList.addAll(response.body().getPayload().getEvent_list());
                            }
                            getQualityAir();
                        } else {
                            AppUtils.showToastShort(getActivity(), response.body().getMessage().toString());
                        }

                    } else {
                        AppUtils.showToastShort(getActivity(), "Server error,  Please try again later");
                    }
                }

                @Override
                public void onFailure(Call<AirQualityPojo> call, Throwable t) {
                    // The failure path dismisses the dialog and shows the connection toast only
                    // while a context is still attached.
                    pd.dismiss();
                    if (getContext() != null)
                        AppUtils.showToastShort(getContext(), "Please check your internet connection");
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same title rule as onCreateView. For example, "PM25" produces the tracked name
        // "PM " + the pm2p5_levels text + " Details Screen".
        String title = pmMeasurement.equals("PM25") ? getString(R.string.pm2p5_levels) : getString(R.string.pm10_levels);
        MySingleton.getInstance().trackScreenView("PM "+title+" Details Screen");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismissing on detach keeps the dialog from staying on the activity's window after this
        // fragment is gone.
        if (pd != null)
            pd.dismiss();
    }

    /**
     * Reads entries 0 through 5 by fixed position, so a non-empty list must hold at least six
     * entries. The loop body does not use i: it runs once per entry and writes the same six rows
     * each time.
     */
    public void  getQualityAir()
    {
        for(int i=0;i<airQualityList.size();i++)
        {

            // Each color is built by prefixing "#" to the server's code; for example, "00A000"
            // becomes "#00A000". Only a code that AppUtils.isValidColorCode accepts reaches
            // Color.parseColor, which throws IllegalArgumentException on an unknown format.
            // Anything else falls back to the black_transparent resource.
            String color = "#"+airQualityList.get(0).getColor();
            int  iColor;

            if(AppUtils.isValidColorCode(color))
            {
                iColor=Color.parseColor(color);
            }
            else
            {
                iColor = ContextCompat.getColor(getActivity(), R.color.black_transparent);
            }

            good_air.setTextColor(iColor);
            // The label is the name and level joined by one space; for example, name "Good" and
            // level "0-30" give "Good 0-30".
            good_air.setText(airQualityList.get(0).getName()+" "+airQualityList.get(0).getLevel());
            good_discription.setText(airQualityList.get(0).getDisplay_text());
            // Entry 1 fills the second row. Entries 2 to 5 below repeat the same color fallback
            // and label format for the remaining rows, in layout order.
            String color1 = "#"+airQualityList.get(1).getColor();
            int  iColor1;

            if(AppUtils.isValidColorCode(color1))
            {
                iColor1=Color.parseColor(color1);
            }
            else
            {
                iColor1 = ContextCompat.getColor(getActivity(), R.color.black_transparent);
            }
            air_satisfactory.setTextColor(iColor1);
            air_satisfactory.setText (airQualityList.get(1).getName()+" "+airQualityList.get(1).getLevel());
            satisfactory_discription.setText(airQualityList.get(1).getDisplay_text());

            String color2 = "#"+airQualityList.get(2).getColor();
            int  iColor2;

            if(AppUtils.isValidColorCode(color2))
            {
                iColor2=Color.parseColor(color2);
            }
            else
            {
                iColor2 = ContextCompat.getColor(getActivity(), R.color.black_transparent);
            }
            moderate_air.setTextColor(iColor2);
            moderate_air.setText(airQualityList.get(2).getName()+" "+airQualityList.get(2).getLevel());
            moderate_txt.setText(airQualityList.get(2).getDisplay_text());

            String color3 = "#"+airQualityList.get(3).getColor();
            int  iColor3;

            if(AppUtils.isValidColorCode(color3))
            {
                iColor3=Color.parseColor(color3);
            }
            else
            {
                iColor3 = ContextCompat.getColor(getActivity(), R.color.black_transparent);
            }
            poor_air.setTextColor(iColor3);
            poor_air.setText( airQualityList.get(3).getName()+" "+airQualityList.get(3).getLevel());
            poor_txt.setText(airQualityList.get(3).getDisplay_text());

            String color4 = "#"+airQualityList.get(4).getColor();
            int  iColor4;

            if(AppUtils.isValidColorCode(color4))
            {
                iColor4=Color.parseColor(color4);
            }
            else
            {
                iColor4 = ContextCompat.getColor(getActivity(), R.color.black_transparent);
            }
            verypoor_air.setTextColor(iColor4);
            verypoor_air.setText(airQualityList.get(4).getName()+" "+airQualityList.get(4).getLevel());
            verypoor_txt.setText(airQualityList.get(4).getDisplay_text());

            String color5 = "#"+airQualityList.get(5).getColor();
            int  iColor5;

            if(AppUtils.isValidColorCode(color5))
            {
                iColor5=Color.parseColor(color5);
            }
            else
            {
                iColor5 = ContextCompat.getColor(getActivity(), R.color.black_transparent);
            }
            // The last row takes entry 5, which is the highest index this method reads.
            severallypolluted_air.setTextColor(iColor5);
            severallypolluted_air.setText(airQualityList.get(5).getName()+" "+airQualityList.get(5).getLevel());
            polluted_txt.setText(airQualityList.get(5).getDisplay_text());

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ivLeftAction:
                ((HomeActivity)getContext()).popFragment();
                break;
        }
    }
}

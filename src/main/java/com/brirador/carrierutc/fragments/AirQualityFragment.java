/*
 * Shows PM2.5 and PM10 air-quality readings for an area picked from a spinner, as animated dial
 * indicators, counted-up numbers, colored categories and a horizontal list of health precautions.
 * onCreateView calls initView, which binds the views and calls getAreaList; that request runs with
 * an empty location id and, on its first successful response, fills the spinner through
 * setAreaAdapter. When the spinner reports a selection, the listener stores the location and tower
 * id and calls getAirQualityList, which fetches again, refreshes the precaution list and the
 * per-measurement images, then calls setValues to build and start the animators. Both requests
 * share airPollutionPayload, locationId and one progress dialog. initView also starts an app
 * update check, whose result comes back through the UpdateCheckerResult callbacks.
 */
package com.brirador.carrierutc.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.adapter.HealthPrecautionAdapter;
import com.brirador.carrierutc.appUpdateChecker.Comparator;
import com.brirador.carrierutc.appUpdateChecker.UpdateAppDialog;
import com.brirador.carrierutc.appUpdateChecker.UpdateChecker;
import com.brirador.carrierutc.appUpdateChecker.UpdateCheckerResult;
import com.brirador.carrierutc.connection.ApiInterFace;
import com.brirador.carrierutc.connection.BaseUrl;
import com.brirador.carrierutc.models.AirPollutionPayload;
import com.brirador.carrierutc.models.AirPollutionRequest;
import com.brirador.carrierutc.models.AreaModel;
import com.brirador.carrierutc.models.BaseResponse;
import com.brirador.carrierutc.models.HealthPrecaution;
import com.brirador.carrierutc.utils.AppLogger;
import com.brirador.carrierutc.utils.AppPreferences;
import com.brirador.carrierutc.utils.MySingleton;
import com.brirador.carrierutc.utils.qb.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AirQualityFragment extends Fragment implements View.OnClickListener, UpdateCheckerResult {

    private static final String TAG ="AirQualityFragment";
    private ApiInterFace apiService;
    private ProgressDialog pd;
    private TextView tvPm2p5,tvPm10,tvPm2p5Value,tvPm10Value,tvPm2p5Category,tvPm10Category,tv_details_p2p5,tv_details_p10,tv_history;
    private final float CIRCLE_TOTAL_ANGLE = 360f;
    /**
     * Upper clamp for the dial angle, in degrees, for both measurements.
     */
    private final float PM_MAX_ANGLE = 340f;
    /**
     * Added to every computed PM2.5 angle and also used as its lower clamp, so a reading of 0 sits
     * at 18 degrees.
     */
    private final float PM2P5_MIN_ANGLE = 18f;
    private final float PM2P5_MAX_VALUE = 500f;
    private final float PM10_MIN_ANGLE = 18f;
    private final float PM10_MAX_VALUE = 500f;
    private ImageView iv_indicator1,iv_indicator2,img_health_precaution,iv_location;
    private RecyclerView recycler_health_precaution;
    /**
     * 2000 ms, shared by all four animators so each dial and its number finish together.
     */
    private long ANIM_DURATION = TimeUnit.SECONDS.toMillis(2);
    private AppCompatSpinner spinner;
    /**
     * Latest successful response from either request; setValues and each text animator's end
     * listener read it, so a newer response replaces what they show.
     */
    private AirPollutionPayload airPollutionPayload;
    /**
     * Filled only while empty, so repeated area loads neither duplicate entries nor reset the
     * spinner.
     */
    private ArrayList<AreaModel> areaModelArrayList = new ArrayList<>();
    private HealthPrecautionAdapter adapterHP;
    private ArrayList<HealthPrecaution> healthPrecautionArrayList = new ArrayList<>();
    private Button btn_pm_2_5,btn_pm_10,btnRegister;
    /**
     * Drawable ids picked from each measurement's quality text; they keep their previous value
     * when the text matches no known category.
     */
    private int img_resource_pm_2p5,img_resource_pm_10;
    /**
     * Sent as the request's location; starts empty and the history screen opens only once it is
     * non-empty.
     */
    private String locationId="", airQuality_pm2p5, airQuality_pm10;

    public AirQualityFragment() {
    }

    /**
     * The arguments bundle is empty; the fragment needs no input to start.
     */
    public static AirQualityFragment newInstance() {
        Bundle args = new Bundle();
        AirQualityFragment fragment = new AirQualityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_air_quality,container,false);
        initView(view);
        return view;
    }

    /**
     * Must run before any request, because both request methods use apiService and spinner bound
     * here.
     */
    private void initView(View view) {
        apiService = BaseUrl.getClient().create(ApiInterFace.class);
        spinner = view.findViewById(R.id.spinner);
        tvPm2p5 = view.findViewById(R.id.tvPm2p5);
        tvPm2p5Value = view.findViewById(R.id.tvPm2p5Value);
        tvPm2p5Category = view.findViewById(R.id.tvPm2p5Category);
        tv_details_p2p5 = view.findViewById(R.id.tv_details_p2p5);
        tv_details_p2p5.setOnClickListener(this);
        iv_indicator1 = view.findViewById(R.id.iv_indicator1);
        tvPm10 = view.findViewById(R.id.tvPm10);
        tvPm10Value = view.findViewById(R.id.tvPm10Value);
        tvPm10Category = view.findViewById(R.id.tvPm10Category);
        tv_details_p10 = view.findViewById(R.id.tv_details_p10);
        tv_details_p10.setOnClickListener(this);
        iv_indicator2 = view.findViewById(R.id.iv_indicator2);
        img_health_precaution = view.findViewById(R.id.img_health_precaution);
        btn_pm_2_5 = view.findViewById(R.id.btn_pm_2_5);
        btn_pm_10 = view.findViewById(R.id.btn_pm_10);
        btn_pm_2_5.setOnClickListener(this);
        btn_pm_10.setOnClickListener(this);
        // PM2.5 starts selected; each load shows the selected measurement's image.
        btn_pm_2_5.setSelected(true);
        recycler_health_precaution = view.findViewById(R.id.recycler_health_precaution);
        // Precautions scroll horizontally, with a divider drawable between items.
        recycler_health_precaution.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapterHP = new HealthPrecautionAdapter(getContext(), healthPrecautionArrayList);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), RecyclerView.HORIZONTAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.devider_recycler_view));
        recycler_health_precaution.addItemDecoration(itemDecoration);
        recycler_health_precaution.setAdapter(adapterHP);
        tv_history = view.findViewById(R.id.tv_history);
        tv_history.setOnClickListener(this);
        btnRegister = view.findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(this);
        // Clearing the list and the id lets a recreated view load the spinner again, since
        // getAreaList fills the list only while it is empty.
        areaModelArrayList.clear();
        locationId = "";
        getAreaList();

        // The update check runs only while a connection is available; its outcome arrives in
        // foundUpdateAndShowIt or returnUpToDate.
        if (AppUtils.isConnectionAvailable(getContext())) {
            UpdateChecker checker = new UpdateChecker(getActivity(), this);
            checker.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view each time the fragment resumes, not only on creation.
        MySingleton.getInstance().trackScreenView("HomeAirQuality");
    }

    @Override
    public void onClick(View view) {
        // Every navigation case casts the context to HomeActivity, so the fragment must be hosted
        // by that activity.
        switch (view.getId()){
            // The two PM buttons act as a pair with only one selected, and the precaution image
            // switches to that measurement's cached drawable without a new request.
            case R.id.btn_pm_2_5:
                btn_pm_2_5.setSelected(true);
                btn_pm_10.setSelected(false);
                img_health_precaution.setImageResource(img_resource_pm_2p5);
                break;
            case R.id.btn_pm_10:
                btn_pm_2_5.setSelected(false);
                btn_pm_10.setSelected(true);
                img_health_precaution.setImageResource(img_resource_pm_10);
                break;
            // The detail screen is told which measurement to show by the "PM25" or "PM10" code.
            case R.id.tv_details_p2p5:
                ((HomeActivity)getContext()).pushFragment(PmDetailsFragment.newInstance("PM25"));
                break;
            case R.id.tv_details_p10:
                ((HomeActivity)getContext()).pushFragment(PmDetailsFragment.newInstance("PM10"));
                break;
            case R.id.tv_history:
                // Does nothing until a location is known, either from a spinner selection or from
                // a request.
                if (!TextUtils.isEmpty(locationId)) {
                    ((HomeActivity) getContext()).pushFragment(PMHistoryFragment.newInstance(locationId));
                }
                break;
            case R.id.btnRegister:
                ((HomeActivity)getContext()).pushFragment(RegistrationFragment.newInstance());
                break;
        }
    }

    /**
     * Fetches readings for the current location and updates the screen; when offline it shows a
     * toast and sends nothing.
     */
    public void getAirQualityList() {
        if (!AppUtils.isConnectionAvailable(getContext())) {
            AppUtils.showToastShort(getContext(), "No internet connection");
            return;
        }
        // Takes the location from the spinner when it has an adapter and a valid selection;
        // otherwise the current locationId is sent as is.
        if (spinner.getAdapter() != null && spinner.getSelectedItemPosition() != AdapterView.INVALID_POSITION)
            locationId = ((AreaModel) spinner.getSelectedItem()).getId();
        // Shown here and closed in both callbacks, so every finished request hides the dialog.
        showProgressbar();
        apiService.getAirPollution(new AirPollutionRequest(locationId)).enqueue(new Callback<BaseResponse<AirPollutionPayload>>() {
            @Override
            public void onResponse(Call<BaseResponse<AirPollutionPayload>> call, Response<BaseResponse<AirPollutionPayload>> response) {
                closeProgressbar();
                // A response that arrives after the fragment has left its activity is dropped
                // before any view is touched.
                if(getContext() == null){
                    return;
                }
                // Retrofit gives a null body for an unsuccessful HTTP response, so those end here
                // with no message.
                if (response != null && response.body() != null) {
                    // Success is judged by the status field inside the body, not by the HTTP code;
                    // any other status shows the server's message.
                    if (response.body().getStatus() == 200) {
                        airPollutionPayload = response.body().getPayload();
                        // Precautions and images are refreshed only when the payload lists at
                        // least one area; setValues still runs either way.
                        if (airPollutionPayload.getArea_list().size() > 0) {
                            healthPrecautionArrayList.clear();
                            healthPrecautionArrayList.addAll(airPollutionPayload.getHealth_precaution());
                            adapterHP.notifyDataSetChanged();

                            airQuality_pm2p5 = airPollutionPayload.getPM25().getQuality();
                            airQuality_pm10 = airPollutionPayload.getPM10().getQuality();

                            // Matches the quality text case-insensitively, so "Very Poor" maps to
                            // the very poor drawable.
                            switch(airQuality_pm2p5.toLowerCase()){
                                case "good":
                                    img_resource_pm_2p5 = R.drawable.health_precaution_good;
                                    break;
                                case "satisfactory":
                                    img_resource_pm_2p5 = R.drawable.health_precaution_satisfactory;
                                    break;
                                case "moderate":
                                    img_resource_pm_2p5 = R.drawable.health_precaution_moderate;
                                    break;
                                case "poor":
                                    img_resource_pm_2p5 = R.drawable.health_precaution_poor;
                                    break;
                                case "very poor":
                                    img_resource_pm_2p5 = R.drawable.health_precaution_very_poor;
                                    break;
                                case "severe":
                                    img_resource_pm_2p5 = R.drawable.health_precaution_severe;
                                    break;
                                default:
                                    break;
                            }
                            // Same mapping as for PM2.5, kept in a separate field so each button
                            // can show its own image.
                            switch(airQuality_pm10.toLowerCase()){
                                case "good":
                                    img_resource_pm_10 = R.drawable.health_precaution_good;
                                    break;
                                case "satisfactory":
                                    img_resource_pm_10 = R.drawable.health_precaution_satisfactory;
                                    break;
                                case "moderate":
                                    img_resource_pm_10 = R.drawable.health_precaution_moderate;
                                    break;
                                case "poor":
                                    img_resource_pm_10 = R.drawable.health_precaution_poor;
                                    break;
                                case "very poor":
                                    img_resource_pm_10 = R.drawable.health_precaution_very_poor;
                                    break;
                                case "severe":
                                    img_resource_pm_10 = R.drawable.health_precaution_severe;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Shows the image of the measurement whose button is selected.
                        img_health_precaution.setImageResource(btn_pm_10.isSelected() ? img_resource_pm_10 : img_resource_pm_2p5);
                        // Draws the numbers and dials from the payload just stored.
                        setValues();
                    } else {
                        AppUtils.showToastShort(getActivity(), response.body().getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<AirPollutionPayload>> call, Throwable t) {
                closeProgressbar();
                if (getContext() != null)
                    AppUtils.showToastShort(getContext(), "Please check your internet connection");
            }
        });
    }

    /**
     * Sends the same request as getAirQualityList but uses only the area list, to build the
     * spinner on first load.
     */
    public void getAreaList() {
        if (!AppUtils.isConnectionAvailable(getContext())) {
            AppUtils.showToastShort(getContext(), "No internet connection");
            return;
        }
        if (spinner.getAdapter() != null && spinner.getSelectedItemPosition() != AdapterView.INVALID_POSITION)
            locationId = ((AreaModel) spinner.getSelectedItem()).getId();
        showProgressbar();
        apiService.getAirPollution(new AirPollutionRequest(locationId)).enqueue(new Callback<BaseResponse<AirPollutionPayload>>() {
            @Override
            public void onResponse(Call<BaseResponse<AirPollutionPayload>> call, Response<BaseResponse<AirPollutionPayload>> response) {
                closeProgressbar();
                if(getContext() == null){
                    return;
                }
                if (response != null && response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        airPollutionPayload = response.body().getPayload();
                        // Fills the spinner only on the first non-empty area list; later calls
                        // leave the list and selection alone.
                        if (airPollutionPayload.getArea_list().size() > 0 && areaModelArrayList.isEmpty()) {
                            areaModelArrayList.addAll(airPollutionPayload.getArea_list());
                            setAreaAdapter(areaModelArrayList);
                        }
                    } else {
                        AppUtils.showToastShort(getActivity(), response.body().getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<AirPollutionPayload>> call, Throwable t) {
                closeProgressbar();
                if (getContext() != null)
                    AppUtils.showToastShort(getContext(), "Please check your internet connection");
            }
        });
    }

    /**
     * The ArrayAdapter shows each AreaModel through its toString text in the item_spinner layout.
     */
    private void setAreaAdapter(ArrayList<AreaModel> areaModelArrayList) {
        ArrayAdapter dataAdapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner, areaModelArrayList);
        dataAdapter.setDropDownViewResource(R.layout.item_spinner);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A selection updates locationId, saves the tower id so the next visit can restore
                // it, and loads that area's readings.
                locationId = areaModelArrayList.get(i).getId();
                AppPreferences.setSelectedTowerId(getContext(),areaModelArrayList.get(i).getTower_id());
                getAirQualityList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                AppLogger.logD(TAG, "onNothingSelected");
            }
        });
        // With a saved tower id, the spinner jumps to its matching entry, or the first entry when
        // none matches.
        if(!TextUtils.isEmpty(AppPreferences.getSelectedTowerId(getContext())))
            spinner.setSelection(getMatchIndex());
    }

    /**
     * Linear scan returning the first index whose tower id equals the saved one, else 0; for
     * example, a saved id matching the third area returns 2.
     */
    private int getMatchIndex() {
        for(int i=0;i<areaModelArrayList.size();i++){
            if(areaModelArrayList.get(i).getTower_id().equals(AppPreferences.getSelectedTowerId(getContext()))){
                return i;
            }
        }
        return 0;
    }

    /**
     * Does nothing without a payload; each value text is set to the raw value first, then the
     * animators count up to it.
     */
    private void setValues() {
        if (airPollutionPayload != null) {
            //pm2.5
            tvPm2p5Value.setText(airPollutionPayload.getPM25().getValue());
            // The count-up target is the value truncated to an int, so "87.6" counts to 87.
            ValueAnimator pm2p5TextAnimator = animateText(tvPm2p5Value, (int)Float.parseFloat(airPollutionPayload.getPM25().getValue()), false);
            tvPm2p5Category.setText(airPollutionPayload.getPM25().getQuality());
            // The color comes without a leading '#', so "FF0000" becomes "#FF0000"; an unparseable
            // color is caught and the text keeps its current color.
            try {
                if (!TextUtils.isEmpty(airPollutionPayload.getPM25().getColor()))
                    tvPm2p5Value.setTextColor(Color.parseColor("#"+airPollutionPayload.getPM25().getColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!TextUtils.isEmpty(airPollutionPayload.getPM25().getColor()))
                    tvPm2p5Category.setTextColor(Color.parseColor("#"+airPollutionPayload.getPM25().getColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Angle is 0.72 × value + 18, clamped to 18–340: a value of 100 gives 90 degrees,
            // while 500 gives 378 and is clamped to 340.
            float pm2p5Dot = (0.72f*(Float.parseFloat(airPollutionPayload.getPM25().getValue())))+PM2P5_MIN_ANGLE;
            if(pm2p5Dot>PM_MAX_ANGLE){
                pm2p5Dot=PM_MAX_ANGLE;
            }else if(pm2p5Dot < PM2P5_MIN_ANGLE){
                pm2p5Dot = PM2P5_MIN_ANGLE;
            }
            // The animators are only built here and started together below, so both dials and
            // numbers run in step.
            ValueAnimator pm2p5DialAnimator = animatePlanet(iv_indicator1, false, (int) pm2p5Dot);
            // pm10
            tvPm10Value.setText(airPollutionPayload.getPM10().getValue());
            ValueAnimator pm10TextAnimator = animateText(tvPm10Value, (int)Float.parseFloat(airPollutionPayload.getPM10().getValue()), true);
            tvPm10Category.setText(airPollutionPayload.getPM10().getQuality());
            try {
                if (!TextUtils.isEmpty(airPollutionPayload.getPM10().getColor()))
                    tvPm10Value.setTextColor(Color.parseColor("#"+airPollutionPayload.getPM10().getColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!TextUtils.isEmpty(airPollutionPayload.getPM10().getColor()))
                    tvPm10Category.setTextColor(Color.parseColor("#"+airPollutionPayload.getPM10().getColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same formula and clamp as PM2.5; a value of 50 gives 0.72 × 50 + 18 = 54 degrees.
            float pm10Dot = (0.72f*(Float.parseFloat(airPollutionPayload.getPM10().getValue())))+PM10_MIN_ANGLE;
            if(pm10Dot>PM_MAX_ANGLE){
                pm10Dot=PM_MAX_ANGLE;
            }else if(pm10Dot < PM10_MIN_ANGLE){
                pm10Dot = PM10_MIN_ANGLE;
            }
            ValueAnimator pm10DialAnimator = animatePlanet(iv_indicator2, false, (int) pm10Dot);

            pm2p5DialAnimator.start();
            pm2p5TextAnimator.start();
            pm10DialAnimator.start();
            pm10TextAnimator.start();
        }
    }

    /**
     * One dialog is created lazily and reused by both requests; touching outside it does not
     * dismiss it.
     */
    private void showProgressbar(){
        if(pd == null) {
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Loading...");
            pd.setCanceledOnTouchOutside(false);
        }
        pd.show();
    }

    /**
     * Animates an int from 0 to toValue linearly; each frame above 13 rotates the indicator and
     * moves it round its constraint circle by setting circleAngle, and reassigning the layout
     * params applies the new position.
     */
    private ValueAnimator animatePlanet(ImageView imageView, boolean isPm10, int toValue) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, toValue);
        valueAnimator.addUpdateListener(animation -> {
            int progressAngle = (Integer) animation.getAnimatedValue();
            // Frames at 13 or below leave the indicator where it was; since targets are clamped to
            // at least 18, the last frame is always applied.
            if(progressAngle>13){
                imageView.setRotation(progressAngle);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                lp.circleAngle = progressAngle;
                imageView.setLayoutParams(lp);
            }
        });
        valueAnimator.setDuration(ANIM_DURATION);
        valueAnimator.setInterpolator(new LinearInterpolator());

        return valueAnimator;
    }

    /**
     * Counts the text from 0 to progressValue over the shared duration, leaving frames at 13 or
     * below alone so the raw value set earlier stays visible.
     */
    private ValueAnimator animateText(TextView textView, int progressValue, boolean isPm10) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, progressValue);
        valueAnimator.setDuration(ANIM_DURATION);
        valueAnimator.addUpdateListener(animation -> {
            if(Integer.parseInt(animation.getAnimatedValue().toString())>13)
                textView.setText(animation.getAnimatedValue().toString());
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end the exact string from the current payload replaces the count,
                // restoring decimals: a count that stops at 87 shows "87.6".
                if(isPm10)
                    textView.setText(airPollutionPayload.getPM10().getValue());
                else
                    textView.setText(airPollutionPayload.getPM25().getValue());
            }
        });
        return valueAnimator;
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    private void closeProgressbar() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * Dismisses the dialog so it is not left on screen after the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        closeProgressbar();
    }

    /**
     * An empty changelog is ignored; the dialog appears only when the Comparator reports the
     * downloadable version as newer.
     */
    @Override
    public void foundUpdateAndShowIt(String changelog) {
        if (!changelog.isEmpty()) {
            if (Comparator.isVersionDownloadableNewer(getActivity(), changelog)) {
                UpdateAppDialog.show(getContext(), changelog);
            }
        }
    }

    /**
     * Nothing is shown when the app is already current.
     */
    @Override
    public void returnUpToDate(String changelog) {

    }
}

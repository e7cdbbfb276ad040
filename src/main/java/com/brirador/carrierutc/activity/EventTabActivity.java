/*
 * Shows one event's details and lets the user mark interest in it. onCreate binds the views, reads
 * the event and device ids from the intent extras and, when a connection is available, requests
 * the event detail through Retrofit. The register button posts an interest request with the same
 * two ids. Each request shows a ProgressDialog held in pd, which the callback dismisses on both
 * response and failure. A reply counts as success only when its status string is "200"; otherwise
 * the server's own message is shown in a toast.
 */
package com.brirador.carrierutc.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.brirador.carrierutc.R;
import com.brirador.carrierutc.connection.ApiInterFace;
import com.brirador.carrierutc.connection.BaseUrl;
import com.brirador.carrierutc.models.eventDetail.EventDetailPayload;
import com.brirador.carrierutc.models.eventDetail.EventDetailPojo;
import com.brirador.carrierutc.models.eventDetail.EventDetailPost;
import com.brirador.carrierutc.models.interestEvent.InterestEventPost;
import com.brirador.carrierutc.models.interestEvent.InterestResponce;
import com.brirador.carrierutc.utils.qb.AppUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventTabActivity extends AppCompatActivity {
    private Button register_btn;
    private TextView event_address;
    private TextView event_date;
    private TextView event_month;
    private TextView event_description;
    private TextView event_location;
    private TextView event_place;
    private TextView event_interest;
    private ApiInterFace apiService;
    private ProgressDialog pd;
    private String deviceId;
    private String eventId;
    private ImageView event_image;
    /**
     * The Retrofit service is built once at construction from BaseUrl's client, so the detail and
     * interest requests share it.
     */
    public EventTabActivity() {
        this.apiService = BaseUrl.getClient().create(ApiInterFace.class);
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_event_details);
        register_btn =  findViewById(R.id.register_btn);
        event_address    = findViewById(R.id.event_address);
        event_location    = findViewById(R.id.event_location);
        event_place    = findViewById(R.id.event_place);
        event_interest    = findViewById(R.id.event_interest);
        event_description    = findViewById(R.id.event_description);
        event_image=findViewById(R.id.event_image);
        event_date    = findViewById(R.id.event_date);
        event_month    = findViewById(R.id.event_month);
        // Both ids are kept in fields because the register button's listener sends them again
        // later.
        eventId     = getIntent().getExtras().getString("eventId");
        deviceId     = getIntent().getExtras().getString("deviceId");
        if(AppUtils.isConnectionAvailable(this)){
            getEventDetailList(eventId,deviceId);
        }else{
            AppUtils.showToastShort(this,"Please check your internet connection");
        }
        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again on every tap, since it can change after the detail
                // has loaded.
                if(AppUtils.isConnectionAvailable(getApplicationContext())) {
                   setInterestEvent(eventId,deviceId);
                }
                else{
                    AppUtils.showToastShort(getApplicationContext(),"Please check your internet connection");
                }
            }
        });
    }
    /**
     * Starts an asynchronous detail request and fills the views from its callback, which runs
     * after this method has returned.
     */
    public void getEventDetailList(String eventId, String deviceId){
        this.pd = new ProgressDialog(EventTabActivity.this);
        this.pd.setMessage("Loading...");
        this.pd.setCanceledOnTouchOutside(false);
        this.pd.show();
        Log.e("device...",""+deviceId);
        EventDetailPost postObj = new EventDetailPost(eventId,deviceId);
        this.apiService.getEventDetail(postObj).enqueue(new Callback<EventDetailPojo>() {
            public void onResponse(final Call<EventDetailPojo> call, final Response<EventDetailPojo> response) {
                EventTabActivity.this.pd.dismiss();
                // An HTTP error status leaves no body.
                if(response.body() == null){
                    AppUtils.showToastShort(EventTabActivity.this,"Server error,  Please try again later");
                    return;
                }
                // The check is on the status text in the reply body, not on the HTTP code.
                if(response.body().getStatus().equals("200")){
                    EventDetailPayload eventDetailPayload=response.body().getPayload().getEventDetailPayload();
                    // The date text is day-month-year, as EventDetailFragment reads the same reply.
                    // Fewer than three integer parts throw NumberFormatException inside this
                    // callback.
                    String[] date = eventDetailPayload.getEvent_date().split("-");
                    int event_day_Value = Integer.parseInt(date[0]);
                    int  event_month_Value = Integer.parseInt(date[1]);
                    int  event_year_Value = Integer.parseInt(date[2]);
                    // AppUtils.getMonthDate takes year, month and day in that order; for
                    // "05-11-2019" it gets 2019, 11 and 5, and event_date shows "5" because
                    // parseInt drops the leading zero.
                    String month_name = AppUtils.getMonthDate(event_year_Value,event_month_Value,event_day_Value);
                    event_month.setText(month_name);
                    event_date.setText(String.valueOf(event_day_Value));
                    // Every image URL is rewritten by replaceURLBaseWithIpString, but only the
                    // first one is shown; with no images, null is passed to Glide instead of
                    // reading index 0 of an empty list.
                    ArrayList<String> images = new ArrayList<>();
                    for(int i=0;i<eventDetailPayload.getEvent_image().size();i++) {
                        images.add(AppUtils.replaceURLBaseWithIpString(eventDetailPayload.getEvent_image().get(i)));
                    }
                     Glide.with(getApplicationContext())
                             .load(images.isEmpty() ? null : images.get(0))
                             .into(event_image);

                    event_description.setText(eventDetailPayload.getDescription());
                    event_address.setText(eventDetailPayload.getEvent_address());
                    // The interested-user count is joined with the text "  people going".
                    event_interest.setText(eventDetailPayload.getNumber_interested_users()+"  people going");
                } else{
                    // A body whose status is not "200" carries the server's explanation, which is
                    // shown as is.
                    AppUtils.showToastShort(EventTabActivity.this,response.body().getMessage().toString());
                }
            }

            // Runs when the request could not complete or the reply could not be converted; the
            // dialog is closed so the screen is usable again.
            public void onFailure(final Call<EventDetailPojo> call, final Throwable t) {
                EventTabActivity.this.pd.dismiss();
                AppUtils.showToastShort(EventTabActivity.this,"Please check your internet connection");
            }
        });
    }
    /**
     * Sends the interest request for the shown event and reports the outcome only through toasts;
     * the views are not refreshed afterwards.
     */
    public void setInterestEvent(String eventId,String deviceId){
        this.pd = new ProgressDialog(EventTabActivity.this);
        this.pd.setMessage("Loading...");
        this.pd.setCanceledOnTouchOutside(false);
        this.pd.show();
        InterestEventPost postObj = new InterestEventPost(eventId,deviceId);
        this.apiService.setInterestEvent(postObj).enqueue(new Callback<InterestResponce>() {
            public void onResponse(final Call<InterestResponce> call, final Response<InterestResponce> response) {
                EventTabActivity.this.pd.dismiss();
                if(response.body() == null){
                    AppUtils.showToastShort(EventTabActivity.this,"Server error,  Please try again later");
                    return;
                }
                // Both branches show the server's message, so success and refusal differ only in
                // the text the server returns.
                if(response.body().getStatus().equals("200")){
                    AppUtils.showToastShort(EventTabActivity.this,response.body().getMessage().toString());
                } else{
                    AppUtils.showToastShort(EventTabActivity.this,response.body().getMessage().toString());
                }
            }

            public void onFailure(final Call<InterestResponce> call, final Throwable t) {
                EventTabActivity.this.pd.dismiss();
                AppUtils.showToastShort(EventTabActivity.this,"Please check your internet connection");
            }
        });
    }
}

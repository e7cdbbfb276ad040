/*
 * Shows a finished exhale result and lets the user go back or share it. newInstance stores the
 * time string and quality label in the arguments. onCreate reads them before onCreateView runs
 * init, which writes them into the views and colours the label. onCreate also sets up the Facebook
 * SDK, callback manager and share dialog used by the Facebook button. Sharing first checks whether
 * the Facebook app is installed and otherwise opens its store page.
 */
package com.brirador.carrierutc.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.utils.MySingleton;
import com.brirador.carrierutc.utils.qb.AppUtils;

public class XhaleTestResultFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "XhaleTestResultFrag";
    /**
     * Argument keys. The time value arrives as a preformatted string and is shown as given,
     * followed by "sec".
     */
    public static final String EXTRA_XHAL_RECORDED_TIME_IN_SEC = "Xhal recorded time";
    public static final String EXTRA_XHAL_RECORDED_QUALITY = "Xhal recorded quality";
    public static final String EXTRA_XHAL_QUALITY_COLOR_CODE = "xhal quality color code";

    private TextView tvTotalRecordedTime, tv_recordedAirQuality, tvTimeMeasurement, tvTitle;
    private ImageView ivLeftAction,ivRightAction,ivFacebook;
    private Button begin_btn;
    /**
     * Empty defaults mean a missing argument leaves blank text rather than null.
     */
    private String recordedTimeInSec = "", recordedQuality = "";

    //Facebook Sharing
    CallbackManager callbackManager;   // This holds the callback
    /**
     * The callback manager receives share outcomes once onClick registers it with shareDialog.
     */
    ShareDialog shareDialog;  // This initiates the share (the pop-up)

    public static XhaleTestResultFragment newInstance(final String amount, final String airQuality) {
        Bundle args = new Bundle();
        args.putString(EXTRA_XHAL_RECORDED_TIME_IN_SEC, amount);
        args.putString(EXTRA_XHAL_RECORDED_QUALITY, airQuality);
        XhaleTestResultFragment fragment = new XhaleTestResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Initialize the facebook sdk before executing any other operation,
        FacebookSdk.sdkInitialize(getActivity());


        //Facebook Sharing
        callbackManager = CallbackManager.Factory.create();
        // The dialog is bound to the host activity, so this must run while the fragment is
        // attached.
        shareDialog = new ShareDialog(getActivity());
        // getString falls back to "" when a key is missing. getArguments is set when the fragment
        // is built through newInstance.
        recordedTimeInSec = getArguments().getString(EXTRA_XHAL_RECORDED_TIME_IN_SEC, "");
        recordedQuality = getArguments().getString(EXTRA_XHAL_RECORDED_QUALITY, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xhal_test_result, container, false);
        init(view);
        return  view;
    }

    public void init(View view){
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText("Xhale");
        ivLeftAction = view.findViewById(R.id.ivLeftAction);
        ivLeftAction.setOnClickListener(this);
        ivRightAction = view.findViewById(R.id.ivRightAction);
        ivRightAction.setImageResource(R.drawable.ic_info_outline_white_24dp);
        ivRightAction.setVisibility(View.INVISIBLE);

        begin_btn = view.findViewById(R.id.begin_btn);
        begin_btn.setOnClickListener(this);

        tvTotalRecordedTime = view.findViewById(R.id.tvTotalRecordedTime);
        tvTotalRecordedTime.setText(recordedTimeInSec);

        tvTimeMeasurement = view.findViewById(R.id.tvTimeMeasurement);
        tvTimeMeasurement.setText("sec");

        tv_recordedAirQuality = view.findViewById(R.id.tv_recordedAirQuality);
        tv_recordedAirQuality.setText(recordedQuality);

        ivFacebook = view.findViewById(R.id.ivFacebook);
        ivFacebook.setOnClickListener(this);

        //Set the quality color
        if(recordedQuality.equals("Not Good")){
            tv_recordedAirQuality.setTextColor(ContextCompat.getColor(getContext(), R.color.xhal_result_not_good));
        }else if(recordedQuality.equals("Average")){
            tv_recordedAirQuality.setTextColor(ContextCompat.getColor(getContext(), R.color.xhal_result_average));
        }else if(recordedQuality.equals("Good")){
            tv_recordedAirQuality.setTextColor(ContextCompat.getColor(getContext(), R.color.xhal_result_good));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MySingleton.getInstance().trackScreenView("XHALTestResultFragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivLeftAction:
                ((HomeActivity)getContext()).popFragment();
                break;
            // The begin button behaves like the back arrow: both pop this screen.
            case R.id.begin_btn:
                ((HomeActivity)getContext()).popFragment();
                break;

            case R.id.ivFacebook:
                // The callback is registered again on every tap, and each outcome shows a long
                // toast.
                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

                    @Override
                    public void onSuccess(Sharer.Result result) {
                        AppUtils.showToastLong(getActivity(),"Share Successfully");
                    }

                    @Override
                    public void onCancel() {
                        AppUtils.showToastLong(getActivity(),"Share Cancel");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        AppUtils.showToastLong(getActivity(),"Share Fail");
                    }
                });

                try {
                    // getApplicationInfo throws NameNotFoundException when the package is absent,
                    // which sends control to the store fallback. The returned info itself is not
                    // used.
                    getActivity().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse("https://www.facebook.com/examplepage/"))
                            .setContentDescription("Your Xhal result is " + recordedQuality)
                            .setContentTitle("Xhal")
                            .build();

                    // The dialog opens only when the SDK reports that it can show link content;
                    // otherwise the tap does nothing.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        shareDialog.show(content);
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    //Facebook app not installed on mobile
                    try {
                        // If no activity can open the store link, the ActivityNotFoundException is
                        // caught and the tap does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
                    } catch (ActivityNotFoundException anfe) {
                        //No app can open the store link
                    }

                }
                break;
        }
    }

    /**
     * createBitmap copies the root view's drawing cache, so the bitmap stays valid after the cache
     * is turned off again.
     */
    public Bitmap getScreenShot(View view) {
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Wraps a single photo in share content and shows it through the same dialog when canShow
     * allows.
     */
    private void sharePhotoAndContentOnFb(){
        SharePhoto photo = new SharePhoto.Builder()
                .setCaption("")
                .setBitmap(null)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(content);
        }
    }
}

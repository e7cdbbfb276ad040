/*
 * Loads one blog post by id and shows its heading, image, description and formatted creation date,
 * and lets the user share the post to Facebook. The id comes from the arguments in onCreate.
 * onCreateView builds the views and, when online, sends a request whose success handler fills both
 * the views and blogsDetailModel. The share action reads that model, so it does nothing until a
 * successful response has arrived. The Facebook SDK, the callback manager and the share dialog are
 * all created in onCreate, before any tap can reach shareOnFb.
 */
package com.brirador.carrierutc.fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.connection.ApiInterFace;
import com.brirador.carrierutc.connection.BaseUrl;
import com.brirador.carrierutc.models.Blogs.BlogsDetails.BlogDetailResponce;
import com.brirador.carrierutc.models.Blogs.BlogsDetails.BlogsDetailModel;
import com.brirador.carrierutc.models.Blogs.BlogsDetails.BlogsDetailPost;
import com.brirador.carrierutc.utils.AppLogger;
import com.brirador.carrierutc.utils.MySingleton;
import com.brirador.carrierutc.utils.qb.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlogsDetailsFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "BlogsDetailsFragment";
    /**
     * Bundle key under which newInstance stores the post id and onCreate reads it back.
     */
    public static final String EXTRA_BLOG_ID = "blogId";

    private ApiInterFace apiService = BaseUrl.getClient().create(ApiInterFace.class);
    private Call<BlogDetailResponce> baseResponseCall;
    private ImageView ivRightAction;
    private ImageView ivLeftAction;
    private TextView tvTitle;
    private TextView blogsHeading;
    private TextView blogsDescription;
    private TextView blogsDate;
    private ImageView blogsImageView;
    private ProgressDialog pd;
    /**
     * Stays empty if the argument is missing; the empty id is still sent in the request body.
     */
    private String blogId = "";
    /**
     * Null until a successful response has been received. shareOnFb checks this field to avoid
     * sharing before the post has loaded.
     */
    private BlogsDetailModel blogsDetailModel ;
    private ImageView ivFacebook,ivInstagram;
    CallbackManager callbackManager;
    ShareDialog shareDialog;


    public static BlogsDetailsFragment newInstance(String blogId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_BLOG_ID, blogId);
        BlogsDetailsFragment fragment = new BlogsDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getArguments() must be non-null, which holds when the fragment is made through newInstance.
     * The share dialog is bound to the activity here, once for each fragment instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        blogId = getArguments().getString(EXTRA_BLOG_ID, "");

        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blog_details, container, false);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivLeftAction = view.findViewById(R.id.ivLeftAction);
        ivLeftAction.setOnClickListener(this);
        ivRightAction = view.findViewById(R.id.ivRightAction);
        ivRightAction.setVisibility(View.GONE);

        blogsImageView = view.findViewById(R.id.blogsImageView);
        ivInstagram = view.findViewById(R.id.ivInstagram);

        ivFacebook = view.findViewById(R.id.ivFacebook);
        ivFacebook.setOnClickListener(this);

        blogsHeading= view.findViewById(R.id.blogsHeading);
        blogsDate= view.findViewById(R.id.blogsDate);
        blogsDescription= view.findViewById(R.id.blogsDescription);

        // The post is requested only when a connection exists; otherwise a toast is shown and the
        // views keep their layout defaults.
        if (AppUtils.isConnectionAvailable(getActivity())) {
            getBlogsDetailList();
        } else {
            AppUtils.showToastShort(getActivity(), "Please check your internet connection");
        }
        return view;
    }

    /**
     * Posts the id wrapped in a BlogsDetailPost and keeps the Call in baseResponseCall. A blocking
     * progress dialog stays up until one of the callbacks dismisses it.
     */
    public void getBlogsDetailList() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        BlogsDetailPost blogsDetailPost = new BlogsDetailPost(blogId);
        baseResponseCall = apiService.getBlogsDetailList(blogsDetailPost);
        baseResponseCall.enqueue(new Callback<BlogDetailResponce>() {
            @Override
            public void onResponse(Call<BlogDetailResponce> call, Response<BlogDetailResponce> response) {
                pd.dismiss();
                if (getContext() == null) {
                    return;
                }
                if (response.body() != null) {
                    // This endpoint reports its status as an int, unlike the string status in the
                    // categories response.
                    if (response.body().getStatus() == 200) {
                        blogsDetailModel = response.body().getPayload();
                        tvTitle.setText(blogsDetailModel.getHeading());
                        // The image is loaded only for a non-empty URL, after
                        // AppUtils.replaceURLBaseWithIpString rewrites it. The fragment's activity
                        // is Glide's lifecycle owner.
                        if (!TextUtils.isEmpty(blogsDetailModel.getEvent_image()))
                        {
                            Glide.with(getActivity()).load(AppUtils.replaceURLBaseWithIpString(blogsDetailModel.getEvent_image())).into(blogsImageView);
                        }
                        blogsHeading.setText(blogsDetailModel.getHeading());
                        blogsDescription.setText(blogsDetailModel.getDescription());

                        // create_date must begin with three dash-separated integers: year, month
                        // and day. Fewer parts throw ArrayIndexOutOfBoundsException, and
                        // non-numeric parts throw NumberFormatException, inside the callback.
                        String[] arrOfStr = blogsDetailModel.getCreate_date().split("-");
                        int yearS= Integer.parseInt(arrOfStr[0]);
                        int monthS= Integer.parseInt(arrOfStr[1]);
                        int dayS= Integer.parseInt(arrOfStr[2]);

                        // The label is built as the year, a space, AppUtils.getMonthDate(day,
                        // month, year), a comma and the day. For example, year 2020 and day 5 give
                        // "2020 <month text>,5".
                        blogsDate.setText(yearS+" "+ AppUtils.getMonthDate(dayS,monthS,yearS)+","+dayS);
                    } else {
                        AppUtils.showToastShort(getContext(), response.body().getMessage().toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<BlogDetailResponce> call, Throwable t) {
                pd.dismiss();
                if (getContext() != null)
                    AppUtils.showToastShort(getContext(), "Please check your internet connection");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeftAction: {
                ((HomeActivity) getContext()).popFragment();
                break;
            }
            case R.id.ivFacebook: {
                shareOnFb();
                break;

            }

        }
    }

    /**
     * Registers the share result callback, checks whether the Facebook app is installed and then
     * shows a link-share dialog for the loaded post. If the app is missing, the store page opens
     * instead.
     */
    private void shareOnFb() {
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(getActivity(), "Shared Successfully", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), "Shared Fail", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getActivity(), "Shared Cancel", Toast.LENGTH_LONG).show();

            }
        });

        // getApplicationInfo throws NameNotFoundException when the package is not installed, which
        // sends control to the store fallback below.
        try {
            //Check if facebook app is installed in user's phone
            getActivity().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            // Until the post has loaded there is nothing to share.
            if (blogsDetailModel == null) {
                return;
            }
            // The post's image URL is used as the shared link, with the heading and description as
            // the title and text.
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(blogsDetailModel.getEvent_image()))
                    .setContentDescription(
                            blogsDetailModel.getDescription())
                    .setContentTitle(blogsDetailModel.getHeading())
                    .build();

            // The dialog is shown only if the SDK reports that it can display link content;
            // otherwise the tap has no visible effect.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                shareDialog.show(linkContent);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If no activity can handle the store link, the error is only logged.
            try {
                //If Not, open fb play store page
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
            } catch (ActivityNotFoundException anfe) {
                AppLogger.logE(TAG, anfe.getMessage());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MySingleton.getInstance().trackScreenView("BlogDetailsFragment");
    }

    /**
     * Dismisses a loading dialog that may still be open, so it does not outlive the activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (pd != null)
            pd.dismiss();
    }
}

/*
 * Shows one event fetched by id, lets the user mark interest in it, and offers sharing.
 * newInstance packs the event id and type into the arguments, onCreate reads them and sets up the
 * Facebook share dialog, and onCreateView binds the views, starts the detail request when a
 * connection exists, and prepares the image pager. The detail response fills the text views, the
 * image list and the pager, and caches the heading and description that the Facebook share later
 * sends. Both network calls share one lazily created progress dialog, and the interest call
 * updates the shown count locally rather than fetching it again.
 */
package com.brirador.carrierutc.fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.adapter.SlidingImage_Adapter;
import com.brirador.carrierutc.connection.ApiInterFace;
import com.brirador.carrierutc.connection.BaseUrl;
import com.brirador.carrierutc.models.eventDetail.EventDetailPayload;
import com.brirador.carrierutc.models.eventDetail.EventDetailPojo;
import com.brirador.carrierutc.models.eventDetail.EventDetailPost;
import com.brirador.carrierutc.models.interestEvent.InterestEventPost;
import com.brirador.carrierutc.models.interestEvent.InterestResponce;
import com.brirador.carrierutc.utils.MySingleton;
import com.brirador.carrierutc.utils.qb.AppUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key for the event id; the type key "events type" is a bare literal that newInstance
     * and onCreate must spell the same way.
     */
    public static final String EXTRA_EVENT_ID = "eventId";
    private static final int REQUEST_VIDEO_CODE = 1000;
    private ImageView ivLeftAction;
    private TextView tvTitle;
    private ImageView ivRightAction;
    private ImageView ivInstagram;
    private ImageView ivFacebook;
    private Button btn_interested;
    private ProgressDialog pd;
    /**
     * Created in onCreate and handed to the share dialog's registerCallback on each Facebook
     * click.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    private Bitmap theBitmap = null;
    /**
     * Built once per instance when the field is initialised; both the detail and interest requests
     * go through it.
     */
    private ApiInterFace apiService = BaseUrl.getClient().create(ApiInterFace.class);
    /**
     * Holds the server's interested count once it parses as an int, and is raised by one after a
     * successful interest post, so the label can be updated without another request.
     */
    private int totalInterested = 0;
    /**
     * Passed as the content URL of the Facebook link share.
     */
    private String imageString = "";
    private String description = "";
    /**
     * Copied from the detail response so the Facebook share can use them after the views are
     * filled.
     */
    private String heading = "";
    private TextView event_name, event_address, event_interest, event_description, event_date, event_month,event_location;
    private ImageView event_image;
    private String eventId, receivedEventType;
    /**
     * Each instance has its own pager. The page counters are static, so every instance shares
     * them.
     */
    private ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * One list object that is cleared and refilled on each detail response and passed to each
     * adapter built for the pager.
     */
    private ArrayList<String> eventsImageList = new ArrayList<>();
    private SlidingImage_Adapter slidingImageAdapter;
    private CirclePageIndicator indicator;

    /**
     * Stores both values in the argument bundle, so they come back after the system recreates the
     * fragment; onCreate reads them with defaults.
     */
    public static EventDetailFragment newInstance(String eventId, String eventsType) {

        Bundle args = new Bundle();
        args.putString(EXTRA_EVENT_ID, eventId);
        args.putString("events type", eventsType);
        EventDetailFragment fragment = new EventDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was built through newInstance; missing
        // keys fall back to an empty id and the type "past".
        eventId = getArguments().getString(EXTRA_EVENT_ID, "");
        receivedEventType = getArguments().getString("events type", "past");

        // The SDK is initialised before the ShareDialog is constructed, since the dialog relies on
        // it.
        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_event_details, container, false);
        ivLeftAction = v.findViewById(R.id.ivLeftAction);
        ivLeftAction.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        ivLeftAction.setOnClickListener(this);

        tvTitle = v.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.str_events));
        tvTitle.setTextColor(Color.WHITE);

        ivRightAction = v.findViewById(R.id.ivRightAction);
        ivRightAction.setVisibility(View.GONE);
        ivRightAction.setOnClickListener(this);
        btn_interested = v.findViewById(R.id.btn_interested);
        event_name = v.findViewById(R.id.event_name);
        event_address = v.findViewById(R.id.event_address);
        event_interest = v.findViewById(R.id.event_interest);
        event_description = v.findViewById(R.id.event_description);
        event_image = v.findViewById(R.id.event_image);
        ivInstagram = v.findViewById(R.id.ivInstagram);
        ivInstagram.setOnClickListener(this);
        ivFacebook = v.findViewById(R.id.ivFacebook);
        ivFacebook.setOnClickListener(this);
        event_date = v.findViewById(R.id.event_date);
        event_month = v.findViewById(R.id.event_month);

        // Both outcomes hide the counter and the button, so they stay hidden whatever the type.
        if(receivedEventType.equals("upcoming")) {
            event_interest.setVisibility(View.GONE);
            btn_interested.setVisibility(View.GONE);
        }else{
            event_interest.setVisibility(View.GONE);
            btn_interested.setVisibility(View.GONE);
        }
        // Without a connection only a toast is shown and the fields stay empty; no retry is
        // scheduled.
        if (AppUtils.isConnectionAvailable(getContext())) {
            getEventDetailList(eventId, AppUtils.getAndroidDeviceId(getContext()));
        } else {
            AppUtils.showToastShort(getContext(), "Please check your internet connection");
        }

        btn_interested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isConnectionAvailable(getContext())) {
                    setInterestEvent(eventId, AppUtils.getAndroidDeviceId(getContext()));
                } else {
                    AppUtils.showToastShort(getContext(), "Please check your internet connection");
                }

            }
        });
        // Runs before any response can arrive, because Retrofit delivers enqueue callbacks on the
        // main thread after onCreateView returns, so mPager and indicator are set when onResponse
        // uses them.
        setImageSlider(v);
        return v;
    }

    /**
     * Shows the progress dialog, posts the id and device id, and fills the views from the payload
     * when the body's status string is "200"; any other status shows the server message as a
     * toast.
     */
    public void getEventDetailList(String eventId, String deviceId) {
        showProgressDialog();
        EventDetailPost eventDetailPost = new EventDetailPost(eventId, deviceId);
        apiService.getEventDetail(eventDetailPost).enqueue(new Callback<EventDetailPojo>() {
            @Override
            public void onResponse(Call<EventDetailPojo> call, Response<EventDetailPojo> response) {
                closeProgressDialog();
                // A null context means the fragment is detached, so the views are not touched.
                if (getContext() == null) {
                    return;
                }

                // Retrofit leaves the body null on non-2xx HTTP responses, which ends up in the
                // generic server error toast.
                if (response.body() != null) {

                    if (response.body().getStatus().equals("200")) {

                        EventDetailPayload eventDetailPayload = response.body().getPayload().getEventDetailPayload();
                        String rawDate = eventDetailPayload.getEvent_date();
                        // The date is expected as day, month and year joined by hyphens; parts[0]
                        // is the day, so a leading zero such as "07" parses to 7 and the day label
                        // shows "7".
                        String[] parts = rawDate.split("-");
                        int day = Integer.parseInt(parts[0]);
                        int month = Integer.parseInt(parts[1]);
                        int year = Integer.parseInt(parts[2]);

                        event_name.setText(eventDetailPayload.getHeading());
                        heading = eventDetailPayload.getHeading();
                        event_month.setText(AppUtils.getMonthDate(year, month, day));
                        event_date.setText(String.valueOf(day));
                        // Cleared first so a repeated response does not append the images twice.
                        eventsImageList.clear();
                        if (eventDetailPayload.getEvent_image() != null && eventDetailPayload.getEvent_image().size() > 0)
                            eventsImageList.addAll(eventDetailPayload.getEvent_image());

                        event_description.setText(eventDetailPayload.getDescription());
                        description = eventDetailPayload.getDescription();
                        event_address.setText(eventDetailPayload.getEvent_address());

                        // If the count is not a valid integer, totalInterested keeps its earlier
                        // value while the label below still shows the raw string.
                        try {
                            totalInterested = Integer.parseInt(eventDetailPayload.getNumber_interested_users());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        event_interest.setText(eventDetailPayload.getNumber_interested_users() + "  people going");
                        // A value of "1" marks that this device already registered interest, so
                        // the button is disabled to prevent a second post.
                        if (eventDetailPayload.getUser_interest().equals("1")) {
                            btn_interested.setEnabled(false);
                        } else {
                            btn_interested.setEnabled(true);
                        }

                        // A fresh adapter is attached on each response, and the indicator is bound
                        // to the pager again so its dots match the new page count.
                        mPager.setAdapter(new SlidingImage_Adapter(getContext() , eventsImageList));
                        indicator.setViewPager(mPager);
                    } else {
                        AppUtils.showToastShort(getContext(), response.body().getMessage().toString());
                    }
                } else {
                    AppUtils.showToastShort(getActivity(), "Server error,  Please try again later");
                }

            }

            @Override
            public void onFailure(Call<EventDetailPojo> call, Throwable t) {
                closeProgressDialog();
                if (getContext() != null)
                    AppUtils.showToastShort(getContext(), "Please check your internet connection");
            }
        });
    }

    /**
     * Posts interest for this event and device; on status "200" it logs a tracking event, shows
     * the server message and updates the count and button locally.
     */
    public void setInterestEvent(String eventId, String deviceId) {
        showProgressDialog();
        InterestEventPost interestEventPost = new InterestEventPost(eventId, deviceId);
        apiService.setInterestEvent(interestEventPost).enqueue(new Callback<InterestResponce>() {
            @Override
            public void onResponse(Call<InterestResponce> call, Response<InterestResponce> response) {
                closeProgressDialog();
                if (pd != null)
                    pd.dismiss();
                if (getContext() == null) {
                    return;
                }
                if (response.body() != null) {
                    // Statuses other than "200", and a null body, end here without any message to
                    // the user.
                    if (response.body().getStatus().equals("200")) {
                        // The tracking label includes the event name only once the detail response
                        // has filled it.
                        if (!TextUtils.isEmpty(event_name.getText().toString())) {
                            MySingleton.getInstance().trackEvent("EventDetailFragment", "Interested Event-" + event_name.getText().toString(), "Track");
                        } else {
                            MySingleton.getInstance().trackEvent("EventDetailFragment", "Interested Event", "Track");
                        }
                        AppUtils.showToastShort(getContext(), response.body().getMessage());
                        // Local update, for example 12 becomes 13 and the label reads "13  people
                        // going".
                        totalInterested = totalInterested + 1;
                        event_interest.setText(totalInterested + "  people going");
                        btn_interested.setEnabled(false);
                    }
                }

            }

            @Override
            public void onFailure(Call<InterestResponce> call, Throwable t) {
                closeProgressDialog();
                if (getContext() != null)
                    AppUtils.showToastShort(getContext(), "Please check your internet connection");
            }
        });

    }

    /**
     * Checks for a launch intent to decide whether the package in imagePackage is installed; if
     * so, it sends the bundled drawable URI with the event name to that package, otherwise it
     * opens the package's store listing through a market URI.
     */
    private void shareOnInstagram(File myImageFile) {
        String imagePackage = "com.instagram.android";
        Uri uri = Uri.parse("android.resource://com.brirador.carrierutc/drawable/car");
        boolean isInstalled = getContext().getPackageManager().getLaunchIntentForPackage(imagePackage) != null;
        if (isInstalled) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setPackage(imagePackage);
            try {
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent.putExtra(Intent.EXTRA_TITLE, event_name.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set the type of image
            sendIntent.setType("image/jpeg");

            startActivity(sendIntent);
        } else {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + imagePackage));
            startActivity(intent);
        }
    }

    /**
     * Writes the bitmap as PNG data to event.jpg in the app-specific pictures directory, replacing
     * any earlier file, and returns the directory path rather than the file path.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        File directory = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File mypath = new File(directory, "event.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Builds the dialog only once and reuses it, so both requests show and dismiss the same
     * dialog.
     */
    private void showProgressDialog() {
        if (pd == null) {
            pd = new ProgressDialog(getContext());
            pd.setMessage("Loading...");
            pd.setCanceledOnTouchOutside(false);
        }
        pd.show();
    }

    private void closeProgressDialog() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The dialog belongs to the activity window, so it is dismissed here so that it does not
        // stay on screen after the fragment leaves.
        closeProgressDialog();
    }

    // This method create an image file
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Only the back arrow and the Facebook icon are handled; other clicks routed here fall through
     * to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeftAction:
                ((HomeActivity) getContext()).popFragment();
                break;

            case R.id.ivFacebook:
                shareEventOnFacebook();
                break;

            default:
                break;
        }

    }

    private void shareEventOnFacebook() {
        // Registers the callback again on each click, on the same dialog and callback manager.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                AppUtils.showToastLong(getActivity(), "Share Successfully");
            }

            @Override
            public void onCancel() {
                AppUtils.showToastLong(getActivity(), "Share Fail");
            }

            @Override
            public void onError(FacebookException error) {
                AppUtils.showToastLong(getActivity(), "Share Cancel");
            }
        });
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, which
            // moves control to the catch block that opens the app's store web page.
            getActivity().getPackageManager().getApplicationInfo("com.facebook.katana", 0);

            ShareLinkContent shareContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(imageString))
                    .setContentDescription(heading)
                    .setContentTitle(description)
                    .build();

            // If the dialog cannot show link content, nothing happens and no message appears.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                shareDialog.show(shareContent);
            }

        } catch (PackageManager.NameNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
            } catch (ActivityNotFoundException anfe) {
                System.out.println("Catch :" + anfe.getMessage());
            }
            System.out.println("Facebook app not installed");
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the given size; the view must already be laid
     * out, and anything beyond width or height is clipped.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    /**
     * Writes the bitmap as PNG data to testing.jpg at the root of shared external storage;
     * failures are only logged.
     */
    public void saveBitmap(Bitmap bitmap) {
        File imagePath = new File(Environment.getExternalStorageDirectory(), "testing.jpg");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Log.e("ImageSave", "Saveimage");
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }

    /**
     * Copies the image at uriPath into a new timestamped file, then sends it through a
     * FileProvider content URI in an ACTION_SEND intent pinned to the Facebook app.
     */
    public void fn_share(String uriPath) {
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (photoFile == null) {
            return;
        }

        // The image at uriPath is written into the new file, which is shared through the app's
        // FileProvider, since a file URI may not leave the app.
        Bitmap bitmap = BitmapFactory.decodeFile(uriPath);
        // decodeFile returns null for an unreadable path; compress then throws, the catch below
        // logs it and the share is abandoned.
        try (FileOutputStream fos = new FileOutputStream(photoFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The authority must match a provider declared for this package with the ".fileprovider"
        // suffix, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        // Grants the receiving app read access to the content URI for this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //This parameter is only to force user to choose the facebook application to share.
        intent.setPackage("com.facebook.katana");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, including returns from the share screens.
        MySingleton.getInstance().trackScreenView("EventDetailFragment");
    }

    /**
     * Finds the pager and indicator and sets the dot radius; the adapter built here is only kept
     * in a field, and the pager gets its adapter when the detail response arrives.
     */
    private void setImageSlider(View v){
        mPager = v.findViewById(R.id.viewPager);
        slidingImageAdapter = new SlidingImage_Adapter(getActivity() ,eventsImageList );
        indicator = v.findViewById(R.id.indicator);
        final float density = getResources().getDisplayMetrics().density;
        // Five density-independent pixels converted to pixels, so at density 2.0 the radius is 10.
        indicator.setRadius(5 * density);
        // Taken when the view is created, before any detail response has filled the list.
        NUM_PAGES = eventsImageList.size();
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                // Records the last selected page in the static field that all instances share.
                currentPage = pos;
            }
        });

    }
}

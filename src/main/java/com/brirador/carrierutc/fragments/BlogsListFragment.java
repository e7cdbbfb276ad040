/*
 * Shows the posts of one blog category in a paged list. Rows can be tapped to open the post, or
 * used to share it on Facebook. onCreateView sets up the RecyclerView and adapter over blogsList,
 * resets the list and installs an endless scroll listener, then requests page "1". Each page that
 * arrives is appended to blogsList, and scrolling near the end asks for the next page through the
 * same getBlogsList method. A small progress bar is shown during each request, and a no-record
 * label appears only when the first results leave the list empty.
 */
package com.brirador.carrierutc.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.adapter.BlogsListAdapter;
import com.brirador.carrierutc.connection.ApiInterFace;
import com.brirador.carrierutc.connection.BaseUrl;
import com.brirador.carrierutc.listeners.EndlessRecyclerViewScrollListener;
import com.brirador.carrierutc.models.BaseResponse;
import com.brirador.carrierutc.models.Blogs.BlogsList.BlogsListModel;
import com.brirador.carrierutc.models.Blogs.BlogsList.BlogsListPostData;
import com.brirador.carrierutc.models.Blogs.BlogsList.BlogsListResponce;
import com.brirador.carrierutc.utils.MySingleton;
import com.brirador.carrierutc.utils.RecyclerViewSpaceItemDecorator;
import com.brirador.carrierutc.utils.qb.AppUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlogsListFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "BlogsListFragment";
    /**
     * Bundle keys for the category id and the category title; the title is used for both the
     * header and analytics.
     */
    public static final String EXTRA_BLOGS_ID = "blogsId";
    public static final String EXTRA_BLOGS_title = "blog title";


    private ApiInterFace apiService = BaseUrl.getClient().create(ApiInterFace.class);
    /**
     * Holds only the most recent page request, because each getBlogsList call replaces it.
     */
    private Call<BaseResponse<BlogsListResponce>> baseResponseCall;
    private ImageView ivRightAction;
    private ImageView ivLeftAction;
    private TextView tvTitle;
    /**
     * Created with the fragment, not with its view. It survives a view rebuild, which is why
     * resetRecyclerState clears it before page 1 is loaded again.
     */
    private ArrayList<BlogsListModel> blogsList = new ArrayList<>();
    private BlogsListAdapter blogsListAdapter;
    private LinearLayoutManager mLayoutManager;
    private ContentLoadingProgressBar contentLoadingProgressBar;
    private TextView tv_no_record;
    /**
     * An empty string if the argument is missing, and sent as-is with every page request.
     */
    private String blogsCategoryId = "";
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    private RecyclerView blogsRecyclerView;

    public static BlogsListFragment newInstance(String categoryId, String blogTitle) {
        Bundle args = new Bundle();
        args.putString(EXTRA_BLOGS_ID, categoryId);
        args.putString(EXTRA_BLOGS_title, blogTitle);
        BlogsListFragment fragment = new BlogsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the category id and creates the Facebook callback manager and share dialog, once for
     * each fragment instance, before any row can be tapped.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        blogsCategoryId = getArguments().getString(EXTRA_BLOGS_ID, "");
        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blogs_list, container, false);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(getArguments().getString(EXTRA_BLOGS_title, ""));
        ivLeftAction = view.findViewById(R.id.ivLeftAction);
        ivLeftAction.setOnClickListener(this);
        ivRightAction = view.findViewById(R.id.ivRightAction);
        ivRightAction.setVisibility(View.GONE);
        tv_no_record = view.findViewById(R.id.tv_no_record);
        contentLoadingProgressBar = view.findViewById(R.id.contentLoadingProgressBar);
        mLayoutManager = new LinearLayoutManager(getContext());
        blogsRecyclerView = view.findViewById(R.id.recyclerView);
        blogsRecyclerView.setLayoutManager(mLayoutManager);
        blogsRecyclerView.addItemDecoration(new RecyclerViewSpaceItemDecorator(1, 16, false));

        // Both listener fields are instance-field initializers, so they are already set when the
        // adapter receives them here.
        blogsListAdapter = new BlogsListAdapter(getActivity(), blogsList, iClickListener, iClickfacebookListener);
        blogsRecyclerView.setAdapter(blogsListAdapter);
        // Must run after mLayoutManager and blogsRecyclerView are assigned, because setListener
        // uses both.
        resetRecyclerState();

        // Paging starts at page "1"; later pages come only from the scroll listener's onLoadMore.
        getBlogsList("1");

        return view;
    }


    /**
     * Shows the progress bar and posts the category id with the page number as strings. Pages are
     * appended in the order their responses arrive, not in page order.
     */
    public void getBlogsList(String page) {
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
        BlogsListPostData blogsListPostData = new BlogsListPostData(blogsCategoryId, page);
        baseResponseCall = apiService.getBlogsList(blogsListPostData);
        baseResponseCall.enqueue(new Callback<BaseResponse<BlogsListResponce>>() {
            @Override
            public void onResponse(Call<BaseResponse<BlogsListResponce>> call, Response<BaseResponse<BlogsListResponce>> response) {
                // The bar is hidden before the context check, so it does not stay visible after
                // detach.
                contentLoadingProgressBar.setVisibility(View.GONE);

                if (getContext() == null) {
                    return;
                }
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        // An empty page shows the no-record label only while the list has no
                        // rows; after earlier pages it just ends the list.
                        if (response.body().getPayload().getBlogs().size() > 0) {
                            tv_no_record.setVisibility(View.GONE);
                            blogsList.addAll(response.body().getPayload().getBlogs());
                            blogsListAdapter.notifyDataSetChanged();
                        } else if (blogsList.isEmpty()) {
                            tv_no_record.setVisibility(View.VISIBLE);

                        }


                    } else {
                        // A non-200 status shows the server's message and leaves the list
                        // untouched.
                        AppUtils.showToastShort(getContext(), response.body().getMessage());
                    }
                } else {
                    // A null body, for example from an HTTP error response, shows a generic
                    // server-error toast.
                    AppUtils.showToastShort(getActivity(), "Server error,  Please try again later");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BlogsListResponce>> call, Throwable t) {
                contentLoadingProgressBar.setVisibility(View.GONE);
                if (getContext() != null)
                    AppUtils.showToastShort(getContext(), "Please check your internet connection");
            }
        });
    }

    /**
     * Removes the previous scroll listener before adding the new one, so only one is attached and
     * pages are not requested twice. blogsRecyclerView must already be assigned.
     */
    private EndlessRecyclerViewScrollListener setListener(final LinearLayoutManager linearLayoutManager) {
        if (endlessRecyclerViewScrollListener != null) {
            blogsRecyclerView.removeOnScrollListener(endlessRecyclerViewScrollListener);
        }

        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Forwards whatever page number the scroll listener computes, converted to the
                // string form the request expects.
                getBlogsList(String.valueOf(page));
            }
        };
        blogsRecyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
        return endlessRecyclerViewScrollListener;
    }


    /**
     * Empties the shared list, refreshes the adapter if one exists, and installs a new scroll
     * listener bound to mLayoutManager. Together these restart paging from a clean state.
     */
    private void resetRecyclerState() {
        if (blogsList != null) {
            blogsList.clear();
        }

        if (blogsListAdapter != null) {
            blogsListAdapter.notifyDataSetChanged();
        }

        setListener(mLayoutManager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeftAction: {
                ((HomeActivity) getContext()).popFragment();
                break;
            }

        }
    }

    /**
     * The tapped position indexes blogsList, and that row's id opens the detail screen; the host
     * must be a HomeActivity.
     */
    private BlogsListAdapter.IClickListener iClickListener = new BlogsListAdapter.IClickListener() {
        @Override
        public void onItemClick(View v, int pos) {
            ((HomeActivity) getContext()).pushFragment(BlogsDetailsFragment.newInstance(blogsList.get(pos).getId()));
        }
    };

    private static final int REQUEST_VIDEO_CODE = 1000;
    /**
     * Registers the share callback on the shared dialog on every tap, then shares the tapped row
     * if the Facebook app is installed.
     */
    private BlogsListAdapter.IClickfacebookListener iClickfacebookListener = new BlogsListAdapter.IClickfacebookListener() {
        @Override
        public void onItemClick(View view, int pos) {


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

            // NameNotFoundException from this lookup means the app is absent, and control jumps to
            // the store fallback.
            try {
                //Check if facebook app is installed in user's phone
                getActivity().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                // Uses the row's image URL as the link and its heading and description as the
                // title and text. pos must still be a valid index into blogsList.
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(blogsList.get(pos).getEvent_image()))
                        .setContentDescription(
                                blogsList.get(pos).getDescription())
                        .setContentTitle(blogsList.get(pos).getHeading())
                        .build();

                // The dialog opens only when the SDK can show link content; otherwise nothing
                // happens.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    shareDialog.show(linkContent);
                }

            } catch (PackageManager.NameNotFoundException e) {
                // Opens the app's store page instead; if no activity can handle it, nothing is
                // done.
                try {
                    //If Not, open fb play store page
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
                } catch (ActivityNotFoundException anfe) {
                }
            }

        }
    };

    /**
     * The screen name sent to analytics includes the category title, so each category is tracked
     * separately.
     */
    @Override
    public void onResume() {
        super.onResume();
        MySingleton.getInstance().trackScreenView("Blog list of Category - " + getArguments().getString(EXTRA_BLOGS_title, ""));
    }
}

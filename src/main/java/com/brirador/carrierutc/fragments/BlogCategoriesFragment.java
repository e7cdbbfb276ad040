/*
 * Shows a vertical list of blog categories and opens the posts of the category the user taps. When
 * the view is created, the fragment sets up the header and the RecyclerView, then fetches the
 * categories through the Retrofit service if a connection is available. The response is appended
 * to the static list that the adapter renders, and the adapter is notified. While the request
 * runs, a blocking progress dialog is shown; the fragment dismisses it when the request ends or
 * when it is detached from its activity.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.adapter.BlogsCategoriesAdapter;
import com.brirador.carrierutc.connection.ApiInterFace;
import com.brirador.carrierutc.connection.BaseUrl;
import com.brirador.carrierutc.models.Blogs.BlogsCategoriesPayload;
import com.brirador.carrierutc.models.Blogs.BlogsCategoriesResponce;
import com.brirador.carrierutc.utils.MySingleton;
import com.brirador.carrierutc.utils.qb.AppUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlogCategoriesFragment extends Fragment implements View.OnClickListener {
    /**
     * A Retrofit implementation of the API interface is built for each fragment instance, from the
     * shared client.
     */
    private ApiInterFace apiService = BaseUrl.getClient().create(ApiInterFace.class);

    private TextView tvTitle;
    private ImageView ivRightAction,ivLeftAction;
     private ProgressDialog pd;

      private RecyclerView blogs_recycler;
     private BlogsCategoriesAdapter blogadapter;
    /**
     * Static, so every instance shares one list. onCreateView replaces it with a new empty list,
     * so the adapter and the click handler must both read this same field.
     */
    public static ArrayList<BlogsCategoriesPayload> blogArrayList;

    /**
     * No arguments are stored, but the empty Bundle still gives getArguments() a non-null value.
     */
    public static BlogCategoriesFragment newInstance() {
        Bundle args = new Bundle();
        BlogCategoriesFragment fragment = new BlogCategoriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blog_categories, container, false);
        blogArrayList= new ArrayList<>();
        ivLeftAction = view.findViewById(R.id.ivLeftAction);
        ivLeftAction.setVisibility(View.INVISIBLE);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.str_articles));
        tvTitle.setTextColor(Color.BLACK);
        ivRightAction = view.findViewById(R.id.ivRightAction);

          ivRightAction.setVisibility(View.INVISIBLE);
        ivRightAction.setOnClickListener(this);

        blogs_recycler= view.findViewById(R.id.blogs_recycler);

        // The tapped position indexes straight into blogArrayList. It opens the post list with
        // that category's id and name, and the host activity must be a HomeActivity for the cast
        // to work.
        blogadapter = new BlogsCategoriesAdapter(getActivity(), blogArrayList, new BlogsCategoriesAdapter.IClickListener() {
            @Override
            public void onItemClick(View v, int pos) {

                ((HomeActivity) getContext()).pushFragment(BlogsListFragment.newInstance(blogArrayList.get(pos).getId(),blogArrayList.get(pos).getName()));

            }
        });
        blogs_recycler.setAdapter(blogadapter);
        blogs_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
         // The categories are fetched only when a connection is available; offline, the user sees
         // a toast and the list stays empty. The list is cleared before the fetch so that the
         // response is the only content.
         if (AppUtils.isConnectionAvailable(getActivity())) {


            blogArrayList.clear();

            getBlogCategoriesList();


        } else {
            AppUtils.showToastShort(getActivity(), "Please check your internet connection");
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MySingleton.getInstance().trackScreenView("BlogCategoryList");
    }

    /**
     * Dismissing the dialog here keeps it from outliving the activity if the fragment leaves
     * before the request ends.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (pd != null)
            pd.dismiss();
    }

    /**
     * Shows a progress dialog that a touch outside cannot dismiss, then queues the request
     * asynchronously. The callbacks run later, possibly after the fragment has been detached.
     */
    public void getBlogCategoriesList() {

        pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        Call<BlogsCategoriesResponce> call = apiService.getBlogCategories();
        call.enqueue(new Callback<BlogsCategoriesResponce>() {
            @Override
            public void onResponse(Call<BlogsCategoriesResponce> call, Response<BlogsCategoriesResponce> response) {

                // The dialog is dismissed before the context check, so it closes even when the
                // fragment is gone. In that case the UI is not touched.
                pd.dismiss();
                if (getContext() == null) {
                    return;
                }
                if (response.body() != null) {
                    // The status is compared as the string "200". Any other status shows the
                    // server's message, and a null body does nothing at all.
                    if (response.body().getStatus().equals("200")) {

                        // An empty payload leaves the list and adapter unchanged, so the screen
                        // simply stays blank.
                        if (response.body().getPayload().size() > 0) {
                            blogArrayList.addAll(response.body().getPayload());
                            blogadapter.notifyDataSetChanged();

                        }
                    } else {
                        AppUtils.showToastShort(getActivity(), response.body().getMessage().toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<BlogsCategoriesResponce> call, Throwable t) {
                pd.dismiss();
                if (getContext() != null)
                    AppUtils.showToastShort(getContext(), "Please check your internet connection");
            }
        });
    }


    /**
     * Routes header taps. The left action pops the back stack, and the right action opens the blog
     * search; both need a HomeActivity host.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeftAction: {
                ((HomeActivity) getContext()).popFragment();
                break;
            }
            case R.id.ivRightAction: {
                ((HomeActivity) getContext()).pushFragment(SearchBlogsFragment.newInstance());
                break;
            }

        }
    }
}

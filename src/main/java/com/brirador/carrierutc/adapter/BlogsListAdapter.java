/*
 * Fills RecyclerView rows with a blog's heading, creation date and image, and sends two kinds of
 * tap to separate callbacks: one for the whole row and one for its Facebook icon. Each bind looks
 * up the model by position, loads the image through Glide after passing its URL through
 * AppUtils.replaceURLBaseWithIpString, and installs fresh click handlers. Both callbacks receive
 * the row's current adapter position, which indexes the same list.
 */
package com.brirador.carrierutc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brirador.carrierutc.R;
import com.brirador.carrierutc.models.Blogs.BlogsList.BlogsListModel;
import com.brirador.carrierutc.utils.qb.AppUtils;

import java.util.ArrayList;

/**
 * Blogs of one category: heading, date and image. A row tap and the row's Facebook icon each go
 * to their own listener with the row's position.
 */
public class BlogsListAdapter extends RecyclerView.Adapter<BlogsListAdapter.ViewHolder> {

    public interface IClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Has the same signature as IClickListener but is a distinct type, so the caller passes two
     * independent handlers.
     */
    public interface IClickfacebookListener {
        void onItemClick(View v, int position);
    }

    private Context context;
    private ArrayList<BlogsListModel> list;
    private IClickListener listener;
    private IClickfacebookListener facebookListener;

    public BlogsListAdapter(Context context, ArrayList<BlogsListModel> list, IClickListener listener,
                            IClickfacebookListener facebookListener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.facebookListener = facebookListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_blogs_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BlogsListModel blog = list.get(position);
        holder.tvHeading.setText(blog.getHeading());
        holder.tvDate.setText(blog.getCreate_date());
        // Glide cancels any earlier load into ivBlog when a new one starts, so a recycled row
        // shows this blog's image and not the one it held before.
        Glide.with(context).load(AppUtils.replaceURLBaseWithIpString(blog.getEvent_image())).into(holder.ivBlog);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        // The icon sits inside the row, and its own listener consumes the tap, so tapping it
        // reaches facebookListener and not the row listener.
        holder.ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                facebookListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBlog;
        TextView tvHeading;
        TextView tvDate;
        ImageView ivFacebook;

        ViewHolder(View itemView) {
            super(itemView);
            ivBlog = itemView.findViewById(R.id.ivBlog);
            tvHeading = itemView.findViewById(R.id.tvHeading);
            tvDate = itemView.findViewById(R.id.tvDate);
            ivFacebook = itemView.findViewById(R.id.ivFacebook);
        }
    }
}

/*
 * Binds blog search results into RecyclerView rows that each show a blog's heading, and passes a
 * tapped row's position to the callback. That position indexes the same list the caller passed in.
 * The adapter reads that list on every bind and count, so the caller changes the results by
 * editing the list and notifying the adapter.
 */
package com.brirador.carrierutc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.models.Blogs.BlogsSearch.BlogsSearchModel;

import java.util.ArrayList;

/**
 * Blog search results in SearchBlogsFragment: the heading of each blog.
 */
public class SearchBlogsAdapter extends RecyclerView.Adapter<SearchBlogsAdapter.ViewHolder> {

    public interface IClickListener {
        void onItemClick(View v, int position);
    }

    private Context context;
    private ArrayList<BlogsSearchModel> list;
    private IClickListener listener;

    public SearchBlogsAdapter(Context context, ArrayList<BlogsSearchModel> list, IClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_search_blogs, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvHeading.setText(list.get(position).getHeading());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading getAdapterPosition here, and not the bound position, keeps the index
                // right after the list changes; for a row being removed it is NO_POSITION (-1).
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeading;

        ViewHolder(View itemView) {
            super(itemView);
            tvHeading = itemView.findViewById(R.id.tvHeading);
        }
    }
}

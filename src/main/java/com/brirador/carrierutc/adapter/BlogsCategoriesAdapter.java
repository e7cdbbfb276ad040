/*
 * Binds a list of blog categories into RecyclerView rows that each show a category name, and
 * reports taps through a callback. RecyclerView calls onCreateViewHolder to inflate a row, then
 * onBindViewHolder to fill it and attach its click handler. getItemCount bounds the positions it
 * asks for. The list is kept by reference, so changes to it show only after the owner notifies the
 * adapter.
 */
package com.brirador.carrierutc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.models.Blogs.BlogsCategoriesPayload;

import java.util.ArrayList;

/**
 * Lists blog categories by name; a tap hands the row's position to the listener.
 */
public class BlogsCategoriesAdapter extends RecyclerView.Adapter<BlogsCategoriesAdapter.ViewHolder> {

    /**
     * Callback for row taps; position indexes the same list that was passed to the constructor.
     */
    public interface IClickListener {
        void onItemClick(View v, int position);
    }

    private Context context;
    private ArrayList<BlogsCategoriesPayload> list;
    private IClickListener listener;

    public BlogsCategoriesAdapter(Context context, ArrayList<BlogsCategoriesPayload> list, IClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_blogs_categories, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays correct after rows move; while the row is being removed it can be
                // RecyclerView.NO_POSITION (-1).
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}

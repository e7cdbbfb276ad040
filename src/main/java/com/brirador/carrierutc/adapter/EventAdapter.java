/*
 * Binds event search results into RecyclerView rows that show each event's heading and date, and
 * reports a tapped row's position to the callback. Rows are inflated once for each holder and
 * refilled on every bind. The click handler is replaced on each bind, so it always belongs to the
 * holder that now shows the row.
 */
package com.brirador.carrierutc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.models.EventModel;

import java.util.ArrayList;

/**
 * Event search results in SearchEventsFragment: heading and date of each event.
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {

    public interface IClickListener {
        void onItemClick(View v, int position);
    }

    private Context context;
    private ArrayList<EventModel> list;
    private IClickListener listener;

    public EventAdapter(Context context, ArrayList<EventModel> list, IClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_event, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        EventModel event = list.get(position);
        holder.tvHeading.setText(event.getHeading());
        holder.tvDate.setText(event.getEvent_date());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is resolved when the tap happens, which keeps it correct after
                // inserts or removals above the row; it is NO_POSITION (-1) if the row is being
                // removed.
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
        TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            tvHeading = itemView.findViewById(R.id.tvHeading);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}

/*
 * Binds events into card rows that show the heading, the date and the first of each event's
 * images, and reports a tapped row's position through RecyclerViewClickListener. The list is typed
 * ArrayList<? extends EventTabUpComingData>, so PastEventAdapter can pass a list of
 * EventTabPastEventData and reuse the same binding. The wildcard keeps the adapter from adding
 * elements; it only calls get and size.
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
import com.brirador.carrierutc.models.eventTab.EventTabUpComingData;
import com.brirador.carrierutc.utils.qb.AppUtils;

import java.util.ArrayList;

/**
 * Upcoming events in EventsFragment: heading, date and the first image of each. PastEventAdapter
 * shows the past ones in the same rows.
 */
public class UpcomingEventAdapter extends RecyclerView.Adapter<UpcomingEventAdapter.ViewHolder> {

    public interface RecyclerViewClickListener {
        void onClick(View v, int position);
    }

    private Context context;
    private ArrayList<? extends EventTabUpComingData> list;
    private RecyclerViewClickListener listener;

    public UpcomingEventAdapter(Context context, ArrayList<? extends EventTabUpComingData> list, RecyclerViewClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_event_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        EventTabUpComingData event = list.get(position);
        holder.tvHeading.setText(event.getHeading());
        holder.tvDate.setText(event.getEvent_date());
        // With no image the view is cleared, so a recycled row does not keep an old picture.
        String url = event.getEvent_image() == null || event.getEvent_image().isEmpty() ? null
                : AppUtils.replaceURLBaseWithIpString(event.getEvent_image().get(0));
        // Images ["a.jpg", "b.jpg"] load only the rewritten "a.jpg", and an event with several
        // images shows just its first here; a null or empty image list both give url = null.
        Glide.with(context).load(url).into(holder.ivEvent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This listener's method is onClick, unlike the onItemClick of the other adapters.
                // The position is read when the tap happens and is NO_POSITION (-1) while the row
                // is being removed.
                listener.onClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivEvent;
        TextView tvHeading;
        TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            ivEvent = itemView.findViewById(R.id.ivEvent);
            tvHeading = itemView.findViewById(R.id.tvHeading);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}

package com.brirador.carrierutc.adapter;

import android.content.Context;

import com.brirador.carrierutc.models.eventTab.EventTabPastEventData;

import java.util.ArrayList;

/**
 * Past events in EventsFragment, in the same rows as the upcoming ones.
 */
public class PastEventAdapter extends UpcomingEventAdapter {

    public PastEventAdapter(Context context, ArrayList<EventTabPastEventData> list, RecyclerViewClickListener listener) {
        super(context, list, listener);
    }
}

/*
 * Fills one RecyclerView row for each day with the day label and its PM value, and paints the
 * whole row in the colour that the day's data supplies. Binding reads all three fields from the
 * model at the given position, and there is no click handling.
 */
package com.brirador.carrierutc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.models.pmHistoryDetail.PollutionPmDataDaywise;

import java.util.ArrayList;

/**
 * One PM reading a day in PMHistoryFragment: the day and its value on the day's colour.
 */
public class PmDayHistoryAdapter extends RecyclerView.Adapter<PmDayHistoryAdapter.ViewHolder> {

    private Context context;
    private ArrayList<PollutionPmDataDaywise> list;

    public PmDayHistoryAdapter(Context context, ArrayList<PollutionPmDataDaywise> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_pm_day_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind sets the background again, so a recycled row never keeps the previous day's
        // colour. A colour such as "FF0000" becomes "#FF0000"; text that Color.parseColor cannot
        // read, null included, makes it throw IllegalArgumentException during binding.
        PollutionPmDataDaywise day = list.get(position);
        holder.tvDay.setText(day.getDay());
        holder.tvValue.setText(day.getValue());
        // The colour comes as hex without '#'.
        holder.itemView.setBackgroundColor(Color.parseColor("#" + day.getColor()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDay;
        TextView tvValue;

        ViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tvDay);
            tvValue = itemView.findViewById(R.id.tvValue);
        }
    }
}

/*
 * Shows each health precaution's text as one RecyclerView row, with no click handling.
 * RecyclerView inflates row_health_precaution for each new holder, then binds by setting the text
 * for the position it asks for; getItemCount is the list size, so an empty list shows no rows.
 */
package com.brirador.carrierutc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.models.HealthPrecaution;

import java.util.ArrayList;

/**
 * Shows the text of each health precaution in AirQualityFragment's horizontal list.
 */
public class HealthPrecautionAdapter extends RecyclerView.Adapter<HealthPrecautionAdapter.ViewHolder> {

    private Context context;
    private ArrayList<HealthPrecaution> list;

    public HealthPrecautionAdapter(Context context, ArrayList<HealthPrecaution> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_health_precaution, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the text is set, so everything else about the row comes from the layout and is the
        // same for every precaution.
        holder.tvPrecaution.setText(list.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrecaution;

        ViewHolder(View itemView) {
            super(itemView);
            tvPrecaution = itemView.findViewById(R.id.tvPrecaution);
        }
    }
}

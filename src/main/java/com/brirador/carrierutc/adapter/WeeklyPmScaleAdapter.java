package com.brirador.carrierutc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.models.pmHistoryDetail.WeeklyPollutionPmScaleData;

import java.util.ArrayList;

/**
 * The PM scale in PMHistoryFragment, one column a row: PM2.5 range, PM10 range and result on the
 * row's colour. The header row the fragment puts at index 0 is shown the same way.
 */
public class WeeklyPmScaleAdapter extends RecyclerView.Adapter<WeeklyPmScaleAdapter.ViewHolder> {

    private Context context;
    private ArrayList<WeeklyPollutionPmScaleData> list;

    public WeeklyPmScaleAdapter(Context context, ArrayList<WeeklyPollutionPmScaleData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_weekly_pm_scale, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WeeklyPollutionPmScaleData scale = list.get(position);
        holder.tvPm25.setText(scale.getPm25());
        holder.tvPm10.setText(scale.getPm10());
        holder.tvResult.setText(scale.getResult());
        // The colour comes as hex without '#'.
        holder.itemView.setBackgroundColor(Color.parseColor("#" + scale.getColor()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPm25;
        TextView tvPm10;
        TextView tvResult;

        ViewHolder(View itemView) {
            super(itemView);
            tvPm25 = itemView.findViewById(R.id.tvPm25);
            tvPm10 = itemView.findViewById(R.id.tvPm10);
            tvResult = itemView.findViewById(R.id.tvResult);
        }
    }
}

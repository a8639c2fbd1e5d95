package com.example.jawad.khateblab.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jawad.khateblab.Classes.Rangetest;
import com.example.jawad.khateblab.R;

import java.util.List;

/**
 * Read-only rows of reference ranges, with a name, low and high value, sex and age span. Rows have
 * no click handling.
 */
public class RangetestAdapter extends RecyclerView.Adapter<RangetestAdapter.PrayViewHolder> {
    List<Rangetest> analysislist;
    Context context;


    public RangetestAdapter(Context context, List<Rangetest> analysislist) {
        this.context = context;
        this.analysislist = analysislist;
    }

    @Override
    public PrayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rangetestitem_layout, parent, false);
        return new PrayViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PrayViewHolder holder, int position) {
        Rangetest ptm = analysislist.get(position);
        holder.RangeName.setText(ptm.getRangeName());
        // Each value goes straight into its TextView without any formatting.
        holder.LowValue.setText(ptm.getLowValue());
        holder.HighValue.setText(ptm.getHighValue());
        holder.Rsex.setText(ptm.getRsex());
        holder.Startage.setText(ptm.getStartage());
        holder.Endage.setText(ptm.getEndage());
    }

    @Override
    public void onViewDetachedFromWindow(PrayViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }


    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return analysislist == null ? 0 : analysislist.size();
    }

    public class PrayViewHolder extends RecyclerView.ViewHolder {

        TextView RangeName;
        TextView LowValue;
        TextView HighValue;
        TextView Rsex;
        TextView Startage;
        TextView Endage;

        public PrayViewHolder(View view) {
            super(view);
            RangeName = (TextView) view.findViewById(R.id.RangeName);
            LowValue = (TextView) view.findViewById(R.id.LowValue);
            HighValue = (TextView) view.findViewById(R.id.HighValue);
            Rsex = (TextView) view.findViewById(R.id.Rsex);
            Startage = (TextView) view.findViewById(R.id.Startage);
            Endage = (TextView) view.findViewById(R.id.Endage);

        }
    }
}

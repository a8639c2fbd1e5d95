/*
 * Shows a read-only list of Rangetest entries, one row each with range name, low and high value,
 * sex, and start and end age. It sets no click handler and has no filter, so the list passed to
 * the constructor is the only data it binds.
 */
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

public class RangetestAdapter extends RecyclerView.Adapter<RangetestAdapter.RangetestViewHolder> {
    /**
     * Held by reference; a null list reads as empty in getItemCount.
     */
    List<Rangetest> rangetestList;
    Context context;


    public RangetestAdapter(Context context, List<Rangetest> rangetestList) {
        this.context = context;
        this.rangetestList = rangetestList;
    }

    @Override
    public RangetestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rangetestitem_layout, parent, false);
        return new RangetestViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RangetestViewHolder holder, int position) {
        // Each getter result goes straight into setText with no formatting, so values appear
        // exactly as the Rangetest holds them.
        Rangetest rangetest = rangetestList.get(position);
        holder.RangeName.setText(rangetest.getRangeName());
        holder.LowValue.setText(rangetest.getLowValue());
        holder.HighValue.setText(rangetest.getHighValue());
        holder.Rsex.setText(rangetest.getRsex());
        holder.Startage.setText(rangetest.getStartage());
        holder.Endage.setText(rangetest.getEndage());
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    @Override
    public void onViewDetachedFromWindow(RangetestViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }


    @Override
    public int getItemCount() {
        return rangetestList == null ? 0 : rangetestList.size();
    }

    public class RangetestViewHolder extends RecyclerView.ViewHolder {

        TextView RangeName;
        TextView LowValue;
        TextView HighValue;
        TextView Rsex;
        TextView Startage;
        TextView Endage;

        /**
         * All six views are looked up once per holder, so binding does no view searches.
         */
        public RangetestViewHolder(View view) {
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

/*
 * Header row holder for the expandable date list; it caches the single text view that
 * AnalysisDateAdapter fills with a command date.
 */
package com.example.jawad.khateblab.Adapters;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.example.jawad.khateblab.R;

class DateParentViewHolder extends ParentViewHolder {
    public TextView dateTextView;

    public DateParentViewHolder(View itemView) {
        super(itemView);
        dateTextView = (TextView) itemView.findViewById(R.id.Analysisdate);

    }

}

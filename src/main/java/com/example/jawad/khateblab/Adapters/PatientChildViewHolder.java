/*
 * Child row holder for the expandable date list, caching the text view that AnalysisDateAdapter
 * fills with a patient name.
 */
package com.example.jawad.khateblab.Adapters;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.example.jawad.khateblab.R;

class PatientChildViewHolder extends ChildViewHolder {
    public TextView PatText;

    public PatientChildViewHolder(View itemView) {
        super(itemView);
        PatText = (TextView) itemView.findViewById(R.id.Prayname);

    }

}

/*
 * Feeds an expandable list in which each AnalysisDate is a header row showing its command date and
 * its Analysis children are rows showing patient names. The library's generic parameters tie the
 * parent and child types to their holders. The library base class decides which positions are
 * headers and which are children. Tapping a child opens LabDetailActivity with the same CommandId
 * and PatName extras that AnalysisAdapter sends.
 */
package com.example.jawad.khateblab.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.example.jawad.khateblab.Activities.LabDetailActivity;
import com.example.jawad.khateblab.Classes.Analysis;
import com.example.jawad.khateblab.Classes.AnalysisDate;
import com.example.jawad.khateblab.R;

import java.util.List;

public class AnalysisDateAdapter extends ExpandableRecyclerAdapter<AnalysisDate, Analysis, DateParentViewHolder, PatientChildViewHolder> {
    LayoutInflater mInflater;
    Context context;

    /**
     * The parent list goes to the library base class. The inflater is built once from the context
     * and reused for every header and child row.
     */
    public AnalysisDateAdapter(Context context, @NonNull List<AnalysisDate> parentItemList) {
        super(parentItemList);
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @NonNull
    @Override
    public DateParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.analysisdateparent_layout, parentViewGroup, false);
        return new DateParentViewHolder(view);
    }

    @NonNull
    @Override
    public PatientChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.analysisdatechild_layout, childViewGroup, false);
        return new PatientChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(@NonNull DateParentViewHolder parentViewHolder, int parentPosition, @NonNull AnalysisDate parent) {
        parentViewHolder.dateTextView.setText(parent.getCommandDate());
    }

    @Override
    public void onBindChildViewHolder(@NonNull PatientChildViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull Analysis child) {
        childViewHolder.PatText.setText(child.getPatName());
        childViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LabDetailActivity.class);
                // Set so the launch works when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("CommandId", child.getCommandId());
                intent.putExtra("PatName", child.getPatName());
                context.startActivity(intent);
            }
        });

    }
}

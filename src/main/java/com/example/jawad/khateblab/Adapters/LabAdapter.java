/*
 * Lists labs by name. Tapping one saves that lab's id as the current client in
 * MyApplication.persharedUtil and opens MainActivity. Its filter works like AnalysisAdapter's: it
 * searches a snapshot of the full list, taken on first use, case-insensitively by lab name. It
 * replaces the shown list with the matches and tells the hosting LabsListActivity to show results
 * or its empty state.
 */
package com.example.jawad.khateblab.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import com.example.jawad.khateblab.Activities.LabsListActivity;
import com.example.jawad.khateblab.Activities.MainActivity;
import com.example.jawad.khateblab.Classes.ConnectionState;
import com.example.jawad.khateblab.Classes.Lab;
import com.example.jawad.khateblab.MyApplication;
import com.example.jawad.khateblab.R;

import java.util.List;
import java.util.Vector;

public class LabAdapter extends RecyclerView.Adapter<LabAdapter.LabViewHolder> {
    List<Lab> labList;
    Context context;
    /**
     * Snapshot of the full list, taken from labList on the first filter call and kept so each
     * query searches all labs.
     */
    List<Lab> searchlist;


    public LabAdapter(Context context, List<Lab> labList) {
        this.context = context;
        this.labList = labList;
    }

    @Override
    public LabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lab_item, parent, false);

        return new LabViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LabViewHolder holder, int position) {
        final Lab lab = labList.get(position);
        holder.labName.setText(lab.getLabName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before starting, so the stored client already names this lab when
                // MainActivity starts. The big-client value set at sign-in is left untouched.
                MyApplication.persharedUtil.setClient(lab.getLabID());
                Intent intent = new Intent(context, MainActivity.class);
                // Required when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(LabViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }


    @Override
    public int getItemCount() {
        return labList == null ? 0 : labList.size();
    }


    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults oReturn = new FilterResults();
                List<Lab> results = new Vector<>();


                if (searchlist == null)
                    searchlist = labList;

                // A null query leaves values null and count 0. That shows the empty state and sets
                // labList to null, and getItemCount then reports 0. A query of "" keeps every lab.
                if (charSequence != null) {
                    if (searchlist != null && searchlist.size() > 0) {
                        for (final Lab lab : searchlist)
                            if ((lab.getLabName().toLowerCase()).contains(charSequence.toString().toLowerCase()))
                                results.add(lab);
                    }
                    oReturn.values = results;

                    oReturn.count = results.size();
                }


                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {

                    // Throws if context is not a LabsListActivity. The catch below prints it, and
                    // the shown list stays unchanged.
                    LabsListActivity labsListActivity = (LabsListActivity) context;
                    if (filterResults.count > 0)
                        labsListActivity.FlipLayout(ConnectionState.Succesload);
                    else {
                        labsListActivity.FlipLayout(ConnectionState.NoData);
                        labsListActivity.fileList();

                    }
                    labList = (Vector<Lab>) filterResults.values;
                    LabAdapter.this.notifyDataSetChanged();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    public class LabViewHolder extends RecyclerView.ViewHolder {

        TextView labName;

        public LabViewHolder(View view) {
            super(view);
            labName = (TextView) view.findViewById(R.id.labname);
        }
    }
}

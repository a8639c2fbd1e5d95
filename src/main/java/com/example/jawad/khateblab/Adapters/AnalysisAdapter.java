/*
 * Binds Analysis records to rows showing patient name and command date; tapping a row opens
 * LabDetailActivity with that record's command id and patient name. Its filter matches patient
 * names case-insensitively against a snapshot of the list taken on the first filter call. It then
 * swaps the shown list for the matches and tells the hosting MainActivity whether to show data or
 * the empty state. The context must be a MainActivity for filtering to change anything.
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

import com.example.jawad.khateblab.Activities.LabDetailActivity;
import com.example.jawad.khateblab.Activities.MainActivity;
import com.example.jawad.khateblab.Classes.Analysis;
import com.example.jawad.khateblab.Classes.ConnectionState;
import com.example.jawad.khateblab.R;

import java.util.List;
import java.util.Vector;

public class AnalysisAdapter extends RecyclerView.Adapter<AnalysisAdapter.AnalysisViewHolder> {
    List<Analysis> analysislist;
    Context context;
    /**
     * Full list kept for filtering. It is set from analysislist the first time performFiltering
     * runs and left as is afterwards, so later queries search every record rather than the
     * previous matches.
     */
    List<Analysis> searchlist;


    public AnalysisAdapter(Context context, List<Analysis> analysislist) {
        this.context = context;
        this.analysislist = analysislist;
    }

    @Override
    public AnalysisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.analysis_item, parent, false);
        return new AnalysisViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AnalysisViewHolder holder, int position) {
        Analysis analysis = analysislist.get(position);
        holder.title.setText(analysis.getPatName());
        holder.commandDate.setText(analysis.getCommandDate());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LabDetailActivity.class);
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context without this flag throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("CommandId", analysis.getCommandId());
                intent.putExtra("PatName", analysis.getPatName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(AnalysisViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }


    @Override
    public int getItemCount() {
        // A null list, as left by a filter run with a null query, reads as empty.
        return analysislist == null ? 0 : analysislist.size();
    }


    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults oReturn = new FilterResults();
                List<Analysis> results = new Vector<>();


                if (searchlist == null)
                    searchlist = analysislist;

                // A null query leaves values null and count 0, which publishResults treats as no
                // data. An empty string keeps every name, since contains("") is true. For example,
                // "al" keeps both "Ali" and "Khalil".
                if (charSequence != null) {
                    if (searchlist != null && searchlist.size() > 0) {
                        for (final Analysis analysis : searchlist)
                            if ((analysis.getPatName().toLowerCase()).contains(charSequence.toString().toLowerCase()))
                                results.add(analysis);
                    }
                    oReturn.values = results;

                    oReturn.count = results.size();
                }


                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {


                    MainActivity mainActivity = (MainActivity) context;
                    // If the cast fails, the exception is caught and printed before the list is
                    // replaced, so the rows stay as they were.
                    if (filterResults.count > 0)
                        mainActivity.FlipLayout(ConnectionState.Succesload);
                    else {
                        mainActivity.FlipLayout(ConnectionState.NoData);
                        mainActivity.fileList();

                    }
                    // Replacing the bound list changes what getItemCount and onBindViewHolder
                    // read, and notifyDataSetChanged then redraws every row.
                    analysislist = (Vector<Analysis>) filterResults.values;
                    AnalysisAdapter.this.notifyDataSetChanged();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    public class AnalysisViewHolder extends RecyclerView.ViewHolder {

        TextView commandDate;
        TextView title;


        public AnalysisViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.Prayname);
            commandDate = (TextView) view.findViewById(R.id.Praydate);
        }
    }
}

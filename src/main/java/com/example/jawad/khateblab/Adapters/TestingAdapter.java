/*
 * Lists Testing results as rows of test name, result and unit. Tapping a row opens
 * RangeTestActivity, passing the test's id under "testid" and its name under "TestName". The bound
 * list is fixed at construction, and there is no filter.
 */
package com.example.jawad.khateblab.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jawad.khateblab.Activities.RangeTestActivity;
import com.example.jawad.khateblab.Classes.Testing;
import com.example.jawad.khateblab.R;

import java.util.List;

public class TestingAdapter extends RecyclerView.Adapter<TestingAdapter.testingViewHolder> {
    List<Testing> testingList;
    Context context;


    public TestingAdapter(Context context, List<Testing> testingList) {
        this.context = context;
        this.testingList = testingList;
    }

    @Override
    public testingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.testing_item, parent, false);
        return new testingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(testingViewHolder holder, int position) {
        // Captured by the listener below, so each row opens the test bound to it at that moment. A
        // recycled holder gets a fresh listener when it is rebound.
        final Testing testing = testingList.get(position);
        holder.TestName.setText(testing.getTestName());
        holder.TestResult.setText(testing.getTestResult());
        holder.ResultUnit.setText(testing.getResultUnit());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RangeTestActivity.class);
                // Lets the launch work from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("testid", testing.getTestid());
                intent.putExtra("TestName", testing.getTestName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(testingViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return testingList == null ? 0 : testingList.size();
    }

    public class testingViewHolder extends RecyclerView.ViewHolder {

        TextView TestName;
        TextView TestResult;
        TextView ResultUnit;

        /**
         * Views are found once here and reused each time the holder is rebound.
         */
        public testingViewHolder(View view) {
            super(view);
            TestName = (TextView) view.findViewById(R.id.TestName);
            TestResult = (TextView) view.findViewById(R.id.TestResult);
            ResultUnit = (TextView) view.findViewById(R.id.ResultUnit);
        }
    }
}

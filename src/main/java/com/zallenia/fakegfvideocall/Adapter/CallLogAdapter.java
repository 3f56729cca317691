package com.zallenia.fakegfvideocall.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallenia.fakegfvideocall.Model.CallHistory;
import com.zallenia.fakegfvideocall.R;

import java.util.ArrayList;

// The rows of the call history: number, call direction, date and time
public class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapter.ViewHolder> {

    private Context context;
    private ArrayList<CallHistory> callHistories;

    public CallLogAdapter(Context context, ArrayList<CallHistory> callHistories) {
        this.context = context;
        this.callHistories = callHistories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_call_log, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CallHistory callHistory = callHistories.get(position);
        holder.tv_number.setText(callHistory.getNumber());
        holder.tv_dir.setText(callHistory.getDir());
        holder.tv_time.setText(callHistory.getDate() + " " + callHistory.getTime());
    }

    @Override
    public int getItemCount() {
        return callHistories.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_number, tv_dir, tv_time;

        ViewHolder(View view) {
            super(view);
            tv_number = view.findViewById(R.id.tv_number);
            tv_dir = view.findViewById(R.id.tv_dir);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}

package com.zallenia.fakegfvideocall.exit.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.exit.services.AppModel;

import java.util.ArrayList;

// The maker's apps as small icons; a tap opens the app's Play Store page
public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.MyViewHolder> {

    ArrayList<AppModel> appsList;
    Activity activity;
    int rowLayout;

    public AllAppsAdapter(ArrayList<AppModel> appsList, Activity activity) {
        this(appsList, activity, R.layout.row_all_apps);
    }

    AllAppsAdapter(ArrayList<AppModel> appsList, Activity activity, int rowLayout) {
        this.appsList = appsList;
        this.activity = activity;
        this.rowLayout = rowLayout;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AppModel app = appsList.get(position);
        holder.txtAppName.setText(app.getName());
        Picasso.with(activity).load(app.getIcon()).placeholder(R.drawable.ic_launcher).into(holder.imgAppIcon);
        holder.itemView.setOnClickListener(new OpenStoreClickListener(app.getPackageName()));
    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }

    class OpenStoreClickListener implements View.OnClickListener {

        private String packageName;

        OpenStoreClickListener(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public void onClick(View v) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppIcon;
        TextView txtAppName;

        MyViewHolder(View view) {
            super(view);
            imgAppIcon = view.findViewById(R.id.imgAppIcon);
            txtAppName = view.findViewById(R.id.txtAppName);
        }
    }
}

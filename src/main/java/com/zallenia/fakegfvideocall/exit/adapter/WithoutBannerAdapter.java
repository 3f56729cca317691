package com.zallenia.fakegfvideocall.exit.adapter;

import android.app.Activity;

import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.exit.services.AppModel;

import java.util.ArrayList;

// The maker's apps as a list: icon, name and an install label
public class WithoutBannerAdapter extends AllAppsAdapter {

    public WithoutBannerAdapter(ArrayList<AppModel> appsList, Activity activity) {
        super(appsList, activity, R.layout.row_without_banner);
    }
}

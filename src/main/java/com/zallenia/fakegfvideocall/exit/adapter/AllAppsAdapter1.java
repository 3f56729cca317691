package com.zallenia.fakegfvideocall.exit.adapter;

import android.app.Activity;

import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.exit.services.AppModel;

import java.util.ArrayList;

// The maker's apps as a grid of large icons with their names
public class AllAppsAdapter1 extends AllAppsAdapter {

    public AllAppsAdapter1(ArrayList<AppModel> appsList, Activity activity) {
        super(appsList, activity, R.layout.row_all_apps1);
    }
}

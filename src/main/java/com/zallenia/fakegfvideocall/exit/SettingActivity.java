/*
 * Lists the entries of Common.commonAllAppsArrayList in two RecyclerViews, a three-column grid and
 * a vertical list, when the device is online. Offline, it shows a warning dialog whose confirm
 * button closes the screen and starts SettingService. An "Exit Dialog" extra equal to "Exit"
 * reveals ExitMenu. In that menu, Yes just closes the screen, while No returns to DefaultActivity
 * with a slide animation. Back works like No unless the screen is in exit mode.
 */
package com.zallenia.fakegfvideocall.exit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zallenia.fakegfvideocall.Activity.DefaultActivity;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.exit.adapter.AllAppsAdapter1;
import com.zallenia.fakegfvideocall.exit.adapter.WithoutBannerAdapter;
import com.zallenia.fakegfvideocall.exit.services.Common;
import com.zallenia.fakegfvideocall.exit.services.ConnectionDetector;
import com.zallenia.fakegfvideocall.exit.services.SettingService;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {


    RecyclerView horizontal_recycler_view, AllApps_recycler_view;
    LinearLayout ExitMenu;
    TextView btnYes, btnNo;
    /**
     * Screen width in pixels from the default display, written into a static field on every
     * onCreate. This class does not read it.
     */
    public static int displayWidth;
    Display display;
    ConnectionDetector cd;
    WithoutBannerAdapter horizontalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        cd = new ConnectionDetector(this);
        // Online, both lists are filled and the activity held in DefaultActivity.activity is
        // finished, so that static reference must already be set.
        if (cd.isConnectingToInternet()) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                }
            }, 0);
            AllAppWithoutBanner();
            AllAppsData();
            DefaultActivity.activity.finish();
        } else {

            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Network / Internet Problem !")
                    .setContentText("Themes might not work properly!")
                    .setConfirmText("Continue!")
                    .showCancelButton(false)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Confirming dismisses the dialog, closes this screen and then starts
                            // SettingService.
                            sDialog.cancel();
                            finish();
                            startService(new Intent(SettingActivity.this, SettingService.class));
                        }
                    })
                    .show();

        }

        ExitMenu = findViewById(R.id.ExitMenu);
        btnYes = findViewById(R.id.btnYes);
        btnNo = findViewById(R.id.btnNo);
        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);
        try {
            // Without the "Exit Dialog" extra, getStringExtra returns null and equals throws. The
            // catch then leaves ExitMenu at its layout visibility.
            if(getIntent().getStringExtra("Exit Dialog").equals("Exit")){
                ExitMenu.setVisibility(View.VISIBLE);
            }
        }catch (Exception E){
            E.printStackTrace();

        }
    }


    private void AllAppsData() {
        horizontal_recycler_view = findViewById(R.id.horizontal_recycler_view);
        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SettingActivity.this, 3, GridLayoutManager.VERTICAL, false);
        horizontal_recycler_view.setLayoutManager(gridLayoutManager);
        // If the shared list is empty, no adapter is set and the grid stays blank.
        if (Common.commonAllAppsArrayList.size() > 0) {
            AllAppsAdapter1 doubleAdapter = new AllAppsAdapter1(Common.commonAllAppsArrayList, this);
            horizontal_recycler_view.setAdapter(doubleAdapter);
        }
    }

    private void AllAppWithoutBanner() {
        AllApps_recycler_view = findViewById(R.id.AllApps_recycler_view);
        if (Common.commonAllAppsArrayList.size() > 0) {
            horizontalAdapter = new WithoutBannerAdapter(Common.commonAllAppsArrayList, SettingActivity.this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            AllApps_recycler_view.setLayoutManager(linearLayoutManager);
            AllApps_recycler_view.setAdapter(horizontalAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // A missing extra makes this throw as well. The catch only logs, so the back press
            // then leaves the activity open.
            if (getIntent().getStringExtra("Exit Dialog").equals("Exit")) {
                ExitMenu.setVisibility(View.VISIBLE);
                finish();
            } else {
                finish();
                startActivity(new Intent(SettingActivity.this, DefaultActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Yes only closes this screen. No also reopens DefaultActivity, which the online path of
        // onCreate has finished.
        switch (v.getId()) {
            case R.id.btnYes:
                finish();
                break;
            case R.id.btnNo:
                finish();
                startActivity(new Intent(SettingActivity.this, DefaultActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
    }

}

/*
 * Shows an HTML page bundled in the app's assets in a WebView, chosen by a folder name and a
 * position from the launching intent, under an author line. onCreate starts the StartApp and
 * Facebook SDKs and ad loading before reading the extras. The share handler sends the link from
 * the intent as plain text. Back finishes this screen and restarts SubCatActivity with the same
 * extras, while the action bar Up button only finishes.
 */
package com.zallenia.fakegfvideocall.BestVideoCallAdvice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Utils.AddOptimization;
import com.zallenia.fakegfvideocall.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class LandingActivity extends Activity {
    private String link_name;
    private String title_name;
    private String nameAuth;
    private String mainCatNameFolder;

    private int positionTSt;
    private FrameLayout mFrameLayout;


    @Override
    public void onBackPressed() {
        // Finishes first, then starts SubCatActivity with every extra this screen received, so
        // that screen gets the same keys back.
        finish();
        startActivity(new Intent(LandingActivity.this, SubCatActivity.class).putExtras(getIntent()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the ad SDK before the layout is set.
        StartAppSDK.init(this, CommonUtilities.Startups, true);


        setContentView(R.layout.activity_landing);
        FacebookSdk.sdkInitialize(getApplicationContext());

        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(this);
        AddOptimization.loadADAudiounce();

        mFrameLayout = findViewById(R.id.wrpLanding);



        // getExtras() is used without a null check, so launching without extras throws
        // NullPointerException. Missing keys give null strings, or 0 for positionT.
        link_name = getIntent().getExtras().getString("linkNameExtra");
        title_name = getIntent().getExtras().getString("titleExtra");
        positionTSt = getIntent().getExtras().getInt("positionT");
        nameAuth = getIntent().getExtras().getString("nameAuth");
        mainCatNameFolder = getIntent().getExtras().getString("mainCatName");


        TextView content_author1 = findViewById(R.id.author_name1);

        WebView mWebViewInc = findViewById(R.id.webViewContent);
        mWebViewInc.loadUrl("file:///android_asset/" + mainCatNameFolder + "/appLanding" + positionTSt + "/index.html");
        Log.d("ptlogg", "file:///android_asset/" + mainCatNameFolder + "/appLandi" + positionTSt + "/index.html");


        // Concatenating with a null nameAuth shows "By null".
        content_author1.setText("By " + nameAuth);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Unlike back, Up finishes without relaunching SubCatActivity.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * The single View parameter matches the signature Android needs for a handler named by
     * android:onClick in a layout.
     */
    public void onPressShare1(View view) {

        String sharedLinkItemName = link_name;


        String text = sharedLinkItemName;
        String TitleTXT = "Check out this site!";
        // Shares the link as plain text with a fixed subject line.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, TitleTXT);
        // createChooser shows the app picker on every share instead of using a saved default.
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }
}

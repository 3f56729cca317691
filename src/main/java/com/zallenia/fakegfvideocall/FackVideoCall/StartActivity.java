/*
 * Runs the app's entry screen: it sets up several ad libraries with fallbacks, links promo images
 * to store pages, fills two app lists from shared static data, and lets the user into MainActivity
 * only once camera and storage permissions are granted. onCreate starts an AdMob interstitial
 * whose load failure falls back to a Facebook one, and a Facebook banner that falls back to AdMob
 * and then StartApp. The int field counter is state shared between the interstitial callbacks,
 * which write it, and the polling method showAdWhenReady, which reads it. Permission requests made
 * by checkAndRequestPermissions return through onRequestPermissionsResult, which opens
 * MainActivity when the first requested permission was granted.
 */
package com.zallenia.fakegfvideocall.FackVideoCall;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zallenia.fakegfvideocall.Activity.CallAssistance;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Utils.AddOptimization;
import com.zallenia.fakegfvideocall.Utils.AppPrefs;
import com.zallenia.fakegfvideocall.Utils.CommonUtilities;
import com.zallenia.fakegfvideocall.exit.SettingActivity;
import com.zallenia.fakegfvideocall.exit.adapter.AllAppsAdapter;
import com.zallenia.fakegfvideocall.exit.adapter.AllAppsAdapter1;
import com.zallenia.fakegfvideocall.exit.services.Common;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout bannerLayout;
    private ImageView btnCamera;
    private ImageView btnStart;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so only
     * this screen's own request triggers the move to MainActivity.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 633;

    AppCompatActivity activity;
    com.facebook.ads.InterstitialAd interstitialAd;
    boolean flag = false;
    /**
     * Last value chosen on the rating bar; it starts at 5, so pressing submit without touching the
     * bar takes the high-rating branch.
     */
    float finalratings = 5.0f;

    /**
     * Static so the static displayInterstitial can reach it; every onCreate replaces it with a new
     * ad object, so it holds the most recently created screen's ad.
     */
    private static InterstitialAd interstitial;
    /**
     * Ad state read by showAdWhenReady: 1 means still waiting, 2 means an interstitial reported
     * loaded, 3 means the Facebook interstitial failed.
     */
    int counter = 0;
    /**
     * Created only by ProgressDialog; the ad callbacks wrap their dismiss calls in try/catch, so
     * an exception from a dialog that was never created is only logged.
     */
    SweetAlertDialog pDialog;
    RecyclerView AllApps_recycler_view, TrendingAllApps_recycler_view;
    CardView card_view, card_view_trending;
    AppPrefs objPref;
    String name;

    ImageView Rl_Ad1, Rl_Ad2, Rl_Ad3, Rl_Ad4, Rl_Ad5, Rl_Ad6, Rl_Ad7, Rl_Ad8;
    ImageView img_Ad1, img_Ad2, img_Ad3, img_Ad4, img_Ad5, img_Ad6, img_Ad7, img_Ad8;
    /**
     * Opened in onCreate and closed in onDestroy, so the database lives exactly as long as this
     * screen.
     */
    private DatabaseHandler dbhelp;
    SQLiteDatabase database;
    AdView adView;
    /**
     * Holds the AdMob fallback banner created inside BannerAdd's error callback so onDestroy can
     * release it along with the Facebook banner.
     */
    com.google.android.gms.ads.AdView adViewAM;


    @Override   
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StartApp SDK is set up before anything else, because later steps may create StartApp
        // banners or call StartApp ads.
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.activity_start);
        activity = this;

        objPref = new AppPrefs(this);

        /******************************** Start Initialize FB AD ******************************************/
        FacebookSdk.sdkInitialize(getApplicationContext());
        // The Facebook SDK must be initialized on the line above before app events can be logged.
        AppEventsLogger.activateApp(StartActivity.this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        /******************************** End FB AD ******************************************/
        displayAdMobInAd();
        // Resets the ad state to waiting after the AdMob load has been started; the load callbacks
        // later move it to 2 or, through the Facebook fallback, to 3.
        counter = 1;

        // The constructor is called only for its side effects; the static loadADAudiounce on the
        // next line runs afterwards.
        new AddOptimization(StartActivity.this);
        AddOptimization.loadADAudiounce();
        BannerAdd();
        dbhelp = new DatabaseHandler(this);
        // Getting a writable database opens it, creating it first if it does not exist yet.
        database = dbhelp.getWritableDatabase();

        bindView();
        bindAppLists();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The database helper and both banner views are released before super.onDestroy, while the
        // activity is still fully alive.
        dbhelp.close();
        if (adView != null) {
            adView.destroy();
        }
        if (adViewAM != null) {
            adViewAM.destroy();
        }
        super.onDestroy();
    }

    private void bindView() {
        bannerLayout = findViewById(R.id.banner_layout);

        btnCamera = findViewById(R.id.btn_camera);

        img_Ad1 = findViewById(R.id.img_Ad1);
        img_Ad2 = findViewById(R.id.img_Ad2);
        img_Ad3 = findViewById(R.id.img_Ad3);
        img_Ad4 = findViewById(R.id.img_Ad4);
        img_Ad5 = findViewById(R.id.img_Ad5);
        img_Ad6 = findViewById(R.id.img_Ad6);
        img_Ad7 = findViewById(R.id.img_Ad7);
        img_Ad8 = findViewById(R.id.img_Ad8);


        Rl_Ad1 = findViewById(R.id.Rl_Ad1);
        Rl_Ad2 = findViewById(R.id.Rl_Ad2);
        Rl_Ad3 = findViewById(R.id.Rl_Ad3);
        Rl_Ad4 = findViewById(R.id.Rl_Ad4);
        Rl_Ad5 = findViewById(R.id.Rl_Ad5);
        Rl_Ad6 = findViewById(R.id.Rl_Ad6);
        Rl_Ad7 = findViewById(R.id.Rl_Ad7);
        Rl_Ad8 = findViewById(R.id.Rl_Ad8);


        // All eight promo frames share one Animation instance, so they blink on the same timing.
        Animation roAnimation = AnimationUtils.loadAnimation(StartActivity.this, R.anim.blink_animation);

        Rl_Ad1.setAnimation(roAnimation);
        Rl_Ad2.setAnimation(roAnimation);
        Rl_Ad3.setAnimation(roAnimation);
        Rl_Ad4.setAnimation(roAnimation);
        Rl_Ad5.setAnimation(roAnimation);
        Rl_Ad6.setAnimation(roAnimation);
        Rl_Ad7.setAnimation(roAnimation);
        Rl_Ad8.setAnimation(roAnimation);

        // The promo images use the activity's own onClick, which maps each view id to a store
        // package.
        img_Ad1.setOnClickListener(this);
        img_Ad2.setOnClickListener(this);
        img_Ad3.setOnClickListener(this);
        img_Ad4.setOnClickListener(this);
        img_Ad5.setOnClickListener(this);
        img_Ad6.setOnClickListener(this);
        img_Ad7.setOnClickListener(this);
        img_Ad8.setOnClickListener(this);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    // moreApps can start a store intent, so a device with nothing to handle it
                    // raises ActivityNotFoundException, which is turned into a toast here.
                    CommonUtilities.moreApps(activity);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(StartActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });

        btnStart = findViewById(R.id.btn_gallery);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before Android 6.0 permissions are granted at install time, so the user goes
                // straight on; finishing first removes this screen from the back stack.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    finish();
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                } else {
                    // When permissions are missing, the request dialog is shown and navigation
                    // waits for onRequestPermissionsResult instead of happening here.
                    boolean hasPermission = checkAndRequestPermissions();
                    if (hasPermission) {
                        finish();
                        startActivity(new Intent(StartActivity.this, MainActivity.class));

                    }
                }

            }
        });
    }

    /**
     * Checks the ad state every 3 seconds: with counter 2 it shows whichever interstitial is
     * ready, trying AdMob first; with 3 it closes the progress dialog; with any other value it
     * schedules itself again. If counter is 2 but neither ad reports loaded, nothing further is
     * scheduled.
     */
    public void showAdWhenReady() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (counter == 2) {
                    try {
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else if (interstitialAd.isAdLoaded()) {
                            // Resetting counter to 1 before showing the Facebook ad means a later
                            // check will not show it a second time.
                            counter = 1;
                            interstitialAd.show();
                        }
                    } catch (Exception e) {

                    }
                } else if (counter == 3) {
                    try {
                        pDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    showAdWhenReady();
                }
            }
        }, 3000);
    }

    /**
     * Returns true only when both camera and storage read permission are already granted;
     * otherwise it asks only for the missing ones and returns false. For example, with storage
     * granted and camera denied the request array is just the camera permission.
     */
    private boolean checkAndRequestPermissions() {
        int permissionCAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The list is turned into an array sized to its contents, as requestPermissions
            // expects.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_PERMISSIONS_REQUEST_CAMERA);
            return false;
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // Only the first result is checked: when both permissions were asked for, that is
                // the storage result, and the camera result is ignored. An empty result array, as
                // when the request is interrupted, leaves the user on this screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    finish();
                    startActivity(new Intent(StartActivity.this, MainActivity.class));

                }
                break;


        }
    }

    /**
     * Builds a three-step banner chain in the container: a Facebook banner first, an AdMob smart
     * banner if Facebook reports an error, and a StartApp banner if AdMob fails too. Exceptions
     * during setup are caught, so a failed banner leaves the container empty rather than stopping
     * onCreate.
     */
    private void BannerAdd() {

        try {

            final RelativeLayout BannerContainer = findViewById(R.id.adViewContainer);

            adView = new AdView(StartActivity.this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // The placement id is compared as a string, so only errors from this screen's
                    // home banner start the AdMob fallback.
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
                            // Kept in a field so onDestroy can destroy the AdMob view; the local
                            // name hides the Facebook adView field inside this block.
                            adViewAM = adView;
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();

                            // Load an ad into the AdMob banner view.
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {

                                        // Clearing the container first means the AdMob banner
                                        // never appears next to another view already placed there.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);

                                    // Last fallback: a StartApp banner is added without clearing
                                    // the container.
                                    Banner startAppBanner = new Banner(StartActivity.this);
                                    BannerContainer.addView(startAppBanner);

                                }
                            });
                        } catch (Exception e) {

                        }

                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The Facebook banner is placed in the container only once it has loaded, so
                    // an empty slot takes no space while loading.
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            });
            // Request an ad
            adView.loadAd();
        } catch (Exception e) {

        }


    }


    /**
     * When the shared app list already has entries, both cards are shown and filled at once, with
     * a 4-column grid for the first list and a 5-column grid for the trending list; otherwise
     * polling is left to AllAppWithoutBanner.
     */
    private void bindAppLists() {
        card_view = findViewById(R.id.card_view);
        card_view_trending = findViewById(R.id.card_view_trending);
        AllApps_recycler_view = findViewById(R.id.AllApps_recycler_view);
        TrendingAllApps_recycler_view = findViewById(R.id.TrendingAllApps_recycler_view);

        if (Common.commonAllAppsArrayList.size() > 0) {
            card_view.setVisibility(View.VISIBLE);
            card_view_trending.setVisibility(View.VISIBLE);

            AllAppsAdapter1 horizontalAdapter = new AllAppsAdapter1(Common.commonAllAppsArrayList, activity);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
            AllApps_recycler_view.setLayoutManager(gridLayoutManager);
            AllApps_recycler_view.setAdapter(horizontalAdapter);

            AllAppsAdapter allAppsAdapter = new AllAppsAdapter(Common.commonAllAppsArrayList, activity);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
            TrendingAllApps_recycler_view.setLayoutManager(layoutManager);
            TrendingAllApps_recycler_view.setAdapter(allAppsAdapter);
        } else {
            AllAppWithoutBanner();
        }
    }

    // Polls every two seconds until the app list is available or the screen is destroyed
    private void AllAppWithoutBanner() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // On success the first list uses a vertical single-column layout here rather than
                // the 4-column grid used when data is present at startup.
                if (Common.commonAllAppsArrayList.size() > 0) {
                    card_view.setVisibility(View.VISIBLE);
                    card_view_trending.setVisibility(View.VISIBLE);
                    AllAppsAdapter1 horizontalAdapter = new AllAppsAdapter1(Common.commonAllAppsArrayList, activity);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                    AllApps_recycler_view.setLayoutManager(linearLayoutManager);
                    AllApps_recycler_view.setAdapter(horizontalAdapter);


                    AllAppsAdapter allAppsAdapter = new AllAppsAdapter(Common.commonAllAppsArrayList, activity);
                    GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
                    TrendingAllApps_recycler_view.setLayoutManager(layoutManager);
                    TrendingAllApps_recycler_view.setAdapter(allAppsAdapter);
                } else if (!isDestroyed()) {
                    card_view.setVisibility(View.GONE);
                    card_view_trending.setVisibility(View.GONE);
                    AllAppWithoutBanner();
                }
            }
        }, 2000);
    }


    /**
     * Shows a rating dialog that cannot be dismissed by back or an outside tap, so the user must
     * press cancel, never or submit. Each button writes the rating-dialog flag to preferences as a
     * string: "true" for cancel, "false" for never and submit.
     */
    public void showRatingDialog() {
        final Dialog alertDialogBuilder = new Dialog(StartActivity.this);
        alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogBuilder.setContentView(R.layout.rating_dialog);
        TextView btncancel = alertDialogBuilder.findViewById(R.id.btncancel);
        TextView btnnaver = alertDialogBuilder.findViewById(R.id.btnnaver);
        TextView btnsubmit = alertDialogBuilder.findViewById(R.id.btnsubmit);
        RatingBar ratingbar = alertDialogBuilder.findViewById(R.id.ratingbar);
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                finalratings = rating;
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder.dismiss();
                alertDialogBuilder.cancel();
                objPref.setisRatingDialog("" + "true");

                // When all four shared app lists are empty there is nothing to show on the exit
                // screen, so the activity just closes; otherwise SettingActivity opens with the
                // "Exit Dialog" extra and a slide transition.
                if (Common.allAppsArrayList.size() == 0 && Common.withBannersArrayList.size() == 0 && Common.commonAllAppsArrayList.size() == 0 && Common.withoutBannersArrayList.size() == 0) {
                    finish();
                } else {
                    Intent intent = new Intent(activity, SettingActivity.class);
                    intent.putExtra("Exit Dialog", "Exit");
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    finish();
                }
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder.dismiss();
                objPref.setisRatingDialog("" + "false");

                // Ratings of 4 or more go to CommonUtilities.ratingDialog; for example a rating of
                // 3.5 only shows the thank-you toast.
                if (finalratings >= 4) {
                    CommonUtilities.ratingDialog(activity);
                } else {
                    Toast.makeText(activity, "Your Rating Submitted Successfully...", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Behaves like cancel except that the preference is stored as "false".
        btnnaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder.dismiss();
                objPref.setisRatingDialog("" + "false");
                if (Common.allAppsArrayList.size() == 0 && Common.withBannersArrayList.size() == 0 && Common.commonAllAppsArrayList.size() == 0 && Common.withoutBannersArrayList.size() == 0) {
                    finish();
                } else {
                    Intent intent = new Intent(activity, SettingActivity.class);
                    intent.putExtra("Exit Dialog", "Exit");
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    finish();
                }
            }
        });

        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.show();


    }

    @Override
    public void onBackPressed() {
        // Closes this screen, lets StartApp handle the back press, then opens CallAssistance with
        // a slide transition; any exception is swallowed so back never crashes the app.
        try {

            finish();
            StartAppAd.onBackPressed(StartActivity.this);
            Intent i = new Intent(StartActivity.this, CallAssistance.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } catch (Exception e) {

        }


    }

    /**
     * Facebook interstitial used when the AdMob one fails to load; loaded sets counter to 2 and an
     * error sets it to 3 after showing a StartApp ad instead.
     */
    public void loadInterstitialAd() {

        interstitialAd = new com.facebook.ads.InterstitialAd(this, CommonUtilities.BG_Intertitial_KEY);
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }


            @Override
            public void onInterstitialDismissed(Ad ad) {
                try {

                    pDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After the ad closes, the same permission gate as the start button applies, but
                // this screen is not finished, so it stays on the back stack behind MainActivity.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                } else {
                    boolean hasPermission = checkAndRequestPermissions();
                    if (hasPermission) {
                        startActivity(new Intent(StartActivity.this, MainActivity.class));
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.getErrorMessage());
                // StartApp is the last fallback; setting counter to 3 lets showAdWhenReady close
                // the progress dialog instead of waiting for an ad.
                StartAppAd.showAd(StartActivity.this);
                counter = 3;
                // Interstitial ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                counter = 2;
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialAd.loadAd();
    }


    /**
     * Creates and loads the AdMob interstitial with the test device registered. Its load failure
     * calls loadInterstitialAd, so at most one Facebook interstitial is started for each AdMob
     * failure.
     */
    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                try {

                    pDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On close, the progress dialog goes away and the user is sent on through the same
                // permission check as the start button.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                } else {
                    boolean hasPermission = checkAndRequestPermissions();
                    if (hasPermission) {
                        startActivity(new Intent(StartActivity.this, MainActivity.class));
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("AM", "Add Error");
                loadInterstitialAd();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
                // Signals showAdWhenReady that the AdMob interstitial can be shown; that method
                // tries this ad before the Facebook one.
                counter = 2;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

    }

    /**
     * Shows a loading spinner that cannot be cancelled by the user; only the ad callbacks or
     * showAdWhenReady close it.
     */
    public void ProgressDialog() {

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();

    }

    /**
     * Shows the shared AdMob interstitial only when it has loaded; any exception from the call is
     * ignored.
     */
    public static void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // Each promo image id maps to one store package name; ids outside the eight cases do
        // nothing.
        switch (v.getId()) {
            case R.id.img_Ad1:
                getApp("com.example.fakegfvideocall");
                break;


            case R.id.img_Ad2:
                getApp("com.example.livevideocalladvice");
                break;

            case R.id.img_Ad3:
                getApp("com.example.mobilenumlocation");
                break;

            case R.id.img_Ad4:
                getApp("com.example.photoframephotoeditor");
                break;

            case R.id.img_Ad5:
                getApp("com.example.photoeditorphotoefffect");
                break;

            case R.id.img_Ad6:
                getApp("com.example.magiceffect");
                break;

            case R.id.img_Ad7:
                getApp("");
                break;

            case R.id.img_Ad8:
                getApp("");
                break;
        }
    }

    /**
     * Opens the store listing for the given package through a market: URI; when no app can handle
     * that URI a toast is shown instead of crashing.
     */
    public void getApp(String packageName) {



        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("market://details?id=" +packageName));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(StartActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }


}

/*
 * Shows one subcategory screen. onCreate reads the category, author, link, summary and icon from
 * the launching intent's extras. It fills a ListView from AppConstant.biggerArray with a header
 * and a footer, and wires a visit-site button, a share button and item taps. Item taps forward the
 * incoming extras plus the chosen title and 1-based item number to LandingActivity, while back
 * navigation restarts MainActivity. A banner slot gets a Facebook banner, falling back to AdMob
 * and then StartApp on failure, and onDestroy releases whichever ad views were created.
 */
package com.zallenia.fakegfvideocall.BestVideoCallAdvice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Utils.AddOptimization;
import com.zallenia.fakegfvideocall.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.main.PollFish;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SubCatActivity extends Activity implements
        PollfishSurveyCompletedListener, PollfishOpenedListener, PollfishClosedListener,
        PollfishSurveyReceivedListener, PollfishSurveyNotAvailableListener,
        PollfishUserNotEligibleListener {

    /**
     * Built in onCreate; it stays null if the array lookup throws, and then the
     * setActivity/setAdapter block below throws inside its own catch.
     */
    ItemDataSubCatAdapter adapter;
    private ListView listViewSubCat;
    private String mStringMainCat, mTitleSubCat, mIconName, mSumMainDes, mLinkName, mAuthName;
    private TextView mAuthView, mSubDesView;
    /**
     * 1-based index into AppConstant.biggerArray taken from the positionSubCat extra; getInt
     * yields 0 when the key is missing.
     */
    private int mPositionInSubCat;
    private ImageView mImageHeader;
    private String mTitleName;
    int backAdsShow = 0;
    InternetConnectDetector cd;
    /**
     * Refreshed from cd on each button tap rather than read once.
     */
    Boolean isInternetPresent = false;
    AdView adView;
    /**
     * Set only when the Facebook banner errors and the AdMob fallback is created, so onDestroy can
     * release it.
     */
    com.google.android.gms.ads.AdView adViewAM;



    @Override
    public void onBackPressed() {
        // Finishing first and then starting MainActivity makes back always lead to MainActivity
        // with a slide animation, whatever screen opened this one.
        finish();

        Intent intent = new Intent(SubCatActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Needs setContentView to have run, since it looks up adViewContainer; the callbacks capture
     * that container and use it when an ad network answers later. Any exception during setup is
     * swallowed, leaving the slot empty.
     */
    private void BannerAdd() {
        try {

            final RelativeLayout BannerContainer = this.findViewById(R.id.adViewContainer);

            adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);

            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    // Facebook banner failed: fall back to AdMob, then to StartApp
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME )) {
                    // Only errors for the home banner placement, the one this view was created
                    // with, start the AdMob fallback.
                    try {
                        // This local shadows the Facebook adView field; storing it in adViewAM
                        // lets onDestroy release it.
                        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(SubCatActivity.this);
                        adViewAM = adView;
                        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                        adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

                        // The configured test device id is served test ads.
                        final AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();


                        adView.loadAd(adRequest);
                        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    // Clears the container first so only the AdMob banner shows.
                                    BannerContainer.removeAllViews();
                                    BannerContainer.addView(adView);

                                }catch (Exception e){e.printStackTrace();}
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                // The StartApp banner is the last fallback and is added without
                                // clearing the container.
                                Banner bannerFB = new Banner(SubCatActivity.this);
                                BannerContainer.addView(bannerFB);
                            }
                        });
                    }catch (Exception e){}
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // On success the Facebook banner goes into the container and the AdMob path is
                    // never taken.
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();

        }catch (Exception e){}

    }


    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is initialised with CommonUtilities.Startups before setContentView, while the
        // CallTips screens use StartAppKey after it.
        StartAppSDK.init(SubCatActivity.this, CommonUtilities.Startups, true);
        setContentView(R.layout.activity_subcat);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        new AddOptimization(this).loadADAudiounce();
        BannerAdd();
        // getExtras() must be non-null, so launching this activity without extras throws here;
        // missing string extras come back as null.
        mPositionInSubCat = getIntent().getExtras().getInt("positionSubCat");
        mStringMainCat = getIntent().getExtras().getString("positionSringMain");
        mTitleSubCat = getIntent().getExtras().getString("titleMain");

        mLinkName = getIntent().getExtras().getString("linkNameExtra");
        mAuthName = getIntent().getExtras().getString("AuthNameExtra");
        mSumMainDes = getIntent().getExtras().getString("sumMainDesExtra");
        mIconName = getIntent().getExtras().getString("iconSubCatExtra");

        try {
            // positionSubCat is 1-based, so 1 selects biggerArray[0]; a value of 0, or one past
            // the array end, throws and is caught, leaving adapter null.
            adapter = new ItemDataSubCatAdapter(this,
                    R.layout.item_list_subcat, AppConstant.biggerArray[mPositionInSubCat - 1]);

        } catch (Exception e) {
            e.printStackTrace();
        }


        listViewSubCat = findViewById(R.id.listviewSubCat);
        View header = getLayoutInflater().inflate(R.layout.item_header_subcat, null);
        View footer = getLayoutInflater().inflate(R.layout.item_footer_subcat, null);


        // Header and footer are added as non-selectable with no data, and list positions shift by
        // the header count, which the item click handler subtracts.
        listViewSubCat.addHeaderView(header, null, false);
        listViewSubCat.addFooterView(footer, null, false);

        cd = new InternetConnectDetector(getApplicationContext());
        Button btnSare = findViewById(R.id.btnShareSubLink);
        Button btnvs = findViewById(R.id.btn_footervisitsite);


        btnvs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked at each tap; with no connection the dialog is shown
                // instead of opening the link.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {

                    Intent intent = new Intent(
                            Intent.ACTION_VIEW, Uri
                            .parse(mLinkName));
                    // Request code 202 is one of the codes onActivityResult checks for.
                    startActivityForResult(intent, 202);

                } else {

                    showDialogNet();
                }
            }
        });
        btnSare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_TEXT, mLinkName);
                    i.putExtra(Intent.EXTRA_SUBJECT, "Check out this site!");
                    // Code 203 marks the share chooser for onActivityResult.
                    startActivityForResult(Intent.createChooser(i, "Share"), 203);

                } else {

                    showDialogNet();

                }
            }
        });


        try {
            // Kept inside the try because adapter is null when its construction failed.
            adapter.setActivity(this);

            listViewSubCat.setAdapter(adapter);


        } catch (Exception e) {
            e.printStackTrace();
        }

        listViewSubCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

                // This screen is finished before LandingActivity starts, so it is not kept on the
                // back stack.
                finish();



                // With one header, tapping the first data row gives position 1, so the adapter
                // index is 0 and positionIncre is 1. This 1-based number is sent as positionT and
                // also used as the request code.
                int positionIncre = position - listViewSubCat.getHeaderViewsCount() + 1;
                mTitleName = adapter.getItem(position - listViewSubCat.getHeaderViewsCount()).getTitleSubCat1();

                Intent intent = new Intent(SubCatActivity.this, LandingActivity.class);
                // Copies every extra this activity received; the puts below then add or overwrite
                // keys, and linkNameExtra is put again with the value read in onCreate.
                intent.putExtras(getIntent());
                intent.putExtra("positionT", positionIncre);
                intent.putExtra("titleExtra", mTitleName);
                intent.putExtra("nameAuth", mAuthName);
                intent.putExtra("linkNameExtra", mLinkName);
                intent.putExtra("mainCatName", mStringMainCat);

                startActivityForResult(intent, positionIncre);

            }

        });
        mAuthView = findViewById(R.id.AuthName);
        mSubDesView = findViewById(R.id.subcat_intro);
        mImageHeader = findViewById(R.id.imgBannerSubCat);

        mAuthView.setText("Post by: " + mAuthName);
        mSubDesView.setText(mSumMainDes);
        // The icon extra is a file name under the app's assets mainimgs folder.
        Picasso.with(this).load("file:///android_asset/mainimgs/" + mIconName).into(mImageHeader);

    }


    /**
     * Returns the 1-based position read from the positionSubCat extra, or 0 if it was absent.
     */
    public int setDataPosMain() {
        return this.mPositionInSubCat;
    }

    public void displayInterstitial() {

    }

    /**
     * Shown by both buttons when offline; OK only dismisses, so the user must tap again after
     * connecting.
     */
    public void showDialogNet(){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SubCatActivity.this);

        // set title
        alertDialogBuilder.setTitle("Internet Connection");

        // set dialog message
        alertDialogBuilder
                .setMessage("You don't have internet connection. Please connect to the internet and try again")
                .setNegativeButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Either ad view may be null: adView stays null if BannerAdd failed early, and adViewAM is
        // set only on the Facebook error path.
        if (adView != null) {
            adView.destroy();
        }
        if (adViewAM != null) {
            adViewAM.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 202 and 203 come from the visit and share buttons; list taps use the 1-based item number
        // as the code, so items 3, 6, 9 and so on pass the modulo test.
        if (requestCode % 3 == 0 || requestCode == 202 || requestCode == 203)
            displayInterstitial();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button only finishes, without restarting MainActivity as onBackPressed
                // does.
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, placing Pollfish at the top-left position with an offset of 65.
        PollFish.init(this, "YOUR_POLLFISH_API_KEY", Position.TOP_LEFT, 65);
    }

    /**
     * Each of the six Pollfish callbacks only writes a log line under the Pollfish tag.
     */
    @Override
    public void onPollfishClosed() {
        Log.d("Pollfish", "onPollfishClosed()");
    }

    @Override
    public void onPollfishOpened() {
        Log.d("Pollfish", "onPollfishOpened()");
    }

    @Override
    public void onPollfishSurveyNotAvailable() {
        Log.d("Pollfish", "onPollfishSurveyNotAvailable()");
    }

    @Override
    public void onUserNotEligible() {
        Log.d("Pollfish", "onUserNotEligible()");
    }

    @Override
    public void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice) {
        Log.d("Pollfish", "onPollfishSurveyReceived(" + playfulSurvey + " , " + surveyPrice + ")");
    }

    @Override
    public void onPollfishSurveyCompleted(boolean playfulSurvey, int surveyPrice) {
        Log.d("Pollfish", "onPollfishSurveyCompleted(" + playfulSurvey + " , " + surveyPrice + ")");
    }

}

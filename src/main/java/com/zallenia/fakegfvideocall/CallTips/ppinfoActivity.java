/*
 * Shows a static info screen from the ppinfo layout with a card acting as a back button; both that
 * card and the system back key open CallTips_Activity. A banner slot gets a Facebook banner,
 * falling back to AdMob and then StartApp if the earlier network fails. onDestroy releases the ad
 * views that were created.
 */
package com.zallenia.fakegfvideocall.CallTips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class ppinfoActivity extends Activity {
    AdView adView;
    /**
     * Non-null only after the Facebook banner errored and the AdMob fallback was built.
     */
    com.google.android.gms.ads.AdView adViewAM;

    /**
     * Looks up adViewContainer, so it must follow setContentView; ad callbacks arrive later and
     * write into that container, and setup exceptions are dropped silently.
     */
    private void BannerAdd() {
        try {

            final RelativeLayout BannerContainer = this.findViewById(R.id.adViewContainer);

            adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);

            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    // Facebook banner failed: fall back to AdMob, then to StartApp
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        // Reached only for errors on the home banner placement that this view was
                        // created with.
                        try {
                            // Shadows the Facebook adView field; adViewAM keeps a reference so
                            // onDestroy can destroy it.
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(ppinfoActivity.this);
                            adViewAM = adView;
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

                            final AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();


                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();

                                    try {
                                        // Empties the container so the AdMob banner is its only
                                        // child.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);


                                    }catch (Exception e){e.printStackTrace();}
                                }
                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    // Final fallback when AdMob also fails; it is added beside
                                    // whatever the container holds.
                                    Banner bannerFB = new Banner(ppinfoActivity.this);
                                    BannerContainer.addView(bannerFB);
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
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

        } catch (Exception e) {
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppinfo);
        // StartApp is initialised with StartAppKey after the layout is set.
        StartAppSDK.init(ppinfoActivity.this, CommonUtilities.StartAppKey, true);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        new AddOptimization(this).loadADAudiounce();
        BannerAdd();


        CardView backbuttoninfo = findViewById(R.id.backbuttoninfo);
        backbuttoninfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Delegates to Backinfo, which does not finish this screen.
               Backinfo(v);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Both checks are needed: adView is null if BannerAdd failed before creating it, and
        // adViewAM is null if the Facebook banner never errored.
        if (adView != null) {
            adView.destroy();
        }
        if (adViewAM != null) {
            adViewAM.destroy();
        }
        super.onDestroy();
    }

    /**
     * Starts CallTips_Activity without finish() or a transition, so this screen stays beneath it
     * on the stack.
     */
    public void Backinfo(View v)
    {
        Intent intent = new Intent(ppinfoActivity.this,CallTips_Activity.class);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // Unlike Backinfo, the back key finishes this screen before starting CallTips_Activity
        // with the slide animation.
        finish();

        Intent intent = new Intent(ppinfoActivity.this,CallTips_Activity.class );
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}

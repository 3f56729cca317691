/*
 * Shows a menu of four image buttons that each open a screen. Two open detail screens with a
 * rotating tip index passed as the pos extra, one replaces this screen with ppinfoActivity, and
 * one opens pp1Activity on top of it. A banner slot gets a Facebook banner, falling back to AdMob
 * and then StartApp on failure, and onDestroy releases the ad views created. Back navigation
 * finishes this screen and starts MainMenu_Activity.
 */
package com.zallenia.fakegfvideocall.CallTips;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallenia.fakegfvideocall.Activity.MainMenu_Activity;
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

public class CallTips_Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView Img_CallSexyVideo,Img_LiveGirlChat,Img_InsideLiveChat,Img_VideoChatStrime;
    /**
     * Per-instance tap counters for the two detail screens; they start at 0 and reset whenever the
     * activity is recreated.
     */
    int improveTip, adviceTip;
    AdView adView;
    /**
     * Set only on the Facebook error path, when the AdMob fallback is created.
     */
    com.google.android.gms.ads.AdView adViewAM;

    /**
     * Must run after setContentView so adViewContainer can be found; the callbacks fill it once an
     * ad network answers, and setup exceptions are swallowed.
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
                        // Only the home banner placement that this view uses triggers the AdMob
                        // fallback.
                        try {
                            // The local shadows the Facebook adView field; keeping it in adViewAM
                            // lets onDestroy destroy it.
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(CallTips_Activity.this);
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
                                        // Clearing first leaves only the AdMob banner in the
                                        // container.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);


                                    }catch (Exception e){e.printStackTrace();}
                                }
                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    // Last fallback: a StartApp banner added without clearing the
                                    // container.
                                    Banner bannerFB = new Banner(CallTips_Activity.this);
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
        setContentView(R.layout.activity_call_tips_);
        // StartApp is set up with StartAppKey after the layout is in place.
        StartAppSDK.init(CallTips_Activity.this, CommonUtilities.StartAppKey, true);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        new AddOptimization(this).loadADAudiounce();
        BannerAdd();

        // Wires the four buttons to onClick.
        FindViewControls();
    }
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (adViewAM != null) {
            adViewAM.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always leads to MainMenu_Activity, not to whatever was below on the stack.
        finish();

        Intent intent = new Intent(CallTips_Activity.this,MainMenu_Activity.class );
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
    private void FindViewControls() {

        Img_CallSexyVideo =findViewById(R.id.Img_CallSexyVideo);
        Img_LiveGirlChat =findViewById(R.id.Img_LiveGirlChat);
        Img_InsideLiveChat =findViewById(R.id.Img_InsideLiveChat);
        Img_VideoChatStrime =findViewById(R.id.Img_VideoChatStrime);
        Img_CallSexyVideo.setOnClickListener(this);
        Img_LiveGirlChat.setOnClickListener(this);
        Img_InsideLiveChat.setOnClickListener(this);
        Img_VideoChatStrime.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.Img_CallSexyVideo:
                Intent improveIntent = new Intent(this, com.zallenia.fakegfvideocall.VideoCallAdvice.ImproveVideoCalls.DetailActivity.class);
                // Post-increment sends the old count: the first tap gives "0", the tenth "9", and
                // the eleventh wraps to "0". The index travels as a String.
                improveIntent.putExtra("pos", String.valueOf(improveTip++ % 10));
                startActivity(improveIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.Img_LiveGirlChat:
                // Only this button finishes the menu; ppinfoActivity starts it again when the user
                // goes back.
                finish();
                Intent infoIntent = new Intent(this, ppinfoActivity.class);
                startActivity(infoIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.Img_InsideLiveChat:
                Intent privacyIntent = new Intent(this, pp1Activity.class);
                startActivity(privacyIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.Img_VideoChatStrime:
                Intent adviceIntent = new Intent(this, com.zallenia.fakegfvideocall.VideoCallAdvice.VideoCallAdvice.DetailActivity.class);
                // Same rotation with six values: taps send "0" to "5" and then repeat.
                adviceIntent.putExtra("pos", String.valueOf(adviceTip++ % 6));
                startActivity(adviceIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
    }
}

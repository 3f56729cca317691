/*
 * Shows one of six fixed video-call advice passages, chosen by the "pos" intent extra, and fills
 * two ad slots with layered fallbacks. The banner slot tries an Audience Network banner first. Its
 * error handler loads an AdMob smart banner, and an AdMob failure adds a StartApp banner. The
 * native slot works the same way, with the activity itself as listener: an Audience Network native
 * ad is rendered into frameLayout on load, and on error CustomNativeStartAdd fills the same frame
 * from StartApp. onDestroy releases whichever Audience Network and AdMob views were created.
 */
package com.zallenia.fakegfvideocall.VideoCallAdvice.VideoCallAdvice;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Utils.AddOptimization;
import com.zallenia.fakegfvideocall.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/**
 * Registered in onCreate as the listener for the native ad only. The banner uses its own anonymous
 * listener, so onError and onAdLoaded here receive native-ad events.
 */
public class DetailActivity extends AppCompatActivity implements AdListener,
        NativeAdListener {
    /**
     * Advice passages in display order; valid values of pos are 0 to 5.
     */
    ArrayList<String> arrayList;
    public NativeAd nativeAd;
    AdView adView;
    com.google.android.gms.ads.AdView adViewAM;
    /**
     * First StartApp native ad from the last load. While it is null the fallback view is not
     * built.
     */
    private NativeAdDetails snativeAd = null;
    /**
     * Native-ad container shared by the Audience Network and StartApp paths. It is assigned in
     * onCreate before the native load starts, so the load callbacks can add views to it.
     */
    FrameLayout frameLayout;
    /**
     * Created during field initialization with the activity as context, so it exists before
     * onCreate and is reused by each CustomNativeStartAdd call.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    /**
     * Fallback native ad, called from onError when the Audience Network native ad fails. It
     * requests two ads with their bitmaps downloaded automatically. It then inflates
     * startup_native_add into frameLayout and binds the image, title and description of the first
     * ad.
     */
    public void CustomNativeStartAdd() {
        startAppNativeAd.loadAd(
                new NativeAdPreferences()
                        .setAdsNumber(2)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(2),
                new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();    // get NativeAds list
                        // If the list is empty, snativeAd keeps its previous value, which is null
                        // on the first call, and the guard below returns without touching the
                        // layout.
                        if (nativeAdsList.size() > 0) {
                            snativeAd = nativeAdsList.get(0);
                        }
                        if (snativeAd == null) {
                            return;
                        }
                        LayoutInflater inflater = LayoutInflater.from(DetailActivity.this);
                        // Inflated with attachToRoot false so the frame's layout params apply; the
                        // view is added explicitly on the next line.
                        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.startup_native_add, frameLayout, false);
                        frameLayout.addView(adView);
                        // The impression is reported as soon as the view is attached, before its
                        // fields are filled.
                        snativeAd.sendImpression(DetailActivity.this);

                        ImageView imgFreeApp;
                        TextView txtFreeApp, txtDesc;
                        Button np_appdownload_bt;

                        imgFreeApp = adView.findViewById
                                (R.id.imgFreeApp);
                        txtFreeApp = adView.findViewById
                                (R.id.txtFreeApp);
                        txtDesc = adView.findViewById
                                (R.id.txtDesc);
                        np_appdownload_bt = adView.findViewById
                                (R.id.native_ad_call_to_action);


                        imgFreeApp.setEnabled(true);
                        txtFreeApp.setEnabled(true);
                        imgFreeApp.setImageBitmap(snativeAd.getImageBitmap());
                        txtFreeApp.setText(snativeAd.getTitle());
                        txtDesc.setText(snativeAd.getDescription());
                        // Only the call-to-action button reports clicks to StartApp; taps on the
                        // image or text are not forwarded.
                        np_appdownload_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snativeAd.sendClick(DetailActivity.this);
                            }
                        });

                    }

                    // On failure nothing is added, so the frame stays empty.
                    @Override
                    public void onFailedToReceiveAd(Ad ad) {


                    }
                });
    }

    /**
     * Builds the banner chain in adViewContainer: Audience Network, then AdMob, then StartApp. Any
     * exception while setting up the first banner is swallowed, and then no banner is shown. Must
     * run after setContentView, because it looks up the container.
     */
    private void BannerAdd() {
        // Loading Ad Banner
        try {
            // Declared final so the nested listeners below can add views to it.
            final  RelativeLayout BannerContainer = findViewById(R.id.adViewContainer);
            adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);

            adView.setAdListener(new AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    // The placement id is compared as a string. Only an error from the home banner
                    // placement starts the AdMob fallback.
                    if (ad.getPlacementId().equals(""+ CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(DetailActivity.this);
                            // Kept in a field so onDestroy can release the AdMob view. Inside this
                            // block, the local variable of the same name hides the Audience
                            // Network field.
                            adViewAM = adView;
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(CommonUtilities.TestDeviceID)
                                    .build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clears the container before adding, so the AdMob banner
                                        // is the only view in it.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);

                                    // Last fallback: a StartApp banner is added without clearing
                                    // the container first.
                                    Banner startAppBanner = new Banner(DetailActivity.this);
                                    BannerContainer.addView(startAppBanner);  // add banner to layout
                                }
                            });
                        } catch (Exception e) {

                        }

                    }
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // Adds the field adView, which is the Audience Network banner, once it has
                    // content.
                    BannerContainer.addView(adView);

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            });
            adView.loadAd();

        } catch (Exception e) {

        }
    }

    /**
     * Order matters. StartApp is initialized before the layout is set. The Facebook SDK and its
     * test device are set up before any Audience Network ad loads. BannerAdd runs only after
     * setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        StartAppSDK.init(this, CommonUtilities.StartAppKey,true);
        setContentView(R.layout.activity_cideo_call_advice_detail);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        new AddOptimization(this);
        AddOptimization.loadADAudiounce();
        BannerAdd();


        arrayList=new ArrayList<String>();
        arrayList.add("Overhead lighting is the worst kind of lighting for video conferences because it makes shadows under your eyes. Unfortunately, that’s what most people have by default. You may not care about the lighting if you’re doing a quick snow-day check-in with the team you’ve worked with for four years. But for high-stakes situations (like job interviews) when you need to look your best, Renwick recommends using three natural, soft light sources: two behind your web cam (one on the left, one on the right) and one right behind you.");

        arrayList.add("Are you using a web cam clipped to the top of your monitor? Chances are it’s not capturing you from the ideal perspective. If it’s angled down too much, you’ll put your fellow meeting-goers in the position of towering over you. You want the lens to be right at eye level. A tripod can get you there and hold the camera steady.\n\nIf you’re using the built in camera on your laptop, it may be too low\u2013and looking up your nose. While it’s not ideal, you can put hardcover books under your laptop until the angle’s right. You want the camera to capture the triangle of your forehead to your left shoulder and right shoulder in the frame.");

        arrayList.add("Even if only your face and shoulders are in the frame, you never know if you’ll need to stand up for some reason. So look decent from head to toe. Put some flattering, solid colors near your face, just like television news anchors do. Check your teeth for remnants of lunch. Make sure the temperature is such that you won’t be sweating, and won’t need to start taking off layers, which is disconcerting for all watching.\n\nLess obvious? “Make sure you’ve got the right chair,” Renwick says. Fidgeting is fine on audio but deadly when you can see someone moving like a hyperactive school boy in the corner of your screen.");

        arrayList.add("The people you’re interacting with will be treated to the view of whatever is behind you through the whole meeting. Junk and clutter is bad enough. Your bed with dirty laundry on it is unprofessional. Or worse, you may have something sitting there that’s part of the scenery to you but jarring to everyone else (e.g. that Dallas Cowboys Cheerleaders poster your kid moved out of his bedroom but never put away). Renwick recommends investing in what’s called “seamless paper” (what professional photographers use in their studios) if you’ll be doing a lot of digital interaction.");

        arrayList.add("Renwick suggests making an “On Air” sign for your office door when you’re live in order to keep other people from walking in. If you’re working at home and the people you’re concerned about those who are too young to read and obey such a sign, then you need to hire a babysitter or ship them off elsewhere. Pets too. A barking dog can ruin a conversation, as can a cat that runs across your keyboard. “First impressions count when it comes to video conferencing,” says Thornbury. “If you wouldn’t want it in a live meeting you shouldn’t have it on a video conference.”");

        arrayList.add("Video is closer to a face-to-face meeting than it is to a conference call, yet most people treat it like a conference call. So they’re trying to look at their notes, or are squinting at their computer screens. This is much like holding a piece of paper in front of your face in a live meeting. “You come across as not listening,” says Thornbury. Know your main points and look up, so you can interact normally and score the benefits of seeing people and being seen.");

        TextView textView=findViewById(R.id.text2);
        // pos arrives as a string extra and is parsed. A missing or non-numeric value throws
        // NumberFormatException, and a value outside 0..5 throws from get. For example, "2" shows
        // the third passage, on dress and posture.
        int pos= Integer.parseInt(getIntent().getStringExtra("pos"));

        textView.setText(arrayList.get(pos));

         // Must be assigned before loadAd below, because onAdLoaded and the StartApp fallback add
         // their views to this frame.
         frameLayout = findViewById(R.id.BannerContainer);

        // Success goes to onAdLoaded and failure goes to onError, which starts the StartApp
        // fallback.
        try {
                nativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);
                nativeAd.setAdListener(this);
                nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each ad is null-checked because its creation can fail or never happen. For example, adViewAM
     * exists only after the banner fallback has run.
     */
    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        if (adViewAM != null) {
            adViewAM.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onError(com.facebook.ads.Ad ad, AdError adError) {
        // Any native-ad error, whatever its code, switches to the StartApp native ad.
        CustomNativeStartAdd();
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        // Renders only for the native placement key. The ad is drawn by the SDK's HEIGHT_300
        // template and appended to frameLayout.
        if (ad.getPlacementId().equals(""+CommonUtilities.BG_Native_KEY)) {

            View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_300);
              Log.e("Native Ad","Loaded");
            frameLayout.addView(adView);

        }
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onMediaDownloaded(com.facebook.ads.Ad ad) {

    }
}

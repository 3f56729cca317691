/*
 * Shows a fixed list of suggested callers, each an icon paired with a title, and saves the tapped
 * one to preferences before opening MainActivity. onCreate sets up ads, builds models from the
 * parallel images and titles arrays, and wires up the list and toolbar buttons. Navigation depends
 * on the stored back target: "MainMenu_Character" marks a visit from the main menu and is replaced
 * by "CallAssi" when the user leaves through the list or the toolbar back button.
 */
package com.zallenia.fakegfvideocall.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zallenia.fakegfvideocall.Adapter.SelectSuggestedCallAdapeter;
import com.zallenia.fakegfvideocall.Model.SelectSuggestedCallModel;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Share.Share;
import com.zallenia.fakegfvideocall.Share.SharedPrefs;
import com.zallenia.fakegfvideocall.Utils.AddOptimization;
import com.zallenia.fakegfvideocall.Utils.AppPrefs;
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

import java.util.ArrayList;
import java.util.List;

public class SelectSuggestedCallActivity extends AppCompatActivity {
    /**
     * Icons parallel to titles; both arrays hold 13 entries, and entry i of one belongs with entry
     * i of the other.
     */
    public static final Integer[] images = {R.drawable.ic_camera, R.drawable.ic_account_circle_white_48dp, R.drawable.ic_account_circle_white_48dp, R.drawable.ic_account_circle_white_48dp, R.drawable.default_photo_csi, R.drawable.default_photo_fbi, R.drawable.default_photo_fire, R.drawable.ic_account_circle_white_48dp, R.drawable.default_photo_irs, R.drawable.default_photo_nasa, R.drawable.default_photo_police, R.drawable.ic_account_circle_white_48dp, R.drawable.default_photo_school};

    /**
     * The loop in onCreate runs over this array's length and indexes images with the same i, so
     * images must be at least as long.
     */
    public static final String[] titles = {"Private Number", "Daddy", "Mom", "Boyfriend", "CSI", "FBI", "Fire Department", "Girlfriend", "IRS", "NASA", "Police Office", "Santa", "School"};


    /**
     * Built once in onCreate in titles order, so a list position is also an index into both
     * arrays.
     */
    List<SelectSuggestedCallModel> selectSuggestedCallModels;
    ListView listView;
    ImageView iv_back, iv_more_apps;
    AppPrefs appPrefs;

    private ListView listview;

    /**
     * When the stored target is "MainMenu_Character", system back goes to MainMenu_Activity and
     * leaves the target unchanged. The toolbar back button sends the same case to MainActivity and
     * resets the target.
     */
    @Override
    public void onBackPressed() {
        if (appPrefs.getBackActivity().equals("MainMenu_Character")) {
            finish();
            startActivity(new Intent(SelectSuggestedCallActivity.this, MainMenu_Activity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else {
            finish();
            startActivity(new Intent(SelectSuggestedCallActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }

    }

    /**
     * Same fallback chain as in SelectPhoneActivity: a Facebook banner, then AdMob after a
     * Facebook error for this placement, then StartApp if AdMob fails. Setup exceptions are
     * swallowed.
     */
    private void BannerAdd() {
        try {


            final RelativeLayout BannerContainer = findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {

                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(SelectSuggestedCallActivity.this);
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);

                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // The container is cleared so only the AdMob banner
                                        // remains.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);

                                    final Banner startAppBanner = new Banner(SelectSuggestedCallActivity.this);
                                    BannerContainer.addView(startAppBanner);
                                }
                            });


                        } catch (Exception e) {

                        }
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // On Facebook success the banner is added and AdMob is not tried.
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
        // StartApp is initialised before the layout is inflated; BannerAdd runs after
        // setContentView because it looks up the ad container.
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.activity_select_suggested_call);
        //FB
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(this);
        AddOptimization.loadADAudiounce();
        BannerAdd();

        appPrefs = new AppPrefs(this);

        selectSuggestedCallModels = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Example: i = 4 pairs default_photo_csi with "CSI".
            selectSuggestedCallModels.add(new SelectSuggestedCallModel(images[i], titles[i]));
        }
        listView = findViewById(R.id.listview);

        iv_back = findViewById(R.id.iv_back);
        iv_more_apps = findViewById(R.id.iv_more_apps);

        listView.setAdapter(new SelectSuggestedCallAdapeter(this, R.layout.list_item, selectSuggestedCallModels));
        listView.setOnItemClickListener(new SuggestedItemClickListener());


        iv_back.setOnClickListener(new SuggestedBackClickListener());
        iv_more_apps.setOnClickListener(new SuggestedMoreAppsClickListener());
    }

    /**
     * Saves four values: the model's String.valueOf text as the name, the position as the image
     * index, a flag that a suggested caller was chosen, and a phone number. It then leaves for
     * MainActivity.
     */
    class SuggestedItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SharedPrefs.save(SelectSuggestedCallActivity.this, Share.Name, String.valueOf(selectSuggestedCallModels.get(position)));
            // The list position doubles as the index into the images array.
            SharedPrefs.save(SelectSuggestedCallActivity.this, Share.Image_pos, position);

            SharedPrefs.savePref(SelectSuggestedCallActivity.this, Share.Suggested_items_called, true);

            // Position 0, "Private Number", gets its own number; every other entry shares one
            // fixed number.
            if (position == 0) {
                SharedPrefs.save(SelectSuggestedCallActivity.this, Share.Number_Suggested, "21246552454");

            } else {
                SharedPrefs.save(SelectSuggestedCallActivity.this, Share.Number_Suggested, "123456789");
            }
            // From the main menu, the back target is reset to "CallAssi" and the slide animation
            // is used; the other path opens MainActivity without an animation.
            if (appPrefs.getBackActivity().equals("MainMenu_Character")) {
                finish();
                appPrefs.setBackActivity("CallAssi");
                startActivity(new Intent(SelectSuggestedCallActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else {
                finish();


                startActivity(new Intent(SelectSuggestedCallActivity.this, MainActivity.class));
            }
        }
    }

    /**
     * Both branches open MainActivity; only the "MainMenu_Character" branch also rewrites the back
     * target to "CallAssi".
     */
    class SuggestedBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (appPrefs.getBackActivity().equals("MainMenu_Character")) {
                finish();
                appPrefs.setBackActivity("CallAssi");
                startActivity(new Intent(SelectSuggestedCallActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

            } else {
                finish();
                startActivity(new Intent(SelectSuggestedCallActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }
    }

    /**
     * Acts only when Share.is_more_apps is set; a failure to start the VIEW intent is caught and
     * logged.
     */
    class SuggestedMoreAppsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (Share.is_more_apps) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(""));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

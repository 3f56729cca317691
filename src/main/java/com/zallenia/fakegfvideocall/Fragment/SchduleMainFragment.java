/*
 * Lets the user pick a time of day and hands it to SchduleFragment. Each TimePicker change writes
 * the hour and minute into the calendar, with seconds zeroed, and formats a 12-hour string. The
 * button click puts both into the arguments and replaces the main container, adding the change to
 * the back stack. A banner ad is tried in the chain Facebook, then AdMob, then StartApp, and the
 * banner objects are kept in fields so onDestroyView can destroy them.
 */
package com.zallenia.fakegfvideocall.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Utils.AddOptimization;
import com.zallenia.fakegfvideocall.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SchduleMainFragment extends Fragment implements TimePicker.OnTimeChangedListener, View.OnClickListener {
    TimePicker timePicker;
    Button btn_call;
    String time;
    /**
     * Set to now in initView; only hour, minute and second change afterwards, so its date stays
     * the day the view was created.
     */
    private Calendar calendar = null;
    com.facebook.ads.AdView adView;
    com.google.android.gms.ads.AdView adViewAM;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        StartAppSDK.init(getActivity(), CommonUtilities.Startups, true);

        View view = inflater.inflate(R.layout.activity_select_suggested_main, container, false);
        Log.e("", "BlankFragment");
        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());

        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization.loadADAudiounce();

        BannerAdd(view);


        initView(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Each banner is destroyed only if it was created: the AdMob one exists only after a
        // Facebook error, and the Facebook one is missing if its construction threw.
        if (adView != null) {
            adView.destroy();
        }
        if (adViewAM != null) {
            adViewAM.destroy();
        }
        super.onDestroyView();
    }

    private void BannerAdd(View view) {
        try {
            final RelativeLayout BannerContainer = view.findViewById(R.id.adViewContainer);
            adView = new com.facebook.ads.AdView(getActivity(), CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to an AdMob banner, then a StartApp banner
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
                            // Stored in the field so onDestroyView can reach it, since the local
                            // variable shadows the Facebook adView field.
                            adViewAM = adView;
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    Banner startAppBanner = new Banner(getActivity());
                                    BannerContainer.addView(startAppBanner);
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

    private void initView(View view) {
        timePicker = view.findViewById(R.id.timePicker);
        btn_call = view.findViewById(R.id.btn_call);
        calendar = Calendar.getInstance();
        timePicker.setOnTimeChangedListener(this);
        btn_call.setOnClickListener(this);

    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        Date selectedTime = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        time = sdf.format(selectedTime);
    }

    @Override
    public void onClick(View v) {
        FragmentManager dashboardfragment = getFragmentManager();
        SchduleFragment schduleFragment = new SchduleFragment();
        Bundle args = new Bundle();
        args.putString("Time", time);
        args.putSerializable("Calendar", calendar);
        Log.e("Time : ", "" + time);

        schduleFragment.setArguments(args);
        dashboardfragment.beginTransaction().replace(R.id.RL_MainContainer, schduleFragment).addToBackStack(null).commit();
    }
}

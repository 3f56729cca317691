/*
 * Shows one of ten built-in video-calling tips, picked by the "pos" intent extra, and fills two ad
 * slots with fallbacks between ad networks. onCreate initialises the StartApp and Facebook SDKs
 * and AddOptimization, starts the banner chain in BannerAdd, fills the text view, then requests a
 * Facebook native ad with the activity itself as listener. If that native ad fails, onError calls
 * CustomNativeStartAdd, which loads a StartApp native ad into the same frameLayout. The banner
 * chain goes from Facebook to AdMob and then to a StartApp banner inside adViewContainer.
 * onDestroy releases the Facebook and AdMob ad objects the activity still holds.
 */
package com.zallenia.fakegfvideocall.VideoCallAdvice.ImproveVideoCalls;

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

public class DetailActivity extends AppCompatActivity implements AdListener, NativeAdListener {
    /**
     * Tip texts filled in onCreate; the list index is the value of the "pos" extra.
     */
    ArrayList<String> arrayList;
    /**
     * Facebook native ad created in onCreate, rendered in onAdLoaded and destroyed in onDestroy.
     */
    public NativeAd nativeAd;
    /**
     * Facebook banner created in BannerAdd; onDestroy destroys it when it is not null.
     */
    AdView adView;
    /**
     * AdMob fallback banner, stored only so onDestroy can destroy it; it stays null unless the
     * Facebook banner reported an error for its placement.
     */
    com.google.android.gms.ads.AdView adViewAM;
    /**
     * Container R.id.BannerContainer for the native ad slot, shared by the Facebook render path
     * and the StartApp fallback.
     */
    FrameLayout frameLayout;


    /**
     * First StartApp native ad received; null until onReceiveAd finds at least one ad.
     */
    private NativeAdDetails snativeAd = null;
    /**
     * Built when the activity instance is constructed, with the activity as context, and reused by
     * every call to CustomNativeStartAdd.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);


    /**
     * Requests StartApp native ads and inflates the first one into frameLayout. It is called only
     * from onError when the Facebook native ad fails. Each successful call adds a new layout to
     * frameLayout without removing earlier children.
     */
    public void CustomNativeStartAdd() {

        // Two ads are requested with automatic bitmap download, so getImageBitmap already has the
        // image when onReceiveAd runs; the primary image size value is passed through as given.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(2)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // Only element 0 is used. On an empty list snativeAd keeps its previous value,
                // which is null on the first call, so the check below returns before any view is
                // inflated.
                ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
                if (nativeAdsList.size() > 0) {
                    snativeAd = nativeAdsList.get(0);
                }
                if (snativeAd == null) {
                    return;
                }


                // Get handles to the views
                LayoutInflater inflater = LayoutInflater.from(DetailActivity.this);
                // attachToRoot is false so the view gets layout params from frameLayout but is
                // attached only by the explicit addView that follows.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.startup_native_add, frameLayout, false);
                // Add adView to the layout container
                frameLayout.addView(adView);

                // Required: Sends Impression for this native ad, to be called immediately after display
                snativeAd.sendImpression(DetailActivity.this);

                // These ids must exist in R.layout.startup_native_add; a missing id gives a null
                // view and the setter calls below would throw.
                ImageView nativeAdIcon = adView.findViewById(R.id.imgFreeApp);
                TextView nativeAdTitle = adView.findViewById(R.id.txtFreeApp);
                TextView nativeAdSocialContext = adView.findViewById(R.id.txtDesc);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdIcon.setEnabled(true);
                nativeAdTitle.setEnabled(true);
                // The bitmap is available here because automatic bitmap download was requested in
                // the preferences above.
                nativeAdIcon.setImageBitmap(snativeAd.getImageBitmap());

                nativeAdTitle.setText(snativeAd.getTitle());

                nativeAdSocialContext.setText(snativeAd.getDescription());
                // Only the call-to-action button reports clicks through sendClick; taps on the
                // icon, title or description do nothing.
                nativeAdCallToAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snativeAd.sendClick(DetailActivity.this);
                    }
                });
            }

            // On failure nothing is added, so the native slot stays empty; no further fallback
            // follows StartApp.
            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });

    }

    /**
     * Loads a banner into adViewContainer, trying Facebook first, then AdMob, then StartApp. It
     * must run after setContentView because it looks up the container, and in onCreate it does.
     * Any exception is swallowed, so a banner problem never stops the activity from starting.
     */
    private void BannerAdd() {
        try {

            // Declared final so the nested listeners below can add views to it.
            final RelativeLayout BannerContainer = findViewById(R.id.adViewContainer);


            // A 50 dp high Facebook banner for the BG_BANNER_ON_HOME placement; it is added to the
            // container only after it loads.
            adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);


            // Set a listener to get notified on changes or when the user interact with the ad.
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    // Falls back only when the failing ad belongs to the home banner placement.
                    // Appending "" turns the constant into a String, so equals compares text with
                    // the placement id.
                    if (ad.getPlacementId().equals(CommonUtilities.BG_BANNER_ON_HOME + "")) {

                        try {


                            // This local adView shadows the field: inside these listeners it is
                            // the AdMob view, while the field still holds the Facebook banner.
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(DetailActivity.this);
                            // Kept in the field so onDestroy can release the AdMob view.
                            adViewAM = adView;
                            // SMART_BANNER makes the AdMob banner size itself to the screen width.
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);


                            // The request registers CommonUtilities.TestDeviceID as a test device.
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(CommonUtilities.TestDeviceID).build();


                            adView.loadAd(adRequest);


                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clearing the container first matters because adding a
                                        // view that already has a parent throws
                                        // IllegalStateException, which would happen if onAdLoaded
                                        // fired again for the same view.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    // Last step of the chain: a StartApp banner is added directly.
                                    // The failed Facebook banner was never added, because it is
                                    // added only in its own onAdLoaded, so the container does not
                                    // hold it here.
                                    Banner startAppBanner = new Banner(DetailActivity.this);
                                    BannerContainer.addView(startAppBanner);
                                }
                            });

                        } catch (Exception e) {
                        }

                    }
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // Ad loaded callback
                    BannerContainer.addView(adView);
                }

                // Click and impression callbacks are required by the listener interface; the
                // banner needs no action for them.
                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    // Ad impression logged callback
                }
            });

            // Request an ad

            adView.loadAd();


        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is initialised before any StartApp ad is requested, both the fallback banner
        // and the fallback native ad.
        StartAppSDK.init(this, CommonUtilities.StartAppKey, true);
        // The layout must be set before BannerAdd and every findViewById call below, or the
        // lookups return null.
        setContentView(R.layout.activity_cideo_call_advice_detail);
        // The Facebook SDK is initialised, app activation is logged and the test device is
        // registered before any Facebook ad is requested in BannerAdd.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        // The helper is constructed with this activity before its static loadADAudiounce call, and
        // the code keeps that order.
        new AddOptimization(this);
        AddOptimization.loadADAudiounce();
        BannerAdd();


        // The order of the add calls defines the mapping from pos to text: the first text added is
        // index 0 and the last is index 9.
        arrayList = new ArrayList<>();


        arrayList.add("FaceTime provides a fast, steady video link, but as a result, it can chew through a lot of " +
                "cellular data. If you have a limited plan, " +
                "this might leave you with mere crumbs at the end of the month. " +
                "To prevent an accidental data shortage, disable FaceTime calling " +
                "over your cellular network. Even if you have an unlimited plan, you " +
                "should try out this setting when you're traveling abroad, where mobile data " +
                "can cost a lot more than usual.\n" +
                "\n" +
                "From Settings, tap Cellular, scroll down to FaceTime, " +
                "and then turn off the toggle switch. Now, when you're not connected " +
                "to Wi-Fi, you won't receive video calls. If you forget about your data " +
                "limits and try to make a call, you'll see a \"No Network Connection\" message. " +
                "As soon as you successfully connect to a Wi-Fi network again, all of FaceTime's normal functionality will return.");

        arrayList.add("There are pros and cons to working with an Apple app like FaceTime. " +
                "On the negative side, Android devices can't get the app. " +
                "On the bright side, both iOS and macOS can—which means your computer can pick up and make video calls. Try it for long discussions (when you don't " +
                "want to hold up your phone by hand), or if " +
                "you're working at your desk and feel too lazy to pull your handset out of your pocket.\n" +
                "\n" +
                "To take advantage of this ability, you must connect your iPhone and Mac to the same Wi-Fi network and log " +
                "into your Apple ID on both devices. " +
                "Next, enable the feature on your phone: Open Settings, tap Phone, choose Wi-Fi Calling, and turn on the " +
                "Wi-Fi Calling on This Phone toggle switch.\n" +
                "\n" +
                "Once you've adjusted your phone settings, turn to your computer. Open FaceTime on your Mac, and you should receive an automatic request, which you must accept, to allow calls from your iPhone. If the request doesn't come through, then open the FaceTime menu along the top of the screen, choose Preferences, and check the box labelled Calls From iPhone. " +
                "Now, you should see incoming call notifications on the top right of your computer screen, and you can answer them on your computer by clicking Accept. To make calls from your Mac, open the app and choose someone from your contact list.");


        arrayList.add("When you call someone on Google Duo, their face will take up most of the screen, restricting your video feed to a little bubble at the side of the display. " +
                "You can adjust how you appear on your own screen by moving or expanding that bubble.\n" +
                "\n" +
                "If your own face is blocking part of your friend's feed, getting the the way of a cute baby or pet, then move the bubble: " +
                "Hold your finger on the circle, then swipe in any direction to move it to another corner of the screen. " +
                "On the other hand, on occasions such as video interviews, you might want to expand your view of yourself to make sure you're looking your best. " +
                "In that case, tap on the image to make your picture full-screen and reduce your contact's feed to a bubble.");


        arrayList.add("One of Google Duo's coolest features, called Knock Knock, provides a preview of your caller's video feed (if he or she is already in your contacts). " +
                "This lets you check out their circumstances, without them seeing you, before you pick up. However, because it kicks in before a call has even begun, " +
                "this feature can gobble up cellular data even faster than usual.\n" +
                "\n" +
                "As handy as Knock Knock can be, data conservationists should consider turning it off. " +
                "To do so, tap the Menu button (three dots) on the top right, choose Settings, and tap Knock Knock. " +
                "While you're reducing video data usage, on the same Settings page, turn on the Limit mobile data usage toggle switch. " +
                "This setting will compress your video feeds to take up less bandwidth, but only while you're relying on a cellular network rather than Wi-Fi.");


        arrayList.add("When you're distracted with other tasks, it's easy to miss a call. To make yourself more available, you can set up Skype to automatically answer incoming calls, " +
                "so you won't have to accept them manually. At this time, the feature is only available in the Android version of the app.\n" +
                "\n" +
                "If you're less eager to please your contacts, there's still a good reason to enable this setting: You can use it as a streaming video monitor for any room in your home. " +
                "Take an old Android tablet or phone, create a new Skype account for it, and set it to answer calls automatically. " +
                "Now, you'll be able to call this device from your main Skype account, which will open a video feed of your office, nursery, or other rooms.\n" +
                "\n" +
                "To set up automatic call answering, open Skype, tap your avatar at the top of the main screen, and choose Calling. " +
                "Turn on the Answer incoming calls automatically toggle switch. " +
                "If you'd like to launch your video feed at the same time as the call starts, then also switch on the Start my video automatically setting. " +
                "However, given the state of dishevelment in which we sometimes use our phones, " +
                "we'd recommend that you " +
                "leave the latter switch off (unless you're setting up a video monitor). This will answer calls in audio mode, " +
                "with the option to turn on video later if you're feeling presentable.");


        arrayList.add("As you carry on a Skype call, you can spice up the conversation with reaction GIFs, " +
                "polls, and even your location. Sharing your whereabouts is an extremely useful ability—it can let your partner know how soon you'll arrive at home, " +
                "or tell a friend the exact area of the park where your group is meeting. In addition to your current location, " +
                "you can share any place on the map, pointing your contacts towards a restaurant, concert venue, or meeting point.\n" +
                "\n" +
                "You don't need to be in the midst of a call to share a location. Open Skype, tap any contact in your list, " +
                "and hit the Plus button on the bottom left. From the menu that appears, choose Location. " +
                "Then pick a spot on the map—the phone will detect your current location automatically—and tap the Send button (it looks like a small right arrow).");


        arrayList.add("A total of 50 people can join a Facebook Messenger call, although only six people appear on screen at any one time " +
                "(more than six participants, and the screen will automatically display just the person who's currently speaking). " +
                "But if you're in a one-on-one chat and decide you want another contact's input, Messenger lets you instantly add " +
                "that person and transform the existing call into a group one.\n" +
                "\n" +
                "In your current call, look for the Add person icon (a plus icon next to a silhouette) in the lower right-hand corner. " +
                "A list of your contacts will come up. Tap the Ring button next to the person or people you'd like to add, " +
                "and they'll receive an invitation to join the call. " +
                "When you hang up, the video call will transform into a group-chat window, " +
                "allowing you to carry on the conversation by text. This also makes it easy to call back the same group of " +
                "contacts: You can start a video call among an existing conversation thread by tapping the Video icon on the top right of the window.");

        arrayList.add("You can play around with filters and effects on Instagram, Snapchat, " +
                "and just about every other app with a camera component. Facebook Messenger " +
                "is no exception. Here's how to apply these toys to a live video conversation.\n" +
                "\n" +
                "During any video call, tap on the center of the screen, and filter and effect buttons will appear. " +
                "Tap the Filter button (the droplet symbol) at the bottom to scroll through filters that change the colors, " +
                "contrast, and style of your video feed. In the top right corner, you can view these changes as they occur. " +
                "To remove any of the filters, scroll to the left of that option.\n" +
                "\n" +
                "When you tap the Effects button (the star symbol), you'll find digital overlays, from bunny ears for your face to falling heart shapes for the whole screen. " +
                "Like with filters, you'll find effect-canceling options on the far left.");


        arrayList.add("With Snapchat, you don't have to talk live. If you'd like to curate your words more carefully, or your friend is unavailable when you call, you can send a pre-recorded video message.\n" +
                "\n" +
                "In the app, begin a chat with someone, tap and hold on the Video icon, and then record your message. " +
                "Although you can only leave a short clip, this visual voicemail is a great way to say hi, even if you can't get through directly. " +
                "If you receive a message like this, you can save it to your chat timeline by pressing and holding on the chat bubble and then selecting Save in Chat.\n" +
                "\n" +
                "If you'd prefer to send a longer clip, you can do so through the normal Snapchat camera screen. " +
                "Touch and hold the Camera button at the bottom of the screen, tap Send (the arrow symbol), and choose which contacts will receive your video." +
                " Although this method can record longer videos, it doesn't allow recipients to save the messages.");


        arrayList.add("If you suddenly see something memorable mid-video-call, you'll want to share the sight with your contact before it disappears. " +
                "That's why Snapchat makes it easy to switch camera views: During a video call, tap your icon at the bottom of the screen, " +
                "and an enlarged version will pop up. Double-tap that to switch from your phone's front-facing to its rear-facing camera.\n" +
                "\n" +
                "This shortcut also works on Snapchat's normal camera screen. " +
                "Just double-tap in the center of the screen to switch between cameras. " +
                "This might save you the precious few seconds you need to capture that unicycle-riding dog before it moves out of sight. " +
                "If you're in less of a hurry, you can take your time hunting down the button in the top right-hand corner.");

        // R.id.text2 shows the selected tip.
        TextView tv = findViewById(R.id.text2);
        // "pos" must be a decimal string from 0 to 9. parseInt throws NumberFormatException when
        // the extra is missing or not a number, and get throws IndexOutOfBoundsException outside
        // that range. For example "3" shows the fourth text, the one added at index 3.
        int pos = Integer.parseInt(getIntent().getStringExtra("pos"));
        tv.setText(arrayList.get(pos));


        // Assigned after BannerAdd but before the native request, so both onAdLoaded and the
        // StartApp fallback find the container set.
        frameLayout = findViewById(R.id.BannerContainer);
        try {
            // The activity itself is the listener, so its onError and onAdLoaded handle only this
            // native ad; the banner uses its own anonymous listener.
            nativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);


            // Set the listener
            nativeAd.setAdListener(this);
            // Initiate a request to load an ad.
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any native ad error triggers the StartApp fallback, with no placement check, unlike
     * onAdLoaded.
     */
    @Override
    public void onError(com.facebook.ads.Ad ad, AdError adError) {

        CustomNativeStartAdd(); // falls back to a StartApp native ad when the Facebook native ad fails to load

    }

    /**
     * Required by the Facebook listener interfaces; clicks need no handling here.
     */
    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }

    /**
     * Impression logging needs no action in this activity.
     */
    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {

    }

    /**
     * Renders the loaded Facebook native ad into frameLayout.
     */
    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {

        // Only the BG_Native_KEY placement is rendered; the "" concatenation makes the key a
        // String for equals. NativeAdView.render builds Facebook's template view at its HEIGHT_300
        // size from the nativeAd field.
        if (ad.getPlacementId().equals(CommonUtilities.BG_Native_KEY + "")) {
            View view = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            // Add the Native Ad View to your ad container
            frameLayout.addView(view);
        }

    }

    /**
     * Required by NativeAdListener; the template view is built at load time, so media download
     * needs no handling here.
     */
    @Override
    public void onMediaDownloaded(com.facebook.ads.Ad ad) {

    }

    /**
     * Releases the Facebook native ad, the Facebook banner and the AdMob banner before
     * super.onDestroy. Each is null-checked: adViewAM exists only after a Facebook banner error,
     * and adView is null if BannerAdd threw before creating it.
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

    /**
     * Overrides the Activity pointer-capture callback with no action.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}

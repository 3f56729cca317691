/*
 * Settings screen for the fake call: it reads and writes the call options (private mode,
 * vibration, ringtone, repeat interval and count, talk time and call type) through SharedPrefs,
 * and shows each current value in a text label. onCreate starts the ad SDKs and a banner chain,
 * then binds views in initView before initViewAction attaches listeners. onResume refreshes the
 * labels from stored prefs, so values written elsewhere show up each time the screen returns.
 * Tapping a row opens a dialog whose handler saves the choice at once and updates the label. The
 * repeat setting takes two dialogs: an interval in minutes, then a repeat count.
 */
package com.zallenia.fakegfvideocall.Activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class MoreSettingActivity extends AppCompatActivity {
    /**
     * Static, and assigned in initView, so it points at the switch of the most recent instance of
     * this screen; onResume and the private listener use it like an ordinary field.
     */
    public static SwitchCompat private_box;
    public static TextView private_text;
    public static int val1 = 2;
    public static int  val2 ;

    /**
     * Request code that startActivityForResult in RingtoneClickListener passes and that
     * onActivityResult checks, so the picker result can be recognised.
     */
    final int RQS_RINGTONEPICKER = 1;
    AppPrefs appPrefs;
    ImageView iv_more_apps;
    TextView repeat, call_type, ring, talk_time;
    int WRITE_CALL_LOG = 207;
    /**
     * Taken from the activity in onCreate; none of the shown methods read it.
     */
    private ContentResolver contentResolver;
    private ImageView iv_back;
    private LinearLayout call_type_layout;
    private LinearLayout talk_time_layout;
    private LinearLayout repeat_layout;
    private LinearLayout ring_layout;
    private TextView vibrate_text;
    private LinearLayout private_layout;
    private LinearLayout vibrate_layout;
    private SwitchCompat vibrate_box;

    int count_private_layout = 0;
    int count_vibrate_layout = 1;

    /**
     * Emptied again at the start of each checkAndRequestPermissions call, so entries from an
     * earlier check never remain.
     */
    private List<String> listPermissionsNeeded = new ArrayList<>();


    /**
     * Finishes this screen and opens CallAssistance with the same right-in and left-out animation
     * as the toolbar back arrow, so both ways out look the same.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, CallAssistance.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Banner fallback chain: a Facebook Audience Network banner loads first; if it fails, an AdMob
     * smart banner is tried; if that fails too, a StartApp banner is added. Every step swallows
     * exceptions, so a failing ad SDK leaves the container empty instead of crashing the screen.
     */
    private void BannerAdd() {
        try {
            final RelativeLayout BannerContainer = findViewById(R.id.adViewContainer);
            // Must run after setContentView, since the container is looked up from the inflated
            // layout; the Facebook view is only added to it once onAdLoaded fires.
            final AdView adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {

                    // Falls back only when the failing ad is this banner placement; the
                    // empty-string concatenation turns both sides into Strings before equals
                    // compares them.
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            // Built with MoreSettingActivity.this because a bare this here would
                            // be the anonymous listener, not a Context.
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(MoreSettingActivity.this);
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

                            // Registers the configured test device, so that device gets AdMob test
                            // ads and not live ones.
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(CommonUtilities.TestDeviceID)
                                    .build();
                            adView.loadAd(adRequest);
                            //admob banner listener
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clears the container before adding, so the AdMob view
                                        // takes the banner slot alone.
                                        BannerContainer.removeAllViews();
                                        //If Admob ads load success , our ads will replace by Admob ads
                                        BannerContainer.addView(adView);
                                    } catch (Exception ea) {
                                        ea.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);


                                    // Last fallback; it is added to the container without removing
                                    // anything first.
                                    Banner startAppBanner = new Banner(MoreSettingActivity.this);
                                    BannerContainer.addView(startAppBanner);
                                    //Admob failed, fall back to a StartApp banner
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }

                // The Facebook view is added only on success, so when it fails the container stays
                // free for the AdMob or StartApp banner.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    BannerContainer.addView(adView);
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

            // Starts the asynchronous load; the listener above was attached first, so no callback
            // can be missed.
            adView.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Order matters: StartApp is set up before the layout is set, the layout must exist before
     * BannerAdd and initView look up views, and initView must finish before initViewAction adds
     * listeners to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Starts the StartApp SDK with the configured app id before any StartApp banner can be
        // made in BannerAdd.
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.activity_more_settings);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);


        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization addOptimization = new AddOptimization(this);
        addOptimization.loadADAudiounce();


        // Begins the async banner load; the chain ends in callbacks, so setup below does not wait
        // for any ad.
        BannerAdd();

        // Made here for the activity; none of the shown methods read it later.
        appPrefs = new AppPrefs(this);

        contentResolver = this.getContentResolver();

        setToolbar();

        // Views are bound and set from prefs before listeners exist, so restoring the switch
        // states here does not fire the save handlers.
        initView();
        initViewAction();
    }

    /**
     * Back and more-apps icons sit inside the toolbar view, so they are found through the toolbar,
     * not the activity.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        iv_back = toolbar.findViewById(R.id.iv_back);
        iv_more_apps = toolbar.findViewById(R.id.iv_more_apps);

        iv_more_apps.setOnClickListener(new MoreAppsClickListener());

        iv_back.setOnClickListener(new BackClickListener());
    }



    /**
     * Each listener writes its setting to SharedPrefs as soon as the user acts; nothing is batched
     * or saved when the screen closes.
     */
    private void initViewAction() {

        // Attached after initView set the switch from prefs, so only user taps and later
        // setChecked calls, such as the one in onResume, trigger saves.
        private_box.setOnCheckedChangeListener(new PrivateCheckListener());
        vibrate_box.setOnCheckedChangeListener(new VibrateCheckListener());

        ring_layout.setOnClickListener(new RingtoneClickListener());

        repeat_layout.setOnClickListener(new RepeatClickListener());

        talk_time_layout.setOnClickListener(new TalkTimeClickListener());

        call_type_layout.setOnClickListener(new CallTypeClickListener());


    }



    /**
     * Second step of the repeat setup, opened after an interval is stored in repeat_text; it
     * stores the chosen count as an int under Repeat_time_text_recever and its label under
     * repeat_text_items.
     */
    private void DialogRepeatCount() {
        AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(MoreSettingActivity.this);
        MyAlertDialog.setTitle("Repeat Count");
        // Five counts, 2, 3, 5, 7 and 10; the index the user taps picks the matching int in the
        // switch below, so this list and the switch must stay in the same order.
        final CharSequence interval[] = new String[]{ "2 " + getString(R.string.new_call_times), "3 " + getString(R.string.new_call_times), "5 " + getString(R.string.new_call_times),
                "7 " + getString(R.string.new_call_times),"10 " + getString(R.string.new_call_times)};
        MyAlertDialog.setItems(interval, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Example: interval "5" stored earlier and index 2 tapped saves count 5 and shows
                // "5 mins , 5 <times>" with the new_call_times string.
                switch (which) {
                    case 0:
                        SharedPrefs.save(getApplicationContext(),SharedPrefs.Repeat_time_text_recever,2);
                        repeat.setText(SharedPrefs.getString(getApplicationContext(), SharedPrefs.repeat_text) + "  mins , " + String.valueOf(interval[which]));

                        break;
                    case 1:
                        SharedPrefs.save(getApplicationContext(),SharedPrefs.Repeat_time_text_recever,3);
                        repeat.setText(SharedPrefs.getString(getApplicationContext(), SharedPrefs.repeat_text) + "  mins , " + String.valueOf(interval[which]));
                        break;
                    case 2:
                        SharedPrefs.save(getApplicationContext(),SharedPrefs.Repeat_time_text_recever,5);
                        repeat.setText(SharedPrefs.getString(getApplicationContext(), SharedPrefs.repeat_text) + "  mins , " + String.valueOf(interval[which]));


                        break;
                    case 3:
                        SharedPrefs.save(getApplicationContext(),SharedPrefs.Repeat_time_text_recever,7);
                        repeat.setText(SharedPrefs.getString(getApplicationContext(), SharedPrefs.repeat_text) + "  mins , " + String.valueOf(interval[which]));



                        break;
                    case 4:
                        SharedPrefs.save(getApplicationContext(),SharedPrefs.Repeat_time_text_recever,10);
                        repeat.setText(SharedPrefs.getString(getApplicationContext(), SharedPrefs.repeat_text) + "  mins , " + String.valueOf(interval[which]));


                        break;
                }
                // Sets the label again after the switch; the only difference is two spaces before
                // mins when none_text is empty and one space otherwise, and both branches save the
                // count label.
                if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.none_text).equals("")) {
                    repeat.setText(SharedPrefs.getString(getApplicationContext(), SharedPrefs.repeat_text) + "  mins , " + String.valueOf(interval[which]));
                    SharedPrefs.save(getApplicationContext(), SharedPrefs.repeat_text_items, String.valueOf(interval[which]));
                } else {
                    repeat.setText(SharedPrefs.getString(getApplicationContext(), SharedPrefs.repeat_text) + " mins , " + String.valueOf(interval[which]));
                    SharedPrefs.save(getApplicationContext(), SharedPrefs.repeat_text_items, String.valueOf(interval[which]));
                }
                // Once an interval and a count are both stored, count_time goes back to "0" and
                // count_time_status to empty; an empty custom interval skips this reset.
                if (!SharedPrefs.getString(getApplicationContext(), SharedPrefs.repeat_text_items).equals("") && !SharedPrefs.getString(getApplicationContext(), SharedPrefs.repeat_text).equals("")) {
                    SharedPrefs.save(MoreSettingActivity.this, SharedPrefs.count_time_status, "");
                    SharedPrefs.save(MoreSettingActivity.this, SharedPrefs.count_time, "0");
                    setRecurringAlarm(MoreSettingActivity.this);
                }
                dialog.dismiss();
            }
        });
        AlertDialog alert = MyAlertDialog.create();
        alert.show();
    }

    /**
     * Returns true only when the call-log write permission is granted; it only fills the list and
     * does not itself ask the user for anything.
     */
    private boolean checkAndRequestPermissions() {
        listPermissionsNeeded.clear();
        int WriteReadContect = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALL_LOG);
        if (WriteReadContect  != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            return false;
        }
        return true;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }




    /**
     * Runs after onCreate and on each return, so the labels here override what initView set,
     * including the None set for DONE_REPEAT when an interval is still stored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both branches do the same thing: the repeat label changes only when an interval is
        // stored, otherwise the current text stays.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.none_text).equals("")) {
            if (!SharedPrefs.getString(this, SharedPrefs.repeat_text).equals("")) {
                repeat.setText(SharedPrefs.getString(getApplicationContext(), SharedPrefs.repeat_text) + " mins , " + SharedPrefs.getString(getApplicationContext(), SharedPrefs.repeat_text_items));
            }
        } else {
            if (!SharedPrefs.getString(this, SharedPrefs.repeat_text).equals(""))
                repeat.setText(SharedPrefs.getString(getApplicationContext(), SharedPrefs.repeat_text) + " mins , " + SharedPrefs.getString(getApplicationContext(), SharedPrefs.repeat_text_items));
        }

        // An empty Call_Type means the default, shown as lowercase incoming; stored values appear
        // as saved, such as Incoming.
        if (SharedPrefs.getString(getApplicationContext(),SharedPrefs.Call_Type).equals("")){
            call_type.setText("incoming");
        } else {
            call_type.setText(SharedPrefs.getString(getApplicationContext(),SharedPrefs.Call_Type));
        }
        if (!SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_name).equals("")) {
            ring.setText("" + SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_name));
        }
        // Talk time is stored as a seconds string; empty shows None, and "30" shows as "30s".
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals("")) {
            talk_time.setText("None");
        } else {
            talk_time.setText(SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time) + "s");
        }

        // Private mode is forced off when a suggested item was called or Pic_From is "0" or "1";
        // the setChecked below also fires PrivateCheckListener, which clears Share.Name.
        if (SharedPrefs.getBoolean(getApplicationContext(), Share.Suggested_items_called) || SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("0") || SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("1")) {
            private_box.setChecked(false);
            private_text.setText(getResources().getString(R.string.private_on));



            SharedPrefs.savePref(getApplicationContext(), Share.private_mode, false);
        }
    }



    /**
     * Called from DialogRepeatCount once both repeat strings are stored; here it builds a Calendar
     * in the default time zone and logs the stored interval.
     */
    private void setRecurringAlarm(Context context) {
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTimeZone(TimeZone.getDefault());
        updateTime.set(Calendar.HOUR_OF_DAY, 12);
        updateTime.set(Calendar.HOUR_OF_DAY, 30);
        Log.e("repeat_text", "setRecurringAlarm: " + SharedPrefs.getString(getApplicationContext(), SharedPrefs.repeat_text));
    }

    /**
     * Handles only the ringtone picker result; canceled results and other request codes change
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == RQS_RINGTONEPICKER) {
            if (resultCode == RESULT_OK) {
                //the selected audio.
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                // The picked tone's title becomes both the row label and ringtone_name, which
                // onResume shows later.
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), uri);
                ring.setText("" + ringtone.getTitle(this));
                SharedPrefs.save(getApplicationContext(), SharedPrefs.ringtone_name, ringtone.getTitle(this));
                // The path is saved only for a non-null uri, so a null result keeps the path
                // stored before.
                if (uri != null) {
                    SharedPrefs.save(getApplicationContext(), SharedPrefs.ringtone_path, uri.toString());
                }
            }
        }
    }

    /**
     * Binds every row and its value view, then loads the switch states from prefs before any
     * listener is attached.
     */
    private void initView() {
        private_layout = findViewById(R.id.private_layout);
        private_text = findViewById(R.id.private_text);
        private_box = findViewById(R.id.private_box);

        vibrate_layout = findViewById(R.id.vibrate_layout);
        vibrate_text = findViewById(R.id.vibrate_text);
        vibrate_box = findViewById(R.id.vibrate_box);

        ring_layout = findViewById(R.id.ring_layout);
        ring = findViewById(R.id.ring);

        repeat_layout = findViewById(R.id.repeat_layout);
        repeat = findViewById(R.id.repeat);

        talk_time_layout = findViewById(R.id.talk_time_layout);
        talk_time = findViewById(R.id.talk_time);

        call_type_layout = findViewById(R.id.call_type_layout);
        call_type = findViewById(R.id.call_type);

        // Private mode defaults to off when never stored; a checked switch shows the private_off
        // string, an unchecked one private_on.
        private_box.setChecked(SharedPrefs.getBoolean(getApplicationContext(), Share.private_mode, false));

        if (private_box.isChecked()){
            private_text.setText(getResources().getString(R.string.private_off));
        }else {
            private_text.setText(getResources().getString(R.string.private_on));
        }

        // Vibration is kept as the string "true" or "false" and defaults to "true", so it is on
        // until the user turns it off.
        vibrate_box.setChecked(SharedPrefs.getString(getApplicationContext(), SharedPrefs.vibrator, "true").equals("true"));
        vibrate_text.setText(vibrate_box.isChecked() ? "on" : "off");

        // Shows None when the DONE_REPEAT flag is set; onResume may replace it if an interval is
        // still stored.
        if (SharedPrefs.getBoolean(this, SharedPrefs.DONE_REPEAT, false)) {
            repeat.setText("None");
        }
    }

    /**
     * Both states clear the stored Share.Name; turning private mode on also stores a fixed number
     * string under Number_Suggested.
     */
    class PrivateCheckListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                private_text.setText(getResources().getString(R.string.private_off));
                SharedPrefs.save(getApplicationContext(), Share.Name, "");
                SharedPrefs.save(getApplicationContext(), Share.Number_Suggested, "21246552454");
                SharedPrefs.savePref(getApplicationContext(), Share.private_mode, true);

            } else {
                private_text.setText(getResources().getString(R.string.private_on));
                SharedPrefs.save(getApplicationContext(), Share.Name, "");
                SharedPrefs.savePref(getApplicationContext(), Share.private_mode, false);

            }
        }
    }

    /**
     * Writes the same string flag that initView reads, so the switch and its on or off label match
     * after a restart.
     */
    class VibrateCheckListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                vibrate_text.setText("on");
                SharedPrefs.save(getApplicationContext(), SharedPrefs.vibrator, "true");
            } else {
                vibrate_text.setText("off");
                SharedPrefs.save(getApplicationContext(), SharedPrefs.vibrator, "false");
            }
        }
    }

    /**
     * Opens the system ringtone picker; the choice comes back in onActivityResult under
     * RQS_RINGTONEPICKER.
     */
    class RingtoneClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            // Hides the Silent option, so the picker offers real tones only.
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
            startActivityForResult(intent, RQS_RINGTONEPICKER);
        }
    }

    /**
     * First step of the repeat setup: a list of preset intervals in minutes, plus a Custom button
     * that opens a text entry dialog.
     */
    class RepeatClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(MoreSettingActivity.this,R.style.AlertDialogCustom);
            mBuilder.setTitle("Repeat interval time");
            // The positive button is the custom path; it opens its own input dialog and does not
            // use the preset list.
            mBuilder.setPositiveButton("Custom", new CustomRepeatListener());

            // Five entries mapped by index in RepeatOptionListener: 1, 2, 5 and 10 minutes, then
            // none.
            final CharSequence interval[] = new String[]{getString(R.string.new_call_repeat_1), getString(R.string.new_call_repeat_2),
                    getString(R.string.new_call_repeat_5), getString(R.string.new_call_repeat_10), getString(R.string.none)};

            mBuilder.setItems(interval,new RepeatOptionListener());
            AlertDialog alert = mBuilder.create();
            alert.show();
        }

        /**
         * Each preset stores its minutes as a string in repeat_text, clears none_text, and chains
         * to DialogRepeatCount for the count.
         */
        class RepeatOptionListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Example: index 2 stores "5" in repeat_text, then the count dialog asks how many
                // times.
                switch (which){
                    case 0:
                        Log.e("case 0", "onClick: ");

                        SharedPrefs.save(getApplicationContext(),SharedPrefs.none_text,"");
                        SharedPrefs.save(getApplicationContext(),SharedPrefs.repeat_text,"1");
                        DialogRepeatCount();
                        break;
                    case 1:
                        Log.e("case 1", "onClick: ");
                        SharedPrefs.save(getApplicationContext(),SharedPrefs.none_text,"");
                        SharedPrefs.save(getApplicationContext(),SharedPrefs.repeat_text,"2");
                        DialogRepeatCount();
                        break;
                    case 2:
                        Log.e("case 2", "onClick: ");
                        SharedPrefs.save(getApplicationContext(),SharedPrefs.none_text,"");
                        SharedPrefs.save(getApplicationContext(),SharedPrefs.repeat_text,"5");
                        DialogRepeatCount();
                        break;
                    case 3:
                        Log.e("case 3", "onClick: ");
                        SharedPrefs.save(getApplicationContext(),SharedPrefs.none_text,"");
                        SharedPrefs.save(getApplicationContext(),SharedPrefs.repeat_text,"10");
                        DialogRepeatCount();
                        break;
                    // None clears the whole repeat setup: the count int becomes 0, none_text
                    // becomes "none", and both repeat strings are emptied, so onResume leaves the
                    // None label alone.
                    case 4:
                        Log.e("none", "onClick: ");
                        SharedPrefs.save(getApplicationContext(),SharedPrefs.Repeat_time_text_recever,0);
                        SharedPrefs.save(getApplicationContext(), SharedPrefs.none_text, "none");
                        repeat.setText("None");
                        SharedPrefs.save(getApplicationContext(), SharedPrefs.repeat_text, "");
                        SharedPrefs.save(getApplicationContext(), SharedPrefs.repeat_text_items, "");
                        break;
                }
            }
        }

        /**
         * Custom interval entry; the typed text is stored as the interval unchanged, then the same
         * count dialog runs.
         */
        class CustomRepeatListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MoreSettingActivity.this,R.style.AlertDialogCustom);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.newcall_repeatdialog_layout, null);
                alertDialog.setView(dialogView);
                alertDialog.setTitle("Repeat interval time");
                final EditText editText = dialogView.findViewById(R.id.dialog_input);
                alertDialog.setPositiveButton("SET", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // No number check: any text, even empty, is shown and saved; empty text
                        // makes DialogRepeatCount skip its counter reset.
                        String inputtext = editText.getText().toString();
                        repeat.setText(inputtext + " mins");
                        // none_text is not cleared here, so after an earlier None choice the count
                        // dialog builds its label through the none branch.
                        SharedPrefs.save(getApplicationContext(),SharedPrefs.repeat_text,inputtext);
                        DialogRepeatCount();

                    }
                });
                alertDialog.setNegativeButton("CANCEL", new CustomRepeatCancelListener());
                AlertDialog alert = alertDialog.create();
                alert.show();
            }

            class CustomRepeatCancelListener implements DialogInterface.OnClickListener{
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }
        }
    }

    /**
     * Talk time options, saved as seconds strings that onResume turns into labels with an s
     * suffix.
     */
    class TalkTimeClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(MoreSettingActivity.this);
            mBuilder.setTitle("Talk time");

            // Each label is a number joined to the second string; the switch below saves the
            // matching bare number for each index.
            final CharSequence interval[] = new String[]{"15" + getString(R.string.second), "30" + getString(R.string.second)
                    , "60" + getString(R.string.second), "120" + getString(R.string.second), getString(R.string.none)};

            mBuilder.setItems(interval, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            talk_time.setText(interval[which]);
                            SharedPrefs.save(getApplicationContext(), SharedPrefs.talk_time, "15");
                            break;
                        case 1:
                            talk_time.setText(interval[which]);
                            SharedPrefs.save(getApplicationContext(), SharedPrefs.talk_time, "30");
                            break;
                        case 2:
                            talk_time.setText(interval[which]);
                            SharedPrefs.save(getApplicationContext(), SharedPrefs.talk_time, "60");
                            break;
                        case 3:
                            talk_time.setText(interval[which]);
                            SharedPrefs.save(getApplicationContext(), SharedPrefs.talk_time, "120");
                            break;
                        // None saves an empty string, which onResume shows as None.
                        case 4:
                            talk_time.setText(interval[which]);
                            SharedPrefs.save(getApplicationContext(), SharedPrefs.talk_time, "");
                            break;
                    }
                }
            });
            AlertDialog alert = mBuilder.create();
            alert.show();
        }
    }


    /**
     * Same exit as onBackPressed, but it starts CallAssistance before finishing; both use the same
     * transition.
     */
    class BackClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            startActivity(new Intent(MoreSettingActivity.this, CallAssistance.class));
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Does something only when Share.is_more_apps is set; a failure to open the view intent is
     * caught and logged.
     */
    class MoreAppsClickListener implements View.OnClickListener{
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

    /**
     * Call type dialog with three radio buttons; each check saves at once, SET just re-reads the
     * stored value, and CANCEL writes back the value saved when the dialog opened.
     */
    class CallTypeClickListener implements View.OnClickListener{
        String call_type_before; // what CANCEL puts back
        @Override
        public void onClick(View v) {
            // The theme wrapper styles the dialog built from the custom layout.
            AlertDialog.Builder mBuilder  = new AlertDialog.Builder(new ContextThemeWrapper(MoreSettingActivity.this,
                    R.style.AlertDialogCustom));
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.newcall_select_call_type_dialog, null);
            mBuilder.setView(dialogView);

            mBuilder.setTitle("Call Type");
            final RadioButton rb_incoming = dialogView.findViewById(R.id.rb_incoming);
            final RadioButton rb_outgoing = dialogView.findViewById(R.id.rb_outgoing);
            final RadioButton rb_missed = dialogView.findViewById(R.id.rb_missed);
            // Captured on each open before any radio change, so CANCEL restores the value from
            // this opening, not an older one.
            call_type_before = SharedPrefs.getString(getApplicationContext(), SharedPrefs.Call_Type);
            // Empty and Incoming both check the incoming button; the initial check comes before
            // the listeners below are attached, so it saves nothing.
            if (SharedPrefs.getString(getApplicationContext(),SharedPrefs.Call_Type).equals("")){
                rb_incoming.setChecked(true);
            }else if (SharedPrefs.getString(getApplicationContext(),SharedPrefs.Call_Type).equals("Incoming")){
                rb_incoming.setChecked(true);
            } else if (SharedPrefs.getString(getApplicationContext(),SharedPrefs.Call_Type).equals("Outgoing")){
                rb_outgoing.setChecked(true);
            } else if (SharedPrefs.getString(getApplicationContext(),SharedPrefs.Call_Type).equals("Missed")){
                rb_missed.setChecked(true);
            }

            // Each listener acts only when its button becomes checked; the button losing its check
            // fires too but is ignored.
            rb_incoming.setOnCheckedChangeListener(new IncomingCheckListener());
            rb_outgoing.setOnCheckedChangeListener(new OutgoingCheckListener());
            rb_missed.setOnCheckedChangeListener(new MissedCheckListener());

            mBuilder.setPositiveButton("SET", new CallTypeSetListener());
            mBuilder.setNegativeButton("CANCEL", new CallTypeCancelListener());
            AlertDialog alert = mBuilder.create();
            alert.show();
        }
        /**
         * Saves Incoming with a capital letter, unlike the lowercase default label shown when
         * nothing is stored.
         */
        class IncomingCheckListener  implements CompoundButton.OnCheckedChangeListener{
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    SharedPrefs.save(getApplicationContext(),SharedPrefs.Call_Type,"Incoming");
                    call_type.setText("Incoming");
                }
            }
        }

        class OutgoingCheckListener  implements CompoundButton.OnCheckedChangeListener{
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    SharedPrefs.save(getApplicationContext(),SharedPrefs.Call_Type,"Outgoing");
                    call_type.setText("Outgoing");
                }
            }
        }
        class MissedCheckListener  implements CompoundButton.OnCheckedChangeListener{
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    SharedPrefs.save(getApplicationContext(),SharedPrefs.Call_Type,"Missed");
                    call_type.setText("Missed");
                }
            }
        }

        /**
         * Choices are already saved by the radio listeners, so SET only syncs the label with the
         * stored value.
         */
        class CallTypeSetListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialog, int which) {
                call_type.setText(SharedPrefs.getString(getApplicationContext(),SharedPrefs.Call_Type));
                dialog.dismiss();
            }
        }

        /**
         * Undoes radio changes made while the dialog was open; an empty saved value shows the
         * lowercase incoming default, as onResume does.
         */
        class CallTypeCancelListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes the captured value back, which may be empty if no type had been chosen
                // before.
                SharedPrefs.save(getApplicationContext(), SharedPrefs.Call_Type, call_type_before);
                call_type.setText(call_type_before.equals("") ? "incoming" : call_type_before);
                dialog.dismiss();
            }
        }
    }
}

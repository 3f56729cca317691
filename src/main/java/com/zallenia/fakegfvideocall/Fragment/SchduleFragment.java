/*
 * Sets up a scheduled fake call: the caller's name, number, photo, time and call type, then acts
 * on the call type when the call button is pressed. An incoming (or unset) type sets an alarm that
 * fires CallReceiver. An outgoing type writes a call-log entry. A missed type writes a call-log
 * entry and posts a missed-call notification. The draft call lives in SharedPrefs: the text
 * watchers save each edit, onResume loads the saved values back into the fields, initView saves
 * defaults from the fragment arguments, and CallClickListener reads everything back. The fragment
 * must carry "Time" and "Calendar" arguments before onCreateView, because initView reads them
 * unchecked.
 */
package com.zallenia.fakegfvideocall.Fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zallenia.fakegfvideocall.Activity.AddVoiceActivity;
import com.zallenia.fakegfvideocall.Activity.CallAssistance;
import com.zallenia.fakegfvideocall.Activity.ContactActivity1;
import com.zallenia.fakegfvideocall.Activity.MainActivity;
import com.zallenia.fakegfvideocall.Activity.MoreSettingActivity;
import com.zallenia.fakegfvideocall.Activity.SelectPhoneActivity;
import com.zallenia.fakegfvideocall.Activity.SelectSuggestedCallActivity;
import com.zallenia.fakegfvideocall.Custom.CallLogUtilities;
import com.zallenia.fakegfvideocall.Custom.CallReceiver;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Share.Share;
import com.zallenia.fakegfvideocall.Share.SharedPrefs;
import com.zallenia.fakegfvideocall.Utils.AddOptimization;
import com.zallenia.fakegfvideocall.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The shared calendar is the one source of the trigger time. initView takes it from the arguments,
 * the time picker replaces it with a fresh instance, and CallClickListener reads it. The time text
 * is only checked for being empty.
 */
public class SchduleFragment extends Fragment {


    private static final int FILE_SELECT = 1002;
    /**
     * Default used when the duration is zero. Both click and init paths start the duration at 0,
     * so this value is what gets saved.
     */
    private static final int DURATION = 63;
    /**
     * Default hang-up-after value, applied the same way as DURATION because hangUpAfter also
     * starts at 0.
     */
    private static final int HANA_UP_AFTER = 15;
    private ImageView iv_select_contact;
    private LinearLayout ll_selectphone,ll_addvoice,ll_more_setting, ll_set_time;
    /**
     * Static, so it points at the photo view from the latest call to initView; each new view of
     * this fragment reassigns it.
     */
    public static CircleImageView iv_photo;
    private EditText timeInput;
    private Button btn_call;
    /**
     * Null until initView reads it from the arguments.
     */
    private Calendar calendar = null;
    LinearLayout ll_selectphone_img;
    EditText edt_name,scheduleTimePicker,edt_number;
    String img_Decodable_Str;

    public SchduleFragment() {

    }


    public static Integer layout_id_android, layout_id;

    /**
     * Runs whenever the hint changes, whether the fragment becomes visible or hidden, and always
     * sets MainActivity's two toolbar icons the same way. It needs MainActivity's static views to
     * be assigned already.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MainActivity.iv_delete.setVisibility(View.GONE);
        MainActivity.iv_more_apps.setVisibility(View.VISIBLE);

    }

    //****************** FB Banner start ********************//
    private void BannerAdd(View v) {
        // Three-level banner chain for adViewContainer. A Facebook banner is tried first, then an
        // AdMob smart banner on error, then a StartApp banner if AdMob also fails. Every exception
        // is caught and dropped, so ad failures never stop onCreateView.
        try {
            final RelativeLayout BannerContainer = v.findViewById(R.id.adViewContainer);
            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), CommonUtilities.BG_BANNER_ON_HOME, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            // Set the listener for the ad
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to AdMob, then to StartApp
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME))
                        try {
                            // The fallback only runs when the failing placement is the home banner
                            // ID. This local AdView hides the outer Facebook one, so the listener
                            // below adds the AdMob view.
                            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clears the container before adding the AdMob view, so
                                        // only one banner shows when this load succeeds.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    // The StartApp banner is added without clearing the container
                                    // first.
                                    Banner startAppBanner = new Banner(getActivity());
                                    BannerContainer.addView(startAppBanner);
                                }
                            });

                        } catch (Exception e) {
                        }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The Facebook view is added only once it has loaded, so a failed load leaves
                    // the container empty for the fallbacks.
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
    //****************** FB Banner end ********************//

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The ad SDKs are set up before BannerAdd, so the Facebook load and the StartApp fallback
        // find their SDKs ready. initView must run before initViewAction, because the listeners
        // are attached to the views that initView assigns.
        StartAppSDK.init(getActivity(), CommonUtilities.Startups,true);
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_schdule_new, container, false);
        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization ao = new AddOptimization(getActivity());
        AddOptimization.loadADAudiounce();
        Share.isContactActivity = false;
        BannerAdd(v);
        initView(v);
        initViewAction();
        return v;

    }

    /**
     * Wires every input. Keep this after initView, because any view left unassigned here would
     * throw a NullPointerException.
     */
    private void initViewAction() {
        // The watchers save every edit, so the name and number survive trips to the other screens
        // and are restored by onResume.
        edt_name.addTextChangedListener(new NameTextWatcher());
        edt_number.addTextChangedListener(new NumberTextWatcher());
        iv_photo.setOnClickListener(new PhotoSelectClickListener());
        iv_select_contact.setOnClickListener(new ContactSelectClickListener());
        ll_selectphone.setOnClickListener(new SelectPhoneClickListener());
        ll_addvoice.setOnClickListener(new AddVoiceClickListener());
        ll_more_setting.setOnClickListener(new MoreSettingClickListener());
        ll_set_time.setOnClickListener(new TimeSetClickListener());
        btn_call.setOnClickListener(new CallClickListener());

    }

    /**
     * Shows a four-option dialog for the caller photo. The contacts, gallery and camera options
     * start for-result activities through the host activity, so their results reach MainActivity
     * under its request codes. The suggestions option starts SelectSuggestedCallActivity without
     * asking for a result.
     */
    class PhotoSelectClickListener implements View.OnClickListener {
        public void onClick(View v) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.newcall_select_photo_dialog);
            TextView tv_gallery = dialog.findViewById(R.id.tv_gallery);
            TextView tv_camera = dialog.findViewById(R.id.tv_camera);
            TextView tv_suggestions = dialog.findViewById(R.id.tv_suggestions);
            TextView tv_contacts = dialog.findViewById(R.id.tv_contacts);
            tv_contacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intentPick = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    // The call is made on the activity, not on the fragment, so the result arrives
                    // at MainActivity's onActivityResult with PICK_CONTACT, not at this fragment.
                    getActivity().startActivityForResult(intentPick, MainActivity.PICK_CONTACT);
                }
            });
            tv_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intentPick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    getActivity().startActivityForResult(intentPick, MainActivity.GALARY_Code);
                }
            });
            tv_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    getActivity().startActivityForResult(in, MainActivity.CAMERA_Code);
                }
            });

            tv_suggestions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent=new Intent(getActivity(), SelectSuggestedCallActivity.class);
                    startActivity(intent);
                }
            });
            // Sizes the dialog to 85% of the screen width and 35% of its height. For example, on a
            // 1080x1920 screen it is 918x672 pixels, truncated by the int casts.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85), (int) (getResources().getDisplayMetrics().heightPixels * 0.35));
            dialog.show();
        }
    }

    class ContactSelectClickListener implements View.OnClickListener {
        public void onClick(View v) {
            nextSelectCallActivity();
        }
    }

    class SelectPhoneClickListener implements View.OnClickListener {
        public void onClick(View v) {
            nextSelectPhoneActivity();
        }
    }

    class AddVoiceClickListener implements View.OnClickListener {
        public void onClick(View v) {
            nextAddVoiceActivity();
        }
    }

    class MoreSettingClickListener implements View.OnClickListener {
        public void onClick(View v) {
            nextMoreSettingActivity();
        }
    }

    /**
     * Opens a non-cancelable 12-hour picker that starts at the current time. A new
     * Calendar.getInstance() replaces the calendar from the arguments, so its date starts as
     * today.
     */
    class TimeSetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.e("", "ll_set_time called");
            calendar = Calendar.getInstance();
            TimePickerDialog tpd = new TimePickerDialog(getActivity(), new TimeSetListener(), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
            tpd.setCancelable(false);
            tpd.show();
        }

        class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // Only the hour, minute and second change, so the date stays today.
                // CallClickListener moves a past time to tomorrow. Milliseconds keep their value
                // from when the picker opened.
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);

                Date date = calendar.getTime();
                // Formats as 12-hour time in US locale, so 14:05 becomes "02:05 PM". timeInput is
                // the same view as scheduleTimePicker, so this text is what CallClickListener
                // checks for emptiness.
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
                timeInput.setVisibility(View.VISIBLE);
                timeInput.setText(sdf.format(date));
            }
        }
    }

    /**
     * Acts on the draft call according to the saved Call_Type. Every branch then closes the host
     * activity and opens CallAssistance.
     */
    class CallClickListener implements View.OnClickListener {

        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            // Only emptiness matters here. The trigger time comes from the calendar and is never
            // parsed from this text.
            String time = scheduleTimePicker.getText().toString();
            int duration = 0;
            int hangUpAfter = 0;


            String name = "";
            // An empty name field falls back to the localized R.string.unknown.
            if (edt_name.getText().toString().equals("")) {
                name = getResources().getString(R.string.unknown);

            } else {
                name = edt_name.getText().toString();
            }
            Log.e("name", "-->" + name);
            // When a suggested call was picked, its saved number wins over whatever the number
            // field holds.
            Boolean check_SuggestedCall = SharedPrefs.getBoolean(getActivity(), Share.Suggested_items_called);
            String number_suggested = SharedPrefs.getString(getActivity(), Share.Number_Suggested);
            String number;
            if (check_SuggestedCall) {
                number = number_suggested;
            } else {
                number = edt_number.getText().toString();
            }
            // An empty number from either source is replaced by a fixed fallback, so a number is
            // always stored.
            if (number.equals("")) {
                number = "+91 61731788967";
            }
            if (time.equals("")) {
                Toast.makeText(getActivity(), "Set time First.", Toast.LENGTH_SHORT).show();
            } else {
                // Both values are still zero at this point, so the class defaults are always
                // applied.
                if (duration == 0) {
                    duration = DURATION;
                }
                if (hangUpAfter == 0) {
                    hangUpAfter = HANA_UP_AFTER;
                }
                ContentResolver contentResolver = getActivity().getContentResolver();
                Log.e("layout_id_android" + layout_id_android, "layout_id: " + layout_id);
                // A Call_Type that is empty or "Incoming" takes the incoming path. Any other value
                // that is not "Outgoing" or "Missed" skips all three branches and still reaches
                // the finish and CallAssistance lines below.
                if (SharedPrefs.getString(getActivity(), SharedPrefs.Call_Type).equals("Incoming") || SharedPrefs.getString(getActivity(), SharedPrefs.Call_Type).equals("")) {
                    SharedPrefs.save(getActivity(), SharedPrefs.NAME, name);
                    SharedPrefs.save(getActivity(), SharedPrefs.NUMBER, number);
                    SharedPrefs.save(getActivity(), SharedPrefs.DURATION, duration);
                    SharedPrefs.save(getActivity(), SharedPrefs.HANG_UP_AFTER, hangUpAfter);
                    // a time already past today is for tomorrow
                    if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    SharedPrefs.save(getActivity(), Share.call_time, calendar.getTimeInMillis());
                    Log.e("", "calendar.getTimeInMillis()" + calendar.getTimeInMillis());
                    // The cast keeps the low 32 bits of the millisecond clock, so the ID can be
                    // negative. It is only saved below.
                    int fakeCallID = (int) System.currentTimeMillis();
                    // Resets repeatCounting for each newly scheduled call.
                    SharedPrefs.save(getActivity(), SharedPrefs.repeatCounting, 0);
                    Log.e("Fragment1--->", "repeatCounting::" + SharedPrefs.getInt(getActivity(), SharedPrefs.repeatCounting));

                    AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    // The fixed request code 101 with FLAG_UPDATE_CURRENT returns the same
                    // PendingIntent each time. A new AlarmManager set with it replaces any earlier
                    // pending alarm, so only one scheduled incoming call is pending at a time.
                    Intent alarmIntent = new Intent(getContext(), CallReceiver.class);
                    alarmIntent.putExtra("alarmId", 101);
                    PendingIntent pi = PendingIntent.getBroadcast(getContext(), 101,
                            alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    Log.e("repeat_time", "repeat_time: " + SharedPrefs.getString(getActivity(), SharedPrefs.repeat_text));
                    Log.e("repeat_time", "count: " + SharedPrefs.getInt(getActivity(), SharedPrefs.Repeat_time_text_recever));
                    // An empty repeat_text means a one-shot alarm. Otherwise the text is read as
                    // minutes: "5" gives 1000*60*5 = 300000 ms between repeats. A non-numeric
                    // value throws NumberFormatException before isRepeat or any later value is
                    // saved.
                    if (SharedPrefs.getString(getActivity(), SharedPrefs.repeat_text).equals("")) {
                        SharedPrefs.savePref(getActivity(), SharedPrefs.isRepeat, false);
                        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm
                        // fires.
                        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
                    } else {
                        String value = SharedPrefs.getString(getActivity(), SharedPrefs.repeat_text);
                        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), (1000 * 60 * Integer.parseInt(value)), pi);
                        SharedPrefs.savePref(getActivity(), SharedPrefs.isRepeat, true);
                    }
                    // finish() only asks the activity to close. The activity stays attached while
                    // this handler runs, so the saves below still have a context.
                    getActivity().finish();
                    // Copies the call details, plus the generated fakeCallID, under the InCall
                    // keys as well as the keys saved above.
                    SharedPrefs.save(getActivity(), Share.InCall_name, name);
                    SharedPrefs.save(getActivity(), Share.InCall_number, number);
                    SharedPrefs.save(getActivity(), Share.InCall_duration, duration);
                    SharedPrefs.save(getActivity(), Share.InCall_hangUpAfter, hangUpAfter);
                    SharedPrefs.save(getActivity(), Share.InCall_fakeCallID, fakeCallID);

                } else if (SharedPrefs.getString(getActivity(), SharedPrefs.Call_Type).equals("Outgoing")) {
                    // Writes the outgoing entry at the calendar time with no shift to tomorrow, so
                    // a time earlier today is logged as today.
                    CallLogUtilities.addCallToLog(contentResolver, number, duration, CallLog.Calls.OUTGOING_TYPE, calendar.getTimeInMillis());
                } else if (SharedPrefs.getString(getActivity(), SharedPrefs.Call_Type).equals("Missed")) {
                    // The channel ID is the app name with "MissCallChannelId" appended.
                    NotificationCompat.Builder notification = new NotificationCompat.Builder(getContext(), getContext().getResources().getString(R.string.app_name) + "MissCallChannelId");
                    notification.setSmallIcon(android.R.drawable.stat_notify_missed_call);
                    notification.setContentTitle(name);
                    notification.setContentText(getResources().getString(R.string.missed_call));
                    // Sets the notification accent color from RGB (4, 137, 209).
                    notification.setColor(Color.rgb(4, 137, 209));
                    notification.setAutoCancel(true);
                    // Tapping the notification sends an ACTION_VIEW intent with the call-log MIME
                    // type. Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier such
                    // PendingIntent.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setType(CallLog.Calls.CONTENT_TYPE);
                    PendingIntent pi = PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    notification.setContentIntent(pi);

                    intent.setType(CallLog.Calls.CONTENT_TYPE);

                    // The missed entry always has duration 0. The notification posted next uses
                    // the current time in milliseconds as its ID, so each missed call shows as its
                    // own notification instead of replacing the last one.
                    CallLogUtilities.addCallToLog(contentResolver, number, 0, CallLog.Calls.MISSED_TYPE, calendar.getTimeInMillis());

                    ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).notify((int) System.currentTimeMillis(), notification.build());

                }
                // Reached after every branch, and also for unrecognized call types.
                getActivity().finish();
                startActivity(new Intent(getActivity(), CallAssistance.class));
            }
        }
    }

    /**
     * Opens the contact picker screen with startActivity. No result comes back to this fragment.
     */
    private void nextSelectCallActivity() {
        startActivity(new Intent(getContext(), ContactActivity1.class));
    }

    private void nextMoreSettingActivity() {
        startActivity(new Intent(getActivity(), MoreSettingActivity.class));
    }

    private void nextAddVoiceActivity() {
        startActivity(new Intent(getActivity(), AddVoiceActivity.class));
    }

    private void nextSelectPhoneActivity() {
        startActivity(new Intent(getActivity(), SelectPhoneActivity.class));
    }

    /**
     * Assigns the views, loads the time and calendar from the arguments, and saves a default name,
     * number, duration and hang-up value to SharedPrefs. Nothing is scheduled here. It runs during
     * onCreateView, before onResume fills the fields.
     */
    private void initView(View view) {
        edt_name = view.findViewById(R.id.edt_name);
        edt_number = view.findViewById(R.id.edt_number);
        iv_photo = view.findViewById(R.id.iv_photo);
        iv_select_contact = view.findViewById(R.id.iv_select_contact);
        ll_selectphone = view.findViewById(R.id.ll_selectphone);
        ll_addvoice = view.findViewById(R.id.ll_addvoice);
        ll_more_setting = view.findViewById(R.id.ll_more_setting);
        ll_set_time = view.findViewById(R.id.ll_set_time);
        btn_call = view.findViewById(R.id.btn_call);
        ll_selectphone_img = view.findViewById(R.id.ll_selectphone_img);
        // The cast requires ll_selectphone_img's parent to be a LinearLayout. Any other parent
        // throws a ClassCastException here.
        Log.e("", "ll_selectphone_img leftMargin" + ((LinearLayout.LayoutParams) ll_selectphone_img.getLayoutParams()).leftMargin);
        scheduleTimePicker = view.findViewById(R.id.scheduleTimePicker);
        // timeInput and scheduleTimePicker are assigned the same view ID, so a write to either
        // shows on the same field.
        timeInput = view.findViewById(R.id.scheduleTimePicker);
        // getArguments() must be non-null. The Calendar argument replaces the field and is what a
        // later call click uses unless the picker is opened.
        String time = getArguments().getString("Time");
        calendar = (Calendar) getArguments().getSerializable("Calendar");

        timeInput.setText(time);
        scheduleTimePicker.setText(time);

        // Reads back the text just set, so an empty or missing "Time" argument leads to the toast
        // below.
        time=scheduleTimePicker.getText().toString();
        int duration = 0;
        int hangUpAfter = 0;
        String name = "";
        // Resolves the name and number the same way CallClickListener does, so SharedPrefs holds a
        // complete call before the button is pressed.
        if (edt_name.getText().toString().equals("")) {
            name = getResources().getString(R.string.unknown);

        } else {
            name = edt_name.getText().toString();
        }
        Boolean check_SuggestedCall = SharedPrefs.getBoolean(getActivity(), Share.Suggested_items_called);
        String number_suggested = SharedPrefs.getString(getActivity(), Share.Number_Suggested);
        Log.e("Fragment", "check_SuggestedCall" + check_SuggestedCall);
        Log.e("Fragment", "number_suggested" + number_suggested);
        String number;
        if (check_SuggestedCall) {
            number = number_suggested;
        } else {
            number = edt_number.getText().toString();
            Log.e("Fragment", "number in else condition" + number);
        }
        if (number.equals("")) {
            // The fixed fallback used when no number is found. onResume falls back to the same
            // value.
            number = "21246552454";
        }
        Log.e("Fragment", "number after " + number);

        // With no time, only the toast shows and none of the defaults below are saved.
        if (time.equals("")) {
            Toast.makeText(getActivity(), "Set time First.", Toast.LENGTH_SHORT).show();
        } else {
            if (duration == 0) {
                duration = DURATION;
            }
            if (hangUpAfter == 0) {
                hangUpAfter = HANA_UP_AFTER;
            }
            Log.e("name", "-->" + name);
            // Saves the same keys the incoming branch of CallClickListener saves, with whatever
            // the fields held at creation.
            SharedPrefs.save(getActivity(), SharedPrefs.NAME, name);
            SharedPrefs.save(getActivity(), SharedPrefs.NUMBER, number);
            SharedPrefs.save(getActivity(), SharedPrefs.DURATION, duration);
            SharedPrefs.save(getActivity(), SharedPrefs.HANG_UP_AFTER, hangUpAfter);
            Log.e("name after", "-->" + SharedPrefs.getString(getActivity(), SharedPrefs.NAME));

        }
    }

    /**
     * Fills the fields from SharedPrefs on each resume. Calling setText fires the text watchers,
     * which save the same values back. With no saved name, the name becomes "Private Number" and
     * the number depends on private_mode. With private mode on, the current suggested number is
     * moved to TEMP_NUMBER and the field is cleared. With it off, TEMP_NUMBER is restored, with
     * the fixed fallback as default. Because that branch saves a name, later resumes take the else
     * path unless the name field is cleared again.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("", "SharedPrefs.getString(getActivity(), Share.Name)" + SharedPrefs.getString(getActivity(), Share.Name));
        if (SharedPrefs.getString(getActivity(), Share.Name).equals("")) {
            Log.e("private_mode::", "SharedPrefs in else condition " + SharedPrefs.getBoolean(getActivity(), Share.private_mode, false));
            if (SharedPrefs.getBoolean(getActivity(), Share.private_mode, false)) {
                Log.e("private_mode::", "SharedPrefs in else condition inside else");
                SharedPrefs.save(getActivity(), Share.Name, "Private Number");
                SharedPrefs.save(getActivity(), SharedPrefs.TEMP_NUMBER, SharedPrefs.getString(getActivity(), Share.Number_Suggested));
                SharedPrefs.save(getActivity(), Share.Number_Suggested, "");
                // This shows an empty number, because Number_Suggested was cleared on the line
                // above.
                edt_number.setText("" + SharedPrefs.getString(getActivity(), Share.Number_Suggested));
                edt_name.setText("" + SharedPrefs.getString(getActivity(), Share.Name));

            } else {
                SharedPrefs.save(getActivity(), Share.Name, "Private Number");
                SharedPrefs.save(getActivity(), Share.Number_Suggested, SharedPrefs.getString(getActivity(), SharedPrefs.TEMP_NUMBER, "21246552454"));
                Log.e("private_mode::", "SharedPrefs in else condition inside if");
                edt_number.setText("" + SharedPrefs.getString(getActivity(), Share.Number_Suggested));
                edt_name.setText("" + SharedPrefs.getString(getActivity(), Share.Name));
            }
        } else {
            Log.e("", "SharedPrefs in if condition Number_Suggested--> " + SharedPrefs.getString(getActivity(), Share.Number_Suggested));
            // The fixed fallback number applies only when nothing was saved under
            // Number_Suggested.
            edt_number.setText("" + SharedPrefs.getString(getActivity(), Share.Number_Suggested, "21246552454"));
            edt_name.setText("" + SharedPrefs.getString(getActivity(), Share.Name));

            Log.e("Pic_From", "-->" + SharedPrefs.getString(getActivity(), Share.Pic_From));
            Log.e("Share.iv_photo", "-->" + Share.iv_photo);
            // Picks the photo source. A suggested call loads images[Image_pos] through Glide, and
            // Image_pos must lie within that array. A Pic_From of "0" or "1" shows the static
            // bitmap in Share.iv_photo. Any other value shows the camera icon.
            if (SharedPrefs.getBoolean(getActivity(), Share.Suggested_items_called)) {
                Log.e("Fragment1", "if condition Suggetion");
                int imageposition = SharedPrefs.getInt(getActivity(), Share.Image_pos);
                Log.e("imageposition", "-->" + imageposition);
                Glide.with(getActivity()).load(SelectSuggestedCallActivity.images[imageposition]).into(iv_photo);
            } else if (SharedPrefs.getString(getActivity(), Share.Pic_From).equals("0") || SharedPrefs.getString(getActivity(), Share.Pic_From).equals("1")) {
                Log.e("Fragment1", "if condition gallery");
                iv_photo.setImageBitmap(Share.iv_photo);
            } else {
                Log.e("Fragment1", "else condition");
                iv_photo.setImageResource(R.drawable.ic_camera);
            }
        }

    }

    /**
     * Saves the number on every change, including programmatic setText calls from onResume. The
     * field is the live source for Number_Suggested.
     */
    class NumberTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // This also overwrites a suggested number saved by another screen whenever this field
            // changes.
            SharedPrefs.save(getActivity(), Share.Number_Suggested, edt_number.getText().toString());
        }
    }

    /**
     * Saves the name to Share.Name on every change. onResume treats an empty saved name as a cue
     * to apply the private-number defaults.
     */
    class NameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            SharedPrefs.save(getActivity(), Share.Name, edt_name.getText().toString());
        }

    }

    /**
     * Declares one callback that receives a path String.
     */
    public interface IEventListener {
        void sendContactImage(String path);
    }
}

/*
 * Builds the fake-call setup screen: caller name and number fields, a photo chooser, a time picker
 * and a call button that schedules or records the fake call according to the stored call type.
 * Text watchers write the name and number to SharedPrefs as they change, and onResume reads those
 * prefs back into the fields and picks the photo source, so fields and prefs stay in step as the
 * user moves between screens. A bottom banner falls back from a Facebook ad to AdMob and then to
 * StartApp. The call button needs the time picker to have been used first, because it depends on
 * the calendar that SetTimeClickListener creates. Incoming calls become an AlarmManager broadcast
 * to CallReceiver, outgoing calls become a call-log entry, and missed calls become a log entry
 * plus a notification.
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
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Fragment1 extends Fragment {

    EditText edt_name, edt_number;
    private LinearLayout ll_addvoice, ll_more_setting, ll_set_time, ll_selectphone;
    private Button btn_call;
    /**
     * Static so other classes can set the caller photo on this view directly; it holds the view
     * from the most recently created fragment.
     */
    public static CircleImageView iv_photo;
    private ImageView iv_select_contact;

    public static Integer layout_id;
    public static Integer layout_id_android;
    EditText scheduleTimePicker;
    private EditText timeInput;
    /**
     * Default call duration used by the call button, since its local duration always starts at 0.
     */
    private final static int DURATION = 63;
    /**
     * Default hang-up delay, applied the same way as DURATION.
     */
    private final static int HANA_UP_AFTER = 15;
    /**
     * Stays null until the set-time button is pressed; the call button refuses to proceed while it
     * is null, even if the time field has text.
     */
    private Calendar calendar = null;

    LinearLayout ll_selectphone_img;
    private static final int FILE_SELECT = 1002;
    String img_Decodable_Str;

    /**
     * Loads a Facebook banner first; if that fails for this placement it loads an AdMob smart
     * banner, and if that also fails it adds a StartApp banner. Exceptions are caught at each
     * stage, so an ad problem never stops onCreateView from returning its view.
     */
    private void BannerAdd(View view) {
        try {
            final RelativeLayout BannerContainer = view.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(getActivity(), CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Only falls back when the error belongs to the home banner placement; the id
                    // is compared as a string.
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clears the container before adding the AdMob view so
                                        // only that banner is shown.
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
                                    // The StartApp banner is added without clearing the container
                                    // first.
                                    BannerContainer.addView(startAppBanner);
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The Facebook banner is attached only once it has loaded, so the container
                    // stays empty while loading and on error.
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // Loading starts after the listener is set, so no load or error callback is missed.
            adView.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Runs on every pager visibility change, for both true and false, and always hides the delete
     * icon and shows the more-apps icon on MainActivity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MainActivity.iv_delete.setVisibility(View.GONE);
        MainActivity.iv_more_apps.setVisibility(View.VISIBLE);
    }

    public interface IEventListener {
        public void sendContactImage(String imageUri);
    }

    /**
     * The ad and analytics SDKs are initialised before BannerAdd runs, and initView must run
     * before initViewAction because the listeners are attached to the views it finds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StartAppSDK.init(getActivity(), CommonUtilities.Startups, true);
        View v = inflater.inflate(R.layout.fragment_1_new, container, false);

        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        AddOptimization.loadADAudiounce();

        // Marks that the contact screen is not the current one when this view is built.
        Share.isContactActivity = false;
        BannerAdd(v);

        initView(v);
        initViewAction();

        return v;
    }

    //initViewAction
    private void initViewAction() {
        // Once these watchers are attached, every later setText on the two fields (including the
        // ones in onResume) also saves that text back to prefs.
        edt_name.addTextChangedListener(new EditNameWatcher());
        edt_number.addTextChangedListener(new EditNumberWatcher());
        iv_photo.setOnClickListener(new PhotoSelectClickListener());
        iv_select_contact.setOnClickListener(new SelectContactClickListener());
        ll_selectphone.setOnClickListener(new SelectPhoneClickListener());
        ll_addvoice.setOnClickListener(new AddVoiceClickListener());
        ll_more_setting.setOnClickListener(new MoreSettingClickListener());
        ll_set_time.setOnClickListener(new SetTimeClickListener());
        btn_call.setOnClickListener(new CallClickListener());
    }

    /**
     * Saves the whole name text to Share.Name after each edit; an empty field saves an empty name,
     * which onResume later replaces with "Private Number".
     */
    class EditNameWatcher implements TextWatcher {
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
     * Saves the typed number under the same key that the suggested-call path reads, so a typed
     * number also becomes the suggested number.
     */
    class EditNumberWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            SharedPrefs.save(getActivity(), Share.Number_Suggested, edt_number.getText().toString());
        }
    }

    //PhotoSelectClickListener
    class PhotoSelectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // A title-less dialog offering four photo sources: contacts, gallery, camera and
            // suggestions.
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.newcall_select_photo_dialog);

            final TextView tv_gallery, tv_camera, tv_contacts, tv_suggestions;
            tv_gallery = dialog.findViewById(R.id.tv_gallery);
            tv_camera = dialog.findViewById(R.id.tv_camera);
            tv_suggestions = dialog.findViewById(R.id.tv_suggestions);
            tv_contacts = dialog.findViewById(R.id.tv_contacts);

            tv_contacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Started through the activity, so the result goes to MainActivity's
                    // onActivityResult under its PICK_CONTACT code, not to this fragment.
                    getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), MainActivity.PICK_CONTACT);
                }
            });

            tv_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Gallery result is also delivered to MainActivity, under GALARY_Code.
                    getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), MainActivity.GALARY_Code);
                }
            });

            tv_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Camera result is likewise handled by MainActivity under CAMERA_Code.
                    getActivity().startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), MainActivity.CAMERA_Code);
                }
            });

            tv_suggestions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Suggestions open a screen directly; no result is expected back.
                    startActivity(new Intent(getActivity(), SelectSuggestedCallActivity.class));
                }
            });

            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // Sizes the dialog relative to the screen; for a 1080x1920 display it becomes 918x672
            // pixels.
            int width = (int) (metrics.widthPixels * 0.85);
            int height = (int) (metrics.heightPixels * 0.35);
            dialog.getWindow().setLayout(width, height);
            dialog.show();
        }


    }

//SelectContactClickListener
    class SelectContactClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            nextSelectCallActivity();
        }
    }

    private void nextSelectCallActivity() {
        startActivity(new Intent(getContext(), ContactActivity1.class));
    }

//MoreSettingClickListener
    class MoreSettingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            nextMoreSettingActivity();
        }
    }

    private void nextMoreSettingActivity() {
        startActivity(new Intent(getActivity(), MoreSettingActivity.class));
    }

//Add Voice Click Listener
    class AddVoiceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            nextAddVoiceActivity();
        }
    }

    private void nextAddVoiceActivity() {
        startActivity(new Intent(getActivity(), AddVoiceActivity.class));
    }


    /**
     * Opens the phone-style selection screen.
     */
    class SelectPhoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            nextSelectPhoneActivity();
        }
    }

    private void nextSelectPhoneActivity() {
        startActivity(new Intent(getActivity(), SelectPhoneActivity.class));
    }



    /**
     * Finds every view, then resolves the name and number the same way the call button does. If
     * the time field already has text it stores the name, number, duration and hang-up delay in
     * prefs; otherwise it shows the "Set time First." toast.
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
        // Casts the layout params to LinearLayout.LayoutParams, so this view's parent must be a
        // LinearLayout or the cast throws.
        Log.e("","ll_selectphone_img leftMargin"+((LinearLayout.LayoutParams)ll_selectphone_img.getLayoutParams()).leftMargin);
        // Both fields are bound to the same view id, so they are one EditText: the time listener
        // writes through timeInput and the call button reads through scheduleTimePicker.
        scheduleTimePicker = view.findViewById(R.id.scheduleTimePicker);
        timeInput = view.findViewById(R.id.scheduleTimePicker);

        String time, name, number;
        int duration, hangUpAfter;
        time = scheduleTimePicker.getText().toString();
        // An empty name field is replaced by the localized "unknown" string.
        name = edt_name.getText().toString().equals("") ? getResources().getString(R.string.unknown) : edt_name.getText().toString();
        duration = 0;
        hangUpAfter = 0;

        // The suggested-call flag decides whether the number comes from the saved suggested number
        // or from the number field.
        Boolean check_SuggestedCall = SharedPrefs.getBoolean(getActivity(), Share.Suggested_items_called);
        String number_suggested = SharedPrefs.getString(getActivity(), Share.Number_Suggested);
        Log.e("Fragment", "check_SuggestedCall" + check_SuggestedCall);
        Log.e("Fragment", "number_suggested" + number_suggested);

        if (check_SuggestedCall) {
            number = number_suggested;
        } else {
            number = edt_number.getText().toString();
            Log.e("Fragment", "number in else condition" + number);
        }
        // An empty number falls back to a fixed string before it is saved.
        number = number.equals("") ? "21246552454" : number;
        Log.e("Fragment", "number after " + number);
        if (time.equals("")) {
            Toast.makeText(getActivity(), "Set time First.", Toast.LENGTH_SHORT).show();
        } else {
            // Both values were just set to 0, so these checks always apply the defaults, giving 63
            // and 15.
            if (duration == 0) {
                duration = DURATION;
            }
            if (hangUpAfter == 0) {
                hangUpAfter = HANA_UP_AFTER;
            }
            Log.e("name", "-->" + name);
            SharedPrefs.save(getActivity(), SharedPrefs.NAME, name);
            SharedPrefs.save(getActivity(), SharedPrefs.NUMBER, number);
            SharedPrefs.save(getActivity(), SharedPrefs.DURATION, duration);
            SharedPrefs.save(getActivity(), SharedPrefs.HANG_UP_AFTER, hangUpAfter);
            Log.e("name after", "-->" + SharedPrefs.getString(getActivity(), SharedPrefs.NAME));

        }
    }

    //CallClickListener
    class CallClickListener implements View.OnClickListener {
        /**
         * Resolves name and number, checks that a time was picked, then acts on the stored call
         * type. Every path that passes the time check finishes the activity and opens
         * CallAssistance.
         */
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {

            String time, name, number;
            int duration, hangUpAfter;
            time = Fragment1.this.scheduleTimePicker.getText().toString();
            name = edt_name.getText().toString().equals("") ? getResources().getString(R.string.unknown) : edt_name.getText().toString();
            duration = 0;
            hangUpAfter = 0;

            Log.e("name", "-->" + name);

            Boolean check_SuggestedCall = SharedPrefs.getBoolean(getActivity(), Share.Suggested_items_called);
            String number_suggested = SharedPrefs.getString(getActivity(), Share.Number_Suggested);

            if (check_SuggestedCall)
                number = number_suggested;
            else
                number = edt_number.getText().toString();

            // The empty-number fallback here is a different literal from the one used in initView
            // and onResume.
            number = number.equals("") ? "+91 61731788967" : number;

            // Both checks are needed: the field could hold text while calendar is still null, and
            // the code below reads calendar.
            if (time.equals("") || calendar == null) {
                Toast.makeText(getActivity(), "Set time First.", Toast.LENGTH_SHORT).show();
            } else {
                if (duration == 0) {
                    duration = DURATION;
                }
                if (hangUpAfter == 0) {
                    hangUpAfter = HANA_UP_AFTER;
                }

                ContentResolver resolver = getActivity().getContentResolver();
                Log.e("layout_id_android" + layout_id_android, "layout_id: " + layout_id);

                // An unset (empty) call type is treated the same as Incoming.
                if (SharedPrefs.getString(getActivity(), SharedPrefs.Call_Type).equals("Incoming") || SharedPrefs.getString(getActivity(), SharedPrefs.Call_Type).equals("")) {
                    SharedPrefs.save(getActivity(), SharedPrefs.NAME, name);
                    SharedPrefs.save(getActivity(), SharedPrefs.NUMBER, number);
                    SharedPrefs.save(getActivity(), SharedPrefs.DURATION, duration);
                    SharedPrefs.save(getActivity(), SharedPrefs.HANG_UP_AFTER, hangUpAfter);
                    // a time already past today is for tomorrow
                    if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                        // Example: at 09:30, picking 08:00 gives a time earlier than now, so the
                        // alarm moves to 08:00 the next day.
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    // The final trigger time is stored, including any one-day shift.
                    SharedPrefs.save(getActivity(), Share.call_time, calendar.getTimeInMillis());
                    Log.e("", "calendar.getTimeInMillis()" + calendar.getTimeInMillis());

                    // Casting the millisecond clock to int keeps only the low 32 bits, so the id
                    // can be negative; it is only saved to prefs below.
                    int fakeCallID = (int) System.currentTimeMillis();
                    // Each new schedule resets the repeat counter to 0.
                    SharedPrefs.save(getActivity(), SharedPrefs.repeatCounting, 0);

                    Log.e("Fragment1--->", "repeatCounting::" + SharedPrefs.getInt(getActivity(), SharedPrefs.repeatCounting) + "");

                    AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(getContext(), CallReceiver.class);
                    // A fixed request code of 101 with FLAG_UPDATE_CURRENT gives an equal
                    // PendingIntent each time, so scheduling again replaces any alarm still
                    // pending from this screen.
                    intent.putExtra("alarmId", 101);
                    PendingIntent pendingIntent =
                            PendingIntent.getBroadcast(getContext(), 101,
                                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    Log.e("repeat_time", "repeat_time: " + SharedPrefs.getString(getActivity(), SharedPrefs.repeat_text));
                    Log.e("repeat_time", "count: " + SharedPrefs.getInt(getActivity(), SharedPrefs.Repeat_time_text_recever));

                    // Empty repeat text means a one-shot alarm; the isRepeat pref records which
                    // kind was set.
                    if (SharedPrefs.getString(getActivity(), SharedPrefs.repeat_text).equals("")) {
                        SharedPrefs.savePref(getActivity(), SharedPrefs.isRepeat, false);
                        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

                    } else {
                        // repeat interval is stored in minutes
                        String repeat_time_receever = SharedPrefs.getString(getActivity(), SharedPrefs.repeat_text);
                        // Example: a stored value of "5" gives 60 * 1000 * 5 = 300000 ms between
                        // calls. The stored text must parse as an integer, or parseInt throws
                        // NumberFormatException.
                        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), (60 * 1000 * Integer.parseInt(repeat_time_receever)), pendingIntent);
                        SharedPrefs.savePref(getActivity(), SharedPrefs.isRepeat, true);

                    }

                    getActivity().finish();
                    // finish() only queues the activity's end, so the InCall_* values are still
                    // saved after it.
                    SharedPrefs.save(getActivity(), Share.InCall_name, name);
                    SharedPrefs.save(getActivity(), Share.InCall_number, number);
                    SharedPrefs.save(getActivity(), Share.InCall_duration, duration);
                    SharedPrefs.save(getActivity(), Share.InCall_hangUpAfter, hangUpAfter);
                    SharedPrefs.save(getActivity(), Share.InCall_fakeCallID, fakeCallID);

                } else if (SharedPrefs.getString(getActivity(), SharedPrefs.Call_Type).equals("Outgoing")) {
                    // An outgoing call is not scheduled; it is written straight to the call log,
                    // timestamped at the picked time, with the default duration.
                    CallLogUtilities.addCallToLog(resolver,
                            number,
                            duration,
                            android.provider.CallLog.Calls.OUTGOING_TYPE,
                            calendar.getTimeInMillis());

                } else if (SharedPrefs.getString(getActivity(), SharedPrefs.Call_Type).equals("Missed")) {

                    // The channel id is the app name plus a fixed suffix, so every missed-call
                    // notification uses one channel.
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getContext(), getContext().getResources().getString(R.string.app_name) + "MissCallChannelId");
                    mBuilder.setSmallIcon(android.R.drawable.stat_notify_missed_call);
                    mBuilder.setContentTitle(name);
                    mBuilder.setContentText(getResources().getString(R.string.missed_call));
                    mBuilder.setColor(Color.rgb(4, 137, 209));
                    mBuilder.setAutoCancel(true);

                    Intent to_CallLog = new Intent(Intent.ACTION_VIEW);
                    to_CallLog.setType(android.provider.CallLog.Calls.CONTENT_TYPE);
                    // Tapping the notification opens the system call-log view; FLAG_CANCEL_CURRENT
                    // replaces any earlier PendingIntent with request code 0.
                    mBuilder.setContentIntent(PendingIntent.getActivity(getContext(), 0, to_CallLog, PendingIntent.FLAG_CANCEL_CURRENT));

                    to_CallLog.setType(android.provider.CallLog.Calls.CONTENT_TYPE);

                    // Missed calls are logged with a duration of 0. The notification id below
                    // comes from the current time, so later missed calls do not replace earlier
                    // notifications.
                    CallLogUtilities.addCallToLog(resolver,
                            number,
                            0,
                            android.provider.CallLog.Calls.MISSED_TYPE,
                            calendar.getTimeInMillis());

                    ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).notify((int) System.currentTimeMillis(), mBuilder.build());

                }
                // Reached for all three call types and for any unmatched type, so the screen
                // always closes and CallAssistance opens once a time has been picked.
                getActivity().finish();
                startActivity(new Intent(getActivity(), CallAssistance.class));

            }
        }
    }

    //set time
    class SetTimeClickListener implements View.OnClickListener {
        /**
         * Creates a fresh calendar at the current time on every press, so an earlier pick is
         * discarded. The dialog starts at the current hour and minute, uses 12-hour mode, and
         * cannot be dismissed with back.
         */
        public void onClick(View view) {

            Log.e("", "ll_set_time called");
            calendar = Calendar.getInstance();
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimeSetListener(), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
            timePickerDialog.setCancelable(false);
            timePickerDialog.show();
        }


        class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
            @Override
            public void onTimeSet(TimePicker view, int hours, int minutes) {
                // Only the hour, minute and second change; the date stays today, and the call
                // button moves the time forward a day if it has already passed.
                calendar.set(Calendar.HOUR_OF_DAY, hours);
                calendar.set(Calendar.MINUTE, minutes);
                calendar.set(Calendar.SECOND, 0);

                Date scheduleTime = calendar.getTime();
                // Example: 14:05 is shown as "02:05 PM"; the US locale keeps the AM/PM marker in
                // English.
                SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.US);

                // Makes the time field visible and fills it, which is what the call button's
                // empty-text check reads.
                timeInput.setVisibility(View.VISIBLE);
                timeInput.setText(formatter.format(scheduleTime));
            }
        }
    }

    /**
     * Refreshes the fields from prefs each time the screen returns, since other screens may have
     * changed the name, number or photo.
     */
    public void onResume() {
        super.onResume();

        Log.e("", "SharedPrefs.getString(getActivity(), Share.Name)" + SharedPrefs.getString(getActivity(), Share.Name));
        // An empty saved name means no caller has been set; both branches then set the name to
        // "Private Number", so the next resume takes the else branch.
        if (SharedPrefs.getString(getActivity(), Share.Name).equals("")) {
            Log.e("private_mode::", "SharedPrefs in else condition " + SharedPrefs.getBoolean(getActivity(), Share.private_mode, false));

            if (SharedPrefs.getBoolean(getActivity(), Share.private_mode, false)) {
                Log.e("private_mode::", "SharedPrefs in else condition inside else");

                // In private mode the current number is moved into TEMP_NUMBER and the visible
                // number is cleared.
                SharedPrefs.save(getActivity(), Share.Name, "Private Number");
                SharedPrefs.save(getActivity(), SharedPrefs.TEMP_NUMBER, SharedPrefs.getString(getActivity(), Share.Number_Suggested));
                SharedPrefs.save(getActivity(), Share.Number_Suggested, "");
                edt_number.setText("" + SharedPrefs.getString(getActivity(), Share.Number_Suggested));
                edt_name.setText("" + SharedPrefs.getString(getActivity(), Share.Name));
            } else {

                SharedPrefs.save(getActivity(), Share.Name, "Private Number");
                // Outside private mode the number stashed in TEMP_NUMBER is restored, or the fixed
                // fallback if nothing was stashed.
                SharedPrefs.save(getActivity(), Share.Number_Suggested, SharedPrefs.getString(getActivity(), SharedPrefs.TEMP_NUMBER, "21246552454"));

                Log.e("private_mode::", "SharedPrefs in else condition inside if");
                edt_number.setText("" + SharedPrefs.getString(getActivity(), Share.Number_Suggested));
                edt_name.setText("" + SharedPrefs.getString(getActivity(), Share.Name));

            }
        } else {
            Log.e("", "SharedPrefs in if condition Number_Suggested--> " + SharedPrefs.getString(getActivity(), Share.Number_Suggested));
            // If no suggested number was ever saved, the field shows the fixed fallback string.
            edt_number.setText("" + SharedPrefs.getString(getActivity(), Share.Number_Suggested, "21246552454"));
            edt_name.setText("" + SharedPrefs.getString(getActivity(), Share.Name));

            Log.e("Pic_From", "-->" + SharedPrefs.getString(getActivity(), Share.Pic_From));
            Log.e("Share.iv_photo", "-->" + Share.iv_photo);

            // Photo priority: a suggested caller's image comes first, then a bitmap picked from
            // the gallery or camera (Pic_From "0" or "1"), and otherwise the camera placeholder.
            if (SharedPrefs.getBoolean(getActivity(), Share.Suggested_items_called)) {
                Log.e("Fragment1", "if condition Suggetion");
                int imageposition = SharedPrefs.getInt(getActivity(), Share.Image_pos);
                Log.e("imageposition", "-->" + imageposition);

                // The saved position must be a valid index into
                // SelectSuggestedCallActivity.images, or the array access throws.
                Glide.with(getActivity()).load(SelectSuggestedCallActivity.images[imageposition]).into(iv_photo);

            } else if (SharedPrefs.getString(getActivity(), Share.Pic_From).equals("0") || SharedPrefs.getString(getActivity(), Share.Pic_From).equals("1")) {
                Log.e("Fragment1", "if condition gallery");
                // Uses the shared bitmap held in Share; the photo-picking code sets it before this
                // screen resumes.
                iv_photo.setImageBitmap(Share.iv_photo);
            } else {

                Log.e("Fragment1", "else condition");
                iv_photo.setImageResource(R.drawable.ic_camera);
            }
        }
    }


}

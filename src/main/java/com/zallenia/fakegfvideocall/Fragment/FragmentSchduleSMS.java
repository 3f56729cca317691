/*
 * Schedules a fake incoming text message: the user enters a sender name, number, body and a date
 * and time, and saving stores them in SharedPrefs and writes a row into the system SMS provider.
 * It then sets an AlarmManager broadcast to FakeSMSReceiver for the chosen time. Only the default
 * SMS app can write that row, so the save first remembers the current default app and, if this app
 * is not the default, asks the user to switch; the write then resumes in onActivityResult. Once
 * written, it asks the user to restore the remembered app. The static calendar is edited by the
 * two picker dialogs and read by the save click, and a banner ad tries three networks in turn.
 */
package com.zallenia.fakegfvideocall.Fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zallenia.fakegfvideocall.Activity.ContactActivity1;
import com.zallenia.fakegfvideocall.Activity.MainActivity;
import com.zallenia.fakegfvideocall.Custom.FakeSMSReceiver;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Share.Share;
import com.zallenia.fakegfvideocall.Share.SharedPrefs;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Implements Fragment1.IEventListener so another fragment can pass in a contact image through
 * sendContactImage.
 */
public class FragmentSchduleSMS extends Fragment implements Fragment1.IEventListener {
    private EditText tv_time, message_name, message_number, message_content;
    /**
     * Copied from tv_time when Save is clicked. An empty value means no time was chosen, and the
     * save stops.
     */
    public static String tv_time_text;
    private LinearLayout time_layout;

    static final int RESULT_LOAD = 2;
    public static final int SEND_SMS_FROM = 89;

    String contactImage = null;
    private Button btn_save;
    /**
     * Refreshed each time the date picker opens, and supplies the starting hour and minute for the
     * time picker that follows.
     */
    public static Calendar currentDate;
    private LinearLayout attachment_layout;
    private ImageView iv_attachment, iv_delete, iv_select_contact, message_contacts;
    private TextView file_name, tv_folder;
    /**
     * Epoch milliseconds of calendar at the moment Save is clicked. This is both the SMS row's
     * DATE and the alarm trigger time.
     */
    public static long message_time;
    /**
     * Replaced in initView by the Calendar argument, changed in place by the date and time
     * listeners, and read on save.
     */
    public static Calendar calendar = null;

    BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;

    private String default_sms_app = "default_app";
    private String default_sms_app_package = "default_package";
    public static final String SMS_DEFAULT_APPLICATION = "sms_default_application";
    RadioGroup rg_messageType;
    RadioButton radioButton;
    SharedPreferences pref;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Ad waterfall: a Facebook banner loads first, an AdMob smart banner is built only if Facebook
     * reports an error, and a StartApp banner is added if AdMob also fails. Exceptions are
     * swallowed, so an ad failure never stops the view from being created.
     */
    private void BannerAdd(final View view) {
        try {
            final RelativeLayout BannerContainer = view.findViewById(R.id.adViewContainer);

            AdView adView = new AdView(getActivity(), CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    // Falls back only when the failing ad is this fragment's home banner
                    // placement.
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clears the container first, so the AdMob banner is the
                                        // only view inside it.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ad SDKs are initialised here, before BannerAdd loads any banner through them.
        StartAppSDK.init(getActivity(), CommonUtilities.Startups, true);
        View view = inflater.inflate(R.layout.fragment_schdule_sms_1, container, false);

        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());
        com.facebook.ads.AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        new AddOptimization(getActivity());
        AddOptimization.loadADAudiounce();

        BannerAdd(view);



        Log.e("", "FragmentSMS");

        // initView must run before initViewAction, because the listeners attach to the views that
        // initView looks up.
        initView(view);
        initViewAction();
        pref = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        return view;
    }

    // Set Schedule Message
    private void initView(View v) {
        calendar = Calendar.getInstance();


        //-- Message Details
        message_name = v.findViewById(R.id.message_name);
        message_number = v.findViewById(R.id.message_number);
        message_content = v.findViewById(R.id.message_content);
        time_layout = v.findViewById(R.id.time_layout);
        tv_time = v.findViewById(R.id.tv_time);
        // The fragment needs arguments holding "Timer" and "Calendar". A non-empty Timer text lets
        // Save proceed without ever opening the pickers.
        String Timeer = getArguments().getString("Timer");
        tv_time.setText(Timeer);
        // Overwrites the Calendar created above, so the Calendar passed in is the one the pickers
        // edit and the save reads.
        calendar = (Calendar) getArguments().getSerializable("Calendar");


        btn_save = v.findViewById(R.id.btn_save);
        message_contacts = v.findViewById(R.id.message_contacts);

        //-- Select Contact
        iv_select_contact = v.findViewById(R.id.select_contact);
    }


    private void initViewAction() {

        //-- Contact Details
        message_name.addTextChangedListener(new NameTextWatcher());
        message_number.addTextChangedListener(new NumberTextWatcher());
        //-- Time
        time_layout.setOnClickListener(new TimeClickListener());

        //--  Button Save
        btn_save.setOnClickListener(new SaveClickListener());

        //-- Select Contact
        iv_select_contact.setOnClickListener(new SelectContactClickListener());

        //pick Contact
        message_contacts.setOnClickListener(new PickContactClickListener());
    }

    //-- Time ClickListener
    class TimeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showDateTimePicker();
        }

    }

    /**
     * Changes only the date fields of the shared calendar and leaves its time untouched, then
     * chains straight into a time picker. The false flag gives that picker a 12-hour display.
     */
    class DateSetListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, as Calendar expects; for example, 2 means March.
            calendar.set(year, monthOfYear, dayOfMonth);

            new TimePickerDialog(getContext(), new TimeSetListener(),
                    currentDate.get(Calendar.HOUR_OF_DAY),
                    currentDate.get(Calendar.MINUTE), false).show();
        }

        class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Only the hour and minute are replaced, so the seconds and milliseconds left over
                // in calendar stay part of the alarm time.
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

                //Show message
                Log.v("TAG", "The choosen one " + calendar.getTime());

                // With the leftover seconds included, 5 March 2024 at 14:07:33 formats as
                // "05/03/2024 14:07:33". The three-letter year pattern still prints all four
                // digits of the year.
                SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyy HH:mm:ss");
                String localTime = curFormater.format(calendar.getTime());

                Log.e("", "FragmentSMS.localTime" + localTime);
                System.out.println(localTime);
                Log.v("TAG", "localTime" + localTime);

                // Filling tv_time is what lets the empty-text check in SaveClickListener pass.
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(localTime);
            }
        }
    }

    /**
     * Opens the date picker on today's date. Calendar.DATE is the same field as DAY_OF_MONTH.
     */
    public void showDateTimePicker() {
        currentDate = Calendar.getInstance();

        new DatePickerDialog(getContext(),
                new DateSetListener(),
                currentDate.get(Calendar.YEAR),
                currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DATE)).show();
    }

    //-- Add Schedule Button
    class SaveClickListener implements View.OnClickListener {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            // The time is read from calendar and saved before the empty check, so even a rejected
            // click overwrites the stored time. A time in the past is not refused, and
            // AlarmManager fires a past-due RTC alarm right away.
            message_time = calendar.getTimeInMillis();

            SharedPrefs.save(getActivity(), Share.message_time, message_time);

            tv_time_text = tv_time.getText().toString();

            if (tv_time_text.equals("")) {
                Toast.makeText(getActivity(), "Set time First.", Toast.LENGTH_SHORT).show();
            } else {

                String name = message_name.getText().toString();
                String number = message_number.getText().toString();
                String content = message_content.getText().toString();

                // Each empty field gets a fallback: the unknown string for the name, "123456789"
                // for the number and "See you soon!!" for the body.
                if (name.equals("")) {
                    name = getResources().getString(R.string.unknown);
                }
                if (number.equals("")) {
                    number = "123456789";
                }
                if (content.equals("")) {
                    content = "See you soon!!";
                }
                // WriteSms reads these three prefs rather than its own arguments, so they must be
                // saved before it runs.
                SharedPrefs.save(getContext(), Share.message_name, name);
                SharedPrefs.save(getContext(), Share.message_message, content);
                SharedPrefs.save(getContext(), Share.message_number, number);

                final String myPackageName = getActivity().getPackageName();
                Log.e("", "myPackageName getDefaultSmsPackage " + myPackageName);

                // The default SMS package is captured only while the static field is still empty,
                // so it survives later clicks and can be restored after the write. With no default
                // app, it stays empty.
                if (Share.default_msg_package.equals("")) {

                    if (Telephony.Sms.getDefaultSmsPackage(getActivity()) == null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.msg_app_not_avail), Toast.LENGTH_SHORT).show();

                    } else {
                        Share.default_msg_package = Telephony.Sms.getDefaultSmsPackage(getActivity());
                    }
                }

                // Telephony

                Log.e("", "myPackageName Telephony.Sms.getDefaultSmsPackage(getActivity()) " + Telephony.Sms.getDefaultSmsPackage(getActivity()));
                // Three outcomes: with no default SMS app, a toast is shown; if this app is
                // already the default, the message is written now; otherwise the system is asked
                // to make this app the default.
                if (Telephony.Sms.getDefaultSmsPackage(getActivity()) == null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_app_not_avail), Toast.LENGTH_SHORT).show();
                } else if (Telephony.Sms.getDefaultSmsPackage(getActivity()).equals(myPackageName)) {
                    Log.e("else Called", "getDefaultSmsPackage");
                    WriteSms(content, number);


                } else {
                    Log.e("if Called", "getDefaultSmsPackage");

                    Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                    intent.putExtra(
                            Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, getActivity().getPackageName());
                    // Started through the activity with MESSAGE_CODE, so the result goes back
                    // through the activity. The write continues in onActivityResult.
                    getActivity().startActivityForResult(intent, MainActivity.MESSAGE_CODE);

                }
            }
        }
    }


    /**
     * Every value in the row and in the alarm comes from SharedPrefs as stored by
     * SaveClickListener, so a save must come before this call. The insert needs this app to be the
     * default SMS app.
     */
    public void WriteSms(String content, String number) {
        // Create SMS row

        ContentValues values = new ContentValues();
        // The saved display name, not the number, goes into the ADDRESS column.
        values.put(Telephony.TextBasedSmsColumns.ADDRESS, SharedPrefs.getString(getActivity(), Share.message_name));
        // The row is dated at the scheduled time even though it is inserted now.
        values.put(Telephony.TextBasedSmsColumns.DATE, SharedPrefs.getLong(getActivity(), Share.message_time));

        values.put(Telephony.TextBasedSmsColumns.BODY, SharedPrefs.getString(getActivity(), Share.message_message));
        // On KitKat and later the Telephony URIs are used; older releases use literal content
        // URIs. Both choose the same folder: "incoming" goes to inbox, "outgoing" to sent, "draft"
        // to draft, and any other value goes to inbox.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("incoming")) {
                getActivity().getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
            } else if (SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("outgoing")) {
                getActivity().getContentResolver().insert(Telephony.Sms.Sent.CONTENT_URI, values);
            } else if (SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("draft")) {
                getActivity().getContentResolver().insert(Telephony.Sms.Draft.CONTENT_URI, values);
            } else {
                getActivity().getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
            }
        } else {
            if (SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("incoming")) {
                getActivity().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
            } else if (SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("outgoing")) {
                getActivity().getContentResolver().insert(Uri.parse("content://sms/sent"), values);
            } else if (SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("draft")) {
                getActivity().getContentResolver().insert(Uri.parse("content://sms/draft"), values);
            } else {
                getActivity().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
            }
        }
        // The receiver gets name, number, body and the contact image string as extras, all read
        // back from SharedPrefs.
        Intent intent = new Intent(getActivity(), FakeSMSReceiver.class);
        intent.putExtra("name", SharedPrefs.getString(getActivity(), Share.message_name));
        intent.putExtra("number", SharedPrefs.getString(getActivity(), Share.message_number));
        intent.putExtra("message", SharedPrefs.getString(getActivity(), Share.message_message));
        intent.putExtra("contactImage", SharedPrefs.getString(getActivity(), Share.message_image));
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time even if the device is asleep. The request code is
        // the current time cast to int, so alarms set at different milliseconds get separate
        // PendingIntents, and FLAG_ONE_SHOT lets each one be used only once.
        alarmManager.set(AlarmManager.RTC_WAKEUP, SharedPrefs.getLong(getActivity(), Share.message_time), PendingIntent.getBroadcast(getActivity(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT));


        Log.e("", "Telephony.Sms.getDefaultSmsPackage(getApplication())" + Telephony.Sms.getDefaultSmsPackage(getActivity()));
        Log.e("", "Telephony " + Share.default_msg_package);

        // After the write, asks the user to switch back to the package remembered in
        // Share.default_msg_package.
        Intent restoreDefaultIntent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        restoreDefaultIntent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, Share.default_msg_package);
        getActivity().startActivity(restoreDefaultIntent);
    }

    //-- Message Name Details
    class NameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            SharedPrefs.save(getActivity(), Share.Name, message_name.getText().toString());
        }
    }

    /**
     * Saves every edit to Share.Number_Suggested, which onResume reads back into the number field.
     */
    class NumberTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            SharedPrefs.save(getActivity(), Share.Number_Suggested, message_number.getText().toString());
        }
    }



    /**
     * Reacts only to MESSAGE_CODE and ignores resultCode. It writes only if this app really became
     * the default SMS app; if the user refused, nothing is written.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("in fragment Calledd Send SMS", "requestCode" + requestCode);


        if (requestCode == MainActivity.MESSAGE_CODE) {
            Log.e("in fragment Calledd Send SMS", "onActivityResult: getDefaultSmsPackage");
            if ((Telephony.Sms.getDefaultSmsPackage(getActivity())).equals(getActivity().getPackageName())) {

                Log.e("Calledd Send SMS", "onActivityResult: getDefaultSmsPackage");
                WriteSms(message_content.getText().toString(), message_number.getText().toString());

            }

        }

    }
    /**
     * Restores name and number from SharedPrefs each time the fragment resumes, which keeps edits
     * made before leaving the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        message_number.setText("" + SharedPrefs.getString(getActivity(), Share.Number_Suggested));
        message_name.setText("" + SharedPrefs.getString(getActivity(), Share.Name));

        Log.e("SAVE_IMAGE_FILENAME", "onResume: " + SharedPrefs.getString(getActivity(), SharedPrefs.SAVE_IMAGE_FILENAME));
    }

    /**
     * Opens the system contact picker through the activity under PICK_CONTACT, so the chosen
     * contact is delivered to the activity.
     */
    class PickContactClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), MainActivity.PICK_CONTACT);
        }
    }

    //-- Select Contact
    class SelectContactClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            nextSelectCallActivity();
        }

        class SelectContactAdListener extends com.google.android.gms.ads.AdListener {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                nextSelectCallActivity();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }
    }

    private void nextSelectCallActivity() {
        startActivity(new Intent(getActivity(), ContactActivity1.class));
    }

    // Receives the selected contact image and stores it
    @Override
    public void sendContactImage(String data) {
        contactImage = data;
        SharedPrefs.save(getContext(), Share.message_image, contactImage);
    }

}

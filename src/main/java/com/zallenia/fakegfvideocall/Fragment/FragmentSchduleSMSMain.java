/*
 * Builds a screen for composing a scheduled fake SMS. The name and number fields copy their text
 * into SharedPrefs on each edit and are refilled from there on resume. A date dialog followed by a
 * time dialog fills the static calendar and the time field, and the save button hands that text
 * and calendar to FragmentSchduleSMS. WriteSms, reached from onActivityResult only when this app
 * is the default SMS package, inserts a message row built from stored preferences, arms a one-shot
 * alarm for FakeSMSReceiver at the calendar time, then opens the system prompt to change the
 * default SMS app.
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
import android.support.v4.app.FragmentManager;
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
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FragmentSchduleSMSMain extends Fragment implements Fragment1.IEventListener {
    private EditText message_name,message_number,message_content,tv_time;
    private LinearLayout time_layout,attachment_layout;
    private Button btn_save;
    private ImageView message_contacts,iv_select_contact,iv_attachment ,iv_delete;
    private TextView file_name,tv_folder;

    /**
     * Refreshed to the current moment each time showDateTimePicker opens; the time dialog takes
     * its default hour and minute from it.
     */
    public static Calendar currentDate;
    public static long message_time;

    public static final int SEND_SMS_FROM = 89;
    public static final String SMS_DEFAULT_APPLICATION = "sms_default_application";

    /**
     * Static and shared by every instance: initView resets it to now, the date and time dialogs
     * overwrite its date, hour and minute, the save button passes it on, and WriteSms reads it as
     * the alarm time.
     */
    public static Calendar calendar = null;
    String contactImage = null;
    public static String tv_time_text;

    public static final int RESULT_LOAD = 2;

    private String default_sms_app = "default_app";
    private String default_sms_app_package = "default_package";


    BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;
    RadioGroup rg_messageType;
    RadioButton radioButton;
    SharedPreferences pref;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Tries a Facebook banner first and adds it when it loads; on a Facebook error for the home
     * placement it builds an AdMob smart banner, and if that also fails it adds a StartApp banner.
     * Exceptions are swallowed so a failing ad never stops the view from being created.
     */
    private void BannerAdd(View view) {
        try {
            final RelativeLayout BannerContainer = view.findViewById(R.id.adViewContainer);
            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to an AdMob banner, then a StartApp banner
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
                                        // Clearing the container first leaves the AdMob banner as
                                        // its only child.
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

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The ad SDKs are set up before the banner is requested, and initView must run before
        // initViewAction because the listeners are attached to the fields it looks up.
        StartAppSDK.init(getActivity(), CommonUtilities.Startups, true);

        View view = inflater.inflate(R.layout.fragment_schdule_sms, container, false);
        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());

        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(getActivity());
        AddOptimization.loadADAudiounce();

        BannerAdd(view);


        Log.e("", "FragmentSMS");
        initView(view);
        initViewAction();


        pref = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        return view;
    }

    private void initView(View view) {
        // Seconds and milliseconds stay at the values captured here, because the dialogs later set
        // only the date, hour and minute.
        calendar = Calendar.getInstance();

        message_name = view.findViewById(R.id.message_name);
        message_number = view.findViewById(R.id.message_number);
        message_content = view.findViewById(R.id.message_content);
        time_layout = view.findViewById(R.id.time_layout);
        tv_time = view.findViewById(R.id.tv_time);
        btn_save = view.findViewById(R.id.btn_save);
        message_contacts = view.findViewById(R.id.message_contacts);
        iv_select_contact = view.findViewById(R.id.select_contact);


    }

    private void initViewAction(){

        message_name.addTextChangedListener(new MessageNameWatcher());
        message_number.addTextChangedListener(new MessageNumberWatcher());
        time_layout.setOnClickListener(new TimeLayoutClickListener());

        btn_save.setOnClickListener(new ScheduleButtonClickListener());
        iv_select_contact.setOnClickListener(new SelectContactClickListener());
        message_contacts.setOnClickListener(new ContactPickClickListener());

    }


    public void showDateTimePicker() {
        // The date dialog opens on today; picking a date leads to the time dialog in
        // DateSetListener, so the full date and time are always chosen in that order.
        currentDate = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getContext(),new DateSetListener(),currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DATE));
        dialog.show();

    }

    class DateSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // Month arrives zero-based, matching Calendar, so no adjustment is needed; hour and
            // minute keep their earlier values until the time dialog finishes.
            calendar.set(year, month, day);
            // The time dialog defaults to the hour and minute when the picker was opened, and
            // false selects a 12-hour clock face.
            TimePickerDialog dialog = new TimePickerDialog(getContext(),new TimeSetListener(),currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE),
                    false);
            dialog.show();
        }
        class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {

                // Only hour and minute are replaced, so the seconds left over from initView remain
                // in the stored time.
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);

                Log.v("TAG", "The choosen one " + calendar.getTime());
                // With SimpleDateFormat, three year letters print the full year, so day 5 of month
                // index 2 at 14:07 shows as 05/03/ followed by the four-digit year, then 14:07 and
                // the leftover seconds.
                String MY_FORMAT = "dd/MM/yyy HH:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(MY_FORMAT);
                String localTime = sdf.format(calendar.getTime());
                Log.e("", "FragmentSMS.localTime"+localTime);

                System.out.println(localTime);
                Log.v("TAG", "localTime" +localTime);
                // The field is shown here and filled with the formatted time, which the save
                // button later passes on as plain text.
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(localTime);
            }
        }
    }

    class MessageNameWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // Saves the whole name on every keystroke so onResume can restore it after the user
            // returns from another screen.
            SharedPrefs.save(getActivity(), Share.Name, message_name.getText().toString());

        }
    }

    class MessageNumberWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Saves the whole number on every keystroke under the key onResume reads back.
            SharedPrefs.save(getActivity(), Share.Number_Suggested, message_number.getText().toString());

        }
    }

    class TimeLayoutClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showDateTimePicker();
        }
    }

    class ScheduleButtonClickListener implements View.OnClickListener {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {

            FragmentManager dashboardfragment = getFragmentManager();
            FragmentSchduleSMS schduleSMS = new FragmentSchduleSMS();
            Bundle args = new Bundle();
            args.putString("Timer", "" + tv_time.getText().toString());
            args.putSerializable("Calendar", calendar);
            schduleSMS.setArguments(args);

            dashboardfragment.beginTransaction()
                    .replace(R.id.RL_MainContainer, schduleSMS)
                    .addToBackStack(null)
                    .commit();

        }
    }

    class SelectContactClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            nextSelectCallActivity();
        }

        class AdClosedListener extends com.google.android.gms.ads.AdListener {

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

    class ContactPickClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Launched from the activity, so the picked contact is delivered to the activity's
            // onActivityResult under PICK_CONTACT, not to this fragment.
            getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), MainActivity.PICK_CONTACT);
        }
    }

    /**
     * Builds the row from SharedPrefs: address is the stored message_name, date the stored
     * message_time, body the stored message_message. The stored radio_btn_message picks the
     * folder: incoming goes to the inbox, outgoing to sent, draft to drafts, and any other value
     * to the inbox. KitKat and later use the Telephony constants; older versions use the literal
     * content URIs for the same folders.
     */
    public void WriteSms(String message, String phoneNumber) {
        ContentValues values = new ContentValues();
        values.put("address", SharedPrefs.getString(getActivity(),Share.message_name));
        values.put("date", SharedPrefs.getLong(getActivity(),Share.message_time));
        values.put("body", SharedPrefs.getString(getActivity(),Share.message_message)); // message to send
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

        Intent intent = new Intent(getActivity(), FakeSMSReceiver.class);
        intent.putExtra("name", SharedPrefs.getString(getActivity(), Share.message_name));
        intent.putExtra("number", SharedPrefs.getString(getActivity(), Share.message_number));
        intent.putExtra("message", SharedPrefs.getString(getActivity(), Share.message_message));
        intent.putExtra("contactImage",SharedPrefs.getString(getActivity(), Share.message_image));
        // The request code is the current time in milliseconds cast to int, so calls made at
        // different milliseconds create separate PendingIntents instead of updating one;
        // FLAG_ONE_SHOT lets each be sent only once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. A calendar time already in the
        // past makes AlarmManager deliver the broadcast right away.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        Log.e("", "Telephony.Sms.getDefaultSmsPackage(getApplication())" + Telephony.Sms.getDefaultSmsPackage(getActivity()));
        Log.e("", "Telephony "+ Share.default_msg_package);
        // Ask to restore the previous default SMS app
        final Intent restoreDefaultIntent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        // Offers the package held in Share.default_msg_package as the new default SMS app, after
        // the row has been inserted while this app held that role.
        restoreDefaultIntent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, Share.default_msg_package);
        getActivity().startActivity(restoreDefaultIntent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("in fragment Calledd Send SMS", "requestCode"+requestCode);
        if (requestCode == MainActivity.MESSAGE_CODE) {
            Log.e("in fragment Calledd Send SMS", "onActivityResult: " +"getDefaultSmsPackage");

            if (Telephony.Sms.getDefaultSmsPackage(getActivity()).equals(getActivity().getPackageName())) {
                Log.e("Calledd Send SMS", "onActivityResult: " +"getDefaultSmsPackage");
                WriteSms(message_content.getText().toString(),message_number.getText().toString());
            }
        }
    }




    @Override
    public void onResume() {
        super.onResume();
                    // Setting the text fires the watchers, which save the same values straight
                    // back to SharedPrefs.
                    message_number.setText(""+ SharedPrefs.getString(getActivity(), Share.Number_Suggested));
            message_name.setText(""+ SharedPrefs.getString(getActivity(), Share.Name));
            Log.e("SAVE_IMAGE_FILENAME","onResume: "+ SharedPrefs.getString(getActivity(), SharedPrefs.SAVE_IMAGE_FILENAME));

    }



    @Override
    public void sendContactImage(String contactImage) {
        this.contactImage=contactImage;
        SharedPrefs.save(getContext(), Share.message_image, contactImage);

    }

}

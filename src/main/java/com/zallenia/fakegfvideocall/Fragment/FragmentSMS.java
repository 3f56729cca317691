/*
 * Collects a name, number, body and date-time for a made-up SMS and saves each value to
 * SharedPrefs as the user edits. On save, it writes that message into the system SMS store, or
 * first asks the user to make this app the default SMS app. When the default-app request returns
 * here under MainActivity.MESSAGE_CODE and this app is now the default, onActivityResult calls
 * WriteSms. WriteSms reads everything back from SharedPrefs rather than from its arguments. It
 * picks the inbox, sent or draft table from the stored radio choice, fires FakeSMSReceiver right
 * away, and asks to hand the default SMS role back. The static calendar is shared between the
 * date-time pickers and the save handler. A layered banner ad (Facebook, then AdMob, then
 * StartApp) is filled into adViewContainer.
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
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Also acts as Fragment1.IEventListener: sendContactImage receives the chosen contact image URI
 * and stores it for the receiver broadcast.
 */
public class FragmentSMS extends Fragment implements Fragment1.IEventListener {
    public static final String SMS_DEFAULT_APPLICATION = "sms_default_application";
    /**
     * Set to "now" each time the picker opens; its hour and minute seed the time dialog that
     * follows the date dialog.
     */
    public static Calendar currentDate;
    static final int RESULT_LOAD = 2;
    public static final int SEND_SMS_FROM=89;
    public static String tv_time_text;
    /**
     * Static, so every instance shares it. initView resets it to the current moment, the two
     * picker listeners overwrite its fields, and SaveClickListener reads its millis.
     */
    public static Calendar calendar = null;
    /**
     * Epoch milliseconds taken from calendar on save; WriteSms reads the copy saved in
     * SharedPrefs, not this field.
     */
    public static long message_time;
    SharedPreferences pref;
    private EditText message_name;
    private EditText message_number;
    private EditText message_content;
    private LinearLayout time_layout;
    private Button btn_save;
    private EditText tv_time;
    private ImageView message_contacts;
    private ImageView iv_select_contact;
    private TextView file_name;
    private ImageView iv_delete;


    RadioGroup rg_messageType;
    RadioButton radioButton;
    BroadcastReceiver smsSentReceiver;
    BroadcastReceiver smsDeliveredReceiver;


    private LinearLayout attachment_layout;
    private ImageView iv_attachment;
    /**
     * Filled only by sendContactImage.
     */
    String contactImage=null;
    private String default_sms_app = "default_app";
    private String default_sms_app_package = "default_package";


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    /**
     * Tries a Facebook banner first. If that banner errors for this placement, it tries an AdMob
     * smart banner, and if that fails too, it adds a StartApp banner. Exceptions are swallowed so
     * an ad problem never stops onCreateView from returning the view.
     */
    private void BannerAdd(final View view) {
        try {

            final RelativeLayout BannerContainer = view.findViewById(R.id.adViewContainer);
            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Only the home banner placement triggers the fallback chain; errors from any
                    // other placement are ignored.
                    if (ad.getPlacementId().equals(CommonUtilities.BG_BANNER_ON_HOME + "")) {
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
                                        // Clears the container first so the AdMob banner is the
                                        // only view shown in it.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    // Added without clearing, as the last fallback.
                                    Banner startAppBanner = new Banner(getActivity());
                                    BannerContainer.addView(startAppBanner);
                                }
                            });
                        } catch (Exception ex) {
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Facebook success path; the banner is appended to whatever the container
                    // already holds.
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
        } catch (Exception ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ad SDKs are set up before BannerAdd so the banner requests run against initialised
        // libraries.
        StartAppSDK.init(getActivity(), CommonUtilities.Startups, true);
        View view = inflater.inflate(R.layout.fragment_2_new, container, false);
        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization.loadADAudiounce();
        BannerAdd(view);
        Log.e("", "FragmentSMS");


        // initView must run before initViewAction, because the listeners are attached to the view
        // fields found in initView.
        initView(view);
        initViewAction();


        pref = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);


        return view;
    }

    private void initView(View view) {
        // Resets the shared calendar to the current time on every view creation. Seconds and
        // milliseconds stay at this moment even after a date and time are picked, since the
        // pickers only set year to minute.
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

    //view listener methods


    private void initViewAction() {
        // Each edit is saved at once, so onResume can put the last typed name and number back.
        message_name.addTextChangedListener( new NameTextWatcher());


        message_number.addTextChangedListener(new NumberTextWatcher());

        time_layout.setOnClickListener(new TimeLayoutClickListener());
        btn_save.setOnClickListener(new SaveClickListener());


        iv_select_contact.setOnClickListener(new SelectContactClickListener());

        message_contacts.setOnClickListener(new PickContactClickListener());


    }

    class NameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Saves the whole field text after every change, not just the edited span.
            SharedPrefs.save(getActivity(), Share.Name, message_name.getText().toString());
        }
    }

    class NumberTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            SharedPrefs.save(getActivity(), Share.Number_Suggested, message_number.getText().toString());
        }
    }

    /**
     * Opens the date dialog; the time dialog follows only after a date is chosen.
     */
    class TimeLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showDateTimePicker();
        }
    }

    class SaveClickListener implements View.OnClickListener {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            // The time is taken and saved before the blank-time check, so it is stored even when
            // saving is then refused.
            message_time = calendar.getTimeInMillis();
            SharedPrefs.save(getActivity(), Share.message_time,message_time);
            tv_time_text = tv_time.getText().toString();
            // tv_time gets text only from SmsTimeSetListener, so an empty value means the user
            // never finished picking a date and time.
            if (tv_time_text.equals("")) {
                Toast.makeText(getActivity(), "Set time First.", Toast.LENGTH_SHORT).show();
            } else {
                String name = message_name.getText().toString();
                String number = message_number.getText().toString();
                String message = message_content.getText().toString();
                // Blank fields get defaults: the unknown-name string, "123456789", and "See you
                // soon!!".
                if (name.equals("")) {
                    name = getResources().getString(R.string.unknown);
                }
                if (number.equals("")) {
                    number = "123456789";
                }
                if (message.equals("")) {
                    message = "See you soon!!";
                }

                // These are stored because WriteSms, including the call reached later from
                // onActivityResult, reads its data from SharedPrefs.
                SharedPrefs.save(getContext(),Share.message_name,name);
                SharedPrefs.save(getContext(),Share.message_message,message);
                SharedPrefs.save(getContext(),Share.message_number,number);

                String myPackageName = getActivity().getPackageName();
                Log.e("", "myPackageName getDefaultSmsPackage " + myPackageName);


                // The current default SMS package is recorded only while the static field is
                // empty. Once this app has become the default, a later save does not overwrite the
                // saved package with this app's own name. WriteSms later uses that saved package
                // to ask for the switch back.
                if(Share.default_msg_package.equals("")){
                    if (Telephony.Sms.getDefaultSmsPackage(getActivity()) == null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.msg_app_not_avail), Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Share.default_msg_package=Telephony.Sms.getDefaultSmsPackage(getActivity());
                    }
                }
                Log.e("", "myPackageName Telephony.Sms.getDefaultSmsPackage(getActivity()) "+ Telephony.Sms.getDefaultSmsPackage(getActivity()));

                // There are three cases: no default SMS app (toast), this app already default
                // (write now), or another app default (ask to switch).
                if (Telephony.Sms.getDefaultSmsPackage(getActivity()) == null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_app_not_avail), Toast.LENGTH_SHORT).show();
                }
                else if (Telephony.Sms.getDefaultSmsPackage(getActivity()).equals(myPackageName)) {
                    Log.e("else Called", "getDefaultSmsPackage");
                     WriteSms(message,number);
                }
                else {
                    Log.e("if Called", "getDefaultSmsPackage");

                    // Asks the user to make this app the default SMS app. The result goes to the
                    // activity under MESSAGE_CODE, and the write happens only if that result
                    // reaches onActivityResult and the switch was accepted.
                    Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                    intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME,getActivity().getPackageName());
                    getActivity().startActivityForResult(intent,MainActivity.MESSAGE_CODE);


                }
            }
        }
    }


    class PickContactClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The picked contact comes back to the activity under PICK_CONTACT, not directly to
            // this fragment.
            getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), MainActivity.PICK_CONTACT);
        }

    }

    private void nextSelectCallActivity() {
        startActivity(new Intent(getActivity(), ContactActivity1.class));
    }

    // Date and time picker


    public void showDateTimePicker() {
        currentDate = Calendar.getInstance();
        // Month is zero-based in both Calendar and DatePickerDialog, so the value passes through
        // without adjustment.
        new DatePickerDialog(getContext(), new SmsDateSetListener(), currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH)).show();
    }

    class SmsDateSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Sets only the date; hour and minute keep their old values until the time dialog
            // finishes.
            calendar.set(year, monthOfYear, dayOfMonth);
            // The last argument false shows a 12-hour clock. onTimeSet still receives a 24-hour
            // value: 2:30 PM arrives as hourOfDay 14 and minute 30.
            new TimePickerDialog(getContext(), new SmsTimeSetListener(), currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
        }
        class SmsTimeSetListener implements TimePickerDialog.OnTimeSetListener {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                Log.v("TAG", "The choosen one " + calendar.getTime());

                // Formats with a 24-hour pattern, so the 2:30 PM example shows as "14:30" followed
                // by the leftover seconds. A three-letter year pattern still prints the full year.
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyy HH:mm:ss");
                String localTime = df.format(calendar.getTime());
                Log.e("", "FragmentSMS.localTime" + localTime);

                System.out.println(localTime);

                Log.v("TAG", "localTime" + localTime);

                // Writing this text is what lets SaveClickListener get past its blank-time check.
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(localTime);
            }
        }
    }


    /**
     * Both parameters are ignored; every column is filled from SharedPrefs. The ADDRESS column
     * receives the stored name, not the number, and DATE receives the saved epoch millis. The
     * insert needs this app to be the default SMS app, which both callers check before calling.
     */
    public void WriteSms(String message, String phoneNumber) {
        ContentValues values = new ContentValues();

        values.put(Telephony.TextBasedSmsColumns.ADDRESS, SharedPrefs.getString(getActivity(),Share.message_name));
        values.put(Telephony.TextBasedSmsColumns.DATE, SharedPrefs.getLong(getActivity(),Share.message_time));
        values.put(Telephony.TextBasedSmsColumns.BODY, SharedPrefs.getString(getActivity(),Share.message_message));

        // Both branches route the message the same way. From KitKat on, the Telephony URI
        // constants are used; before that, the literal content URIs are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // The radio choice "incoming" goes to the inbox, "outgoing" to sent and "draft" to
            // drafts. Any other stored value also goes to the inbox.
            if (SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("incoming"))
            {
                getActivity().getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);

            }
            else if(SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("outgoing"))
            {
                getActivity().getContentResolver().insert(Telephony.Sms.Sent.CONTENT_URI, values);

            }

            else if(SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("draft"))
            {
                getActivity().getContentResolver().insert(Telephony.Sms.Draft.CONTENT_URI, values);
            }

            else {
                getActivity().getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
            }
        }
        else
        {

            if (SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("incoming"))
            {
                getActivity().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
            }
            else if(SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("outgoing"))
            {
                getActivity().getContentResolver().insert(Uri.parse("content://sms/sent"), values);
            }

            else if(SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("draft"))
            {
                getActivity().getContentResolver().insert(Uri.parse("content://sms/draft"), values);
            }
            else {
                getActivity().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
            }
        }


        // The broadcast carries the name, number, body and contact image URI that were saved to
        // SharedPrefs.
        Intent i=new Intent(getActivity(),FakeSMSReceiver.class);
        i.putExtra("name",SharedPrefs.getString(getActivity(),Share.message_name));
        i.putExtra("number",SharedPrefs.getString(getActivity(),Share.message_number));
        i.putExtra("message",SharedPrefs.getString(getActivity(),Share.message_message));
        i.putExtra("contactImage",SharedPrefs.getString(getActivity(),Share.message_image));
        AlarmManager alarmManager=(AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
        // The trigger time is the current moment, so the receiver fires at once rather than at the
        // picked time. Casting current millis to int gives each call its own request code, so
        // earlier pending intents are not reused. FLAG_ONE_SHOT lets each one fire a single time.
        alarmManager.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis(),PendingIntent.getBroadcast(getActivity(),(int)System.currentTimeMillis(),i,PendingIntent.FLAG_ONE_SHOT));

        Log.e("", "Telephony.Sms.getDefaultSmsPackage(getApplication())" + Telephony.Sms.getDefaultSmsPackage(getActivity()));
        Log.e("", "Telephony " + Share.default_msg_package);
        // Ask to switch back to the previously default SMS app
        Intent restoreDefaultIntent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        // Hands the role back to the package captured in SaveClickListener. The user still has to
        // confirm the switch in the system dialog.
        restoreDefaultIntent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME,Share.default_msg_package);
        getActivity().startActivity(restoreDefaultIntent);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("in fragment Calledd Send SMS", "requestCode"+requestCode);

        // Only the default-app request is handled. The write goes ahead only if the user actually
        // made this app the default.
        if (requestCode == MainActivity.MESSAGE_CODE){

              Log.e("in fragment Calledd Send SMS", "onActivityResult: getDefaultSmsPackage" );
              if(Telephony.Sms.getDefaultSmsPackage(getActivity()).equals(getActivity().getPackageName()) ) {
                    Log.e("Calledd Send SMS", "onActivityResult: getDefaultSmsPackage" );
                    WriteSms(message_content.getText().toString(), message_number.getText().toString());
                }
        }

        }


    @Override
    public void onResume() {
        super.onResume();
        // Puts back the number and name that the text watchers saved, so switching away and back
        // keeps the typed values.
        message_number.setText(""+SharedPrefs.getString(getActivity(),Share.Number_Suggested));
        message_name.setText(""+SharedPrefs.getString(getActivity(),Share.Name));
        Log.e("SAVE_IMAGE_FILENAME", "onResume: "+ SharedPrefs.getString(getActivity(), SharedPrefs.SAVE_IMAGE_FILENAME));
    }


    class SelectContactClickListener implements View.OnClickListener {
        SelectContactClickListener() {
        }

        @Override
        public void onClick(View v) {
            nextSelectCallActivity();
        }


    }

    /**
     * Opens the contact-select screen when an AdMob ad closes; a failed or loaded ad alone does
     * nothing.
     */
    class SelectContactAdListener extends com.google.android.gms.ads.AdListener {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            nextSelectCallActivity();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);

        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

        }
    }

    @Override
    public void sendContactImage(String imageUri)
    {
        contactImage=imageUri;
        // Saved so that WriteSms can pass it to FakeSMSReceiver as the "contactImage" extra.
        SharedPrefs.save(getContext(),Share.message_image,imageUri);
    }

}

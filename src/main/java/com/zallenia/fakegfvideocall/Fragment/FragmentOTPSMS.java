package com.zallenia.fakegfvideocall.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.facebook.ads.AdSize;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class FragmentOTPSMS extends Fragment implements Fragment1.IEventListener {

    static final int RESULT_LOAD = 2;
    private LinearLayout time_layout, attachment_layout;
    private Button btn_save;
    private EditText message_name, message_number, tv_time;
    private TextView file_name, message_content;
    public static long message_time;
    public static String tv_time_text;
    String contactImage = null;
    private ImageView message_contacts, iv_delete, iv_attachment;
    private ImageView iv_select_contact;
    public static Calendar calendar = null;
    public static Calendar currentDate;
    RadioGroup rg_messageType;
    RadioButton radioButton;
    public static final String SMS_DEFAULT_APPLICATION = "sms_default_application";
    public static final int SEND_SMS_FROM = 89;
    private TextView tv_folder;
    private String default_sms_app = "default_app";
    private String default_sms_app_package = "default_package";
    SharedPreferences pref;
    BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void BannerAdd(View rootView) {
        try {
            final RelativeLayout BannerContainer = rootView.findViewById(R.id.adViewContainer);
            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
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

    public int generatePin() throws Exception {
        Random randomGenerator = new Random();
        randomGenerator.setSeed(System.currentTimeMillis());

        int randomNumber = randomGenerator.nextInt(99999);
        randomNumber += 99999;
        // one retry when the first draw falls outside the six-digit range
        if (randomNumber < 100000 || randomNumber > 999999) {
            randomNumber = randomGenerator.nextInt(99999);
            randomNumber += 99999;
            if (randomNumber < 100000 || randomNumber > 999999) {
                throw new Exception("Unable to generate PIN at this time..");
            }
        }
        return randomNumber;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        StartAppSDK.init(getActivity(), CommonUtilities.Startups, true);
        View rootView = inflater.inflate(R.layout.fragment_2_new_1, container, false);
        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());
        com.facebook.ads.AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization.loadADAudiounce();
        BannerAdd(rootView);
        Log.e("", "FragmentSMS");
        initView(rootView);
        initViewAction();
        pref = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        return rootView;
    }

    private void initView(View rootView) {
        calendar = Calendar.getInstance();
        message_name = rootView.findViewById(R.id.message_name);
        message_number = rootView.findViewById(R.id.message_number);
        message_content = rootView.findViewById(R.id.message_content);
        try {
            message_content.setText("" + generatePin());
        } catch (Exception e) {
            e.printStackTrace();
        }
        time_layout = rootView.findViewById(R.id.time_layout);
        tv_time = rootView.findViewById(R.id.tv_time);
        btn_save = rootView.findViewById(R.id.btn_save);
        message_contacts = rootView.findViewById(R.id.message_contacts);
        iv_select_contact = rootView.findViewById(R.id.select_contact);
    }

    private void initViewAction() {
        message_name.addTextChangedListener(new NameWatcher());
        message_number.addTextChangedListener(new NumberWatcher());
        time_layout.setOnClickListener(new TimeLayoutClickListener());
        btn_save.setOnClickListener(new SaveClickListener());
        iv_select_contact.setOnClickListener(new SelectContactClickListener());
        message_contacts.setOnClickListener(new ContactPickListener());
    }

    public void showDateTimePicker() {
        currentDate = Calendar.getInstance();
        new DatePickerDialog(getContext(), new DateSelectedListener(), currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH)).show();
    }

    class DateSelectedListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            calendar.set(year, month, dayOfMonth);
            new TimePickerDialog(getContext(), new TimeSelectedListener(), currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
        }

        class TimeSelectedListener implements TimePickerDialog.OnTimeSetListener {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                Log.v("TAG", "The choosen one " + calendar.getTime());

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyy HH:mm:ss");
                String currentDateandTime = sdf.format(calendar.getTime());
                Log.e("", "FragmentSMS.localTime" + currentDateandTime);
                System.out.println(currentDateandTime);
                Log.v("TAG", "localTime" + currentDateandTime);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(currentDateandTime);
            }
        }
    }

    class NumberWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            SharedPrefs.save(getActivity(), Share.Number_Suggested, message_number.getText().toString());
        }
    }

    class NameWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            SharedPrefs.save(getActivity(), Share.Name, message_name.getText().toString());
        }
    }

    class SaveClickListener implements View.OnClickListener {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            message_time = calendar.getTimeInMillis();
            SharedPrefs.save(getActivity(), Share.message_time, message_time);
            tv_time_text = tv_time.getText().toString();
            if (tv_time_text.equals("")) {
                Toast.makeText(getActivity(), "Set time First.", Toast.LENGTH_SHORT).show();
            } else {
                String name = message_name.getText().toString();
                String number = message_number.getText().toString();
                String message = message_content.getText().toString();

                if (name.equals("")) {
                    name = getResources().getString(R.string.unknown);
                }
                if (number.equals("")) {
                    number = "123456789";
                }
                if (message.equals("")) {
                    message = "See you soon!!";
                }
                SharedPrefs.save(getContext(), Share.message_name, name);
                SharedPrefs.save(getContext(), Share.message_message, message);
                SharedPrefs.save(getContext(), Share.message_number, number);

                String myPackageName = getActivity().getPackageName();
                Log.e("", "myPackageName getDefaultSmsPackage " + myPackageName);

                if (Share.default_msg_package.equals("")) {
                    if (Telephony.Sms.getDefaultSmsPackage(getActivity()) != null) {
                        Share.default_msg_package = Telephony.Sms.getDefaultSmsPackage(getActivity());
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.msg_app_not_avail), Toast.LENGTH_SHORT).show();
                    }
                }
                Log.e("", "myPackageName Telephony.Sms.getDefaultSmsPackage(getActivity()) " + Telephony.Sms.getDefaultSmsPackage(getActivity()));
                if (Telephony.Sms.getDefaultSmsPackage(getActivity()) == null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_app_not_avail), Toast.LENGTH_SHORT).show();
                } else if (Telephony.Sms.getDefaultSmsPackage(getActivity()).equals(myPackageName)) {
                    Log.e("else Called", "getDefaultSmsPackage");
                    WriteSms(message, number);
                } else {
                    Log.e("if Called", "getDefaultSmsPackage");
                    Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                    intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, getActivity().getPackageName());
                    getActivity().startActivityForResult(intent, MainActivity.MESSAGE_CODE);
                }
            }

        }
    }

    class ContactPickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), MainActivity.PICK_CONTACT);
        }
    }

    class TimeLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showDateTimePicker();
        }
    }

    private void nextSelectCallActivity() {
        startActivity(new Intent(getActivity(),
                ContactActivity1.class));
    }

    class SelectContactClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            nextSelectCallActivity();
        }
    }


    public void WriteSms(String message, String phoneNumber) {
        ContentValues values = new ContentValues();
        values.put("address", SharedPrefs.getString(getActivity(), Share.message_name));
        values.put("date", SharedPrefs.getLong(getActivity(), Share.message_time));
        values.put("body", SharedPrefs.getString(getActivity(), Share.message_message));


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


        Intent intent = new Intent(getActivity(),
                FakeSMSReceiver.class);
        intent.putExtra("name", SharedPrefs.getString(getActivity(), Share.message_name));
        intent.putExtra("number", SharedPrefs.getString(getActivity(), Share.message_number));
        intent.putExtra("message", SharedPrefs.getString(getActivity(), Share.message_message));
        intent.putExtra("contactImage", SharedPrefs.getString(getActivity(), Share.message_image));
        AlarmManager manager = (AlarmManager) getActivity().getSystemService(
                getActivity().ALARM_SERVICE);
        manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), PendingIntent.getBroadcast(
                getActivity(), (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT));



        Log.e("", "Telephony.Sms.getDefaultSmsPackage(getApplication())" + Telephony.Sms.getDefaultSmsPackage(getActivity()));
        Log.e("", "Telephony " + Share.default_msg_package);


        // hand the default SMS role back to the previously default app
        Intent restoreDefaultIntent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        restoreDefaultIntent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, Share.default_msg_package);
        getActivity().startActivity(restoreDefaultIntent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("in fragment Calledd Send SMS","requestCode"+requestCode);
        if (requestCode == MainActivity.PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            MainActivity.savePickedContact(getActivity(), data);
        }
        if (requestCode == MainActivity.MESSAGE_CODE) {
            Log.e("in fragment Calledd Send SMS", "onActivityResult: getDefaultSmsPackage");
            if (Telephony.Sms.getDefaultSmsPackage(getActivity()).equals(getActivity().getPackageName())) {
                Log.e("Calledd Send SMS", "onActivityResult: getDefaultSmsPackage");
                WriteSms(message_content.getText().toString(), message_number.getText().toString());
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        message_number.setText("" + SharedPrefs.getString(getActivity(), Share.Number_Suggested));
        message_name.setText("" + SharedPrefs.getString(getActivity(), Share.Name));
        Log.e("SAVE_IMAGE_FILENAME", "onResume: " + SharedPrefs.getString(getActivity(), SharedPrefs.SAVE_IMAGE_FILENAME));
    }

    @Override
    public void sendContactImage(String imageUri) {
        contactImage = imageUri;
        SharedPrefs.save(getContext(), Share.message_image, imageUri);
    }
}

/*
 * Hosts one assistant screen inside RL_MainContainer and routes the results of every
 * startActivityForResult request made here or by its fragments. onCreate reads the screen name
 * from AppPrefs.getBackActivity() to choose the fragment. onBackPressed reads the same name to
 * decide which assistant activity replaces this one. onActivityResult matches the request code
 * against the constants below and stores a picked contact, a photo or an image to send into Share
 * statics and SharedPrefs, clears the call log and SMS store, or writes a prepared SMS into the
 * system SMS provider and schedules FakeSMSReceiver. The toolbar views are static so fragments and
 * result branches can reach them, which requires setToolbar to run after setContentView.
 */
package com.zallenia.fakegfvideocall.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zallenia.fakegfvideocall.Adapter.CallLogAdapter;
import com.zallenia.fakegfvideocall.Custom.FakeSMSReceiver;
import com.zallenia.fakegfvideocall.Fragment.Fragment1;
import com.zallenia.fakegfvideocall.Fragment.Fragment3;
import com.zallenia.fakegfvideocall.Fragment.FragmentGreatingSMS;
import com.zallenia.fakegfvideocall.Fragment.FragmentSMS;
import com.zallenia.fakegfvideocall.Fragment.FragmentSchduleSMSMain;
import com.zallenia.fakegfvideocall.Fragment.SchduleMainFragment;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Share.Share;
import com.zallenia.fakegfvideocall.Share.SharedPrefs;
import com.zallenia.fakegfvideocall.SmsAssistence.SmsAssistance;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements Fragment1.IEventListener {

    /**
     * Request codes that onActivityResult compares with requestCode, so each value must stay
     * distinct from the others it tests. 01, 02 and 03 are octal literals, which for single digits
     * equal 1, 2 and 3.
     */
    public static final int MESSAGE_CODE = 100;
    private static final int ON_DO_NOT_DISTURB_CALLBACK_CODE = 10;
    public static final int PICK_CONTACT = 01;
    public static final int CAMERA_Code = 02;
    public static final int GALARY_Code = 03;
    /**
     * Static toolbar views assigned in setToolbar. They point at the views of the most recently
     * created MainActivity, and other classes change their visibility; for example, the
     * log-clearing branch hides iv_delete.
     */
    public static ImageView iv_back;
    public static ImageView iv_more_apps;
    public static ImageView iv_delete;
    /**
     * Request code for the branch that clears the call log and SMS store.
     */
    public static int DELETE_MESSAGE_LOG = 101;
    public static final int GALARY_Code_SEND_Image = 20;
    public static final int CAMERA_Code_SEND_IMAGE = 21;

    ArrayList arrayList_tab_title = new ArrayList();
    String contactImage;

    /**
     * Created in onCreate. Its getBackActivity() value selects both the fragment shown and the
     * back destination, so it must exist before any back press is handled.
     */
    AppPrefs appPrefs;

    /**
     * Callback required by Fragment1.IEventListener; the image passed in is not stored by this
     * activity.
     */
    @Override
    public void sendContactImage(String contactImage) {

    }


    /**
     * Tries a 50dp Facebook Audience Network banner first and attaches it only after it loads. If
     * the home placement fails, it falls back to an AdMob smart banner, and if that also fails to
     * load, to a StartApp banner. Every exception is swallowed, so an ad failure never interrupts
     * the activity.
     */
    private void BannerAdd() {
        try {
            final RelativeLayout BannerContainer = findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {

                    // Restricts the fallback to the home banner placement. The "" + concatenation
                    // turns the id into a String before comparing it with the placement id
                    // reported by the failed ad.
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(MainActivity.this);
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            // Requests built with addTestDevice make the listed device receive
                            // test ads instead of live ones.
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);
                            final com.google.android.gms.ads.AdView finalAdView = adView;
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clears the container first so the AdMob banner replaces
                                        // whatever is already there.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(finalAdView);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    // Last fallback: the StartApp banner is appended without
                                    // clearing the container.
                                    Banner startAppBanner = new Banner(MainActivity.this);
                                    BannerContainer.addView(startAppBanner);
                                }
                            });

                        } catch (Exception e) {
                        }

                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Adding the view only in onAdLoaded keeps the container empty until an ad
                    // actually arrives.
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            // Loading is asynchronous and reports only through the listener, which is why the
            // listener is attached before this call.
            adView.loadAd();

        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setToolbar, because setToolbar looks up the toolbar
        // views in it.
        setContentView(R.layout.activity_main);
        setToolbar();
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization mAddOptimization = new AddOptimization(this);

        appPrefs = new AppPrefs(this);


        // Case-sensitive mapping from the stored screen name to a fragment: "SmsFrag" to
        // FragmentSMS, "CallAssi" to Fragment1, "SchduleCall" to SchduleMainFragment,
        // "GreatingSMS" to FragmentGreatingSMS and "SchduleSMS" to FragmentSchduleSMSMain. Any
        // other value leaves the container empty.
        if(appPrefs.getBackActivity().equals("SmsFrag")){

            FragmentSMS smsFragment = new FragmentSMS();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.RL_MainContainer, smsFragment).commit();


        }else if(appPrefs.getBackActivity().equals("CallAssi")){

            Fragment1 callFragment = new Fragment1();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.RL_MainContainer, callFragment).commit();


        } else if (appPrefs.getBackActivity().equals("SchduleCall")) {

            SchduleMainFragment schduleMainFragment = new SchduleMainFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.RL_MainContainer, schduleMainFragment).commit();
        } else if (appPrefs.getBackActivity().equals("GreatingSMS")) {

            FragmentGreatingSMS greatingSMS = new FragmentGreatingSMS();
            getSupportFragmentManager().beginTransaction().replace(R.id.RL_MainContainer, greatingSMS).commit();
        } else if (appPrefs.getBackActivity().equals("SchduleSMS")) {

            FragmentSchduleSMSMain schduleSMSMain = new FragmentSchduleSMSMain();
            getSupportFragmentManager().beginTransaction().replace(R.id.RL_MainContainer, schduleSMSMain).commit();
        }

    }


    /**
     * iv_delete is only looked up here and gets no listener; this class only changes its
     * visibility.
     */
    private void setToolbar() {
        iv_back = findViewById(R.id.iv_back);
        iv_more_apps = findViewById(R.id.iv_more_apps);
        iv_delete = findViewById(R.id.iv_delete);
        iv_back.setOnClickListener(new BackToCallAssistListener());
        iv_more_apps.setOnClickListener(new MoreAppsClickListener());
    }

    /**
     * Sends the user back to the assistant that opened this screen. "SmsFrag", "GreatingSMS" and
     * "SchduleSMS" lead to SmsAssistance, and "CallAssi" and "SchduleCall" lead to CallAssistance.
     * finish() removes this activity from the back stack, and the slide animation replaces the
     * default transition. super.onBackPressed() is never called, so for any other stored name the
     * back key does nothing.
     */
    @Override
    public void onBackPressed() {

        if (appPrefs.getBackActivity().equals("SmsFrag")) {
            finish();
            startActivity(new Intent(this, SmsAssistance.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (appPrefs.getBackActivity().equals("CallAssi")) {

            finish();
            startActivity(new Intent(this, CallAssistance.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (appPrefs.getBackActivity().equals("SchduleCall")) {

            finish();
            startActivity(new Intent(this, CallAssistance.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (appPrefs.getBackActivity().equals("GreatingSMS") || appPrefs.getBackActivity().equals("SchduleSMS")) {

            finish();
            startActivity(new Intent(this, SmsAssistance.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }


    }

    @SuppressLint("WrongConstant")
    private void requestMutePhonePermsAndMutePhone() {
        try {
            // Below API 23 the ringer is silenced directly through AudioManager. From API 23 on,
            // the work is passed to the helper below; the two conditions cover every SDK level
            // between them.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                final AudioManager audioManager =
                        (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                requestDoNotDisturbPermissionOrSetDoNotDisturbApi23AndUp();
            }
        } catch (SecurityException e) {
        }
    }

    @SuppressLint("WrongConstant")
    private void requestDoNotDisturbPermissionOrSetDoNotDisturbApi23AndUp() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        }
    }

    /**
     * Routes the toolbar back icon into onBackPressed, so the icon and the system back key share
     * one destination table.
     */
    class BackToCallAssistListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            onBackPressed();


        }


    }

    // reads the contact picked in the phone's contact picker into the form's name and number
    public static void savePickedContact(Activity activity, Intent data) {
        // name, number and photo start as empty strings. If data is null, nothing is read or
        // saved. If the first query returns no rows, the empty name and number are still saved.
        String number = "";
        String name = "";
        String photo = "";
        if (data != null) {
            Log.e("PICK_CONTACT", "onActivityResult: ");
            Cursor cursor = activity.getContentResolver().query(data.getData(), null, null, null, null);

            // Only the first row describing the picked contact is read.
            if (cursor.moveToFirst()) {
                String contactId = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.Contacts._ID));
                name = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                int hasPhone = cursor
                        .getInt(cursor
                                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                photo = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.Contacts.PHOTO_URI));


                if (hasPhone == 1) {

                    // Builds the contact's entity directory, which has one row per data item
                    // (phone, email, name and so on) across all of the contact's raw contacts.
                    Uri.Builder b = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId).buildUpon();
                    b.appendPath(ContactsContract.Contacts.Entity.CONTENT_DIRECTORY);

                    Uri contactURI = b.build();

                    String[] projection = {
                            ContactsContract.Contacts.Entity.RAW_CONTACT_ID,
                            ContactsContract.Contacts.Entity.DATA1,
                            ContactsContract.Contacts.Entity.MIMETYPE,
                            ContactsContract.Contacts.Entity.PHOTO_URI
                    };

                    // Rows are sorted by raw contact id, and the loop below keeps the last phone
                    // it sees. If raw contact 3 has phone A and raw contact 7 has phone B, the
                    // saved number is B.
                    String sortOrder = ContactsContract.Contacts.Entity.RAW_CONTACT_ID + " ASC";

                    // The first cursor is closed before the variable is reused, so it is not left
                    // open.
                    cursor.close();
                    cursor = activity.getApplicationContext().getContentResolver().query(
                            contactURI,
                            projection,
                            null,
                            null,
                            sortOrder);

                    int mimeTypeIdx = cursor.getColumnIndex(ContactsContract.Contacts.Entity.MIMETYPE);
                    int dataIdx = cursor.getColumnIndex(ContactsContract.Contacts.Entity.DATA1);

                    if (cursor.moveToFirst()) {
                        do {
                            // Every entity row carries DATA1, but only rows whose MIME type is the
                            // phone item type hold a number, so all other kinds are skipped.
                            if (cursor.getString(mimeTypeIdx).equalsIgnoreCase(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                                number = cursor.getString(dataIdx);
                            }

                        } while (cursor.moveToNext());
                    }


                } else {
                    Toast.makeText(activity.getApplicationContext(), "Contact doesn't have a phone number!", Toast.LENGTH_SHORT).show();
                    cursor.close();
                    // Returning here skips the saves below, so any previously stored name and
                    // number stay unchanged.
                    return;
                }

            }
            cursor.close();
            SharedPrefs.save(activity.getApplicationContext(), Share.Name, name);
            SharedPrefs.save(activity.getApplicationContext(), Share.Number_Suggested, number);
            // Picking a contact resets Suggested_items_called to false. The camera and gallery
            // photo branches reset the same flag.
            SharedPrefs.savePref(activity, Share.Suggested_items_called, false);
            if (photo != null)
                Uri.parse(photo);
        }
    }

    @Override
    @SuppressLint({"NewApi", "MissingPermission", "WrongConstant"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // The checks below use separate ifs rather than else-ifs, so each branch runs only when
        // its own request code, and where tested its result code, match.
        super.onActivityResult(requestCode, resultCode, data);


        Log.e("Calledd Send SMS", "onActivityResult: getDefaultSmsPackage");
        if (requestCode == DELETE_MESSAGE_LOG) {


            // Without WRITE_CALL_LOG the whole method returns here, skipping every later check.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // A null selection and null arguments delete every row in the call log.
            getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
            try {
                Log.e("Fragment3", "try block");
                // Writes to the SMS store normally take effect only while this app is the default
                // SMS app. That is why the branch ends by asking to restore the previous default,
                // and why failures here are only logged.
                getContentResolver().delete(Uri.parse("content://sms/"), null, null);
            } catch (Exception ex) {
                ex.printStackTrace();

            }

            Uri uriSms = Uri.parse("content://sms/inbox");

            Log.e("Fragment3", "default app" + Telephony.Sms.getDefaultSmsPackage(getApplication()));
            Cursor c = getContentResolver().query(uriSms, null, null, null, null);
            while (c.moveToNext()) {
            }
            c.close();

            // Gives Fragment3's static list a fresh adapter over the cleared list. This needs
            // Fragment3's static views to be initialised already.
            Fragment3.callHistories.clear();
            Fragment3.callLogAdapter = new CallLogAdapter(this, Fragment3.callHistories);
            Fragment3.rv_list.setAdapter(Fragment3.callLogAdapter);
            Fragment3.callLogAdapter.notifyDataSetChanged();
            if (Fragment3.callHistories.size() == 0) {
                Fragment3.tv_msg.setVisibility(View.VISIBLE);
                // Set Delete option invisible
                iv_delete.setVisibility(View.INVISIBLE);
                // Delete bool
                Share.DELETE = false;
                // Toast
                Toast.makeText(this, "Log deleted", Toast.LENGTH_LONG).show();
            } else {
                Fragment3.tv_msg.setVisibility(View.GONE);
            }


            // Opens the system prompt asking the user to make the package saved in
            // Share.default_msg_package the default SMS app again.
            Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, Share.default_msg_package);
            startActivity(intent);

        }


        if (requestCode == ON_DO_NOT_DISTURB_CALLBACK_CODE) {
            requestDoNotDisturbPermissionOrSetDoNotDisturbApi23AndUp();
        }
        // Reads the camera thumbnail from the "data" extra. It is round-tripped through lossless
        // PNG bytes into a separately decoded Bitmap for Share.iv_photo. Pic_From "1" marks a
        // camera photo, while the gallery branch stores "0".
        if (requestCode == CAMERA_Code && resultCode == RESULT_OK) {
            Bitmap bmp = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            Share.iv_photo = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

            SharedPrefs.save(MainActivity.this, Share.Pic_From, "1");
            SharedPrefs.savePref(MainActivity.this, Share.Suggested_items_called, false);
            Log.e("Acitvity Called", "onActivityResult: ");
        }


        if (requestCode == GALARY_Code) {

            if (resultCode == RESULT_OK) {
                if (data != null) {


                    try {
                        // Loads the full-size image from the picked URI. On IOException a toast is
                        // shown and neither Pic_From nor the flag changes.
                        Share.iv_photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                        SharedPrefs.save(MainActivity.this, Share.Pic_From, "0");
                        SharedPrefs.savePref(MainActivity.this, Share.Suggested_items_called, false);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(MainActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }

            }


        }


        // The contact is read only when the picker returned RESULT_OK.
        if (requestCode == MainActivity.PICK_CONTACT && resultCode == RESULT_OK) {
            savePickedContact(this, data);
        }

        if (requestCode == GALARY_Code_SEND_Image) {
            Log.e("GALARY_Code_SEND_Image", "onActivityResult: ");
            if (resultCode == RESULT_OK) {
                if (data != null) {

                    String IMAGE_FIELENAME;
                    String IMAGE_PATH;
                    Uri contentURI = data.getData();

                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                        // The picked image is written twice: the return value of
                        // Share.createDirectoryAndSaveFile is stored as the filename, and the
                        // absolute path from SaveFile is stored as the path.
                        IMAGE_FIELENAME = Share.createDirectoryAndSaveFile(bitmap);

                        IMAGE_PATH = SaveFile(bitmap);

                        SharedPrefs.save(getApplicationContext(), SharedPrefs.SAVE_IMAGE_FILENAME, IMAGE_FIELENAME);
                        SharedPrefs.save(getApplicationContext(), SharedPrefs.SAVE_IMAGE_PATH, IMAGE_PATH);

                        Log.e("SEND_IMAGE", "onActivityResult: " + IMAGE_FIELENAME);


                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(MainActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                    }

                    // Set outside the try block, so Share.SEND_IMAGE points at the picked URI even
                    // when saving the files failed.
                    Share.SEND_IMAGE = contentURI;

                }

            }
        }

        if (requestCode == CAMERA_Code_SEND_IMAGE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri contentURI = data.getData();
                    String IMAGE_FIELENAME;
                    try {
                        // Only the filename is refreshed here, so SAVE_IMAGE_PATH keeps whatever
                        // value an earlier gallery pick stored.
                        IMAGE_FIELENAME = Share.createDirectoryAndSaveFile(MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI));
                        SharedPrefs.save(getApplicationContext(), SharedPrefs.SAVE_IMAGE_FILENAME, IMAGE_FIELENAME);


                        Log.e("SEND_IMAGE_CAPTURE", "onActivityResult: " + IMAGE_FIELENAME);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(MainActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                    }

                    Share.SEND_IMAGE = contentURI;

                }

            }
        }


        Log.e("Calledd Send SMS", "onActivityResult: getDefaultSmsPackage" + " " + " requestCode" + requestCode);
        if (requestCode == MESSAGE_CODE)
        {

            Log.e("Calledd Send SMS", "onActivityResult: getDefaultSmsPackage");
            // The message is written only while this app is the default SMS app; otherwise the
            // result is ignored.
            if (Telephony.Sms.getDefaultSmsPackage(getApplication()).equals(getPackageName())) {

                // If app is default messaging app then only save sms to content provider
                Log.e("Calledd Send SMS", "onActivityResult: getDefaultSmsPackage");
                ContentValues values = new ContentValues();
                // The ADDRESS column is filled from the stored message_name, while message_number
                // is passed only to the receiver below. DATE takes the long stored under
                // message_time, and the SMS provider reads this column as epoch milliseconds.
                values.put(Telephony.Sms.ADDRESS, SharedPrefs.getString(this, Share.message_name));
                values.put(Telephony.Sms.DATE, SharedPrefs.getLong(this, Share.message_time));
                values.put(Telephony.Sms.BODY, SharedPrefs.getString(this, Share.message_message));
                // Insert into the box chosen by the message type
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    // The box is chosen by the radio_btn_message string: "incoming" goes to the
                    // inbox, "outgoing" to sent, "draft" to drafts, and any other value to the
                    // inbox.
                    if (SharedPrefs.getString(getApplication(), SharedPrefs.radio_btn_message).equals("incoming")) {
                        getApplication().getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
                    } else if (SharedPrefs.getString(getApplication(), SharedPrefs.radio_btn_message).equals("outgoing")) {
                        getApplication().getContentResolver().insert(Telephony.Sms.Sent.CONTENT_URI, values);
                    } else if (SharedPrefs.getString(getApplication(), SharedPrefs.radio_btn_message).equals("draft")) {
                        getApplication().getContentResolver().insert(Telephony.Sms.Draft.CONTENT_URI, values);
                    } else {
                        getApplication().getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
                    }
                } else {

                    // Before KitKat the Telephony.Sms box constants are not available, so the same
                    // three boxes are addressed through literal content URIs.
                    if (SharedPrefs.getString(getApplication(), SharedPrefs.radio_btn_message).equals("incoming")) {
                        getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
                    } else if (SharedPrefs.getString(getApplication(), SharedPrefs.radio_btn_message).equals("outgoing")) {
                        getApplication().getContentResolver().insert(Uri.parse("content://sms/sent"), values);
                    } else if (SharedPrefs.getString(getApplication(), SharedPrefs.radio_btn_message).equals("draft")) {
                        getApplication().getContentResolver().insert(Uri.parse("content://sms/draft"), values);
                    } else {
                        getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
                    }
                }


                // The receiver gets the name, number, message and image key through extras read
                // from the same SharedPrefs entries.
                Intent intent = new Intent(this, FakeSMSReceiver.class);
                intent.putExtra("name", SharedPrefs.getString(this, Share.message_name));
                intent.putExtra("number", SharedPrefs.getString(this, Share.message_number));
                intent.putExtra("message", SharedPrefs.getString(this, Share.message_message));
                intent.putExtra("contactImage", SharedPrefs.getString(this, Share.message_image));

                AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
                // The alarm fires at the current time, so the broadcast is delivered almost at
                // once. Casting the millisecond clock to int keeps its low 32 bits, so requests
                // made in different milliseconds get different PendingIntent request codes and do
                // not replace one another. FLAG_ONE_SHOT makes each PendingIntent usable only
                // once.
                mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                        PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT));

                Log.e("", "Telephony.Sms.getDefaultSmsPackage(getApplication())" + Telephony.Sms.getDefaultSmsPackage(getApplication()));

                Log.e("", "Telephony " + Share.default_msg_package);

                // Writing the message is done, so the user is asked to hand the default SMS role
                // back to the app saved in Share.default_msg_package.
                Intent restoreDefaultIntent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                restoreDefaultIntent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, Share.default_msg_package);
                startActivity(restoreDefaultIntent);


            }

        }


    }

    /**
     * Saves the bitmap as JPEG at quality 100 in a FAKECALL_IMAGE folder, creating the folder if
     * needed, and returns the file's absolute path. The path is returned even if writing failed,
     * because the exception is only printed.
     */
    public String SaveFile(Bitmap imageToSave) {

        String path = Environment.getExternalStorageDirectory() + "/FAKECALL_IMAGE";
        File createvideofile = new File(path);
        if (!(createvideofile.exists())) {
            File wallpaperDirectory = new File("/sdcard/FAKECALL_IMAGE/");
            wallpaperDirectory.mkdirs();
        }


        // The name uses the date and time to the second. Two saves within the same second share
        // one name, and the earlier file is deleted before being rewritten.
        String string_date = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
        File file = new File(new File("/sdcard/FAKECALL_IMAGE/"), "picture_" + string_date + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        Log.e("filepath", "createDirectoryAndSaveFile: " + file.getPath());
        try {

            FileOutputStream out = new FileOutputStream(file);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }


        return file.getAbsolutePath();
    }

    /**
     * Acts only while Share.is_more_apps is true. Starting the VIEW intent throws if no app can
     * handle it, and that exception is caught and printed.
     */
    class MoreAppsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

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

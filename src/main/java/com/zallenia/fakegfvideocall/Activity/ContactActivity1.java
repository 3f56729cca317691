/*
 * Shows the device's phone contacts in an alphabet-indexed list and saves the one the user picks
 * to shared preferences as a name and a number before leaving. On creation it restores a contact
 * list and a parallel list of names from TinyDB. If either list is empty, it clears both and runs
 * getdata, which reads the contacts off the UI thread and then appends, sorts, caches and shows
 * them. The refresh button empties the same two lists and runs that import again. The screen
 * opened on back or on selection depends on AppPrefs.getBackActivity(), and a banner ad loads with
 * a chain of fallbacks to other ad networks.
 */
package com.zallenia.fakegfvideocall.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.fakegfvideocall.Adapter.RecyclerViewAdapter;
import com.zallenia.fakegfvideocall.Model.ContactModel;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Share.Share;
import com.zallenia.fakegfvideocall.Share.SharedPrefs;
import com.zallenia.fakegfvideocall.Utils.AddOptimization;
import com.zallenia.fakegfvideocall.Utils.AppPrefs;
import com.zallenia.fakegfvideocall.Utils.CommonUtilities;
import com.zallenia.fakegfvideocall.database.DataBaseHelper;
import com.zallenia.fakegfvideocall.database.TinyDB;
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

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class ContactActivity1 extends AppCompatActivity {
    /**
     * Holds the back-navigation target read by onBackPressed and both click listeners; it is
     * created in onCreate, so those handlers rely on onCreate having run.
     */
    AppPrefs appPrefs;
    /**
     * Progress dialog shared by onCreateDialog, getcontact and getdata. Each getdata run replaces
     * it with a new dialog in onPreExecute, and the refresh error path shows it again.
     */
    private ProgressDialog mProgressDialog;
    /**
     * ID passed to showDialog and dismissDialog so that onCreateDialog builds the horizontal
     * progress dialog.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    DataBaseHelper myDbHelper;
    String TAG = "ContactActivity1";
    ProgressDialog mprogressDialog;
    private String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS CONTACTTABLE ( "
            + "Contact_name VARCHAR2,"
            + "Contact_number INTEGER );";
    private String DELETE_TABLE = "TRUNCATE TABLE IF EXISTS CONTACTTABLE;";
    SQLiteDatabase db;
    RecyclerViewAdapter recyclerViewAdapter;
    IndexFastScrollRecyclerView mRecyclerView;
    /**
     * Full records for the list. The import fills this list and mDataArray from the same cursor
     * rows and sorts both with the same case-insensitive name key. Collections.sort is stable, so
     * position i in one list matches position i in the other, and the click listener depends on
     * that.
     */
    private ArrayList<ContactModel> contactModelArrayList;
    /**
     * Display names for the list and its index bar. This initial list is replaced by the TinyDB
     * result in onCreate.
     */
    private ArrayList<String> mDataArray = new ArrayList<>();
    TinyDB tinyDB;
    public ProgressDialog dialog;
    LinearLayout layoutnocontacts;
    /**
     * Progress message for getdata. It is "Importing Contact..." until an import finishes, and
     * after that the saved value "Refreshing..." is read back.
     */
    String str_pd_title;

    /**
     * Sends the user to a screen that depends on the stored back target. "OTPSMS" only finishes,
     * so the previous activity on the stack shows. "MainMenu_Contacts" opens MainMenu_Activity,
     * and any other value opens MainActivity, both with a slide transition applied after
     * startActivity.
     */
    @Override
    public void onBackPressed() {
        if (appPrefs.getBackActivity().equals("OTPSMS")) {
            finish();
        } else if (appPrefs.getBackActivity().equals("MainMenu_Contacts")) {
            finish();
            startActivity(new Intent(ContactActivity1.this, MainMenu_Activity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else {
            finish();
            startActivity(new Intent(ContactActivity1.this, MainActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
    /**
     * Loads a com.facebook.ads banner into adViewContainer. If it fails, a com.google.android.gms
     * SMART_BANNER is tried, and if that fails too, a StartApp banner is added. Exceptions are
     * swallowed so that ad problems never stop onCreate. It calls findViewById, so it must run
     * after setContentView.
     */
    private void BannerAdd() {
        try {
            final RelativeLayout BannerContainer = findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Falls back only when the error belongs to the home banner placement; the ""+
                    // turns the ID into a string for equals.
                    if(ad.getPlacementId().equals(""+CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            //Facebook banner failed to load, fall back to a google banner
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(ContactActivity1.this);
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            AdRequest adRequest = new AdRequest.Builder().
                                    addTestDevice(CommonUtilities.TestDeviceID).
                                    build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clears the container first so that only the loaded
                                        // fallback banner is shown.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorcode) {//google ads fail to load then add startapp banner
                                    super.onAdFailedToLoad(errorcode);

                                    Banner startAppBanner = new Banner(ContactActivity1.this);
                                    BannerContainer.addView(startAppBanner);
                                }
                            });
                        }catch (Exception e){}
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The banner is attached only once it has loaded, so the container stays empty
                    // until an ad is ready.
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
        }catch (Exception e){}
    }
    /**
     * Ad SDKs are set up and the layout is inflated before BannerAdd, which looks up views in that
     * layout. The cached lists are loaded before the adapter is built around them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.activity_contact1);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization addOptimization=new AddOptimization(ContactActivity1.this);
        addOptimization.loadADAudiounce();
        BannerAdd();
        appPrefs = new AppPrefs(ContactActivity1.this);
        layoutnocontacts = findViewById(R.id.layoutnocontacts);
        tinyDB = new TinyDB(this);
        ImageView back = findViewById(R.id.back);
        mRecyclerView = findViewById(R.id.fast_scroller_recycler);
        LinearLayout refresh = findViewById(R.id.iv_moreapp);
        back.setOnClickListener(new BackClickListener());
        refresh.setOnClickListener(new RefreshClickListener());

        contactModelArrayList = new ArrayList<>();
        // The empty list from the line above is replaced here. size() is called on both results
        // below, so both lists must be non-null.
        contactModelArrayList = tinyDB.getAdListObject(Share.key_contact);
        mDataArray = tinyDB.getListString(Share.key_mdataaarya);
        // Both lists are cleared even when only one is empty, so the import rebuilds them together
        // and keeps them aligned. execute() returns at once, so the adapter below is first
        // attached to empty lists and is refreshed in onPostExecute.
        if (contactModelArrayList.size() == 0 || mDataArray.size() == 0) {//no saved contacts, import them
            contactModelArrayList.clear();
            mDataArray.clear();
            new getdata().execute();//import contact using async task
        }
        Log.e("size", "" + contactModelArrayList.size());
        // Index bar styling: 17 text size, 45 width, 0.4 transparency, with no margins or corner
        // radius.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAdapter = new RecyclerViewAdapter(this, mDataArray, contactModelArrayList);
        mRecyclerView.setAdapter(recyclerViewAdapter);
        mRecyclerView.setIndexTextSize(17);
        mRecyclerView.setIndexBarColor("#33334c");
        mRecyclerView.setIndexBarCornerRadius(0);
        mRecyclerView.setIndexBarTransparentValue((float) 0.4);
        mRecyclerView.setIndexbarMargin(0);
        mRecyclerView.setIndexbarWidth(45);
        mRecyclerView.setPreviewPadding(0);
        mRecyclerView.setIndexBarTextColor("#FFFFFF");
        mRecyclerView.setIndexBarVisibility(true);
        mRecyclerView.setIndexbarHighLateTextColor("#33334c");
        mRecyclerView.setIndexBarHighLateTextVisibility(true);
        // Row clicks go to ContactItemClickListener, which reads contactModelArrayList by the
        // clicked position.
        recyclerViewAdapter.setOnclick(new ContactItemClickListener());

    }
    /**
     * Returns true only when the telephony service exists and the SIM reports SIM_STATE_READY. A
     * missing, locked or absent SIM gives false.
     */
    private boolean isTelephonyEnabled() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Builds the managed dialog for DIALOG_DOWNLOAD_PROGRESS and shows it straight away; any other
     * ID gets null. The framework calls this only the first time an ID is shown and reuses that
     * dialog afterwards, so mProgressDialog is assigned here only once.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("waiting 5 minutes..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;

            default:
                return null;
        }
    }

    /**
     * Runs the same contact import as getdata but shows the managed dialog through showDialog and
     * dismissDialog instead of building its own.
     */
    private class getcontact extends AsyncTask<Void, Integer, Void> {
        int total;
        int counter = 0;
        Dialog dialog;
        TextView text;
        ArrayList<String> names = new ArrayList<>();
        ArrayList<ContactModel> contacts = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mProgressDialog.setProgress(values[0]);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The provider sorts by display name, and the lists are sorted again later without
            // regard to case.
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            total = phones.getCount();
            Log.e("TAG", "onPreExecute: " + total);
            while (phones.moveToNext()) {
                String name = phones.getString(phones. getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = phones.getString(phones. getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                ContactModel contactModel = new ContactModel();
                Log.e("", "mDataArray" + String.valueOf(mDataArray));
                // A null display name becomes "Unknown" in both lists, so the comparators never
                // receive null.
                if (name == null) {
                    names.add("Unknown");
                    contactModel.setName("Unknown");
                } else {
                    names.add(name);
                    contactModel.setName(name);
                }
                contactModel.setNumber(phoneNumber);
                // Runs one extra PhoneLookup query for each phone row, on this background thread.
                contactModel.setId(getContactIDFromNumber(phoneNumber, ContactActivity1.this));
                contacts.add(contactModel);
            }
            phones.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Appends to the shared lists on the UI thread. Callers clear the lists first, so the
            // rows are not doubled.
            mDataArray.addAll(names);
            contactModelArrayList.addAll(contacts);
            Log.e("dataarray", String.valueOf(mDataArray.size()));
            Collections.sort(mDataArray, new NameComparator());
            Collections.sort(contactModelArrayList, new ContactNameComparator());
            recyclerViewAdapter.notifyDataSetChanged();
            // Caches both lists so that the next onCreate finds them and skips the import.
            tinyDB.putAdListObject(Share.key_contact, contactModelArrayList);
            tinyDB.putListString(Share.key_mdataaarya, mDataArray);
            // Switches between the list and the no-contacts layout.
            if (contactModelArrayList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                layoutnocontacts.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                layoutnocontacts.setVisibility(View.GONE);
            }
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        class ContactNameComparator implements Comparator<ContactModel> { // ascending sort by name, ignoring case

            @Override
            public int compare(ContactModel obj1, ContactModel obj2) {
                return obj1.getName().compareToIgnoreCase(obj2.getName());
            }
        }

        class NameComparator implements Comparator<String> {    // ascending sort by name, ignoring case
            @Override
            public int compare(String s1, String s2) {
                return s1.compareToIgnoreCase(s2);
            }
        }
    }
    /**
     * Imports all phone rows in the background with a determinate progress bar. onPreExecute
     * counts the rows to set the bar maximum, doInBackground publishes a running count, and
     * onPostExecute merges, sorts, caches and shows the result, then closes the dialog.
     */
    private class getdata extends AsyncTask<String, Integer, String> {
        int total;
        int totalvalue = 0;
        int counter = 0;
        Dialog dialog;
        TextView text;
        ArrayList<String> names = new ArrayList<>();
        ArrayList<ContactModel> contacts = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reads the dialog title from TinyDB, with "Importing Contact..." as the default.
            str_pd_title = tinyDB.getString(Share.key_pdtitle, "Importing Contact...");
            mProgressDialog = new ProgressDialog(ContactActivity1.this);
            mProgressDialog.setMessage(str_pd_title);
            // The bar stays indeterminate until the first onProgressUpdate switches it to a
            // determinate fill.
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            // A separate count query on the UI thread gives the maximum for the bar before the
            // background work starts.
            Cursor phones_total = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            total = phones_total.getCount();
            phones_total.close();
            mProgressDialog.setMax(total);
            if (!mProgressDialog.isShowing())
                mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setProgress(values[0]);

        }

        @Override
        protected String doInBackground(String... strings) {
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            total = phones.getCount();
            Log.e("TAG", "onPreExecute: " + total);
            while (phones.moveToNext()) {
                String name = phones.getString(phones. getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = phones.getString(phones. getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                ContactModel contactModel = new ContactModel();
                Log.e("", "mDataArray" + String.valueOf(mDataArray));
                if (name == null) {
                    names.add("Unknown");
                    contactModel.setName("Unknown");
                } else {
                    names.add(name);
                    contactModel.setName(name);
                }
                contactModel.setNumber(phoneNumber);
                contactModel.setId(getContactIDFromNumber(phoneNumber, ContactActivity1.this));
                contacts.add(contactModel);
                // The counter rises by one per row. For example, with three rows the progress
                // updates are 1, 2 and 3, and the bar ends at 3 of 3.
                totalvalue++;
                publishProgress(totalvalue);
                Log.e("prog", "" + totalvalue);
            }
            Log.e("", "mDataArray after" + String.valueOf(mDataArray));
            phones.close();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mDataArray.addAll(names);
            contactModelArrayList.addAll(contacts);
            Log.e("dataarray", String.valueOf(mDataArray.size()));
            // The name sort has its own try block so that a failure there still lets the contact
            // sort, caching and view update run.
            try {
                Collections.sort(mDataArray, new NameComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Collections.sort(contactModelArrayList, new ContactNameComparator());

                recyclerViewAdapter.notifyDataSetChanged();
                tinyDB.putAdListObject(Share.key_contact, contactModelArrayList);
                tinyDB.putListString(Share.key_mdataaarya, mDataArray);
                // Saves the title for later runs, so imports after the first one show
                // "Refreshing...".
                str_pd_title = "Refreshing...";
                tinyDB.putString(Share.key_pdtitle, str_pd_title);
                // mDataArray and contactModelArrayList grow by the same row count, so testing
                // either one gives the same empty-state result.
                if (mDataArray.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    layoutnocontacts.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    layoutnocontacts.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dismisses only the dialog this run created, and only if it is still showing.
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        }

        class ContactNameComparator implements Comparator<ContactModel> { // ascending sort by name, ignoring case

            @Override
            public int compare(ContactModel obj1, ContactModel obj2) {
                return obj1.getName().compareToIgnoreCase(obj2.getName());
            }
        }

        class NameComparator implements Comparator<String> {    // ascending sort by name, ignoring case
            @Override
            public int compare(String s1, String s2) {
                return s1.compareToIgnoreCase(s2);
            }
        }
    }

    /**
     * Finds a contact ID for a phone number through the PhoneLookup filter URI. When several
     * contacts match, the _ID of the last row wins. When none match, a random int, possibly
     * negative, is returned as a string. It is static and takes a Context so the background import
     * can call it.
     */
    public static String getContactIDFromNumber(String contactNumber, Context context)
    {
        String UriContactNumber = Uri.encode(contactNumber);
        long phoneContactID = new Random().nextInt();
        Cursor contactLookupCursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,UriContactNumber),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
        // Each row overwrites the value, so only the final matching row's _ID is kept.
        while(contactLookupCursor.moveToNext()){phoneContactID = contactLookupCursor.getLong(contactLookupCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));}
        contactLookupCursor.close();
        return String.valueOf(phoneContactID);
    }

    /**
     * Saves the tapped contact's name and number under Share.Name and Share.Number_Suggested, then
     * leaves the screen by the same three-way back target as onBackPressed, without the slide
     * transition.
     */
    class ContactItemClickListener implements RecyclerViewAdapter.onItemclick {
        @Override
        public void onItemclick(View v, int position) {

                // The adapter position indexes contactModelArrayList directly, which works only
                // because both lists share one sorted order.
                ContactModel contactModel = contactModelArrayList.get(position);
                Log.e(TAG + "--->", "contactModel.getName()" + contactModel.getName());
                Log.e(TAG + "--->", "contactModel.getNumber()" + contactModel.getNumber());

                SharedPrefs.save(ContactActivity1.this, Share.Name, contactModel.getName());
                SharedPrefs.save(ContactActivity1.this, Share.Number_Suggested, contactModel.getNumber());
                if (appPrefs.getBackActivity().equals("OTPSMS")) {
                    finish();
                } else if (appPrefs.getBackActivity().equals("MainMenu_Contacts")) {
                    finish();
                    startActivity(new Intent(ContactActivity1.this, MainMenu_Activity.class));
                } else {
                    // In this branch the next activity is started before finish(), while the other
                    // branches finish first.
                    startActivity(new Intent(ContactActivity1.this, MainActivity.class));
                    finish();
                }

        }
    }

    /**
     * Does the same navigation as onBackPressed for the on-screen back icon, but without the
     * transition animation.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (appPrefs.getBackActivity().equals("OTPSMS")) {
                finish();
            } else if (appPrefs.getBackActivity().equals("MainMenu_Contacts")) {
                finish();
                startActivity(new Intent(ContactActivity1.this, MainMenu_Activity.class));
            } else {
                finish();
                startActivity(new Intent(ContactActivity1.this, MainActivity.class));
            }
        }
    }

    /**
     * Clears both lists before starting a new getdata run, so the import's append step rebuilds
     * them instead of adding to old rows.
     */
    class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                contactModelArrayList.clear();
                mDataArray.clear();
                new getdata().execute();

            } catch (Exception e) {
                // If starting the task throws, an earlier progress dialog that is not showing is
                // shown again.
                if (mProgressDialog != null) {
                    if (!mProgressDialog.isShowing())
                        mProgressDialog.show();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads a contact's photo from its Contacts photo directory and decodes it. It returns null
     * when the query gives no cursor, no row or a null blob, and BitmapFactory also returns null
     * for bytes it cannot decode. The cursor is closed in finally, even if decoding throws.
     */
    public Bitmap openPhoto(long contactId) {
        Bitmap bitmap = null;
        Uri photoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        Cursor cursor = this.getContentResolver().query(photoUri,new String[] {ContactsContract.Contacts.Photo.PHOTO}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    byte[] data = cursor.getBlob(0);
                    if (data != null) {
                        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return bitmap;
    }

    /**
     * Only calls super; there is no extra resume work.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}

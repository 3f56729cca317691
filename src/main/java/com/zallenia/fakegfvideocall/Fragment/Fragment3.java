/*
 * Reads the device call log on a background thread and shows it newest first in a RecyclerView,
 * with a text message instead when nothing is found. onCreateView starts the ad SDKs and banner,
 * binds the views and starts a GetCallLog load. setUserVisibleHint starts another load whenever
 * the page becomes visible and no load is running. Each load fills its own list and then, on the
 * main thread, replaces the static callHistories shared by every instance and builds a new adapter
 * over it. The class also has an SMS reader, a call-log permission check and a confirmation dialog
 * that leads to a default-SMS-app check.
 */
package com.zallenia.fakegfvideocall.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.Telephony;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenia.fakegfvideocall.Adapter.CallLogAdapter;
import com.zallenia.fakegfvideocall.Model.CallHistory;
import com.zallenia.fakegfvideocall.Model.Sms;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Share.Share;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Fragment3 extends Fragment {

    /**
     * Root of the inflated layout; onCreateView returns it and also passes it to BannerAdd to find
     * the ad container.
     */
    View view;

    /**
     * These statics are shared by every instance; onPostExecute refills callHistories and points a
     * new callLogAdapter at that same list.
     */
    public static CallLogAdapter callLogAdapter;
    public static ArrayList<CallHistory> callHistories = new ArrayList<CallHistory>();
    public static RecyclerView rv_list;

    private static final int URL_LOADER = 1;
    /**
     * Set in onPreExecute and cleared in onPostExecute; while true, setUserVisibleHint does not
     * start a second GetCallLog.
     */
    public static boolean isLOADING = false;
    /**
     * Rebuilt from scratch on every checkAndRequestPermissions call, so it holds only the
     * permissions missing at the latest check.
     */
    private List<String> listPermissionsNeeded = new ArrayList<String>();

    public static RelativeLayout rl_main;
    public static TextView tv_msg;
    /**
     * One shared comparator that orders entries newest first; used by the sort in onPostExecute.
     */
    static final Comparator<CallHistory> sortByTime = new CallHistoryTimeComparator();
    private ProgressDialog mProgressDialog;
    /**
     * Mirrors the last value given to setUserVisibleHint.
     */
    boolean m_iAmVisible;

    /**
     * A dialog is created only while the field is null, so a second call during a load keeps the
     * first dialog and its message. It is not cancelable, so only hideProgressDialog closes it.
     */
    public void ShowProgressDialog(Activity activity, String message) {
        try {
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
                dialog.setMessage(message);
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the field after dismissal lets the next ShowProgressDialog create a fresh dialog.
     */
    public void hideProgressDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProgressDialog dialog;

    public Fragment3() {
        // Required empty public constructor
    }

    @Override
    public boolean getUserVisibleHint() {
        Log.e("Fragment3", "getUserVisibleHint");
        return super.getUserVisibleHint();
    }


    /**
     * The pager calls this when the page is shown or hidden. Showing it reloads the call log
     * unless a load is already running.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        m_iAmVisible = isVisibleToUser;
        if (callLogAdapter == null) {
            Log.e("Fragment3----->", "adapter null::");
        } else {
            Log.e("Fragment3----->", "adapter not null::");
        }
        Log.e("Fragment3----->", "m_iAmVisible::" + isVisibleToUser);
        if (m_iAmVisible) {
            if (!isLOADING) {
                // The list is emptied before the new task starts, and onPostExecute clears it
                // again before adding the task's rows.
                callHistories.clear();
                new GetCallLog().execute();
            }
            Log.e("Fragment3----->", "this fragment is now visible");
        } else {
            Log.e("Fragment3----->", "this fragment is now invisible");
        }

        Log.e("Fragment3", "callHistories not null");
        if (Share.DELETE == true) {
            Log.e("Fragment3", "callHistories not null");
        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Tries ad networks one after another: a Facebook banner first, then an AdMob smart banner if
     * that fails, then a StartApp banner if AdMob fails too. Any exception during setup is
     * swallowed, so the page still loads without a banner.
     */
    private void BannerAdd(View view) {
        try {

            final RelativeLayout BannerContainer;
            BannerContainer = view.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(getActivity(), CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            // Set an ad listener to handle ad events.
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    // Falls back only when the error belongs to this screen's placement id.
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
                                        // Clearing first leaves the AdMob banner as the only view
                                        // in the container.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    Banner startAppBanner;
                                    startAppBanner = new Banner(getActivity());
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

            // Request an ad
            adView.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Order matters here. StartApp and Facebook are initialised before any banner is requested,
     * and the three views are bound before GetCallLog starts. onPostExecute then runs on the main
     * thread after this method returns, so tv_msg and rv_list are already set when it uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        StartAppSDK.init(getActivity(), CommonUtilities.Startups, true);
        view = inflater.inflate(R.layout.fragment_3, container, false);
        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());

        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization addOptimization = new AddOptimization(getActivity());
        addOptimization.loadADAudiounce();
        BannerAdd(view);

        rl_main = view.findViewById(R.id.rl_main);
        tv_msg = view.findViewById(R.id.tv_msg);
        rv_list = view.findViewById(R.id.rv_list);

        callHistories.clear();
        new GetCallLog().execute();
        return view;
    }

    /**
     * Goes through the visibility path, so it reloads only when no load is already running.
     */
    private void getCallLog() {
        setUserVisibleHint(true);
    }


    /**
     * Looks up the default SMS app, records it in Share.default_msg_package, and then takes one of
     * three branches. If there is none, it shows a toast. If this app is already the default, it
     * only logs. Otherwise it builds an ACTION_CHANGE_DEFAULT intent naming this app's package.
     */
    @SuppressLint("NewApi")
    private void deleteAllMessages() {

        Log.e("Fragment3--->", "delete" + Telephony.Sms.getDefaultSmsPackage(getActivity()));
        Share.default_msg_package = Telephony.Sms.getDefaultSmsPackage(getActivity());
        if (Telephony.Sms.getDefaultSmsPackage(getActivity()) == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.msg_app_not_avail), Toast.LENGTH_SHORT).show();
        } else if (Telephony.Sms.getDefaultSmsPackage(getActivity()).equals(getActivity().getPackageName())) {
            Log.e("else Called", "getDefaultSmsPackage");
        } else {
            Log.e("if Called", "getDefaultSmsPackage");
            Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, getActivity().getPackageName());

        }
    }


    /**
     * Returns true only when both WRITE_CALL_LOG and READ_CALL_LOG are granted. For example, if
     * only READ_CALL_LOG is granted, the list becomes [WRITE_CALL_LOG] and the result is false.
     */
    public boolean checkAndRequestPermissions() {
        listPermissionsNeeded.clear();
        int delete_call_log = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALL_LOG);
        int read_call_log = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALL_LOG);

        if (delete_call_log != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALL_LOG);
        }
        if (read_call_log != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CALL_LOG);
        }
        Log.e("TAG", "listPermissionsNeeded===>" + listPermissionsNeeded);

        if (!listPermissionsNeeded.isEmpty()) {
            return false;
        }
        return true;
    }


    /**
     * Called from doInBackground, off the main thread. It appends one CallHistory per call-log row
     * to the caller's list, newest first, and does not touch the shared callHistories.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void getCallDetails(List<CallHistory> found) {
        StringBuffer sb = new StringBuffer();

        Cursor curCalllogs;
        curCalllogs = getAllCallLogs(getContext().getContentResolver());

        // Column indexes are looked up once, outside the loop, and reused for every row.
        int number = curCalllogs.getColumnIndex(CallLog.Calls.NUMBER);
        int type = curCalllogs.getColumnIndex(CallLog.Calls.TYPE);
        int date = curCalllogs.getColumnIndex(CallLog.Calls.DATE);
        int duration = curCalllogs.getColumnIndex(CallLog.Calls.DURATION);

        sb.append("Call Details :");
        while (curCalllogs.moveToNext()) {
            String phNumber = curCalllogs.getString(number);
            String callType = curCalllogs.getString(type);

            // The DATE column holds milliseconds since the epoch as text; it is turned into a Date
            // here, and a non-numeric value would throw.
            Date callDayTime = new Date(Long.valueOf(curCalllogs.getString(date)));
            String callDuration = curCalllogs.getString(duration);
            String dir = null;
            // Only the outgoing, incoming and missed codes are mapped; other codes, such as
            // rejected or voicemail, leave dir null.
            int dircode = Integer.parseInt(callType);
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }


            // The pattern pairs a 24-hour hour with an AM/PM marker, so a call at 14:05 is shown
            // as "14:05 PM".
            String time = new SimpleDateFormat("HH:mm a").format(callDayTime);

            // Call rows pass "false" and a four-digit year here, while rows built in getAllSms
            // pass "true" and a two-digit year.
            CallHistory callHistory = new CallHistory(time, dir, new SimpleDateFormat("dd/MM/yyyy").format(callDayTime), phNumber, "false", callDayTime);
            callHistory.setDir(dir);
            Log.e("Fragment3","callHistory inside getCallDetails"+callHistory);
            found.add(callHistory);

            // Share.DELETE becomes true as soon as at least one row has been read.
            if (callHistories!=null) {
                Share.DELETE = true;
            }

            sb.append("\nPhone Number:--- " + phNumber + " \nCall Type:--- " + dir + " \nCall Date:--- " + callDayTime + " \nCall duration in sec :--- " + callDuration);
            sb.append("\n----------------------------------");
        }

        Log.e("TAG", "getCallDetails: " + curCalllogs.toString());
    }

    /**
     * Queries the whole call log, all columns and no filter, sorted by DATE descending. If the
     * query returns null or throws SecurityException, doInBackground catches the resulting
     * exception, found stays empty, and tv_msg is shown.
     */
    public static Cursor getAllCallLogs(ContentResolver cr) {


        // reading all data in descending order according to DATE
        String sortOrder = CallLog.Calls.DATE + " DESC";
        return cr.query(Uri.parse("content://call_log/calls"), null, null, null, sortOrder);
    }


    /**
     * Reads every SMS row, builds Sms objects, and then adds a CallHistory per message straight
     * into the shared callHistories. startManagingCursor ties the cursor to the activity's
     * lifecycle.
     */
    public List<Sms> getAllSms() {
        List<Sms> lstSms = new ArrayList<Sms>();
        Sms objSms = new Sms();
        Cursor c = getActivity().getContentResolver().query(Uri.parse("content://sms/"), null, null, null, null);
        getActivity().startManagingCursor(c);

        int totalSMS = c.getCount();

        Log.e("", "");

        if (c.moveToFirst()) {
            // Rows are counted up front and the cursor is stepped by hand. Below KitKat no fields
            // are read, so the same initial Sms object is added once for each row.
            for (int i = 0; i < totalSMS; i++) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    objSms = new Sms();
                    objSms.setId(c.getString(c.getColumnIndexOrThrow(Telephony.Sms._ID)));
                    objSms.setAddress(c.getString(c
                            .getColumnIndexOrThrow(Telephony.Sms.ADDRESS)));
                    objSms.setMsg(c.getString(c.getColumnIndexOrThrow(Telephony.Sms.BODY)));
                    objSms.setReadState(c.getString(c.getColumnIndex(Telephony.Sms.READ)));
                    objSms.setTime(c.getString(c
                            .getColumnIndexOrThrow(Telephony.Sms.DATE)));
                    // A TYPE value containing "1" is filed as "inbox"; anything else, such as "2",
                    // is filed as "sent".
                    if (c.getString(c.getColumnIndexOrThrow(Telephony.Sms.TYPE)).contains("1")) {
                        objSms.setFolderName("inbox");
                    } else {
                        objSms.setFolderName("sent");
                    }
                }
                lstSms.add(objSms);
                c.moveToNext();
            }

            // A second pass turns each stored millisecond string into a Date. Each message then
            // becomes an entry with direction "NULL", a "dd/MM/yy" date and the "true" flag.
            for (int j = 0; j < lstSms.size(); j++) {

                // Converting the stored millisecond time to a Date
                Date date = new Date(Long.parseLong(lstSms.get(j).getTime()));


                //Formatting time
                CallHistory callHistory = new CallHistory(new SimpleDateFormat("HH:mm a").format(date), "NULL", new SimpleDateFormat("dd/MM/yy").format(date), lstSms.get(j).getAddress(), "true", date);
                Log.e("Fragment3","callHistory inside getAllSms "+callHistory);
                callHistories.add(callHistory);

                if (callHistories!=null) {
                    Share.DELETE = true;
                }
            }
        }
        return lstSms;
    }

    /**
     * Each task owns its found list, so two tasks never write into the same buffer. The shared
     * list is replaced only on the main thread, in onPostExecute.
     */
    private class GetCallLog extends AsyncTask<Void, Void, Void> {
        List<CallHistory> found = new ArrayList<CallHistory>();

        @Override
        @SuppressLint("NewApi")
        protected Void doInBackground(Void... voids) {

            Log.e("GetCallLog", "doInBackground");
            try {
                // Any failure, including a missing permission or a null cursor, is swallowed here.
                // found then holds whatever rows were read before the failure.
                getCallDetails(found);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("GetCallLog", "onPreExecute");
            // The flag is raised on the main thread before doInBackground starts, which closes the
            // gap in which setUserVisibleHint could start a second load.
            isLOADING = true;
            ShowProgressDialog(getActivity(), "Please Wait...");
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("GetCallLog", "onPostExecute");
            hideProgressDialog();
            isLOADING = false;
            // Clearing before addAll means the list ends up holding only this task's rows.
            // Anything put into it since the task started is dropped.
            callHistories.clear();
            callHistories.addAll(found);
            // With no rows, only the empty message is shown, and the recycler's existing adapter
            // is left in place.
            if (callHistories.size() == 0) {
                tv_msg.setVisibility(View.VISIBLE);
            } else {
                // Sorting happens before the adapter is built, so the first layout is already
                // newest first.
                Collections.sort(callHistories, sortByTime);

                rv_list.setHasFixedSize(true);
                rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));

                // A new adapter is built on every load and wraps the shared callHistories list
                // itself.
                callLogAdapter = new CallLogAdapter(getActivity(), callHistories);
                rv_list.setAdapter(callLogAdapter);
                tv_msg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Orders entries by timestamp, newest first, at one-second precision. Each timestamp is
     * formatted and reparsed with a seconds-only pattern, which drops the milliseconds, so two
     * calls within the same second compare equal. Example: 10:00:05 against 09:59:00 gives a
     * negative result, so 10:00:05 comes first. If either timestamp is null the pair compares as
     * 0.
     */
    static class CallHistoryTimeComparator implements Comparator<CallHistory> {

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");

        public int compare(CallHistory ord1, CallHistory ord2) {
            Date d1 = null;
            Date d2 = null;
            try {
                if (ord1.getTimestamp() != null && ord2.getTimestamp() != null) {
                    d1 = sdf.parse(sdf.format(ord1.getTimestamp()));
                    d2 = sdf.parse(sdf.format(ord2.getTimestamp()));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (d1 != null && d2 != null)
                return Long.compare(d2.getTime(), d1.getTime());
            else
                return 0;
        }
    }

    /**
     * Asks for confirmation before calling deleteAllMessages. The dialog is cancelable, so Back or
     * a tap outside closes it just like "No".
     */
    class DeleteCallLogClickListener implements View.OnClickListener {
        class ConfirmDeleteListener implements DialogInterface.OnClickListener {
            public void onClick(DialogInterface dialog, int id) {
                // The dialog is closed first, so any toast from deleteAllMessages appears without
                // the dialog over it.
                dialog.cancel();
                deleteAllMessages();
            }
        }

        class CancelDialogListener implements DialogInterface.OnClickListener {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }

        public void onClick(View v) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
            builder1.setMessage(getResources().getString(R.string.delete_msg));
            builder1.setCancelable(true);
            builder1.setPositiveButton("Yes", new ConfirmDeleteListener());
            builder1.setNegativeButton("No", new CancelDialogListener());
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }
}

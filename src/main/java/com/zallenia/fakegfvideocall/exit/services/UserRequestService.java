package com.zallenia.fakegfvideocall.exit.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zallenia.fakegfvideocall.Activity.SplashActivity;
import com.zallenia.fakegfvideocall.R;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRequestService extends Service {
    private static final String TAG = UserRequestService.class.getSimpleName();
    private static final String TAG_REQUEST = "MY_TAG";
    private RequestQueue mVolleyQueue;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("Service","Created");
        if (mVolleyQueue == null) {
            mVolleyQueue = Volley.newRequestQueue(UserRequestService.this);
        }

        getData();

        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service","Bind");
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service","Destroyed");
        if (mVolleyQueue != null) {
            mVolleyQueue.stop();
        }
        super.onDestroy();
        stopSelf();
    }

    String requestBody;
    public static int notification_count=0;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void GenerateNotification(Context context, String data, int notificationId ) {
        Intent intent;

        try {
            // Message format: flag$title$text$link
            StringTokenizer mStringTokenizer = new StringTokenizer(data, "$");
            String openLink    = mStringTokenizer.nextToken();
            String msgtitletext= mStringTokenizer.nextToken();
            String msg         = mStringTokenizer.nextToken();
            String url         = mStringTokenizer.nextToken();

            if(openLink.equals("true")){
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }else{
                notification_count++;
                Log.e("CNT : ",""+notification_count);

                intent = new Intent(context, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

            Notification.Builder builder = new Notification.Builder(context)
                    .setContentTitle(msgtitletext)
                    .setContentText(msg)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(bm)
                    .setContentIntent(contentIntent);

            Notification notification = builder.build();


            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            // To play default notification sound
            notification.defaults |= Notification.DEFAULT_SOUND;
            // To make phone vibrate
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            mNotificationManager.notify(notificationId, notification);

        } catch (Exception e) {

        }
    }

    JsonObjectRequest jsonObjRequest;
    JSONArray jsonArrayData;


    @SuppressLint("MissingPermission")
    private void getData(){
        String urlGetNotification = "https://notify.example/appAdmin/index.php/api/getnotification";

        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject();
            TelephonyManager tM			= (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            jsonBody.put("aId"		, getApplicationContext().getPackageName());
            assert tM != null;
            jsonBody.put("deviceId"	, ""+tM.getDeviceId());

            requestBody = jsonBody.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri.Builder builder = Uri.parse(urlGetNotification).buildUpon();
        String URL = builder.toString();

        jsonObjRequest = new JsonObjectRequest(Request.Method.POST, URL, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response){
                        JSONObject jObject;
                        try {
                            String status  = response.getString("status");
                            if(status.equals("200")){
                                jObject   = response.getJSONObject("payload"); //Json Object
                                jsonArrayData = jObject.getJSONArray("Response");
                                DecodeLatestData mDecodeLatestData = new DecodeLatestData(jsonArrayData,"Response");
                                mDecodeLatestData.execute();
                            }else{
                                stopSelf();
                            }

                        } catch (Exception e){
                            e.printStackTrace();
                            stopSelf();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res 	 = new String(response.data,HttpHeaderParser.parseCharset(response.headers));

                        JSONObject obj = new JSONObject(res);
                        Log.e("","");
                    } catch (UnsupportedEncodingException e) {
                        // Couldn't properly decode data to string
                        e.printStackTrace();
                    } catch (JSONException e) {
                        // returned data is not JSONObject?
                        e.printStackTrace();
                    }
                }

                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                stopSelf();

            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                byte[] body = null;
                try {
                    body = requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (Exception uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                            requestBody, "utf-8");
                }
                return body;
            }
        };

        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        jsonObjRequest.setTag(TAG_REQUEST);

        mVolleyQueue.add(jsonObjRequest);
    }

    public class DecodeLatestData extends AsyncTask <Object, Integer, String> {
        JSONArray jsonArr;
        JSONArray jsonArray;
        String type;
        public DecodeLatestData(JSONArray response,String type){
            jsonArr     = response;
            this.type   = type;
        }
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            try{
                if(type.equalsIgnoreCase("Response")) {
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jObj;
                            jObj = jsonArr.getJSONObject(i);
                            Log.e("Message : ", "" + i);
                            GenerateNotification(getApplicationContext(), jObj.getString("Notification").toString(), i);

                        }
                        JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("Response ", " :: " + jObj.getString("Notification"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }catch(Exception e){
                e.printStackTrace();
                System.gc();
                return null;
            } finally{

                Log.e("Insert ", "Data Success");
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(type.equalsIgnoreCase("Response")){
                UserRequestService.this.stopSelf();
            }

        }
    }
}

package com.zallenia.fakegfvideocall.exit.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Asks the maker's server for its app list and fills the Common lists
public class SettingService extends Service {
    private static final String TAG_REQUEST = "MY_TAG";
    private RequestQueue mVolleyQueue;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mVolleyQueue == null) {
            mVolleyQueue = Volley.newRequestQueue(SettingService.this);
        }
        getApps();
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (mVolleyQueue != null) {
            mVolleyQueue.stop();
        }
        super.onDestroy();
    }

    private void getApps() {
        String urlGetApps = "https://notify.example/appAdmin/index.php/api/getapps";

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("aId", getApplicationContext().getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, urlGetApps, jsonBody,
                new AppsListener(), new AppsErrorListener());
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    class AppsListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            try {
                if (response.getString("status").equals("200")) {
                    JSONArray apps = response.getJSONObject("payload").getJSONArray("Response");
                    Common.commonAllAppsArrayList.clear();
                    Common.allAppsArrayList.clear();
                    Common.withBannersArrayList.clear();
                    Common.withoutBannersArrayList.clear();
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject jObj = apps.getJSONObject(i);
                        AppModel app = new AppModel(jObj.getString("name"), jObj.getString("package"),
                                jObj.getString("icon"), jObj.optString("banner"));
                        Common.commonAllAppsArrayList.add(app);
                        Common.allAppsArrayList.add(app);
                        if (app.getBanner().length() > 0) {
                            Common.withBannersArrayList.add(app);
                        } else {
                            Common.withoutBannersArrayList.add(app);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            stopSelf();
        }
    }

    class AppsErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e("SettingService", "App list not loaded: " + error);
            stopSelf();
        }
    }
}

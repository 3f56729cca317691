package com.zallenia.fakegfvideocall.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallenia.fakegfvideocall.Model.ContactModel;

import java.util.ArrayList;

// Keeps strings and lists in the app's default SharedPreferences, lists as JSON
public class TinyDB {

    private SharedPreferences preferences;
    private Gson gson = new Gson();

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public ArrayList<String> getListString(String key) {
        ArrayList<String> list = gson.fromJson(preferences.getString(key, "[]"), new TypeToken<ArrayList<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public void putListString(String key, ArrayList<String> list) {
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }

    public ArrayList<ContactModel> getAdListObject(String key) {
        ArrayList<ContactModel> list = gson.fromJson(preferences.getString(key, "[]"), new TypeToken<ArrayList<ContactModel>>() {
        }.getType());
        return list == null ? new ArrayList<ContactModel>() : list;
    }

    public void putAdListObject(String key, ArrayList<ContactModel> list) {
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }
}

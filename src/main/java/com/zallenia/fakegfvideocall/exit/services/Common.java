package com.zallenia.fakegfvideocall.exit.services;

import java.util.ArrayList;

// The maker's app lists, filled by SettingService
public class Common {

    public static ArrayList<AppModel> commonAllAppsArrayList = new ArrayList<>();
    public static ArrayList<AppModel> allAppsArrayList = new ArrayList<>();
    public static ArrayList<AppModel> withBannersArrayList = new ArrayList<>();
    public static ArrayList<AppModel> withoutBannersArrayList = new ArrayList<>();
}

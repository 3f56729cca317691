package com.zallenia.fakegfvideocall.exit.services;

// One app of the maker's list, as the server sends it
public class AppModel {

    private String name;
    private String packageName;
    private String icon;
    private String banner;

    public AppModel(String name, String packageName, String icon, String banner) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.banner = banner;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }
}

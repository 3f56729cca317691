package com.zallenia.fakegfvideocall.Model;

import android.graphics.Bitmap;

// A phone style: its preview and its name
public class PhoneModel {

    private Bitmap bitmap;
    private String name;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

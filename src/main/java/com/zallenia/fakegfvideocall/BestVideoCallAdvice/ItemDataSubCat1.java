/*
 * Holds one section of an article: an image flag, an optional image name, a title and a
 * description, set by one of two constructors.
 */
package com.zallenia.fakegfvideocall.BestVideoCallAdvice;

public class ItemDataSubCat1 {
    public boolean haveIconSubCat1;
    public String iconSubCat1;
    public String titleSubCat1;
    public String sumDes1;


    /**
     * Form without an image: iconSubCat1 stays null.
     */
    public ItemDataSubCat1(boolean check, String title,String sumDes) {
        this.haveIconSubCat1 = check;
        this.titleSubCat1 = title;
        this.sumDes1 = sumDes;
    }


    public ItemDataSubCat1(boolean check, String ico,String title,String sumDes) {
        this.haveIconSubCat1 = check;
        this.iconSubCat1 = ico;
        this.titleSubCat1 = title;
        this.sumDes1 = sumDes;
    }

    public String getTitleSubCat1() {
        return titleSubCat1;
    }

    public void setTitleSubCat1(String title) {
        this.titleSubCat1 = title;
    }

    /**
     * Returns the description sumDes1, the same value that setsumDes1SubCat1 replaces.
     */
    public String getAuthSumDes1() {
        return sumDes1;
    }

    public void setsumDes1SubCat1(String disc) {
        this.sumDes1 = disc;
    }



}

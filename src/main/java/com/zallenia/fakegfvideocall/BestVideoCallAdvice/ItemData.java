/*
 * Mutable holder for one article header: a tint string, an image flag, the article image and
 * author icon names, a title, an author, a source link and a summary. Its fields are set by one of
 * two constructors and read through the public fields or through getter and setter pairs.
 */
package com.zallenia.fakegfvideocall.BestVideoCallAdvice;

public class ItemData {
    /**
     * Has no getter or setter, so it is read and written only through this public field.
     */
    public String filterColor;
    public boolean haveIcon;
    public String icon;
    public String icoAuth;
    public String title;
    public String auth;
    public String link;
    public String sumMainDesc;


    /**
     * Full form: stores the article image name in icon and the author icon name in icoAuth. check
     * is copied to haveIcon exactly as given, with nothing linking it to whether icoArticle is
     * null.
     */
    public ItemData(String filter, boolean check, String icoArticle, String ico, String title,
                    String auth, String url, String sumMainDesc) {
        this.filterColor = filter;

        this.haveIcon = check;
        this.icon = icoArticle;
        this.icoAuth = ico;
        this.title = title;
        this.auth = auth;
        this.link = url;
        this.sumMainDesc = sumMainDesc;

    }

    /**
     * Form without an article image: icon keeps its default of null, so getIcon returns null
     * unless setIcon is called later.
     */
    public ItemData(String filter, boolean check, String ico, String title,
                    String auth, String url, String sumMainDesc) {

        this.filterColor = filter;
        this.haveIcon = check;

        this.icoAuth = ico;
        this.title = title;
        this.auth = auth;
        this.link = url;
        this.sumMainDesc = sumMainDesc;

    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcoAuth() {
        return icoAuth;
    }

    public void setIcoAuth(String icoAuth) {
        this.icoAuth = icoAuth;
    }

    /**
     * Returns the same haveIcon flag that the constructors set from their check argument.
     */
    public boolean getIconBool() {
        return haveIcon;
    }

    public void setIconBool(boolean haveIcon) {
        this.haveIcon = haveIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSumMainDesc() {
        return sumMainDesc;
    }

    public void setSumMainDesc(String sumMainDesc) {
        this.sumMainDesc = sumMainDesc;
    }

}

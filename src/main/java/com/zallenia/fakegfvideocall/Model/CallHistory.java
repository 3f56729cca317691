package com.zallenia.fakegfvideocall.Model;

import java.util.Date;

// One entry of the call history list (a call of the log, or a message)
public class CallHistory {

    private String time;
    private String dir;
    private String date;
    private String number;
    private String isSms;
    private Date timestamp;

    public CallHistory(String time, String dir, String date, String number, String isSms, Date timestamp) {
        this.time = time;
        this.dir = dir;
        this.date = date;
        this.number = number;
        this.isSms = isSms;
        this.timestamp = timestamp;
    }

    public String getTime() {
        return time;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }

    public String getIsSms() {
        return isSms;
    }

    public Date getTimestamp() {
        return timestamp;
    }
}

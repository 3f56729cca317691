package com.zallenia.fakegfvideocall.Model;

// A message read from the phone's SMS store
public class Sms {

    private String id;
    private String address;
    private String msg;
    private String readState;
    private String time;
    private String folderName;

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReadState(String readState) {
        this.readState = readState;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}

package com.zallenia.fakegfvideocall.Model;

// A contact of the phone
public class ContactModel {

    private String id;
    private String name;
    private String number;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}

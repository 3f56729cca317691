package com.zallenia.fakegfvideocall.Model;

// A character of the suggested callers: its picture and its title
public class SelectSuggestedCallModel {

    private Integer image;
    private String title;

    public SelectSuggestedCallModel(Integer image, String title) {
        this.image = image;
        this.title = title;
    }

    public Integer getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    // saved as the caller's name
    @Override
    public String toString() {
        return title;
    }
}

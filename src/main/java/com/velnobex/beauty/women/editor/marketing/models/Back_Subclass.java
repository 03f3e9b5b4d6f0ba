package com.velnobex.beauty.women.editor.marketing.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the app list: its name, icon URL and link.
 */
public class Back_Subclass {

    @SerializedName("appname")
    @Expose
    private String appname;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("link")
    @Expose
    private String link;

    public String getAppname() {
        return appname;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}

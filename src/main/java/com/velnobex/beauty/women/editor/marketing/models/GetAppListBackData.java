/*
 * Gson model of the app-list response: the array under the key containing spaces becomes a list of
 * entries.
 */
package com.velnobex.beauty.women.editor.marketing.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAppListBackData {

        /**
         * Stays null when the response lacks this key, so callers must check before use.
         */
        @SerializedName("Beauty Women Editor Back")
        @Expose
        private List<Back_Subclass> backSubclass = null;

    public List<Back_Subclass> getBackSubclass() {
        return backSubclass;
    }

    public void setBackSubclass(List<Back_Subclass> backSubclass) {
        this.backSubclass = backSubclass;
    }
}

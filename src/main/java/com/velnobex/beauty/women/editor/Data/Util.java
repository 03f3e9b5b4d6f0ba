package com.velnobex.beauty.women.editor.Data;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Shared state and small helpers of the screens.
 */
public class Util {
    /**
     * The photo being edited; each tool reads it and stores its result back here.
     */
    public static Bitmap bmpSelect;
    /**
     * The last capture saved by the editor, shown and shared by ShareActivity.
     */
    public static Bitmap bmpsave;
    private Context context;

    public Util(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void toastLong(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

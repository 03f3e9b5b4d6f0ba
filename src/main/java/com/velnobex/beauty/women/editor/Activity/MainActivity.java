/*
 * Runs the first step of the photo flow. A button opens the system image picker. The picked image
 * is decoded into Util.bmpSelect, EditorActivity is started, and this screen finishes. Alongside
 * this, when a connection is available, onCreate sends an asynchronous Retrofit request for this
 * package's app list and keeps the answer in backSubclasses. onBackPressed reads that field when
 * it builds the exit dialog, so the list appears only if the request has already succeeded.
 */
package com.velnobex.beauty.women.editor.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.velnobex.beauty.women.editor.Data.Util;
import com.velnobex.beauty.women.editor.R;
import com.velnobex.beauty.women.editor.marketing.Configuration;
import com.velnobex.beauty.women.editor.marketing.WebAPI;
import com.velnobex.beauty.women.editor.marketing.adapters.AppListBackAdapter;
import com.velnobex.beauty.women.editor.marketing.models.Back_Subclass;
import com.velnobex.beauty.women.editor.marketing.models.GetAppListBackData;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The launcher: picks a photo for the editor, and on back offers to exit with the app list that
 * the app host returned.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code passed to the picker and checked in onActivityResult, so results of any other
     * request are ignored.
     */
    static final int PICK_IMAGE = 1;
    Util util;
    /**
     * The app host's list for this app; null until it answers with one.
     */
    List<Back_Subclass> backSubclasses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bwactivity_main);
        util = new Util(this);
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_PICK on the external images collection lets the user choose a stored
                // photo; the choice comes back through onActivityResult tagged with PICK_IMAGE.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
        // Without a connection no request is made and backSubclasses stays null, so the exit
        // dialog shows only its question.
        if (util.isConnectingToInternet()) {
            // A new Retrofit client is built on each onCreate. enqueue runs the call in the
            // background and delivers the callback on the main thread, the same thread that
            // onBackPressed runs on.
            new Retrofit.Builder()
                    .baseUrl(Configuration.SITE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WebAPI.class)
                    .GetAppListBack(getPackageName())
                    .enqueue(new Callback<GetAppListBackData>() {
                        @Override
                        public void onResponse(Call<GetAppListBackData> call, Response<GetAppListBackData> response) {
                            // An error response or a missing body leaves the field as it was,
                            // which is null on a fresh activity.
                            if (response.body() != null) {
                                backSubclasses = response.body().getBackSubclass();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetAppListBackData> call, Throwable t) {
                            // Failures are only logged; the exit dialog then shows no list.
                            Log.d("GetAppListBack", "onFailure", t);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns without RESULT_OK, and nothing happens, so this screen stays
        // open.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                // The full-size decoded bitmap becomes the shared photo that the editor and every
                // tool read.
                Util.bmpSelect = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                startActivity(new Intent(this, EditorActivity.class));
                // Finishing means back from the editor cannot return to this instance.
                finish();
            } catch (IOException e) {
                // On an I/O error nothing is stored and the user stays here.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Exit?");
        // The list is attached only when the request has answered with at least one entry.
        if (backSubclasses != null && !backSubclasses.isEmpty()) {
            // A RecyclerView built in code serves as the dialog's custom view, filled by
            // AppListBackAdapter from the fetched entries.
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new AppListBackAdapter(this, backSubclasses));
            builder.setView(recyclerView);
        }
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        // A null listener makes No simply dismiss the dialog.
        builder.setNegativeButton("No", null);
        builder.show();
    }
}

/*
 * Displays Util.bmpsave, the capture the editor stored before starting this screen. On the button,
 * it writes that capture to share.jpg in the app's external cache directory at JPEG quality 100,
 * then opens the system chooser with an ACTION_SEND intent that points at the file.
 */
package com.velnobex.beauty.women.editor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.velnobex.beauty.women.editor.Data.Util;
import com.velnobex.beauty.women.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the capture that the editor saved and shares it as a JPEG.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bwactivity_share);
        ((ImageView) findViewById(R.id.iv_share_img)).setImageBitmap(Util.bmpsave);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every share reuses the same file name, so each write replaces the previous copy.
                File file = new File(getExternalCacheDir(), "share.jpg");
                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    Util.bmpsave.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the file cannot be written, the chooser is not opened.
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                // The stream extra carries a file URI to the cache copy, which the receiving app
                // reads the image from.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });
    }
}

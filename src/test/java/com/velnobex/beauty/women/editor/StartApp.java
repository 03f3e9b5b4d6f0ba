/*
 * Runs the app's main path once under Robolectric and saves a PNG of each screen: the main screen,
 * the editor after a picked photo, and the exit dialog after going back twice. The photo system
 * property must name an image file, because its path is read without a default.
 */
package com.velnobex.beauty.women.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import com.velnobex.beauty.women.editor.Activity.EditorActivity;
import com.velnobex.beauty.women.editor.Activity.MainActivity;
import com.velnobex.beauty.women.editor.marketing.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would and plays the host's part: answers the photo picker with the
 * file in -Dphoto, points the app list at -Dapphost, and draws each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Keeps the current SITE_URL when the apphost property is absent.
        Configuration.SITE_URL = System.getProperty("apphost", Configuration.SITE_URL);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shot(main.getWindow(), "main");
        main.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(System.getProperty("photo")))));
        // The editor is built from the intent the main screen started, and the looper is idled so
        // that posted work finishes before the shot.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shot(editor.getWindow(), "editor");

        editor.onBackPressed();
        // Back in the editor starts MainActivity again, and a fresh instance is built from that
        // intent.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // A fixed two-second wait gives the app-list request time to finish before the exit dialog
        // opens.
        Thread.sleep(2000);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        shot(ShadowDialog.getLatestDialog().getWindow(), "exit");
    }

    /**
     * Draws the window's decor view at its current size into an ARGB_8888 bitmap and writes it as
     * a lossless PNG under target/screens, relative to the working directory. An existing file of
     * the same name is overwritten. A view of zero width or height makes createBitmap throw.
     */
    static void shot(Window window, String name) throws Exception {
        View decor = window.getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + name + ".png");
    }
}

/*
 * Drives MainActivity under Robolectric against a local HTTP server that serves a one-entry app
 * list at the path the activity requests. setUp starts the server and points
 * Configuration.SITE_URL at it before it builds the activity, so the activity's request reaches
 * it. tearDown stops the server. The tests cover three paths: a picked photo opens EditorActivity,
 * a cancelled pick changes nothing, and the back-press dialog lists the served app, opens its link
 * and finishes on the positive button. The server's handler stores the request query in a field
 * that the dialog test checks.
 */
package com.velnobex.beauty.women.editor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velnobex.beauty.women.editor.Data.Util;
import com.velnobex.beauty.women.editor.R;
import com.velnobex.beauty.women.editor.marketing.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    HttpServer server;
    /**
     * Written on the server's handler thread and read by the test thread; it stays null until a
     * request arrives.
     */
    String query;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/playstore/json_file_my_app.php", exchange -> {
            query = exchange.getRequestURI().getQuery();
            // A JSON object with one key that maps to a list of one app; its name and market link
            // are asserted in the dialog test.
            byte[] body = "{\"Beauty Women Editor Back\":[{\"appname\":\"Sketch\",\"image\":\"\",\"link\":\"market://details?id=sketch\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            // The exact length is sent as the content length, and closing the body stream in the
            // try block completes the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // This must run before the activity is built, so that its request goes to the port the
        // server actually bound.
        Configuration.SITE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void pickedPhotoOpensTheEditor() throws Exception {
        activity.findViewById(R.id.btn_pick).performClick();
        // The pick button starts an activity for result, and the test reads back the intent it
        // used.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A temporary JPEG of the shared test photo at quality 90 serves as the picked file.
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            EditorActivityTest.photo().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Sends RESULT_OK with the file URI back through the activity's result path, as the picker
        // would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The decoded selection keeps the photo's 300-pixel height.
        assertEquals(300, Util.bmpSelect.getHeight());
        assertEquals(EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledPickStays() {
        // The static is cleared first, so a bitmap left by an earlier test in the same JVM can't
        // satisfy the null check.
        Util.bmpSelect = null;
        activity.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(Util.bmpSelect);
        assertFalse(activity.isFinishing());
    }

    /**
     * Depth-first pre-order search that returns the first RecyclerView under view, or null when
     * there is none.
     */
    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void exitDialogListsTheAppHostsApps() throws Exception {
        // Polls up to 500 times at 20 ms, about 10 seconds, until backSubclasses is set; after
        // that the assertions run whether or not it was set.
        for (int i = 0; i < 500 && activity.backSubclasses == null; i++) {
            Thread.sleep(20);
        }
        // The activity must ask with exactly id= followed by its own package name.
        assertEquals("id=" + activity.getPackageName(), query);
        activity.onBackPressed();
        // Runs the tasks posted to the main looper so the dialog is actually shown.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 0 of the dialog's list belongs to the single served entry, Sketch.
        View row = findList(dialog.getWindow().getDecorView()).getChildAt(0);
        assertEquals("Sketch", ((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
        row.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=sketch", view.getDataString());
        // The positive button must finish the activity, and the looper is idled again to run
        // anything it posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

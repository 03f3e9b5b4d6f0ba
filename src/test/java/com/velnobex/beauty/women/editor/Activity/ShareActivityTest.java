/*
 * Checks ShareActivity from a real saved edit. The EditorActivityTest helpers open the editor on a
 * photo and save it, and ShareActivity is built from the intent the editor then starts. The test
 * asserts that the preview shows the very Util.bmpsave bitmap, and that the share button starts a
 * chooser wrapping an image/jpeg ACTION_SEND whose stream decodes to the saved bitmap's size.
 */
package com.velnobex.beauty.women.editor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.velnobex.beauty.women.editor.Data.Util;
import com.velnobex.beauty.women.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void sharesTheSavedCaptureAsJpeg() {
        EditorActivity editor = EditorActivityTest.openEditor(EditorActivityTest.photo());
        EditorActivityTest.save(editor);
        Intent next = shadowOf(editor).getNextStartedActivity();
        // Building from the editor's own next intent carries whatever extras the editor put on it.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        ImageView shown = activity.findViewById(R.id.iv_share_img);
        assertSame(Util.bmpsave, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // getPath of the stream URI is read as a local file path, so the decode succeeds only for
        // a URI that names a file on disk.
        Bitmap jpeg = BitmapFactory.decodeFile(stream.getPath());
        assertEquals(Util.bmpsave.getWidth(), jpeg.getWidth());
        assertEquals(Util.bmpsave.getHeight(), jpeg.getHeight());
    }
}

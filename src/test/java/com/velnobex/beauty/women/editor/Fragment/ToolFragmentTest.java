/*
 * Exercises the editor's tool fragments. The main test walks a table of tools on one shared
 * EditorActivity: it resets Util.bmpSelect to a fresh photo for each tool, confirms the dialog for
 * locked tools, sets the level, touches the preview at photo pixel (X, Y) and applies. It then
 * checks that the editor screen shows Util.bmpSelect, that the photo changed and that only the
 * expected row is visible. The other tests call single effects directly on known pixels.
 */
package com.velnobex.beauty.women.editor.Fragment;

import static com.velnobex.beauty.women.editor.Activity.EditorActivityTest.answer;
import static com.velnobex.beauty.women.editor.Activity.EditorActivityTest.click;
import static com.velnobex.beauty.women.editor.Activity.EditorActivityTest.openEditor;
import static com.velnobex.beauty.women.editor.Activity.EditorActivityTest.photo;
import static com.velnobex.beauty.women.editor.Activity.EditorActivityTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.velnobex.beauty.women.editor.Activity.EditorActivity;
import com.velnobex.beauty.women.editor.Data.Util;
import com.velnobex.beauty.women.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolFragmentTest {
    /**
     * Photo-pixel coordinates, used both for the touch and for the before-and-after pixel
     * comparison.
     */
    static final int X = 99, Y = 40;

    @Test
    public void everyToolEditsThePhotoAndHandsItBack() {
        EditorActivity activity = openEditor(photo());
        // button, locked behind the video, SeekBar level, the row the editor shows afterwards
        int[][] tools = {
                {R.id.iv_filter, 0, 3, R.id.hv_first}, {R.id.iv_adjust, 0, 100, R.id.hv_four},
                {R.id.iv_focus, 0, 100, R.id.hv_four}, {R.id.iv_smooth, 0, 100, R.id.hv_second},
                {R.id.iv_cleanser, 0, 20, R.id.hv_second}, {R.id.iv_crop, 0, 40, R.id.hv_four},
                {R.id.iv_rotate, 0, 1, R.id.hv_four}, {R.id.iv_skin_color, 0, 100, R.id.hv_first},
                {R.id.iv_haircolor, 0, 100, R.id.hv_second}, {R.id.iv_scale, 0, 100, R.id.hv_first},
                {R.id.iv_tatto, 0, 30, R.id.hv_first}, {R.id.iv_slim, 1, 100, R.id.hv_first},
                {R.id.iv_muscles, 1, 30, R.id.hv_first}, {R.id.iv_abs, 1, 30, R.id.hv_first},
                {R.id.iv_hair, 1, 30, R.id.hv_second}, {R.id.iv_acessories, 1, 30, R.id.hv_second}};
        for (int[] tool : tools) {
            Bitmap before = photo();
            // Each tool starts from an unedited photo, so one tool's result can't mask another's.
            Util.bmpSelect = before;
            click(activity, tool[0]);
            // Locked tools raise a dialog first, and its positive button must be pressed before
            // the tool's screen appears.
            if (tool[1] == 1) {
                answer(DialogInterface.BUTTON_POSITIVE);
            }
            // The cast throws ClassCastException if the click didn't bring up a ToolFragment.
            ToolFragment fragment = (ToolFragment) screen(activity);
            View view = fragment.getView();
            ((SeekBar) view.findViewById(R.id.sb_level)).setProgress(tool[2]);
            float[] point = {X, Y};
            // mapPoints turns the photo coordinates into view coordinates through the preview's
            // image matrix, so the touch lands on pixel (X, Y) whatever the scaling.
            fragment.iv_preview.getImageMatrix().mapPoints(point);
            long now = SystemClock.uptimeMillis();
            // A single ACTION_DOWN with equal down and event times and no meta state; no ACTION_UP
            // follows.
            fragment.iv_preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
            click(activity, R.id.btn_apply);

            // The fragment's class name serves as the message of every assertion, so a failure
            // names the tool.
            String name = fragment.getClass().getSimpleName();
            assertTrue(name, screen(activity) instanceof EditorActivity.EditorFragment);
            Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_img)).getDrawable()).getBitmap();
            assertSame(name, Util.bmpSelect, shown);
            // Passes when the size differs from 200×300 or the pixel at (X, Y) changed. For
            // example, rotate at level 1 gives 300×200 and crop at 40 gives 120×180, so both pass
            // on size alone.
            assertTrue(name, shown.getWidth() != 200 || shown.getHeight() != 300 || shown.getPixel(X, Y) != before.getPixel(X, Y));
            // Exactly the row given in tool[3] must be VISIBLE, and the other two must be GONE.
            for (int row : new int[]{R.id.hv_first, R.id.hv_second, R.id.hv_four}) {
                assertEquals(name, row == tool[3] ? View.VISIBLE : View.GONE, activity.findViewById(row).getVisibility());
            }
        }
    }

    @Test
    public void rotateSwapsWidthAndHeight() {
        // Level 1 on the 200×300 photo yields a 300×200 bitmap.
        Bitmap turned = new RotateFragment().effect(photo(), 1);
        assertEquals(300, turned.getWidth());
        assertEquals(200, turned.getHeight());
        // A quarter turn clockwise brings the dark left half to the top.
        assertEquals(Color.rgb(40, 40, 40), turned.getPixel(150, 10));
        // The light right half ends up at the bottom.
        assertEquals(Color.rgb(230, 210, 190), turned.getPixel(150, 190));
    }

    @Test
    public void cropKeepsTheCentre() {
        Bitmap photo = photo();
        photo.setPixel(100, 150, Color.RED);
        // Level 40 keeps 60% of each side, 200×0.6=120 and 300×0.6=180. The removed margins are 40
        // and 60, so the centre pixel (100, 150) lands at (60, 90).
        Bitmap cropped = new CropFragment().effect(photo, 40);
        assertEquals(120, cropped.getWidth());
        assertEquals(180, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(60, 90));
    }

    @Test
    public void blemishTakesTheSurroundingColour() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 150, 120));
        // The two black pixels sit side by side, so the neighbour at (51, 50) falls inside the
        // radius of 4 and the expected colour still has to come from the skin-coloured pixels
        // around them.
        photo.setPixel(50, 50, Color.BLACK);
        photo.setPixel(51, 50, Color.BLACK);
        assertEquals(Color.rgb(200, 150, 120), BlemishFragment.cover(photo, 50, 50, 4).getPixel(50, 50));
    }

    @Test
    public void hairColourLeavesLightPixels() {
        Bitmap tinted = new HaircolorFragment().effect(photo(), 100);
        // At level 100 the light pixel at (150, 150) is left as it was, while the dark pixel at
        // (50, 150) becomes exactly HaircolorFragment.HAIR.
        assertEquals(Color.rgb(230, 210, 190), tinted.getPixel(150, 150));
        assertEquals(HaircolorFragment.HAIR, tinted.getPixel(50, 150));
    }
}

/*
 * Robolectric tests that drive EditorActivity on a synthetic two-tone photo. setUp opens the
 * editor through openEditor. Each test clicks views, idles the main looper so that posted work and
 * fragment transactions run, and then checks the fragment in edit_fragment_layout, tab tints,
 * visible rows, dialogs, toasts, saved files and started activities. The public static helpers let
 * other tests repeat the same steps.
 */
package com.velnobex.beauty.women.editor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.velnobex.beauty.women.editor.Data.Util;
import com.velnobex.beauty.women.editor.Fragment.HaircolorFragment;
import com.velnobex.beauty.women.editor.Fragment.ImageFilter;
import com.velnobex.beauty.women.editor.Fragment.MuscleFragment;
import com.velnobex.beauty.women.editor.Fragment.TattoFragment;
import com.velnobex.beauty.women.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    EditorActivity activity;

    /**
     * Opens the editor on a photo, as MainActivity does after a pick.
     */
    public static EditorActivity openEditor(Bitmap photo) {
        // Set before the build, since opensOnTheChosenPhoto expects iv_img to show this same
        // bitmap object.
        Util.bmpSelect = photo;
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // Idling runs anything posted to the main looper during start-up before tests inspect the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static Bitmap photo() {
        // A 200×300 photo split down the middle: the left half is dark grey (40, 40, 40) and the
        // right half a light tone. HaircolorFragment's threshold of 96 would tint only the left
        // half.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 40, 40));
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 300; y++) {
                photo.setPixel(x, y, Color.rgb(230, 210, 190));
            }
        }
        return photo;
    }

    public static void click(EditorActivity activity, int id) {
        // performClick runs the listener at once; the idle that follows lets posted work, such as
        // fragment commits or dialogs, take effect.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment screen(EditorActivity activity) {
        // The fragment now in edit_fragment_layout, used to tell the main EditorFragment from an
        // opened tool.
        return activity.getSupportFragmentManager().findFragmentById(R.id.edit_fragment_layout);
    }

    /**
     * Answers the locked dialog with Yes, or No.
     */
    public static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Lets whatever the button posted run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        activity = openEditor(photo());
    }

    void assertTint(int id, int colour) {
        // A tab counts as selected when its ImageView carries that colour as an SRC_ATOP filter.
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(colour), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(id)).getColorFilter());
    }

    void assertRow(int shown) {
        // Exactly the given one of the three rows must be VISIBLE; the other two must be GONE.
        for (int row : new int[]{R.id.hv_first, R.id.hv_second, R.id.hv_four}) {
            assertEquals(row == shown ? View.VISIBLE : View.GONE, activity.findViewById(row).getVisibility());
        }
    }

    @Test
    public void opensOnTheChosenPhoto() {
        ImageView iv_img = activity.findViewById(R.id.iv_img);
        // assertSame requires the very same Bitmap instance, not an equal copy.
        assertSame(Util.bmpSelect, ((BitmapDrawable) iv_img.getDrawable()).getBitmap());
        assertTint(R.id.iv_mus, R.color.drawable_active);
        assertRow(R.id.hv_first);
    }

    @Test
    public void tabsShowTheirRowAndMoveTheTint() {
        // Each tab click should switch the visible row and move the active tint off the tab
        // selected before it.
        click(activity, R.id.iv_gogles);
        assertRow(R.id.hv_second);
        assertTint(R.id.iv_gogles, R.color.drawable_active);
        assertTint(R.id.iv_mus, R.color.main_icon);
        click(activity, R.id.iv_setting);
        assertRow(R.id.hv_four);
        assertTint(R.id.iv_setting, R.color.drawable_active);
        assertTint(R.id.iv_gogles, R.color.main_icon);
        click(activity, R.id.iv_mus);
        assertRow(R.id.hv_first);
        assertTint(R.id.iv_mus, R.color.drawable_active);
        click(activity, R.id.iv_filter);
        assertTrue(screen(activity) instanceof ImageFilter);
    }

    @Test
    public void interstitialOpensTheToolWhenClosed() {
        // No idle between the click and the first check. The tool is expected to appear only after
        // the looper runs, and the ad must still report that it is loaded.
        activity.findViewById(R.id.iv_tatto).performClick();
        assertTrue(screen(activity) instanceof EditorActivity.EditorFragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(activity) instanceof TattoFragment);
        assertTrue(EditorActivity.mInterstitialAd.isLoaded());
    }

    @Test
    public void toolOpensAtOnceWithoutAnAd() {
        // A new, never-loaded InterstitialAd leaves no ad to show, so the tool should open with
        // only the pending transactions executed.
        EditorActivity.mInterstitialAd = new InterstitialAd(activity);
        activity.findViewById(R.id.iv_haircolor).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen(activity) instanceof HaircolorFragment);
    }

    @Test
    public void rewardedVideoUnlocksTheTool() {
        click(activity, R.id.iv_muscles);
        // No keeps the tool locked and the editor in place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen(activity) instanceof EditorActivity.EditorFragment);
        click(activity, R.id.iv_muscles);
        // Yes is expected to unlock the tool by storing "true" under "muscles" and then to open
        // MuscleFragment.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("true", activity.getSharedPreferences("muscles", Context.MODE_PRIVATE).getString("muscles", ""));
        assertTrue(screen(activity) instanceof MuscleFragment);
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Back on the editor with the recorded dialogs cleared, so the next click can be checked
        // for showing none.
        ShadowDialog.reset();
        click(activity, R.id.iv_muscles);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(screen(activity) instanceof MuscleFragment);
    }

    @Test
    public void lockedToolNeedsAConnectionAndAVideo() {
        EditorActivity.EditorFragment editor = (EditorActivity.EditorFragment) screen(activity);
        // A fresh rewarded-video instance has nothing loaded, so the first Yes has no video to
        // play.
        editor.videoAd = MobileAds.getRewardedVideoAdInstance(activity);
        click(activity, R.id.iv_hair);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.no_video_available), ShadowToast.getTextOfLatestToast());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same Yes is expected to stop at the no_internet toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(activity, R.id.iv_slim);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(screen(activity) instanceof EditorActivity.EditorFragment);
        // The empty default shows that slim was never unlocked.
        assertEquals("", activity.getSharedPreferences("slim", Context.MODE_PRIVATE).getString("slim", ""));
    }

    /**
     * Taps iv_save and returns the JPEG that it wrote, decoded; the file is deleted.
     */
    public static Bitmap save(EditorActivity activity) {
        // The folder sits on external storage and is named after app_name. Files already there are
        // counted, so exactly one new file must appear.
        File folder = new File("/sdcard/" + activity.getString(R.string.app_name));
        File[] before = folder.exists() ? folder.listFiles() : new File[0];
        click(activity, R.id.iv_save);
        File[] files = folder.listFiles();
        assertEquals(before.length + 1, files.length);
        // The newest file by lastModified is taken to be the one just written.
        File saved = files[0];
        for (File file : files) {
            if (file.lastModified() > saved.lastModified()) saved = file;
        }
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // Deleting it keeps the count unchanged for later calls.
        saved.delete();
        return jpeg;
    }

    @Test
    public void saveWritesTheJpegAndOpensShare() {
        ImageView iv_img = activity.findViewById(R.id.iv_img);
        Bitmap jpeg = save(activity);
        // The saved image is expected to take iv_img's laid-out size, not the photo's 200×300.
        assertEquals(iv_img.getWidth(), jpeg.getWidth());
        assertEquals(iv_img.getWidth(), Util.bmpsave.getWidth());
        assertEquals(iv_img.getHeight(), Util.bmpsave.getHeight());
        assertEquals("Save Sucessfully", ShadowToast.getTextOfLatestToast());
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedSaveStaysOnTheEditor() throws Exception {
        File folder = new File("/sdcard/" + activity.getString(R.string.app_name));
        // A plain file with the folder's name keeps the folder from being created, so the save
        // cannot write.
        folder.delete();
        assertTrue(folder.createNewFile());
        try {
            click(activity, R.id.iv_save);
        } finally {
            // Removed in finally, so even a thrown click does not block later saves.
            folder.delete();
        }
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        // Null means no activity, such as ShareActivity, was started after the failure.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backStartsMain() {
        click(activity, R.id.iv_filter);
        // The first back is expected only to close the tool and start nothing.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(activity) instanceof EditorActivity.EditorFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The second back, on the editor itself, should start MainActivity and finish the editor.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

package com.velnobex.beauty.women.editor.Fragment;

import android.graphics.Bitmap;

import com.velnobex.beauty.women.editor.R;

/**
 * Puts the hair sticker on the photo where the preview is tapped, sized by the SeekBar.
 */
public class HairFragment extends ToolFragment {

    public HairFragment() {
        super("hair", 100, 30);
    }

    @Override
    protected Bitmap effect(Bitmap src, int level) {
        return sticker(src, R.drawable.bwsticker_hair, level);
    }
}

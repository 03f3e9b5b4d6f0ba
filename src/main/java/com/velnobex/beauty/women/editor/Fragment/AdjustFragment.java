package com.velnobex.beauty.women.editor.Fragment;

import android.graphics.Bitmap;

/**
 * Brightness: darker below the middle of the SeekBar, lighter above it.
 */
public class AdjustFragment extends ToolFragment {

    public AdjustFragment() {
        super("adjust", 100, 50);
    }

    @Override
    protected Bitmap effect(Bitmap src, int level) {
        float shift = (level - 50) * 3;
        return tint(src, 1, shift, shift, shift);
    }
}

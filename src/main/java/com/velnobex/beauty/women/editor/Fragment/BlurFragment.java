package com.velnobex.beauty.women.editor.Fragment;

import android.graphics.Bitmap;

/**
 * Blurs the whole photo, more as the SeekBar rises.
 */
public class BlurFragment extends ToolFragment {

    public BlurFragment() {
        super("blur", 100, 0);
    }

    @Override
    protected Bitmap effect(Bitmap src, int level) {
        return blur(src, level);
    }
}

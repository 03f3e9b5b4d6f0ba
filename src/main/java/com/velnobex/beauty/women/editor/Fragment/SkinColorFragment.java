package com.velnobex.beauty.women.editor.Fragment;

import android.graphics.Bitmap;

/**
 * Tints the photo toward a warm skin tone, up to half way.
 */
public class SkinColorFragment extends ToolFragment {

    public SkinColorFragment() {
        super("skincolor", 100, 0);
    }

    @Override
    protected Bitmap effect(Bitmap src, int level) {
        float t = level / 200f;
        return tint(src, 1 - t, 224 * t, 172 * t, 105 * t);
    }
}

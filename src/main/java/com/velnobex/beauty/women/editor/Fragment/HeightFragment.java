package com.velnobex.beauty.women.editor.Fragment;

import android.graphics.Bitmap;

/**
 * Makes the photo up to 30% taller, keeping its width.
 */
public class HeightFragment extends ToolFragment {

    public HeightFragment() {
        super("height", 100, 0);
    }

    @Override
    protected Bitmap effect(Bitmap src, int level) {
        int height = Math.round(src.getHeight() * (1 + 0.3f * level / 100));
        return Bitmap.createScaledBitmap(src, src.getWidth(), height, true);
    }
}

package com.velnobex.beauty.women.editor.Fragment;

import android.graphics.Bitmap;

/**
 * Trims the same share off every side, keeping the centre: up to 40% of each dimension.
 */
public class CropFragment extends ToolFragment {

    public CropFragment() {
        super("crop", 40, 0);
    }

    @Override
    protected Bitmap effect(Bitmap src, int level) {
        int dx = src.getWidth() * level / 200;
        int dy = src.getHeight() * level / 200;
        return Bitmap.createBitmap(src, dx, dy, src.getWidth() - 2 * dx, src.getHeight() - 2 * dy);
    }
}

/*
 * Picks one of four looks by level 0–3: unchanged, grey, sepia (grey with green and blue scaled
 * down), or negative.
 */
package com.velnobex.beauty.women.editor.Fragment;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/**
 * Colour filters picked by the SeekBar: none, grey, sepia, negative.
 */
public class ImageFilter extends ToolFragment {

    public ImageFilter() {
        super("filter", 3, 0);
    }

    @Override
    protected Bitmap effect(Bitmap src, int level) {
        if (level == 3) {
            // A scale of −1 plus 255 maps each channel c to 255 − c, so 40 becomes 215.
            return tint(src, -1, 255, 255, 255);
        }
        ColorMatrix matrix = new ColorMatrix();
        if (level > 0) {
            matrix.setSaturation(0);
        }
        if (level == 2) {
            ColorMatrix sepia = new ColorMatrix();
            sepia.setScale(1f, 0.95f, 0.82f, 1f);
            matrix.postConcat(sepia);
        }
        return colorMatrix(src, matrix);
    }
}

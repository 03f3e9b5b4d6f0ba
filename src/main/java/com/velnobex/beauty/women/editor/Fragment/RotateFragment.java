/*
 * Rotates the photo clockwise by 90 × level degrees into a new bitmap; at 90 and 270 degrees the
 * width and height swap.
 */
package com.velnobex.beauty.women.editor.Fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns the photo by 0, 90, 180 or 270 degrees.
 */
public class RotateFragment extends ToolFragment {

    public RotateFragment() {
        super("rotate", 3, 0);
    }

    @Override
    protected Bitmap effect(Bitmap src, int level) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90 * level);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
}

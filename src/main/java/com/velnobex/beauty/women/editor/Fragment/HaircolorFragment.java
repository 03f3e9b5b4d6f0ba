/*
 * Recolours only dark pixels toward HAIR, blending by the SeekBar level from 0 to 100. Brighter
 * pixels and all alpha values stay untouched, and the result is a new bitmap.
 */
package com.velnobex.beauty.women.editor.Fragment;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Tints the dark pixels, taken for hair, toward auburn; light pixels stay as they are.
 */
public class HaircolorFragment extends ToolFragment {
    static final int HAIR = Color.rgb(165, 42, 42);
    /**
     * Threshold on a 0–255 brightness scale.
     */
    static final int DARK = 96;

    public HaircolorFragment() {
        super("haircolor", 100, 0);
    }

    @Override
    protected Bitmap effect(Bitmap src, int level) {
        float t = level / 100f;
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            // Integer luma: (40, 40, 40) gives 40 and is tinted; (230, 210, 190) gives 213 and is
            // kept.
            if ((r * 299 + g * 587 + b * 114) / 1000 < DARK) {
                // At level 50, t is 0.5, so red 40 becomes 40 + (165 − 40) × 0.5 = 102.
                pixels[i] = Color.argb(Color.alpha(c), (int) (r + (Color.red(HAIR) - r) * t),
                        (int) (g + (Color.green(HAIR) - g) * t), (int) (b + (Color.blue(HAIR) - b) * t));
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}

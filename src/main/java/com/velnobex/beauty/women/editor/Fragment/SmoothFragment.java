package com.velnobex.beauty.women.editor.Fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Skin smoothing: a blurred copy laid over the photo, more opaque as the SeekBar rises.
 */
public class SmoothFragment extends ToolFragment {

    public SmoothFragment() {
        super("smooth", 100, 0);
    }

    @Override
    protected Bitmap effect(Bitmap src, int level) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setAlpha(level * 255 / 100);
        new Canvas(out).drawBitmap(blur(src, 40), 0, 0, paint);
        return out;
    }
}

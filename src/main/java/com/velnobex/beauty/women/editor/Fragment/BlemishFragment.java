package com.velnobex.beauty.women.editor.Fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Each tap on the preview covers a small circle there, its radius from the SeekBar, with the
 * average colour of the ring around it. The taps add up.
 */
public class BlemishFragment extends ToolFragment {

    public BlemishFragment() {
        super("blemish", 100, 20);
    }

    @Override
    protected Bitmap effect(Bitmap src, int level) {
        return src;
    }

    @Override
    protected void tap(float x, float y) {
        source = cover(source, x, y, 2 + level * Math.min(source.getWidth(), source.getHeight()) / 800);
        render();
    }

    /**
     * Fills the circle of radius r at (x, y) with the average of the ring from r to 2r around it.
     */
    static Bitmap cover(Bitmap src, float x, float y, int r) {
        int left = Math.max(0, (int) x - 2 * r), top = Math.max(0, (int) y - 2 * r);
        int right = Math.min(src.getWidth(), (int) x + 2 * r + 1), bottom = Math.min(src.getHeight(), (int) y + 2 * r + 1);
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        if (right <= left || bottom <= top) {
            return out;
        }
        int w = right - left;
        int[] pixels = new int[w * (bottom - top)];
        src.getPixels(pixels, 0, w, left, top, w, bottom - top);
        long red = 0, green = 0, blue = 0, n = 0;
        for (int i = 0; i < pixels.length; i++) {
            float dx = left + i % w - x, dy = top + i / w - y;
            float d = dx * dx + dy * dy;
            if (d > r * r && d <= 4 * r * r) {
                red += Color.red(pixels[i]);
                green += Color.green(pixels[i]);
                blue += Color.blue(pixels[i]);
                n++;
            }
        }
        if (n > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb((int) (red / n), (int) (green / n), (int) (blue / n)));
            new Canvas(out).drawCircle(x, y, r, paint);
        }
        return out;
    }
}

package com.velnobex.beauty.women.editor.Fragment;

import android.graphics.Bitmap;

/**
 * Narrows the photo by up to 30%, keeping its height.
 */
public class SlimFragment extends ToolFragment {

    public SlimFragment() {
        super("slim", 100, 0);
    }

    @Override
    protected Bitmap effect(Bitmap src, int level) {
        // At level 100, a 200-pixel-wide photo becomes 140 wide; Math.max keeps the width at least
        // 1.
        int width = Math.round(src.getWidth() * (1 - 0.3f * level / 100));
        return Bitmap.createScaledBitmap(src, Math.max(1, width), src.getHeight(), true);
    }
}

package com.velnobex.beauty.women.editor.Fragment;

import android.graphics.Bitmap;

import com.velnobex.beauty.women.editor.R;

/**
 * Puts the accessories sticker on the photo where the preview is tapped, sized by the SeekBar.
 */
public class AccessoriesFragment extends ToolFragment {

    public AccessoriesFragment() {
        super("accessories", 100, 30);
    }

    @Override
    protected Bitmap effect(Bitmap src, int level) {
        return sticker(src, R.drawable.bwsticker_accessories, level);
    }
}

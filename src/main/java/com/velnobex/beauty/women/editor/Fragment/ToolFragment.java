package com.velnobex.beauty.women.editor.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.velnobex.beauty.women.editor.Data.Util;
import com.velnobex.beauty.women.editor.R;

/**
 * What every tool screen shares: a preview of Util.bmpSelect that the SeekBar redraws through the
 * tool's effect, taps on the preview that place the effect, and Apply, which hands the result back
 * to EditorFragment.
 */
public abstract class ToolFragment extends Fragment {
    /**
     * The extra that EditorFragment.onResume reads; its value is "apply_" followed by the key.
     */
    private final String extra;
    private final int max, start;
    protected Bitmap source, result;
    /**
     * The last tap on the preview, in the photo's pixels; the photo's centre until a tap.
     */
    protected float x, y;
    protected int level;
    ImageView iv_preview;

    ToolFragment(String extra, int max, int start) {
        this.extra = extra;
        this.max = max;
        this.start = start;
    }

    /**
     * The tool's edit of src at a SeekBar level from 0 to max; src itself is left as it is.
     */
    protected abstract Bitmap effect(Bitmap src, int level);

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bwfragment_tool, container, false);
        source = Util.bmpSelect;
        x = source.getWidth() / 2f;
        y = source.getHeight() / 2f;
        level = start;
        iv_preview = view.findViewById(R.id.iv_preview);
        render();
        SeekBar sb_level = view.findViewById(R.id.sb_level);
        sb_level.setMax(max);
        sb_level.setProgress(start);
        sb_level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                level = progress;
                render();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        iv_preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The preview is scaled to fit, so the touch goes back through its matrix.
                    float[] point = {event.getX(), event.getY()};
                    Matrix inverse = new Matrix();
                    iv_preview.getImageMatrix().invert(inverse);
                    inverse.mapPoints(point);
                    tap(point[0], point[1]);
                }
                return true;
            }
        });
        view.findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.bmpSelect = result;
                getActivity().setIntent(new Intent().putExtra(extra, "apply_" + extra));
                getFragmentManager().popBackStack();
            }
        });
        return view;
    }

    protected void tap(float x, float y) {
        this.x = x;
        this.y = y;
        render();
    }

    protected void render() {
        result = effect(source, level);
        iv_preview.setImageBitmap(result);
    }

    static Bitmap colorMatrix(Bitmap src, ColorMatrix matrix) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    /**
     * Scales every channel by scale and then adds red, green and blue to them.
     */
    static Bitmap tint(Bitmap src, float scale, float red, float green, float blue) {
        return colorMatrix(src, new ColorMatrix(new float[]{
                scale, 0, 0, 0, red,
                0, scale, 0, 0, green,
                0, 0, scale, 0, blue,
                0, 0, 0, 1, 0}));
    }

    /**
     * Blurs by shrinking the photo and scaling it back up with filtering: level 0 leaves it sharp.
     */
    static Bitmap blur(Bitmap src, int level) {
        int factor = 1 + level / 5;
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / factor),
                Math.max(1, src.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
    }

    /**
     * Draws a sticker centred on the last tap, its width up to the photo's shorter side.
     */
    Bitmap sticker(Bitmap src, int drawable, int level) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        float r = level * Math.min(src.getWidth(), src.getHeight()) / 200f;
        Bitmap art = BitmapFactory.decodeResource(getResources(), drawable);
        new Canvas(out).drawBitmap(art, null, new RectF(x - r, y - r, x + r, y + r), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}

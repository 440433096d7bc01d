/*
 * A frame layout whose content is drawn with four rounded corners cut away. Four corner mask
 * bitmaps are loaded once into a static array shared by every instance. draw renders the frame
 * into an offscreen layer and then erases each corner with its mask using DST_OUT. onDestroy
 * recycles the shared masks, so the next constructed instance loads them again.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.BitmapLoader;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;

public final class RoundCornerLayout extends BaseFrameView {

    Paint maskPaint = new Paint();

    /**
     * Shared by all instances and loaded lazily by the first constructor. It is a separate array
     * from the one in RoundCornerView.
     */
    static Bitmap[] roundMasks;

    private int[] maskResIds = new int[] {
            R.drawable.timeline_round_mask_0,
            R.drawable.timeline_round_mask_1,
            R.drawable.timeline_round_mask_2,
            R.drawable.timeline_round_mask_3
    };

    private float cornerRadius = (int)(15 * ScreenMetrics.density);

    public RoundCornerLayout(Context context) {
        super(context);
        if (roundMasks == null) {
            roundMasks = new Bitmap[maskResIds.length];
            for (int i = 0; i < maskResIds.length; i++) {
                roundMasks[i] = BitmapLoader.getInstance().loadBitmap(getResources(), maskResIds[i],
                        ScreenMetrics.density);
            }
        }
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes the destination pixels wherever the mask is opaque, so the opaque parts
        // of each mask become transparent corners.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public final void draw(Canvas canvas) {
        // The offscreen layer keeps DST_OUT erasing only this view's own pixels. Without it the
        // masks would punch through whatever was drawn beneath on the window canvas.
        // restoreToCount then composites the finished layer.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        super.draw(canvas);
        // Masks go top-left, top-right, bottom-right and bottom-left. Each is offset by its bitmap
        // size from the matching edge.
        canvas.drawBitmap(roundMasks[0], 0, 0, maskPaint);
        canvas.drawBitmap(roundMasks[1], getWidth() - roundMasks[1].getWidth(), 0, maskPaint);
        canvas.drawBitmap(roundMasks[2], getWidth() - roundMasks[2].getWidth(),
                getHeight() - roundMasks[2].getHeight(), maskPaint);
        canvas.drawBitmap(roundMasks[3], 0, getHeight() - roundMasks[2].getHeight(), maskPaint);
        canvas.restoreToCount(sc);
    }

    @Override
    public final void onDestroy() {
        // The masks are static, so recycling them affects every instance. Setting the array to
        // null makes the next constructor reload them.
        if (roundMasks != null) {
            BitmapLoader.recycle(roundMasks);
            roundMasks = null;
        }
        super.onDestroy();
    }


}

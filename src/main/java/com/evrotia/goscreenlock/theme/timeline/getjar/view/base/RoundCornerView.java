/*
 * A ButtonRow counterpart of RoundCornerLayout. It lazily loads the same four corner masks into
 * its own static array, once per class, and prepares an anti-aliased DST_OUT paint. onDestroy
 * recycles the shared masks and clears the array so the next instance reloads them.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.BitmapLoader;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;

public class RoundCornerView extends ButtonRow {

    Paint maskPaint = new Paint();

    static Bitmap[] roundMasks;

    private float cornerRadius;

    private int[] maskResIds = new int[] {
        R.drawable.timeline_round_mask_0,
        R.drawable.timeline_round_mask_1,
        R.drawable.timeline_round_mask_2,
        R.drawable.timeline_round_mask_3
    };

    public RoundCornerView(Context context) {
        super(context);
        cornerRadius = (int)(15 * ScreenMetrics.density);
        // Only the first instance loads the masks; later instances reuse the static array until
        // onDestroy clears it.
        if (roundMasks == null) {
            roundMasks = new Bitmap[maskResIds.length];
            for (int i = 0; i < maskResIds.length; i++) {
                roundMasks[i] = BitmapLoader.getInstance().loadBitmap(getResources(), maskResIds[i],
                        ScreenMetrics.density);
            }
        }
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        // With DST_OUT, drawing a mask erases the pixels it covers rather than painting them.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public void onDestroy() {
        if (roundMasks != null) {
            BitmapLoader.recycle(roundMasks);
            roundMasks = null;
        }
        super.onDestroy();
    }

}

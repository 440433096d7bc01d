/*
 * An ImageView with two drawing paths, chosen by the displayMode and switchType fields that onDraw
 * reads. With mode 2 and type 16 it draws a vertical level gauge: a base icon, a fill icon cropped
 * to the level percentage, and the level number as text. Mode 2 with any other type draws the
 * plain image. Every other mode draws the normal image, then stacks background, overlay and
 * optional foreground bitmaps, each stretched to the view size, inside one offscreen layer. Both
 * constructors build the text paint before the first draw.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IconImage extends ImageView {
    private Bitmap backgroundBitmap;
    private Bitmap overlayBitmap;
    private Bitmap foregroundBitmap;
    private boolean showForeground;
    private Paint bitmapPaint;
    private float scale = 1;
    private int displayMode;
    private int level;
    /**
     * Index 0 is the gauge base; indexes 1 to 3 are the fill icons picked by level.
     */
    private Drawable[] levelIcons;
    private Paint textPaint;
    private Rect textBounds;
    private float textTop;
    private int switchType;

    /**
     * Constructor needed by the platform.
     * 
     * @param context The Context the view is running in
     * @param attrs The attributes for this view
     */
    public IconImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Constructor needed by the platform.
     * 
     * @param context The Context the view is running in
     * @param attrs The attributes for this view
     * @param defStyle The default style for this view
     */
    public IconImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        textPaint = new Paint();
        // The text size scales with density, so at density 1.5 the text is 13.5 px.
        textPaint.setTextSize(9 * DisplayUtil.density);
        textPaint.setColor(Color.argb(255, 240, 251, 255));
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Vertical offset of the number from the gauge's top edge, in pixels.
        textTop = DisplayUtil.dipToPx(12);
        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (displayMode == 2) {
            if (switchType == 16) {
                try {
                    Drawable drawable = levelIcons[0];
                    // Centres the icon in the view: a 40 px icon in a 100 px wide view gets left =
                    // 50 − 20 = 30.
                    int left = getWidth() / 2 - drawable.getIntrinsicWidth() / 2;
                    int top = getHeight() / 2 - drawable.getIntrinsicHeight() / 2;
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    int space = DisplayUtil.dipToPx(3);
                    if (drawable != null) {
                        // 画底座
                        canvas.save();
                        canvas.translate(left, top);
                        drawable.setBounds(0, 0, width, height);
                        drawable.draw(canvas);
                        canvas.restore();
                    }
                    // 画进度
                    if (level <= 10) {
                        drawable = levelIcons[3];
                    } else if (level <= 50) {
                        drawable = levelIcons[2];
                    } else {
                        drawable = levelIcons[1];
                    }
                    if (drawable != null) {
                        canvas.save();
                        // The fill height is taken from height minus three spaces. With height 60,
                        // space 3 and level 40, usable = 51, hc = (int) 30.6 = 30 and thisH =
                        // (int) (20.4 + 9) = 29. Then newTop = top + 33 and thisH becomes 26, so
                        // the fill ends at top + 59.
                        int hc = (int) ((height - space * 3) * ((100 - level) / 100.0f));
                        int thisH = (int) ((height - space * 3) * (level / 100.0f) + space * 3);
                        int newTop = hc + top + space;
                        thisH = thisH - space;
                        canvas.translate(left, newTop);
                        drawable.setBounds(0, 0, width, thisH);
                        drawable.draw(canvas);
                        canvas.restore();
                    }
                    // 画文字
                    if (textPaint != null) {
                        // 获取文字显示区域
                        textPaint.getTextBounds(level + "", 0, (level + "").length(), textBounds);
                        canvas.save();
                        // The baseline sits at top + textTop plus half the text height, so the
                        // number is roughly centred on that point.
                        canvas.translate(getWidth() / 2 - textBounds.width() / 2, top + textTop
                                + textBounds.height() / 2);
                        canvas.drawText(level + "", 0, 0, textPaint);
                        canvas.restore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                super.onDraw(canvas);
            }
        } else {
            try {
                super.onDraw(canvas);

                // Drawing into a separate layer lets the three bitmaps composite with each other
                // first; the layer is merged onto the view only at restoreToCount.
                final int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                        Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                // The layers are drawn in this order, so each later one covers the earlier ones.
                // Only the background uses bitmapPaint and needs it to be set; recycled bitmaps
                // are skipped so they are never drawn.
                if (backgroundBitmap != null && bitmapPaint != null && !backgroundBitmap.isRecycled()) {
                    canvas.save();
                    // Each bitmap is stretched to the view: a 48×48 bitmap in a 96×72 view is
                    // scaled by 2 and 1.5.
                    canvas.scale(getWidth() * 1.0f / backgroundBitmap.getWidth(), getHeight() * 1.0f
                            / backgroundBitmap.getHeight());
                    canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
                    canvas.restore();
                }
                if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                    canvas.save();
                    canvas.scale(getWidth() * 1.0f / overlayBitmap.getWidth(), getHeight() * 1.0f
                            / overlayBitmap.getHeight());
                    canvas.drawBitmap(overlayBitmap, 0, 0, null);
                    canvas.restore();
                }
                if (showForeground && foregroundBitmap != null && !foregroundBitmap.isRecycled()) {
                    canvas.save();
                    canvas.scale(getWidth() * 1.0f / foregroundBitmap.getWidth(), getHeight() * 1.0f
                            / foregroundBitmap.getHeight());
                    canvas.drawBitmap(foregroundBitmap, 0, 0, null);
                    canvas.restore();
                }
                // This pops the layer and any saves made after it, even if one of the save/restore
                // pairs above was interrupted.
                canvas.restoreToCount(count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

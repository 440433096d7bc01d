/*
 * Builds one row of a vertical timeline: an icon on the left and, on the right, a column holding a
 * translucent rounded frame, a single-line title and a spacer, all sized from ScreenMetrics.
 * dispatchDraw paints a white connector from the icon down to the row's bottom unless the row is
 * the last visible child of its parent, so how each row draws depends on its siblings' visibility.
 * The delete button fades in on request and schedules its own hide through HideDeleteTask.
 * Clicking it runs deleteItem, which deletes the entry's file, drops its DataBean and saves
 * settings. Height changes run as 500 ms animations gated by the collapsed flag.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DeleteFileService;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.SettingUtil;
import com.evrotia.goscreenlock.theme.timeline.getjar.view.base.BaseFrameView;
import com.evrotia.goscreenlock.theme.timeline.getjar.view.base.ButtonRow;
import com.evrotia.goscreenlock.theme.timeline.getjar.view.base.RoundCornerLayout;

public class TimelineItemView extends ButtonRow {

    ImageView icon;
    ImageView deleteButton;
    FrameLayout roundFrame;
    TextView titleView;
    DataBean data;
    int iconSize;
    int contentWidth;
    /**
     * Starts at 30 density-scaled pixels, but the constructor overwrites it with the text height
     * of "123" plus gapHeight.
     */
    int itemHeight;
    int gapHeight;
    /**
     * Gates the animations: expand runs only while this is false, and collapse only while it is
     * true.
     */
    boolean collapsed;
    Paint linePaint;
    /**
     * Set by showDeleteButton; while it is true, further show calls do nothing and
     * hideDeleteButton is allowed to run.
     */
    boolean deleteShown;
    ButtonRow contentLayout;

    /**
     * Invalidates every child of the item's parent, the item included. Each row's connector
     * depends on whether it is the last visible sibling, so all rows must redraw to recheck
     * isLast. The item must be attached, or the parent cast yields null.
     */
    static void invalidateSiblings(TimelineItemView item) {
        ViewGroup parent = (ViewGroup) item.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            parent.getChildAt(i).invalidate();
        }
    }

    public TimelineItemView(Context context, DataBean data) {
        super(context);
        iconSize = (int)(88 * ScreenMetrics.density);
        contentWidth = (int)(541 * ScreenMetrics.density);
        itemHeight = (int)(30 * ScreenMetrics.density);
        gapHeight = (int)(20 * ScreenMetrics.density);
        linePaint = new Paint();
        deleteShown = false;
        collapsed = false;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.TOP);
        this.data = data;
        // The free horizontal space is split into three equal margins: left of the icon, between
        // the icon and the content, and right of the content. Example at density 1 and width 720:
        // (720 - 88 - 541) / 3 = 30 after integer division. On screens narrower than 629 × density
        // the gap goes negative.
        int gap = (ScreenMetrics.screenWidth - iconSize - contentWidth) / 3;

        icon = new ImageView(getContext());
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLp.rightMargin = gap;
        iconLp.leftMargin = gap;
        addView(icon, iconLp);

        contentLayout = new ButtonRow(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.RIGHT);
        LayoutParams contentLp = new LinearLayout.LayoutParams(contentWidth, LayoutParams.MATCH_PARENT);
        contentLp.rightMargin = gap;
        addView(contentLayout, contentLp);
        // RoundCornerLayout clips the corners with bitmap masks below KitKat; from KitKat on, a
        // plain BaseFrameView is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            roundFrame = new RoundCornerLayout(getContext());
        } else {
            roundFrame = new BaseFrameView(getContext());
        }
        roundFrame.setBackgroundColor(0x33000000);
        // Weight 1 lets the frame take the column's spare height, leaving the title and spacer at
        // their own sizes below it.
        contentLayout.addView(roundFrame, new LinearLayout.LayoutParams(contentWidth, LayoutParams.WRAP_CONTENT, 1.0f));

        int deleteSize = (int)(38 * ScreenMetrics.density);

        deleteButton = new ImageView(getContext());
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        deleteButton.setImageResource(R.drawable.timeline_delete);
        // The box is twice deleteSize on each side. Left and bottom padding push the image into
        // the top-right deleteSize square while the whole box stays tappable.
        deleteButton.setPadding(deleteSize, 0, 0, deleteSize);
        FrameLayout.LayoutParams deleteLp = new FrameLayout.LayoutParams(deleteSize * 2, deleteSize * 2, Gravity.TOP | Gravity.RIGHT);

        roundFrame.addView(deleteButton, deleteLp);
        // Hidden until showDeleteButton fades it in.
        deleteButton.setVisibility(GONE);

        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(ScrollPanelView.geoTypeface);
        // The size is in raw pixels, so it is scaled by density here instead of using sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * ScreenMetrics.density);
        titleView.setTextColor(Color.WHITE);
        titleView.setIncludeFontPadding(false);
        titleView.setSingleLine();
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentLayout.addView(titleView, titleLp);
        View gapView = new View(getContext());
        // This addView takes a width and a height, so the spacer is zero wide and gapHeight tall,
        // placed below the title.
        contentLayout.addView(gapView, 0, gapHeight);

        Rect textRect = new Rect();
        titleView.getPaint().getTextBounds("123", 0, 3, textRect);
        // Measures real glyph bounds of the title font, so itemHeight is one digit line plus the
        // spacer.
        itemHeight = textRect.height();
        itemHeight += gapHeight;
        linePaint.setStrokeWidth(2 * ScreenMetrics.density);
        linePaint.setColor(Color.WHITE);
        // Each row starts hidden; because isLast skips non-visible siblings, a hidden row never
        // counts as the last one.
        setVisibility(View.GONE);
    }

    /**
     * The height animation starts first. The entry's file is deleted asynchronously only for PHOTO
     * and RECORD types. Removal from SettingUtil.dataBeans comes before saveSettings so the saved
     * list no longer holds it. Settings are saved even when data is null.
     */
    final void deleteItem() {
        this.collapse(getHeight());
        if (this.data != null) {
            switch (this.data.getType()) {
            case PHOTO:
                DeleteFileService.startDelete(getContext(), this.data.getPhotoPath());
                break;
            case RECORD:
                DeleteFileService.startDelete(getContext(), this.data.getRecordPath());
                break;
            default:
                break;
            }

            SettingUtil.dataBeans.remove(data);
        }
        SettingUtil.saveSettings(getContext());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn before the children so they paint over it. The line runs at the icon's horizontal
        // centre from y = icon height down to the row's bottom, linking this row to the next one.
        if (!isLast()) {
            canvas.drawLine(icon.getLeft() + icon.getWidth() / 2, icon.getHeight(), icon.getLeft() + icon.getWidth() / 2, getHeight(), linePaint);
        }
        if (this instanceof TimelineEditorView){
            Log.i("Go Locker Theme", "isLast:" + isLast());
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Walks the parent's children from last to first, and the first VISIBLE one decides. Example:
     * for children [A, B, C] with C gone, only B returns true. With no visible children it returns
     * true, and it needs an attached parent.
     */
    private boolean isLast() {
        ViewGroup parent = (ViewGroup)getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (this instanceof TimelineEditorView){
                Log.i("Go Locker Theme", "isLast:" + i);
            }
            View view = parent.getChildAt(parent.getChildCount() - 1 - i);
            if (view.getVisibility() == VISIBLE) {
                return equals(view);
            }
        }
        return true;
    }

    /**
     * The fade-in lasts 1000 ms. bringToFront keeps the button above other children of roundFrame.
     * A single HideDeleteTask is scheduled 3000 ms later, and repeat calls while shown add no
     * extra timers.
     */
    void showDeleteButton() {
        if (!deleteShown) {
            AlphaAnimation aa = new AlphaAnimation(0, 1);
            aa.setDuration(1000);
            deleteButton.setVisibility(VISIBLE);
            deleteButton.bringToFront();
            deleteButton.startAnimation(aa);
            this.deleteShown = true;
            postDelayed(new HideDeleteTask(this), 3000);
        }
    }

    /**
     * Fades from opaque to transparent over 1000 ms while the button stays VISIBLE. Whatever
     * happens when the fade ends is left to HideDeleteAnimationListener.
     */
    void hideDeleteButton() {
        if (deleteShown) {
            final AlphaAnimation aa = new AlphaAnimation(1, 0);
            aa.setDuration(1000);
            aa.setAnimationListener(new HideDeleteAnimationListener(this));
            deleteButton.setVisibility(VISIBLE);
            deleteButton.startAnimation(aa);
        }
    }

    /**
     * Animates toward fullHeight over 500 ms, and ViewAnimationListener reacts to its progress.
     * Does nothing while collapsed is true.
     */
    public void expand(int fullHeight) {
        if (collapsed) {
            return;
        }
        ItemExpandAnimation da = new ItemExpandAnimation(this, fullHeight);
        da.setDuration(500);
        da.setAnimationListener(new ViewAnimationListener(this));
        this.startAnimation(da);
    }

    /**
     * Animates to the given height over 500 ms, and CollapseAnimationListener handles its events.
     * Does nothing unless collapsed is true.
     */
    public void collapse(int height) {
        if (!collapsed) {
            return;
        }
        HeightAnimation da = new HeightAnimation(this, height);
        da.setDuration(500);
        da.setAnimationListener(new CollapseAnimationListener(this));
        this.startAnimation(da);
    }
}

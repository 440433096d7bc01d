/*
 * Timeline item for a text note. It shows the note text as a white padded label inside the
 * inherited rounded frame and measures itself once at construction. That measured height is used
 * for both expand and collapse. Clicking the text, or the icon when the delete state is not shown,
 * reveals the delete state and starts a wobble on the icon. Clicking the icon while that state is
 * shown opens the note screen with this note's index in the shared data list. Hiding the delete
 * state clears the wobble one second later.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ActivityLauncher;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.SettingUtil;

public final class NoteItemView extends TimelineItemView implements View.OnClickListener {
    /**
     * Placeholder of 150 dp in pixels; the constructor replaces it with the measured height.
     */
    private int layoutHeight = (int) (150 * ScreenMetrics.density);
    private TextView noteTextView;

    public NoteItemView(Context context, DataBean data) {
        super(context, data);
        // 设置点击响应事件
        icon.setOnClickListener(this);
        icon.setImageResource(R.drawable.timeline_icon_write);
        // 修改最外围lineLayout的高度
        contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout.requestLayout();

        // 设置文字内容
        int padding = (int) (20 * ScreenMetrics.density);
        noteTextView = new TextView(getContext());

        noteTextView.setOnClickListener(this);
        noteTextView.setTypeface(ScrollPanelView.geoTypeface);
        noteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32.0f * ScreenMetrics.density);
        noteTextView.setTextColor(Color.WHITE);

        noteTextView.setPadding(padding, padding, padding, padding);
        roundFrame.addView(noteTextView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.data = data;
        if (data.getType() == DataBean.DataType.TEXT) {
            // 更新文字
            if (noteTextView != null) {
                noteTextView.setText(data.getText());
                // 获取文字的高度
                Rect bounds = new Rect();
                noteTextView.getPaint().getTextBounds(data.getText(), 0, data.getText().length(), bounds);
                layoutHeight = itemHeight + bounds.height();
            }

            // 填入title
            if (titleView != null) {
                titleView.setText(data.getTitle(getContext()));
            }
        }
        // Measuring with UNSPECIFIED specs gives the height the view wants with no parent limit.
        // That value is the one kept for expanding.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layoutHeight = getMeasuredHeight();
        Log.i("Go Locker Theme", "mLayoutHeight:" + layoutHeight);
    }

    @Override
    public final void expand(int fullHeight) {
        // The passed height is ignored; this note always expands and collapses to its own measured
        // height.
        super.expand(layoutHeight);

    }

    @Override
    public final void collapse(int height) {
        super.collapse(layoutHeight);
    }

    @Override
    public final void onClick(View v) {
        // 当点击了图标
        if (v == icon) {
            // The first tap on the icon only shows the delete state; the launch happens on a tap
            // while that state is shown.
            if (deleteShown == true) {
                // 打开便签
                Intent switchIntent = new Intent("com.evrotia.goscreenlock.timeline.note");
                switchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // indexOf finds the bean by equals and gives -1 if it is no longer in the list.
                switchIntent.putExtra("text_index",
                        SettingUtil.dataBeans.indexOf(data));
                ActivityLauncher.launch(getContext(), null, null, null, switchIntent);
            } else {
                showDeleteButton();
            }
        } else {
            if (v == noteTextView) {
                // 显示删除键
                showDeleteButton();
            }
        }
    }

    @Override
    final void showDeleteButton() {
        if (!deleteShown && icon != null) {
            RotateAnimation rotateAnimation = new RotateAnimation(0.0F, -40.0F,
                                                                       Animation.RELATIVE_TO_SELF, 0.5F,
                                                                       Animation.RELATIVE_TO_SELF, 0.5F);
            rotateAnimation.setDuration(250L);
            rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            // A repeat count of 15 in REVERSE mode gives 16 runs of 250 ms, alternating 0 to -40
            // degrees and back. That is about 4 s of wobble, ending at 0 degrees.
            rotateAnimation.setRepeatCount(15);
            icon.startAnimation(rotateAnimation);

        }
        super.showDeleteButton();
    }

    /**
     * Clearing is delayed by 1000 ms, so a wobble still running keeps going for that second before
     * it is stopped.
     */
    @Override
    final void hideDeleteButton() {
        // 延迟1s清除动画
        postDelayed(new ClearAnimationRunnable(this), 1000);

        super.hideDeleteButton();
    }

}

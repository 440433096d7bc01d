/*
 * A timeline item that shows a new-theme tip. The constructor builds the icon and the tip text,
 * then measures itself with unspecified specs, so layoutHeight holds its natural height before the
 * view is attached; expand and collapse pass that height instead of their argument. Tapping the
 * tip first shows the delete state and wobbles the icon. A second tip tap, or an icon tap while
 * that state is shown, launches the theme preview. Hiding the delete state schedules
 * ClearAnimationTask to stop the wobble a second later.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ActivityLauncher;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;

/**
 * 最新主题提示
 */

public final class NewThemeView extends TimelineItemView implements View.OnClickListener {

	/** 提示文字 */
	private TextView tipView;

	/** 视图高度 */
	private int layoutHeight = (int) (150 * ScreenMetrics.density);

	/**
	 * @see TimelineItemView
	 */
	public NewThemeView(Context context) {
		super(context, null);

		icon.setOnClickListener(this);
		icon.setImageResource(R.drawable.timeline_icon_newtheme);

		// Wrap-content lets the measurement at the end of the constructor reflect the tip text's
		// height.
		contentLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		contentLayout.requestLayout();

		int padding = (int) (20 * ScreenMetrics.density);

		tipView = new TextView(getContext());
		tipView.setOnClickListener(this);
		tipView.setTypeface(ScrollPanelView.geoTypeface);
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				32 * ScreenMetrics.density);
		tipView.setTextColor(0xffffffff);
		tipView.setText(R.string.newtheme_tips);
		tipView.setPadding(padding, padding, padding, padding);
		roundFrame.addView(tipView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// The title shows the current time, since this item is built without a DataBean.
		titleView.setText(DataBean.formatTime(getContext(),
				System.currentTimeMillis()));

		// 提前获取视图的高度
		this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Replaces the 150 dp initial value with the measured height, which expand and collapse
		// then use.
		layoutHeight = getMeasuredHeight();
		Log.i("Go Locker Theme", "mLayoutHeight:" + layoutHeight);
	}

	/**
	 * @see TimelineItemView#expand(int)
	 */
	@Override
	public final void expand(int initialHeight) {
		// The caller's height is ignored; the measured layoutHeight is always used.
		super.expand(layoutHeight);
	}

	/**
	 * @see TimelineItemView#collapse(int)
	 */
	@Override
	public final void collapse(int initialHeight) {
		super.collapse(layoutHeight);
	}

	/**
	 * 点击回调方法
	 * 
	 * @param v
	 *            点击的View对象
	 */
	@Override
	public final void onClick(View v) {
		if (v == icon) {
			// An icon tap does nothing until the delete state is shown.
			if (deleteShown) {
				ActivityLauncher.launch(getContext(), "themepreview");
			}
		} else if (v == tipView) {
			showDeleteButton();
		}
	}

	/**
	 * @see com.evrotia.goscreenlock.theme.timeline.getjar.view.TimelineItemView#showDeleteButton()
	 */
	@Override
	final void showDeleteButton() {
		if (!deleteShown) {
			if (icon != null) {
				// 加载摇摆的动画效果
				Animation ra = new RotateAnimation(30, -30,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				// Swings the icon from 30 to -30 degrees around its centre. With REVERSE and 15
				// repeats it runs 16 passes of 250 ms, about 4 seconds in all.
				ra.setDuration(250);
				ra.setInterpolator(new AccelerateDecelerateInterpolator());
				ra.setRepeatMode(Animation.REVERSE);
				ra.setRepeatCount(15);
				icon.startAnimation(ra);
			}
		} else {
			// When the state is already shown, a further tip tap opens the preview. The parent
			// showDeleteButton runs in both cases.
			ActivityLauncher.launch(getContext(), "themepreview");
		}
		super.showDeleteButton();
	}

	/**
	 * @see com.evrotia.goscreenlock.theme.timeline.getjar.view.TimelineItemView#hideDeleteButton()
	 */
	@Override
	final void hideDeleteButton() {
		// Posted before the parent hides the state. ClearAnimationTask only clears the animation
		// if deleteShown is still true when it runs a second later.
		postDelayed(new ClearAnimationTask(this), 1000);
		super.hideDeleteButton();
	}
}

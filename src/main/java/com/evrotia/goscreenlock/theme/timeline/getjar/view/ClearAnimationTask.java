/*
 * Stops the icon's wobble animation on a NewThemeView when run, but only if that view's
 * deleteShown flag is still true at that moment.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

/**
 * 清理Icon的动画效果
 * 
 * @see TimelineItemView
 */

final class ClearAnimationTask implements Runnable {

	/** NewThemeView实例 */
	final NewThemeView preview;

	/**
	 * @see NewThemeView
	 */
	ClearAnimationTask(NewThemeView preview) {
		this.preview = preview;
	}

	/**
	 * 指定执行内容
	 */
	@Override
	public final void run() {
		if (preview.deleteShown) {
			if (preview.icon != null) {
				preview.icon.clearAnimation();
			}
		}
	}
}

/*
 * A timeline item for one voice recording, with a wave icon, a duration label and playback through
 * a MediaPlayer. The first tap on the icon or the label shows the delete state, which swaps the
 * icon for a play image. Once that state is shown, icon taps start or stop playback. Playback is
 * torn down in stopPlayback, which is reached by a second tap, completion, error, failed
 * preparation and onDestroy; it releases the player and rewinds the wave. Hiding the delete state
 * posts VoiceIconResetTask to restore the voice icon a second later.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean.DataType;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;

import java.io.IOException;

/**
 * 播放和显示录音
 * 
 * @see RecordService
 */

public final class VoicePlayerView extends TimelineItemView implements
		View.OnClickListener {

	/** AnimationDrawable实例 */
	private AnimationDrawable waveAnimation;
	/** 显示录音wave效果图标的View对象 */
	private ImageView iconView;
	/** 显示录音时长的TextView对象 */
	private TextView durationText;
	/** 播放录音的MediaPlayer实例 */
	private MediaPlayer player;

	/** 正在播放标志 */
	private boolean playing = false;

	/** DataBean实例 */
	private DataBean dataBean;
	/** 显示录音播放区域的高度 */
	private int recordHeight = (int) (130 * ScreenMetrics.density);

	/**
	 * @see TimelineItemView
	 */
	public VoicePlayerView(Context context, DataBean dataBean) {
		super(context, dataBean);

		icon.setOnClickListener(this);
		icon.setImageResource(R.drawable.timeline_icon_voice);
		// Fixes the frame at 100 dp to hold the wave and label row.
		roundFrame.getLayoutParams().height = (int) (100 * ScreenMetrics.density);
		roundFrame.requestLayout();

		LinearLayout linear = new LinearLayout(getContext());
		linear.setOrientation(LinearLayout.HORIZONTAL);
		linear.setGravity(Gravity.CENTER);
		roundFrame.addView(linear, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));

		iconView = new ImageView(getContext());

		// Three frames of 500 ms each, looping, so one wave cycle takes 1.5 s while playing.
		waveAnimation = new AnimationDrawable();
		waveAnimation.addFrame(
				getResources().getDrawable(R.drawable.timeline_voice_bar_3),
				500);
		waveAnimation.addFrame(
				getResources().getDrawable(R.drawable.timeline_voice_bar_1),
				500);
		waveAnimation.addFrame(
				getResources().getDrawable(R.drawable.timeline_voice_bar_2),
				500);

		waveAnimation.setOneShot(false);
		// Shows the first frame as a still image until playback starts.
		waveAnimation.selectDrawable(0);
		iconView.setImageDrawable(waveAnimation);
		waveAnimation.stop();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (24 * ScreenMetrics.density),
				(int) (46 * ScreenMetrics.density));
		// The margin on each side equals the icon width, 24 dp.
		params.leftMargin = params.rightMargin = params.width;

		linear.addView(iconView, params);

		int padding = (int) (10 * ScreenMetrics.density);

		durationText = new TextView(getContext());
		durationText.setOnClickListener(this);
		durationText.setTypeface(ScrollPanelView.geoTypeface);
		durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				32 * ScreenMetrics.density);
		durationText.setTextColor(0xffffffff);
		durationText.setPadding(padding, padding, padding, padding);
		linear.addView(durationText, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// Kept for the file path used when playback starts.
		this.dataBean = dataBean;

		// Only RECORD beans fill in the duration and the title.
		if (dataBean.getType() == DataType.RECORD) {
			if (durationText != null) {
				// Over one second shows whole seconds, truncated: 4500 ms gives 4". Up to one
				// second shows a fraction: 800 ms gives 0.8", and exactly 1000 ms gives 1.0".
				if (dataBean.getDuration() > 1000L) {
					durationText.setText(dataBean.getDuration() / 1000L + "\"");
				} else {
					durationText.setText(dataBean.getDuration() * 1.0f / 1000L
							+ "\"");
				}
			}
			if (titleView != null) {
				titleView.setText(dataBean.formatTime(getContext()));
			}
		}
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
			if (deleteShown) {
				// Playback toggles: a tap while playing stops it instead.
				if (!playing) {
					// A new player is created for each start; stopPlayback releases it and clears
					// the field.
					player = new MediaPlayer();

					try {
						// setDataSource failures are only logged; the prepare call below then
						// decides whether playback goes on.
						player.setDataSource(dataBean.getPath());
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The listeners are attached before prepare, so both completion and error lead
					// to stopPlayback.
					player.setOnCompletionListener(new VoiceCompletionListener(
							this));
					player.setOnErrorListener(new VoiceErrorListener(this));
					try {
						player.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
						// Failed preparation releases the new player and returns before playing or
						// the wave are set.
						stopPlayback();
						return;
					} catch (IOException e) {
						e.printStackTrace();
						stopPlayback();
						return;
					}
					player.start();

					// Set only after start, so playing true means a started player.
					playing = true;
					if (waveAnimation != null) {
						waveAnimation.start();
					}
				} else {
					stopPlayback();
				}
			} else {
				// 显示删除按钮
				showDeleteButton();
			}
		} else if (v == durationText) {
			// 显示删除按钮
			showDeleteButton();
		}
	}

	/**
	 * @see com.evrotia.goscreenlock.theme.timeline.getjar.view.TimelineItemView#showDeleteButton()
	 */
	@Override
	final void showDeleteButton() {
		// Swaps in the play image only the first time; repeated calls leave the icon unchanged.
		if (!deleteShown && icon != null) {
			icon.setImageResource(R.drawable.timeline_play);
			icon.invalidate();
		}
		super.showDeleteButton();
	}

	/**
	 * @see com.evrotia.goscreenlock.theme.timeline.getjar.view.TimelineItemView#hideDeleteButton()
	 */
	@Override
	final void hideDeleteButton() {
		// Posted before the parent hides the state; the voice icon comes back a second later.
		postDelayed(new VoiceIconResetTask(this), 1000);
		super.hideDeleteButton();
	}

	/**
	 * 停止播放录音
	 */
	final void stopPlayback() {
		// With no player, only the wave is reset, so a second call after completion or an error
		// just rewinds the animation.
		if (player != null) {
			// stop is refused after an error; the player is released either way.
			try {
				player.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

			// Clearing the field after release lets the next icon tap create a new player.
			player.release();
			player = null;

			playing = false;
		}
		if (waveAnimation != null) {
			waveAnimation.stop();
			// Rewinds to the still first frame.
			waveAnimation.selectDrawable(0);
		}
	}

	/**
	 * @see TimelineItemView#expand(int)
	 */
	@Override
	public final void expand(int initialHeight) {
		// Always expands to the fixed recordHeight of 130 dp, ignoring the argument.
		super.expand(recordHeight);
	}

	/**
	 * @see TimelineItemView#collapse(int)
	 */
	@Override
	public final void collapse(int initialHeight) {
		super.collapse(recordHeight);
	}

	/**
	 * @see TimelineItemView#onDestroy()
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Stops and releases any recording still playing when the item is destroyed.
		stopPlayback();

		if (waveAnimation != null) {
			waveAnimation = null;
		}
	}
}

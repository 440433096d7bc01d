/*
 * Restores the voice icon on a VoicePlayerView, replacing the play image shown while its delete
 * state was visible. VoicePlayerView posts it one second after hiding that state.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;

/**
 * 重设录音的显示icon
 * 
 * @see VoicePlayerView
 */

final class VoiceIconResetTask implements Runnable {

	/** 上级VoicePlayerView实例 */
	final VoicePlayerView playView;

	/**
	 * @see VoicePlayerView
	 */
	VoiceIconResetTask(VoicePlayerView playView) {
		this.playView = playView;
	}

	/**
	 * 指定执行内容
	 */
	@Override
	public final void run() {
		if (playView.icon != null) {
			playView.icon.setImageResource(R.drawable.timeline_icon_voice);
			playView.icon.invalidate();
		}
	}
}

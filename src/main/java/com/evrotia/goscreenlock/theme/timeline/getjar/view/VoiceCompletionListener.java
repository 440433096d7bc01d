/*
 * When a recording finishes playing, ends playback through VoicePlayerView.stopPlayback, which
 * releases the MediaPlayer, clears the playing flag and rewinds the wave animation.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.media.MediaPlayer;

/**
 * 录音播放结束的回调类
 * 
 * @see VoicePlayerView
 */

final class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {

	/** 上层VoicePlayerView实例 */
	final VoicePlayerView playerView;

	/**
	 * @see VoicePlayerView
	 */
	VoiceCompletionListener(VoicePlayerView playerView) {
		this.playerView = playerView;
	}

	/**
	 * @see MediaPlayer.OnCompletionListener#onCompletion(MediaPlayer)
	 */
	@Override
	public final void onCompletion(MediaPlayer mp) {
		playerView.stopPlayback();
	}
}

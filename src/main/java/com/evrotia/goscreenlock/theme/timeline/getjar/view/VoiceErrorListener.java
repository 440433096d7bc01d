/*
 * On a MediaPlayer error, stops and releases playback through VoicePlayerView.stopPlayback.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.media.MediaPlayer;

/**
 * 录音播放异常的回调类
 * 
 * @see VoicePlayerView
 */

final class VoiceErrorListener implements MediaPlayer.OnErrorListener {

	/** 上层VoicePlayerView实例 */
	final VoicePlayerView playerView;

	/**
	 * @see VoicePlayerView
	 */
	VoiceErrorListener(VoicePlayerView playerView) {
		this.playerView = playerView;
	}

	/**
	 * @see MediaPlayer.OnErrorListener#onError(MediaPlayer, int, int)
	 */
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		playerView.stopPlayback();
		// Returning false makes MediaPlayer also call its completion listener, so stopPlayback
		// runs twice; the second call finds the player null and only resets the wave.
		return false;
	}
}

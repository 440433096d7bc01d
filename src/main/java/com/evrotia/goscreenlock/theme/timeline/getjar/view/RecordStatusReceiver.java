/*
 * Handles recording status broadcasts for the editor: a volume level picks a frame of the volume
 * bar, and the done status reloads the saved items, adds the first one to the timeline and stops
 * listening.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.SettingUtil;

final class RecordStatusReceiver extends BroadcastReceiver {
	
	final TimelineEditorView editor;
	RecordStatusReceiver(TimelineEditorView editorview){
		super();
		this.editor = editorview;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null ) {
			// A missing extra reads as 0, the quietest frame; negative values are skipped below.
			int v = intent.getIntExtra("record_volumn", 0);
			String action = intent.getAction();
			Log.i("Go Locker Theme", "onReceive:" + action + ":" + v);
			
			if ("com.evrotia.goscreenlock.theme.timeline.getjar.record.status.volumn".equals(action)) {
				if(v >= 0){
					if(editor.volumeAnimation != null){
					// levels above the last frame show the last frame
					editor.volumeAnimation.selectDrawable(Math.min(v, 9));
					}
				}
			} else if ("com.evrotia.goscreenlock.theme.timeline.getjar.record.status.done".equals(action)) {
				SettingUtil.loadSettings(editor.getContext());
				final DataBean dataBean = SettingUtil.dataBeans.get(0);

				
				
				((TimelineView)(editor.getParent().getParent())).addItem(dataBean);
				
				// Stops volume updates once the record is added; unregisterStatusReceiver
				// tolerates a receiver that is already removed.
				editor.unregisterStatusReceiver();
			}
		}
	}
}

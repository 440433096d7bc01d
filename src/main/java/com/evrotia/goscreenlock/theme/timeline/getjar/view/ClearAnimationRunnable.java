/*
 * Runnable that a note item posts to stop its icon's rotation later; it does nothing when the icon
 * is null.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

/**
 * 延迟清除NoteItemView图标动画的Runnable
 */
final class ClearAnimationRunnable implements Runnable {

    final NoteItemView host;

    ClearAnimationRunnable(NoteItemView itemView) {
        host = itemView;
    }

    @Override
    public final void run() {
        if (host.icon != null) {
            host.icon.clearAnimation();
        }
    }

}

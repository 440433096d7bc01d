/*
 * Forwards each host call to its direct children that implement LifecycleListener, in index order,
 * which is the order the row lays them out. Nested containers forward it again, so one call
 * reaches every listening view below. Plain views are skipped, and the row does no work of its own
 * on any call.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.timeline.getjar.util.LifecycleListener;

/**
 * A LinearLayout of the lock screen. The host's calls are passed on to every child that takes them.
 */
public class ButtonRow extends LinearLayout implements LifecycleListener {

    public ButtonRow(Context context) {
        super(context);
    }

    @Override
    public void onMonitor(Bundle bundle) {
        // A child that does not implement LifecycleListener is passed over, so plain views can sit
        // in the row without breaking dispatch.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof LifecycleListener) {
                ((LifecycleListener) view).onMonitor(bundle);
            }
        }
    }

    @Override
    public void onStart(Bundle bundle) {
        // The same Bundle object goes to every child in turn, so a change one child makes is
        // visible to the children after it.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof LifecycleListener) {
                ((LifecycleListener) view).onStart(bundle);
            }
        }
    }

    @Override
    public void onResume() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof LifecycleListener) {
                ((LifecycleListener) view).onResume();
            }
        }
    }

    @Override
    public void onPause() {
        // getChildCount is read on every pass, so children added or removed by a listener during
        // the loop change which indexes are still reached.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof LifecycleListener) {
                ((LifecycleListener) view).onPause();
            }
        }
    }

    @Override
    public void onStop() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof LifecycleListener) {
                ((LifecycleListener) view).onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        // This only forwards the call; the children stay attached to the row.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof LifecycleListener) {
                ((LifecycleListener) view).onDestroy();
            }
        }
    }

    @Override
    public void updateWeatherInfos(Bundle bundle) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof LifecycleListener) {
                ((LifecycleListener) view).updateWeatherInfos(bundle);
            }
        }
    }
}

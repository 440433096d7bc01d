/*
 * Builds the scrolling timeline: a vertical container holding a top spacer, the weather card, a
 * switcher, the editor, and then the saved note, photo and voice items. Saved entries are loaded
 * into SettingUtil.dataBeans and each is inserted by its own delayed runnable, so items appear one
 * after another. Any scroll closes the editor toolbar, and a theme-preview monitor event inserts a
 * new-theme card. onDestroy clears the shared bean list.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScrollManager;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.SettingUtil;
import com.evrotia.goscreenlock.theme.timeline.getjar.view.base.ButtonRow;
import com.evrotia.goscreenlock.theme.timeline.getjar.view.base.TimelineBase;

public final class TimelineView extends TimelineBase {
    ButtonRow container;

    private SwitcherView switcherView;

    public TimelineView(Context context) {
        super(context);

        // Children are added in a fixed order (spacer 0, weather 1, switcher 2, editor 3), and
        // ADD_BEGIN_INDEX depends on that order.
        container = new ButtonRow(getContext());
        container.setOrientation(ButtonRow.VERTICAL);
        addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int padding = (int) (30 * ScreenMetrics.density);

        // top spacer
        View spacer = new View(getContext());
        // The three-int addView takes width then height, so this spacer is 0 wide and 30 scaled
        // pixels tall.
        container.addView(spacer, 0, padding);

        // add weather
        weatherView = new WeatherForecastView(getContext());
        container.addView(weatherView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // add switcher
        switcherView = new SwitcherView(getContext());
        container.addView(switcherView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (ScrollManager.expandSwitcher) {
            // A duration of 0 shows the switcher fully expanded at once, without animation.
            switcherView.expand(0);
        }

        editorView = new TimelineEditorView(getContext());
        container.addView(editorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        editorView.expand(0);

        // Fills the static SettingUtil.dataBeans. Each delayed runnable keeps its own entry, so
        // onDestroy may clear the list before they run.
        SettingUtil.loadSettings(getContext());
        // Logs each loaded entry for inspection.
        for (int i = 0; i < SettingUtil.dataBeans.size(); i++) {
            Log.i("Go Locker Theme", SettingUtil.dataBeans.get(i).toString());
        }

        Interpolator interpolator = new AccelerateInterpolator();
        // Iterates from last to first; each item is inserted at ADD_BEGIN_INDEX, so the
        // later-added earlier entries push the others down and the final order matches the list
        // order.
        for (int i = SettingUtil.dataBeans.size() - 1; i >= 0; i--) {
            final DataBean dataBean = SettingUtil.dataBeans.get(i);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    addItem(dataBean);
                }
            }, 200 + (long) (1000 * (interpolator.getInterpolation((float) (SettingUtil.dataBeans.size() - i)
                    / SettingUtil.dataBeans.size()))));
        }
    }

    TimelineEditorView editorView;
    WeatherForecastView weatherView;

    /**
     * Equals the number of fixed children added before the items, so new items go directly below
     * the editor.
     */
    private static final int ADD_BEGIN_INDEX = 4;

    /**
     * Builds a view for TEXT, PHOTO or RECORD entries and ignores any other type; each is shown
     * fully expanded with no animation.
     */
    public void addItem(DataBean dataBean) {
        int index = ADD_BEGIN_INDEX;
        switch (dataBean.getType()) {
            case TEXT:
                NoteItemView noteView = new NoteItemView(getContext(), dataBean);
                container.addView(noteView, index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
                noteView.expand(0);
                break;
            case PHOTO:
                PhotoView photoView = new PhotoView(getContext(), dataBean);
                container.addView(photoView, index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
                photoView.expand(0);
                break;
            case RECORD:
                VoicePlayerView playerView = new VoicePlayerView(getContext(), dataBean);
                container.addView(playerView, index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
                playerView.expand(0);
                break;
            default:
                break;
        }

        if (editorView != null) {
            // Redraws the editor 100 ms later, after the inserted item has changed the layout.
            editorView.postInvalidateDelayed(100);
        }
    }

    public void animateItemIn(int index) {
        // getChildAt returns null for an out-of-range index, and instanceof is then false, so bad
        // indexes are ignored.
        View view = container.getChildAt(index);
        if (view instanceof TimelineItemView) {
            ((TimelineItemView) view).expand(300);
        }
    }

    public void animateItemOut(int index) {
        View view = container.getChildAt(index);
        if (view instanceof TimelineItemView) {
            ((TimelineItemView) view).collapse(300);
        }
    }

    public void closeEditorToolbar() {
        if (editorView != null) {
            editorView.closeToolbar();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Any scroll movement closes the editor's toolbar.
        closeEditorToolbar();
    }

    @Override
    public void onMonitor(Bundle args) {
        super.onMonitor(args);
        if (args.getString("type").equals(DataTypeMapping.TYPE_THEME_PREVIEW)) {
            // A nonzero param requests the preview card; zero does nothing.
            if (args.getInt("param") != 0) {
                // 1200 ms equals the largest item delay, so when this event arrives after
                // construction the card is inserted after the items and lands on top of them at
                // ADD_BEGIN_INDEX.
                postDelayed(new Runnable() {
                    public void run() {
                        NewThemeView themeView = new NewThemeView(getContext());
                        container.addView(themeView, ADD_BEGIN_INDEX, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        themeView.expand(0);
                    }
                }, 1200);

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the static list this view filled through loadSettings.
        SettingUtil.dataBeans.clear();
    }
}

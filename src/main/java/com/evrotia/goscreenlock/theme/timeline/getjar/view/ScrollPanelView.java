/*
 * Root lock-screen panel that stacks a sliding background, a timeline header under a status bar,
 * and a footer toggle. Dragging left scrolls the background through a wrapping position kept in
 * ScrollManager and saved on release. Dragging right moves the whole panel by its left margin;
 * past a quarter of the screen width it marks the footer unlocked and may unlock at once.
 * onInterceptTouchEvent decides which gestures to take from the children, and onTouchEvent tracks
 * the drag in raw screen coordinates.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.timeline.getjar.util.ActivityLauncher;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.Config;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScrollManager;
import com.evrotia.goscreenlock.theme.timeline.getjar.view.base.BaseFrameView;

public final class ScrollPanelView extends BaseFrameView {
    /**
     * Shared by all panels and by NoteItemView; only the first panel constructed loads it from
     * assets.
     */
    public static Typeface geoTypeface = null;
    private float touchStartX;
    private float touchStartY;
    private float rawX;
    private float rawY;
    private float deltaX;
    private float deltaY;
    private StatusBarView statusBarView;
    private SlideBackgroundView backgroundView;
    private TimelineView headerView;
    private IconToggleView footerView;
    // 标志
    private boolean horizontalDrag = false;
    private boolean verticalDrag = false;
    private boolean released = false;

    public ScrollPanelView(Context context) {
        super(context);
        //加载字体文件//geosans.ttf
        if (geoTypeface == null) {
            geoTypeface = Typeface.createFromAsset(getResources().getAssets(), "font/geosans.ttf");
        }
        // 初始化scrollmanager
        ScrollManager.load(getContext());

        // 添加背景
        backgroundView = new SlideBackgroundView(getContext());
        addView(backgroundView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // 添加头部
        headerView = new TimelineView(getContext());
        FrameLayout.LayoutParams timelineLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // The header starts 100 dp from the top, the same height given to the status bar added
        // after it, so it sits right below the bar.
        timelineLp.topMargin = (int) (100.0f * ScreenMetrics.density);
        addView(headerView, timelineLp);

        // 添加statusBar
        statusBarView = new StatusBarView(getContext());
        addView(statusBarView,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (100 * ScreenMetrics.density), Gravity.TOP));
        // 添加脚部
        footerView = new IconToggleView(getContext());
        FrameLayout.LayoutParams footerLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
                                                                            | Gravity.CENTER);
        footerLp.bottomMargin = (int) (20.0f * ScreenMetrics.density);
        addView(footerView, footerLp);

        post(new DelayedScroller(this));
    }

    /**
     * 设置背景的scrollposition
     */
    public final void setOffset(float position) {
        if (backgroundView != null) {
            backgroundView.setScrollPosition(position);
        }
    }

    /**
     * 获得是否需要拖动事件，需要则返回true
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = true;
        rawX = ev.getRawX();
        rawY = ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = rawX;
                touchStartY = rawY;
                deltaX = 0;
                deltaY = 0;
                verticalDrag = false;
                horizontalDrag = false;

                // This checks whether a down lands on the header. With a 200 px bar and a 300 px
                // header, y = 450 gives 250, which is not above 300, so the event goes to the
                // header. onTouchEvent still records the start point. A down lower on the screen
                // is intercepted.
                if (!(touchStartY - statusBarView.getHeight() > headerView.getHeight())) {
                    // 点击事件如果在头部上
                    onTouchEvent(ev);
                    ret = false;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                verticalDrag = false;
                horizontalDrag = false;
                ret = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!horizontalDrag) {
                    // Once a gesture is judged vertical, the panel stops intercepting until the
                    // next down.
                    if (verticalDrag) {
                        ret = false;
                        break;
                    }
                    deltaX = rawX - touchStartX;
                    deltaY = rawY - touchStartY;
                    // An axis is chosen only when movement passes the touch slop and is larger on
                    // that axis; until then neither flag is set.
                    if (Math.abs(deltaX) > ScreenMetrics.touchSlop
                            && Math.abs(deltaX) > Math.abs(deltaY)) {
                        // 水平移动
                        horizontalDrag = true;
                    } else if (Math.abs(deltaY) > ScreenMetrics.touchSlop
                            && Math.abs(deltaY) > Math.abs(deltaX)) {
                        // 竖直移动
                        verticalDrag = true;
                    }
                    // This value comes from the base class even in the move that just set
                    // horizontalDrag. The next move skips this block and returns true, taking the
                    // gesture.
                    ret = super.onInterceptTouchEvent(ev);
                }
                break;

            default:
                ret = false;
                break;
        }

        return ret;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        rawX = (int) ev.getRawX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = rawX;
                deltaX = 0;
                released = false;
                break;

            case MotionEvent.ACTION_UP:
                released = true;
            // UP sets released and falls through into CANCEL. Both finish the drag the same way,
            // except that only a real release can complete the right swipe.
            case MotionEvent.ACTION_CANCEL:
                // Left drags raise the position by the fraction of screen width moved and wrap it
                // into 0 to 5. For example, width 1080, deltaX -540 and position 4.8 give 5.3,
                // stored as 0.3.
                if (deltaX < 0) {
                    // 更新滚动坐标
                    ScrollManager.scrollPosition -= deltaX / ScreenMetrics.screenWidth;
                    ScrollManager.scrollPosition %= 5f;
                    // 保存滚动坐标
                    ScrollManager.save(getContext());
                } else {
                    // 松手时向右滑动超过宽度的1/4，移到最右侧
                    if (released && deltaX > ScreenMetrics.screenWidth / 4) {
                        // The margin jumps to a full screen width while the animation starts at
                        // deltaX minus that width, so the panel first appears where the finger
                        // left it. With width 1080 and deltaX 400, it slides from 400 to 1080 in
                        // 300 ms.
                        int currentLeftMargin = (int) deltaX - ScreenMetrics.screenWidth;
                        setLeftMargin(ScreenMetrics.screenWidth);
                        Animation animation = new TranslateAnimation(currentLeftMargin, 0, 0, 0);
                        animation.setDuration(300);
                        animation.setAnimationListener(new AnimationEndListener(this));

                        startAnimation(animation);
                    } else {
                        // Short or cancelled right drags snap back: the margin returns to 0 and
                        // the animation starts deltaX to the right of it.
                        int currentLeftMargin = (int) deltaX;
                        setLeftMargin(0);
                        Animation animation = new TranslateAnimation(currentLeftMargin, 0, 0, 0);
                        animation.setDuration(300);
                        startAnimation(animation);
                    }
                }

                break;

            case MotionEvent.ACTION_MOVE:
                deltaX = rawX - touchStartX;
                if (Math.abs(deltaX) > ScreenMetrics.touchSlop && headerView != null) {
                    headerView.closeEditorToolbar();
                }
                if (deltaX < 0) {
                    // 往左滑动
                    setLeftMargin(0);
                    if (backgroundView != null) {
                        // This is a preview only. The stored position changes on release, so here
                        // the same formula is applied without saving.
                        backgroundView.setScrollPosition((ScrollManager.scrollPosition
                                                                 - deltaX / ScreenMetrics.screenWidth)
                                                                 % 5f);
                    }
                } else {
                    // 往右滑动
                    setLeftMargin((int) deltaX);

                    // overThresholdCount counts move events past a quarter width. Only the first
                    // such event marks the footer unlocked and, with autoUnlock on, unlocks.
                    // Dropping back under the quarter resets the count, so crossing again triggers
                    // once more.
                    if (deltaX > ScreenMetrics.screenWidth / 4) {
                        if (Config.overThresholdCount == 0) {
                            if (footerView != null) {
                                footerView.setUnlocked(true);
                            }
                            if (Config.autoUnlock && Config.overThresholdCount == 0) {
                                ActivityLauncher.unlock(getContext());
                            }
                        }
                        ++Config.overThresholdCount;
                    } else {
                        Config.overThresholdCount = 0;
                        if (footerView != null) {
                            footerView.setUnlocked(false);
                        }
                    }
                }

                break;
        }
        return true;
    }

    /**
     * The panel's layout params must be FrameLayout ones, or the cast fails.
     */
    void setLeftMargin(int margin) {
        ((FrameLayout.LayoutParams) getLayoutParams()).leftMargin = margin;
        requestLayout();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Returning to the screen puts the panel back at its home position with the footer locked.
        setLeftMargin(0);
        if (footerView != null) {
            footerView.setUnlocked(false);
        }
    }

    @Override
    public final void onDestroy() {
        statusBarView = null;
        backgroundView = null;
        headerView = null;
        footerView = null;
        super.onDestroy();
    }

}

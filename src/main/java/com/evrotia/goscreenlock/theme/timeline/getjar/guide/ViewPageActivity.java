/*
 * Opens either the install dialog alone, when launched with type_download_launcher 1, or the
 * guide. The guide is a ViewPager of PAGES with a replaced scroller, a row of three equal buttons,
 * and a background PeriodicRefreshRunnable thread. When the locker is missing, every open of the
 * guide re-arms the first-ad alarm. The thread is started last, once pager is set, and is told to
 * end through stopped, which onDestroy sets. showNextPage touches the pager, so it has to run on
 * the main thread.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.guide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.timeline.getjar.GuideUtils;
import com.evrotia.goscreenlock.theme.timeline.getjar.R;

import java.lang.reflect.Field;

/**
 * The theme's launcher screen: preview pages that advance by themselves, and buttons to preview
 * the lock screen, install the locker and buy the theme.
 */
public class ViewPageActivity extends Activity {
	/** The preview pages. */
	static final int[] PAGES = { R.drawable.bg, R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3,
			R.drawable.bg_4 };

	/** The first-ad notification comes one day after the guide was last opened. */
	private static final long FIRST_AD_DELAY = 24 * 60 * 60 * 1000L;

	/** Ends PeriodicRefreshRunnable's loop. */
	volatile boolean stopped;
	final Handler handler = new ViewPageHandler(this);
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opened from the first-ad notification: only the install dialog.
		if (getIntent().getIntExtra("type_download_launcher", 0) == 1) {
			// On this path, the early return leaves pager null and starts neither the alarm nor
			// the refresh thread.
			new InstallAndFinishListener(this).onClick(null);
			return;
		}
		if (!GuideUtils.isInstalled(this)) {
			// The same action and request code are used each time, so every open replaces the
			// pending alarm; the delay is 24*60*60*1000 = 86,400,000 ms.
			GuideUtils.scheduleAlarm(this, FIRST_AD_DELAY, ".action.launcher_ad_first");
		}

		pager = new ViewPager(this);
		try {
			// mScroller is a private field of the support ViewPager, so it is set by reflection;
			// if the field is missing, the exception is printed and the pager keeps its own
			// scroller.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(pager, new FixedScroller(this, new DecelerateInterpolator()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		pager.setAdapter(new PreviewPagerAdapter(this));

		LinearLayout buttons = new LinearLayout(this);
		addButton(buttons, R.string.guide_preview, new PreviewThemeListener(this));
		addButton(buttons, R.string.install_button, new InstallClickListener(this));
		addButton(buttons, R.string.guide_buy, new BuyClickListener(this));

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 gives the pager all the vertical space the button row leaves.
		layout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				0, 1f));
		layout.addView(buttons, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(layout);

		new Thread(new PeriodicRefreshRunnable(this)).start();
	}

	private void addButton(LinearLayout row, int textId, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(textId);
		button.setOnClickListener(listener);
		// Width 0 and weight 1 on each button split the row into three equal parts.
		row.addView(button, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
	}

	@Override
	protected void onDestroy() {
		// Because the field is volatile, the refresh thread sees the change without extra locking.
		stopped = true;
		super.onDestroy();
	}

	/** Shows the next preview page, and the first after the last. */
	static void showNextPage(ViewPageActivity activity) {
		// Wraps around with modulo, e.g. with five pages, item 4 goes to item 0.
		activity.pager.setCurrentItem((activity.pager.getCurrentItem() + 1) % PAGES.length);
	}
}

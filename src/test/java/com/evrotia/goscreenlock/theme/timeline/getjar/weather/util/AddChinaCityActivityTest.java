/*
 * Drives AddChinaCityActivity through its grid of hot cities, typed search with local filtering
 * and server paging, and locating the current city, using helpers from AddCityActivityTest for
 * servers, last-known location and waiting. A pick is confirmed by WeatherDb.getCurrentCity and by
 * the activity finishing. A server from startServer is stopped in tearDown; the failing case uses
 * a ServerSocket from startBrokenServer closed in finally.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import static com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.AddCityActivityTest.setLastKnownLocation;
import static com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.AddCityActivityTest.startBrokenServer;
import static com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.AddCityActivityTest.startServer;
import static com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.AddCityActivityTest.waitFor;
import static com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.AddCityActivityTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import weatherserver.WeatherServer;

/** The China city picker. */
@RunWith(RobolectricTestRunner.class)
public class AddChinaCityActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private WeatherServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/** The grid shows the hot cities; a hot city opens its cities, and a pick saves and closes. */
	@Test
	public void hotCityOpensItsCitiesAndPickSavesAndCloses() {
		AddChinaCityActivity activity = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.add_china_city_grid);
		// The grid starts with six hot cities.
		assertEquals(6, grid.getAdapter().getCount());

		// Clicking position 0 replaces the grid with that entry's cities, again six, with Tianjin
		// at position 1; clicking position 1 then saves it and closes.
		grid.performItemClick(null, 0, 0);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("Tianjin", text(grid.getAdapter().getView(1, null, grid)));

		grid.performItemClick(null, 1, 1);
		assertEquals("CHXX0133", WeatherDb.getCurrentCity(app).getCityId());
		assertTrue(activity.isFinishing());
	}

	/** Typing lists the local matches; the list header then searches the server, page by page. */
	@Test
	public void typingFiltersLocallyAndHeaderSearchesServerWithPages() throws Exception {
		server = startServer();
		AddChinaCityActivity activity = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
		EditText input = (EditText) activity.findViewById(R.id.add_china_city_search_input);
		ListView list = (ListView) activity.findViewById(R.id.add_china_city_list);

		// "sh" matches four local cities, including Changsha where it is inside the name; row 0 is
		// the header, so the count is 5.
		input.setText("sh");
		assertTrue(input.isShown());
		assertEquals(View.VISIBLE, list.getVisibility());
		// The header, then Shanghai, Shenzhen, Shenyang and Changsha.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("Shanghai, Shanghai, China", text(list.getAdapter().getView(1, null, list)));
		assertEquals("Changsha, Hunan, China", text(list.getAdapter().getView(4, null, list)));

		input.setText("san");
		((View) activity.findViewById(R.id.add_china_city_keyword).getParent()).performClick();
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals("Sanya, Hainan, China", text(list.getAdapter().getView(1, null, list)));

		// Clicking the last row, 11, loads the next page, six rows, and picking its row 1 saves
		// that city.
		list.performItemClick(null, 11, 11);
		waitFor(() -> list.getAdapter().getCount() == 6);
		list.performItemClick(null, 1, 1);
		assertEquals("CIXX0020", WeatherDb.getCurrentCity(app).getCityId());
		assertTrue(activity.isFinishing());
	}

	/** The current-city row locates, offers the nearest city, and Add saves it. */
	@Test
	public void locateOffersFoundCityAndAddSavesIt() throws Exception {
		server = startServer();
		// The last known location is set so the current-city row can locate without waiting for a
		// fix.
		setLastKnownLocation(app, 22.6, 114.1);
		AddChinaCityActivity activity = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();

		activity.findViewById(R.id.add_china_city_title_curcity).performClick();
		AlertDialog dialog = waitForDialog();
		// The dialog message is the ok string filled with the found city's name, region and
		// country.
		assertEquals(String.format(app.getString(R.string.addcity_gps_result_ok), "Shenzhen,Guangdong(China)"),
				shadowOf(dialog).getMessage());
		// The positive button adds the offered city, which is saved and closes the activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("CHXX0120", WeatherDb.getCurrentCity(app).getCityId());
		assertTrue(activity.isFinishing());
	}

	/** The nearest-city lookup fails: locating ends with the timed-out toast, the row ready again. */
	@Test
	public void locateWithServerFailingEndsWithToastAndRowReady() throws Exception {
		setLastKnownLocation(app, 22.6, 114.1);
		ServerSocket broken = startBrokenServer();
		try {
			AddChinaCityActivity activity = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
			View target = activity.findViewById(R.id.add_china_city_target);
			activity.findViewById(R.id.add_china_city_title_curcity).performClick();
			// The target view hides while locating and shows again when the failed lookup ends,
			// alongside the timed-out toast.
			assertEquals(View.GONE, target.getVisibility());
			waitFor(() -> target.getVisibility() == View.VISIBLE);
			assertEquals(app.getString(R.string.locate_timeout), ShadowToast.getTextOfLatestToast());
		} finally {
			broken.close();
		}
	}

	private static String text(View row) {
		// Rows are either a TextView themselves or a layout holding the title TextView.
		TextView title = row instanceof TextView ? (TextView) row
				: (TextView) row.findViewById(R.id.addcity_list_item_title);
		return title.getText().toString();
	}
}

package com.evrotia.goscreenlock.theme.timeline.getjar.weather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paging and the mapping of the server's search answer. */
@RunWith(RobolectricTestRunner.class)
public class CityListResultTest {

	@Test
	public void pagesForwardAndMapsEachAnswer() throws Exception {
		CityListResult result = new CityListResult("san");
		assertEquals(1, result.getPage());
		result.readPage(new JSONObject("{\"page\":1,\"pageCount\":2,\"cities\":["
				+ "{\"cityId\":\"CHXX0502\",\"cityName\":\"Sanya\",\"stateName\":\"Hainan\",\"countryName\":\"China\","
				+ "\"timeZone\":\"Asia/Shanghai\"},{\"cityId\":\"X\",\"cityName\":\"Santos\",\"countryName\":\"Brazil\"}]}"));
		assertTrue(result.hasNextPage());
		CityInfo sanya = result.getCities().get(0);
		assertEquals("CHXX0502", sanya.getCityId());
		assertEquals("Hainan", sanya.getStateName());
		assertEquals("Asia/Shanghai", sanya.getTimeZone());
		assertEquals("Sanya, Hainan, China", sanya.getDisplayName());
		assertEquals("Santos, Brazil", result.getCities().get(1).getDisplayName());

		result.nextPage();
		assertEquals(2, result.getPage());
		result.readPage(new JSONObject("{\"page\":2,\"pageCount\":2,\"cities\":[{\"cityId\":\"Y\",\"cityName\":\"Sanaa\"}]}"));
		assertFalse(result.hasNextPage());
		assertEquals(1, result.getCities().size());
		assertEquals("Sanaa", result.getCities().get(0).getCityName());
		assertFalse(result.keepsScrollPosition());

		result.readPage(new JSONObject("{\"page\":3,\"pageCount\":2,\"cities\":[]}"));
		assertTrue(result.isEmpty());
		assertFalse(result.hasNextPage());
	}
}

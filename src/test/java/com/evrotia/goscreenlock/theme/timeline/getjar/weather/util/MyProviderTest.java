/*
 * Checks through the ContentResolver that MyProvider answers at providerUri and that each insert
 * changes only the columns it carries.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyProviderTest {

	/** The manifest registers the provider under the authority of its URI; an insert merges. */
	@Test
	public void registeredProviderMergesInsertedSettings() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put("f_cityId", "2151330");
		resolver.insert(MyProvider.providerUri, values);
		values = new ContentValues();
		values.put("f_cityName", "Beijing");
		// The second insert holds only the name, so the id from the first insert must survive it.
		resolver.insert(MyProvider.providerUri, values);

		Cursor cursor = resolver.query(MyProvider.providerUri, null, null, null, null);
		assertNotNull(cursor);
		cursor.moveToFirst();
		assertEquals("2151330", cursor.getString(cursor.getColumnIndex("f_cityId")));
		assertEquals("Beijing", cursor.getString(cursor.getColumnIndex("f_cityName")));
		// f_location is never inserted here, so "1" is the value the provider starts with.
		assertEquals("1", cursor.getString(cursor.getColumnIndex("f_location")));
	}
}

/*
 * A bean holds a type, a timestamp and a content string whose meaning depends on the type. It
 * saves as type name, time and content joined by SPLIT, and the String constructor splits that
 * form back. A voice memo packs its duration and path into content, and getDuration and
 * getRecordPath cut them apart at CONTENT_SPLIT. formatTime renders the timestamp in the device's
 * 12- or 24-hour style. loadBitmap decodes a photo from resources or through BitmapLoader at the
 * ScreenMetrics panel size.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;

/**
 * One saved timeline entry: a note, a photo or a voice memo. toString() gives the saved form,
 * which the (String) constructor reads back.
 */
public final class DataBean {
	/** Kinds of entries. */
	public enum DataType {
		TEXT, PHOTO, RECORD
	}

	private static final String SPLIT = "_BEAN_SPLIT_";
	private static final String CONTENT_SPLIT = "_CONTENT_SPLIT_";

	private DataType type;
	private long time;
	/** TEXT: the note; PHOTO: a file path or a drawable id; RECORD: durationMs_CONTENT_SPLIT_path. */
	private String content;

	public DataBean(DataType type, long time, String content) {
		this.type = type;
		this.time = time;
		this.content = content;
	}

	/**
	 * Reads a bean back from its toString() form.
	 */
	public DataBean(String saved) {
		// Limit 3 keeps any SPLIT inside the content in the last part:
		// "TEXT_BEAN_SPLIT_5_BEAN_SPLIT_a_BEAN_SPLIT_b" gives time 5 and content "a_BEAN_SPLIT_b".
		// valueOf and parseLong throw on a malformed string.
		String[] parts = saved.split(SPLIT, 3);
		type = DataType.valueOf(parts[0]);
		time = Long.parseLong(parts[1]);
		content = parts[2];
	}

	public DataType getType() {
		return type;
	}

	public String getText() {
		return content;
	}

	public void setText(String text) {
		content = text;
	}

	public String getPhotoPath() {
		return content;
	}

	public String getRecordPath() {
		// For content "3000_CONTENT_SPLIT_/a.amr" this returns "/a.amr".
		return content.substring(content.indexOf(CONTENT_SPLIT) + CONTENT_SPLIT.length());
	}

	public String getPath() {
		return getRecordPath();
	}

	/** Length of a voice memo in milliseconds. */
	public long getDuration() {
		// For the same content this parses "3000", so the memo is 3 seconds long.
		return Long.parseLong(content.substring(0, content.indexOf(CONTENT_SPLIT)));
	}

	public CharSequence getTitle(Context context) {
		return formatTime(context);
	}

	public CharSequence formatTime(Context context) {
		return formatTime(context, time);
	}

	/**
	 * Date and time for display, e.g. "12/15 20:05".
	 */
	public static CharSequence formatTime(Context context, long time) {
		return DateFormat.format(DateFormat.is24HourFormat(context) ? "MM/dd kk:mm" : "MM/dd h:mm aa", time);
	}

	/**
	 * The photo, decoded to the panel size; a numeric content is a drawable id.
	 */
	public Bitmap loadBitmap(Context context) {
		// Content made only of digits is taken as a resource id, so a photo file path made only of
		// digits would be read as an id.
		if (content.matches("\\d+")) {
			return BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(content));
		}
		return BitmapLoader.getInstance().decodeFile(content, ScreenMetrics.width, ScreenMetrics.height);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DataBean)) {
			return false;
		}
		DataBean bean = (DataBean) o;
		return type == bean.type && time == bean.time && content.equals(bean.content);
	}

	@Override
	public int hashCode() {
		// Content is left out of the hash. Beans that are equal still hash equally, because equals
		// also compares type and time.
		return type.hashCode() * 31 + (int) time;
	}

	@Override
	public String toString() {
		return type.name() + SPLIT + time + SPLIT + content;
	}
}

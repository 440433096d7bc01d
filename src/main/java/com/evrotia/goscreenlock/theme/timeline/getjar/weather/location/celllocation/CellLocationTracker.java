/*
 * One static list, shared by the whole process, holds the lookup's towers; finish clears it while
 * holding the list's own monitor.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.celllocation;

import java.util.ArrayList;

/**
 * Holds the cell towers of the cell lookup in progress.
 */
final class CellLocationTracker {
	static final ArrayList<CellIDInfo> cells = new ArrayList<CellIDInfo>();

	private CellLocationTracker() {
	}

	/**
	 * Ends the lookup: its towers are dropped.
	 */
	static void finish() {
		synchronized (cells) {
			cells.clear();
		}
	}
}

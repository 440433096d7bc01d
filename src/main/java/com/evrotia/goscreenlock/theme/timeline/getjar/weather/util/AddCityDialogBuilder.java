/*
 * Fluent wrapper over AlertDialog.Builder that always uses the app icon and app name. prepare
 * creates the builder, so every other call needs it first, and each prepare starts a fresh dialog.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;

/**
 * Builds the add-city screens' message dialogs: prepare, then the message and buttons, then show.
 */
class AddCityDialogBuilder {
	final Context context;
	/**
	 * Null until prepare runs.
	 */
	AlertDialog.Builder builder;

	AddCityDialogBuilder(Context context) {
		this.context = context;
	}

	AddCityDialogBuilder prepare() {
		builder = new AlertDialog.Builder(context).setIcon(R.drawable.icon).setTitle(R.string.app_name);
		return this;
	}

	AddCityDialogBuilder setMessage(String message) {
		builder.setMessage(message);
		return this;
	}

	AddCityDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(textId, listener);
		return this;
	}

	AddCityDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
		// The negative button always shows the platform's Cancel text.
		builder.setNegativeButton(android.R.string.cancel, listener);
		return this;
	}

	void show() {
		builder.show();
	}
}

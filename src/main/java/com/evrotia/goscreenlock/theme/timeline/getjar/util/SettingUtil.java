/*
 * Keeps the timeline entries in the static dataBeans list and stores them as one string in the
 * private app file "setting". loadSettings rebuilds the list from that file by splitting on the
 * entry separator, and falls back to two default entries when nothing is read. saveSettings joins
 * each entry's toString with the same separator and passes the string to SaveSettingService in an
 * Intent extra. writeSettingFile writes a given string to the same file. Callers in this document
 * load first, insert at index 0 and then save, so the list runs newest first.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean.DataType;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 配置文件工具类
 */
public final class SettingUtil {
	/** 内容list */
	public static ArrayList<DataBean> dataBeans = new ArrayList<DataBean>();
	
	/**
	 * 读取配置信息，从文件中读取，如果文件中没有数据，则设置默认值
	 * 
	 * @param context 应用程序上下文
	 */
	public static void loadSettings(Context context) {
		// Clearing first means a repeated load replaces the list instead of appending, so callers
		// can safely reload before adding an entry.
		dataBeans.clear();

		String result = readSettingFile(context);
		// A missing or unreadable file gives "" from readSettingFile, which skips parsing and
		// falls through to the defaults.
		if (null != result && result.length() > 0) {
			String str[] = result.split("_SETTING_SPLIT_");
			if ( null != str && str.length > 0) {
		    	  for ( String string: str) {
		    		  // Leading or doubled separators produce empty pieces, which are skipped
		    		  // here.
		    		  if ( null != string && string.length() > 0) {
				    	  dataBeans.add(new DataBean(string));
		    		  }
		    	  }
			}
		}
		
		//如果dataBeans是空的则初始化默认数据
		if ( dataBeans.isEmpty() ) {
			// Both defaults are inserted at index 0, so the PHOTO entry ends up first and the TEXT
			// entry second.
			dataBeans.add(0, new DataBean(DataType.TEXT, System.currentTimeMillis(), context.getResources().getString(R.string.text_default)));
			dataBeans.add(0, new DataBean(DataType.PHOTO, System.currentTimeMillis(), "2130837598"));
		}
	}

	/**
	 * 保存配置信息
	 * 
	 * @param context
	 */
	public static void saveSettings(Context context) {
		// Every entry, the last included, is followed by the separator; loadSettings copes with
		// this because split drops trailing empty strings.
		StringBuffer sb = new StringBuffer();
		for ( DataBean bean : dataBeans) {
			sb.append( bean.toString() + "_SETTING_SPLIT_" );
		}
		
		String string = sb.toString();
		// This method writes nothing to disk itself; only the assembled string leaves it.
		Intent intent = new Intent(context, SaveSettingService.class);
		intent.putExtra("setting", string);
		context.startService(intent);

	}

	/**
	 * 向配置文件中写入数据
	 * 
	 * @param data
	 *            数据
	 */
	public final static void writeSettingFile(Context context, String data) {
		try {
			// Without an append flag, MODE_PRIVATE replaces the whole file, so data must be the
			// full serialized list.
			OutputStreamWriter out = new OutputStreamWriter(context
					.openFileOutput("setting", Context.MODE_PRIVATE));
			out.write(data);
			out.close();
		} catch (IOException e) {
			Log.e("SettingUtil", "File write failed: " + e.toString());
		}
	}

	/**
	 * 从配置文件中读取数据
	 * 
	 * @return 读出的数据流的string
	 */
	private static String readSettingFile(Context context) {
		String result = "";

		try {
			InputStream inputStream = context.openFileInput("setting");

			if (inputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				String str = "";
				StringBuilder builder = new StringBuilder();

				// readLine strips line breaks and the lines are joined with nothing between them,
				// so newlines inside entries do not survive a round trip.
				while ((str = bufferedReader.readLine()) != null) {
					builder.append(str);
				}

				inputStream.close();
				result = builder.toString();
			}
		} catch (FileNotFoundException e) {
			// A missing file, as on first run, is only logged, and "" is returned.
			Log.e("SettingUtil", "File not found: " + e.toString());
		} catch (IOException e) {
			Log.e("SettingUtil", "Can not read file: " + e.toString());
		}

		return result;
	}
}

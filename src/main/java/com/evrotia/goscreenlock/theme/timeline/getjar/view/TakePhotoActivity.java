/*
 * Takes a photo with the system camera and stores it as a PHOTO entry. onCreate fills
 * ScreenMetrics and picks a private .jpg path. When external storage is mounted, it also asks the
 * camera to write a full-size image to a temp file there. It then loads settings and launches the
 * camera with request code 1. onActivityResult uses the temp file scaled to the screen or, without
 * one, the thumbnail in the result extras, re-encodes it as JPEG at the private path and, if the
 * file is not empty, inserts and saves the entry. Every exit goes through finish, which broadcasts
 * LAUNCHER_LOCK.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.BitmapLoader;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean.DataType;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DisplayInfo;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.SettingUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照类 调用系统相机完成拍照，并保存照片
 */
public class TakePhotoActivity extends Activity {
	/**
	 * Final location of the stored photo in the app files directory, named by the time onCreate
	 * ran.
	 */
	private String photoPath = null;
	/**
	 * Stays null when no external storage is mounted or the temp file cannot be created; the
	 * returned thumbnail is then used instead.
	 */
	private String tempPhotoPath = null;

	/** 
     * 判断是否包含SDCard 
     *  
     * @return 是否包含SDCard     
     */ 
    private static boolean isSdCardMounted() { 
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); 
    } 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayInfo.init(getApplicationContext());
		ScreenMetrics.width = DisplayInfo.screenWidth;
		// Unlike NoteActivity and RootView, this does not subtract the status bar height.
		ScreenMetrics.height = DisplayInfo.screenHeight;
		ScreenMetrics.scaleX = ScreenMetrics.width / 720.0f;
		ScreenMetrics.scaleY = ScreenMetrics.height / 1280.0f;
		ScreenMetrics.touchSlop = ViewConfiguration.get(getApplicationContext()).getScaledTouchSlop();

		photoPath = getFilesDir() + File.separator + System.currentTimeMillis() + ".jpg";
		Intent cameraIntent = new Intent();
		cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);

		if ( isSdCardMounted() ) {
			try {
				// createTempFile puts a generated unique part between "photo" and ".jpg", so
				// repeated captures do not collide.
				File tempPhoto = File.createTempFile("photo", ".jpg", new File(isSdCardMounted() ? Environment.getExternalStorageDirectory().toString() : null));
				tempPhotoPath = tempPhoto.getAbsolutePath();
				// With EXTRA_OUTPUT the camera writes the full-size image to this file, and the
				// result intent may carry no bitmap.
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhoto));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Loading before the camera starts means onActivityResult inserts into a list read fresh
		// from the file.
		SettingUtil.loadSettings(getApplicationContext());
		try {
			// Any failure to start the camera, such as no app handling the capture action, shows a
			// toast and finishes.
			startActivityForResult(cameraIntent, 1);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), R.string.camare_error_tips, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Cancelled or failed captures save nothing but still finish.
		if ( reqCode == 1 && resultCode == RESULT_OK) {
			Bitmap bm = null;
			if ( isSdCardMounted() && null != tempPhotoPath ) {	//如果有sdcard
				// The image is decoded with the screen size as bounds, and the temp file is then
				// deleted whether or not decoding succeeded.
				bm = BitmapLoader.getInstance().decodeFile(tempPhotoPath, ScreenMetrics.width, ScreenMetrics.height);
				new File(tempPhotoPath).delete();
			} else {	//如果没有sdcard
				if ( null != data) {
					// Without EXTRA_OUTPUT the camera returns a small bitmap under the "data"
					// extra.
					bm = (Bitmap) data.getExtras().get("data");
				}
			}
			
			if ( null != bm ) {
				File file = new File(photoPath);
				try {
					file.createNewFile();

					// Opening through openFileOutput with MODE_PRIVATE gives the file private
					// permissions before it is written by path.
					openFileOutput(file.getName(), Context.MODE_PRIVATE).close();
					try {
						FileOutputStream out = new FileOutputStream(file);
						// Quality 100 gives the least JPEG compression loss when re-encoding.
						bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
						
						try {
							out.flush();
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// The length check means an entry is added only when JPEG data actually reached
				// the file.
				if ( file.length() > 0 ) {
					SettingUtil.dataBeans.add(0, new DataBean(DataType.PHOTO, System.currentTimeMillis(), photoPath));
					SettingUtil.saveSettings(getApplicationContext());
				}
			}
		}
		
		finish();
	}

	@Override
	public void finish() {
		// Sent on every exit, including a camera error, a cancel and a saved photo.
		Intent intent = new Intent("com.evrotia.intent.action.LAUNCHER_LOCK");
		sendBroadcast(intent);
		super.finish();
	}
}

/*
 * Drives the camera flash as a torch. turnOn opens the camera once, sets torch mode, attaches this
 * view's surface as the preview display, starts the preview and then reads back whether torch mode
 * took. turnOff switches the flash off, stops the preview and always releases the camera. The
 * camera field is the only state, and turnOff resets it to null, so a turnOn after turnOff opens
 * the camera again.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceView;

/**
 * Flashlight (type 13). The camera needs a preview surface to keep the torch lit, so this view is
 * hosted in SwitcherService's 1x1 window.
 */
@SuppressWarnings("deprecation")
public final class FlashTorchSurface extends SurfaceView {
	private Camera camera;

	public FlashTorchSurface(Context context) {
		super(context);
	}

	public boolean isFlashAvailable(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	/**
	 * @return true when the torch is lit
	 */
	public boolean turnOn() {
		try {
			if (camera == null) {
				// Camera.open returns null when there is no back-facing camera; getParameters then
				// throws, and the catch below handles it.
				camera = Camera.open();
			}
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			camera.setPreviewDisplay(getHolder());
			camera.startPreview();
			// The mode is read back, because setParameters can complete without the device keeping
			// torch mode.
			return Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
		} catch (Exception e) {
			e.printStackTrace();
			// Releases a camera opened in this call, so a failed attempt does not keep the camera
			// held.
			turnOff();
			return false;
		}
	}

	public void turnOff() {
		if (camera != null) {
			try {
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
				camera.stopPreview();
			} finally {
				camera.release();
				camera = null;
			}
		}
	}
}

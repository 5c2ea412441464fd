/*
 * Process-wide holder of the single open Camera used for square photos. Callers open a camera by
 * facing, start the preview on a surface, then take a picture; the JPEG callback rotates and crops
 * it and passes it to FileUtil.saveBitmap, which notifies its registered callback. mCamera,
 * isPreviewing and mFacing are shared state, guarded by synchronizing on this instance in the
 * open, preview, stop, capture and flash methods.
 */
package com.dorvatia.hezong.ffmpeg.takepic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 拍照用的相机(android.hardware.Camera): 打开、预览、拍照、闪光灯、前后切换。
 * 打开时先用前置摄像头(没有前置就用默认的); 拍好的照片裁成正方形交给 FileUtil.saveBitmap。
 */
public class CameraInterface {
	private static CameraInterface mCameraInterface;
	private Camera mCamera;
	private boolean isPreviewing = false;
	private float mPreviewRate = -1f;
	/** 当前摄像头的朝向 Camera.CameraInfo.CAMERA_FACING_BACK(0) / CAMERA_FACING_FRONT(1) */
	private int mFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

	public interface CamOpenOverCallback {
		void cameraHasOpened();
	}

	private CameraInterface() {
	}

	public static synchronized CameraInterface getInstance(Context context) {
		if (mCameraInterface == null) {
			mCameraInterface = new CameraInterface();
		}
		return mCameraInterface;
	}

	/**
	 * 打开前置摄像头
	 */
	public void doOpenCamera(CamOpenOverCallback callback) {
		// openFacing does nothing while a camera is open, so this keeps the current camera instead
		// of switching; the callback still fires.
		openFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
		if (callback != null) {
			callback.cameraHasOpened();
		}
	}

	/**
	 * 重新打开相机
	 * @param position 1 后置, 0 前置
	 */
	public void openCameraAgin(CamOpenOverCallback callback, int position) {
		// Stopping first clears mCamera so openFacing can open the requested facing.
		doStopCamera();
		// Any position other than 1 opens the front camera.
		openFacing(position == 1 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
		if (callback != null) {
			callback.cameraHasOpened();
		}
	}

	/**
	 * 当前摄像头的朝向, Camera.CameraInfo.CAMERA_FACING_BACK(0) 或 CAMERA_FACING_FRONT(1)
	 */
	public int getCameraPosition() {
		return mFacing;
	}

	private synchronized void openFacing(int facing) {
		if (mCamera != null) {
			return;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Takes the first camera with the requested facing, e.g. with back id 0 and front id 1,
		// FRONT opens id 1.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				mCamera = Camera.open(i);
				mFacing = facing;
				return;
			}
		}
		// 没有这个朝向的摄像头时用默认的(后置)
		mCamera = Camera.open();
		mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
	}

	/**
	 * 开始预览; 已经在预览时换到新的 holder 上重新开始
	 */
	public synchronized void doStartPreview(SurfaceHolder holder, float previewRate) {
		if (mCamera == null) {
			return;
		}
		// Stopping first lets the preview move to a new holder and keeps parameter changes off a
		// running preview.
		if (isPreviewing) {
			mCamera.stopPreview();
		}
		Camera.Parameters params = mCamera.getParameters();
		params.setPictureFormat(PixelFormat.JPEG);
		List<String> focusModes = params.getSupportedFocusModes();
		// Continuous picture focus is set only when listed, since setParameters rejects
		// unsupported values.
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		mCamera.setParameters(params);
		mCamera.setDisplayOrientation(90);
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mCamera.startPreview();
		isPreviewing = true;
		mPreviewRate = previewRate;
	}

	/**
	 * 停止预览并释放相机
	 */
	public synchronized void doStopCamera() {
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			isPreviewing = false;
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * 拍照; 照片在 mJpegPictureCallback 里保存
	 */
	public synchronized void doTakePicture() {
		if (isPreviewing && mCamera != null) {
			mCamera.takePicture(null, null, mJpegPictureCallback);
			// takePicture stops the preview, so the flag is cleared and further calls do nothing
			// until doStartPreview runs again.
			isPreviewing = false;
		}
	}

	/**
	 * 切换前后摄像头
	 * @param isFront true 前置, false 后置
	 */
	public void changeCamera(SurfaceHolder holder, boolean isFront, float previewRate) {
		doStopCamera();
		openFacing(isFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
		doStartPreview(holder, previewRate);
	}

	/** 打开闪光灯 */
	public void OpenLightOn() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	/** 关闭闪光灯 */
	public void CloseLightOff() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private synchronized void setFlashMode(String mode) {
		if (mCamera == null) {
			return;
		}
		Camera.Parameters params = mCamera.getParameters();
		List<String> modes = params.getSupportedFlashModes();
		// Devices that report no flash modes, or lack this one, are left unchanged.
		if (modes != null && modes.contains(mode)) {
			params.setFlashMode(mode);
			mCamera.setParameters(params);
		}
	}

	/**
	 * 照片转正(前置摄像头再左右镜像), 取中间的正方形保存
	 */
	private Camera.PictureCallback mJpegPictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (b == null) {
				return;
			}
			Matrix matrix = new Matrix();
			// The matrix is applied during the crop: front images are rotated 270 degrees then
			// mirrored, back images rotated 90.
			if (mFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				matrix.postRotate(270);
				matrix.postScale(-1, 1);
			} else {
				matrix.postRotate(90);
			}
			// Crops the centred square of the unrotated image: a 1920x1080 photo gives side 1080
			// taken from x 420, y 0, then the matrix turns it.
			int side = Math.min(b.getWidth(), b.getHeight());
			Bitmap square = Bitmap.createBitmap(b, (b.getWidth() - side) / 2, (b.getHeight() - side) / 2,
					side, side, matrix, true);
			FileUtil.saveBitmap(square);
		}
	};
}

/*
 * Full-screen camera screen that produces a square photo and hands its path to PicTagActivity. The
 * CameraInterface singleton owns the camera: onCreate opens it on a worker thread, cameraHasOpened
 * starts the preview, and the shutter, flash and switch buttons forward to it. A gallery pick
 * returns through onActivityResult to doPhoto, which crops the image to a top-left square and
 * saves it via FileUtil, whose CallBackIntent callback is intentStart. onPause and two broadcast
 * receivers set isBack and store the lens index in cameraPosition, and onResume reads both to
 * reopen the camera.
 */
package com.dorvatia.hezong.ffmpeg.takepic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.recording.PicTagActivity;

import java.io.File;
import java.io.IOException;

public class CameraActivity extends Activity implements CameraInterface.CamOpenOverCallback,FileUtil.CallBackIntent,View.OnClickListener, SurfaceHolder.Callback {
	private static final String TAG = "lumen";
	CameraInterface mCameraInterface;
	SurfaceView surfaceView = null;
	private SurfaceHolder surfaceHolder;
	private ImageButton camera_shutter;
	private RoundAngleImageView iv_local_pic;
	private Button recorder_flashlight;
	private RelativeLayout rl_touch_camera_activity_bootom;
	private RelativeLayout rl_touch_camera_activity_bootom_out;
	private ImageView camera_position;

	/**
	 * Stays -1 until initViewParams replaces it with DisplayUtil's screen rate; it is passed to
	 * every doStartPreview and changeCamera call.
	 */
	float previewRate = -1f;
	/**
	 * True while the lens in use at start is active; each camera_position tap flips it, and the
	 * flash button is shown only while it is false.
	 */
	private boolean isPreviewOn = true;
	boolean isFlashOn = false;   //是否闪光灯开启
	/**
	 * Holds 0 or 1; it is stored from CameraInterface whenever the screen is left and used by
	 * onResume to choose the lens to reopen.
	 */
	private int cameraPosition = 0;  //记录离开前拍照的摄像头方向
	private static final int ALBUM_REQUEST_CODE = 1; //选择相册中图片的识别标示

    /**
     * Starts as test.jpg in the external storage root and is sent as EXTRA_OUTPUT with the gallery
     * pick; doPhoto replaces it with the picked item's Uri.
     */
    private Uri imageUri;
    private FileUtil fileUtil;
    /**
     * Set by onPause and by both receivers; onResume reopens the camera only when it is true and
     * then clears it.
     */
    private boolean isBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both receivers are unregistered in onDestroy; each marks the screen as left so that
        // onResume reopens the camera.
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        registerReceiver(screenReceiver, new IntentFilter("android.intent.action.SCREEN_ON"));

        // Opening runs off the main thread; when it is done, CameraInterface calls back
        // cameraHasOpened, which starts the preview on the holder.
        Thread openThread = new Thread(){
            @Override
            public void run() {
                CameraInterface.getInstance(CameraActivity.this).doOpenCamera(CameraActivity.this);
            }
        };
        openThread.start();
        CameraInterface.getInstance(this).doStartPreview(surfaceHolder, previewRate);
        setContentView(R.layout.activity_camera);
        initUI();
        initViewParams();
        imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"test.jpg"));
        camera_shutter.setOnClickListener(this);
        iv_local_pic.setOnClickListener(this);
        recorder_flashlight.setOnClickListener(this);
        camera_position.setOnClickListener(this);
        fileUtil = new FileUtil();
        fileUtil.setCallBack(this);

    }

    @Override
	protected void onResume() { 
		super.onResume();
        // Reopens the camera only after the screen was left. The stored lens index is flipped
        // between 0 and 1 before openCameraAgin receives it, so a stored 0 is passed as 1.
        if(isBack) {
            Thread openThread = new Thread() {
                @Override
                public void run() {
                    if (cameraPosition == 0) {
                        cameraPosition = 1;
                    } else {
                        cameraPosition = 0;
                    }
                    CameraInterface.getInstance(CameraActivity.this).openCameraAgin(CameraActivity.this, cameraPosition);
                }
            };
            openThread.start();
            CameraInterface.getInstance(this).doStartPreview(surfaceHolder, previewRate);
            isBack = false;
        }
	}

    private void initUI()
    {
        surfaceView = (SurfaceView)findViewById(R.id.camera_surfaceview);
        camera_shutter = (ImageButton)findViewById(R.id.camera_shutter);
        rl_touch_camera_activity_bootom = (RelativeLayout) findViewById(R.id.rl_touch_camera_activity_bootom);
        rl_touch_camera_activity_bootom_out = (RelativeLayout) findViewById(R.id.rl_touch_camera_activity_bootom_out);
        iv_local_pic = (RoundAngleImageView) findViewById(R.id.iv_local_pic);
        recorder_flashlight = (Button) findViewById(R.id.recorder_flashlight);
        camera_position = (ImageView) findViewById(R.id.camera_position);
        ViewGroup.LayoutParams params = rl_touch_camera_activity_bootom_out
                .getLayoutParams();
        // The bottom panel takes the height left below a square of screen width, so the preview
        // area above it is square; on a 1080x1920 screen the panel is 1080 wide and 840 high.
        params.height = getScreenHeight() - getScreenWidth();
        params.width = getScreenWidth();
        rl_touch_camera_activity_bootom_out.setLayoutParams(params);
        // Hidden at start to match isPreviewOn starting as true.
        recorder_flashlight.setVisibility(View.GONE);
    }

	private void initViewParams(){
		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		Point p = DisplayUtil.getScreenMetrics(this);
		params.width = p.x;
		params.height = p.y;
		previewRate = DisplayUtil.getScreenRate(this); //默认全屏的比例预览
		surfaceView.setLayoutParams(params);

        String IMAGE_PROJECTION[] = {
                MediaStore.Images.Thumbnails._ID, // 0
                MediaStore.Images.Thumbnails.IMAGE_ID, // 1
                MediaStore.Images.Thumbnails.DATA, // 2
        };
        // Queries the external image thumbnails so getColumnData can show the first one on the
        // gallery button.
        Cursor cursor = CameraActivity.this.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null, null);
        getColumnData(cursor);
		
		// The holder is registered with this activity so that surfaceDestroyed can stop the
		// camera.
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(this);
	}

    /**
     * 取缩略图查询结果中的第一张图片,并添加到iv_local_pic上
     * @param cur
     */
    private void getColumnData(Cursor cur)
    {
        cur.moveToFirst();
        int idx_ImageId;
        int idx_ThumbData;
        // When the query has no rows, nothing is shown on the gallery button.
        if (cur.moveToFirst()) {
            idx_ImageId = cur.getColumnIndex(MediaStore.Images.Thumbnails._ID);
            idx_ImageId = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            idx_ThumbData = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            String path = null;
            Bitmap bmp = null;
            String[] projection = { MediaStore.Images.Media.DATA };
            int columnIndex = 0;
            cur.moveToFirst();
            // MediaStore.Images.Media.DATA names the same _data column as Thumbnails.DATA in the
            // projection, so this reads the thumbnail's file path.
            columnIndex = cur.getColumnIndex(projection[0]);
            path = cur.getString(columnIndex);

            bmp = BitmapFactory.decodeFile(path);
            if(bmp == null){
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    Uri uri = Uri.parse(path);
                    bmp = BitmapFactory.decodeFile(uri.getPath(), options);
                } catch (Exception e) {
                }
            }
            iv_local_pic.setImageBitmap(bmp);
            cur.close();
        }
    }

    @Override
	public void cameraHasOpened() {
		CameraInterface.getInstance(this).doStartPreview(surfaceHolder, previewRate);
	}

	@Override
	public void intentStart(String path) {
		Intent intent = new Intent(this, PicTagActivity.class);
		intent.putExtra("path",path);
		intent.putExtra("img_path", path);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_shutter:			
			CameraInterface.getInstance(this).doTakePicture();
			break;
            // Opens the gallery picker; the result arrives in onActivityResult under
            // ALBUM_REQUEST_CODE.
            case R.id.iv_local_pic:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                startActivityForResult(intent, ALBUM_REQUEST_CODE);
                break;
		case R.id.recorder_flashlight:
			// On a device without a flash the tap does nothing. Turning the light on sets the
			// close icon and turning it off sets the open icon, so the button shows the next
			// action.
			if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {
				if (isFlashOn) {
					isFlashOn = false;
					recorder_flashlight.setBackgroundResource(R.drawable.img_video_new_flashlight_open);
					CameraInterface.getInstance(this).CloseLightOff();
				
				} else {
					isFlashOn = true;
					recorder_flashlight.setBackgroundResource(R.drawable.img_video_new_flashlight_close);
					CameraInterface.getInstance(this).OpenLightOn();
				
				}
			}
			break;
		case R.id.camera_position:
			// isPreviewOn is flipped before changeCamera receives it; the flash button is visible
			// only after switching away from the starting lens.
			if (isPreviewOn) {
				isPreviewOn = false;
				recorder_flashlight.setVisibility(View.VISIBLE);
				
			} else {
				recorder_flashlight.setVisibility(View.GONE);
				isPreviewOn = true;
				
			}
			CameraInterface.getInstance(this).changeCamera(surfaceHolder,isPreviewOn,previewRate);
			break;
			
		default:break;
		}
	}

    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }
    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode){
            // A cancelled pick brings null data, which doPhoto skips.
            case ALBUM_REQUEST_CODE:
                doPhoto(data);
                break;
        }
    }
    private void doPhoto(Intent data) {
        if(data != null ){
            try {
                // FileUtil.getPath turns the picked content Uri into a file path; any exception,
                // including one from a failed decode in saveToSDCard, is printed and the screen
                // stays open.
                imageUri = data.getData();
                String path = FileUtil.getPath(this, imageUri);
                saveToSDCard(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	
    @Override  
    protected void onDestroy() {  
        super.onDestroy();
		// Pairs with the two registerReceiver calls in onCreate, so neither receiver outlives the
		// activity.
		unregisterReceiver(screenReceiver);
		unregisterReceiver(mHomeKeyEventReceiver);
    }


    /**
     * Crops a square from the top-left corner whose side is the shorter dimension: 3000x4000 keeps
     * the top 3000x3000 and 4000x3000 keeps the left 3000x3000; a square image takes the first
     * branch whole.
     */
    public void saveToSDCard(String path)  throws IOException {
        Bitmap b = BitmapFactory.decodeFile(path);
        int width = b.getWidth();
        int height = b.getHeight();
        if(width <= height){
            Bitmap bitmap = Bitmap.createBitmap(b, 0,0, b.getWidth(), b.getWidth());
            FileUtil.saveBitmap(bitmap);
        }else if(width >= height){
            Bitmap bitmap = Bitmap.createBitmap(b, 0,0, b.getHeight(), b.getHeight());
            FileUtil.saveBitmap(bitmap);
        }
    }

    @Override
	public void surfaceCreated(SurfaceHolder holder) {}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the camera whenever the preview surface goes away, such as when the activity is
		// hidden; onResume reopens it through the isBack path.
		CameraInterface.getInstance(this).doStopCamera();
	}

    /**
     * Listens for system-dialog close events. When the reason extra is homekey, the screen is
     * marked as left and the lens in use is stored for onResume; the recentapps reason changes
     * nothing.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";//home key
        String SYSTEM_HOME_KEY_LONG = "recentapps";//long home key

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //home key
                    isBack = true;
                    cameraPosition = CameraInterface.getInstance(CameraActivity.this).getCameraPosition();

                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //long press home key or activity switch
                }
            }
        }
    };

    /**
     * 此广播接收者类是屏幕点亮事件的广播监听
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the screen turns on, the lens is stored and the camera is stopped, so onResume
            // goes through the reopen path.
            if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) { // 判断是否屏幕点亮事件
                isBack = true;
                cameraPosition = CameraInterface.getInstance(CameraActivity.this).getCameraPosition();
                CameraInterface.getInstance(CameraActivity.this).doStopCamera();
            }
        }
    };



    @Override
    protected void onPause() {
        super.onPause();
        // Every pause marks the screen as left and records the lens, so the next onResume always
        // takes the reopen path.
        isBack = true;
        cameraPosition = CameraInterface.getInstance(this).getCameraPosition();

    }
}

/*
 * Has no layout of its own. As soon as views are set up it launches the system image picker, and
 * onActivityResult copies the chosen image into the cache directory as touxiang.jpg. On success
 * the file URI goes back in "imageUri"; every path, including cancel and failure, ends in
 * finish().
 */
package com.dorvatia.hezong.my;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Intent;
import android.view.View;

import com.dorvatia.hezong.framework.activity.BaseActivity;

/**
 * 选择头像: 打开相册选一张图片, 复制成本地文件后把 "file://"+路径 放在 extras 的 "imageUri"
 * 里返回给 ChangeInfoActivity (请求码 1). 取消或读取失败时不返回数据.
 */
public class TouxiangActivity extends BaseActivity {

	private static final int PICK_IMAGE = 1;

	@Override
	public void setContentLayout() {
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void dealLogicAfterInitView() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_IMAGE);
	}

	@Override
	public void onClickEvent(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// The fixed name means each pick overwrites the previous copy.
			File file = new File(getCacheDir(), "touxiang.jpg");
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int n;
				// read returns -1 at the end of the stream; the loop stops on that or on a
				// zero-length read.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				Intent result = new Intent();
				result.putExtra("imageUri", "file://" + file.getAbsolutePath());
				setResult(RESULT_OK, result);
			} catch (Exception e) {
				e.printStackTrace();
				showToast("读取图片失败");
			}
		}
		// Runs for every result, so this screen never stays open after the picker returns.
		finish();
	}
}

/*
 * Lets the user take a photo or pick one from the gallery, then writes it as a JPEG to the path
 * passed in the "KEY_Picture" extra. onClick starts the camera or picker, and onActivityResult
 * turns the returned data into a Bitmap. decode subsamples large gallery images while reading
 * them, and save scales the result so its longest side is at most MAX_SIZE. The activity finishes
 * with RESULT_OK only after the file is written; otherwise it stays open so the user can try
 * again.
 */
package com.atool.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.selmelio.order.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 拍照或从相册选图，缩放后写到 "KEY_Picture" 给出的路径
 */
public class SelectPictureActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Intent extra key holding the destination file path; the caller reads the image from that
	 * path, since the result Intent carries no data.
	 */
	private static final String KEY_Picture = "KEY_Picture";
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_SELECT = 2;
	/**
	 * 图片最长边
	 */
	private static final int MAX_SIZE = 480;

	/**
	 * Destination path read once in onCreate and used by save.
	 */
	private String mPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before setContentView inflates the layout, so it comes ahead of it
		// here.
		setTheme(R.style.ui_select_pic);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_select_picture);
		mPath = getIntent().getStringExtra(KEY_Picture);
		findViewById(R.id.btn_camera).setOnClickListener(this);
		findViewById(R.id.btn_select).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_camera:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
					REQUEST_CAMERA);
			break;
		case R.id.btn_select:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					REQUEST_SELECT);
			break;
		// Handles btn_cancel and any other clicked view: the activity closes with RESULT_CANCELED.
		default:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker leaves this activity open, so the user can choose again or
		// cancel.
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap bitmap = null;
		try {
			if (requestCode == REQUEST_CAMERA) {
				// 未指定输出文件时相机在 "data" 里返回缩略图
				bitmap = (Bitmap) data.getExtras().get("data");
			} else {
				bitmap = decode(data);
			}
		} catch (Exception e) {
		}
		// The empty result Intent only signals success; the picture itself is already at mPath.
		if (bitmap != null && save(bitmap)) {
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}

	/**
	 * 按 MAX_SIZE 采样解码所选图片
	 */
	private Bitmap decode(Intent data) throws Exception {
		// First pass reads only the bounds (outWidth/outHeight) without allocating pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(data.getData());
		BitmapFactory.decodeStream(in, null, options);
		// The stream is used up by the bounds pass, so it is opened again below for the real
		// decode.
		in.close();
		options.inSampleSize = 1;
		// Doubles the sample size until the longest side is at most 2 × MAX_SIZE (960); for
		// example, a 4000×3000 image goes 1→2→4→8, since 4000/4=1000 > 960 and 4000/8=500 ≤ 960,
		// and decodes to about 500×375.
		while (Math.max(options.outWidth, options.outHeight)
				/ options.inSampleSize > MAX_SIZE * 2) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		in = getContentResolver().openInputStream(data.getData());
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}

	/**
	 * 缩放到最长边不超过 MAX_SIZE，以 JPEG 写入 mPath
	 */
	private boolean save(Bitmap bitmap) {
		// Scales by longest side / MAX_SIZE while keeping the aspect ratio; for example, 500×375
		// has max 500 and becomes 500*480/500=480 by 375*480/500=360, while images already within
		// 480 are written as they are.
		int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (max > MAX_SIZE) {
			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()
					* MAX_SIZE / max, bitmap.getHeight() * MAX_SIZE / max,
					true);
		}
		try {
			File file = new File(mPath);
			// Creates any missing parent folders so FileOutputStream can create the file.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				// Quality 90 JPEG; the return value from compress decides success, and the stream
				// is closed either way.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			return false;
		}
	}
}

/*
 * Shows an image full screen, taken from the file path in the "imgUrl" extra and loaded with
 * Glide, or, when that extra is missing, read from picture.jpeg in Constants.APP_ROOT_DIR. If the
 * extra is present but empty, or the default file does not exist, it shows a toast and closes. An
 * optional "code" extra is shown as a caption, and tapping the image acts as the back button.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.Constants;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.utils.ImageUtil;
import cn.drasavia.pro.scanner_phone.view.PhotoView;

import com.bumptech.glide.Glide;

import java.io.File;

public class PreviewActivity extends BaseActivity {

	@BindView(R.id.photo_view)	PhotoView photoView;
	@BindView(R.id.tv_code)		TextView tvCode;
	private String imgUrl;

	@Override
	protected int getLayoutID() {
		return R.layout.activity_preview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onBackPressed is called directly, so any onBackPressed override in this class is
		// skipped.
		photoView.setOnClickListener(v -> super.onBackPressed());
		if (!getIntent().hasExtra("imgUrl")) {
			File file = new File(Constants.APP_ROOT_DIR, "picture.jpeg");
			if (!file.exists()) {
				JlbApp.mApp.toast("未找到图片资源");
				finish();
				return;
			}
			photoView.setImageDrawable(new BitmapDrawable(ImageUtil.getInstatce().getFileToBitmap(this,file.getAbsolutePath())));

		} else {
			imgUrl = getIntent().getStringExtra("imgUrl");

			if (TextUtils.isEmpty(imgUrl)) {
				JlbApp.mApp.toast("未找到图片资源");
				finish();
				return;
			}

			// imgUrl is treated as a local file path, not as a web address.
			Glide.with(this).load(new File(imgUrl)).into(photoView);
		}
		String code = getIntent().getStringExtra("code");
		if (!TextUtils.isEmpty(code)) {
			tvCode.setText(code);
			tvCode.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// The drawable is cleared before the base teardown, so the view no longer holds the
		// bitmap.
		photoView.setImageDrawable(null);
		super.onDestroy();
	}
}

/*
 * Shows a swipeable gallery of the image URLs passed in the "imgs" String[] extra, under a fixed
 * title with a back button that closes the screen. It also stores the display width and height in
 * public static fields when it is created.
 */
package com.beltebex.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltebex.Adapter.MyGalleryAdapter;
import com.beltebex.view.PicGallery;
import com.to_nearbyvi.app.ActivityManager;
import com.to_nearbyvi.app.BaseActivity;
import com.bravenix.R;

public class PicSeeActivity extends BaseActivity {
	private String[] ImageUrls;
	private ImageView iv_titleBack;
	private TextView tv_titleName;
	private PicGallery picGallery;
	private MyGalleryAdapter galleryAdapter;
	Matrix matrix = new Matrix();
	public static int screenWidth;
	public static int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getAppManager().addActivity(this);
		// The extra must hold a String[], or the cast fails; the array goes to the gallery adapter
		// unchanged.
		ImageUrls = (String[]) getIntent().getSerializableExtra("imgs");
		setContentView(R.layout.pic_see_layout);
		picGallery = (PicGallery) findViewById(R.id.pic_see_gallery);
		tv_titleName = (TextView) findViewById(R.id.tv_titleName);
		tv_titleName.setVisibility(View.VISIBLE);
		tv_titleName.setText("图片浏览");
		iv_titleBack = (ImageView) findViewById(R.id.iv_titleBack);
		picGallery.setVerticalFadingEdgeEnabled(false);
		picGallery.setHorizontalFadingEdgeEnabled(false);

		galleryAdapter = new MyGalleryAdapter(this, ImageUrls);
		picGallery.setAdapter(galleryAdapter);

		inintViews();

		iv_titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PicSeeActivity.this.finish();
			}
		});
	}

	/**
	 * Reads the display size each time the screen is created, so the static fields hold the values
	 * from the most recent start.
	 */
	private void inintViews() {
		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
	}

}

/*
 * Shows the poster from PosterActivity.posterBitmap, scaled to fit the screen width and the screen
 * height minus a 60dp margin. Each touch-down or drag samples the pixel under the finger into
 * pickedColor, and a swatch previews it. The done button hands pickedColor, with the unchanged way
 * and visiPosition extras, to the listener and finishes; back hands over 0 instead.
 * PosterActivity.posterBitmap must be set before this starts, since onCreate reads its size.
 */
package com.example.spc.postermaker.postermaker.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.postermaker.ads.AdManager;
import com.example.spc.postermaker.postermaker.utility.ImageUtils;

/**
 * Full-screen picker that shows the poster scaled to fit and lets the user take a colour by
 * touching it. The result goes to PosterActivity.instance through its ColorPickListener interface.
 */
public class PickColorImageActivity extends Activity {

	float touchX, touchY;

	ColorPickListener listener;

	/**
	 * Only a default: onCreate overwrites it with the "color" extra, which falls back to 0, not
	 * WHITE, when the extra is absent.
	 */
	int pickedColor = Color.WHITE;
	
	float availableWidth, availableHeight;
	
	/**
	 * way and visiPosition are read from the intent and returned to the listener exactly as they
	 * came; nothing here uses them otherwise.
	 */
	String way;
	
	int visiPosition = 0;

	int marginDp;
	
	Bitmap posterBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.dialog_color);
		
		if (MainActivity.adManager != null) {
			MainActivity.adManager.refresh();
		} else {
			MainActivity.adManager = new AdManager(PickColorImageActivity.this);
			MainActivity.adManager.initialize();
		}

		listener = PosterActivity.instance;
		way = getIntent().getStringExtra("way");
		visiPosition = getIntent().getIntExtra("visiPosition", 0);
		pickedColor = getIntent().getIntExtra("color", 0);
		
		
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		availableWidth = displayMetrics.widthPixels;
		
		marginDp = 60;
		// Width is the whole screen; the height given to the image leaves out 60dp, converted to
		// pixels.
		availableHeight = displayMetrics.heightPixels - ImageUtils.dpToPx(PickColorImageActivity.this, marginDp);
		
		final ImageView imgBase = (ImageView) findViewById(R.id.img_base);
		TextView txtHead = (TextView) findViewById(R.id.txt_head);
		
		
		posterBitmap = PosterActivity.posterBitmap;
		int[] newDimention = ImageUtils.getResizedDimensions(posterBitmap.getWidth(), posterBitmap.getHeight(), (int) availableWidth, (int) availableHeight);
		
		// Filtering is off, so each scaled pixel copies one source pixel and every sampled colour
		// is a colour really in the poster, not a blend of neighbours.
		final Bitmap scaledBitmap = Bitmap.createScaledBitmap(posterBitmap, newDimention[0], newDimention[1], false);
		
		// The view is sized to exactly the scaled bitmap, so touch coordinates in the view index
		// scaledBitmap pixels directly, with no mapping.
		imgBase.getLayoutParams().width = newDimention[0];
		imgBase.getLayoutParams().height = newDimention[1];
		imgBase.setImageBitmap(scaledBitmap);
		
		final ImageView imgColorPicked = (ImageView) findViewById(R.id.img_putcolor);
		imgColorPicked.setBackgroundColor(pickedColor);
		
		ImageView imgDone = (ImageView) findViewById(R.id.img_done);
		ImageView imgBack = (ImageView) findViewById(R.id.img_back);
		
		

		imgBase.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionId = event.getAction();
				switch (actionId) {
				case MotionEvent.ACTION_DOWN:
					touchX = event.getX();
					touchY = event.getY();

					try {
						// getPixel throws IllegalArgumentException outside 0..width-1 or
						// 0..height-1. A drag past the edge then keeps the last valid colour,
						// the one the swatch shows.
						pickedColor = scaledBitmap.getPixel((int) touchX,  (int) touchY);
						imgColorPicked.setBackgroundColor(pickedColor);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}

					break;
				// Dragging samples the same way, so the swatch follows the finger.
				case MotionEvent.ACTION_MOVE:
					touchX = event.getX();
					touchY = event.getY();
					try {
						pickedColor = scaledBitmap.getPixel((int) touchX,  (int) touchY);
						imgColorPicked.setBackgroundColor(pickedColor);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}

					break;

				default:
					break;
				}
				// Returning true for every event, ACTION_DOWN included, keeps the following
				// ACTION_MOVE events coming to this listener.
				return true;
			}
		});
		
		
		imgDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				listener.onColorPicked(pickedColor, way, visiPosition);
				finish();
				
			}
		});
		
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancelling reports 0 rather than the colour picked so far; this runs both for the system
		// back key and for the back image.
		listener.onColorPicked(0, way, visiPosition);
		finish();
	}
	
}

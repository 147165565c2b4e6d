/*
 * Image view whose height tracks its width: ImageView measures first, then both measured
 * dimensions are overwritten with the width measure spec.
 */
package com.example.spc.postermaker.postermaker.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomSquareImageView extends ImageView {

	public CustomSquareImageView(Context context) {
		super(context);
	}

	public CustomSquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Snap to width
		setMeasuredDimension( widthMeasureSpec, widthMeasureSpec  );
	}
}

/*
 * TextView whose text is painted with a two-colour linear gradient running diagonally from the
 * top-left corner to the bottom-right corner. The gradient is rebuilt from the view's current
 * width and height after each layout that changes its bounds.
 */
package com.example.spc.postermaker;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.designing.postermaker.flyer.designer.bannermaker.R;

public class GradientTextView extends TextView
{
	public GradientTextView(final Context context)
	{
		super(context);
	}

	public GradientTextView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GradientTextView(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		// Only changed bounds need a new shader; otherwise the existing gradient still matches the
		// current size.
		if (changed)
		{
			final float x1 = 0;
			final float x2 = getWidth();
			final float y1 = 0;
			final float y2 = getHeight();

			//you can manage more colors as per your logic
			final Shader shader = new LinearGradient(x1, y1, x2, y2, ContextCompat.getColor(getContext(),R.color.gradient1), ContextCompat.getColor(getContext(),R.color.gradient2), Shader.TileMode.CLAMP);
			// Setting the shader on the text paint makes each glyph take its colour from the
			// gradient; CLAMP keeps the end colours beyond the corners.
			getPaint().setShader(shader);
		}
	}
}

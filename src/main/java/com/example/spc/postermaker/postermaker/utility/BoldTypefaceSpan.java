/*
 * Text span that puts a given typeface and fake bold on the paint, and makes the same change for
 * measuring and for drawing, so the space laid out matches the glyphs drawn.
 */
package com.example.spc.postermaker.postermaker.utility;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class BoldTypefaceSpan extends MetricAffectingSpan {

	private final Typeface typeface;

	public BoldTypefaceSpan(Typeface typeface) {
		this.typeface = typeface;
	}

	@Override
	public void updateMeasureState(TextPaint p) {
		applyBoldTypeface(p);
	}

	@Override 
	public void updateDrawState(TextPaint tp) {
		applyBoldTypeface(tp);
	}

	private void applyBoldTypeface(Paint p) {
		p.setFakeBoldText(true);
		p.setTypeface(typeface);
	}
}

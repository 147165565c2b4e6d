/*
 * Robolectric tests with native graphics that measure and lay out each custom view directly and
 * inspect the Paint or measured size it ends up with. No activity is built; the views are created
 * from the application context. The span test applies one span to two fresh TextPaints to check
 * that the measuring and drawing paths change the paint the same way.
 */
package com.example.spc.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.example.spc.postermaker.postermaker.utility.BoldTypefaceSpan;
import com.example.spc.postermaker.postermaker.utility.CustomSquareFrameLayout;
import com.example.spc.postermaker.postermaker.utility.CustomSquareImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The custom views draw a gradient, stay square and make a span bold. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomViewsTest {

    /**
     * Application context from Robolectric, enough to inflate nothing and construct views
     * directly.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gradientTextViewPaintsAGradientOnceLaidOut() {
        GradientTextView view = new GradientTextView(context);
        view.setText("Poster");
        // No shader is set before layout, so the gradient depends on the view having a size.
        assertNull(view.getPaint().getShader());
        // Exact 300x80 specs give the view a known size, after which layout must have installed a
        // LinearGradient.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 80);
        assertTrue(view.getPaint().getShader() instanceof LinearGradient);
    }

    @Test
    public void squareViewsTakeTheirWidthAsHeight() {
        View[] views = {new CustomSquareImageView(context), new CustomSquareFrameLayout(context)};
        for (View view : views) {
            // The height spec allows at most 90, yet both views must report 240, so they size
            // their height from the measured width rather than from the height constraint.
            view.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.AT_MOST));
            assertEquals(240, view.getMeasuredWidth());
            assertEquals(240, view.getMeasuredHeight());
        }
    }

    @Test
    public void boldTypefaceSpanMakesMeasuringAndDrawingBold() {
        BoldTypefaceSpan span = new BoldTypefaceSpan(Typeface.SERIF);
        TextPaint measure = new TextPaint();
        TextPaint draw = new TextPaint();
        // Both hooks are called because measuring and drawing use separate paints; each must come
        // out with fake bold on and a typeface set.
        span.updateMeasureState(measure);
        span.updateDrawState(draw);
        for (TextPaint paint : new TextPaint[]{measure, draw}) {
            assertTrue(paint.isFakeBoldText());
            assertNotNull(paint.getTypeface());
        }
    }
}

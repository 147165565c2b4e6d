/*
 * Builds AutoResizeTextView at a fixed size and checks the text size it settles on after layout.
 * Each box starts at size 400 with a minimum of 10, so the result shows how far the view shrank;
 * one view is then given new text to check that the size can grow again.
 */
package com.example.spc.postermaker.logic.textmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoResizeTextViewTest {

    /**
     * Fresh view per call, laid out at exactly w x h so the fitting runs during layout.
     */
    static AutoResizeTextView box(String text, int w, int h) {
        AutoResizeTextView v = new AutoResizeTextView(RuntimeEnvironment.getApplication());
        v.setText(text);
        v.setTextSize(400);
        v.setMinTextSize(10);
        v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        return v;
    }

    @Test
    public void textShrinksToTheLargestSizeThatFitsButNotBelowTheMinimum() {
        AutoResizeTextView v = box("Summer sale", 300, 100);
        float size = v.getTextSize();
        assertTrue(size < 100 && size > 20);
        // The longest word must fit the 300 px width at the chosen size.
        assertTrue(v.getPaint().measureText("Summer") <= 300);
        // Sixty more pixels of height must allow a strictly larger size, so the fit is not a fixed
        // fallback.
        assertTrue(box("Summer sale", 300, 100 + 60).getTextSize() > size);

        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 300; i++) many.append("word ");
        // 300 words (1500 characters) cannot fit 100x40 at any allowed size, so the result is the
        // minimum, exactly 10.
        assertEquals(10f, box(many.toString(), 100, 40).getTextSize(), 0);

        v.setText("S");
        // Shorter text must raise the size again, so resizing reruns on a text change and can
        // grow, not only shrink.
        assertTrue(v.getTextSize() > size);
    }
}

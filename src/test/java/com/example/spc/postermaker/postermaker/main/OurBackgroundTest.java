/*
 * Opens OurBackground, lays its grid out by hand at 480x800 so rows bind, taps the second item,
 * and follows the flow. CropActivity is started for a result with value 'images', and a RESULT_OK
 * from it starts PosterActivity with ratio 'cropImg'. The crop screen itself never runs: its
 * static result is set directly and cleared at the end so other tests do not see it.
 */
package com.example.spc.postermaker.postermaker.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.designing.postermaker.flyer.designer.bannermaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/** The built-in backgrounds grid, a tap crops that drawable and opens the poster. */
@RunWith(RobolectricTestRunner.class)
public class OurBackgroundTest {

    @Test
    public void tappedBackgroundIsCroppedThenOpensThePoster() throws Exception {
        OurBackground screen = Robolectric.buildActivity(OurBackground.class).setup().get();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.background_recycler);
        // Explicit measure and layout make the RecyclerView create rows; the next check needs
        // every item bound, so the child count must equal the item count.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        int shown = grid.getAdapter().getItemCount();
        assertTrue(shown > 1);
        assertEquals(shown, grid.getChildCount());

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        final ShadowActivity shadow = shadowOf(screen);
        // The crop does not start at once after the tap, so the test polls through
        // PosterCatActivityTest.waitFor until a started-for-result intent is queued.
        PosterCatActivityTest.waitFor("the crop screen", new Callable<Boolean>() {
            public Boolean call() {
                return shadow.peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals("images", crop.intent.getStringExtra("value"));
        // The tapped drawable's bitmap is left in OurBackground.selectedBitmap, the source
        // CropActivity reads for 'images'.
        Bitmap picked = OurBackground.selectedBitmap;
        assertNotNull(picked);

        CropActivity.resultBitmap = picked;
        // Handing the recorded request back with RESULT_OK runs the screen's result handling,
        // which queues the next start.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult poster = shadow.getNextStartedActivityForResult();
        assertEquals(PosterActivity.class.getName(), poster.intent.getComponent().getClassName());
        assertEquals("cropImg", poster.intent.getStringExtra("ratio"));
        CropActivity.resultBitmap = null;
    }
}

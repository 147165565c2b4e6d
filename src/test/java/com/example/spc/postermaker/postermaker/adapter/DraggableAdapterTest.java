/*
 * Builds DraggableAdapter over two layers, an image sticker and a text layer, binds one row for
 * each and checks what each row shows. It then clicks each row's lock icon and sends drag gestures
 * to the layer views themselves, so the icon's state must reach the layer's own touch handling.
 * Both rows share one parent and view type 0.
 */
package com.example.spc.postermaker.postermaker.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.logic.demo.view.DemoLockableView;
import com.example.spc.postermaker.logic.textmodule.TextInfo;
import com.example.spc.postermaker.logic.textmodule.TextLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The editor's layer list: each layer's row, and the lock icon that stops a layer's drag. */
@RunWith(RobolectricTestRunner.class)
public class DraggableAdapterTest {

    /**
     * One-step drag: down at (10, 10), one move by dx along x, then up, all with no meta state.
     */
    static void drag(View v, float dx) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
    }

    static int res(ImageView v) {
        // Robolectric's shadow records which resource id the drawable was created from, letting
        // the test tell icons apart.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsShowEachLayerAndTheLockIconStopsItsDrag() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DemoLockableView sticker = new DemoLockableView(activity);
        ((ImageView) sticker.getChildAt(1)).setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        // An exact 200x200 layout gives the sticker a size, and its position starts at 0.
        sticker.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        sticker.layout(0, 0, 200, 200);
        TextInfo info = new TextInfo();
        info.setText("Big sale");
        TextLayer text = new TextLayer(activity, info);
        ArrayList<Pair<Long, View>> layers = new ArrayList<>();
        // The Long in each pair becomes the adapter's item id.
        layers.add(new Pair<Long, View>(1L, sticker));
        layers.add(new Pair<Long, View>(2L, text));
        DraggableAdapter adapter = new DraggableAdapter(activity, layers, R.layout.layer_item, R.id.image1, true);
        FrameLayout parent = new FrameLayout(activity);

        DraggableAdapter.DraggableViewHolder stickerRow = adapter.createDraggableHolder(parent, 0);
        adapter.onBindViewHolder(stickerRow, 0);
        Bitmap preview = ((BitmapDrawable) stickerRow.image.getDrawable()).getBitmap();
        // The preview is 200x100: not the sticker's 200x200 box and not the raw 100x50 bitmap.
        assertEquals("200x100", preview.getWidth() + "x" + preview.getHeight());
        // A new layer starts unlocked.
        assertEquals(R.drawable.ic_unlock, res(stickerRow.lockIcon));

        DraggableAdapter.DraggableViewHolder textRow = adapter.createDraggableHolder(parent, 0);
        adapter.onBindViewHolder(textRow, 1);
        assertEquals("Big sale", textRow.autoText.getText().toString());
        // Text rows show their text and the trans drawable in the image slot.
        assertEquals(R.drawable.trans, res(textRow.image));
        assertEquals(2L, adapter.getItemId(1));

        stickerRow.lockIcon.performClick();
        // One click switches the icon to locked, and the following drag must leave X at 0.
        assertEquals(R.drawable.ic_lock, res(stickerRow.lockIcon));
        drag(sticker, 50);
        assertEquals(0f, sticker.getX(), 0);
        // A second click unlocks, so the same 50 px drag now moves the view.
        stickerRow.lockIcon.performClick();
        drag(sticker, 50);
        assertEquals(50f, sticker.getX(), 0);

        textRow.lockIcon.performClick();
        // Locking a text layer clears its public unlocked flag.
        assertTrue(!text.unlocked);
        drag(text, 40);
        assertEquals(0f, text.getX(), 0);
        textRow.lockIcon.performClick();
        drag(text, 40);
        // After an unlocked drag, both the view's X and the TextInfo's stored x read 40, so
        // dragging writes the position back to the TextInfo.
        assertEquals("40.0 40", text.getX() + " " + info.getPositionX());
    }
}

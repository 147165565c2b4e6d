/*
 * Checks that PosterCateListActivity, started with a cat_id extra, fetches that category's posters
 * from a PosterServer and shows them with loaded images in a two-column grid. grid() does all the
 * setup and waiting and hands the RecyclerView to the test.
 */
package com.example.spc.postermaker.postermaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.postermaker.utility.AppSettings;
import com.example.spc.postermaker.server.PosterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PosterCateListActivityTest {

    RecyclerView grid(int catId) throws Exception {
        AppSettings.baseUrl = PosterServer.start(0);
        // cat_id chooses which category the activity asks the server for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterCateListActivity.class).putExtra("cat_id", catId);
        RecyclerView grid = (RecyclerView) Robolectric.buildActivity(PosterCateListActivity.class, intent).setup().get().findViewById(R.id.se_recycler);
        // Polls up to 250 rounds of 20 ms until the adapter exists, every item is attached as a
        // child and the first item's kenBurnsView has a drawable, since both the list and its
        // images load asynchronously; a timeout returns without failing and leaves the asserts to
        // catch it.
        for (int i = 0; i < 250 && (grid.getAdapter() == null || grid.getChildCount() < grid.getAdapter().getItemCount()
                || (grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0).findViewById(R.id.kenBurnsView)).getDrawable() == null)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return grid;
    }

    @Test
    public void showsTheCategorysItemsInTwoColumns() throws Exception {
        // Category 1 is expected to hold two posters, laid out in two spans.
        RecyclerView grid = grid(1);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(((ImageView) grid.getChildAt(0).findViewById(R.id.kenBurnsView)).getDrawable() != null);
    }
}

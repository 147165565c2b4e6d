/*
 * Drives PosterCatActivity in Robolectric against a PosterServer whose URL is written into
 * AppSettings.baseUrl before the activity is built, so every test starts from the three loaded
 * groups. sections() reads the group rows back as one compact string, and showsSections compares
 * it by polling through waitFor because the data arrives asynchronously. opensPoster then checks
 * the intent that a thumbnail click starts. The tall w480dp-h2000dp screen lets all three group
 * rows be laid out at once, which matters because sections() and row() only see attached
 * RecyclerView children.
 */
package com.example.spc.postermaker.postermaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.postermaker.utility.AppSettings;
import com.example.spc.postermaker.server.PosterServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class PosterCatActivityTest {
    PosterCatActivity activity;

    @Before
    public void startOnServer() throws Exception {
        // The URL is set before buildActivity so the activity's requests reach this server, and
        // the setup then waits for the full BIRTHDAY:3 SALE:2 PARTY:1 listing so each test begins
        // from it.
        AppSettings.baseUrl = PosterServer.start(0);
        activity = Robolectric.buildActivity(PosterCatActivity.class).setup().get();
        showsSections("BIRTHDAY:3 SALE:2 PARTY:1");
    }

    /**
     * Polls up to 250 rounds, each draining the main looper and sleeping 20 ms (about 5 s plus the
     * time the checks take), so results posted from background threads reach the views; the final
     * assert re-evaluates done, so a timeout fails with the given message.
     */
    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(what, done.call());
    }

    /** Each shown group row as TITLE:number of posters, or TITLE:hidden for an empty group. */
    String sections() {
        // Only attached rows are read, so a row laid out off screen would be missing from the
        // string; with two rows the result looks like "BIRTHDAY:2 SALE:1".
        RecyclerView groups = (RecyclerView) activity.findViewById(R.id.recycler);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < groups.getChildCount(); i++) {
            View row = groups.getChildAt(i);
            RecyclerView inner = (RecyclerView) row.findViewById(R.id.recyclerView);
            // A row whose ll_item is not VISIBLE is reported as hidden, otherwise by its inner
            // adapter's item count; every entry is prefixed with a space, which trim() removes
            // from the first one.
            s.append(' ').append(((TextView) row.findViewById(R.id.snapTextView)).getText()).append(':')
                    .append(row.findViewById(R.id.ll_item).getVisibility() == View.VISIBLE ? "" + inner.getAdapter().getItemCount() : "hidden");
        }
        return s.toString().trim();
    }

    void showsSections(final String expected) throws Exception {
        // The failure message is built once before polling, so on a timeout it shows the sections
        // as they were when waiting began.
        waitFor(expected + " but " + sections(), new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(sections());
            }
        });
    }

    /**
     * Inner poster list of the i-th attached group row; getChildAt returns null, and the call
     * throws, when fewer rows are attached.
     */
    RecyclerView row(int i) {
        return (RecyclerView) ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(i).findViewById(R.id.recyclerView);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Consumes the next started intent, so consecutive calls check consecutive starts;
     * loadUserFrame is looked up with default true, so the assertion also fails when the extra is
     * absent.
     */
    void opensPoster(int posId, int catId) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(posId, intent.getIntExtra("pos_id", 0));
        assertEquals(catId, intent.getIntExtra("cat_id", 0));
        assertFalse(intent.getBooleanExtra("loadUserFrame", true));
        assertEquals("MY_TEMP", intent.getStringExtra("Temp_Type"));
    }

    @Test
    public void templatesFromTheServer() throws Exception {
        // Opening the category selector fills rv_cat_list, which is expected to hold three
        // categories with Sale second.
        click(R.id.iv_cat_sel);
        final RecyclerView cats = (RecyclerView) activity.findViewById(R.id.rv_cat_list);
        waitFor("three categories", new Callable<Boolean>() {
            public Boolean call() {
                return cats.getChildCount() == 3;
            }
        });
        assertEquals("Sale", ((TextView) cats.getChildAt(1)).getText().toString());
        cats.getChildAt(1).performClick();
        // the old groups leave at once: no see-more of theirs reaches the emptied list
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler)).getChildCount());
        showsSections("SALE:2");
        // After the ratio selector opens, cv_image1 narrows SALE from 2 posters to 1.
        click(R.id.iv_ratio_sel);
        click(R.id.cv_image1);
        showsSections("SALE:1");
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.seeMoreTextView).performClick();
        // The see-more click shows a dialog whose rv_sub_list grid lists the group's posters; the
        // looper is idled before counting so the grid lays out its single item.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = (RecyclerView) dialog.findViewById(R.id.rv_sub_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getChildCount());
        // Choosing the item dismisses the dialog and starts PosterActivity for poster 202 in
        // category 2.
        grid.getChildAt(0).findViewById(R.id.cv_image).performClick();
        assertFalse(dialog.isShowing());
        opensPoster(202, 2);
    }

    @Test
    public void ratioCardsFilterEveryGroupAndAllResets() throws Exception {
        // cv_image2 and cv_image1 are ratio cards; under cv_image1 PARTY has no poster, so its row
        // remains but is hidden.
        click(R.id.cv_image2);
        showsSections("BIRTHDAY:1 SALE:1 PARTY:1");
        click(R.id.cv_image1);
        showsSections("BIRTHDAY:2 SALE:1 PARTY:hidden");
        // filterByCategory("1") leaves only BIRTHDAY and keeps the ratio filter (2, not 3);
        // cv_cat_all brings every group back still ratio-filtered, and only cv_image_all restores
        // the full counts.
        activity.filterByCategory("1");
        showsSections("BIRTHDAY:2");
        click(R.id.cv_cat_all);
        showsSections("BIRTHDAY:2 SALE:1 PARTY:hidden");
        click(R.id.cv_image_all);
        showsSections("BIRTHDAY:3 SALE:2 PARTY:1");
    }

    @Test
    public void eachGroupOpensItsOwnPosters() throws Exception {
        // row(2) is PARTY, and its first thumbnail opens poster 301 of category 3.
        row(2).getChildAt(0).findViewById(R.id.imageView).performClick();
        opensPoster(301, 3);
    }
}

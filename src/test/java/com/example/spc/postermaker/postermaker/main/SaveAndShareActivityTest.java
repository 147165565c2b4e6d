/*
 * Tests SaveAndShareActivity, started with an image path in "uri" and "save" in "way": it shows
 * the image, sends it to share targets, goes home, asks for a rating on back, swaps in a poster
 * without watermark after a rewarded video, and closes when no image is given. start() writes a
 * 40×30 PNG to the cache dir and launches the activity on it. click() performs a click and returns
 * the intent it started, or null. tearDown clears the static PosterActivity.posterBitmap and
 * MainActivity.adManager so they do not leak between tests.
 */
package com.example.spc.postermaker.postermaker.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.designing.postermaker.flyer.designer.bannermaker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The share screen after a save. */
@RunWith(RobolectricTestRunner.class)
public class SaveAndShareActivityTest {

    /**
     * Absolute path of the PNG written by the latest start(), compared with the shared uri and
     * with the rewritten file.
     */
    String path;

    SaveAndShareActivity start() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        FileOutputStream out = new FileOutputStream(f);
        // The 40 px width is what the first test reads back from the shown bitmap to prove this
        // file is displayed.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        path = f.getAbsolutePath();
        Intent in = new Intent().putExtra("uri", path).putExtra("way", "save");
        return Robolectric.buildActivity(SaveAndShareActivity.class, in).setup().get();
    }

    Bitmap shown(SaveAndShareActivity a) {
        // Requires share_img's drawable to be a BitmapDrawable; any other drawable type would
        // throw ClassCastException.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.share_img)).getDrawable()).getBitmap();
    }

    Intent click(SaveAndShareActivity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each click's start is read exactly once.
        return shadowOf(a).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        PosterActivity.posterBitmap = null;
        MainActivity.adManager = null;
    }

    @Test
    public void showsTheSavedFileAndSharesIt() throws Exception {
        SaveAndShareActivity a = start();
        assertEquals(40, shown(a).getWidth());
        // The share intent targets one app package and carries the file as EXTRA_STREAM, whose
        // path equals the saved path.
        Intent sent = click(a, R.id.iv_whatsapp);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(path, ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // iv_more opens a chooser, iv_more_app a VIEW intent, and iv_home starts MainActivity with
        // ToHome=true and finishes this screen.
        assertEquals(Intent.ACTION_CHOOSER, click(a, R.id.iv_more).getAction());
        assertEquals(Intent.ACTION_VIEW, click(a, R.id.iv_more_app).getAction());
        Intent home = click(a, R.id.iv_home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("ToHome", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingAppGivesToast() throws Exception {
        SaveAndShareActivity a = start();
        // checkActivities(true) makes starting an intent fail when no installed activity can
        // handle it, so the iv_facebook click starts nothing and a toast is shown instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(a, R.id.iv_facebook));
        assertEquals("Facebook doesn't installed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksForRatingUntilRated() throws Exception {
        SaveAndShareActivity a = start();
        // On the first instance, button1 of the rating dialog just finishes; on a second instance
        // button2 opens a VIEW intent and stays open, after which back finishes at once without a
        // new dialog, as the same dialog is still the latest.
        a.findViewById(R.id.iv_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(a.isFinishing());
        a = start();
        a.findViewById(R.id.iv_back).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.button2).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.iv_back).performClick();
        assertSame(rating, ShadowDialog.getLatestDialog());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rewardedVideoShowsThePosterWithoutWatermark() throws Exception {
        SaveAndShareActivity a = start();
        // The poster bitmap must be set before the video is confirmed; watch_video then puts it
        // into share_img and rewrites the file at path, which sameAs compares pixel by pixel.
        PosterActivity.posterBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        a.findViewById(R.id.remove_watermark).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.watch_video).performClick();
        assertSame(PosterActivity.posterBitmap, shown(a));
        // the shared file is the poster without its watermark too
        assertTrue(PosterActivity.posterBitmap.sameAs(BitmapFactory.decodeFile(path)));
    }

    @Test
    public void noImageClosesWithToast() {
        // Both no extras and an empty uri make the activity finish during setup with the same
        // toast; ShadowToast is reset per case so the previous case's toast cannot satisfy the
        // check.
        for (Intent in : new Intent[]{new Intent(), new Intent().putExtra("uri", "").putExtra("way", "save")}) {
            ShadowToast.reset();
            assertTrue(Robolectric.buildActivity(SaveAndShareActivity.class, in).setup().get().isFinishing());
            assertEquals("Please pick an image", ShadowToast.getTextOfLatestToast());
        }
    }
}

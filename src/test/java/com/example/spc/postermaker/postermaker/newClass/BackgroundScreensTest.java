/*
 * Covers both background pickers: SelectBGActivity starts PosterActivity itself, while
 * SelectOtherBGActivity returns its choice as a result to its caller. Colour and ratio choices go
 * straight to the poster or the result. Every image, whether from a row, a see-more dialog, a
 * pager page, the gallery or the camera, is loaded into a static bitmap, sent to CropActivity and,
 * once the crop returns, handed to PosterActivity; cropThenPoster checks that whole chain. reset()
 * clears the three static bitmaps before each test because they outlive the activities.
 */
package com.example.spc.postermaker.postermaker.newClass;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.postermaker.main.CropActivity;
import com.example.spc.postermaker.postermaker.main.PosterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/** A new poster's background (SelectBGActivity), a changed one (SelectOtherBGActivity). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundScreensTest {

    @Before
    public void reset() {
        SelectBGActivity.selectedBitmap = null;
        SelectOtherBGActivity.pickedBitmap = null;
        CropActivity.resultBitmap = null;
    }

    static View item(RecyclerView rv, int position) {
        // Idling the main looper first applies pending adapter updates; if the holder is still
        // unbound, the list is measured and laid out at a fixed 480×800 so RecyclerView binds the
        // items that fit. A position beyond that area stays null and the return throws
        // NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 800);
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static RecyclerView dialogList() {
        // The list of the most recently shown dialog, used for both the colour palette and the
        // see-more dialogs.
        return (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_sub_list);
    }

    /** Clicks a thumbnail, waits for Glide, checks the crop request, then returns a crop. */
    static void cropThenPoster(Activity a, View thumbnail, int cropActivity) throws Exception {
        ShadowActivity shadow = shadowOf(a);
        thumbnail.performClick();
        ShadowActivity.IntentForResult crop = null;
        // The full image loads off the main thread, so the crop request appears only after several
        // looper idles; if none appears within 200 rounds of 20 ms, crop stays null and the next
        // line throws.
        for (int i = 0; i < 200 && crop == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            crop = shadow.getNextStartedActivityForResult();
        }
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop request carries value "image", the caller's cropactivity number and request
        // code 4.
        assertEquals("image", crop.intent.getStringExtra("value"));
        assertEquals(cropActivity, crop.intent.getIntExtra("cropactivity", 0));
        assertEquals(4, crop.requestCode);
        // The cropActivity argument picks which static holds the loaded image: 1 for
        // SelectOtherBGActivity.pickedBitmap, any other value for SelectBGActivity.selectedBitmap.
        Bitmap picked = cropActivity == 1 ? SelectOtherBGActivity.pickedBitmap : SelectBGActivity.selectedBitmap;
        assertNotNull(picked);
        // resultBitmap is filled before RESULT_OK is delivered so the result handler finds a crop
        // and starts PosterActivity with request code 1123, ratio cropImg and loadUserFrame true;
        // it is cleared afterwards so the next call starts empty.
        CropActivity.resultBitmap = picked;
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult poster = shadow.getNextStartedActivityForResult();
        assertEquals(PosterActivity.class.getName(), poster.intent.getComponent().getClassName());
        assertEquals(1123, poster.requestCode);
        assertEquals("cropImg", poster.intent.getStringExtra("ratio"));
        assertTrue(poster.intent.getBooleanExtra("loadUserFrame", false));
        CropActivity.resultBitmap = null;
    }

    /**
     * Clicks a view and asserts that the next started activity is PosterActivity, returning its
     * intent for further checks.
     */
    Intent clickForPoster(Activity a, int id) {
        a.findViewById(id).performClick();
        Intent poster = shadowOf(a).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), poster.getComponent().getClassName());
        return poster;
    }

    @Test
    public void paletteColourPreviewsFiveCropsAndRatioButtonsOpenThePoster() {
        SelectBGActivity a = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        // Palette position 2 is #32CD32, and choosing it fills five previews that fit each ratio
        // into a 300 px box: 1:1, 16:9, 9:16, 4:3 and 3:4, e.g. 16:9 gives 300×168 since 300·9/16
        // = 168.75 is truncated, and 4:3 gives 300×225.
        a.findViewById(R.id.ll_color).performClick();
        item(dialogList(), 2).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.image_container).getVisibility());
        int[] ids = {R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5};
        int[][] sizes = {{300, 300}, {300, 168}, {168, 300}, {300, 225}, {225, 300}};
        for (int i = 0; i < 5; i++) {
            Bitmap crop = ((BitmapDrawable) ((ImageView) a.findViewById(ids[i])).getDrawable()).getBitmap();
            assertArrayEquals(sizes[i], new int[]{crop.getWidth(), crop.getHeight()});
            assertEquals(Color.parseColor("#32CD32"), crop.getPixel(0, 0));
        }
        // Picking the 16:9 preview starts the poster with that ratio and the palette hex and hides
        // the preview container.
        Intent poster = clickForPoster(a, R.id.image2);
        assertEquals("16:9", poster.getStringExtra("ratio"));
        assertEquals("#32CD32", poster.getStringExtra("hex"));
        assertEquals(View.GONE, a.findViewById(R.id.image_container).getVisibility());

        // the custom colour picker starts at the chosen colour; OK sends it as "#" + its hex
        a.findViewById(R.id.ll_color).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custem).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker's hex includes the alpha byte and is lower-case, so the same colour comes
        // back as #ff32cd32 rather than #32CD32.
        assertEquals("#ff32cd32", clickForPoster(a, R.id.image1).getStringExtra("hex"));

        // image6 asks for a custom size, and 1080×1920 reduces to 9:16 through getRatio.
        a.findViewById(R.id.image6).performClick();
        Dialog size = ShadowDialog.getLatestDialog();
        ((EditText) size.findViewById(R.id.edit_width)).setText("1080");
        ((EditText) size.findViewById(R.id.edit_hieght)).setText("1920");
        size.findViewById(R.id.btn_conti).performClick();
        assertEquals("9:16", shadowOf(a).getNextStartedActivity().getStringExtra("ratio"));
        // an empty or zero side opens no poster; the user is told
        for (String width : new String[]{"", "0"}) {
            a.findViewById(R.id.image6).performClick();
            size = ShadowDialog.getLatestDialog();
            ((EditText) size.findViewById(R.id.edit_width)).setText(width);
            ((EditText) size.findViewById(R.id.edit_hieght)).setText("1920");
            // The toast is reset so the error checked belongs to this attempt.
            ShadowToast.reset();
            size.findViewById(R.id.btn_conti).performClick();
            assertNull(shadowOf(a).getNextStartedActivity());
            assertEquals(a.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void rowSeeMorePagerAndGalleryImagesGoThroughCropToThePoster() throws Exception {
        SelectBGActivity a = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        // Row 1's first thumbnail; SelectBGActivity sends cropactivity 2 for every image.
        View row = item((RecyclerView) a.findViewById(R.id.recyclerView), 1);
        cropThenPoster(a, item((RecyclerView) row.findViewById(R.id.recyclerView), 0).findViewById(R.id.iv_image), 2);
        // the image_url, not the thumbnail, is cropped: abstract_4 is 300 px and #6A1B9A
        assertEquals(300, SelectBGActivity.selectedBitmap.getWidth());
        assertEquals(Color.parseColor("#6A1B9A"), SelectBGActivity.selectedBitmap.getPixel(0, 0));

        // Row 1's see-more dialog lists three images, and the third goes through the same crop
        // chain.
        row.findViewById(R.id.seeMoreTextView).performClick();
        assertEquals(3, dialogList().getAdapter().getItemCount());
        cropThenPoster(a, item(dialogList(), 2).findViewById(R.id.iv_image), 2);

        // The first pager fragment holds its own image list; its second image is cropped the same
        // way.
        Fragment page = a.getSupportFragmentManager().getFragments().get(0);
        cropThenPoster(a, item((RecyclerView) page.getView().findViewById(R.id.rv_sub_list), 1).findViewById(R.id.iv_image), 2);

        // The gallery request uses request code 9072.
        a.findViewById(R.id.ll_gallary).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(9072, gallery.requestCode);
        Uri uri = Uri.parse("content://media/external/images/1");
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The supplier returns a fresh stream on each call, so the picked uri can be opened more
        // than once while the image is decoded.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The gallery result alone starts the crop, so clicking a new detached View does nothing
        // and cropThenPoster only collects the request already made.
        cropThenPoster(a, new View(a), 2);
    }

    @Test
    public void pagerPreviousAndNextStopAtTheEnds() {
        SelectBGActivity a = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        // previousPage on page 0 stays at 0, and two nextPage calls from page 1 stop at the last
        // page, 2.
        a.previousPage();
        assertEquals(0, pager.getCurrentItem());
        // The first fragment's iv_next button moves forward like nextPage.
        a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        a.nextPage();
        a.nextPage();
        assertEquals(2, pager.getCurrentItem());
        a.previousPage();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void getRatioReducesByGcdAndScalesLargeParts() {
        SelectBGActivity a = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        // gcd(1080, 1920) is 120, so 1080:1920 reduces to 9:16, and swapping the sides gives 16:9.
        assertEquals(120, a.gcd(1080, 1920));
        assertEquals("9:16", a.getRatio(1080, 1920));
        assertEquals("16:9", a.getRatio(1920, 1080));
        // 683:384 has a part over 20, so both parts are divided by 100
        assertEquals("6:3", a.getRatio(1366, 768));
        // a part under 100 is not divided, so none becomes 0
        assertEquals("101:99", a.getRatio(101, 99));
    }

    @Test
    public void cropToRatioCutsTheCentreOrReturnsTheSameBitmap() {
        SelectBGActivity a = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        // A 400×200 red bitmap with one blue pixel at x=100: a 1:1 centre crop is 200 wide
        // starting at (400−200)/2 = 100, so that pixel lands at (0,0); 4:1 keeps the width and
        // cuts the height to 100; 2:1 already matches, so the very same object is returned.
        Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        wide.setPixel(100, 0, Color.BLUE);
        Bitmap square = a.cropToRatio(wide, 1, 1);
        assertArrayEquals(new int[]{200, 200}, new int[]{square.getWidth(), square.getHeight()});
        assertEquals(Color.BLUE, square.getPixel(0, 0));
        Bitmap flat = a.cropToRatio(wide, 4, 1);
        assertArrayEquals(new int[]{400, 100}, new int[]{flat.getWidth(), flat.getHeight()});
        assertSame(wide, a.cropToRatio(wide, 2, 1));
    }

    @Test
    public void ratioAndPaletteReturnTheBackgroundAndImagesGoThroughCrop() throws Exception {
        // The caller's ratio, 4:3, is what SelectOtherBGActivity keeps unless a ratio card
        // replaces it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectOtherBGActivity.class).putExtra("ratio", "4:3");
        SelectOtherBGActivity a = Robolectric.buildActivity(SelectOtherBGActivity.class, start).setup().get();
        // A ratio card finishes with RESULT_OK instead of starting a poster, returning ratio 16:9,
        // position 0, an empty profile, colour #4682B4 and loadUserFrame true.
        a.findViewById(R.id.image2).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("16:9", result.getStringExtra("ratio"));
        assertEquals(0, result.getIntExtra("position", -1));
        assertEquals("", result.getStringExtra("profile"));
        assertEquals("#4682B4", result.getStringExtra("color"));
        assertTrue(result.getBooleanExtra("loadUserFrame", false));

        // A palette colour keeps the starting ratio 4:3 and returns the colour of position 5,
        // #FDF5E6.
        a = Robolectric.buildActivity(SelectOtherBGActivity.class, start).setup().get();
        a.findViewById(R.id.ll_color).performClick();
        item(dialogList(), 5).performClick();
        assertTrue(a.isFinishing());
        result = shadowOf(a).getResultIntent();
        assertEquals("4:3", result.getStringExtra("ratio"));
        assertEquals("#FDF5E6", result.getStringExtra("color"));

        a = Robolectric.buildActivity(SelectOtherBGActivity.class, start).setup().get();
        // Row 2's see-more dialog; its second image is cropped with cropactivity 1, and that
        // image's pixel at (0,0) is #616161.
        View row = item((RecyclerView) a.findViewById(R.id.recyclerView), 2);
        row.findViewById(R.id.seeMoreTextView).performClick();
        cropThenPoster(a, item(dialogList(), 1).findViewById(R.id.iv_image), 1);
        assertEquals(Color.parseColor("#616161"), SelectOtherBGActivity.pickedBitmap.getPixel(0, 0));

        // the camera writes its photo to the file the intent names
        SelectOtherBGActivity.pickedBitmap = null;
        // The camera request (code 9062) names an output uri; writing a 120×90 PNG there before
        // RESULT_OK lets the activity load it and start the crop.
        a.findViewById(R.id.ll_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(9062, camera.requestCode);
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.intent.getParcelableExtra("output")).getPath())) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropThenPoster(a, new View(a), 1);
        // a crop the user backs out of opens no poster
        shadowOf(a).receiveResult(new Intent(a, CropActivity.class), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}

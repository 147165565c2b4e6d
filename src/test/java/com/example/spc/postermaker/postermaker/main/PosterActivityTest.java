/*
 * Drives PosterActivity, the poster editor, under Robolectric on the default 320x470 screen. The
 * tests open it from each kind of intent, add stickers and text through its panels, restack and
 * lock layers, and save and reopen posters. Helpers find views by id or by position and send raw
 * touches, and idle() advances the main looper so posted work such as layout and list binding is
 * done before the next check. Several app classes pass bitmaps through static fields, which the
 * tests set or read directly instead of running the calling screen.
 */
package com.example.spc.postermaker.postermaker.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.logic.demo.view.DemoLockableView;
import com.example.spc.postermaker.logic.textmodule.TextLayer;
import com.example.spc.postermaker.postermaker.database.PosterDatabase;
import com.example.spc.postermaker.postermaker.newClass.MyPosterActivity;
import com.example.spc.postermaker.postermaker.newClass.SelectOtherBGActivity;
import com.example.spc.postermaker.postermaker.utility.AppSettings;
import com.example.spc.postermaker.server.PosterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The editor and its parts on the default 320x470 screen: the frame may use 320x350. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterActivityTest {
    /**
     * open replaces both fields, so a test that opens a second editor must keep its own reference
     * to return to the first.
     */
    PosterActivity a;
    ActivityController<PosterActivity> controller;

    static Intent editor() {
        return new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class);
    }

    PosterActivity open(Intent intent) {
        controller = Robolectric.buildActivity(PosterActivity.class, intent).setup();
        a = controller.get();
        idle();
        return a;
    }

    /**
     * These are the extras for a new blank poster: a 'w:h' ratio, a hex background colour, and
     * loadUserFrame true.
     */
    PosterActivity open(String ratio, String hex) {
        return open(editor().putExtra("ratio", ratio).putExtra("position", 0).putExtra("profile", "").putExtra("hex", hex).putExtra("loadUserFrame", true));
    }

    /**
     * Three 20 ms steps of the main looper's clock, so delayed posts run as well as queued ones.
     */
    static void idle() {
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A horizontal drag of dx starting at (5, 5) in the view's own coordinates: down, one move,
     * then up.
     */
    static void drag(View v, float dx) {
        touch(v, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, MotionEvent.ACTION_MOVE, 5 + dx, 5);
        touch(v, MotionEvent.ACTION_UP, 5 + dx, 5);
    }

    RecyclerView list(int id) {
        return (RecyclerView) a.findViewById(id);
    }

    // ImageAdapter and ImageBgAdapter give their list the id of a row's view type: found by place
    RecyclerView grid(View panel) {
        return (RecyclerView) ((ViewGroup) panel).getChildAt(2);
    }

    /**
     * Taps the row's centre through the RecyclerView's own touch handling rather than calling
     * performClick on the row. The row's x and y are relative to the RecyclerView, which matches
     * the coordinates its events use.
     */
    static void tapRow(RecyclerView rv, int position) {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        touch(rv, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns the frame size as 'WxH', so a failing check shows both numbers.
     */
    String frame() {
        RelativeLayout f = a.posterFrame;
        return f.getWidth() + "x" + f.getHeight();
    }

    View layer(int i) {
        return a.posterFrame.getChildAt(i);
    }

    /**
     * The cast holds only while the background is a plain colour.
     */
    int bgColor() {
        return ((ColorDrawable) a.backgroundImage.getBackground()).getColor();
    }

    /**
     * Opens the sticker panel, picks a category in the type list, and taps an image in the grid;
     * the new sticker is the frame's last child.
     */
    DemoLockableView addSticker(int category, int image) {
        click(R.id.lay_sticker);
        list(R.id.rv_sticker_type).findViewHolderForAdapterPosition(category).itemView.performClick();
        idle();
        tapRow(grid(a.stickerPanel), image);
        return (DemoLockableView) layer(a.posterFrame.getChildCount() - 1);
    }

    /**
     * A sticker's image is the ImageView at child 1 of its DemoLockableView.
     */
    static Bitmap image(View sticker) {
        return ((BitmapDrawable) ((ImageView) ((DemoLockableView) sticker).getChildAt(1)).getDrawable()).getBitmap();
    }

    TextLayer addText() {
        click(R.id.lay_text);
        click(R.id.btn_add_text);
        return (TextLayer) layer(a.posterFrame.getChildCount() - 1);
    }

    @Test
    public void ratioAndHexGiveThatFrameAndColour() {
        open("16:9", "#4682B4");
        // 16:9 fills the 320 width, so the height is 320 * 9 / 16 = 180.
        assertEquals("320x180", frame());
        assertEquals(0xFF4682B4, bgColor());
        // SelectBGActivity's own colour comes as 8 digits with alpha; a tall ratio fills the height
        open("9:16", "#80ff0000");
        // 9:16 is bound by the 350 height, so the width is 350 * 9 / 16 = 196.9, shown as 197.
        assertEquals("197x350", frame());
        assertEquals(0x80FF0000, bgColor());
    }

    @Test
    public void cropImgShowsTheCropAtItsRatio() {
        CropActivity.resultBitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        open(editor().putExtra("ratio", "cropImg").putExtra("loadUserFrame", true));
        // 400x200 is 2:1, so the frame is 320x160; assertSame shows the crop bitmap itself is
        // displayed, not a copy.
        assertEquals("320x160", frame());
        assertSame(CropActivity.resultBitmap, ((BitmapDrawable) a.backgroundImage.getDrawable()).getBitmap());
    }

    @Test
    public void serverTemplateBecomesTheBackground() throws Exception {
        // Template 201 of category 2 loads off the main thread; the loop idles and sleeps up to
        // 250 times 20 ms, about 5 s, until backgroundBitmap is set.
        AppSettings.baseUrl = PosterServer.start(0);
        open(editor().putExtra("pos_id", 201).putExtra("cat_id", 2).putExtra("loadUserFrame", false).putExtra("Temp_Type", "MY_TEMP"));
        for (int i = 0; i < 250 && a.backgroundBitmap == null; i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertEquals("360x480", a.backgroundBitmap.getWidth() + "x" + a.backgroundBitmap.getHeight());
        // The 360x480 template is 3:4 and bound by the height: 350 * 3 / 4 = 262.5, shown as 263.
        assertEquals("263x350", frame());
    }

    @Test
    public void backgroundChoiceComesBackToTheFrame() {
        open("16:9", "#000000");
        click(R.id.lay_background);
        // The background button starts SelectOtherBGActivity for a result and passes the current
        // ratio; running that screen and feeding its result intent back covers the full round
        // trip.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("16:9", started.getStringExtra("ratio"));
        SelectOtherBGActivity other = Robolectric.buildActivity(SelectOtherBGActivity.class, started).setup().get();
        other.findViewById(R.id.image1).performClick();
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, shadowOf(other).getResultIntent());
        idle();
        // The result from image1 gives a 1:1 frame and that colour, so the frame becomes 320x320.
        assertEquals("320x320", frame());
        assertEquals(0xFF4682B4, bgColor());
    }

    @Test
    public void categoryShowsItsStickersATapAddsOneThatMovesUnlessLocked() {
        open("1:1", "#FFFFFF");
        // the grid opens on the category that the type list shows selected
        assertEquals(R.drawable.offer_1, a.stickerIds[0]);
        // Category 1, image 2: the grid then holds that category's 3 stickers, and the new layer
        // shows sale_3.
        DemoLockableView sticker = addSticker(1, 2);
        assertEquals(3, grid(a.stickerPanel).getAdapter().getItemCount());
        assertEquals(R.drawable.sale_3, shadowOf(((ImageView) sticker.getChildAt(1)).getDrawable()).getCreatedFromResId());
        drag(sticker, 30);
        // An unlocked sticker follows the finger, so a 30 px drag moves its x from 0 to 30.
        assertEquals(30f, sticker.getX(), 0);
        // the header strip's categories fill the same grid
        list(R.id.rv_sticker_header).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(R.drawable.birthday_1, a.stickerIds[0]);
    }

    @Test
    public void aCroppedStickerIsScaledAndShownInTheEditorTheUserIsBackIn() {
        open("1:1", "#FFFFFF");
        ActivityController<PosterActivity> first = controller;
        DemoLockableView sticker = addSticker(0, 0);
        // an image background opens a second editor on top; the user closes it and is back here
        first.pause();
        open("1:1", "#000000");
        controller.pause().stop().destroy();
        first.resume();
        a = first.get();
        // The crop button puts the sticker's current bitmap in PosterActivity.stickerBitmap and
        // starts the crop with value 'sticker'. After CropActivityTwo's done, the same sticker
        // shows croppedBitmap, which shows that the result reached the editor that was paused and
        // resumed.
        click(R.id.btn_crop_sticker);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("sticker", crop.getStringExtra("value"));
        assertSame(image(sticker), PosterActivity.stickerBitmap);
        Robolectric.buildActivity(CropActivityTwo.class, crop).setup().get().findViewById(R.id.done).performClick();
        assertEquals(320, CropActivityTwo.croppedBitmap.getWidth());
        assertSame(CropActivityTwo.croppedBitmap, image(sticker));
    }

    @Test
    public void textIsAddedRetypedGivenFontBackgroundAndPickedColour() {
        open("1:1", "#FF0000");
        TextLayer text = addText();
        ((EditText) a.findViewById(R.id.et_text)).setText("Big Sale");
        // Typing into et_text updates both the layer's TextInfo and the TextView at child 2.
        assertEquals("Big Sale", text.getTextInfo().getText());
        assertEquals("Big Sale", ((android.widget.TextView) text.getChildAt(2)).getText().toString());
        GridView fonts = (GridView) a.findViewById(R.id.font_grid);
        // performItemClick with a null view is enough to choose font 1.
        fonts.performItemClick(null, 1, 0);
        assertEquals(a.fonts[1], text.getTextInfo().getFontName());
        assertNotEquals(Typeface.DEFAULT, ((android.widget.TextView) text.getChildAt(2)).getTypeface());
        // Background row 2 is txt_bg_3, because the names count from 1.
        tapRow(grid(a.textPanel), 2);
        assertEquals("txt_bg_3", text.getTextInfo().getBackgroundName());
        assertEquals(R.drawable.txt_bg_3, shadowOf(((ImageView) text.getChildAt(0)).getDrawable()).getCreatedFromResId());

        click(R.id.btn_text_color);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals("text", pick.getStringExtra("way"));
        assertEquals(1, pick.getIntExtra("visiPosition", -1));
        PickColorImageActivity picker = Robolectric.buildActivity(PickColorImageActivity.class, pick).setup().get();
        // a drag past the edge keeps the app running and the last colour picked inside
        touch(picker.findViewById(R.id.img_base), MotionEvent.ACTION_DOWN, 500, -40);
        touch(picker.findViewById(R.id.img_base), MotionEvent.ACTION_MOVE, 300, 300);
        touch(picker.findViewById(R.id.img_base), MotionEvent.ACTION_MOVE, 500, -40);
        picker.findViewById(R.id.img_done).performClick();
        // The last point inside the image is (300, 300); the colour there, red, becomes the text
        // colour on done.
        assertEquals(Color.RED, text.getTextInfo().getColor());
        // back from the picker hands 0: the colour stays
        Robolectric.buildActivity(PickColorImageActivity.class, pick).setup().get().onBackPressed();
        assertEquals(Color.RED, ((android.widget.TextView) text.getChildAt(2)).getCurrentTextColor());
    }

    @Test
    public void layerListRestacksByDragAndLocks() {
        open("1:1", "#FFFFFF");
        View first = addSticker(0, 0), second = addSticker(0, 1);
        TextLayer text = addText();
        click(R.id.lay_layers);
        RecyclerView rows = list(R.id.rv_layers);
        // Three layers give three rows, all laid out.
        assertEquals(3, rows.getChildCount());
        // drag the first row below the last: the first layer goes on top
        View row = rows.getChildAt(0);
        // The down touch gives the drag its start point, and then the ItemTouchHelper, the list's
        // first item decoration, starts the drag by hand. Moves of 0.4 row heights each, idled in
        // between, carry the row down in small steps.
        touch(rows, MotionEvent.ACTION_DOWN, 50, row.getHeight() / 2f);
        ((ItemTouchHelper) rows.getItemDecorationAt(0)).startDrag(rows.getChildViewHolder(row));
        for (int y = 1; y <= 6; y++) {
            touch(rows, MotionEvent.ACTION_MOVE, 50, row.getHeight() * (0.5f + y * 0.4f));
            idle();
        }
        touch(rows, MotionEvent.ACTION_UP, 50, row.getHeight() * 2.9f);
        idle();
        // Frame child 0 is not a layer, so the layers sit at 1..3 from bottom to top; after the
        // move, the first sticker is on top.
        assertArrayEquals(new View[]{second, text, first}, new View[]{layer(1), layer(2), layer(3)});
        // a.layers keeps the same order, and index 2, the top, holds the first sticker as its
        // second value.
        assertSame(first, a.layers.get(2).second);

        // Row 1 is the text layer; its lock button flips unlocked, and a locked layer ignores
        // drags until it is unlocked again.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_lock).performClick();
        assertFalse(text.unlocked);
        drag(text, 40);
        assertEquals(0f, text.getX(), 0);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_lock).performClick();
        drag(text, 40);
        assertEquals(40f, text.getX(), 0);
    }

    @Test
    public void saveWritesTheWatermarkedFileUnlessRemovedAndOpensShare() {
        open("1:1", "#000000");
        // Save writes the poster file and starts SaveAndShareActivity with the file path in 'uri'
        // and way 'poster'.
        click(R.id.btn_save);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("poster", share.getStringExtra("way"));
        Bitmap file = BitmapFactory.decodeFile(share.getStringExtra("uri"));
        // posterBitmap is the plain render, black at (310, 310); the file differs from it while
        // the watermark is drawn.
        assertEquals(Color.BLACK, PosterActivity.posterBitmap.getPixel(310, 310));
        assertFalse(file.sameAs(PosterActivity.posterBitmap));
        // With removeWatermark set, the saved file equals posterBitmap exactly.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("removeWatermark", true).commit();
        click(R.id.btn_save);
        file = BitmapFactory.decodeFile(shadowOf(a).getNextStartedActivity().getStringExtra("uri"));
        assertTrue(file.sameAs(PosterActivity.posterBitmap));
    }

    @Test
    @Config(instrumentedPackages = "com.example.spc.postermaker.postermaker.main") // the clock stands still between looper steps
    public void myPostersListsReopensAndDeletesSavedPosters() {
        // Saves a 4:3 poster with a moved sticker, moved text and a second sticker, then a plain
        // 1:1 poster. USER lists newest first, so the 4:3 poster is at index 1.
        open("4:3", "#336699");
        drag(addSticker(3, 1), 25);
        TextLayer text = addText();
        ((EditText) a.findViewById(R.id.et_text)).setText("Hello");
        drag(text, 60);
        addSticker(0, 0);
        click(R.id.btn_save);
        open("1:1", "#FF0000");
        click(R.id.btn_save);

        MyPosterActivity mine = Robolectric.buildActivity(MyPosterActivity.class).setup().get();
        RecyclerView posters = (RecyclerView) mine.findViewById(R.id.se_recycler);
        idle();
        assertEquals(2, posters.getAdapter().getItemCount());
        int first = PosterDatabase.getInstance(mine).getTemplates("USER").get(1).getId();
        posters.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap's intent reopens the editor: the frame is 320x240 for 4:3, and the colour, layer
        // positions and text are all restored.
        open(shadowOf(mine).getNextStartedActivity());
        assertEquals("320x240", frame());
        assertEquals(0xFF336699, bgColor());
        assertEquals(4, a.posterFrame.getChildCount());
        assertEquals(25f, layer(1).getX(), 0);
        assertEquals("Hello", ((TextLayer) layer(2)).getTextInfo().getText());
        assertEquals(60f, layer(2).getX(), 0);
        assertEquals(3, a.layers.size());
        // each sticker comes back with its own image
        assertFalse(image(layer(1)).sameAs(image(layer(3))));

        // A long press on the newest poster opens a confirm dialog; btn_yes removes it from both
        // the list and the database, leaving only the first poster.
        posters.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle();
        assertEquals(1, posters.getAdapter().getItemCount());
        assertEquals(1, PosterDatabase.getInstance(mine).getTemplates("USER").size());
        assertEquals(first, PosterDatabase.getInstance(mine).getTemplates("USER").get(0).getId());
    }
}

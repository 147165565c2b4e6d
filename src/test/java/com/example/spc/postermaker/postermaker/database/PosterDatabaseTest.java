/*
 * Writes poster templates through the PosterDatabase singleton on the Robolectric application and
 * reads them back. The tests cover listing by type, deleting by id, and a full round trip of one
 * text layer and one sticker layer. Ids are compared with the values saveTemplate returned rather
 * than with fixed numbers.
 */
package com.example.spc.postermaker.postermaker.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.spc.postermaker.logic.textmodule.TextInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PosterDatabaseTest {

    /**
     * Builds a template of the given type with fixed fields, one TextInfo carrying the given text
     * and one sticker layer, saves it, and returns the id saveTemplate gives back; the id passed
     * to the constructor is 0.
     */
    static int save(String type, String text) {
        PosterTemplate t = new PosterTemplate(0, type, "3:4", "#ff0000", "/bg.png", "/thumb.png");
        TextInfo info = new TextInfo();
        info.setText(text);
        info.setFontName("fonts/a.ttf");
        info.setBackgroundName("txtbg_1");
        info.setPositionX(12);
        info.setPositionY(34);
        info.setWidth(200);
        info.setHeight(80);
        info.setZIndex(1);
        t.getTextLayers().add(info);
        t.getStickerLayers().add(new PosterTemplate.StickerLayer("/s.png", 5.5f, 6.5f, 90, 70, 30f, 0));
        return PosterDatabase.getInstance(RuntimeEnvironment.getApplication()).saveTemplate(t);
    }

    /**
     * Collects the ids of one type in the order getTemplates returns them, so a test can compare
     * the whole order as one string.
     */
    static ArrayList<Integer> ids(String type) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (PosterTemplate t : PosterDatabase.getInstance(RuntimeEnvironment.getApplication()).getTemplates(type)) {
            ids.add(t.getId());
        }
        return ids;
    }

    @Test
    public void templatesOfOneTypeNewestFirst_deleteByIdKeepsTheOthers() {
        PosterDatabase db = PosterDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The MY_TEMP template is saved between USER ones to show that it stays out of the USER
        // list and survives the delete.
        int a = save("USER", "a"), other = save("MY_TEMP", "x"), b = save("USER", "b"), c = save("USER", "c");
        // Newest first: c, the last one saved, leads.
        assertEquals("[" + c + ", " + b + ", " + a + "]", ids("USER").toString());
        db.deleteTemplate(b);
        assertEquals("[" + c + ", " + a + "]", ids("USER").toString());
        assertEquals("[" + other + "]", ids("MY_TEMP").toString());
        // A deleted id reads back as null.
        assertNull(db.getTemplate(b));
        assertEquals("a", db.getTemplate(a).getTextLayers().get(0).getText());
    }

    @Test
    public void storedPosterReadsBackWithItsLayers() {
        PosterTemplate t = PosterDatabase.getInstance(RuntimeEnvironment.getApplication()).getTemplate(save("USER", "Sale"));
        // The fields are joined into one string, so a single assertion shows every field that
        // differs.
        assertEquals("USER 3:4 #ff0000 /bg.png /thumb.png", t.getType() + " " + t.getRatio() + " " + t.getBgColor() + " " + t.getBgImage() + " " + t.getThumbPath());
        assertEquals(1, t.getTextLayers().size());
        TextInfo info = t.getTextLayers().get(0);
        assertEquals("Sale fonts/a.ttf txtbg_1 12,34 200x80 z1", info.getText() + " " + info.getFontName() + " " + info.getBackgroundName() + " "
                + info.getPositionX() + "," + info.getPositionY() + " " + info.getWidth() + "x" + info.getHeight() + " z" + info.getZIndex());
        PosterTemplate.StickerLayer s = t.getStickerLayers().get(0);
        // The constructor arguments come back as path, x, y, width, height, rotation and z-index;
        // the float rotation 30f prints as 30.0.
        assertEquals("/s.png 5.5,6.5 90x70 30.0 z0", s.imagePath + " " + s.x + "," + s.y + " " + s.width + "x" + s.height + " " + s.rotation + " z" + s.zIndex);
    }
}

/*
 * Stores saved posters in SQLite. Each poster is one templates row plus child rows in text_layers
 * and sticker_layers, linked by template_id. saveTemplate writes all three tables in one
 * transaction, and getTemplate reads the row, then each layer table with the same id. getTemplates
 * lists rows without their layers, and deleteTemplate removes child rows itself because the schema
 * has no foreign keys. Text layers round-trip through Gson, so only the TextInfo fields Gson
 * serialises come back.
 */
package com.example.spc.postermaker.postermaker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.spc.postermaker.logic.textmodule.TextInfo;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The saved posters (one instance for the app). A text layer is stored as its TextInfo in JSON, a
 * sticker layer as its image file and placement.
 */
public class PosterDatabase extends SQLiteOpenHelper {

    /**
     * Built once from the application context, so the shared helper does not hold an activity.
     * Because getInstance is synchronized, two threads cannot both create one.
     */
    private static PosterDatabase instance;
    private Gson gson = new Gson();

    public static synchronized PosterDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new PosterDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private PosterDatabase(Context context) {
        // Schema version 1. onUpgrade is empty, so raising this number would leave the existing
        // tables unchanged.
        super(context, "posters.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, which getTemplates relies on for its newest-first order.
        db.execSQL("CREATE TABLE templates (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, ratio TEXT, bg_color TEXT, bg_image TEXT, thumb TEXT)");
        db.execSQL("CREATE TABLE text_layers (template_id INTEGER, info TEXT)");
        db.execSQL("CREATE TABLE sticker_layers (template_id INTEGER, image TEXT, x REAL, y REAL, width INTEGER, height INTEGER, rotation REAL, z_index INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a poster with its layers as a new row and returns its id. The editor builds it as
     * new PosterTemplate(0, "USER", ratio, bgColor, bgImage, thumbPath), adds each text layer's
     * getTextInfo() to getTextLayers() and each sticker to getStickerLayers(), then saveTemplate.
     */
    public int saveTemplate(PosterTemplate template) {
        SQLiteDatabase db = getWritableDatabase();
        // The inserts commit together or not at all. endTransaction in the finally block rolls
        // back unless setTransactionSuccessful was reached, for example when an exception leaves a
        // loop.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("type", template.getType());
            values.put("ratio", template.getRatio());
            values.put("bg_color", template.getBgColor());
            values.put("bg_image", template.getBgImage());
            values.put("thumb", template.getThumbPath());
            // insert returns the new row id as a long (-1 when the row is not written), cast here
            // to int. Every child row stores it as template_id.
            int id = (int) db.insert("templates", null, values);
            for (TextInfo info : template.getTextLayers()) {
                values = new ContentValues();
                values.put("template_id", id);
                // The whole TextInfo is one JSON string, so fields added to TextInfo need no new
                // column.
                values.put("info", gson.toJson(info));
                db.insert("text_layers", null, values);
            }
            for (PosterTemplate.StickerLayer sticker : template.getStickerLayers()) {
                values = new ContentValues();
                values.put("template_id", id);
                values.put("image", sticker.imagePath);
                values.put("x", sticker.x);
                values.put("y", sticker.y);
                values.put("width", sticker.width);
                values.put("height", sticker.height);
                values.put("rotation", sticker.rotation);
                values.put("z_index", sticker.zIndex);
                db.insert("sticker_layers", null, values);
            }
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Loads one poster with its text and sticker layers (PosterActivity's "pos_id"), or null when
     * there is none with that id.
     */
    public PosterTemplate getTemplate(int id) {
        SQLiteDatabase db = getReadableDatabase();
        // One argument array serves all three queries.
        String[] args = {String.valueOf(id)};
        Cursor c = db.rawQuery("SELECT id, type, ratio, bg_color, bg_image, thumb FROM templates WHERE id = ?", args);
        // readTemplate returns a template with empty layer lists, which the two loops below fill
        // through the live getters.
        PosterTemplate template = c.moveToFirst() ? readTemplate(c) : null;
        c.close();
        // An unknown id returns after one query, without reading the layer tables.
        if (template == null) return null;
        c = db.rawQuery("SELECT info FROM text_layers WHERE template_id = ?", args);
        while (c.moveToNext()) {
            // Rows come back in the order SQLite returns them. PosterActivity sorts layers by
            // zIndex when rebuilding.
            template.getTextLayers().add(gson.fromJson(c.getString(0), TextInfo.class));
        }
        c.close();
        c = db.rawQuery("SELECT image, x, y, width, height, rotation, z_index FROM sticker_layers WHERE template_id = ?", args);
        while (c.moveToNext()) {
            // The column indexes follow the SELECT list above: image, x, y, width, height,
            // rotation, z_index.
            template.getStickerLayers().add(new PosterTemplate.StickerLayer(c.getString(0), c.getFloat(1),
                    c.getFloat(2), c.getInt(3), c.getInt(4), c.getFloat(5), c.getInt(6)));
        }
        c.close();
        return template;
    }

    /** The posters of one type ("USER"), newest first, without their layers. */
    public ArrayList<PosterTemplate> getTemplates(String type) {
        ArrayList<PosterTemplate> templates = new ArrayList<>();
        // Descending id puts the latest save first. Layer lists stay empty here, so only the
        // thumbnail and background fields are filled.
        Cursor c = getReadableDatabase().rawQuery("SELECT id, type, ratio, bg_color, bg_image, thumb FROM templates WHERE type = ? ORDER BY id DESC", new String[]{type});
        while (c.moveToNext()) {
            templates.add(readTemplate(c));
        }
        c.close();
        return templates;
    }

    public void deleteTemplate(int id) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(id)};
        // Child rows go first, then the templates row. With no foreign keys, nothing else removes
        // them.
        db.delete("text_layers", "template_id = ?", args);
        db.delete("sticker_layers", "template_id = ?", args);
        db.delete("templates", "id = ?", args);
    }

    private PosterTemplate readTemplate(Cursor c) {
        // The column indexes match the SELECT lists in getTemplate and getTemplates, which must
        // keep this column order.
        return new PosterTemplate(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5));
    }
}

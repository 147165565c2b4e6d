/*
 * Builds the screen where a new poster is started: the user picks a canvas ratio (or a custom
 * size), a solid colour, or a gallery or camera image. Background categories are read from a
 * bundled JSON asset into the static categories list, which then fills a snap list and a pager.
 * Choosing a colour sets selectedPosition, useCustomColor and customHex and shows a preview on the
 * five ratio buttons. openPoster later reads those same fields to choose the "hex" extra it sends
 * to PosterActivity. Gallery and camera images are decoded into the static selectedBitmap and sent
 * to CropActivity (request 4). A successful crop then opens PosterActivity with the ratio
 * "cropImg".
 */
package com.example.spc.postermaker.postermaker.newClass;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.model.BackgroundCategory;
import com.example.spc.postermaker.model.BackgroundSection;
import com.example.spc.postermaker.model.CategoryItem;
import com.example.spc.postermaker.postermaker.ads.AdManager;
import com.example.spc.postermaker.postermaker.adapter.BackgroundPagerAdapter;
import com.example.spc.postermaker.postermaker.adapter.BackgroundSnapAdapter;
import com.example.spc.postermaker.postermaker.adapter.ColorAdapter;
import com.example.spc.postermaker.postermaker.adapter.SubListAdapter;
import com.example.spc.postermaker.postermaker.main.AppUtils;
import com.example.spc.postermaker.postermaker.main.CropActivity;
import com.example.spc.postermaker.postermaker.main.MainActivity;
import com.example.spc.postermaker.postermaker.main.PosterActivity;
import com.example.spc.postermaker.postermaker.utility.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements View.OnClickListener so that one onClick, switching on the view id, handles the ratio
 * buttons, the gallery and camera controls and the colour button.
 */
public class SelectBGActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView oneToOneButton, sixteenNineButton, nineSixteenButton, fourThreeButton, threeFourButton, customSizeButton;
    ImageView galleryButton, colorButton, backButton;
    LinearLayout adContainer;
    RelativeLayout imageContainer;
    LinearLayout cameraLayout;
    /**
     * True on a fresh start, and restored from the saved state after the activity is recreated.
     */
    private boolean orientation;
    private RecyclerView recyclerView;
    /**
     * Static, so it outlives any single activity instance. loadThumbnails fills it, setupAdapters
     * turns it into sections, and showCategory reads it by index.
     */
    public static ArrayList<CategoryItem> categories = new ArrayList<>();
    BackgroundSnapAdapter thumbnailAdapter;
    /**
     * loadThumbnails reassigns this for every category it parses. Afterwards it holds only the
     * last category's items, and the pager adapter and nextPage use that list.
     */
    ArrayList<BackgroundCategory> thumbnailList;

    Dialog categoryDialog, colorDialog;
    /**
     * A file in the external storage root. The camera is told to write its photo here, and
     * onActivityResult decodes it from here.
     */
    File tempFile;
    ViewPager viewPager;
    BackgroundPagerAdapter pagerAdapter;
    /**
     * Points to the live activity. onDestroy clears it only if no newer instance has replaced it.
     */
    public static SelectBGActivity instance;

    /**
     * Index into colorHexes, set by selectColor. It starts at 0, so with no preset chosen
     * openPoster sends the first palette entry.
     */
    int selectedPosition;
    boolean initialized = false;
    /**
     * Static hand-off bitmap. It is set just before CropActivity is started, by the gallery path,
     * the camera path and cropImage.
     */
    public static Bitmap selectedBitmap;

    /**
     * Screen size in pixels, filled in onCreate and used as the bound when decoding and resizing
     * picked images.
     */
    float screenHeight;
    float screenWidth;

    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * Starting colour of the picker dialog. selectColor and setColor both update it.
     */
    private int selectedColor = Color.parseColor("#4149b6");
    /**
     * While this is non-empty, openPoster sends an empty "hex" instead of a colour. The colour
     * button resets it to "".
     */
    String profile = "";

    /**
     * Preset palette handed to ColorAdapter. The index selectColor receives is a position in this
     * array, so reordering entries changes which colour an index means.
     */
    String[] colorHexes = {"#4682B4", "#4169E1", "#32CD32", "#2F4F4F", "#2E8B57", "#FDF5E6", "#FAFAD2", "#FAF0E6", "#FAEBD7", "#FA8072", "#F8F8FF", "#F5FFFA", "#F5F5F5", "#F5F5DC", "#F5DEB3", "#F4A460", "#F0FFFF", "#F0FFF0",
            "#F0F8FF", "#F0E68C", "#F08080", "#EEE8AA", "#EE82EE", "#E9967A", "#E6E6FA", "#E0FFFF", "#DEB887", "#DDA0DD", "#DCDCDC", "#DC143C", "#DB7093", "#DAA520", "#DA70D6",
            "#D8BFD8", "#D3D3D3", "#D2B48C", "#D2691E", "#CD853F", "#CD5C5C", "#C71585", "#C0C0C0", "#BDB76B", "#FFFAFA", "#FCD8C5", "#FFFAFA",

            "#FFFAF0", "#FFFACD", "#FFF8DC", "#FFF5EE", "#FFF0F5", "#FFEFD5", "#FFEBCD", "#FFE4E1", "#FFE4C4", "#FFE4B5", "#FFDEAD", "#BC8F8F", "#BA55D3", "#B8860B", "#B22222", "#B0E0E6", "#40E0D0",
            "#3CB371", "#EFC1AA", "#FCCDAC", "#EFB69A", "#EBA991", "#D69B7E", "#FCD4A9", "#FAE9CD", "#1E90FF", "#191970", "#FFE6B1", "#C8A173", "#C18F71", "#B18265", "#B36A33",


            "#FFFFF0", "#FFFF00", "#B0C4DE", "#AFEEEE", "#ADFF2F", "#ADD8E6", "#A9A9A9", "#A52A2A", "#A0522D", "#9ACD32", "#228B22", "#20B2AA", "#00FFFF", "#00FFFF", "#00FF7F", "#00FF00", "#00FA9A", "#00CED1",
            "#00BFFF", "#008B8B", "#008080", "#008000", "#006400", "#0000FF", "#00008B", "#000080", "#FFDAB9",

            "#FFD700",
            "#FFC0CB", "#FFB6C1", "#FFA500", "#FFA07A", "#FF8C00", "#FF7F50", "#FF69B4", "#FF6347", "#FF4500",
            "#FF1493", "#FF00FF", "#FF00FF", "#FF0000", "#9932CC", "#98FB98", "#9400D3", "#9370DB", "#90EE90", "#8FBC8F", "#8B4513", "#8B008B", "#8B0000", "#8A2BE2", "#87CEFA", "#87CEEB", "#808080", "#808000", "#800080",
            "#FDE8DD", "#F4D6D1", "#FFD0BC", "#800000", "#7FFFD4", "#7FFF00", "#7CFC00", "#7B68EE", "#778899",
            "#708090", "#6B8E23", "#6A5ACD", "#696969", "#66CDAA", "#6495ED", "#5F9EA0", "#556B2F", "#4B0082",
            "#48D1CC", "#483D8B",};

    /**
     * 1 means the picker colour (customHex) is sent and 0 means the preset at selectedPosition is
     * sent.
     */
    int useCustomColor = 0;
    /**
     * Filled by Integer.toHexString, which gives all eight ARGB digits of an opaque colour. For
     * example, 0xFFFF0000 becomes "ffff0000", and "#" + that still parses with Color.parseColor.
     */
    String customHex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or Android throws; the
        // fullscreen flags go on the window before the layout too.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_bg);
        instance = this;
        adContainer = (LinearLayout) findViewById(R.id.rl_ad);

        // Reuses the AdManager kept in MainActivity when one already exists, and only refreshes
        // it. Otherwise it creates and initializes one and stores it there. Either way a banner
        // goes into adContainer.
        if (MainActivity.adManager != null) {
            MainActivity.adManager.refresh();
            MainActivity.adManager.showBanner(this, adContainer);
        } else {
            MainActivity.adManager = new AdManager(this);
            MainActivity.adManager.initialize();
            MainActivity.adManager.showBanner(this, adContainer);
        }

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Reads the display size in pixels; these values become the decode bounds in
        // onActivityResult.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        // Both dialogs are created once and reused. showCategory and showColorDialog reset their
        // content on every call.
        categoryDialog = new Dialog(this, R.style.DialogTheme);
        colorDialog = new Dialog(this, R.style.DialogTheme);

        // The preview container slides in with showAnimation and out with hideAnimation, in
        // showPreview, openPoster and onBackPressed.
        showAnimation = AppUtils.inAnimation(this);
        hideAnimation = AppUtils.outAnimation(this);

        imageContainer = findViewById(R.id.image_container);

        oneToOneButton = (ImageView) findViewById(R.id.image1);
        sixteenNineButton = (ImageView) findViewById(R.id.image2);
        nineSixteenButton = (ImageView) findViewById(R.id.image3);
        fourThreeButton = (ImageView) findViewById(R.id.image4);
        threeFourButton = (ImageView) findViewById(R.id.image5);
        customSizeButton = (ImageView) findViewById(R.id.image6);
        oneToOneButton.setOnClickListener(this);
        sixteenNineButton.setOnClickListener(this);
        nineSixteenButton.setOnClickListener(this);
        fourThreeButton.setOnClickListener(this);
        threeFourButton.setOnClickListener(this);
        customSizeButton.setOnClickListener(this);

        galleryButton = (ImageView) findViewById(R.id.ll_gallary);
        cameraLayout = (LinearLayout) findViewById(R.id.ll_camera);
        colorButton = (ImageView) findViewById(R.id.ll_color);
        galleryButton.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        colorButton.setOnClickListener(this);

        // recyclerView and viewPager have to be found before loadThumbnails, because setupAdapters
        // sets adapters on both.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        loadThumbnails();

        // Reads the saved "orientation" only when the activity is recreated; a fresh start
        // defaults to true.
        if (savedInstanceState == null) {
            orientation = true;
        } else {
            orientation = savedInstanceState.getBoolean("orientation");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the flag under the same key that onCreate reads back.
        outState.putBoolean("orientation", orientation);
    }

    /**
     * Must run after categories is filled. The pager gets thumbnailList (the last parsed
     * category), and the snap adapter gets one section per category, in JSON order.
     */
    private void setupAdapters() {
        pagerAdapter = new BackgroundPagerAdapter(this, thumbnailList, getSupportFragmentManager());
        thumbnailAdapter = new BackgroundSnapAdapter(this, 1);
        Log.e("thumbnail_bg", "===" + categories.size());
        for (int i = 0; i < categories.size(); i++) {
            thumbnailAdapter.addItem(new BackgroundSection(1, categories.get(i).getName(), categories.get(i).getItems()));
        }
        recyclerView.setAdapter(thumbnailAdapter);
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * position indexes categories, and type is only the title, shown in upper case. Calling
     * setContentView again rebuilds the dialog views, so the close listener and the 3-column grid
     * are bound fresh each time.
     */
    public void showCategory(int position, String type) {
        categoryDialog.setContentView(R.layout.dialog_see_more);
        categoryDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView tv_cat_name = (TextView) categoryDialog.findViewById(R.id.tv_cat_name);
        ImageView closeButton = (ImageView) categoryDialog.findViewById(R.id.tv_back);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.dismiss();
            }
        });
        tv_cat_name.setText("" + type.toUpperCase());

        RecyclerView rv_sub_list = (RecyclerView) categoryDialog.findViewById(R.id.rv_sub_list);
        rv_sub_list.setLayoutManager(new GridLayoutManager(this, 3));
        SubListAdapter adapter = new SubListAdapter(categories.get(position).getItems(), this, 1);
        rv_sub_list.setAdapter(adapter);
        categoryDialog.show();

    }


    /**
     * Rebuilds the colour dialog each time: a 3-column grid of colorHexes plus a custom entry. The
     * custom entry closes this dialog before it opens the free colour picker.
     */
    public void showColorDialog() {
        colorDialog.setContentView(R.layout.item_color_list);
        colorDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView tv_cat_name = (TextView) colorDialog.findViewById(R.id.tv_cat_name);
        ImageView closeButton = (ImageView) colorDialog.findViewById(R.id.tv_back);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorDialog.dismiss();
            }
        });

        // Dismissing first means only the picker stays on screen; its result arrives through
        // setColor.
        TextView tvCustem = colorDialog.findViewById(R.id.tv_custem);
        tvCustem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorDialog.dismiss();
                openColorPicker();
            }
        });

        tv_cat_name.setText("SELECT COLOR");
        RecyclerView rv_sub_list = (RecyclerView) colorDialog.findViewById(R.id.rv_sub_list);
        rv_sub_list.setLayoutManager(new GridLayoutManager(this, 3));
        ColorAdapter adapter = new ColorAdapter(colorHexes, this, 1);
        rv_sub_list.setAdapter(adapter);
        colorDialog.show();
    }

    void openColorPicker() {
        // The picker opens at selectedColor. OK forwards the chosen colour to setColor, and cancel
        // changes nothing.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, this.selectedColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                SelectBGActivity.this.setColor(color);
            }
        });
        dialog.show();
    }

    /**
     * Sizes the buffer from available() and fills it with one read call. On IOException it returns
     * null, and loadThumbnails then stops without building adapters.
     */
    public String readThumbnailJson() {
        try {
            InputStream is = getAssets().open("thumbnail_bg.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Expects an object whose "thumbnail_bg" array holds categories with "category_id",
     * "category_name" and a "category_list" of items with "id", "thumb_url" and "image_url". A
     * missing key or wrong type throws JSONException, which skips setupAdapters and leaves
     * categories holding only the categories parsed before the error.
     */
    public void loadThumbnails() {
        String json = readThumbnailJson();
        if (json == null) return;
        try {
            JSONObject jsonObject = new JSONObject(json);

            JSONArray categoryJsonArray = jsonObject.getJSONArray("thumbnail_bg");
            // the list is static, so drop categories left from an earlier instance
            categories.clear();
            for (int i = 0; i < categoryJsonArray.length(); i++) {
                JSONObject categoryJson = categoryJsonArray.getJSONObject(i);
                int categoryId = categoryJson.getInt("category_id");
                String categoryName = categoryJson.getString("category_name");
                JSONArray itemJsonArray = categoryJson.getJSONArray("category_list");
                // A new list for each category, so each CategoryItem keeps its own items.
                thumbnailList = new ArrayList<>();
                for (int k = 0; k < itemJsonArray.length(); k++) {
                    JSONObject itemJson = itemJsonArray.getJSONObject(k);
                    int itemId = itemJson.getInt("id");
                    String thumbUrl = itemJson.getString("thumb_url");
                    String imageUrl = itemJson.getString("image_url");
                    BackgroundCategory background = new BackgroundCategory(itemId, thumbUrl, imageUrl, categoryName);
                    thumbnailList.add(background);
                }
                categories.add(new CategoryItem(categoryId, categoryName, thumbnailList));
                Log.e("PosterActivity", "logoListArrayList: " + categories.size() + "///////logoCategoryArrayList: " + thumbnailList.size());
            }
            setupAdapters();
        } catch (final JSONException e) {
            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
            // Runs from onCreate on the main thread, where runOnUiThread executes the toast at
            // once.
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(SelectBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Preset ratio buttons pass fixed "W:H" strings to openPoster. The custom-size button asks
        // for pixel sizes and reduces them with getRatio instead.
        switch (view.getId()) {
            case R.id.image1:
                openPoster("1:1");
                break;
            case R.id.image2:
                openPoster("16:9");
                break;
            case R.id.image3:
                openPoster("9:16");
                break;
            case R.id.image4:
                openPoster("4:3");
                break;
            case R.id.image5:
                openPoster("3:4");
                break;
            case R.id.image6:
                showCustomSizeDialog();
                break;
            case R.id.ll_camera:
                // camera
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                // A new File for the same path, so the camera always writes to temp.jpg in the
                // storage root.
                tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                // "output" is the key MediaStore.EXTRA_OUTPUT names. The camera writes its photo
                // to that file instead of returning it in the result intent.
                cameraIntent.putExtra("output", Uri.fromFile(tempFile));
                // Request code 9062 marks a camera result, and 9072 below marks a gallery result;
                // onActivityResult matches on both.
                startActivityForResult(cameraIntent, 9062);
                break;
            case R.id.ll_gallary:
                Intent pictureActionIntent = new Intent();
                pictureActionIntent.setType("image/*");
                pictureActionIntent.setAction("android.intent.action.GET_CONTENT");
                startActivityForResult(Intent.createChooser(pictureActionIntent, getString(R.string.select_picture)), 9072);
                break;
            case R.id.ll_color:
                // Clears profile so that openPoster sends the colour picked in this dialog as
                // "hex".
                profile = "";
                showColorDialog();
                break;
        }
    }

    private void showCustomSizeDialog() {
        // A fresh dialog on each call. OK only closes it, while Continue parses both fields and
        // opens the poster.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dailog_custom_size_poster);

        EditText edit_width = (EditText) dialog.findViewById(R.id.edit_width);
        EditText edit_hieght = (EditText) dialog.findViewById(R.id.edit_hieght);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button btn_conti = (Button) dialog.findViewById(R.id.btn_conti);
        btn_conti.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                dialog.dismiss();
                // An empty or non-numeric field makes parseInt throw NumberFormatException, and a
                // zero side makes getRatio throw: no poster opens and the user is told.
                try {
                    Log.e("WWWWW", "+++++++" + Integer.parseInt(edit_width.getText().toString()));
                    Log.e("HHHHH", "+++++++" + Integer.parseInt(edit_hieght.getText().toString()));
                    // For example, 1080 by 1920 has gcd 120, which reduces to "9:16". A negative
                    // entry parses, but getRatio rejects it like zero.
                    openPoster(getRatio(Integer.parseInt(edit_width.getText().toString()), Integer.parseInt(edit_hieght.getText().toString())));
                } catch (IllegalArgumentException e) {
                    Toast.makeText(SelectBGActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    // method to find GCD
    int gcd(int a, int b) {
        if (b == 0) return a;
        return gcd(b, a % b);
    }

    // method to find ratio
    String getRatio(int a, int b) {
        // a side of 0 has no ratio (and 0 and 0 have no gcd to divide by)
        if (a <= 0 || b <= 0) throw new IllegalArgumentException("size " + a + "x" + b);
        // find gcd
        int g = gcd(a, b);
        Log.e("gcd", "==" + g);
        // Dividing by the gcd gives the smallest whole-number ratio.
        a = a / g;
        b = b / g;
        // Integer division, so only when both parts are 100 or more: no part becomes 0.
        if ((a > 20 || b > 20) && a >= 100 && b >= 100) {
            a = a / 100;
            b = b / 100;
        }
        String ratioFinal = a + ":" + b;
        // log the ratio
        Log.e("ratioFinal", "====" + ratioFinal);
        return ratioFinal;
    }


    private void openPoster(String ratio) {
        // Closes the colour preview first, so it is already hidden when the user comes back from
        // the poster.
        if (imageContainer.getVisibility() == View.VISIBLE) {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);
        }
        Intent intent = new Intent(this, PosterActivity.class);
        intent.putExtra("ratio", ratio);
        // The "hex" extra comes from one of three cases. A non-empty profile sends "". Otherwise a
        // picker colour sends "#" + customHex, and a preset sends colorHexes[selectedPosition].
        intent.putExtra("position", 0);
        intent.putExtra("profile", profile);
        if (!profile.equals("")) intent.putExtra("hex", "");
        else {
            if (useCustomColor == 1) {
                Log.e("hex custom", "==" + customHex);
                intent.putExtra("hex", "#"+customHex);
            } else intent.putExtra("hex", "" + colorHexes[selectedPosition]);
        }
        intent.putExtra("loadUserFrame", true);
        startActivity(intent);
    }

    public void dismissColorDialog() {
        // Checks for null so it is safe to call before the dialog exists.
        if (colorDialog != null) colorDialog.dismiss();
    }

    /**
     * Only the type "Color" builds a bitmap: a 300x300 square filled with "#" + imagePath, where
     * imagePath holds the hex digits. Each of the five ratio buttons then gets a centre crop of
     * it.
     */
    public void showPreview(String type, String imagePath) {
        imageContainer.startAnimation(showAnimation);
        imageContainer.setVisibility(View.VISIBLE);

        Bitmap bitmap = null;
        if (type.equals("Color")) {
            bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);

            bitmap.eraseColor(Color.parseColor("#" + imagePath));
        }

        for (int j = 0; j < 5; j++) {
            // The square is already 1:1, so cropToRatio returns it unchanged for this button.
            if (j == 0) oneToOneButton.setImageBitmap(cropToRatio(bitmap, 1, 1));
            else if (j == 1) sixteenNineButton.setImageBitmap(cropToRatio(bitmap, 16, 9));
            else if (j == 2) nineSixteenButton.setImageBitmap(cropToRatio(bitmap, 9, 16));
            else if (j == 3) fourThreeButton.setImageBitmap(cropToRatio(bitmap, 4, 3));
            else if (j == 4) threeFourButton.setImageBitmap(cropToRatio(bitmap, 3, 4));
        }
    }


    public void cropImage(String imageUrl) {
        // Loads the URL as a 300x300 bitmap through Glide. Once it is ready, it stores the bitmap
        // in selectedBitmap and starts CropActivity with request 4, the same code the gallery and
        // camera paths use.
        Glide.with(getApplicationContext()).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(300, 300) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                Intent intent = new Intent(SelectBGActivity.this, CropActivity.class);
                SelectBGActivity.selectedBitmap = bitmap;
                intent.putExtra("value", "image");
                intent.putExtra("cropactivity", 2);
                SelectBGActivity.this.startActivityForResult(intent, 4);
            }
        });
    }

    // center-crops the bitmap to the ratio ratioW:ratioH
    public Bitmap cropToRatio(Bitmap bitmap, int ratioW, int ratioH) {
        // For a 300x300 bitmap at 16:9: widthForRatio is 533.3, larger than 300, so no side trim.
        // heightForRatio is 168.75, so a 300x168 strip is cut from y = 65.
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        float heightForRatio = heightForRatio(ratioW, ratioH, width, height);
        float widthForRatio = widthForRatio(ratioW, ratioH, width, height);
        Bitmap cropped = null;
        // Both branches can never match together: w' < w means ratioW*h < ratioH*w, and h' < h
        // means ratioH*w < ratioW*h. So at most one crop runs.
        if (widthForRatio <= width && widthForRatio < width) {
            cropped = Bitmap.createBitmap(bitmap, (int) ((width - widthForRatio) / 2.0f), 0, (int) widthForRatio, (int) height);
        }
        if (heightForRatio <= height && heightForRatio < height) {
            cropped = Bitmap.createBitmap(bitmap, 0, (int) ((height - heightForRatio) / 2.0f), (int) width, (int) heightForRatio);
        }
        // When the source already has the requested ratio, both computed sizes equal its own and
        // the source bitmap itself is returned.
        return (widthForRatio != width || heightForRatio != height) ? cropped : bitmap;
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open colour preview; the next one leaves the
        // activity.
        if (imageContainer.getVisibility() == View.VISIBLE) {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);
        } else super.onBackPressed();
    }

    /**
     * Called with a color int and its index in colorHexes. Resetting useCustomColor makes
     * openPoster send colorHexes[index] instead of customHex.
     */
    public void selectColor(int color, int index) {
        useCustomColor = 0;
        selectedPosition = index;
        selectedColor = color;
        // Only the hex text is kept here. openPoster ignores it while useCustomColor is 0.
        customHex = Integer.toHexString(color);
        // The preview gets the hex without "#", and showPreview adds it.
        showPreview("Color", customHex);
    }

    /**
     * Picker result. It sets useCustomColor to 1, so openPoster sends "#" + customHex; a cancelled
     * picker leaves the colour chosen before.
     */
    public void setColor(int color) {
        useCustomColor = 1;
        selectedColor = color;
        customHex = Integer.toHexString(color);
        showPreview("Color", customHex);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets through any result that has data, plus the camera, crop and poster codes even when
        // data is null. A camera that writes to EXTRA_OUTPUT can return no data. A gallery result
        // only gets in with non-null data.
        if (data != null || requestCode == 9062 || requestCode == 4 || requestCode == 1123) {
            if (requestCode == 9072) {
                try {
                    // Decoding is bounded by the screen size and then resized to it. Any exception
                    // is only logged, and then CropActivity is not started.
                    SelectBGActivity.selectedBitmap = AppUtils.decodeBitmap(this, data.getData(), screenWidth, screenHeight);
                    SelectBGActivity.selectedBitmap = ImageUtils.resizeBitmap(selectedBitmap, (int) screenWidth, (int) screenHeight);
                    Intent cropIntent = new Intent(this, CropActivity.class);
                    cropIntent.putExtra("cropactivity", 2);
                    cropIntent.putExtra("value", "image");
                    startActivityForResult(cropIntent, 4);

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            // Reads the file the camera was told to write through the "output" extra, unless the
            // camera was cancelled. Decode or resize failures are only logged, and then the crop
            // screen is not opened.
            if (requestCode == 9062 && resultCode == RESULT_OK) {

                try {
                    // Uses the same tempFile that onClick passed to the camera.
                    SelectBGActivity.selectedBitmap = AppUtils.decodeBitmap(this, Uri.fromFile(tempFile), screenWidth, screenHeight);
                    SelectBGActivity.selectedBitmap = ImageUtils.resizeBitmap(selectedBitmap, (int) screenWidth, (int) screenHeight);
                    Intent cropIntent = new Intent(this, CropActivity.class);
                    cropIntent.putExtra("value", "image");
                    cropIntent.putExtra("cropactivity", 2);
                    startActivityForResult(cropIntent, 4);

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            // Continues to the poster only when the crop was done (not backed out of) and left a
            // result bitmap. The ratio "cropImg" takes the place of a size ratio.
            if (requestCode == 4 && resultCode == RESULT_OK) {
                if (CropActivity.resultBitmap != null) {

                    Intent intent = new Intent(this, PosterActivity.class);
                    // "cropImg" is sent without a "hex" extra and opens the poster with request
                    // 1123; no branch here handles that result.
                    intent.putExtra("ratio", "cropImg");
                    intent.putExtra("loadUserFrame", true);
                    startActivityForResult(intent, 1123);
                }

            }


        }

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this activity, so a newer
        // instance created first keeps its own.
        if (instance == this) instance = null;
    }


    public void previousPage() {
        int position = viewPager.getCurrentItem();
        // Stops at the first page.
        if (position > 0) viewPager.setCurrentItem(position - 1);
    }

    public void nextPage() {
        int position = viewPager.getCurrentItem();
        // The bound is the size of thumbnailList, which after loadThumbnails holds the last
        // category's items.
        if (position < thumbnailList.size())
            viewPager.setCurrentItem(position + 1);
    }

    /**
     * Parameters are the ratio ratioW:ratioH and the width. height is not used.
     */
    private float heightForRatio(int ratioW, int ratioH, float width, float height) {
        // The height that gives ratioW:ratioH at this width. For example, 16:9 at width 300 gives
        // 168.75.
        return ratioH * width / ratioW;
    }

    /**
     * Parameters are the ratio ratioW:ratioH and the height. width is not used.
     */
    private float widthForRatio(int ratioW, int ratioH, float width, float height) {
        // The width that gives ratioW:ratioH at this height. For example, 9:16 at height 300 gives
        // 168.75.
        return ratioW * height / ratioH;
    }

}

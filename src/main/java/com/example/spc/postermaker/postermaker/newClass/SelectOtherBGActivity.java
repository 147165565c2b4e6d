/*
 * Lets the user choose a starting background for a poster and returns that choice to the caller as
 * a result. The choice can be one of five aspect ratios, a palette color, or a photo from the
 * gallery or camera. onCreate sets up the banner, reads the screen size, builds the dialogs and
 * click handlers, then parses a bundled JSON asset into categories that feed a sectioned thumbnail
 * list and a per-category grid dialog. Ratio and color picks end the activity at once with a
 * RESULT_OK intent carrying ratio, color, profile and flags. Photo picks are decoded into the
 * static pickedBitmap, then go to a crop screen (request 4) and then to the poster screen (request
 * 1123).
 */
package com.example.spc.postermaker.postermaker.newClass;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.model.BackgroundCategory;
import com.example.spc.postermaker.model.BackgroundSection;
import com.example.spc.postermaker.model.CategoryItem;
import com.example.spc.postermaker.postermaker.adapter.BackgroundSnapAdapter;
import com.example.spc.postermaker.postermaker.adapter.ColorAdapter;
import com.example.spc.postermaker.postermaker.adapter.SubListAdapter;
import com.example.spc.postermaker.postermaker.main.AppUtils;
import com.example.spc.postermaker.postermaker.main.CropActivity;
import com.example.spc.postermaker.postermaker.main.PosterActivity;
import com.example.spc.postermaker.postermaker.utility.AppSettings;
import com.example.spc.postermaker.postermaker.utility.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectOtherBGActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it outlives this activity. It is filled with the decoded and resized photo just
     * before the crop screen starts, and the crop intent itself carries no image.
     */
    public static Bitmap pickedBitmap;
    /**
     * Index into colorPalette read by finishWithRatio. This class never assigns it, so it keeps
     * its default 0 and a ratio pick sends "#4682B4".
     */
    int selectedColorIndex;
    boolean isInitialized = false;
    private int defaultColor = Color.parseColor("#4149b6");
    Dialog thumbnailDialog, colorDialog;
    BackgroundSnapAdapter thumbnailAdapter;
    RecyclerView bgRecyclerView;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Saved in onSaveInstanceState and restored in onCreate. A fresh start sets it to true.
     */
    private boolean orientation;
    /**
     * Camera output target in the external storage root. It is rebuilt on each camera tap and read
     * back when request 9062 returns.
     */
    File tempFile;
    /**
     * Sent as the "profile" extra in every result. It is reset to empty before the color dialog
     * opens.
     */
    String profile = "";
    LinearLayout galleryLayout, cameraLayout, colorLayout;
    RelativeLayout adContainer;
    RelativeLayout imageContainer;
    ImageView ratio1View, ratio2View, ratio3View, ratio4View, ratio5View;
    /**
     * Hex strings shared by the ColorAdapter grid and both finish methods. finishWithColor indexes
     * it by position with no bounds check, so a position outside 0..length-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] colorPalette = new String[]{
            "#4682B4", "#4169E1", "#32CD32", "#2F4F4F", "#2E8B57", "#FDF5E6", "#FAFAD2", "#FAF0E6",
            "#FAEBD7", "#FA8072", "#F8F8FF", "#F5FFFA", "#F5F5F5", "#F5F5DC", "#F5DEB3", "#F4A460",
            "#F0FFFF", "#F0FFF0", "#F0F8FF", "#F0E68C", "#F08080", "#EEE8AA", "#EE82EE", "#E9967A",
            "#E6E6FA", "#E0FFFF", "#DEB887", "#DDA0DD", "#DCDCDC", "#DC143C", "#DB7093", "#DAA520",
            "#DA70D6", "#D8BFD8", "#D3D3D3", "#D2B48C", "#D2691E", "#CD853F", "#CD5C5C", "#C71585",
            "#C0C0C0", "#BDB76B", "#FFFAFA", "#FCD8C5", "#FFFAFA", "#FFFAF0", "#FFFACD", "#FFF8DC",
            "#FFF5EE", "#FFF0F5", "#FFEFD5", "#FFEBCD", "#FFE4E1", "#FFE4C4", "#FFE4B5", "#FFDEAD",
            "#BC8F8F", "#BA55D3", "#B8860B", "#B22222", "#B0E0E6", "#40E0D0", "#3CB371", "#EFC1AA",
            "#FCCDAC", "#EFB69A", "#EBA991", "#D69B7E", "#FCD4A9", "#FAE9CD", "#1E90FF", "#191970",
            "#FFE6B1", "#C8A173", "#C18F71", "#B18265", "#B36A33", "#FFFFF0", "#FFFF00", "#B0C4DE",
            "#AFEEEE", "#ADFF2F", "#ADD8E6", "#A9A9A9", "#A52A2A", "#A0522D", "#9ACD32", "#228B22",
            "#20B2AA", "#00FFFF", "#00FFFF", "#00FF7F", "#00FF00", "#00FA9A", "#00CED1", "#00BFFF",
            "#008B8B", "#008080", "#008000", "#006400", "#0000FF", "#00008B", "#000080", "#FFDAB9",
            "#FFD700", "#FFC0CB", "#FFB6C1", "#FFA500", "#FFA07A", "#FF8C00", "#FF7F50", "#FF69B4",
            "#FF6347", "#FF4500", "#FF1493", "#FF00FF", "#FF00FF", "#FF0000", "#9932CC", "#98FB98",
            "#9400D3", "#9370DB", "#90EE90", "#8FBC8F", "#8B4513", "#8B008B", "#8B0000", "#8A2BE2",
            "#87CEFA", "#87CEEB", "#808080", "#808000", "#800080", "#FDE8DD", "#F4D6D1", "#FFD0BC",
            "#800000", "#7FFFD4", "#7FFF00", "#7CFC00", "#7B68EE", "#778899", "#708090", "#6B8E23",
            "#6A5ACD", "#696969", "#66CDAA", "#6495ED", "#5F9EA0", "#556B2F", "#4B0082", "#48D1CC",
            "#483D8B"
    };

    /**
     * ratio holds the value taken from the launching intent in onCreate. finishWithColor returns
     * it unchanged, while finishWithRatio returns its own argument instead.
     */
    String text = "", ratio;
    /**
     * Exposes the live activity to other classes. onDestroy clears it only when it still points at
     * this object.
     */
    public static SelectOtherBGActivity instance;
    /**
     * Full display size in pixels, used as the decode and resize bound for picked photos.
     */
    float screenWidth, screenHeight; // Dimension of screen


    /**
     * Filled once by loadThumbnails in JSON order. Index i is section i of the thumbnail list and
     * is the id that showCategoryDialog expects.
     */
    ArrayList<CategoryItem> categories = new ArrayList<CategoryItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws when the
        // feature is added after the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_other_bg);
        instance = this;
        adContainer = findViewById(R.id.rl_ad);

        // Purchased users get no ad container. Otherwise a banner is tried only when the unit id
        // is not a single space and a network is connected. adShowCount == 1 calls showBannerAd,
        // and any other count calls loadBannerAd.
        if (AppSettings.isInAppPurchased(this)) {
            adContainer.setVisibility(View.GONE);

        } else {
            if (!AppSettings.bannerAdUnitId.equals(" ")) {
                if (AppSettings.isNetworkConnected(this)) {
                    if(AppSettings.adShowCount == 1)
                    {
                        AppSettings.showBannerAd(this, adContainer);

                    }
                    else
                    {
                        AppSettings.loadBannerAd(this, adContainer);

                    }
                }
            }
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Metrics are read once here, so later photo decoding uses the size the display had at
        // creation.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        // Same path the camera branch sets, so tempFile is non-null even if a 9062 result arrives
        // after recreation.
        tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        ratio = getIntent().getStringExtra("ratio");
        Log.e("in second bg ratio","==="+ratio);

        // Both dialogs are built once and reused. Each show call replaces their content view.
        thumbnailDialog = new Dialog(this, R.style.DialogTheme);
        colorDialog = new Dialog(this, R.style.DialogTheme);
        showAnimation = AppUtils.inAnimation(this);
        hideAnimation = AppUtils.outAnimation(this);
        imageContainer = findViewById(R.id.image_container);
        ratio1View = findViewById(R.id.image1);
        ratio2View = findViewById(R.id.image2);
        ratio3View = findViewById(R.id.image3);
        ratio4View = findViewById(R.id.image4);
        ratio5View = findViewById(R.id.image5);
        ratio1View.setOnClickListener(this);
        ratio2View.setOnClickListener(this);
        ratio3View.setOnClickListener(this);
        ratio4View.setOnClickListener(this);
        ratio5View.setOnClickListener(this);


        galleryLayout = findViewById(R.id.ll_gallary);
        cameraLayout = findViewById(R.id.ll_camera);
        colorLayout = findViewById(R.id.ll_color);


        galleryLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        colorLayout.setOnClickListener(this);

        // Vertical list whose rows are the category sections built by showThumbnails.
        bgRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        bgRecyclerView.setLayoutManager(layoutManager);
        bgRecyclerView.setHasFixedSize(true);

        // Parses the asset and fills the list synchronously on the UI thread before onCreate
        // returns.
        loadThumbnails();

        // A fresh start has no bundle, so orientation defaults to true. After recreation it takes
        // the value written by onSaveInstanceState.
        if (savedInstanceState == null) {
            orientation = true;
        } else {
            orientation = savedInstanceState.getBoolean("orientation");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("orientation", orientation);
    }

    /**
     * Builds a new BackgroundSnapAdapter with one section per category, in list order, and
     * attaches it. Each section gets the constant 1 plus the category's name and items.
     */
    private void showThumbnails() {

        thumbnailAdapter = new BackgroundSnapAdapter(SelectOtherBGActivity.this, 2);


        Log.e("thumbnail_bg","==="+categories.size());
        for (int i = 0; i < categories.size(); i++) {
            thumbnailAdapter.addItem(new BackgroundSection(1, categories.get(i).getName(), categories.get(i).getItems()));



        }
        bgRecyclerView.setAdapter(thumbnailAdapter);
    }

    /**
     * Fills thumbnailDialog with the see-more layout, titles it with name, and shows the items of
     * categories.get(id) in a three-column grid. id is a list index, not matched against
     * category_id, so it must be in 0..size-1 or get throws IndexOutOfBoundsException.
     */
    public void showCategoryDialog(int id, String name) {
        // Setting the content view again discards the previous views, so the close listener and
        // adapter are wired afresh on every open.
        thumbnailDialog.setContentView(R.layout.dialog_see_more);
        thumbnailDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView tv_catname = thumbnailDialog.findViewById(R.id.tv_cat_name);

        ImageView closeButton = thumbnailDialog.findViewById(R.id.tv_back);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thumbnailDialog.dismiss();
            }
        });
        tv_catname.setText("" + name);
        RecyclerView sublistRV = thumbnailDialog.findViewById(R.id.rv_sub_list);
        GridLayoutManager sublistLLM = new GridLayoutManager(this, 3);
        sublistRV.setLayoutManager(sublistLLM);
        SubListAdapter sublistadapter = new SubListAdapter(categories.get(id).getItems(), this, 2);
        sublistRV.setAdapter(sublistadapter);
        thumbnailDialog.show();

    }

    /**
     * Same dialog layout as the category view, but the grid is filled by a ColorAdapter over the
     * whole palette, three colors per row.
     */
    public void showColorDialog() {
        colorDialog.setContentView(R.layout.dialog_see_more);
        // The dialog reuses the see-more layout.
        colorDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView tv_catname = colorDialog.findViewById(R.id.tv_cat_name);

        ImageView closeButton = colorDialog.findViewById(R.id.tv_back);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorDialog.dismiss();
            }
        });
        tv_catname.setText("SELECT COLOR");
        RecyclerView sublistRV = colorDialog.findViewById(R.id.rv_sub_list);
        GridLayoutManager sublistLLM = new GridLayoutManager(this, 3);
        sublistRV.setLayoutManager(sublistLLM);
        ColorAdapter sublistadapter = new ColorAdapter(colorPalette, this, 2);
        sublistRV.setAdapter(sublistadapter);
        colorDialog.show();

    }

    /**
     * Reads the asset thumbnail_bg.json into one UTF-8 string. If opening or reading throws
     * IOException, it returns null, and loadThumbnails then adds nothing.
     */
    public String readThumbnailJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("thumbnail_bg.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Expects an object with the array "thumbnail_bg". Each entry needs category_id, category_name
     * and category_list, and each list entry needs id, thumb_url and image_url. For example, two
     * entries with 3 and 5 items give categories size 2 and a list of two sections.
     */
    public void loadThumbnails() {
        String jsonData = readThumbnailJson();
                // With no JSON, no category is added and the list never gets an adapter.
                if (jsonData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        JSONArray categoryJsonArray = jsonObject.getJSONArray("thumbnail_bg");
                        for (int i = 0; i < categoryJsonArray.length(); i++) {

                            JSONObject categoryJson = categoryJsonArray.getJSONObject(i);
                            int category_id = categoryJson.getInt("category_id");
                            String category_name = categoryJson.getString("category_name");

                            JSONArray category_list = categoryJson.getJSONArray("category_list");
                            ArrayList<BackgroundCategory> logoCategoryArrayList = new ArrayList<>();
                            for (int j = 0; j < category_list.length(); j++) {
                                JSONObject category_obj = category_list.getJSONObject(j);
                                int item_id = category_obj.getInt("id");
                                String thumb_url = category_obj.getString("thumb_url");
                                String image_url = category_obj.getString("image_url");
                                // Each item carries its category's name as well as its own id and
                                // URLs.
                                logoCategoryArrayList.add(new BackgroundCategory(item_id, thumb_url, image_url, category_name));

                            }
                            // Categories are appended in array order, so list position matches the
                            // JSON index used by showCategoryDialog.
                            categories.add(new CategoryItem(category_id,category_name,logoCategoryArrayList));

                            Log.e("PosterActivity", "logoListArrayList: " + categories.size() + "///////logoCategoryArrayList: " + logoCategoryArrayList.size());


                        }
                        // Runs only after the whole array parses. A JSONException at any entry
                        // skips it, so categories keeps the entries parsed so far, but no adapter
                        // is set.
                        showThumbnails();
                    } catch (final JSONException e) {
                        Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                        // Called from onCreate, this already runs on the UI thread, so
                        // runOnUiThread shows the toast immediately.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SelectOtherBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                }

    }

    /**
     * The five ratio images finish at once with fixed ratio strings. Camera and gallery start
     * external pickers whose results return through onActivityResult as 9062 and 9072. The color
     * row opens the palette dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
            {
                finishWithRatio("1:1");
                break;
            }
            case R.id.image2:
            {
                finishWithRatio("16:9");
                break;
            }
            case R.id.image3:
            {
                finishWithRatio("9:16");
                break;
            }
            case R.id.image4:
            {
                finishWithRatio("4:3");
                break;
            }
            case R.id.image5:
            {
                finishWithRatio("3:4");
                break;
            }

            case R.id.ll_camera:
            {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Rebuilt so the path read back for request 9062 is the same one handed to the
                // camera.
                tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(cameraIntent, 9062);
                break;
            }
            case R.id.ll_gallary:
            {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, getString(
                        R.string.select_picture)), 9072);
                break;
            }
            case R.id.ll_color:
            {
                // Cleared so a color result carries an empty profile.
                profile = "";
                showColorDialog();
                break;
            }
        }
    }

    /**
     * Hides the image container if it is visible, then returns the given ratio, position 0, the
     * current profile, the palette color at selectedColorIndex and loadUserFrame true. For
     * example, tapping image3 returns "9:16" with color "#4682B4".
     */
    public void finishWithRatio(String ratio) {
        if (imageContainer.getVisibility() == View.VISIBLE) {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        bundle.putString("ratio", ratio);
        bundle.putInt("position", 0);
        bundle.putString("profile", profile);
        Log.e("colorList","==="+colorPalette[selectedColorIndex]);
        bundle.putString("color", ""+colorPalette[selectedColorIndex]);
        bundle.putBoolean("loadUserFrame", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();

    }


    /**
     * Builds the same bundle as finishWithRatio, but keeps the ratio from the launching intent and
     * takes the color at pos. For example, pos 2 returns "#32CD32". Without a "ratio" extra, the
     * returned ratio is null.
     */
    public void finishWithColor(int pos) {
        if (imageContainer.getVisibility() == View.VISIBLE) {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        bundle.putString("ratio", ratio);
        bundle.putInt("position", 0);
        bundle.putString("profile", profile);
        Log.e("colorList","==="+colorPalette[pos]);
        bundle.putString("color", ""+colorPalette[pos]);
        bundle.putBoolean("loadUserFrame", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Public, so code holding this activity can close the palette dialog.
     */
    public void dismissColorDialog() {
        if (thumbnailDialog != null) {
            colorDialog.dismiss();
        }
    }

    /**
     * Back first hides the image container if it is visible. Only a press while it is hidden
     * leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (imageContainer.getVisibility() == View.VISIBLE) {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery result (9072) needs a non-null intent for its URI, while camera, crop and
        // poster results pass this check even when data is null. A cancelled camera or crop
        // runs no branch.
        if (data != null || requestCode == 9062 || requestCode == 4 || requestCode == 1123) {

            // The gallery branch does not check resultCode. It decodes the returned URI within the
            // screen bounds, resizes it with the same bounds, and opens the crop screen. Any
            // exception is printed, and cropping is not started.
            if (requestCode == 9072) {
                try {
                    pickedBitmap = AppUtils.decodeBitmap(this, data.getData(), screenWidth, screenHeight);
                    pickedBitmap = ImageUtils.resizeBitmap(pickedBitmap, (int) screenWidth, (int) screenHeight);
                    Intent cropIntent = new Intent(this, CropActivity.class);
                    cropIntent.putExtra("value", "image");
                    cropIntent.putExtra("cropactivity", 1);
                    startActivityForResult(cropIntent, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reads the photo back from the tempFile path the camera was told to write, then
            // follows the same decode, resize and crop steps as the gallery branch.
            if (requestCode == 9062 && resultCode == RESULT_OK) {
                try {
                    pickedBitmap = AppUtils.decodeBitmap(this, Uri.fromFile(tempFile), screenWidth, screenHeight);
                    pickedBitmap = ImageUtils.resizeBitmap(pickedBitmap, (int) screenWidth, (int) screenHeight);

                    Intent cropIntent = new Intent(this, CropActivity.class);
                    cropIntent.putExtra("value", "image");
                    cropIntent.putExtra("cropactivity", 1);
                    startActivityForResult(cropIntent, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // A successful crop opens PosterActivity with ratio "cropImg". Its 1123 result passes
            // the outer check but matches no branch, so returning from the poster leaves this
            // screen unchanged.
            if (requestCode == 4 && resultCode == RESULT_OK) {
                Intent posterIntent = new Intent(SelectOtherBGActivity.this, PosterActivity.class);
                posterIntent.putExtra("ratio", "cropImg");
                posterIntent.putExtra("loadUserFrame", true);
                startActivityForResult(posterIntent, 1123);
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
        // The reference is compared before it is cleared, so a newer instance that already
        // replaced the static field is kept.
        if (instance == this) instance = null;
    }
}

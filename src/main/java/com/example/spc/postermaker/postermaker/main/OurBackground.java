/*
 * Shows background thumbnails from the bundled custom_background.json asset in a three-column grid
 * and starts a crop-then-edit flow for a chosen background. onCreate sets up the banner ad and the
 * back button. loadCategories then parses the asset into the static categories list, and
 * setupRecycler shows the first category's items. loadDrawableBitmap turns a drawable name into a
 * bitmap, stores it in selectedBitmap and opens CropActivity with request code 4. onActivityResult
 * then opens PosterActivity once CropActivity.resultBitmap is set.
 */
package com.example.spc.postermaker.postermaker.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.model.BackgroundCategory;
import com.example.spc.postermaker.model.CategoryItem;
import com.example.spc.postermaker.postermaker.ads.AdManager;
import com.example.spc.postermaker.postermaker.adapter.SubListAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OurBackground extends AppCompatActivity {
    ImageView backButton;
    public static OurBackground instance;
    RecyclerView backgroundRecycler;
    SubListAdapter adapter;
    /**
     * Static, so it outlives the activity: each loadCategories call appends after entries from
     * earlier launches, and index 0 stays the first category loaded in the process.
     */
    public static ArrayList<CategoryItem> categories = new ArrayList<>();
    LinearLayout adsLayout;
    ArrayList<BackgroundCategory> currentImages;
    public static Bitmap selectedBitmap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Continues when the crop was done (not backed out of), for the crop request (4) even with
        // no data. The crop itself arrives through CropActivity.resultBitmap.
        if (resultCode == RESULT_OK && (data != null || requestCode == 4)) {
            Bitmap bitmap = CropActivity.resultBitmap;
            if(bitmap!=null) {
                // No bitmap is put in the intent; PosterActivity receives only these two extras.
                Intent intent=new Intent(OurBackground.this,PosterActivity.class);
                intent.putExtra("ratio","cropImg");
                intent.putExtra("loadUserFrame", true);
                startActivityForResult(intent, 1123);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.our_background);
        adsLayout =(LinearLayout)findViewById(R.id.ads_layout);

        // Both branches end by showing the banner in adsLayout; they differ only in whether the
        // shared manager has to be created first.
        if (MainActivity.adManager != null) {
            MainActivity.adManager.refresh();
            MainActivity.adManager.showBanner(OurBackground.this, adsLayout);
        } else {
            MainActivity.adManager = new AdManager(OurBackground.this);
            MainActivity.adManager.initialize();
            MainActivity.adManager.showBanner(OurBackground.this, adsLayout);
        }
        instance = this;
        backButton = (ImageView) findViewById(R.id.back);
        backgroundRecycler = (RecyclerView) findViewById(R.id.background_recycler);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        loadCategories();
    }

    public void loadCategories() {
        // A null string means the asset could not be read, and then nothing is parsed or shown.
        String json = readAssetJson();
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("thumbnail_bg");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject categoryObject = jsonArray.getJSONObject(i);

                    int category_id = categoryObject.getInt("category_id");
                    String category_name = categoryObject.getString("category_name");

                    JSONArray thumbnailArray = categoryObject.getJSONArray("category_list");
                    // A new list for each category, so every CategoryItem keeps its own items.
                    currentImages = new ArrayList<>();

                    for (int j = 0; j < thumbnailArray.length(); j++) {
                        JSONObject thumbObject = thumbnailArray.getJSONObject(j);

                        int id = thumbObject.getInt("id");
                        String image_url = thumbObject.getString("image_url");
                        // name is read from the image_url key as well, so each BackgroundCategory
                        // receives the URL in both fields.
                        String name = thumbObject.getString("image_url");

                        currentImages.add(new BackgroundCategory(id, image_url,name,category_name));

                    }

                    categories.add(new CategoryItem(category_id, category_name, currentImages));
                    Log.e("PosterActivity", "logoListArrayList: " + categories.size() + "///////logoCategoryArrayList: " + currentImages.size());

                }


                // Reached only when every category parses. After a JSONException the grid is not
                // set up, but categories added before the error stay in the list.
                setupRecycler();
            } catch (JSONException e) {
                Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OurBackground.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    private void setupRecycler() {

       GridLayoutManager grid =  new GridLayoutManager(this, 3);
        backgroundRecycler.setLayoutManager(grid);
       // Needs at least one category, since get(0) throws on an empty list; only that first
       // category's items are shown.
       adapter = new SubListAdapter(categories.get(0).getItems(), this, 3);
       backgroundRecycler.setAdapter(adapter);
    }

    public String readAssetJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("custom_background.json");
            // The buffer is sized from available() before the bytes are decoded as UTF-8; on an
            // IOException the method returns null.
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

    public void loadDrawableBitmap(String bgName) {

         // getIdentifier returns 0 when no drawable has this name.
         int resId = getResources().getIdentifier(bgName, "drawable", getPackageName());

                Glide.with(getApplicationContext())
                .load(Integer.valueOf(resId)).asBitmap().into(new SimpleTarget<Bitmap>(300, 300) {

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {

                Intent intent = new Intent(
                        OurBackground.this,
                        CropActivity.class);
                // Stored in the static field before the launch; the intent carries only the two
                // extras below.
                selectedBitmap = bitmap;
                intent.putExtra("value", "images");

                intent.putExtra("cropactivity", 2);
                // Request code 4 is the one onActivityResult accepts even when no data comes back.
                startActivityForResult(intent, 4);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only while it still refers to this activity, so an older instance
        // being destroyed does not wipe a newer one.
        if (instance == this) instance = null;
    }
}

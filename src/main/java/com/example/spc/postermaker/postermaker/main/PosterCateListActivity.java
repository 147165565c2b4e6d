/*
 * Shows the items of one category, given by the "cat_id" extra, in a two-column grid of thumbnails
 * loaded from the API. It also reads the user's saved templates from the local database into
 * userItems.
 */
package com.example.spc.postermaker.postermaker.main;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.model.ImageItem;
import com.example.spc.postermaker.model.ImageItemResponse;
import com.example.spc.postermaker.postermaker.adapter.ThumbnailAdapter;
import com.example.spc.postermaker.postermaker.api.ApiClient;
import com.example.spc.postermaker.postermaker.api.ApiService;
import com.example.spc.postermaker.postermaker.database.PosterDatabase;
import com.example.spc.postermaker.postermaker.database.PosterTemplate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class PosterCateListActivity extends AppCompatActivity {

    RecyclerView resultList;
    ThumbnailAdapter adapter;
    int categoryId;
    ArrayList<ImageItem> items = new ArrayList<>();
    private ArrayList<PosterTemplate> userItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_cate_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Defaults to 0 when the extra is missing, and that 0 is then sent as the category id.
        categoryId = getIntent().getIntExtra("cat_id", 0);
        Log.e("cat_id", "===" + categoryId);

        // Loaded within the call itself, before the network request is started.
        userItems = PosterDatabase.getInstance(PosterCateListActivity.this).getTemplates("USER");
        // The request starts before resultList is found; this still works because Retrofit
        // delivers the response on the main thread only after onCreate returns.
        loadItems();

        resultList = (RecyclerView) findViewById(R.id.se_recycler);


    }

    public void loadItems() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<ImageItemResponse> call = apiService.getCategoryItems("YOUR_API_KEY", 1, categoryId);
        call.enqueue(new Callback<ImageItemResponse>() {
            @Override
            public void onResponse(Call<ImageItemResponse> call, Response<ImageItemResponse> response) {
                try {
                    // A null body from a non-success response throws here and is caught, leaving
                    // the grid empty; otherwise the layout manager and a fresh adapter are
                    // installed together.
                    items = response.body().getData();
                    Log.e("pos cat ArrayList", "==" + items.size());
                    resultList.setLayoutManager(new GridLayoutManager(PosterCateListActivity.this, 2));
                    adapter = new ThumbnailAdapter(PosterCateListActivity.this, items);
                    resultList.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ImageItemResponse> call, Throwable t) {
                // Failures are only logged; nothing is shown to the user.
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }
}

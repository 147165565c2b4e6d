/*
 * Lists poster groups from the API, filtered by a category id and a ratio string, beside a list of
 * categories. Every load is a two-request chain: fetch an auth key, then make the list request
 * with that key, and apply the result when it arrives. Two drop-down panels, category and ratio,
 * each toggle between state 1 (hidden) and 2 (shown), and opening one closes the other. Picking an
 * entry sets catId or ratio and refetches, and the response rebuilds the whole grouped list
 * through setupPosterAdapter. The see-more dialog and openPosterEditor work on indexes and ids
 * taken from the current posters list.
 */
package com.example.spc.postermaker.postermaker.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.model.AuthKeyResponse;
import com.example.spc.postermaker.model.Category;
import com.example.spc.postermaker.model.CategoryResponse;
import com.example.spc.postermaker.model.PosterGroup;
import com.example.spc.postermaker.model.PosterGroupResponse;
import com.example.spc.postermaker.model.SnapSection;
import com.example.spc.postermaker.postermaker.adapter.MorePosterAdapter;
import com.example.spc.postermaker.postermaker.adapter.SnapAdapter;
import com.example.spc.postermaker.postermaker.ads.AdManager;
import com.example.spc.postermaker.postermaker.api.ApiClient;
import com.example.spc.postermaker.postermaker.api.ApiService;
import com.example.spc.postermaker.postermaker.category.CategoryAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * Lists poster groups filtered by a category id and a ratio string. instance holds the most
 * recently created activity until it is destroyed.
 */
public class PosterCatActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity, so
     * destroying an older instance never clears a newer one.
     */
    public static PosterCatActivity instance;

    ImageView catSelectButton, ratioSelectButton;
    RecyclerView categoryList;
    RelativeLayout catSelectLayout;
    LinearLayout ratioSelectLayout;
    boolean flag = false;
    /**
     * 0 is what the all-categories card sets; any other value comes from filterByCategory.
     */
    int catId = 0;
    /**
     * Panel states: 1 means the panel is hidden, so the next tap on its button opens it; 2 means
     * shown, so the next tap closes it.
     */
    int catSelectState = 1;
    int ratioSelectState = 1;
    SnapAdapter adapter;
    Dialog seeMoreDialog;
    RecyclerView recycler;
    CardView cardCatAll, cardImageAll, cardImage1, cardImage2, cardImage3, cardImage4, cardImage5;
    ArrayList<PosterGroup> posters = new ArrayList<>();
    ArrayList<Category> categories = new ArrayList<>();
    // the newest poster request; only its answer fills the list
    Call<PosterGroupResponse> posterCall;
    /**
     * "0" is what the all-ratios card sets; the other cards set strings such as "1:1". Both
     * filters go out in every poster request, so changing one keeps the other.
     */
    String ratio = "0";
    LinearLayout adContainer;
    /**
     * Kept across recreation through onSaveInstanceState; true on a fresh start.
     */
    private boolean orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_poster_cat);

        instance = this;

        adContainer = (LinearLayout) findViewById(R.id.rl_ad);

        if (MainActivity.adManager != null) {
            MainActivity.adManager.refresh();
            // The ad manager is a static shared through MainActivity; it is created here only if
            // no earlier screen made one, and the banner is shown either way.
            MainActivity.adManager.showBanner(this, adContainer);
        } else {
            MainActivity.adManager = new AdManager(PosterCatActivity.this);
            MainActivity.adManager.initialize();
            MainActivity.adManager.showBanner(this, adContainer);
        }

        categoryList = (RecyclerView) findViewById(R.id.rv_cat_list);
        // categoryList must be assigned before this, since the category response fills it;
        // Retrofit delivers that callback on the main thread after onCreate returns, so views
        // found later in onCreate are also ready by then.
        fetchCategoryConfig();

        catSelectLayout = (RelativeLayout) findViewById(R.id.rl_select_cat);
        catSelectButton = (ImageView) findViewById(R.id.iv_cat_sel);

        catSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the category panel hides the ratio panel and resets its state, so a
                // later ratio tap opens that panel instead of only closing it.
                if (catSelectState == 1) {
                    ratioSelectLayout.setVisibility(View.GONE);
                    ratioSelectState = 1;
                    catSelectLayout.setVisibility(View.VISIBLE);
                    catSelectState = 2;
                } else {
                    catSelectLayout.setVisibility(View.GONE);
                    catSelectState = 1;
                }
            }
        });

        ratioSelectLayout = (LinearLayout) findViewById(R.id.rl_select_ratio);
        ratioSelectButton = (ImageView) findViewById(R.id.iv_ratio_sel);

        ratioSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ratioSelectState == 1) {
                    catSelectLayout.setVisibility(View.GONE);
                    catSelectState = 1;
                    ratioSelectLayout.setVisibility(View.VISIBLE);
                    ratioSelectState = 2;
                } else {
                    ratioSelectLayout.setVisibility(View.GONE);
                    ratioSelectState = 1;
                }
            }
        });

        // Created once and reused: showSeeMoreDialog sets its content view afresh on every call.
        seeMoreDialog = new Dialog(PosterCatActivity.this, R.style.DialogTheme);

        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setHasFixedSize(true);

        // Initial load with catId 0 and ratio "0"; recycler is set up just above because the
        // response installs the adapter on it.
        fetchPosterConfig();

        if (savedInstanceState == null) {
            orientation = true;
        } else {
            orientation = savedInstanceState.getBoolean("orientation");
        }

        cardCatAll = (CardView) findViewById(R.id.cv_cat_all);
        cardImageAll = (CardView) findViewById(R.id.cv_image_all);
        cardImage1 = (CardView) findViewById(R.id.cv_image1);
        cardImage2 = (CardView) findViewById(R.id.cv_image2);
        cardImage3 = (CardView) findViewById(R.id.cv_image3);
        cardImage4 = (CardView) findViewById(R.id.cv_image4);
        cardImage5 = (CardView) findViewById(R.id.cv_image5);

        // With cards 3 to 5 hidden, only 1:1 and 3:4 can be picked as specific ratios, though
        // setupClickListeners wires all of them.
        cardImage3.setVisibility(View.GONE);
        cardImage4.setVisibility(View.GONE);
        cardImage5.setVisibility(View.GONE);

        setupClickListeners();



    }

    /**
     * Each card hides its own panel, resets that panel's state to 1, sets only its own filter
     * field and refetches; the list on screen stays until the new response replaces it.
     */
    void setupClickListeners(){
        cardCatAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                catSelectLayout.setVisibility(View.GONE);
                catSelectState = 1;
                catId = 0;
                fetchPosterConfig();
            }
        });
        cardImageAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratioSelectLayout.setVisibility(View.GONE);
                ratioSelectState = 1;
                ratio = "0";
                fetchPosterConfig();
            }
        });
        cardImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratioSelectLayout.setVisibility(View.GONE);
                ratioSelectState = 1;
                ratio = "1:1";
                fetchPosterConfig();
            }
        });
        cardImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratioSelectLayout.setVisibility(View.GONE);
                ratioSelectState = 1;
                ratio = "3:4";
                fetchPosterConfig();
            }
        });
        cardImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratioSelectLayout.setVisibility(View.GONE);
                ratioSelectState = 1;
                ratio = "4:3";
                fetchPosterConfig();
            }
        });
        cardImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratioSelectLayout.setVisibility(View.GONE);
                ratioSelectState = 1;
                ratio = "9:16";
                fetchPosterConfig();
            }
        });
        cardImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratioSelectLayout.setVisibility(View.GONE);
                ratioSelectState = 1;
                ratio = "16:9";
                fetchPosterConfig();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("orientation", orientation);
    }

    /**
     * catId arrives as a string, and a non-numeric value makes parseInt throw here. posters is
     * emptied before the refetch, and the shown groups with it, so no see-more indexes the empty
     * list until the response replaces it.
     */
    public void filterByCategory(String catId) {
        catSelectLayout.setVisibility(View.GONE);
        catSelectState = 1;

        // Stored before the refetch, which reads it only once the key has arrived.
        this.catId = Integer.parseInt(catId);

        posters.clear();
        setupPosterAdapter();
        fetchPosterConfig();
    }

    /**
     * Builds a new SnapAdapter on each call, one section per group in list order with type 1, and
     * replaces the recycler's adapter, so no old sections survive. A group whose category id is
     * not numeric makes parseInt throw before setAdapter; from loadPosters that is caught, and the
     * previous adapter stays.
     */
    private void setupPosterAdapter() {

        adapter = new SnapAdapter(PosterCatActivity.this);
        Log.e("thumbnail_bg", "===" + posters.size());
        for (int i = 0; i < posters.size(); i++) {
            adapter.addItem(new SnapSection(1, posters.get(i).getCategoryName(), posters.get(i).getPosters(), Integer.parseInt(posters.get(i).getCategoryId())));
        }

        recycler.setAdapter(adapter);

    }

    /**
     * position indexes the current posters list, so it must come from an adapter built from that
     * same list. toUpperCase uses the device's default locale.
     */
    public void showSeeMoreDialog(int position, String catName) {
        Log.e("position list", "====" + position);
        seeMoreDialog.setContentView(R.layout.dialog_see_more);
        seeMoreDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        TextView tvCatName = (TextView) seeMoreDialog.findViewById(R.id.tv_cat_name);
        ImageView backButton = (ImageView) seeMoreDialog.findViewById(R.id.tv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seeMoreDialog.dismiss();
            }
        });
        tvCatName.setText("" + catName.toUpperCase());

        RecyclerView rvSub = (RecyclerView) seeMoreDialog.findViewById(R.id.rv_sub_list);
        rvSub.setLayoutManager(new GridLayoutManager(this, 3));

        // The three-column grid gets the group's whole poster list and its category id.
        MorePosterAdapter moreAdapter = new MorePosterAdapter(Integer.parseInt(posters.get(position).getCategoryId()), posters.get(position).getPosters(), PosterCatActivity.this);
        rvSub.setAdapter(moreAdapter);

        seeMoreDialog.show();
    }

    /**
     * Does nothing when the dialog is absent or already closed.
     */
    public void dismissSeeMoreDialog() {
        if (seeMoreDialog != null && seeMoreDialog.isShowing())
            seeMoreDialog.dismiss();
    }

    /**
     * Opens the editor for one poster together with its category id; loadUserFrame false and
     * Temp_Type MY_TEMP are always passed as fixed values.
     */
    public void openPosterEditor(int id, int catId) {
        Intent intent = new Intent(this, PosterActivity.class);
        intent.putExtra("pos_id", id);
        intent.putExtra("cat_id", catId);
        intent.putExtra("loadUserFrame", false);
        intent.putExtra("Temp_Type", "MY_TEMP");
        // Started with request code 1124, which onActivityResult receives when the editor returns.
        startActivityForResult(intent, 1124);
    }

    // Fetches the access key first, then loads the poster groups with it
    public void fetchPosterConfig() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<AuthKeyResponse> call = apiService.getAuthKey(1);
        call.enqueue(new Callback<AuthKeyResponse>() {
            @Override
            public void onResponse(Call<AuthKeyResponse> call, Response<AuthKeyResponse> response) {
                try {
                    // A non-success response has a null body, so getKey throws; the catch logs it
                    // and no poster request is made, leaving the list unchanged.
                    loadPosters(response.body().getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AuthKeyResponse> call, Throwable t) {
                // Network failures are only logged; the list and the panels stay as they were.
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    public void loadPosters(String authKey) {

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // catId and ratio are read now, after the key has arrived, so a filter changed during the
        // key request is already used here.
        Call<PosterGroupResponse> call = apiService.getPosterGroups(authKey, 1, catId, ratio);
        // Assigned on the main thread before enqueue, so by the time any response is handled,
        // posterCall names the latest request.
        posterCall = call;
        call.enqueue(new Callback<PosterGroupResponse>() {
            @Override
            public void onResponse(Call<PosterGroupResponse> call, Response<PosterGroupResponse> response) {
                // an older request's answer that arrives late is dropped
                if (call != posterCall) return;
                try {
                    // The response list replaces posters wholesale; later see-more lookups index
                    // this new list.
                    posters = response.body().getData();
                    Log.e("pos cat ArrayList", "==" + posters.size());
                    setupPosterAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterGroupResponse> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    // Fetches the access key first, then loads the category list with it
    public void fetchCategoryConfig() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<AuthKeyResponse> call = apiService.getAuthKey(1);
        call.enqueue(new Callback<AuthKeyResponse>() {
            @Override
            public void onResponse(Call<AuthKeyResponse> call, Response<AuthKeyResponse> response) {
                try {
                    // As with posters, a null body from a non-success response is caught and
                    // logged, and the category list keeps its earlier contents.
                    loadCategories(response.body().getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AuthKeyResponse> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    public void loadCategories(String authKey) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<CategoryResponse> call = apiService.getCategories(authKey, 1);
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                try {
                    // categories and the adapter are replaced on each response, and the layout
                    // manager is set anew each time.
                    categories = response.body().getData();

                    categoryList.setLayoutManager(new LinearLayoutManager(PosterCatActivity.this));
                    categoryList.setAdapter(new CategoryAdapter(categories, PosterCatActivity.this));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    public void refreshAfterEdit() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            refreshAfterEdit();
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
        if (instance == this) instance = null;
    }
}

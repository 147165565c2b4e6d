/*
 * Shows the user's saved posters, the templates of type "USER" read from PosterDatabase, in a
 * three-column grid with a banner ad. Choosing a poster either opens it in PosterActivity or
 * deletes it after a confirmation dialog. The static instance exposes the live activity from
 * onCreate until onDestroy so other code can call openPosterEditor and confirmDelete. The posters
 * list is the same object the adapter was built with, so a deletion updates the database and that
 * list, then asks the adapter to refresh.
 */
package com.example.spc.postermaker.postermaker.newClass;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.postermaker.database.PosterDatabase;
import com.example.spc.postermaker.postermaker.database.PosterTemplate;
import com.example.spc.postermaker.postermaker.ads.AdManager;
import com.example.spc.postermaker.postermaker.adapter.PosterAdapter;
import com.example.spc.postermaker.postermaker.main.MainActivity;
import com.example.spc.postermaker.postermaker.main.PosterActivity;

import java.util.ArrayList;

public class MyPosterActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this activity, so an
     * older activity being destroyed cannot wipe a newer one.
     */
    public static MyPosterActivity instance;
    RecyclerView posterList;
    PosterAdapter adapter;
    LinearLayout adContainer;
    boolean adLoaded =false;

    ImageView backButton;
    /**
     * Handed to PosterAdapter in onCreate; confirmDelete removes entries from it directly.
     */
    private ArrayList<PosterTemplate> posters=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_poster);
        instance = this;

        backButton = findViewById(R.id.back);
        adContainer = findViewById(R.id.rl_ad);

        // Reuses and refreshes the AdManager stored statically on MainActivity; if none exists it
        // is created and initialized here before showing the banner.
        if (MainActivity.adManager != null) {
            MainActivity.adManager.refresh();
            MainActivity.adManager.showBanner(this, adContainer);
        } else {
            MainActivity.adManager = new AdManager(this);
            MainActivity.adManager.initialize();
            MainActivity.adManager.showBanner(this, adContainer);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // Only templates of type "USER" are loaded.
        posters = PosterDatabase.getInstance(this).getTemplates("USER");

        Log.e("templateList", "===" + posters.size());

        posterList = (RecyclerView) findViewById(R.id.se_recycler);
        posterList.setLayoutManager(new LinearLayoutManager(this));

        // This grid manager replaces the linear one set just before, so the list shows three
        // columns.
        posterList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PosterAdapter(this, posters);
        posterList.setAdapter(adapter);
    }


    /**
     * Passes the poster id, category 0, type USER and the list position to the editor, then
     * finishes so this screen is not left on the back stack.
     */
    public void openPosterEditor(int posterId,int listPosition){
        Intent intent = new Intent(MyPosterActivity.this, PosterActivity.class);
        intent.putExtra("pos_id", posterId);
        intent.putExtra("cat_id", 0);
        intent.putExtra("loadUserFrame", false);
        intent.putExtra("Temp_Type", "USER");
        intent.putExtra("position", listPosition);
        startActivity(intent);
        finish();
    }

    /**
     * position indexes posters as they stand when the user confirms, not when the dialog was
     * built.
     */
    public void confirmDelete(int position){
        final Dialog dialog = new Dialog(MyPosterActivity.this,R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.delete_poster);

        LinearLayout yes = dialog.findViewById(R.id.btn_yes);
        LinearLayout no = dialog.findViewById(R.id.btn_no);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is deleted using the id read from the list before the entry is removed,
                // because removal shifts every later index down by one.
                PosterDatabase.getInstance(getApplicationContext()).deleteTemplate(posters.get(position).getId());
                posters.remove(position);
                adapter.refreshList();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }
}

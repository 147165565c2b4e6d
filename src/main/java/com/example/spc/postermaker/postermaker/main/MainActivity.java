/*
 * Home screen that runs setup on each creation and wires six buttons to their screens. The ad
 * manager is static: the first launch creates and initializes it, and later creations only refresh
 * it. Either way, a banner then goes into ad_container. The first-start date is written only when
 * absent, so it never changes after the first start.
 */
package com.example.spc.postermaker.postermaker.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.postermaker.ads.AdManager;
import com.example.spc.postermaker.postermaker.newClass.MyPosterActivity;
import com.example.spc.postermaker.postermaker.newClass.SelectBGActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The launcher: sets the ads up, restores the purchases and opens each top-level screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity and is shared with any screen that reads
     * MainActivity.adManager.
     */
    public static AdManager adManager;

    LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The object is made for its constructor's effect; no reference is kept.
        new PurchaseManager(this);

        // SaleActivity's offer counts its three days from the first start's date
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (!prefs.contains("date")) {
            // Stored as text in this pattern, with no time zone, so any reader must parse it with
            // the same pattern.
            prefs.edit().putString("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).apply();
        }

        adContainer = (LinearLayout) findViewById(R.id.ad_container);
        if (adManager == null) {
            adManager = new AdManager(this);
            adManager.initialize();
        } else {
            adManager.refresh();
        }
        adManager.showBanner(this, adContainer);

        openOnClick(R.id.btn_create, SelectBGActivity.class);
        openOnClick(R.id.btn_backgrounds, OurBackground.class);
        openOnClick(R.id.btn_templates, PosterCatActivity.class);
        openOnClick(R.id.btn_items, PosterCateListActivity.class);
        openOnClick(R.id.btn_my_posters, MyPosterActivity.class);
        openOnClick(R.id.btn_premium, SaleActivity.class);
    }

    /**
     * Each tap starts the screen as a new activity on top of this one; this activity is never
     * finished.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}

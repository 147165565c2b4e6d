/*
 * Takes a bitmap that another screen left in a static field, scales it to fit the display and lets
 * the user crop it at a fixed or free aspect ratio. onCreate picks the source from the "value" and
 * "cropactivity" extras and scales it with fitToScreen, using the "forcal" extra as a height
 * offset. It then wires eight ratio options and a done button. The done button stores the crop in
 * the static resultBitmap, sets RESULT_OK and finishes, so the caller must fill the source field
 * before starting this activity and read resultBitmap once it gets the result.
 */
package com.example.spc.postermaker.postermaker.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.postermaker.ads.AdManager;
import com.example.spc.postermaker.postermaker.crop.CropImageView;
import com.example.spc.postermaker.postermaker.utility.ImageUtils;
import com.example.spc.postermaker.postermaker.newClass.SelectBGActivity;
import com.example.spc.postermaker.postermaker.newClass.SelectOtherBGActivity;

public class CropActivity extends Activity{

    /**
     * Static so the launching activity can read the crop after RESULT_OK; it keeps the last crop
     * until the next done press overwrites it, and a back press leaves it unchanged.
     */
    public static Bitmap resultBitmap;
    CropImageView cropView;
    ImageView doneButton;
    TextView oneOneOption;
    TextView twoThreeOption;
    TextView fiveFourOption;
    TextView threeFourOption;
    TextView fourFiveOption;
    TextView fourThreeOption;
    TextView threeTwoOption;
    TextView customCropOption;
    /**
     * Set to "image" for the "image" and "images" sources and to "sticker" for the sticker source.
     */
    String mediaType;
    /**
     * Holds the picked bitmap first, then the scaled copy from fitToScreen, and finally the
     * cropped image after done is pressed.
     */
    Bitmap sourceBitmap;

    TextView headerText;

    RelativeLayout header, contentLayout, footer;
    Animation showAnimation, hideAnimation;
    Typeface defaultTypeface, headerTypeface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_crop);
        // Reuses the ad manager shared through MainActivity when one exists; otherwise it creates
        // and initializes one bound to this activity and stores it there for later screens.
        if(MainActivity.adManager != null){
            MainActivity.adManager.refresh();
        }
        else{
            MainActivity.adManager = new AdManager(CropActivity.this);
            MainActivity.adManager.initialize();
        }

        header = (RelativeLayout) findViewById(R.id.header);
        contentLayout = (RelativeLayout) findViewById(R.id.rel);
        footer = (RelativeLayout) findViewById(R.id.footer);

        // The footer stays hidden while the views are wired and is shown with the bottom_up
        // animation once setup is done.
        footer.setVisibility(View.INVISIBLE);

        cropView = (CropImageView) findViewById(R.id.cropimage);
        doneButton = (ImageView) findViewById(R.id.done);

        oneOneOption = (TextView) findViewById(R.id.oneone);
        twoThreeOption = (TextView) findViewById(R.id.twothree);
        fiveFourOption = (TextView) findViewById(R.id.fivefour);
        threeFourOption = (TextView) findViewById(R.id.threefour);
        fourFiveOption = (TextView) findViewById(R.id.fourfive);
        fourThreeOption = (TextView) findViewById(R.id.fourthree);
        threeTwoOption = (TextView) findViewById(R.id.threetwo);
        customCropOption = (TextView) findViewById(R.id.custom_crop);

        // Each ratio handler follows the same pattern: it sets every option's top icon back to its
        // normal drawable, sets its own to the selected drawable, and then locks the crop view to
        // its pair of numbers. Every handler repaints all eight options, so only one option shows
        // a selected icon after any tap.
        oneOneOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_selected, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_normal, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_normal, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_normal, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_normal, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_normal, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_normal, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(1, 1);
            }
        });
        twoThreeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_selected, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_normal, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_normal, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_normal, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_normal, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_normal, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(2, 3);
            }
        });
        fiveFourOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_normal, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_selected, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_normal, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_normal, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_normal, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_normal, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(5, 4);
            }
        });
        threeFourOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_normal, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_normal, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_selected, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_normal, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_normal, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_normal, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(3, 4);
            }
        });
        fourFiveOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_normal, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_normal, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_normal, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_selected, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_normal, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_normal, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(4, 5);
            }
        });
        fourThreeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_normal, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_normal, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_normal, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_normal, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_selected, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_normal, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(4, 3);
            }
        });
        threeTwoOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_normal, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_normal, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_normal, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_normal, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_normal, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_selected, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(3, 2);
            }
        });
        // The custom option turns off the fixed ratio so the crop frame can be resized freely; it
        // does not call setAspectRatio.
        customCropOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_normal, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_normal, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_normal, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_normal, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_normal, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_normal, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_selected, 0, 0);
                cropView.setFixedAspectRatio(false);
            }
        });

        headerText = (TextView) findViewById(R.id.headertext);
        showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);

        footer.setVisibility(View.VISIBLE);
        footer.startAnimation(showAnimation);

        defaultTypeface = ImageUtils.getDefaultTypeface(this);
        headerTypeface = ImageUtils.getHeaderTypeface(this);

        headerText.setTypeface(headerTypeface);

        // Requires extras with a "value" key; a missing bundle or key throws here. A value other
        // than "image", "images" or "sticker" leaves sourceBitmap unset, and fitToScreen then has
        // no bitmap to read sizes from.
        if (getIntent().getExtras().getString("value").equals("image")) {
            mediaType = "image";
            // An int extra of 1 selects the bitmap from SelectOtherBGActivity. Any other value,
            // including an absent extra (read as 0), selects the bitmap from SelectBGActivity.
            if (getIntent().getExtras().getInt("cropactivity")==1) {
                sourceBitmap = SelectOtherBGActivity.pickedBitmap;
            } else {
                sourceBitmap = SelectBGActivity.selectedBitmap;
            }
        } else if (getIntent().getExtras().getString("value").equals("images")) {
            mediaType = "image";
            sourceBitmap = OurBackground.selectedBitmap;
        } else if (getIntent().getExtras().getString("value").equals("sticker")) {
            mediaType = "sticker";
            sourceBitmap = PosterActivity.stickerBitmap;
        }


        // The "forcal" extra is the number of pixels taken off the screen height before fitting
        // and defaults to 103. The crop view always receives the scaled copy, not the original
        // bitmap.
        sourceBitmap = fitToScreen(sourceBitmap, getIntent().getIntExtra("forcal", 103));
        cropView.setImageBitmap(sourceBitmap);


        findViewById(R.id.btn_bck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult returns the default cancelled result, and
                // resultBitmap keeps whatever it held before.
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop is taken from the scaled bitmap, so its pixel size follows the fitted
                // size and not the original image's resolution.
                sourceBitmap = cropView.getCroppedImage();
                resultBitmap = sourceBitmap;
                // The result is set before finish so the caller receives RESULT_OK together with
                // the updated static bitmap.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    // Scales the bitmap to fit the screen width and the screen height minus the given offset.
    Bitmap fitToScreen(Bitmap source, int forcal){
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the display's pixel size, which becomes the starting target box for the scaled
        // bitmap.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float width = (float) metrics.widthPixels;
        float height = (float) metrics.heightPixels;
        // Available height, for example 1920 - 103 = 1817 on a 1080x1920 screen with the default
        // offset.
        height = height - (float)forcal;

        float bmWidth = (float) (source.getWidth());
        float bmHeight = (float) (source.getHeight());
        // imgRatio is width over height and bmRatio is height over width. Multiplying one target
        // side by the matching ratio gives the other side with the aspect kept.
        float imgRatio = bmWidth / bmHeight;
        float bmRatio = bmHeight / bmWidth;

        // If the bitmap is wider than the screen, it is fitted to the screen width and the height
        // follows the ratio. For example, 2000x1000 on the 1080x1817 box gives 1080x540. This
        // branch is checked first, so the height is not compared again afterwards: 1200x4000 gives
        // 1080x3600.
        if (bmWidth > width) {
            height = width * bmRatio;
        } else if (bmHeight > height) {
            width = height * imgRatio;
        } else {
            // A bitmap that already fits is scaled up. Shapes wider than 3:4 fill the width, so
            // 800x400 becomes 1080x540. Shapes taller than 2:3 fill the height, so 400x800 becomes
            // 908x1817. Shapes in between fill the width, so 600x800 (ratios exactly 0.75 and
            // 1.33) becomes 1080x1440.
            if (imgRatio > 0.75f) {
                height = width * bmRatio;
            } else if (bmRatio > 1.5f) {
                width = height * imgRatio;
            } else {
                height = width * bmRatio;
            }
        }
        // The float sizes are truncated to ints, and filtering is off, so pixels are sampled
        // without smoothing. createScaledBitmap throws if either truncated size is zero or
        // negative, for example when forcal is at least the screen height.
        return Bitmap.createScaledBitmap(source, (int) width, (int) height, false);
    }
}

/*
 * Lets the user crop a bitmap that earlier screens left in static fields, then returns the crop
 * through the static croppedBitmap. onCreate reads the "value" extra to pick the source: "image"
 * takes a picked background bitmap and "sticker" takes PosterActivity.stickerBitmap. cropType
 * records that choice so the done button knows which return path to follow. The footer row of
 * ratio options switches CropImageView between fixed ratios and free cropping, giving only the
 * tapped option a selected icon. On done, an image crop goes back to the caller with RESULT_OK,
 * while a sticker crop is scaled to the editing area and announced through
 * posterListener.onImageCropped().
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
import com.example.spc.postermaker.postermaker.newClass.SelectBGActivity;
import com.example.spc.postermaker.postermaker.newClass.SelectOtherBGActivity;
import com.example.spc.postermaker.postermaker.utility.ImageUtils;

public class CropActivityTwo extends Activity {
    CropImageView cropImageView;
    ImageView doneButton;
    /**
     * Static output read by other screens after this one finishes; each tap on done overwrites it
     * with the newest crop.
     */
    public static Bitmap croppedBitmap;
    RelativeLayout headerLayout,footerLayout;
    TextView headerText,oneOneOption,twoThreeOption,fiveFourOption,threeFourOption,fourFiveOption,fourThreeOption,threeTwoOption,customCropOption;
    Typeface primaryTypeface,headerTypeface;
    Animation bottomDownAnimation,bottomUpAnimation;
    RelativeLayout relativeLayout;
    /**
     * Read once from PosterActivity.posterListener in onCreate, and only the sticker path calls
     * it, so it must be set before a sticker crop is finished.
     */
    PosterListener posterListener;
    /**
     * Holds "image" or "sticker", copied from the "value" extra; the done handler branches on it.
     */
    String cropType;

    Bitmap bitmap;
    /**
     * Bounds in pixels used only to scale sticker crops; image crops keep their cropped size.
     */
    float screenWidth, availableHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);
        // Reuses the shared ad manager when one exists; otherwise this screen creates and
        // initializes it, so later screens find MainActivity.adManager already set.
        if (MainActivity.adManager != null) {
            MainActivity.adManager.refresh();
        } else {
            MainActivity.adManager = new AdManager(this);
            MainActivity.adManager.initialize();
        }

        posterListener = PosterActivity.posterListener;
        headerLayout =(RelativeLayout)findViewById(R.id.header);
        relativeLayout =(RelativeLayout)findViewById(R.id.rel);
        footerLayout =(RelativeLayout)findViewById(R.id.footer);
        footerLayout.setVisibility(View.INVISIBLE);
        cropImageView =  findViewById(R.id.cropimage);
        doneButton =  findViewById(R.id.done);
        headerText = (TextView) findViewById(R.id.headertext);
        bottomUpAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        bottomDownAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
        // The footer is made visible before bottom_up starts, so the slide-in animation can be
        // seen.
        footerLayout.setVisibility(View.VISIBLE);

        footerLayout.startAnimation(bottomUpAnimation);

        primaryTypeface = ImageUtils.getDefaultTypeface(this);
        headerTypeface = ImageUtils.getHeaderTypeface(this);

        headerText.setTypeface(headerTypeface);
      // Expects extras with a "value" string; the two handled values pick the bitmap source and
      // the done behaviour.
      if(getIntent().getExtras().getString("value").equals("image"))
      {
          cropType ="image";
          // The picked image, from the same static field CropActivity reads for these extras.
          bitmap = getIntent().getExtras().getInt("cropactivity") == 1 ? SelectOtherBGActivity.pickedBitmap : SelectBGActivity.selectedBitmap;
      }
      else if(getIntent().getExtras().getString("value").equals("sticker")){
          cropType ="sticker";
          // Sticker crops take their input from PosterActivity and are returned through
          // posterListener instead of an activity result.
          bitmap = PosterActivity.stickerBitmap;

      }
        DisplayMetrics displayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;

        // Screen height minus the pixel value ImageUtils.dpToPx returns for 106. For example, on a
        // 1920 px tall screen where that value is 318, availableHeight is 1602.
        availableHeight = displayMetrics.heightPixels - ImageUtils.dpToPx(this, 106);
        cropImageView.setImageBitmap(bitmap);
        findViewById(R.id.btn_bck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes without calling setResult and leaves croppedBitmap unchanged, so a
                // caller waiting on an activity result gets RESULT_CANCELED.
                finish();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The crop follows the current window and whatever ratio mode the option listeners
               // below last set.
               bitmap = cropImageView.getCroppedImage();
               // Image crops are returned with setResult, so the launching activity's
               // onActivityResult can read croppedBitmap once this screen closes.
               if (cropType.equals("image")){
                   croppedBitmap= bitmap;
                   CropActivityTwo.this.setResult(RESULT_OK);
                   finish();
               }else {
                   
               // stickers are scaled to fit the editing area before being handed back
               bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) availableHeight);
                   // The static field is filled before onImageCropped fires, so the listener can
                   // read the new crop.
                   croppedBitmap = bitmap;
                   posterListener.onImageCropped();
                   finish();
               }

            }
        });
        // Each ratio listener below resets all eight icons to their normal drawables, gives only
        // the tapped option a selected one, and then sets the crop mode. Adding or renaming an
        // option therefore means editing every listener.
        oneOneOption = (TextView) findViewById(R.id.oneone);
        twoThreeOption = (TextView) findViewById(R.id.twothree);
        fiveFourOption = (TextView) findViewById(R.id.fivefour);
        threeFourOption = (TextView) findViewById(R.id.threefour);
        fourFiveOption = (TextView) findViewById(R.id.fourfive);
        fourThreeOption =(TextView) findViewById(R.id.fourthree);
        threeTwoOption = (TextView) findViewById(R.id.threetwo);
        customCropOption = (TextView) findViewById(R.id.custom_crop);

        // Square 1:1 crop; this option uses the custom-crop drawables for both its selected and
        // normal states.
        oneOneOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_selected, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_normal, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_normal, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_normal, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_normal, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_normal, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_normal, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);
            }
        });
        twoThreeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_selected, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_normal, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_normal, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_normal, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_normal, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_normal, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                cropImageView.setFixedAspectRatio(true);
                // Ratios are width then height, so 2, 3 gives a portrait window, for example 200
                // px wide by 300 px tall.
                cropImageView.setAspectRatio(2, 3);

            }
        });
        fiveFourOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_normal, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_selected, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_normal, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_normal, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_normal, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_normal, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                cropImageView.setFixedAspectRatio(true);
                // 5:4 is landscape: a 500 px wide window is 400 px tall.
                cropImageView.setAspectRatio(5, 4);
            }
        });
        threeFourOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_normal, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_normal, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_selected, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_normal, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_normal, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_normal, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                cropImageView.setFixedAspectRatio(true);
                // 3:4 portrait, for example 300 px wide by 400 px tall.
                cropImageView.setAspectRatio(3, 4);
            }
        });
        fourFiveOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_normal, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_normal, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_normal, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_selected, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_normal, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_normal, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                cropImageView.setFixedAspectRatio(true);
                // 4:5 portrait, for example 400 px wide by 500 px tall.
                cropImageView.setAspectRatio(4, 5);
            }
        });
        fourThreeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_normal, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_normal, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_normal, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_normal, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_selected, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_normal, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                cropImageView.setFixedAspectRatio(true);
                // 4:3 landscape, for example 400 px wide by 300 px tall.
                cropImageView.setAspectRatio(4, 3);
            }
        });
        threeTwoOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_normal, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_normal, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_normal, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_normal, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_normal, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_selected, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                cropImageView.setFixedAspectRatio(true);
                // 3:2 landscape, the transpose of the 2:3 option.
                cropImageView.setAspectRatio(3, 2);
            }
        });
        customCropOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneOneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_normal, 0, 0);
                twoThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_twothree_normal, 0, 0);
                fiveFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fivefour_normal, 0, 0);
                threeFourOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threefour_normal, 0, 0);
                fourFiveOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourfive_normal, 0, 0);
                fourThreeOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fourthree_normal, 0, 0);
                threeTwoOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_threetwo_normal, 0, 0);
                customCropOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_custom_crop_selected, 0, 0);
                // Free cropping only clears the fixed-ratio flag and sets no ratio, so the window
                // can then be resized in any shape.
                cropImageView.setFixedAspectRatio(false);
            }
        });

    }
}

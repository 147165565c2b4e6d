/*
 * Shows a finished poster image and lets the user share it to particular apps, open the store
 * page, go home, or watch a rewarded video to replace the image. onCreate reads the image location
 * from the uri intent extra, decodes that file into the preview and shows a banner through the
 * shared MainActivity.adManager. Every click builds one ACTION_SEND intent that points at the
 * file, and the clicked view then picks a target package or another action. A completed rewarded
 * video, from either the AdMob or the StartApp path, calls refreshShareImage, which shows
 * PosterActivity.posterBitmap and writes it over the same file so later shares send the new image.
 */
package com.example.spc.postermaker.postermaker.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.postermaker.ads.AdManager;
import com.example.spc.postermaker.postermaker.utility.AppSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveAndShareActivity extends AppCompatActivity implements View.OnClickListener , RewardedVideoAdListener {

    ImageView shareImage;
    String shareWay;
    String imagePath;

    /**
     * Decides what goHomeOrFinish does: true only finishes, while false returns to MainActivity
     * with ToHome set. The back button sets it to true and the home button sets it to false.
     */
    boolean finishOnExit = true;

    private ImageView backButton;
    private ImageView homeButton,facebookButton,moreAppButton,messengerButton ;
    private ImageView whatsappButton;
    private ImageView hikeButton;
    LinearLayout removeWatermarkButton;
    private ImageView instagramButton;
    private ImageView moreButton;

    /**
     * Parsed from the uri extra in onCreate; it stays null when the extras are missing or the path
     * is empty, and both of those paths call finish().
     */
    private Uri imageUri = null;

    /**
     * Two rewarded-video sources: the AdMob instance in rewardedAd is tried first, and StartApp is
     * used when AdMob has nothing loaded.
     */
    StartAppAd startAppAd;
    LinearLayout adContainer;
    RewardedVideoAd rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save_and_share);

        startAppAd = new StartAppAd(this);
        // The AdMob rewarded instance is obtained through MobileAds rather than created per
        // screen, so this activity registers as its listener and unregisters in onDestroy.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);

        adContainer = (LinearLayout)findViewById(R.id.rl_ad);

        // MainActivity.adManager is a static shared across screens. It is created and initialized
        // here only if no earlier screen did so; otherwise it is just refreshed before the banner
        // is shown.
        if(MainActivity.adManager != null) {
            MainActivity.adManager.refresh();
            MainActivity.adManager.showBanner(this, adContainer);
        }
        else {
            MainActivity.adManager = new AdManager(this);
            MainActivity.adManager.initialize();
            MainActivity.adManager.showBanner(this,adContainer);
        }

        // A finished StartApp video has the same effect as AdMob's onRewarded.
        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                refreshShareImage();
            }
        });

        backButton = (ImageView)findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        homeButton = (ImageView)findViewById(R.id.iv_home);
        homeButton.setOnClickListener(this);

        facebookButton = (ImageView)findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);

        whatsappButton = (ImageView)findViewById(R.id.iv_whatsapp);
        messengerButton = (ImageView)findViewById(R.id.iv_messenger);
        moreAppButton = (ImageView)findViewById(R.id.iv_more_app);
        whatsappButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        messengerButton.setOnClickListener(this);

        removeWatermarkButton = findViewById(R.id.remove_watermark);
        removeWatermarkButton.setOnClickListener(this);

        hikeButton = (ImageView)findViewById(R.id.iv_hike);
        hikeButton.setOnClickListener(this);

        instagramButton = (ImageView)findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);

        moreButton = (ImageView)findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);

        shareImage = (ImageView) findViewById(R.id.share_img);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            shareWay = extras.getString("way");
            imagePath = extras.getString("uri");

            Log.e("oldpath", "=-==" + imagePath);
            // An empty path means there is no image to show, so the picUpImg message is shown and
            // the screen closes.
            if (imagePath.equals("")) {
                Toast.makeText(SaveAndShareActivity.this, getResources().getString(R.string.picUpImg), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                imageUri = Uri.parse(imagePath);
                Log.e("phototUri", "+" + imageUri);
            }
        } else {
            Toast.makeText(SaveAndShareActivity.this, getResources().getString(R.string.picUpImg), Toast.LENGTH_SHORT).show();
            finish();
        }

        try {
            // Decodes the file at full resolution (inSampleSize 1) in ARGB_8888 from the URI's
            // path. If that throws or runs out of memory, the ImageView loads the URI itself
            // instead, and only a second OutOfMemoryError shows the error toast and closes the
            // screen.
            File imgFile = new File(imageUri.getPath());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;
            shareImage.setImageBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options));
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            try {
                shareImage.setImageURI(imageUri);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }

    @Override
    public void onClick(View v) {

        // Reset the VM policy so a file:// URI can be shared
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Built fresh on every click, even for buttons that don't share. It always carries the
        // store link as text and the image file as the stream.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        // The File is built from the full string form of imageUri, whereas onCreate and
        // refreshShareImage use imageUri.getPath().
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUri + "")));

        switch (v.getId()) {

            // If rating is already done, the screen simply finishes; otherwise the rating dialog
            // is shown, and its no button ends through goHomeOrFinish with finishOnExit true.
            case R.id.iv_back:
                finishOnExit = true;

                if (AppSettings.isRateUsDone(SaveAndShareActivity.this))
                    finish();
                else
                    showRatingDialog();

                break;

            case R.id.iv_instagram:

                if(MainActivity.adManager != null)
                    MainActivity.adManager.refresh();
                else{
                    MainActivity.adManager = new AdManager(this);
                    MainActivity.adManager.initialize();
                }

                // setPackage restricts the intent to that one app. If it is not installed,
                // startActivity throws ActivityNotFoundException, which this Exception catch turns
                // into the toast; Messenger, Hike and Facebook below follow the same pattern.
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception ex) {
                    Toast.makeText(this, "Instagram doesn't installed!", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.iv_more:
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;

            case R.id.iv_whatsapp:

                // Here the ad-manager refresh sits inside the try, so a failure there also shows
                // the WhatsApp toast.
                try {
                    if(MainActivity.adManager != null)
                        MainActivity.adManager.refresh();
                    else{
                        MainActivity.adManager = new AdManager(this);
                        MainActivity.adManager.initialize();
                    }
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception ex) {
                    Toast.makeText(this, "WhatsApp doesn't installed!", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_more_app:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                break;

            case R.id.iv_messenger:

                if(MainActivity.adManager != null)
                    MainActivity.adManager.refresh();
                else{
                    MainActivity.adManager = new AdManager(this);
                    MainActivity.adManager.initialize();
                }

                try {
                    shareIntent.setPackage("com.facebook.orca");
                    startActivity(shareIntent);
                } catch (Exception ex) {
                    Toast.makeText(this, "Messenger doesn't installed!", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_hike:

                if(MainActivity.adManager != null)
                    MainActivity.adManager.refresh();
                else{
                    MainActivity.adManager = new AdManager(this);
                    MainActivity.adManager.initialize();
                }

                try {
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(shareIntent);
                } catch (Exception ex) {
                    Toast.makeText(this, "Hike doesn't installed!", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.remove_watermark:
                showWatermarkDialog();
                break;
            case R.id.iv_facebook:

                if(MainActivity.adManager != null)
                    MainActivity.adManager.refresh();
                else{
                    MainActivity.adManager = new AdManager(this);
                    MainActivity.adManager.initialize();
                }
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception ex) {
                    Toast.makeText(this, "Facebook doesn't installed!", Toast.LENGTH_LONG).show();
                }
                break;


            // Returns to MainActivity with ToHome set, uses FLAG_ACTIVITY_FORWARD_RESULT to pass
            // on any pending result, and closes this screen directly.
            case R.id.iv_home:
                finishOnExit = false;

                {
                    Intent homeIntent = new Intent(SaveAndShareActivity.this, MainActivity.class);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    homeIntent.putExtra("ToHome", true);
                    startActivity(homeIntent);
                    finish();
                }
                break;


        }
    }

    /**
     * Cancel only dismisses the dialog; watch-video starts the rewarded ad first and then
     * dismisses the dialog.
     */
    private void showWatermarkDialog(){
        final Dialog dialog = new Dialog(this,R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.watermark_removal_dialog);

        LinearLayout cancelButton = (LinearLayout)dialog.findViewById(R.id.cancel);
        LinearLayout watchVideoButton = (LinearLayout)dialog.findViewById(R.id.watch_video);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        watchVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardedAd();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Uses the AdMob video if it is already loaded. Otherwise it requests a StartApp rewarded
     * video and shows it as soon as the ad is received.
     */
    private void showRewardedAd(){
        if(rewardedAd.isLoaded()){
            rewardedAd.show();
        }
        else{
            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    startAppAd.showAd();
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    // A failed load is only logged; the user sees nothing and the image is not
                    // replaced.
                    Log.e("MainActivity", "Failed to load rewarded video with reason: " + ad.getErrorMessage());
                }
            });
        }
    }

    /**
     * Called only from the rating dialog's no button, after that dialog has been dismissed.
     */
    void goHomeOrFinish() {
        if (finishOnExit)
            finish();
        else {
            Intent intent = new Intent(SaveAndShareActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("ToHome", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * No closes the dialog and leaves through goHomeOrFinish. Yes opens the store page and stores
     * rate_us as true through AppSettings, but leaves this activity open.
     */
    void showRatingDialog() {
        final Dialog dialog = new Dialog(SaveAndShareActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.new_rating_dialog);

        TextView yes = (TextView) dialog.findViewById(R.id.button2);
        TextView no = (TextView) dialog.findViewById(R.id.button1);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goHomeOrFinish();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                AppSettings.setBooleanPref("rate_us", true, SaveAndShareActivity.this);
            }
        });

        dialog.show();
    }

    /**
     * Only onRewarded reacts to AdMob; the other listener callbacks are required by the interface
     * and do nothing.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        refreshShareImage();
    }

    /**
     * Does nothing when PosterActivity.posterBitmap is null. Otherwise it overwrites the file at
     * imageUri's path as a PNG, where the quality value of 100 has no effect. If the write fails,
     * the error is only logged, so the preview changes but the shared file does not.
     */
    private void refreshShareImage(){
        if(PosterActivity.posterBitmap != null) {
            shareImage.setImageBitmap(PosterActivity.posterBitmap);
            // the file that is shared becomes the poster without its watermark too
            try {
                FileOutputStream out = new FileOutputStream(imageUri.getPath());
                PosterActivity.posterBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the rewarded video is shared by the app: let it hold this screen no longer
        rewardedAd.setRewardedVideoAdListener(null);
    }
}

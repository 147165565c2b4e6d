/*
 * Subscription screen with monthly and yearly purchase options, each run by its own purchase
 * helper, plus a third helper for an offer dialog. On creation it measures the time since the date
 * from AppSettings.getLastDate. When that is under three whole days, it shows the offer dialog
 * three seconds later, if the screen is still in the foreground. onCreate sets up all three
 * helpers; they receive every activity result and are disposed in onDestroy.
 */
package com.example.spc.postermaker.postermaker.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.postermaker.billing.BillingHelper;
import com.example.spc.postermaker.postermaker.utility.AppSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaleActivity extends AppCompatActivity {

    RelativeLayout monthlyLayout, yearlyLayout;

    /**
     * Static and toggled in onStart and onStop; the delayed offer reads it so no dialog is shown
     * while the screen is stopped.
     */
    static boolean isForeground;
    YearlyPurchaseHelper yearlyManager;
    MonthlyPurchaseHelper monthlyManager;
    PosterPurchaseHelper offerManager;
    /**
     * Filled by calculateDuration; days drives the offer decision, and the other parts are only
     * logged.
     */
    private long days, hours, minutes, seconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_sale);



        // If either string fails to parse, the ParseException is caught and every field stays 0,
        // so days < 3 holds and the offer is still scheduled.
        calculateFromString(AppSettings.getLastDate(this));



        // Also true for a stored date in the future, where the difference, and so days, is
        // negative.
        if (days < 3) {
            Handler handler = new Handler();
            // The runnable can run after the activity has stopped or begun finishing, so it checks
            // isForeground and isFinishing before opening the dialog.
            handler.postDelayed(new Runnable() {
                public void run() {
                    //show offer dialog

                    if (isForeground && !isFinishing())
                        showOfferDialog();
                }
            }, 3000);
        }



        monthlyManager = new MonthlyPurchaseHelper(this);
        monthlyManager.setUp();
        yearlyManager = new YearlyPurchaseHelper(this);
        yearlyManager.setUp();
        offerManager = new PosterPurchaseHelper(this);
        offerManager.setUp();

        monthlyLayout = (RelativeLayout) findViewById(R.id.cv_monthly);
        yearlyLayout = (RelativeLayout) findViewById(R.id.cv_yearly);

        monthlyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthlyManager.startPurchase();
            }
        });

        yearlyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yearlyManager.startPurchase();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all three helpers, whatever the request code.
        monthlyManager.onActivityResult2(requestCode, resultCode, data);
        yearlyManager.onActivityResult2(requestCode, resultCode, data);
        offerManager.onActivityResult2(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One try covers all three calls, so a BillingException from an earlier dispose skips the
        // later ones.
        try {
            monthlyManager.dispose();
            yearlyManager.dispose();
            offerManager.dispose();
        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isForeground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
    }

    void calculateFromString(String date) {

        // The pattern must match the stored string. The current time is written with the same
        // pattern and parsed again, so both sides use the default time zone and whole seconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            calculateDuration(dateFormat.parse(date), dateFormat.parse(getCurrentDateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    public String getCurrentDateTime() {
        SimpleDateFormat sdf = null;
        String currentDateTime = null;

        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            currentDateTime = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentDateTime;
    }

    /**
     * Splits date2 minus date1 into days, hours, minutes and seconds by taking whole units and
     * subtracting them. For 200,000,000 ms: 2 days (172,800,000), the remaining 27,200,000 gives 7
     * hours, the remaining 2,000,000 gives 33 minutes, and the remaining 20,000 gives 20 seconds.
     */
    public void calculateDuration(Date date1, Date date2) {
        long diff = date2.getTime() - date1.getTime();
        System.out.println("startDate : " + date1);
        System.out.println("endDate : " + date2);
        System.out.println("different : " + diff);

        Log.e("startDate", "==" + date1);
        Log.e("endDate", "==" + date2);
        Log.e("different", "==" + diff);

        // 24*60*60*1000 is 86,400,000, within int range, so the constant does not overflow before
        // it is used with the long diff.
        days = diff / (24 * 60 * 60 * 1000);

        diff -= days * (24 * 60 * 60 * 1000);

        hours = diff / (60 * 60 * 1000);

        diff -= hours * (60 * 60 * 1000);

        minutes = diff / (60 * 1000);

        diff -= minutes * (60 * 1000);

        seconds = diff / 1000;

        System.out.printf(
                "%d days, %d hours, %d minutes, %d seconds%n",
                days, hours, minutes, seconds);

        Log.e("days", "==" + days);
        Log.e("hours", "==" + hours);
        Log.e("minutes", "==" + minutes);
        Log.e("seconds", "==" + seconds);
    }

    /**
     * Builds a new dialog on each call; close only dismisses it, while the yearly row dismisses it
     * and starts the offer helper's purchase.
     */
    void showOfferDialog() {

        final Dialog offerDialog = new Dialog(SaleActivity.this);
        offerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        offerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        offerDialog.setContentView(R.layout.offer_dialog);

        RelativeLayout rlYearly = (RelativeLayout) offerDialog.findViewById(R.id.rl_yearly);

        ImageView imgClose = (ImageView) offerDialog.findViewById(R.id.iv_close);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offerDialog.dismiss();
            }
        });

        rlYearly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offerDialog.dismiss();
                offerManager.startPurchase();
            }
        });

        offerDialog.show();

    }
}

/*
 * Application subclass that publishes process-wide static handles when the process starts: itself,
 * the application context and a main-thread Handler. It also initialises the StartApp SDK with a
 * key from string resources and installs a fresh StrictMode VM policy. The static fields stay null
 * until onCreate has run.
 */
package com.example.spc.postermaker;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MyApplication extends Application {

  private static MyApplication instance;

  /**
   * Volatile because it is written once in onCreate and may be read from other threads.
   */
  public static volatile Context appContext;
  public static volatile Handler mainHandler;

  public static synchronized MyApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    MultiDex.install(this);
    appContext = getApplicationContext();
    // Bound to the main looper, so work posted here from any thread runs on the UI thread.
    mainHandler = new Handler(appContext.getMainLooper());
    StartAppSDK.init(this, this.getResources().getString(R.string.StartApp), false);
    // Reset the VM policy so the camera can be handed a file:// URI to write its photo to
    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    StrictMode.setVmPolicy(builder.build());

  }
}

/*
 * Caches one Retrofit and rebuilds it whenever AppSettings.baseUrl no longer matches the cached
 * base URL. Responses are read with Gson, and callbacks are posted to a main-looper Handler so
 * they may touch views.
 */
package com.example.spc.postermaker.postermaker.api;

import android.os.Handler;
import android.os.Looper;

import com.example.spc.postermaker.postermaker.utility.AppSettings;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the poster server at AppSettings.baseUrl (built again when that setting
 * changes), reading Gson and answering on the main thread.
 */
public class ApiClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AppSettings.baseUrl)) {
            // A new Handler is made on each rebuild and captured by the executor; every callback
            // runs through it on the main thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppSettings.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}

/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived reads the
 * title, message, image and link fields and downloads the image on the calling thread. On Android
 * 8 and later it also sets up the channel. It then builds the tap intent and hands one shared
 * Notification.Builder to the big-picture layout if a bitmap was obtained, or to the inbox layout
 * if not. Both layout methods post under an id taken from the current time.
 */
package com.example.spc.postermaker.postermaker.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.postermaker.main.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read. Any of the four keys may be absent, and then its value
        // arrives as null: without "url" a tap opens the app.
        if (remoteMessage.getData().size() > 0) {
            String message = remoteMessage.getData().get("message");
            String title = remoteMessage.getData().get("title");
            String imgUrl = remoteMessage.getData().get("image_url");
            String redirectUrl = remoteMessage.getData().get("url");
            // Used as the displayed time and, cast to int, as the notification id. The cast keeps
            // the low 32 bits, so messages arriving at different milliseconds normally get
            // separate notifications instead of replacing one another.
            long when = Calendar.getInstance().getTimeInMillis();
            // Blocks until the download ends. A null link, an I/O error or undecodable bytes all
            // give null, which routes to the inbox layout below.
            Bitmap image = getBitmapFromUrl(imgUrl);
            Notification.Builder nBuilder = new Notification.Builder(this);
            // From Android 8 a notification shows only on a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Runs on every message. Creating a channel whose id already exists does not add
                // another, so only one "push" channel is kept.
                getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("push", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
                nBuilder.setChannelId("push");
            }
            Intent intent = redirectUrl != null ? new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)) : new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_CANCEL_CURRENT means an existing PendingIntent matching
            // this intent is cancelled and replaced. FLAG_IMMUTABLE stops the receiver from
            // altering the intent.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (image != null) {
                showBigPictureNotification(title, message, nBuilder, R.mipmap.ic_launcher, pIntent, when, image, imgUrl, uri);
            } else {
                showInboxNotification(title, message, nBuilder, R.mipmap.ic_launcher, pIntent, when, imgUrl, uri);
            }
        }
    }

    /**
     * The expanded view shows the bitmap under the title. The summary is the message with HTML
     * markup stripped by Html.fromHtml, and a null message stays null.
     */
    private void showBigPictureNotification(String textTitle, String textContent, Notification.Builder mBuilder, int icon, PendingIntent resultIntent, long when, Bitmap bitmap_image, String imageUrl, Uri uri) {
        Notification.BigPictureStyle bigPictureStyle;
        bigPictureStyle = new Notification.BigPictureStyle().setBigContentTitle(textTitle).setSummaryText(textContent == null ? null : Html.fromHtml(textContent).toString()).bigPicture(bitmap_image);
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        if (imageUrl != null) {
            viewIntent.setData(Uri.parse(imageUrl));
        }
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Later builder setters overwrite earlier ones, so setWhen(when) and the second
        // setSmallIcon win. Auto-cancel removes the notification on tap.
        notificationManager.notify((int) when, mBuilder.setSmallIcon(icon).setTicker(textTitle).setWhen(0).setAutoCancel(true).setContentTitle(textTitle).setContentIntent(resultIntent).setStyle(bigPictureStyle).setWhen(when).setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), icon)).setContentText(textContent).build());
    }

    /**
     * The message goes in unparsed as the single InboxStyle line, and the default notification
     * sound is attached.
     */
    private void showInboxNotification(String textTitle, String textContent, Notification.Builder mBuilder, int icon, PendingIntent resultIntent, long when, String imageUrl, Uri uri) {
        // Build the notification
        Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
        inboxStyle.addLine(textContent);

        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        if (imageUrl != null) {
            viewIntent.setData(Uri.parse(imageUrl));
        }
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify((int) when, mBuilder.setSmallIcon(icon).setTicker(textTitle).setWhen(0).setAutoCancel(true).setContentTitle(textTitle).setContentIntent(resultIntent).setSound(uri).setStyle(inboxStyle).setWhen(when).setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), icon)).setContentText(textContent).build());
    }

    public Bitmap getBitmapFromUrl(String imageUrl) {
        if (imageUrl == null)
            return null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream gives null for bytes that are not an image, which the caller treats
            // like a failed download.
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}

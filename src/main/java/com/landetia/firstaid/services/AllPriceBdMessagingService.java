/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. Tapping a
 * notification opens MainActivity with the message's promo link as an intent extra.
 * onMessageReceived filters the messages and hands the notification's body, title and link to
 * showNotification. showNotification builds the intent, wraps it in a PendingIntent and posts the
 * notification.
 */
package com.landetia.firstaid.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.landetia.firstaid.MainActivity;
import com.landetia.firstaid.R;

public class AllPriceBdMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Only messages with a notification whose data holds a non-empty "promo_link" show a
        // notification; all others are dropped without notice.
        if (remoteMessage.getNotification() != null && remoteMessage.getData().get("promo_link") != null && remoteMessage.getData().get("promo_link").length() > 0)
            showNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle(), remoteMessage.getData().get("promo_link"));

    }


    public void showNotification(String message, String title, String promoLink) {

        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, activities above it are cleared, so the extra
        // reaches that existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("promo_link", promoLink);
        // With request code 0 and FLAG_UPDATE_CURRENT, the same PendingIntent is reused and its
        // extras are replaced by the newest promo_link.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setAutoCancel removes the notification once the user taps it.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.common_google_signin_btn_icon_dark)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification uses ID 0, so a new message replaces the one already shown instead of
        // adding a second.
        notificationManager.notify(0, notificationBuilder.build());

    }
}

package com.calrilor.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calrilor.R;
import com.calrilor.activity.SplashScreen;
import com.calrilor.common.AppController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Shows a pushed message as a notification. Built with new, so it uses the application context.
 * serverData is a JSON object with title, message, category_id and package_id; a tap opens
 * SplashScreen, which routes by category_id.
 */
public class AppFireBaseMessagingService {

    private static final String CHANNEL_ID = "PUSH_MESSAGE_ID";
    private static final String CHANNEL_NAME = "Messages";
    // Starts from the clock so ids of an earlier run's notifications are not reused.
    private static int nextNotifyId = (int) System.currentTimeMillis();

    public void handleNow(Map<String, String> data) {
        Context context = AppController.getInstance();
        String serverData = data.get("serverData");
        String title = context.getString(R.string.app_name);
        String message = serverData;
        // A message without its own category_id names the screen by its type.
        String categoryId = data.get("type");
        String packageId = null;
        try {
            JSONObject json = new JSONObject(String.valueOf(serverData));
            title = json.optString("title", title);
            message = json.optString("message", "");
            categoryId = json.optString("category_id", categoryId);
            packageId = json.optString("package_id", null);
        } catch (JSONException e) {
            // Not JSON: the whole serverData is the text.
        }

        int notifyId = nextNotifyId++;
        Intent intent = new Intent(context, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (categoryId != null) {
            intent.putExtra("category_id", categoryId);
            intent.putExtra("package_id", packageId);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, flags);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(notifyId, builder.build());
    }
}

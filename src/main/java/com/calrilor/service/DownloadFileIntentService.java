/*
 * A foreground Android service that downloads one file at a time from a URL to a given path, shows
 * a progress notification, and records the result for a video key through YTExtractorUtils.
 * Callers use startDownloading, which sends an ACTION_START_DOWNLOAD intent; onStartCommand reads
 * its extras and passes them to downloadFile, which sets the static isRunning flag, posts the
 * notification and runs a DownloadTask. The task copies bytes on a background thread and reports
 * percentages to updateNotification on the main thread. When it finishes, it stores the status and
 * local path, broadcasts, and stops the service. The static isRunning and cancelCalling flags are
 * shared by every caller in the process; setting cancelCalling to true makes the copy loop give up
 * with a null result.
 */
package com.calrilor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.calrilor.R;
import com.calrilor.activity.VideoListActivity;
import com.calrilor.extractor.YTExtractorUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileIntentService extends Service {

    /**
     * Action and extra keys that startDownloading writes into the intent and onStartCommand reads
     * back, so both sides must use the same constants.
     */
    public static String ACTION_START_DOWNLOAD = "file_download_started";
    public static String ACTION_CANCEL_DOWNLOAD = "file_download_cancelled";
    public static String EXTRA_URL = "extra_url_to_download";
    public static String EXTRA_SAVE_FILE_PATH = "extra_save_file_path";
    public static String EXTRA_YT_KEY = "extra_youtube_key";
    public static String EXTRA_TITLE = "extra_file_title";

    /**
     * Process-wide flags: isRunning rejects a second download while one is active, and the copy
     * loop polls cancelCalling between chunks; stopSelfService and onDestroy reset both.
     */
    public static Boolean isRunning;
    public static Boolean cancelCalling;

    static {
        cancelCalling = false;
        isRunning = false;
    }

    /**
     * Yields the saved File on success, or null on a non-200 response, a cancel or any exception;
     * videoKey tells onPostExecute which record to update.
     */
    public class DownloadTask extends AsyncTask<String, Integer, File> {

        private String filePath, videoKey;

        public DownloadTask(String key, String filePath) {
            this.videoKey = key;
            this.filePath = filePath;
        }

        @Override
        protected File doInBackground(String... strings) {

            HttpURLConnection connection = null;
            File file = null;
            OutputStream output = null;
            InputStream input = null;

            try {
                // The single URL handed over by task.execute(fileURL) in downloadFile.
                String fileURL = strings[0];
                Log.e("TAG", "File Download: " + fileURL);

                URL url = new URL(fileURL);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // The file is only created after a 200 response; FileOutputStream truncates any
                // existing file at this path.
                file = new File(filePath);
                output = new FileOutputStream(file);

                // A read can return fewer than 4096 bytes, so only count bytes are written each
                // pass.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop when a cancel was requested
                    if (cancelCalling) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

            } catch (Exception e) {
                // A malformed URL or an IOException mid-stream ends up here and becomes a null
                // result.
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ioEx) {
                    ioEx.printStackTrace();
                }

                if (connection != null)
                    connection.disconnect();
            }

            // Reached with a non-null file only after the loop hit end of stream.
            return file;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            // Runs on the main thread; type 1 is the progress-bar update.
            updateNotification(1, progress[0]);
        }

        @Override
        protected void onPostExecute(File result) {

            // On failure both stored values for the key are reset to empty strings instead of left
            // at their previous state.
            if (result == null) {
                YTExtractorUtils.setVideoDownloadStatus(DownloadFileIntentService.this, videoKey, "");
                YTExtractorUtils.setCompletedVideoLocalURL(DownloadFileIntentService.this, videoKey, "");

            } else {
                YTExtractorUtils.setVideoDownloadStatus(DownloadFileIntentService.this, videoKey,
                        YTExtractorUtils.DOWNLOAD_STATUS_COMPLETE);

                YTExtractorUtils.setCompletedVideoLocalURL(DownloadFileIntentService.this, videoKey, result.getAbsolutePath());
            }

            // State is stored before broadcasting, then stopSelfService resets the flags so the
            // next startDownloading is accepted.
            sendBroadcast();
            stopSelfService();
        }
    }

    /**
     * notificationManger is set in onCreate only on API 26+ and on every onStartCommand; mBuilder
     * and notification hold the current download notification that updateNotification rebuilds.
     */
    private NotificationManager notificationManger;
    private NotificationCompat.Builder mBuilder;
    private Notification notification;

    /**
     * One id serves startForeground, every notify and every cancel, so the progress notification
     * replaces the foreground placeholder.
     */
    private static int NOTIFY_ID_DOWNLOAD = 786;

    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    private static final int PUSH_NOTIFICATION_ID = 1;

    /**
     * Overwritten in onStartCommand, first with the app name and then with the EXTRA_TITLE value,
     * which is null if the extra is absent.
     */
    private String title = "";

    public DownloadFileIntentService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManger = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, importance);
            if (notificationManger != null) {
                notificationManger.createNotificationChannel(channel);
            }
            Notification notification =
                    new NotificationCompat.Builder(this, PUSH_CHANNEL_ID)
                            .setContentTitle("")
                            .setContentText("")
                            .build();
            startForeground(NOTIFY_ID_DOWNLOAD, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        title = getString(R.string.app_name);

        // A start while a download is active is dropped, not queued; its URL is never downloaded.
        if (isRunning) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Fetched here because onCreate assigns the manager only on API 26+, and the notify calls
        // need it on every version.
        notificationManger = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, importance);
            if (notificationManger != null) {
                notificationManger.createNotificationChannel(channel);
            }
        }

        // getting values from Intent
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_START_DOWNLOAD.equals(action)) {
                String url = intent.getStringExtra(EXTRA_URL);
                String path = intent.getStringExtra(EXTRA_SAVE_FILE_PATH);
                String key = intent.getStringExtra(EXTRA_YT_KEY);

                title = intent.getStringExtra(EXTRA_TITLE);

                downloadFile(path, url, key);
            }
        }
        // a restart with no intent, or another action, starts no download: nothing keeps the service
        if (!isRunning) {
            stopSelfService();
        }

        // START_STICKY lets the system recreate the service with a null intent, which falls
        // through to the stop path above.
        return START_STICKY;
    }

    /**
     * Takes the path first, unlike the argument order of startDownloading.
     */
    private void downloadFile(String filePath, String fileURL, String videoKey) {

        if (isRunning) {
            return;
        }

        // Set on the main thread before the task starts, so an intent arriving right after is
        // rejected at onStartCommand.
        isRunning = true;

        displayNotificationMessage();

        DownloadTask task = new DownloadTask(videoKey, filePath);
        // AsyncTask.execute runs tasks serially on the default executor; the URL becomes
        // strings[0] in doInBackground.
        task.execute(fileURL);
    }

    private void sendBroadcast() {
        VideoListActivity.sendLocalBC(DownloadFileIntentService.this);
    }

    public static void startDownloading(Context context, String downloadPath, String fileURL, String videoKey, String title) {
        Intent intent = new Intent(context, DownloadFileIntentService.class);
        intent.setAction(ACTION_START_DOWNLOAD);
        intent.putExtra(EXTRA_URL, fileURL);
        intent.putExtra(EXTRA_SAVE_FILE_PATH, downloadPath);
        intent.putExtra(EXTRA_YT_KEY, videoKey);
        intent.putExtra(EXTRA_TITLE, title);

        // ContextCompat calls startForegroundService on API 26+ and startService below, which
        // matches onCreate calling startForeground only on API 26+.
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * The builder is created without a channel, so setChannelId supplies it; FLAG_ONGOING_EVENT
     * keeps the notification from being swiped away while the download runs.
     */
    private void displayNotificationMessage() {

        mBuilder = new NotificationCompat.Builder(this);

        mBuilder.setContentTitle(title)
                .setWhen(System.currentTimeMillis())
                .setContentText("Downloading in progress")
                .setSmallIcon(R.drawable.ic_notification_small)
                .setChannelId(PUSH_CHANNEL_ID)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setTicker(title);

        this.notification = mBuilder.build();

        this.notification.flags |= Notification.FLAG_ONGOING_EVENT;

        notificationManger.notify(NOTIFY_ID_DOWNLOAD, this.notification);

    }

    /**
     * Posts a sound-enabled, auto-cancelling notification under the same id; only
     * updateNotification type 3 uses it.
     */
    private void displayCancelNotification() {

        Intent resultIntent = new Intent();
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        mBuilder = new NotificationCompat.Builder(this);

        mBuilder.setContentTitle(title)
                .setWhen(System.currentTimeMillis())
                .setContentText("Downloading in progress")
                .setSmallIcon(R.drawable.ic_notification_small)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setTicker("Downloading in progress");

        this.notification = mBuilder.build();

        this.notification.defaults |= Notification.DEFAULT_SOUND;

        this.notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManger.notify(NOTIFY_ID_DOWNLOAD, this.notification);

    }

    /**
     * Type 1 updates progress, type 2 removes the notification, and type 3 posts the cancel
     * notification and then removes it; DownloadTask only passes 1.
     */
    protected void updateNotification(int notifyType, int progress) {

        switch (notifyType) {

            case 1:
                notification.flags = Notification.FLAG_ONGOING_EVENT;
                // A determinate bar out of 100, with the percent also shown as content info, for
                // example "50%".
                mBuilder.setProgress(100, progress, false).setContentInfo(progress + "%");
                notificationManger.notify(NOTIFY_ID_DOWNLOAD, mBuilder.build());
                break;

            case 2:
                notificationManger.cancel(NOTIFY_ID_DOWNLOAD);
                break;

            case 3:
                displayCancelNotification();
                notificationManger.cancel(NOTIFY_ID_DOWNLOAD);
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // Also resets the flags when the service is destroyed without passing through
        // stopSelfService.
        isRunning = false;
        cancelCalling = false;
        super.onDestroy();
    }

    /**
     * Flags are reset before stopSelf so the next startDownloading is not ignored.
     * stopForeground(true) removes the download notification on API 26+, and the cancel removes it
     * where it was posted with notify.
     */
    private void stopSelfService() {
        // Broadcasts on every stop, including the path in onStartCommand where no download
        // started.
        sendBroadcast();
        isRunning = false;
        cancelCalling = false;
        stopForeground(true);
        notificationManger.cancel(NOTIFY_ID_DOWNLOAD);
        stopSelf();
    }
}

/*
 * Helpers for YouTube video extraction and for per-video values kept in the "MyPrefs" preferences.
 * getVideoInfo shows a progress dialog, runs YouTubeExtractor on a video id, and passes one format
 * that carries both audio and video to a VideoInfoListener. The remaining method pairs store and
 * read three values per video key: a download status under the key itself, a completed file path
 * under key plus "-Completed", and a playback position under key plus "-Duration". For a key "abc"
 * these are "abc", "abc-Completed" and "abc-Duration".
 */
package com.calrilor.extractor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;

import com.calrilor.extractor.youtubeExtractor.Format;
import com.calrilor.extractor.youtubeExtractor.VideoMeta;
import com.calrilor.extractor.youtubeExtractor.YouTubeExtractor;
import com.calrilor.extractor.youtubeExtractor.YtFile;
import com.calrilor.fragment.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class YTExtractorUtils {

    public static String
            DOWNLOAD_STATUS_STARTED = "download_started",
            DOWNLOAD_STATUS_COMPLETE = "download_completed",
            BROADCAST_ACTION_FILE_DOWNLOAD = "action_youtube_video_download";

    public static void getVideoInfo(
            final AppCompatActivity activity,
            String videoID,
            final VideoInfoListener vListener) {

        //progress
        final CustomProgressDialog progress = CustomProgressDialog.initializeCustomDialog(activity.getSupportFragmentManager());

        YouTubeExtractor extractor = new YouTubeExtractor(activity) {
            @Override
            public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                progress.dismiss();
                if (ytFiles != null) {
                    // itags of formats that carry both audio and video
                    List<Integer> audioVideoItags = new ArrayList<>();
                    // SparseArray keys come back in ascending order, so audioVideoItags ends up
                    // sorted by itag.
                    for (int i = 0, itag; i < ytFiles.size(); i++) {
                        itag = ytFiles.keyAt(i);
                        Format f = ytFiles.get(itag).getFormat();
                        // Formats without an audio bitrate or without a height are skipped,
                        // leaving only those that carry both audio and video.
                        if (f.getAudioBitrate() > 0 && f.getHeight() > 0)
                            audioVideoItags.add(itag);
                    }

                    // Picks the middle combined format in ascending itag order. For 4 itags that
                    // is position 1, and for 5 it is position 2. When no format has both audio and
                    // video, the listener is never called.
                    if (audioVideoItags.size() > 0) {
                        int selectedItag;
                        // For even counts this takes the lower of the two middle entries; the size
                        // 1 branch gives the same result as the odd-count formula.
                        if (audioVideoItags.size() == 1)
                            selectedItag = audioVideoItags.get(0);
                        else if (audioVideoItags.size() % 2 == 0)
                            selectedItag = audioVideoItags.get(audioVideoItags.size() / 2 - 1);
                        else selectedItag = audioVideoItags.get(audioVideoItags.size() / 2);
                        vListener.onVideoMediumResolutionInfoListener(ytFiles.get(selectedItag));
                    }
                }
            }
        };
        // The results arrive in onExtractionComplete above, which also closes the progress dialog.
        extractor.extract(videoID + "&html5=1", true, true);
    }

    public static void setVideoDownloadStatus(Context context, String key, String status) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The status is stored under the bare key, so it shares the store with entries such as
        // "id" that other screens keep in "MyPrefs".
        prefs.edit().putString(key, status).apply();
    }

    public static String getVideoDownloadStatus(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Returns an empty string when no status was ever stored for the key.
        return prefs.getString(key, "");
    }

    public static void setCompletedVideoLocalURL(Context context, String key, String url) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The suffix keeps the file path apart from the status stored for the same key.
        prefs.edit().putString(key + "-Completed", url).apply();
    }

    public static String getCompletedVideoLocalURL(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        return prefs.getString(key + "-Completed", "");
    }

    public static void setVideoCurrentTimeDuration(Context context, String key, long duration) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The stored value is the millisecond position taken from ExoPlayer; apply writes it to
        // disk in the background.
        prefs.edit().putLong(key + "-Duration", duration).apply();
    }

    public static long getVideoCurrentTimeDuration(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Defaults to 0, so a video with no saved position plays from the beginning.
        return prefs.getLong(key + "-Duration", 0);
    }

    /**
     * Called only when a combined audio and video format is found, and never on failure.
     */
    public interface VideoInfoListener {
        void onVideoMediumResolutionInfoListener(YtFile ytFile);
    }
}

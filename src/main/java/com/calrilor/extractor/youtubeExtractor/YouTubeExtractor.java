package com.calrilor.extractor.youtubeExtractor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Fetches a video's get_video_info and reports its progressive stream formats, keyed by itag, on
 * the main thread. Formats whose url is ciphered are left out, and DASH manifests are not read.
 */
public abstract class YouTubeExtractor extends AsyncTask<String, Void, SparseArray<YtFile>> {

    private static final Pattern VIDEO_ID = Pattern.compile("(?:v=|youtu\\.be/|embed/)([\\w-]+)");

    private boolean includeWebM = true;
    private VideoMeta videoMeta;

    public YouTubeExtractor(Context con) {
    }

    /**
     * youtubeLink is a watch or youtu.be link, or a video id that may carry "&..." parameters.
     */
    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        this.includeWebM = includeWebM;
        execute(youtubeLink);
    }

    /**
     * ytFiles and videoMeta are null when the video info could not be fetched or read.
     */
    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    @Override
    protected void onPostExecute(SparseArray<YtFile> ytFiles) {
        onExtractionComplete(ytFiles, videoMeta);
    }

    @Override
    protected SparseArray<YtFile> doInBackground(String... params) {
        Matcher matcher = VIDEO_ID.matcher(params[0]);
        String videoId = matcher.find() ? matcher.group(1) : params[0].split("&")[0];
        String base = System.getProperty("calrilor.youtubeBase", "https://www.youtube.com");
        Request request = new Request.Builder().url(base + "/get_video_info?video_id=" + videoId).build();
        try {
            String reply = new OkHttpClient().newCall(request).execute().body().string();
            // The reply is form encoded; player_response holds the JSON.
            String playerResponse = "";
            for (String pair : reply.split("&")) {
                if (pair.startsWith("player_response=")) {
                    playerResponse = URLDecoder.decode(pair.substring("player_response=".length()), "UTF-8");
                }
            }
            JSONObject player = new JSONObject(playerResponse);
            JSONObject details = player.getJSONObject("videoDetails");
            JSONArray formats = player.getJSONObject("streamingData").getJSONArray("formats");
            SparseArray<YtFile> ytFiles = new SparseArray<>();
            for (int i = 0; i < formats.length(); i++) {
                JSONObject format = formats.getJSONObject(i);
                if (!format.has("url") || (!includeWebM && format.optString("mimeType").contains("webm"))) {
                    continue;
                }
                // The player response gives no separate audio bitrate, so a stream with audio
                // reports its whole bitrate in kbit/s.
                int audioBitrate = format.has("audioQuality") ? format.optInt("bitrate") / 1000 : -1;
                ytFiles.put(format.getInt("itag"), new YtFile(
                        new Format(format.optInt("height", -1), audioBitrate), format.getString("url")));
            }
            videoMeta = new VideoMeta(details.optString("videoId", videoId), details.optString("title"));
            return ytFiles;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

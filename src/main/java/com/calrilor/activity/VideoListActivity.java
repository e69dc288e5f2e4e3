/*
 * Lists the videos whose ids arrive in the "video_id" extra. It fetches them from the video_list
 * API and shows them in a RecyclerView through VideoListYoutubeAdpter. Each row callback can play
 * the video (in-app for YouTube, in an external viewer otherwise), download it to app storage
 * through DownloadFileIntentService, play the saved copy offline, delete it, or cancel a running
 * download. Per-video download state is kept through YTExtractorUtils, keyed by the link with the
 * youtu.be prefix removed. Any change is announced with a local broadcast, which the activity's
 * own receiver (registered from onCreate to onDestroy) turns into a list refresh.
 */
package com.calrilor.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calrilor.R;
import com.calrilor.adapter.VideoListYoutubeAdpter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.extractor.OfflineVideoPlayerActivity;
import com.calrilor.extractor.YTExtractorUtils;
import com.calrilor.model.VideoListDada;
import com.calrilor.service.DownloadFileIntentService;

import java.io.File;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends AbstractActivity {


    /**
     * Preferences file name; the logged-in user's id is read from its "id" entry.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public SharedPreferences sharedpreferences;
    RecyclerView recycler_view;
    String user_id;
    /**
     * Stays null until a successful video_list response builds it, so any code that reaches it
     * earlier must check for null.
     */
    VideoListYoutubeAdpter videoListYoutubeAdpter;
    TextView tv_header_title;
    ImageView iv_back;
    RelativeLayout rl_header;
    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_list_layout_youtube);

        recycler_view = findViewById(R.id.recycler_view);
        rl_header = findViewById(R.id.rl_header);

        // The header bar is shown only in portrait and hidden in landscape.
        int orientation = this.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rl_header.setVisibility(View.VISIBLE);
        } else {
            rl_header.setVisibility(View.GONE);
        }

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        user_id = sharedpreferences.getString("id", "");
        iv_back = findViewById(R.id.iv_back);
        tv_header_title = findViewById(R.id.tv_header_title);
        tv_header_title.setText(R.string.video_title);
        iv_back.setOnClickListener(v -> VideoListActivity.this.finish());

        linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());


        // The request goes out before the receiver is registered; a broadcast that arrives before
        // the response does nothing, because the receiver skips a null adapter.
        callAPI();

        // Registered here and removed in onDestroy; the two calls must stay paired if either moves
        // to another lifecycle callback.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter(YTExtractorUtils.BROADCAST_ACTION_FILE_DOWNLOAD));


    }

    private void callAPI() {
        // The id is wrapped in brackets before sending, so "17" becomes "[17]"; a missing extra is
        // sent as "[null]", because string concatenation renders null that way.
        String video_id = getIntent().getStringExtra("video_id");

        CallApi callApi = new CallApi(API.video_list);
        callApi.addReqParams("video_id", "[" + video_id + "]");
        processCallApi(callApi);
    }

    // Refreshes the list whenever a download changes state
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (YTExtractorUtils.BROADCAST_ACTION_FILE_DOWNLOAD.equals(action)) {
                // The adapter is null until the list has loaded, so broadcasts that come before
                // then are dropped.
                if (videoListYoutubeAdpter != null) {
                    videoListYoutubeAdpter.notifyDataSetChanged();
                }
            }

        }
    };


    /**
     * Static so any component holding a Context can trigger a refresh; every receiver registered
     * in this process for the download action gets it, including this activity's.
     */
    public static void sendLocalBC(Context context) {
        Intent intent = new Intent(YTExtractorUtils.BROADCAST_ACTION_FILE_DOWNLOAD);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    protected void onViewClick(View v) {

    }

    public static String getVideoKeyFromURL(String url) {
        return url.replace("https://youtu.be/", "");
    }

    @Override
    protected void onApiCallSuccess(Object response, CallApi callApi) {

        // Responses for other API methods are ignored; only the video list reply builds the
        // adapter.
        if (API.video_list.method.equals(callApi.networkActivity.method)) {

            if (response != null) {
                try {

                    // The body is parsed twice: org.json reads status and msg, and Gson maps the
                    // same text into VideoListDada for the rows.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    Gson gson = new Gson();
                    VideoListDada videoListDada = gson.fromJson(response.toString(), VideoListDada.class);

                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");

                    // Status 1 means success; any other value shows the server's msg and leaves
                    // the list without an adapter.
                    if (status == 1) {


                        // The adapter is rebuilt on each successful response and given the source
                        // tag "VideosActivity"; its callbacks below run against this activity.
                        videoListYoutubeAdpter = new VideoListYoutubeAdpter(videoListDada.getVideo_id(), "VideosActivity", new VideoListYoutubeAdpter.OnItemClickListener() {

                            @Override
                            public void onItemClick(VideoListDada.VideoIdBean videoBean) {
                                String url = videoBean.getVideo().getLink();
                                String key = getVideoKeyFromURL(url);
                                String vtype = videoBean.getVideo().getVtype();
                                // A missing vtype is treated as YouTube; such videos open
                                // PlayVideoActivity with the stripped key as "id" and the server
                                // record id as "db_id".
                                if (vtype == null || vtype.equals("YouTube")) {

                                    Intent intent = new Intent(VideoListActivity.this, PlayVideoActivity.class);
                                    intent.putExtra("id", key);
                                    intent.putExtra("db_id", videoBean.getVideo().getId());
                                    startActivity(intent);
                                } else {
                                    // Other video types are opened as a plain URL in whichever app
                                    // handles ACTION_VIEW; if no app handles it, the exception is
                                    // only logged and the user sees nothing.
                                    Intent i = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(url));
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        VideoListActivity.this.startActivity(i);
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                            @Override
                            public void onDownloadClick(VideoListDada.VideoIdBean videoBean) {
                                // The checks run in order: network, then permission, then whether
                                // the service is already busy; only after all three pass is the
                                // stream URL extracted.
                                boolean isInternetAvailable = isInternetConnectionAvailable();
                                if (isInternetAvailable) {
                                    if (CheckPermissionAndStartIntent()) {
                                        String url = videoBean.getVideo().getLink();

                                        if (!DownloadFileIntentService.isRunning) {
                                            // getVideoInfo turns the stored link into a file whose
                                            // URL is handed to downloadFile; a null result shows
                                            // only a toast.
                                            YTExtractorUtils.getVideoInfo(VideoListActivity.this, url, ytFile -> {
                                                if (ytFile != null) {
                                                    downloadFile(videoBean.getVideo(), ytFile.getUrl());
                                                } else {
                                                    toast("Something went wrong");
                                                }
                                            });
                                        } else {
                                            toast("Already Running");
                                        }
                                    }
                                } else {
                                    toast("No internet connection");
                                }
                            }

                            @Override
                            public void onOfflinePlayClick(VideoListDada.VideoIdBean videoBean) {
                                String url = videoBean.getVideo().getLink();
                                // The offline player gets the same stripped key that the download
                                // stored its file under, plus the title.
                                String videoKey = getVideoKeyFromURL(url);
                                String title = videoBean.getVideo().getTitle();
                                OfflineVideoPlayerActivity.start(VideoListActivity.this, videoKey, title);
                            }

                            @Override
                            public void onLocalVideoDelete(VideoListDada.VideoIdBean videoBean) {

                                new AlertDialog.Builder(VideoListActivity.this)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage("Are you sure to delete this video?")
                                        .setPositiveButton("Yes", (dialog, which) -> {

                                            String url = videoBean.getVideo().getLink();

                                            String key = getVideoKeyFromURL(url);

                                            // An empty path means no completed file is recorded
                                            // for this key, and then only its status is reset.
                                            String filePath = YTExtractorUtils.getCompletedVideoLocalURL(VideoListActivity.this, key);

                                            if (filePath.isEmpty()) {
                                                YTExtractorUtils.setVideoDownloadStatus(VideoListActivity.this, key, "");
                                            } else {
                                                // When a path is stored, the file is removed if it
                                                // still exists; a missing file is skipped without
                                                // error.
                                                File file = new File(filePath);
                                                if (file.exists()) {
                                                    boolean isDeleted = file.delete();
                                                    Log.i("TAG", "onLocalVideoDelete: File deleted " +isDeleted);
                                                }
                                            }
                                            // On either branch, the status, saved playback
                                            // position and stored file path are all cleared, and
                                            // then the broadcast redraws the list.
                                            YTExtractorUtils.setVideoDownloadStatus(VideoListActivity.this, key, "");
                                            YTExtractorUtils.setVideoCurrentTimeDuration(VideoListActivity.this, key, 0L);
                                            //save file url
                                            YTExtractorUtils.setCompletedVideoLocalURL(VideoListActivity.this, key, "");
                                            sendLocalBC(VideoListActivity.this);

                                        }).setNegativeButton("No", ((dialog, which) -> {
                                })).create().show();
                            }

                            @Override
                            public void onClickCancelDownload(VideoListDada.VideoIdBean videoBean) {
                                new AlertDialog.Builder(VideoListActivity.this)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage("Do you want to cancel downloading file?")
                                        .setPositiveButton("Yes", (dialog, which) -> {
                                            String url = videoBean.getVideo().getLink();
                                            String key = getVideoKeyFromURL(url);
                                            // Raises the service's static cancel flag, then clears
                                            // this key's status and stored path and refreshes the
                                            // list.
                                            DownloadFileIntentService.cancelCalling = true;
                                            updateVideoStatus(key, "", "");
                                        }).setNegativeButton("No", ((dialog, which) -> {
                                })).create().show();
                            }
                        });
                        recycler_view.setAdapter(videoListYoutubeAdpter);
                    } else {
                        Toast.makeText(VideoListActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true unconditionally, so only the network and running checks gate a download.
     */
    private Boolean CheckPermissionAndStartIntent() {
        return true;
    }


    @Override
    protected void onDestroy() {
        // Balances the registration made in onCreate before the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }


    /**
     * Returns the absolute path of the YTExtractorFiles folder inside internal files storage,
     * creating it with a single mkdir when absent. The path is returned even if creation fails,
     * and the debug line is logged both when the folder already existed and when it was just made.
     */
    public String checkFolder() {

        String path = this.getFilesDir().getAbsolutePath() + File.separator + "YTExtractorFiles" + File.separator;


        File folder = new File(path);
        boolean success;

        if (!folder.exists()) {
            success = folder.mkdir();
        } else {
            success = true;
        }

        if (success) {
            Log.d("Folder", "Already Created");
        }
        return folder.getAbsolutePath();
    }

    /**
     * Writes status and file path for a key together, then redraws the list. It calls the adapter
     * without a null check; its callers run from adapter callbacks, or from downloadFile reached
     * through one, so the adapter exists by then.
     */
    private void updateVideoStatus(String videoKey, String status, String fileUrl) {
        YTExtractorUtils.setVideoDownloadStatus(VideoListActivity.this, videoKey, status);
        //save file url
        YTExtractorUtils.setCompletedVideoLocalURL(VideoListActivity.this, videoKey, fileUrl);
        Log.e("TAG", "Key: " + videoKey + " Status: " + status + " FileURL: " + fileUrl);
        videoListYoutubeAdpter.notifyDataSetChanged();
    }

    /**
     * Each download gets a fresh random UUID file name ending in ".mp4", so repeated downloads of
     * one video never collide on disk.
     */
    private void downloadFile(VideoListDada.VideoIdBean.VideoBean videoBean, String downloadableLink) {

        String fileName = UUID.randomUUID().toString() + ".mp4";
        File downloadFile = new File(checkFolder(), fileName);

        String url = videoBean.getLink();
        String videoKey = VideoListActivity.getVideoKeyFromURL(url);

        // The service's running flag is checked again right before starting, in addition to the
        // check in onDownloadClick.
        if (DownloadFileIntentService.isRunning) {
            toast("Already Running");
        } else {
            // The STARTED status and the target path are recorded before the service is launched,
            // so the list can show the new state at once.
            updateVideoStatus(videoKey, YTExtractorUtils.DOWNLOAD_STATUS_STARTED, downloadFile.getAbsolutePath());
            DownloadFileIntentService.startDownloading(VideoListActivity.this, downloadFile.getAbsolutePath(), downloadableLink, videoKey, videoBean.getTitle());

        }

    }

}

/*
 * Plays one YouTube video in a window that blocks screen capture, next to a live chat panel that
 * polls for the same video. onCreate reads the YouTube id and a server-side db_id from the intent,
 * starts the player and wires the chat buttons. Once the player is ready, timed passes over its
 * view tree disable its controls and hide its fullscreen views. All four chat requests are built
 * by getBaseParams, which sends the stored user id and db_id, and each returns early when db_id is
 * "-1". onResume starts 5-second polling and fetches the chat config, which can open the panel and
 * report the user as live; onPause and onStop report the user as gone, and onStop nulls the
 * handler.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.calrilor.R;
import com.calrilor.chat.YoutubeChatModel;
import com.calrilor.chat.YoutubeVideoChatAdapter;
import com.calrilor.chat.YoutubeVideoChatResponseModel;
import com.calrilor.co.NetworkActivity;
import com.calrilor.common.AppUtilities;
import com.calrilor.common.CallApi;
import com.calrilor.common.NetworkHelper;
import com.calrilor.constants.API;

import java.util.ArrayList;

import org.json.JSONObject;

public class PlayVideoActivity extends YouTubeBaseActivity {

    /**
     * Key passed to YouTubePlayerView.initialize in initialize().
     */
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * YouTube id given to loadVideo; it comes from the "id" extra.
     */
    private String videoId = "";
    /**
     * Server id sent as video_id in every chat request; "-1" turns all chat calls into no-ops.
     */
    private String db_id = "";
    /**
     * Counts onStopped callbacks. Stops at values 0, 1 and 2 each add one and re-disable the
     * player, so the fourth stop (isStopped == 3) calls onBackPressed.
     */
    private int isStopped = 0;
    /**
     * idOne, idTwo and idThree are the view ids kept enabled while the player tree is disabled.
     * They come from idList positions 0, 6 and 10 and stay 0 until the list is that long.
     */
    private int idOne = 0;
    private int idTwo = 0;
    private int idThree = 0;
    YouTubePlayerView youTubePlayerView;
    /**
     * Ids of views whose class name contains "TouchImageView", collected in depth-first order
     * during performSet passes, with no duplicates.
     */
    ArrayList<Integer> idList;
    /**
     * Set from the config's chat_enable field. It gates the polling refreshes and whether leaving
     * the screen sends a "0" live-user update.
     */
    boolean isEnableLiveChat = false;
    LinearLayout lyChatContainer;
    TextView tvTotalLiveCount, tvEnableLiveChat, titleLiveChat;
    ImageView imgFullScreen, imgFullScreen1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.play_video);
        // Both extras must be present and non-empty, or the activity finishes; a missing db_id
        // reads as empty. finish() does not return from onCreate, so the view setup below still
        // runs.
        if (getIntent().getExtras() != null) {
            videoId = getIntent().getExtras().getString("id");
            // The two-argument getString turns a missing db_id into "", which the check below
            // rejects.
            db_id = getIntent().getExtras().getString("db_id", "");
            if (videoId != null && db_id != null && !videoId.isEmpty() && !db_id.isEmpty())
                initialize();
            else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else
            finish();


        // enableDisableView reads this list, so it must exist before any pass over the player's
        // views.
        idList = new ArrayList<>();

        chatList = new ArrayList<>();
        chatAdapter = new YoutubeVideoChatAdapter(chatList);
        ((RecyclerView) findViewById(R.id.rvYTChat)).setAdapter(chatAdapter);
        lyChatContainer = findViewById(R.id.lyChatContainer);
        tvTotalLiveCount = findViewById(R.id.tvTotalLiveCount);
        tvEnableLiveChat = findViewById(R.id.tvEnableLiveChat);
        titleLiveChat = findViewById(R.id.titleLiveChat);
        imgFullScreen1 = findViewById(R.id.imgFullScreen1);
        imgFullScreen = findViewById(R.id.imgFullScreen);
        ImageView imgSend = findViewById(R.id.imgSendText);
        EditText tvComposeBox = findViewById(R.id.tvComposeBox);

        // The message is trimmed and must be non-empty. The box is cleared and the keyboard hidden
        // before the request is sent.
        imgSend.setOnClickListener(v -> {
            String message = tvComposeBox.getText().toString().trim();
            if (!message.isEmpty()) {
                tvComposeBox.setText("");
                AppUtilities.hideSoftKeyboard(PlayVideoActivity.this);
                sendMessages(message);

            } else
                Toast.makeText(PlayVideoActivity.this, "Can't send empty message.", Toast.LENGTH_SHORT).show();
        });

        // Closing only hides the panel. isEnableLiveChat is left as it is, so polling keeps
        // refreshing the hidden list.
        findViewById(R.id.imgCloseChat).setOnClickListener(v -> {
            lyChatContainer.setVisibility(View.GONE);
            tvEnableLiveChat.setVisibility(View.VISIBLE);
            imgFullScreen.setVisibility(View.VISIBLE);
        });

        // Reopening fetches the config with updateUser false, so the user is not reported as live
        // a second time; only the label and count refresh.
        tvEnableLiveChat.setOnClickListener(v -> {
            lyChatContainer.setVisibility(View.VISIBLE);
            tvEnableLiveChat.setVisibility(View.INVISIBLE);
            imgFullScreen.setVisibility(View.VISIBLE);
            getChatConfig(false);
        });
        // The first load passes true, so the progress bar replaces the send button until the
        // response arrives.
        getChats(true);

        imgFullScreen.setOnClickListener(view -> {
            makeFullScreen();
        });
        imgFullScreen1.setOnClickListener(view -> {
            makeFullScreen();
        });

        // A db_id of "-1" means this video has no chat. The enable label is hidden, and every chat
        // method returns before calling the server.
        if (db_id.equalsIgnoreCase("-1")) {
            tvEnableLiveChat.setVisibility(View.INVISIBLE);
            imgFullScreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles orientation. From landscape it returns to portrait and sets the player to 200dp high
     * (for example 400px at density 2.0). From any other orientation it goes to landscape and the
     * player fills its parent. The new params are RelativeLayout params, so the player's parent is
     * expected to be a RelativeLayout.
     */
    private void makeFullScreen() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, this.getResources().getDisplayMetrics());
            youTubePlayerView.setLayoutParams(
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) px)
            );
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            youTubePlayerView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            ));
        }
    }

    /**
     * Reads the logged-in user's id from MyPrefs, or "" if none is stored; getBaseParams sends it
     * as user_id.
     */
    public String getUserId_2() {
        SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        return preferences.getString("id", "");
    }

    /**
     * Reloads the three kept ids from idList, then one second later runs a disabling pass that
     * collects no new ids.
     */
    private void forceDisableView() {

        int itemCount = idList.size();
        if (itemCount > 0)
            idOne = idList.get(0);
        if (itemCount > 6)
            idTwo = idList.get(6);
        if (itemCount > 10)
            idThree = idList.get(10);
        new Handler().postDelayed(
                () -> enableDisableView(youTubePlayerView, false, false),
                1000);

    }

    ArrayList<YoutubeChatModel> chatList;
    YoutubeVideoChatAdapter chatAdapter;
    Handler handler;
    /**
     * Each run refreshes the messages (no loader) and the config (no panel opening), but only
     * while chat is enabled and the screen is in portrait. Exceptions are caught, so the
     * rescheduling at the end still happens.
     */
    private final Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            Log.d("Handlers", "Called on main thread");
            try {
                if (isEnableLiveChat)
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

                        getChats(false);
                        getChatConfig(false);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Repeat this same runnable code block again every 5 seconds
            // 'this' is referencing the Runnable object
            if (handler != null)
                handler.postDelayed(this, 5000);
        }
    };

    /**
     * Swaps the progress bar and the send button, so no second message can be sent while a request
     * is shown as loading.
     */
    private void toggleProgress(Boolean isLoading) {
        findViewById(R.id.progressBarChat).setVisibility(isLoading ? View.VISIBLE : View.GONE);
        findViewById(R.id.imgSendText).setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back switches to portrait through makeFullScreen instead of leaving the
        // screen.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            super.onBackPressed();
        else
            makeFullScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh handler is created on each resume; the runnable keeps reposting itself only
        // while this field is non-null.
        handler = new Handler();
        // Start the initial runnable task by posting through the handler
        handler.post(runnableCode);
        // Passing true lets the config response open the panel and send "1" to the live-user
        // count.
        getChatConfig(true);
    }

    @Override
    protected void onPause() {
        // The flag is cleared before the "0" update, so the check in onStop after a pause sends
        // nothing more.
        if (isEnableLiveChat) {
            isEnableLiveChat = false;
            updateLiveUser("0");
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isEnableLiveChat) {
            isEnableLiveChat = false;
            updateLiveUser("0");
        }
        // With the handler null, the runnable's next run does not schedule another.
        handler = null;
    }

    private void initialize() {

        // The player is looked up here, so makeFullScreen and the disabling passes need
        // initialize() to have run.
        youTubePlayerView = findViewById(R.id.youtube_player);

        youTubePlayerView.initialize(API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

                // An immediate pass disables the whole tree without collecting ids.
                enableDisableView(youTubePlayerView, false, false);
                // After 2 seconds a pass with performSet true collects TouchImageView ids. Three
                // seconds later forceDisableView keeps the ids at positions 0, 6 and 10 enabled,
                // and its own pass runs one second after that, about 6 seconds after startup.
                new Handler().postDelayed(() -> {
                    enableDisableView(youTubePlayerView, false, true);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        forceDisableView();
                    }, 3000);
                }, 2000);
                youTubePlayer.setShowFullscreenButton(true);
                youTubePlayer.loadVideo(videoId);
                youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                    @Override
                    public void onPlaying() {


                    }

                    @Override
                    public void onPaused() {

                    }

                    @Override
                    public void onStopped() {
                        // Each stop re-disables the player one second later, until the count limit
                        // closes the screen.
                        if (isStopped > 2)
                            onBackPressed();
                        else {
                            isStopped++;
                            new Handler().postDelayed(
                                    () -> enableDisableView(youTubePlayerView, false, false),
                                    1000);
                        }
                    }

                    @Override
                    public void onBuffering(boolean isBuffering) {
                    }

                    @Override
                    public void onSeekTo(int newPositionMillis) {

                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // On failure only a toast is shown; the screen stays open with no video.
                Toast.makeText(PlayVideoActivity.this, "Youtube Failed!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Walks the player's view tree: disables views except the tracked ones, records
    // TouchImageViews when performSet is true, and hides the player's own fullscreen controls.
    public void enableDisableView(View view, boolean enabled, boolean performSet) {
        int viewId = view.getId();
        String className = view.getClass().getName();

        // The kept ids are reloaded from idList on every visited view, so ids collected earlier in
        // this same pass can already take effect.
        int itemCount = idList.size();
        if (itemCount > 0)
            idOne = idList.get(0);
        if (itemCount > 6)
            idTwo = idList.get(6);
        if (itemCount > 10)
            idThree = idList.get(10);

        // Views whose id matches a kept id are always enabled; every other view gets the enabled
        // argument.
        if (viewId == idOne || viewId == idTwo || viewId == idThree)
            view.setEnabled(true);
        else
            view.setEnabled(enabled);
        // Collection happens only on performSet passes. Because ids are appended in depth-first
        // order, positions 0, 6 and 10 depend on the player's tree layout.
        if (className.contains("TouchImageView") && performSet && !idList.contains(viewId))
            idList.add(view.getId());
        // Only ViewGroups are hidden here: those with the FixedAspectRatioRelativeLayout class
        // name, and the two fullscreen button ids. Every child is then visited with the same
        // flags.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (className.equals("com.google.android.libraries.youtube.common.ui.FixedAspectRatioRelativeLayout"))
                view.setVisibility(View.GONE);
            if (viewId == R.id.ym_fullscreen_button || viewId == R.id.youtube_fullscreen_button)
                view.setVisibility(View.GONE);
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled, performSet);
            }
        }
    }


    /**
     * Loads all messages for db_id. The list is replaced only when the message count differs, so a
     * response with the same count leaves the shown messages unchanged.
     */
    public void getChats(boolean isShowLoader) {
        if (db_id.equalsIgnoreCase("-1")) {
            Log.e("TAG", "getChats: video id is null");
            return;
        }
        CallApi callApi = getBaseParams(API.get_chats);
        if (isShowLoader)
            toggleProgress(true);

        AppUtilities.processCallApi(new NetworkHelper() {
            @Override
            public CallApi getCallApi() {
                return callApi;
            }

            @Override
            public void onApiCallSuccess(String result, CallApi callApi) {
                Log.e("responseValues", result);
                try {
                    // Parsed with Gson; the data is used only when status is 1 and the data is
                    // non-null.
                    YoutubeVideoChatResponseModel responseModel = new Gson().fromJson(result, YoutubeVideoChatResponseModel.class);
                    if (responseModel.getStatus() == 1 && responseModel.getData() != null) {
                        if (responseModel.getData().size() != chatList.size()) {
                            chatList.clear();
                            chatList.addAll(responseModel.getData());
                            try {
                                runOnUiThread(() -> {
                                    toggleProgress(false);
                                    chatAdapter.notifyDataSetChanged();
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                runOnUiThread(() -> {
                                    toggleProgress(false);
                                    chatAdapter.notifyDataSetChanged();
                                });
                            }

                        } else {
                            runOnUiThread(() -> {
                                toggleProgress(false);
                                chatAdapter.notifyDataSetChanged();
                            });
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A parse failure still hides the loader, so the send button comes back.
                    runOnUiThread(() -> {
                        toggleProgress(false);
                    });
                }
            }

            @Override
            public void onApiCallError(CallApi callApi, String result) {
                Log.e("onApiCallError", "error code: " + result);
                toggleProgress(false);
            }

            @Override
            public AbstractActivity getActivity() {
                return null;
            }
        }, getToken());
    }

    /**
     * Sends the message along with the base user and video params. Success hides the loader and
     * reloads the chat with the loader shown; an error reloads without it.
     */
    public void sendMessages(String message) {
        if (db_id.equalsIgnoreCase("-1")) {
            Log.e("TAG", "sendMessages: video id is null");
            return;
        }
        CallApi callApi = getBaseParams(API.send_chat_message);
        callApi.addReqParams("message", message);
        toggleProgress(true);
        AppUtilities.processCallApi(new NetworkHelper() {
            @Override
            public CallApi getCallApi() {
                return callApi;
            }

            @Override
            public void onApiCallSuccess(String result, CallApi callApi) {
                Log.e("sendMessagesResponse", result);
                runOnUiThread(() -> {
                    toggleProgress(false);
                });
                getChats(true);
            }

            @Override
            public void onApiCallError(CallApi callApi, String result) {
                Log.e("sendMessagesError", "error code: " + result);
                getChats(false);
            }

            @Override
            public AbstractActivity getActivity() {
                return null;
            }
        }, getToken());
    }

    /**
     * On status 1, sets isEnableLiveChat from chat_enable == "1" and shows chat_label on both
     * labels. A key missing from data makes getString throw, which the catch only logs, so nothing
     * on screen changes.
     */
    public void getChatConfig(boolean updateUser) {
        if (db_id.equalsIgnoreCase("-1")) {
            Log.e("TAG", "getChatConfig: video id is null");
            return;
        }
        CallApi callApi = getBaseParams(API.getChatConfigData);
        AppUtilities.processCallApi(new NetworkHelper() {
            @Override
            public CallApi getCallApi() {
                return callApi;
            }

            @Override
            public void onApiCallSuccess(String result, CallApi callApi) {
                Log.e("getChatConfig", result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {

                        JSONObject data = jsonObject.getJSONObject("data");

                        // Written on the callback, so polling and onPause see the server's latest
                        // setting.
                        isEnableLiveChat = data.getString("chat_enable").equals("1");
                        String totalLiveUser = data.getString("total_live_user");
                        String chatLabel = data.getString("chat_label");
                        String title = chatLabel != null ? chatLabel : "";
                        runOnUiThread(() -> {
                            tvEnableLiveChat.setText(title);
                            titleLiveChat.setText(title);
                        });
                        if (isEnableLiveChat) {
                            // Only the call from onResume opens the panel, so polling keeps a
                            // closed panel closed.
                            runOnUiThread(() -> {
                                tvTotalLiveCount.setText("Total User: " + totalLiveUser);
                                // Only onResume passes updateUser true. That call opens the panel
                                // and reports the user as live ("1").
                                if (updateUser) {
                                    lyChatContainer.setVisibility(View.VISIBLE);
                                    tvEnableLiveChat.setVisibility(View.INVISIBLE);
                                    imgFullScreen.setVisibility(View.VISIBLE);
                                }
                            });
                            if (updateUser)
                                updateLiveUser("1");
                        } else {
                            // When chat is disabled, the panel and enable label are hidden and the
                            // count is cleared, but the fullscreen button stays visible.
                            runOnUiThread(() -> {
                                tvTotalLiveCount.setText("");
                                tvEnableLiveChat.setVisibility(View.INVISIBLE);
                                imgFullScreen.setVisibility(View.VISIBLE);
                                lyChatContainer.setVisibility(View.GONE);
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiCallError(CallApi callApi, String result) {
                Log.e("getChatConfigErr", "error code: " + result);
            }

            @Override
            public AbstractActivity getActivity() {
                return null;
            }
        }, getToken());
    }

    /**
     * Sends count_update "1" when the user enters the chat and "0" when they leave. On status 1
     * the returned total_live_user replaces the count label.
     */
    public void updateLiveUser(String status) {
        if (db_id.equalsIgnoreCase("-1")) {
            Log.e("TAG", "updateLiveUser: video id is null");
            return;
        }
        CallApi callApi = getBaseParams(API.updateChatLiveUser);
        callApi.addReqParams("count_update", status);
        AppUtilities.processCallApi(new NetworkHelper() {
            @Override
            public CallApi getCallApi() {
                return callApi;
            }

            @Override
            public void onApiCallSuccess(String result, CallApi callApi) {
                Log.e("updateLiveUser", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String totalLiveUser = data.getString("total_live_user");
                        runOnUiThread(() -> {
                            tvTotalLiveCount.setText("Total User: " + totalLiveUser);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiCallError(CallApi callApi, String result) {
                Log.e("updateLiveUserErr", "error code: " + result);
            }

            @Override
            public AbstractActivity getActivity() {
                return null;
            }
        }, getToken());
    }

    /**
     * Auth token from MyPrefs, or "" if none is stored; it is passed with every chat request.
     */
    private String getToken() {
        SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        return preferences.getString("auth_token", "");
    }


    /**
     * Every chat request carries user_id and video_id (db_id); callers add only their own extra
     * params.
     */
    private CallApi getBaseParams(NetworkActivity networkActivity) {
        CallApi callApi = new CallApi(networkActivity);
        callApi.addReqParams("user_id", getUserId_2());
        callApi.addReqParams("video_id", db_id);
        return callApi;
    }
}

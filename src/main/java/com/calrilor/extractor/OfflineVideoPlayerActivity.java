/*
 * Plays a previously downloaded video from local storage with ExoPlayer and remembers where
 * playback stopped. The intent's "key" identifies the video, and YTExtractorUtils maps it to the
 * stored file path and to the last saved position. initPlayer runs from both onStart and onResume
 * but builds a player only while simpleExoPlayer is null. releasePlayer runs from onPause, onStop
 * and onDestroy; it saves the position under the key and nulls the player so the next start builds
 * a fresh one. The options menu picks a playback speed, which setPlayBackSpeed applies to the
 * player and shows in the first menu item.
 */
package com.calrilor.extractor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.calrilor.R;
import com.calrilor.activity.AbstractActivity;
import com.calrilor.common.CallApi;

import java.io.File;

public class OfflineVideoPlayerActivity extends AbstractActivity {

    private SimpleExoPlayer simpleExoPlayer;
    private PlaybackStateListener playbackStateListener;
    private String key, title;
    /**
     * These fields carry player state across release and rebuild: releasePlayer copies them out of
     * the player and initPlayer feeds them back in.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    /**
     * initPlayer overwrites this from preferences, so the saved value, not the value kept here,
     * decides where playback resumes.
     */
    private long playbackPosition = 0;
    /**
     * Kept outside the player so the chosen speed survives release; setPlayBackSpeed reapplies it
     * to each new player.
     */
    private float currentPlaybackSpeed = 1f;
    Toolbar toolbar;
    Menu menu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_offline_video);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Calling finish inside onCreate skips onStart and onResume, so no player is built when
        // the extras are missing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            key = bundle.getString("key");
            title = bundle.getString("title");
        } else finish();


    }

    @Override
    protected void onApiCallSuccess(Object result, CallApi callApi) {

    }

    @Override
    protected void onViewClick(View view) {

    }

    private void initPlayer() {

        // A null or empty key gives nothing to look up in preferences, so the screen closes
        // instead of playing.
        if (key == null) {
            finish();
            return;
        }

        if (key.isEmpty()) {
            finish();
            return;
        }

        if (getSupportActionBar() != null) getSupportActionBar().setTitle(title);

        PlayerView playerView = findViewById(R.id.playerView);
        // The null check stops the onStart and onResume pair from building two players; the second
        // call only resets the controller listener.
        if (simpleExoPlayer == null) {

            playbackStateListener = new PlaybackStateListener();
            // The path saved when the download completed, or an empty string if none was recorded;
            // the log line reports whether that file exists.
            String localPath = YTExtractorUtils.getCompletedVideoLocalURL(this, key);
            Log.e("Files", "Path: " + localPath + "   <==>  Exist: " + new File(localPath).exists());

            simpleExoPlayer = new SimpleExoPlayer.Builder(this).build();
            playerView.setShutterBackgroundColor(Color.TRANSPARENT);
            playerView.setPlayer(simpleExoPlayer);
            playerView.requestFocus();

            // resume from the last saved position
            playbackPosition = YTExtractorUtils.getVideoCurrentTimeDuration(this, key);

            MediaItem mediaItem = MediaItem.fromUri(localPath);
            simpleExoPlayer.setMediaItem(mediaItem);
            simpleExoPlayer.addListener(playbackStateListener);
            simpleExoPlayer.setPlayWhenReady(playWhenReady);
            // Seeking before prepare makes loading begin at the saved position; currentWindow is 0
            // unless a previous release recorded another index.
            simpleExoPlayer.seekTo(currentWindow, playbackPosition);
            simpleExoPlayer.prepare();

            // Reapplies the speed picked earlier, since a newly built player starts at normal
            // speed.
            setPlayBackSpeed();
        }

        // The toolbar shows and hides along with the playback controls, because the controller's
        // View visibility value is passed straight through.
        playerView.setControllerVisibilityListener(visibility -> {
            if (toolbar != null) toolbar.setVisibility(visibility);
        });
    }

    /**
     * At speed 1 the first menu item shows an empty title; other speeds show text such as "1.5x".
     * Before onCreateOptionsMenu has run, menu is null and only the player is updated.
     */
    public void setPlayBackSpeed() {
        if (simpleExoPlayer != null) {
            PlaybackParameters playbackParameters = new PlaybackParameters(currentPlaybackSpeed);
            simpleExoPlayer.setPlaybackParameters(playbackParameters);
        }
        if (menu != null)
            menu.getItem(0).setTitle(currentPlaybackSpeed == 1f ? "" : currentPlaybackSpeed + "x");
    }

    /**
     * When the player is already null, as on the onStop call after onPause, the first getter
     * throws and the catch ends the call without saving anything.
     */
    private void releasePlayer() {
        try {
            playWhenReady = simpleExoPlayer.getPlayWhenReady();
            playbackPosition = simpleExoPlayer.getCurrentPosition();
            currentWindow = simpleExoPlayer.getCurrentWindowIndex();
            // The listener is detached first so that releasing the player does not send it further
            // callbacks.
            simpleExoPlayer.removeListener(playbackStateListener);

            // remember the position for the next playback
            YTExtractorUtils.setVideoCurrentTimeDuration(this, key, playbackPosition);

            simpleExoPlayer.release();
            // Clearing the reference lets initPlayer build a new player on the next start or
            // resume.
            simpleExoPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        initPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing at pause saves the position as soon as the screen loses focus; the later
        // onStop and onDestroy calls find no player.
        releasePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_offline_player, menu);
        // Kept so setPlayBackSpeed can retitle the first item when the speed changes.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Each speed item sets its multiplier and home triggers back navigation. Every item,
        // matched or not, then reaches setPlayBackSpeed, which for unmatched items reapplies the
        // current speed unchanged.
        if (id == R.id.speed_1x)
            currentPlaybackSpeed = 1f;
        else if (id == R.id.speed_1point5x)
            currentPlaybackSpeed = 1.5f;
        else if (id == R.id.speed_2x)
            currentPlaybackSpeed = 2f;
        else if (id == R.id.speed_2point5x)
            currentPlaybackSpeed = 2.5f;
        else if (id == R.id.speed_3x)
            currentPlaybackSpeed = 3f;
        else if (id == android.R.id.home) onBackPressed();

        setPlayBackSpeed();

        return super.onOptionsItemSelected(item);
    }

    /**
     * The "key" and "title" extras set here are the ones onCreate reads.
     */
    public static void start(Activity activity, String key, String title) {
        Intent intent = new Intent(activity, OfflineVideoPlayerActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }


    /**
     * Logs each playback state change; on a player error it shows the message and closes the
     * screen, and the lifecycle callbacks then release the player.
     */
    class PlaybackStateListener implements Player.EventListener {

        @Override
        public void onPlaybackStateChanged(int state) {
            String stateString;
            switch (state) {
                case Player.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case Player.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    break;
                case Player.STATE_READY:
                    stateString = "ExoPlayer.STATE_READY     -";
                    break;
                case Player.STATE_ENDED:
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d("TAG", "changed state to " + stateString);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            error.printStackTrace();
            toast(error.getLocalizedMessage());
            finish();
        }
    }
}

// Stand-in for the YouTube Android Player API's YouTubePlayerView; the real library cannot run here.
// It draws nothing: its player keeps the video id (named in the view's description) and play state
// and reports them to the listeners.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reports success later on the main thread, as the real setup is asynchronous. */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        MAIN.post(() -> listener.onInitializationSuccess(this, new Player(this), false));
    }

    private static final class Player implements YouTubePlayer {
        final YouTubePlayerView view;
        String videoId;
        boolean playing;
        PlaybackEventListener listener;

        Player(YouTubePlayerView view) {
            this.view = view;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            // what a screen reader would say of the playing video; also how a test sees it
            view.setContentDescription("YouTube video " + videoId);
            setPlaying(true);
        }

        @Override
        public void play() {
            setPlaying(true);
        }

        @Override
        public void pause() {
            setPlaying(false);
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            this.listener = listener;
        }

        // The event is posted, so a listener set right after loadVideo still hears it.
        private void setPlaying(boolean playing) {
            this.playing = playing;
            MAIN.post(() -> {
                if (listener == null) return;
                if (playing) listener.onPlaying();
                else listener.onPaused();
            });
        }
    }
}

// Stand-in for the YouTube Android Player API's YouTubePlayer; the real library cannot run here.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void setShowFullscreenButton(boolean show);

    void loadVideo(String videoId);

    void play();

    void pause();

    boolean isPlaying();

    void setPlaybackEventListener(PlaybackEventListener listener);

    /**
     * Empty here, unlike the library's Provider, which declares initialize(developerKey,
     * listener).
     */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }
}

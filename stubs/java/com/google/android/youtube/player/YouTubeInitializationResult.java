// Stand-in for the YouTube Android Player API's YouTubeInitializationResult; the real library cannot run here.
// The stand-in player never fails to initialize, so no result is ever made.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}

// Stand-in for the YouTube Android Player API's YouTubeBaseActivity; the real library cannot run here.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}

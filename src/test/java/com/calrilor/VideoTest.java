/*
 * Exercises video lectures against the local portal: playing a lecture with its live chat,
 * refusing empty messages, handling videos without chat, and downloading a lecture through the
 * stream extractor to play it offline. Helpers seed portal.data (orders, notifications, package
 * video ids, chat, offered formats) and then tap from the home screen to the lecture list.
 * chatShown reads the visible chat rows back as "name: message". downloadStarted returns the itag
 * of the download a tap started, or null when none began. Most seeding comes before launch; the
 * chat test appends a message later to exercise polling.
 */
package com.calrilor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrilor.extractor.YTExtractorUtils;
import com.calrilor.portal.PortalServer;
import com.calrilor.service.DownloadFileIntentService;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J22: video lectures with live chat; J23: a lecture downloaded through the stream extractor, played offline. */
public class VideoTest extends AppTestBase {

    /** Signed in, on the home screen with its flash popup showing. */
    private void openHome() throws Exception {
        phone.launch();
        phone.waitSeconds(4);
        // Adds at most ten half-second polls after the fixed 4 s wait, ending early once a dialog
        // is up.
        for (int i = 0; i < 10 && phone.dialog() == null; i++) {
            phone.waitSeconds(0.5);
        }
    }

    /** Signed in with the video course bought, on the home screen. */
    private void openHomeWithVideoCourse() throws Exception {
        // Order item p12, the video course, with a far-off expiry date.
        signIn().put("orders", new JSONArray().put(new JSONObject().put("items",
                new JSONArray().put(new JSONObject().put("id", "p12").put("expiry_date", "2099-12-31")))));
        openHome();
        // Dismisses the popup that openHome waited for.
        phone.tap("OK");
    }

    /** Home, Videos, the course, its lectures' list. */
    private void openLectureList() throws Exception {
        openHomeWithVideoCourse();
        // Each target is a visible text or a view id name; tv_add_card is tapped twice, once on
        // the course and once on its lecture package.
        for (String target : new String[]{"Videos", "SSC Video Course", "tv_add_card", "Maths Video Lectures", "tv_add_card"}) {
            phone.tap(target);
            phone.waitSeconds(0.5);
        }
        assertEquals("VideoListActivity", on());
    }

    /** The portal's notification of the course's lectures opens VideosActivity, which opens the course. */
    private void openLectureListFromNotification() throws Exception {
        // Category 5 with package p12 makes the notification lead to the course's
        // BookDetailActivity, as asserted below.
        portal.data.getJSONArray("notifications").put(new JSONObject().put("id", "9").put("title", "New lectures")
                .put("message", "Two new lectures").put("photo", "").put("category_id", "5").put("package_id", "p12")
                .put("url", "").put("group_id", ""));
        JSONArray packages = portal.data.getJSONArray("packages");
        for (int i = 0; i < packages.length(); i++) {
            if (packages.getJSONObject(i).getString("id").equals("p12")) {
                // Gives the package video records 1 and 4 as its lectures, comma-separated.
                packages.getJSONObject(i).put("video_id", "1,4");
            }
        }
        openHomeWithVideoCourse();
        phone.tap("img_notification");
        phone.waitSeconds(1);
        phone.tap("New lectures");
        phone.waitSeconds(1);
        assertEquals("BookDetailActivity", on());
        phone.tap("tv_add_card");
        phone.waitSeconds(0.5);
        assertEquals("VideoListActivity", on());
    }

    private View view(String idName) {
        // Resolves a view from its resource name at run time, so tests can name views as strings,
        // like the tap targets.
        int id = phone.foreground().getResources().getIdentifier(idName, "id", phone.foreground().getPackageName());
        return phone.foreground().findViewById(id);
    }

    private List<String> chatShown() {
        ViewGroup list = (ViewGroup) view("rvYTChat");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Joins each row's name and message as "name: message", the form the assertions
            // compare.
            out.add(((TextView) row.findViewById(com.calrilor.R.id.txtChatName)).getText() + ": "
                    + ((TextView) row.findViewById(com.calrilor.R.id.txtChatMessage)).getText());
        }
        return out;
    }

    private static JSONObject message(String name, String text) throws Exception {
        // A fixed created time keeps seeded messages the same on every run.
        return new JSONObject().put("name", name).put("message", text).put("created", "2025-01-05 10:00:00");
    }

    @Test
    public void lectureChatShowsSendsAndPollsMessages() throws Exception {
        JSONObject video = portal.data.getJSONArray("videos").getJSONObject(0);
        video.put("chat", new JSONArray().put(message("Asha", "Is this in the syllabus?")));
        openLectureList();
        phone.tap("Number System in 20 Minutes");
        phone.waitSeconds(1);
        assertEquals("PlayVideoActivity", on());
        assertEquals("YouTube video Nm8qT3vXk2A", view("youtube_player").getContentDescription());
        assertEquals("Total User: 1", ((TextView) view("tvTotalLiveCount")).getText().toString());
        // Opening the player adds student 1 to the video's live users on the portal; leaving
        // removes the entry, as the end of this test checks.
        assertTrue(video.getJSONObject("live_users").has("1"));
        assertEquals(List.of("Asha: Is this in the syllabus?"), chatShown());

        phone.type("tvComposeBox", "Yes, chapter two");
        phone.tap("imgSendText");
        phone.waitSeconds(1);
        // The sent message is stored second, after the seeded one, and is shown under the
        // signed-in student's name.
        assertEquals("Yes, chapter two", video.getJSONArray("chat").getJSONObject(1).getString("message"));
        assertEquals(List.of("Asha: Is this in the syllabus?", "Demo Student: Yes, chapter two"), chatShown());

        // another student's message reaches the list by the 5-second polling
        synchronized (video) {
            video.getJSONArray("chat").put(message("Ravi", "Thanks"));
        }
        // 5.5 s covers one 5-second poll plus time for its response.
        phone.waitSeconds(5.5);
        assertEquals(3, chatShown().size());
        // a closed chat panel stays closed while the polling goes on
        phone.tap("imgCloseChat");
        phone.waitSeconds(5.5);
        assertEquals(View.GONE, view("lyChatContainer").getVisibility());

        phone.back();
        phone.waitSeconds(0.5);
        assertFalse(video.getJSONObject("live_users").has("1"));
    }

    @Test
    public void emptyMessageIsRefusedAndVideosWithoutChatShowNone() throws Exception {
        signIn();
        JSONObject video = portal.data.getJSONArray("videos").getJSONObject(0);
        portal.data.getJSONObject("flash_popup").put("link", "https://www.youtube.com/watch?v=Nm8qT3vXk2A");
        openHome();
        // the popup's YouTube link plays with db_id "-1": no chat and no chat calls
        phone.tap("img_pop");
        phone.waitSeconds(1);
        assertEquals("YouTube video Nm8qT3vXk2A", view("youtube_player").getContentDescription());
        assertEquals(View.GONE, view("lyChatContainer").getVisibility());
        assertEquals(View.INVISIBLE, view("tvEnableLiveChat").getVisibility());
        // The record never gains a live_users key, so no join call reached the portal.
        assertFalse(video.has("live_users"));
        phone.back();
        phone.tap("OK");

        phone.tap("Number System in 20 Minutes");
        phone.waitSeconds(1);
        // Whitespace alone counts as empty, so the send is refused before anything reaches the
        // server.
        phone.type("tvComposeBox", "   ");
        phone.tap("imgSendText");
        assertEquals("Can't send empty message.", phone.toast());
        assertFalse(video.has("chat") && video.getJSONArray("chat").length() > 0);
        phone.back();
        phone.waitSeconds(0.5);

        // a free video whose chat the portal has not enabled
        phone.tap("Reading Comprehension Strategy");
        phone.waitSeconds(1);
        assertEquals("YouTube video Rc4Lp9wZs7E", view("youtube_player").getContentDescription());
        assertEquals(View.GONE, view("lyChatContainer").getVisibility());
        // This video's live_users object stays empty, so opening it joined nobody.
        assertEquals(0, portal.data.getJSONArray("videos").getJSONObject(1).getJSONObject("live_users").length());

        // started without the video's record id, the player says so and closes
        phone.back();
        // Carries only the YouTube id, without the record id extra the player needs.
        phone.startFromSystem(new Intent().setClassName("com.calrilor", "com.calrilor.activity.PlayVideoActivity").putExtra("id", "Nm8qT3vXk2A"));
        assertEquals("Something went wrong", phone.toast());
        assertFalse(phone.stack().contains("PlayVideoActivity"));
    }

    @Test
    public void downloadedLecturePlaysOfflineFromWhereItStopped() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        openLectureListFromNotification();
        // the phone runs the download service that the app starts
        phone.tap("img_download");
        // Polls the extractor's stored status for this id, which the download service sets to
        // complete when it finishes.
        waitFor(() -> YTExtractorUtils.DOWNLOAD_STATUS_COMPLETE.equals(YTExtractorUtils.getVideoDownloadStatus(app, "Nm8qT3vXk2A")));
        assertEquals(YTExtractorUtils.DOWNLOAD_STATUS_COMPLETE, YTExtractorUtils.getVideoDownloadStatus(app, "Nm8qT3vXk2A"));
        // the middle of the formats with both audio and video (itags 17, 18, 22, 43)
        assertTrue(phone.lastStartedService().getStringExtra(DownloadFileIntentService.EXTRA_URL).endsWith("?id=Nm8qT3vXk2A&itag=18"));
        File file = new File(YTExtractorUtils.getCompletedVideoLocalURL(app, "Nm8qT3vXk2A"));
        // The saved file must match, byte for byte, the lecture.mp4 beside the portal's data file.
        assertArrayEquals(Files.readAllBytes(new File(PortalServer.DATA_FILE.getParentFile(), "lecture.mp4").toPath()), Files.readAllBytes(file.toPath()));

        phone.tap("img_play_offline");
        // Waits until the player has prepared the local file.
        waitFor(() -> ((PlayerView) view("playerView")).getPlayer().getPlaybackState() == Player.STATE_READY);
        Player player = ((PlayerView) view("playerView")).getPlayer();
        assertEquals(file.getPath(), player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        phone.back();
        // Leaving the player stores the position reached under the video id; reopening must resume
        // at least from there.
        long stoppedAt = YTExtractorUtils.getVideoCurrentTimeDuration(app, "Nm8qT3vXk2A");
        assertTrue(stoppedAt > 0);
        phone.tap("img_play_offline");
        player = ((PlayerView) view("playerView")).getPlayer();
        assertTrue(player.getCurrentPosition() >= stoppedAt);

        phone.back();
        phone.tap("img_dlt");
        phone.tap("Yes");
        // Confirmed deletion removes the file and resets both stored values to empty strings.
        assertFalse(file.exists());
        assertEquals("", YTExtractorUtils.getVideoDownloadStatus(app, "Nm8qT3vXk2A"));
        assertEquals("", YTExtractorUtils.getCompletedVideoLocalURL(app, "Nm8qT3vXk2A"));

        // a start that carries no download, as when the system restarts the service, stops it and its notification
        int shown = app.getSystemService(NotificationManager.class).getActiveNotifications().length;
        // An intent without EXTRA_URL, the case in which the service must end at once.
        app.startService(new Intent(app, DownloadFileIntentService.class));
        phone.waitSeconds(0.5);
        assertEquals(shown, app.getSystemService(NotificationManager.class).getActiveNotifications().length);
    }

    /** The video site offers only the formats of these itags. */
    private void offerFormats(Integer... itags) throws Exception {
        // Keeps, in stored order, the portal's format records whose itag is among those given, and
        // replaces the list the portal serves.
        JSONArray all = portal.data.getJSONArray("video_formats"), offered = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (List.of(itags).contains(all.getJSONObject(i).getInt("itag"))) {
                offered.put(all.getJSONObject(i));
            }
        }
        portal.data.put("video_formats", offered);
    }

    private String downloadStarted() {
        // The previous start; if the same intent is still last after the tap, no new download
        // began.
        Intent before = phone.lastStartedService();
        phone.tap("img_download");
        phone.waitSeconds(1);
        // Lets the service finish, so the next call begins with it idle.
        waitFor(() -> !DownloadFileIntentService.isRunning);
        Intent download = phone.lastStartedService();
        // The itag is the text after "itag=", e.g. "...?id=Nm8qT3vXk2A&itag=18" gives "18"; the
        // reference comparison tells "no new start" from a repeat.
        return download == before ? null : download.getStringExtra(DownloadFileIntentService.EXTRA_URL).replaceAll(".*itag=", "");
    }

    @Test
    public void downloadTakesTheMiddleFormatWithAudioAndVideo() throws Exception {
        openLectureList();
        offerFormats(18, 22, 43, 135, 140);
        // Taking the muxed formats as listed, the expected picks fit index (n-1)/2: n=4 (17, 18,
        // 22, 43) gives 18, n=3 gives 22, n=1 gives 43.
        assertEquals("22", downloadStarted());
        offerFormats(43, 135, 140);
        assertEquals("43", downloadStarted());
        // video-only and audio-only formats are never taken: no download starts
        offerFormats(135, 140);
        assertEquals(null, downloadStarted());
    }
}

package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J24: the background push job, which the phone runs as the app scheduled it, sends the push token once and shows the pending messages. */
public class PushTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The phone's clock moves on by the period of the job that the app scheduled; the phone runs it again. */
    private void periodPasses() {
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(jobs.get(0).getIntervalMillis()));
        phone.waitSeconds(1);
    }

    private List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        }
        titles.sort(null);
        return titles;
    }

    /** The job throttles by the wall clock, which a test cannot move: its record says the last fetch was minutes ago. */
    private void lastFetchBefore(int minutes) {
        SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefs.edit().putLong("107", System.currentTimeMillis() - minutes * 60 * 1000L).commit();
    }

    private static JSONObject pending(String type, String title) throws Exception {
        return new JSONObject().put("type", type).put("serverData", new JSONObject().put("title", title).put("message", title + "!").toString());
    }

    @Test
    public void scheduledJobSendsTokenAndShowsPendingMessages() throws Exception {
        JSONObject student = signIn();
        // the phone runs the job soon after the app scheduled it
        phone.launch();
        phone.waitSeconds(4);
        assertEquals(app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("token", "-"), student.getString("device_token"));
        assertTrue(phone.screen().contains("notification: \"New test paper\" \"A new mock test"));
        assertEquals(List.of("New test paper", "Welcome"), shownTitles());
        assertEquals(0, student.getJSONArray("pending_messages").length());

        // tapping the message opens the screen its type names: "1", test papers
        phone.tap("New test paper");
        phone.waitSeconds(1);
        assertEquals("MembershipActivity", on());
        assertEquals("TestPapersActivity", extra("class"));
    }

    @Test
    public void tokenIsSentOnceWhenStored() throws Exception {
        JSONObject student = signIn();
        // the job's first run comes before the splash screen stored a token: nothing is sent
        phone.waitSeconds(1);
        assertFalse(student.has("device_token"));
        phone.launch();
        periodPasses();
        assertEquals(app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("token", "-"), student.getString("device_token"));
        // sent once: a later run does not send it again
        student.remove("device_token");
        periodPasses();
        assertFalse(student.has("device_token"));
    }

    @Test
    public void pendingMessagesAreFetchedAtMostEveryFiveMinutesAndOnlyOnline() throws Exception {
        JSONObject student = signIn();
        student.put("pending_messages", new JSONArray().put(pending("0", "First")));
        phone.waitSeconds(1);
        assertEquals(List.of("First"), shownTitles());

        student.getJSONArray("pending_messages").put(pending("2", "Second"));
        lastFetchBefore(4);
        periodPasses();
        assertEquals(List.of("First"), shownTitles());

        // offline the job waits for the network it needs, and runs once it is back
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        lastFetchBefore(5);
        periodPasses();
        assertEquals(List.of("First"), shownTitles());

        shadowOf(network).setActiveNetworkInfo(online);
        phone.waitSeconds(1);
        assertEquals(List.of("First", "Second"), shownTitles());
    }
}

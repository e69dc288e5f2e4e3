package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J24: the background push job sends the push token once and shows the pending messages. */
public class PushTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Runs the job the app scheduled at its start, as the system does when it is due. */
    private void runScheduledJob() throws Exception {
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        Class<? extends Service> type = Class.forName(jobs.get(0).getService().getClassName()).asSubclass(Service.class);
        // the job reads no parameters; the system's JobParameters cannot be made here
        ((JobService) Robolectric.buildService(type).create().get()).onStartJob(null);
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

    private Notification shown(String title) {
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    /** The job throttles by the wall clock, which a test cannot move: its record of the last fetch moves back. */
    private void minutesPass(int minutes) {
        SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefs.edit().putLong("107", prefs.getLong("107", 0) - minutes * 60 * 1000L).commit();
    }

    private static JSONObject pending(String type, String title) throws Exception {
        return new JSONObject().put("type", type).put("serverData", new JSONObject().put("title", title).put("message", title + "!").toString());
    }

    @Test
    public void scheduledJobSendsTokenAndShowsPendingMessages() throws Exception {
        JSONObject student = signIn();
        phone.launch();
        phone.waitSeconds(4);
        runScheduledJob();
        assertEquals(app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("token", "-"), student.getString("device_token"));
        assertEquals(List.of("New test paper", "Welcome"), shownTitles());
        assertEquals(0, student.getJSONArray("pending_messages").length());

        // tapping the message opens the screen its type names: "1", test papers
        shown("New test paper").contentIntent.send();
        phone.waitSeconds(1);
        assertEquals("MembershipActivity", on());
        assertEquals("TestPapersActivity", phone.foreground().getIntent().getStringExtra("class"));
    }

    @Test
    public void tokenIsSentOnceWhenStored() throws Exception {
        JSONObject student = signIn();
        // before the splash screen stored a token nothing is sent
        runScheduledJob();
        assertFalse(student.has("device_token"));
        phone.launch();
        phone.waitSeconds(1);
        runScheduledJob();
        assertEquals(app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("token", "-"), student.getString("device_token"));
        // sent once: a later run does not send it again
        student.remove("device_token");
        runScheduledJob();
        assertFalse(student.has("device_token"));
    }

    @Test
    public void pendingMessagesAreFetchedAtMostEveryFiveMinutesAndOnlyOnline() throws Exception {
        JSONObject student = signIn();
        student.put("pending_messages", new JSONArray().put(pending("0", "First")));
        runScheduledJob();
        assertEquals(List.of("First"), shownTitles());

        student.getJSONArray("pending_messages").put(pending("2", "Second"));
        minutesPass(4);
        runScheduledJob();
        assertEquals(List.of("First"), shownTitles());

        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        minutesPass(1);
        runScheduledJob();
        assertEquals(List.of("First"), shownTitles());

        shadowOf(network).setActiveNetworkInfo(online);
        runScheduledJob();
        assertEquals(List.of("First", "Second"), shownTitles());
    }
}

/*
 * The phone's part for the app under Robolectric: starts the manifest's launcher, keeps the
 * activity stack as a phone's activity manager would, runs the services the app starts and the
 * jobs it schedules, keeps the status bar's notifications, and taps, types, goes back, waits and
 * shows the screen (as text and as a PNG).
 */
package com.calrilor.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Supplier;

/**
 * Each public action that runs app code goes through run(), so after every launch, tap, key,
 * typing or wait the main looper is drained and follow() brings the stack, services and jobs up to
 * date; the query methods (foreground, stack, dialog, popup, screen) only read that settled state.
 */
public class Phone {

    /**
     * Clock step for simulated frames and touches: the 400 ms settle after a touch is drawn as
     * eight 50 ms frames, and waitSeconds sleeps this long between frames.
     */
    private static final long STEP_MS = 50;
    /**
     * Activities whose finishAffinity() ran, filled by the Affinity shadow and drained by
     * follow(); it is static because the shadow has no reference to a Phone, and the weak keys
     * keep it from holding an activity alive.
     */
    private static final Set<Activity> affinityFinished = Collections.newSetFromMap(new WeakHashMap<>());

    /** Makes finishAffinity() close the activities below too; add with @Config(shadows = Phone.Affinity.class). */
    @Implements(Activity.class)
    public static class Affinity extends ShadowActivity {
        @Implementation
        @Override
        protected void finishAffinity() {
            // The base shadow still records the finish; adding the real activity lets follow()
            // finish every entry below it on the stack.
            super.finishAffinity();
            affinityFinished.add(realActivity);
        }
    }

    /**
     * One activity on the simulated stack with its controller; resumed and stopped record which
     * lifecycle calls Phone has already made, so pause, stop and restart are each sent once rather
     * than read back from the activity.
     */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        /**
         * True from resume until start() or follow() sends the next pause.
         */
        boolean resumed;
        /**
         * True once stop() was sent; follow() sends restart() before resuming an entry with this
         * set.
         */
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller) {
            this.controller = controller;
            this.activity = controller.get();
        }
    }

    /** A job the app scheduled: when it is next due on the phone's clock, and its run that has not finished. */
    private static class Job {
        /**
         * Uptime in ms before which the job is not run again; 0 for a new job, so it runs on the
         * next pass, and Long.MAX_VALUE after a one-off run.
         */
        long due;
        /**
         * Null while no run of this job is in progress.
         */
        ServiceController<? extends JobService> run;
        JobParameters params;

        /**
         * With stop, onStopJob is delivered before the service is destroyed, as when the system
         * cuts a run short; a second call finds run null and does nothing.
         */
        void end(boolean stop) {
            if (run != null) {
                if (stop) {
                    run.get().onStopJob(params);
                }
                run.destroy();
                run = null;
            }
        }
    }

    /**
     * Bottom to top; an entry may still be finishing until follow() removes it, which is why
     * stack() skips finishing activities.
     */
    private final List<Entry> stack = new ArrayList<>();
    /** The services the app started and that have not stopped themselves, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Phone-side state per JobInfo id, created the first time runDueJobs() sees the id.
     */
    private final Map<Integer, Job> jobs = new HashMap<>();
    /**
     * Set on every start, including repeated starts of a service that is already running.
     */
    private Intent lastService;
    /**
     * Start ids shared by all services: the first start of any service gets 1, the next 2, and so
     * on.
     */
    private int startIds;
    /**
     * Intents start() did not resolve to this package, in order; only the last is exposed.
     */
    private final List<Intent> external = new ArrayList<>();
    /** The system's permission dialog: the activity that asked and its request intent. */
    private Activity asking;
    /**
     * Non-null while the permission dialog shows; tap(), press() and screen() check it first, and
     * it is cleared when answered, when the asker finishes, or when app code throws.
     */
    private Intent permissionRequest;
    /**
     * Numbers the PNG files: the first screen() with an open app writes screen-1.png.
     */
    private int shots;
    /**
     * Scratch bitmap for frames(); its pixels are never read, drawing into it only drives the
     * views.
     */
    private Bitmap frame;
    /**
     * How many toasts screen() has reported, so each toast is listed once.
     */
    private int toastsSeen;

    public Activity launch() {
        // No extras: the launcher intent as the home screen sends it.
        return launch(null);
    }

    /** Starts the manifest's launcher activity as the home screen would, with extrasIntent's extras. */
    public Activity launch(Intent extrasIntent) {
        Context app = RuntimeEnvironment.getApplication();
        // Resolved as the home screen does, ACTION_MAIN with CATEGORY_LAUNCHER limited to this
        // package; when several activities match, the first one returned is used.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest has no launcher activity");
        }
        // NEW_TASK and RESET_TASK_IF_NEEDED are what a launcher sets; start() reacts only to
        // CLEAR_TASK with NEW_TASK, CLEAR_TOP and SINGLE_TOP, so here they just reach the activity
        // in its intent.
        intent.setClassName(app.getPackageName(), found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (extrasIntent != null && extrasIntent.getExtras() != null) {
            intent.putExtras(extrasIntent.getExtras());
        }
        Intent launcher = intent;
        // start() pushes and resumes the activity, then run() lets follow() handle whatever it
        // started; the activity returned is the top after that, which may not be the launcher one.
        run(() -> start(launcher));
        return foreground();
    }

    /** Starts an activity from an intent as the system's shell would, for a screen that no screen of the app opens. */
    public Activity startFromSystem(Intent intent) {
        // NEW_TASK is added as for any start from outside an activity; as in launch, the result is
        // whatever is on top once follow() settles.
        run(() -> start(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        return foreground();
    }

    /** The top unfinished activity, or null when the app has closed. */
    public Activity foreground() {
        Entry top = top();
        return top == null ? null : top.activity;
    }

    /** The unfinished activities from the bottom of the stack to the top, by simple class name. */
    public List<String> stack() {
        List<String> names = new ArrayList<>();
        for (Entry e : stack) {
            // Entries already finishing but not yet removed by follow() are left out.
            if (!e.activity.isFinishing()) {
                names.add(e.activity.getClass().getSimpleName());
            }
        }
        return names;
    }

    /** The latest intent meant for another app (share, browser, dialer ...), or null. */
    public Intent lastExternalIntent() {
        return external.isEmpty() ? null : external.get(external.size() - 1);
    }

    /** The latest intent that started one of the app's services, or null. */
    public Intent lastStartedService() {
        return lastService;
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public Dialog dialog() {
        // Walks the shown dialogs newest first and returns the first still showing whose activity
        // is the foreground one, or whose context has no activity behind it, so a dialog left over
        // on an activity below is ignored.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Activity owner = activityOf(d.getContext());
            if (d.isShowing() && d.getWindow() != null && (owner == null || owner == foreground())) {
                return d;
            }
        }
        return null;
    }

    public PopupWindow popup() {
        // Only Robolectric's latest popup window is looked at, and it counts only while it shows
        // and has a content view.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && p.getContentView() != null ? p : null;
    }

    /** Taps a view by id name or visible text (dialog and popup first), or else a notification or a menu item by title. */
    public String tap(String target) {
        // While the permission dialog is up it takes every tap: Allow, Don't allow or Deny in any
        // case, anything else throws instead of reaching the app below.
        if (permissionRequest != null) {
            boolean allow = target.equalsIgnoreCase("Allow");
            if (!allow && !target.equalsIgnoreCase("Don't allow") && !target.equalsIgnoreCase("Deny")) {
                throw new IllegalArgumentException("the permission dialog is on top: tap Allow or Don't allow");
            }
            run(() -> answerPermission(allow));
            return "tapped " + target + " on the permission dialog";
        }
        List<View> windows = windows();
        View view = null;
        // Windows are searched from the top (popup, dialog, activity) and the first window with
        // any match wins, even if a lower window has an exact one.
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
            view = find(windows.get(i), target, false);
        }
        if (view == null && !windows.isEmpty()) {
            // Only the top window is scrolled in search of the target.
            view = run(() -> scrollFor(windows.get(windows.size() - 1), target));
        }
        if (view == null) {
            // Nothing on screen: a notification by exact title is tried, then a menu item, and
            // tapMenu throws if that fails too.
            String tapped = tapNotification(target);
            return tapped != null ? tapped : tapMenu(target);
        }
        View found = view;
        // Described before the tap, since the tap may change or remove the view.
        String what = describe(found);
        // The tap lands where a finger would: the view's centre in its window plus that window's
        // screen origin gives a screen point, touchedWindow picks the window that gets it, and the
        // point is made relative to that window. A button centred at (100, 40) in a dialog at (50,
        // 300) is touched at (150, 340).
        View root = run(() -> {
            bringOnScreen(found);
            int[] at = centre(found);
            int[] window = origin(found.getRootView());
            float x = at[0] + window[0];
            float y = at[1] + window[1];
            View touched = touchedWindow(x, y);
            int[] origin = origin(touched);
            touch(touched, x - origin[0], y - origin[1]);
            return touched;
        });
        // When another window took the touch, such as a modal dialog over the target, the result
        // says so instead of throwing.
        return root == found.getRootView() ? "tapped " + what : "tapped " + what + ", but the touch went to the window on top";
    }

    /** Replaces an EditText's text through its input connection, as the keyboard does. */
    public void type(String idName, String text) {
        View view = null;
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
            // Matched by id name only, top window first, so a field is never chosen by its text.
            view = find(windows.get(i), idName, true);
        }
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no text field with id " + idName);
        }
        EditText edit = (EditText) view;
        run(() -> {
            bringOnScreen(edit);
            edit.requestFocus();
            // Edits through the input connection, as a keyboard's do; an EditText that offers no
            // connection falls back to setText.
            InputConnection keyboard = edit.onCreateInputConnection(new EditorInfo());
            if (keyboard == null) {
                edit.setText(text);
                return;
            }
            // In one batch edit all text is selected and then replaced by the commit, so the new
            // text replaces the old rather than being added, with the cursor after it.
            keyboard.beginBatchEdit();
            keyboard.setSelection(0, edit.length());
            keyboard.commitText(text, 1);
            keyboard.endBatchEdit();
        });
    }

    /** Presses the back key: it goes to the window on top (popup, dialog or the foreground activity). */
    public void back() {
        press(KeyEvent.KEYCODE_BACK);
    }

    /** Presses a hardware key (back, volume ...): it goes to the window on top; back answers the permission dialog. */
    public void press(int keyCode) {
        // Read before the step, so the key goes to the window that was on top at the moment of the
        // press.
        List<View> windows = windows();
        run(() -> {
            // Back on the permission dialog denies it, as on a phone; any other key while it shows
            // goes to the app's top window.
            if (permissionRequest != null && keyCode == KeyEvent.KEYCODE_BACK) {
                answerPermission(false);
            } else if (!windows.isEmpty()) {
                View top = windows.get(windows.size() - 1);
                // Down and up share one down time and are one frame step apart, so the press reads
                // as a short one.
                long down = SystemClock.uptimeMillis();
                top.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, keyCode, 0));
                frames(STEP_MS);
                top.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0));
            }
        });
    }

    /** Lets s seconds pass: the clock (timers) and real time (server replies) both move on. */
    public void waitSeconds(double s) {
        // The end is in real time and the loop runs at least once, even for s of 0; for s = 1 it
        // makes about 20 passes, fewer if drawing is slow, and each pass moves the looper clock by
        // only one step.
        long end = System.currentTimeMillis() + (long) (s * 1000);
        do {
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and stops waiting early.
                Thread.currentThread().interrupt();
                return;
            }
            run(() -> frames(STEP_MS));
        } while (System.currentTimeMillis() < end);
    }

    /** The screen as text; also writes it as screen-N.png into the folder "phone.shots". */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = foreground();
        // With no activity left only the notifications are listed and no PNG is written.
        if (top == null) {
            return notifications(out.append("home screen: the app is closed\n")).toString();
        }
        out.append("screen: ").append(top.getClass().getName()).append('\n');
        // Depth 1 indents the views one level under the screen line.
        dump(top.getWindow().getDecorView(), 1, out, null);
        Menu menu = menu(top);
        // Visible menu items are listed by title, the same items tapMenu can hit.
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                out.append("  menu: \"").append(menu.getItem(i).getTitle()).append("\"\n");
            }
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog: ").append(dialog.getClass().getSimpleName());
            CharSequence title = shadowOf(dialog).getTitle();
            out.append(title == null || title.length() == 0 ? "" : " \"" + title + "\"").append('\n');
            dump(dialog.getWindow().getDecorView(), 1, out, null);
        }
        PopupWindow popup = popup();
        if (popup != null) {
            out.append("popup:\n");
            dump(popup.getContentView().getRootView(), 1, out, null);
        }
        for (View w : windows()) {
            // Looked up by the id name snackbar_text in each window, so a snackbar is listed from
            // whichever window holds it.
            View bar = find(w, "snackbar_text", true);
            if (bar instanceof TextView) {
                out.append("snackbar: \"").append(((TextView) bar).getText()).append("\"\n");
            }
        }
        if (permissionRequest != null) {
            out.append("permission dialog: \"").append(permissionQuestion()).append("\" \"Allow\" \"Don't allow\"\n");
        }
        // A toast is reported only if one was shown since the last screen(), then counted as seen.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast: \"").append(toast()).append("\"\n");
        }
        // Once there is an external intent it is printed on every screen, not only when new.
        if (lastExternalIntent() != null) {
            out.append("last intent for another app: ").append(lastExternalIntent()).append('\n');
        }
        // The PNG is written after the text is gathered; its number goes up on each call.
        out.append("png: ").append(shot()).append('\n');
        return notifications(out).toString();
    }

    // --- activity stack ---

    /** Runs a step of app code, then follows the app. An exception out of the app ends its process, as on a phone. */
    private <T> T run(Supplier<T> step) {
        try {
            T result = step.get();
            follow();
            return result;
        } catch (RuntimeException | Error e) {
            stack.clear();
            permissionRequest = null;
            throw e;
        }
    }

    private void run(Runnable step) {
        // Form for steps with no result.
        run(() -> {
            step.run();
            return null;
        });
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void start(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        ComponentName component = intent.getComponent();
        // An implicit intent becomes explicit only when it resolves to one of this app's
        // activities; otherwise it stays as given and is recorded as external below.
        if (component == null) {
            ResolveInfo r = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (r != null && pkg.equals(r.activityInfo.packageName)) {
                component = new ComponentName(pkg, r.activityInfo.name);
                intent = new Intent(intent).setComponent(component);
            }
        }
        // The platform's permission request is an activity intent; it opens the simulated dialog
        // owned by the current top and pushes nothing. With an empty stack it goes on to the
        // checks below.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && top() != null) {
            asking = top().activity;
            permissionRequest = intent;
            return;
        }
        // An intent that is unresolved or for another package is only recorded, not started.
        if (component == null || !pkg.equals(component.getPackageName())) {
            external.add(intent);
            return;
        }
        int flags = intent.getFlags();
        // CLEAR_TASK counts only together with NEW_TASK; every entry is finished here, and
        // follow() removes them once the new activity is on top.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            for (Entry e : stack) {
                e.activity.finish();
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (!e.activity.isFinishing() && e.activity.getClass().getName().equals(component.getClassName())) {
                    for (int j = i + 1; j < stack.size(); j++) {
                        stack.get(j).activity.finish();
                    }
                    if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        e.controller.newIntent(intent);
                        // Returns before the pause and push below; follow() removes the finished
                        // entries above and then restarts and resumes this one.
                        return;
                    }
                    e.activity.finish();
                    break;
                }
            }
        }
        // A class that cannot be loaded throws IllegalStateException.
        Class<? extends Activity> type = type(component, Activity.class);
        Entry below = top();
        // The previous top is paused before the new activity is created and stopped only after the
        // new one has resumed, in the platform's order: pause, then create, start and resume, then
        // stop.
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        Entry entry = new Entry(Robolectric.buildActivity(type, intent));
        // the manifest's screenOrientation, which the activity manager applies (Robolectric does not)
        ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
        if (info != null && info.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            entry.activity.setRequestedOrientation(info.screenOrientation);
        }
        stack.add(entry);
        entry.controller.create();
        // An activity that finishes in onCreate is neither started nor resumed; follow() then
        // destroys it and restarts and resumes the one below.
        if (!entry.activity.isFinishing()) {
            entry.controller.start().postCreate(null);
        }
        if (!entry.activity.isFinishing()) {
            // visible() shows the window so its views get laid out, which tap() and screen() need.
            entry.controller.resume().visible().windowFocusChanged(true);
            entry.resumed = true;
        }
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** Runs what is due on the main looper, then starts and ends activities until the stack settles. */
    private void follow() {
        // At most 100 rounds, each draining the looper, starting requested activities, applying
        // finishAffinity, removing finished entries, resuming the new top and letting system() run
        // services and jobs; a round with no change ends the loop, and a stack still changing
        // after 100 rounds is left as it is.
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent started;
            // Activities the app started are taken from Robolectric's queue in order; each may be
            // pushed, reuse an instance or be recorded as external.
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                start(started);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                // A marked entry finishes every entry below it; removing the mark makes it apply
                // once.
                if (affinityFinished.remove(stack.get(i).activity)) {
                    for (int j = 0; j < i; j++) {
                        stack.get(j).activity.finish();
                    }
                }
            }
            List<Entry> finished = new ArrayList<>();
            // Finishing or destroyed entries come off the stack top down; a resumed one is paused
            // now, before the new top resumes, and is stopped and destroyed only afterwards, again
            // in the platform's order. Removing the asker also closes its permission dialog.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (e.activity.isFinishing() || e.activity.isDestroyed()) {
                    if (e.activity == asking) {
                        permissionRequest = null;
                    }
                    stack.remove(i);
                    finished.add(e);
                    if (e.resumed && !e.activity.isDestroyed()) {
                        e.controller.pause();
                    }
                }
            }
            Entry top = top();
            // The new top is restarted if it was stopped, then resumed; this is how finishing an
            // activity shows the one below.
            if (top != null && !top.resumed) {
                if (top.stopped) {
                    top.controller.restart();
                    top.stopped = false;
                }
                top.controller.resume().windowFocusChanged(true);
                top.resumed = true;
                changed = true;
            }
            for (Entry e : finished) {
                // An activity already destroyed is only dropped, with no further lifecycle calls.
                if (!e.activity.isDestroyed()) {
                    if (!e.stopped) {
                        e.controller.stop();
                    }
                    e.controller.destroy();
                }
                changed = true;
            }
            // Services and jobs can start activities, so a change there forces another round.
            changed |= system();
            if (!changed) {
                return;
            }
        }
    }

    private static <T> Class<? extends T> type(ComponentName component, Class<T> kind) {
        try {
            // A class of another kind makes asSubclass throw ClassCastException.
            return Class.forName(component.getClassName()).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no class " + component.getClassName(), e);
        }
    }

    // --- the system's part beside the screen: services, scheduled jobs, the status bar ---

    /** Starts the services the app asked for, ends those that stopped themselves and runs the jobs that are due. */
    private boolean system() {
        // Returns true only when a service started or was destroyed; job runs don't count, so they
        // alone don't give follow() another round.
        boolean changed = false;
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Only explicit service intents are started; an implicit one is taken off the queue
            // and dropped.
            if (started.getComponent() != null) {
                startService(started);
                changed = true;
            }
        }
        // Iterates a copy so entries can be removed; a service that stopped itself is destroyed on
        // the next follow().
        for (Map.Entry<String, ServiceController<? extends Service>> s : new ArrayList<>(services.entrySet())) {
            if (((ShadowService) Shadow.extract(s.getValue().get())).isStoppedBySelf()) {
                services.remove(s.getKey());
                s.getValue().destroy();
                changed = true;
            }
        }
        runDueJobs();
        return changed;
    }

    /** Creates the service on its first start; a later start goes to the running one, as the system does. */
    private void startService(Intent intent) {
        lastService = intent;
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            service = Robolectric.buildService(type(intent.getComponent(), Service.class), intent).create();
            services.put(name, service);
        }
        service.withIntent(intent).startCommand(0, ++startIds);
    }

    /** Runs each scheduled job soon after it is scheduled and a periodic one again each period, once its network is there. */
    private void runDueJobs() {
        Context app = RuntimeEnvironment.getApplication();
        // Read once per pass; any job that needs a network waits while no network is connected.
        NetworkInfo network = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        for (JobInfo info : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            // A new id starts with due 0, so a newly scheduled job is due at once.
            Job job = jobs.computeIfAbsent(info.getId(), id -> new Job());
            // A run that called jobFinished is ended without onStopJob before the job is checked
            // for being due.
            if (job.run != null && ((ShadowJobService) Shadow.extract(job.run.get())).getIsJobFinished()) {
                job.end(false);
            }
            long now = SystemClock.uptimeMillis();
            // Skipped when not yet due, or when it needs a network and none is connected; a run in
            // progress is left going then.
            if (now < job.due || info.getNetworkType() != JobInfo.NETWORK_TYPE_NONE && (network == null || !network.isConnected())) {
                continue;
            }
            // a run still going at the next one has outlived the system's time limit: it is stopped
            job.end(true);
            // A periodic job is due again one interval after this start: with 15 minutes, a run at
            // uptime 1000 ms next comes at 901000 ms. A one-off job gets Long.MAX_VALUE and does
            // not run again while it stays pending.
            job.due = info.isPeriodic() ? now + info.getIntervalMillis() : Long.MAX_VALUE;
            // Only the id and the two extras come from the JobInfo; the other fields are null or
            // false.
            job.params = new JobParameters(null, null, info.getId(), info.getExtras(), info.getTransientExtras(), null, 0,
                    false, false, false, null, null, null);
            job.run = Robolectric.buildService(type(info.getService(), JobService.class)).create();
            // False from onStartJob means the work is already done, so the service is destroyed at
            // once; true keeps it until jobFinished or the next due time.
            if (!job.run.get().onStartJob(job.params)) {
                job.end(false);
            }
        }
    }

    private static NotificationManager notificationManager() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    private static StringBuilder notifications(StringBuilder out) {
        // A missing title or text prints as null.
        for (StatusBarNotification n : notificationManager().getActiveNotifications()) {
            Bundle extras = n.getNotification().extras;
            out.append("notification: \"").append(extras.getCharSequence(Notification.EXTRA_TITLE)).append("\" \"")
                    .append(extras.getCharSequence(Notification.EXTRA_TEXT)).append("\"\n");
        }
        return out;
    }

    /** Touches a status bar notification by its title: sends its content intent; an auto-cancel one goes. */
    private String tapNotification(String title) {
        for (StatusBarNotification n : notificationManager().getActiveNotifications()) {
            Notification shown = n.getNotification();
            // Matched by exact title; a notification without a content intent is skipped.
            if (title.equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE))) && shown.contentIntent != null) {
                run(() -> {
                    try {
                        shown.contentIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        throw new IllegalStateException(e);
                    }
                    // An auto-cancel notification is removed after the tap, as the status bar
                    // does.
                    if ((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                        notificationManager().cancel(n.getTag(), n.getId());
                    }
                });
                return "tapped the notification \"" + title + "\"";
            }
        }
        return null;
    }

    private String permissionQuestion() {
        String[] names = permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Each permission is named by its last segment: android.permission.CAMERA and
        // android.permission.RECORD_AUDIO give Allow, the app label, to use CAMERA RECORD_AUDIO?
        StringBuilder s = new StringBuilder("Allow ").append(asking.getApplicationInfo().loadLabel(asking.getPackageManager())).append(" to use");
        for (String name : names) {
            s.append(' ').append(name.substring(name.lastIndexOf('.') + 1));
        }
        return s.append('?').toString();
    }

    /** Answers the permission dialog the way the system does: as an activity result to the asker. */
    private void answerPermission(boolean allow) {
        // Every requested permission gets the same answer; on allow they are granted first, so
        // checks made while the result is handled already pass. The dialog is cleared before
        // delivery, and a destroyed asker gets no result.
        String[] names = permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        Intent request = permissionRequest;
        permissionRequest = null;
        if (!asking.isDestroyed()) {
            shadowOf(asking).receiveResult(request, Activity.RESULT_OK, data);
        }
    }

    // --- windows and views ---

    /** The windows showing, bottom first: the foreground activity, a dialog, a popup. */
    private List<View> windows() {
        // Built anew on each call, so it shows the state at that moment: at most one window of
        // each kind.
        List<View> list = new ArrayList<>();
        if (foreground() != null) {
            list.add(foreground().getWindow().getDecorView());
        }
        if (dialog() != null) {
            list.add(dialog().getWindow().getDecorView());
        }
        if (popup() != null) {
            list.add(popup().getContentView().getRootView());
        }
        return list;
    }

    /** The window a touch at screen point (x, y) goes to: the top one holding it, or a modal one above. */
    private View touchedWindow(float x, float y) {
        List<View> windows = windows();
        // Index 0, the activity, is never tested and is the fallback; a higher window wins if it
        // holds the point or is modal, having neither NOT_TOUCH_MODAL nor NOT_FOCUSABLE, so a
        // touch outside a modal dialog still goes to the dialog.
        for (int i = windows.size() - 1; i > 0; i--) {
            View w = windows.get(i);
            int[] o = origin(w);
            boolean inside = x >= o[0] && y >= o[1] && x < o[0] + w.getWidth() && y < o[1] + w.getHeight();
            boolean modal = (layout(w).flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
            if (inside || modal) {
                return w;
            }
        }
        return windows.get(0);
    }

    private static WindowManager.LayoutParams layout(View window) {
        ViewGroup.LayoutParams lp = window.getLayoutParams();
        // A window with plain layout params gets default ones, whose flags are 0, so it counts as
        // modal.
        return lp instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) lp : new WindowManager.LayoutParams();
    }

    /** Where a window sits on the screen: placed by its gravity and offsets, as the window manager does. */
    private int[] origin(View window) {
        // The activity's decor view is the screen at (0, 0); with no activity a window is its own
        // screen. Others are placed by Gravity.apply: a 200x100 window with CENTER gravity on a
        // 400x800 screen gets origin (100, 350).
        View screen = foreground() == null ? window : foreground().getWindow().getDecorView();
        if (window == screen) {
            return new int[2];
        }
        WindowManager.LayoutParams lp = layout(window);
        Rect out = new Rect();
        Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, screen.getWidth(), screen.getHeight()), lp.x, lp.y, out);
        return new int[] {out.left, out.top};
    }

    /** Where the view's centre shows in its window, through the moves and flips of the view and its parents. */
    private static int[] centre(View view) {
        // Starts at the view's own centre and maps it through the offsets and transforms of the
        // view and each parent up to the window.
        int[] at = {view.getWidth() / 2, view.getHeight() / 2};
        view.transformFromViewToWindowSpace(at);
        return at;
    }

    private void touch(View root, float x, float y) {
        // A down and an up at one point, one frame step apart, then 400 ms of frames so click
        // handlers, animations and posted work run.
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        frames(STEP_MS);
        event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        frames(400);
    }

    /** Lets ms of clock time pass, drawing a frame each step as the screen would (views animating in draw() move on). */
    private void frames(long ms) {
        // Each step moves the looper clock by STEP_MS and then draws every laid-out window;
        // drawing is what moves views that animate in draw(). frames(400) makes eight steps,
        // frames(0) none.
        for (long t = 0; t < ms; t += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            for (View w : windows()) {
                if (w.getWidth() > 0 && w.getHeight() > 0) {
                    // Grows only, so the bitmap is replaced just when a window is larger than any
                    // before.
                    if (frame == null || frame.getWidth() < w.getWidth() || frame.getHeight() < w.getHeight()) {
                        frame = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    w.draw(new Canvas(frame));
                }
            }
        }
    }

    private String tapMenu(String target) {
        Activity top = foreground();
        Menu menu = top == null ? null : menu(top);
        MenuItem hit = null;
        // The first pass takes an exact title, the second a title containing target in any case,
        // so an exact match beats an earlier partial one.
        for (int pass = 0; pass < 2 && hit == null; pass++) {
            for (int i = 0; menu != null && i < menu.size() && hit == null; i++) {
                MenuItem item = menu.getItem(i);
                String title = String.valueOf(item.getTitle());
                if (item.isVisible() && (pass == 0 ? title.equals(target) : title.toLowerCase().contains(target.toLowerCase()))) {
                    hit = item;
                }
            }
        }
        if (hit == null) {
            throw new IllegalArgumentException("nothing to tap: " + target);
        }
        int id = hit.getItemId();
        // Clicked by item id through the activity's shadow, as if chosen from the menu.
        run(() -> shadowOf(top).clickMenuItem(id));
        return "tapped menu item \"" + hit.getTitle() + "\"";
    }

    /** The toolbar's menu, or else the options menu. */
    private static Menu menu(Activity activity) {
        // The first visible toolbar in tree order with items, AndroidX or platform, supplies the
        // menu; otherwise the options menu Robolectric holds for the activity, which may be null.
        List<View> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof androidx.appcompat.widget.Toolbar && ((androidx.appcompat.widget.Toolbar) v).getMenu().size() > 0) {
                return ((androidx.appcompat.widget.Toolbar) v).getMenu();
            }
            if (v instanceof android.widget.Toolbar && ((android.widget.Toolbar) v).getMenu().size() > 0) {
                return ((android.widget.Toolbar) v).getMenu();
            }
        }
        return shadowOf(activity).getOptionsMenu();
    }

    private static void collect(View v, List<View> out) {
        // A view that isn't VISIBLE is skipped with all its children; parents come before
        // children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** A view by id name; unless idOnly, then by exact text, then by text containing target. Views on top are preferred. */
    private static View find(View root, String target, boolean idOnly) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        // Views neither on screen nor inside a visible scroller are dropped first.
        all.removeIf(v -> place(v) == null);
        // Pass 2 matches the id name exactly, pass 1 the text exactly, pass 0 text containing
        // target in any case; with idOnly only pass 2 runs. A view that isn't a TextView uses its
        // content description in the text passes.
        for (int pass = 2; pass >= (idOnly ? 2 : 0); pass--) {
            View first = null;
            for (View v : all) {
                String text = pass == 2 ? idName(v) : text(v);
                if (text == null && pass < 2 && v.getContentDescription() != null) {
                    text = v.getContentDescription().toString();
                }
                boolean match = text != null && (pass == 0 ? text.toLowerCase().contains(target.toLowerCase()) : text.equals(target));
                // In a pass a match not covered by another view is returned at once; otherwise the
                // first match in tree order is used.
                if (match && onTop(v)) {
                    return v;
                }
                if (match && first == null) {
                    first = v;
                }
            }
            if (first != null) {
                return first;
            }
        }
        return null;
    }

    /** Whether the topmost view at the view's centre is the view itself (not one drawn over it). */
    private static boolean onTop(View v) {
        // Descends from the root, taking at each level the last visible child whose visible rect
        // holds the centre; the view is on top if the descent reaches it, and it stops at a
        // non-group or where no child holds the point.
        int[] at = centre(v);
        Rect shown = new Rect();
        View hit = v.getRootView();
        while (hit != v && hit instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) hit;
            hit = null;
            for (int i = g.getChildCount() - 1; i >= 0 && hit == null; i--) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == View.VISIBLE && c.getGlobalVisibleRect(shown) && shown.contains(at[0], at[1])) {
                    hit = c;
                }
            }
        }
        return hit == v;
    }

    private static String idName(View v) {
        // NO_ID and 0 both mean no id; an id with no resource entry throws inside and gives null.
        if (v.getId() == View.NO_ID || v.getId() == 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean appId(View v) {
        try {
            // True only for ids from the app's own package, so framework ids alone don't get a
            // view listed by dump().
            return idName(v) != null && v.getContext().getPackageName().equals(v.getResources().getResourcePackageName(v.getId()));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String text(View v) {
        // A TextView with no text gives an empty string, any other view null; callers use null to
        // mean not a text view.
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            return text == null ? "" : text.toString();
        }
        return null;
    }

    /** "" when the view shows on screen, " (scroll)" when scrolling brings it there, null when it cannot be seen. */
    private static String place(View v) {
        // A view partly on screen counts as shown; otherwise one inside a visible scroll view,
        // list, recycler or adapter view counts as reachable by scrolling.
        if (v.getGlobalVisibleRect(new Rect())) {
            return "";
        }
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            View pv = (View) p;
            if ((pv instanceof ScrollView || pv instanceof NestedScrollView || pv instanceof RecyclerView || pv instanceof AdapterView
                    || pv instanceof android.widget.HorizontalScrollView) && pv.getGlobalVisibleRect(new Rect())) {
                return " (scroll)";
            }
        }
        return null;
    }

    /** Scrolls down through the window's lists and scroll views, as a user looking for target would. */
    private View scrollFor(View window, String target) {
        List<View> all = new ArrayList<>();
        collect(window, all);
        // Every shown view in tree order that can still scroll down gets at most 50 half-height
        // steps, with the whole window searched after each; a view 800 px tall moves 400 px a
        // step.
        for (View s : all) {
            if (!"".equals(place(s))) {
                continue;
            }
            for (int i = 0; i < 50 && s.canScrollVertically(1); i++) {
                // Lists are moved with scrollListBy so their rows move.
                if (s instanceof AbsListView) {
                    ((AbsListView) s).scrollListBy(s.getHeight() / 2);
                } else {
                    s.scrollBy(0, s.getHeight() / 2);
                }
                frames(STEP_MS);
                View v = find(window, target, false);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Scrolls as a user would until the view's centre shows. */
    private void bringOnScreen(View view) {
        Rect shown = new Rect();
        int[] at = centre(view);
        // Nothing happens when the centre already shows; else the parents are asked to scroll the
        // view in at once (true) and the looper runs so the scroll applies before the touch.
        if (!view.getGlobalVisibleRect(shown) || !shown.contains(at[0], at[1])) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void dump(View v, int depth, StringBuilder out, String row) {
        // A view is printed if it has an app id, is clickable, has text or a content description,
        // or is an edit field, progress bar or web view; others are not printed but their children
        // are, at the same depth.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String place = place(v);
        // A view that cannot be seen is dropped with its subtree, except a list row, which prints
        // marked as off screen.
        if (place == null && row == null) {
            return;
        }
        boolean shown = row != null || appId(v) || v.isClickable() || v.getContentDescription() != null
                || (text(v) != null && !text(v).isEmpty()) || v instanceof EditText || v instanceof ProgressBar || v instanceof WebView;
        if (shown) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(row == null ? "" : row + ": ").append(describe(v)).append(place == null ? " (off screen)" : place).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View child = g.getChildAt(i);
                String childRow = null;
                // A child of a RecyclerView or AdapterView gets a row label with its adapter
                // position, which makes it print.
                if (g instanceof RecyclerView) {
                    childRow = "row " + ((RecyclerView) g).getChildAdapterPosition(child);
                } else if (g instanceof AdapterView) {
                    childRow = "row " + ((AdapterView<?>) g).getPositionForView(child);
                }
                dump(child, shown ? depth + 1 : depth, out, childRow);
            }
        }
    }

    private static String describe(View v) {
        // Id name and class, then text or else the hint for a TextView, the content description
        // only for views that aren't TextViews, and checked state, web URL or enabled=false; a
        // disabled Button with id send and text Send gives send Button "Send" enabled=false.
        StringBuilder s = new StringBuilder();
        String id = idName(v);
        if (id != null) {
            s.append(id).append(' ');
        }
        s.append(v.getClass().getSimpleName());
        String text = text(v);
        if (text != null && !text.isEmpty()) {
            s.append(" \"").append(cut(text)).append('"');
        } else if (v instanceof TextView && ((TextView) v).getHint() != null) {
            s.append(" hint=\"").append(cut(((TextView) v).getHint().toString())).append('"');
        }
        if (v.getContentDescription() != null && text == null) {
            s.append(" desc=\"").append(cut(v.getContentDescription().toString())).append('"');
        }
        if (v instanceof CompoundButton) {
            s.append(((CompoundButton) v).isChecked() ? " checked" : " unchecked");
        }
        if (v instanceof WebView) {
            s.append(" url=").append(((WebView) v).getUrl());
        }
        if (!v.isEnabled()) {
            s.append(" enabled=false");
        }
        return s.toString();
    }

    private static String cut(String text) {
        // Newlines become \n; text over 120 characters keeps 117 and gets three dots, so a
        // 130-character text becomes 120.
        text = text.replace("\n", "\\n");
        return text.length() > 120 ? text.substring(0, 117) + "..." : text;
    }

    // --- picture ---

    private String shot() {
        // Reached only from screen() with an open app; the picture has the activity window's size.
        View screen = foreground().getWindow().getDecorView();
        if (screen.getWidth() == 0 || screen.getHeight() == 0) {
            return "(not laid out)";
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View w : windows()) {
            WindowManager.LayoutParams lp = layout(w);
            // A window that dims behind it darkens what is drawn so far: dimAmount 0.6 gives alpha
            // 153.
            if (w != screen && (lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            // Bottom window first, each at its screen origin, so a dialog or popup covers the
            // activity.
            int[] o = origin(w);
            canvas.save();
            canvas.translate(o[0], o[1]);
            w.draw(canvas);
            canvas.restore();
        }
        if (permissionRequest != null) {
            // The permission dialog has no window, so it is painted here: a dimmed screen and a
            // white box 120 px high over the middle four fifths, holding the question and both
            // buttons.
            canvas.drawColor(Color.argb(150, 0, 0, 0));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            canvas.drawRect(w / 10f, h / 2f - 60, w * 9 / 10f, h / 2f + 60, paint);
            paint.setColor(Color.BLACK);
            paint.setTextSize(14);
            canvas.drawText(permissionQuestion(), w / 10f + 12, h / 2f - 25, paint);
            canvas.drawText("Allow          Don't allow", w / 10f + 12, h / 2f + 35, paint);
        }
        // The folder comes from the system property phone.shots, else target/phone-shots under the
        // working directory.
        File dir = new File(System.getProperty("phone.shots", "target/phone-shots"));
        dir.mkdirs();
        File file = new File(dir, "screen-" + (++shots) + ".png");
        // A write failure is returned in the screen text instead of thrown.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "(not written: " + e + ")";
        }
        return file.getPath();
    }

    private static Activity activityOf(Context context) {
        // Unwraps context wrappers until an Activity or a context that wraps nothing; null means
        // no activity, which dialog() accepts on any screen.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}

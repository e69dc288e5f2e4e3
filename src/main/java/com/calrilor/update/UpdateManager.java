/*
 * Builder makes an instance whose Play AppUpdateManager is bound to the activity. mode and
 * addUpdateInfoListener return that same instance for chaining, and start belongs at the end
 * because the store's reply reads both. When the store answers, the listener first gets the
 * version code and the staleness. After that the update flow starts, but only if an update is
 * available and the store allows it in the chosen mode.
 */
package com.calrilor.update;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * In-app update check against the Play Store. start() asks the store for update info, reports it to
 * the listener and, when an update of the chosen mode is allowed, starts the store's update flow.
 * Without the store the request fails and nothing happens.
 */
public class UpdateManager {

    /**
     * The activity's result callback sees the outcome of the update flow under this request code.
     */
    private static final int REQUEST_CODE_UPDATE = 781;

    private final Activity activity;
    private final AppUpdateManager appUpdateManager;
    private UpdateInfoListener updateInfoListener;
    /**
     * When mode is never called, only a flexible update is checked for and started.
     */
    private int mode = AppUpdateType.FLEXIBLE;

    private UpdateManager(Activity activity) {
        this.activity = activity;
        this.appUpdateManager = AppUpdateManagerFactory.create(activity);
    }

    public static UpdateManager Builder(Activity activity) {
        return new UpdateManager(activity);
    }

    /**
     * An AppUpdateType: 0 flexible, 1 immediate.
     */
    public UpdateManager mode(int mode) {
        this.mode = mode;
        return this;
    }

    public UpdateManager addUpdateInfoListener(UpdateInfoListener listener) {
        this.updateInfoListener = listener;
        return this;
    }

    public void start() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (updateInfoListener != null) {
                updateInfoListener.onReceiveVersionCode(info.availableVersionCode());
                // The store gives null when it has no staleness value, and the listener then gets
                // -1.
                Integer days = info.clientVersionStalenessDays();
                updateInfoListener.onReceiveStalenessDays(days != null ? days : -1);
            }
            // For example, with mode 1 (immediate) and a store that allows only flexible,
            // isUpdateTypeAllowed is false and no flow starts, although the listener was still
            // called.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(mode)) {
                startUpdate(info);
            }
        });
    }

    private void startUpdate(AppUpdateInfo info) {
        try {
            // The update options use the same mode that was checked above, so the flow matches the
            // type the store allowed.
            appUpdateManager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(mode), REQUEST_CODE_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    public interface UpdateInfoListener {
        void onReceiveVersionCode(int code);

        void onReceiveStalenessDays(int days);
    }
}

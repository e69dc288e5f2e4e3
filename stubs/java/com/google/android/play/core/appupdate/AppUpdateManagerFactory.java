// Stand-in for the app-update library's factory; this machine has no Play Store to ask.
// It hands out the library's own FakeAppUpdateManager, which answers that no update is waiting.
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public final class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new FakeAppUpdateManager(context);
    }
}

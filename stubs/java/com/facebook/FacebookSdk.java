// Stand-in for the Facebook SDK's FacebookSdk; the real SDK needs an app id and its own setup, not had here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /** The running Application, read from the framework's ActivityThread. */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

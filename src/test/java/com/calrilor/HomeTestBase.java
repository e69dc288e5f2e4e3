package com.calrilor;

import java.util.function.BooleanSupplier;

/** Tests that start on the home screen of the signed-in demo student. */
public abstract class HomeTestBase extends AppTestBase {

    /** Signs in, starts the app and closes the flash popup that the home screen shows on launch. */
    protected void home() throws Exception {
        signIn();
        phone.launch();
        waitFor(() -> phone.dialog() != null);
        phone.tap("buttonOk");
    }

    /** Opens the drawer and taps an entry. */
    protected void drawer(String entry) {
        phone.tap("iv_drawerMenu");
        phone.tap(entry);
    }

    /** Waits in short steps, up to 15 seconds, until done holds (server replies and timers take their time). */
    protected void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            phone.waitSeconds(0.25);
        }
    }

    protected String extra(String name) {
        return phone.foreground().getIntent().getStringExtra(name);
    }
}

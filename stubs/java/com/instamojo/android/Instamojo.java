// Stand-in for the Instamojo Android payments SDK; the real SDK cannot run here.
// The app only initializes it and implements the callback, so no payment is ever made or reported.
package com.instamojo.android;

import android.content.Context;

public class Instamojo {

    private static final Instamojo INSTANCE = new Instamojo();

    public static Instamojo getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Environment environment) {
    }

    public enum Environment {
        PRODUCTION
    }

    public interface InstamojoPaymentCallback {
        void onInstamojoPaymentComplete(String orderID, String transactionID, String paymentID, String paymentStatus);

        void onPaymentCancelled();

        void onInitiatePaymentFailure(String errorMessage);
    }
}

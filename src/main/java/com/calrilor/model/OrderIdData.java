package com.calrilor.model;

/**
 * Gson reply of the payment token request; only the payment page address is read.
 */
public class OrderIdData {

    private GettokensBean gettokens;

    public GettokensBean getGettokens() {
        return gettokens;
    }

    public static class GettokensBean {
        private PaymentRequestBean payment_request;

        public PaymentRequestBean getPayment_request() {
            return payment_request;
        }

        public static class PaymentRequestBean {
            private String longurl;

            public String getLongurl() {
                return longurl;
            }
        }
    }
}

/*
 * Gson model of the payment history reply: an integer status and a list of payment rows, each
 * holding strings for the package, amount, dates, remarks, the two transaction ids and the payment
 * source.
 */
package com.calrilor.model;

import java.util.List;

/**
 * Gson reply of the payment history.
 */
public class PaymentHistoryData {

    /**
     * An int, so a missing or null status key leaves 0 rather than null.
     */
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Not Serializable, unlike the rows of the other replies, so a row cannot be put into an
     * intent as it is.
     */
    public static class DataBean {
        private String package_name, amount, expiry_date, remarks, transaction_id, payment_gateway_txn_id, payment_date, payments_from;

        public String getPackage_name() {
            return package_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getExpiry_date() {
            return expiry_date;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public String getPayment_gateway_txn_id() {
            return payment_gateway_txn_id;
        }

        public String getPayment_date() {
            return payment_date;
        }

        public String getPayments_from() {
            return payments_from;
        }
    }
}

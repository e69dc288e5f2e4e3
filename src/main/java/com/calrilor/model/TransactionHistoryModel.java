/*
 * Keeps eight text values of one transaction and sends them through a Parcel. writeToParcel writes
 * them in a fixed order, and the Parcel constructor reads them back in that same order. Android
 * finds CREATOR to rebuild single instances and arrays from a Parcel.
 */
package com.calrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wallet transaction, filled by hand from a "Transactionhistory" JSON object. Parcelable so
 * the detail dialog gets it in its arguments; only the values the screens read are kept.
 */
public class TransactionHistoryModel implements Parcelable {

    private String inAmount, outAmount, balance, date, type, remarks, amount, amount_type;

    /**
     * The id, studentId and userId arguments are dropped here, so no getter or Parcel ever carries
     * them.
     */
    public TransactionHistoryModel(String id, String studentId, String inAmount, String outAmount, String balance, String date,
                                   String type, String remarks, String userId, String amount, String amount_type) {
        this.inAmount = inAmount;
        this.outAmount = outAmount;
        this.balance = balance;
        this.date = date;
        this.type = type;
        this.remarks = remarks;
        this.amount = amount;
        this.amount_type = amount_type;
    }

    // Reads in the order writeToParcel writes.
    protected TransactionHistoryModel(Parcel in) {
        inAmount = in.readString();
        outAmount = in.readString();
        balance = in.readString();
        date = in.readString();
        type = in.readString();
        remarks = in.readString();
        amount = in.readString();
        amount_type = in.readString();
    }

    /**
     * Android looks up this public static final field by the name CREATOR, so the field cannot be
     * renamed.
     */
    public static final Creator<TransactionHistoryModel> CREATOR = new Creator<TransactionHistoryModel>() {
        @Override
        public TransactionHistoryModel createFromParcel(Parcel in) {
            return new TransactionHistoryModel(in);
        }

        @Override
        public TransactionHistoryModel[] newArray(int size) {
            return new TransactionHistoryModel[size];
        }
    };

    public String getInAmount() {
        return inAmount;
    }

    public String getOutAmount() {
        return outAmount;
    }

    public String getBalance() {
        return balance;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmount_type() {
        return amount_type;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString gives null back, so a missing value comes
        // back as null. Adding, removing or reordering a field must be done here and in the Parcel
        // constructor together, or each later value lands in the wrong field.
        dest.writeString(inAmount);
        dest.writeString(outAmount);
        dest.writeString(balance);
        dest.writeString(date);
        dest.writeString(type);
        dest.writeString(remarks);
        dest.writeString(amount);
        dest.writeString(amount_type);
    }
}

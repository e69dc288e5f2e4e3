/*
 * Pairs an option string with a checked flag and lets the pair travel through an Android Parcel.
 * writeToParcel writes the string and then a 1 or 0 byte. The Parcel constructor reads them back
 * in that same order, so adding a field means changing both in step.
 */
package com.calrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionSelectionStatus implements Parcelable {
    String selectedOption;
    boolean isChecked = false;

    public OptionSelectionStatus() {
    }

    protected OptionSelectionStatus(Parcel in) {
        selectedOption = in.readString();
        // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
        isChecked = in.readByte() != 0;
    }

    public OptionSelectionStatus(String selectedOption, boolean isChecked, Integer positionText) {
        this.selectedOption = selectedOption;
        this.isChecked = isChecked;
    }

    /**
     * Parcelable rebuilds instances through this static CREATOR, and newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<OptionSelectionStatus> CREATOR = new Creator<OptionSelectionStatus>() {
        @Override
        public OptionSelectionStatus createFromParcel(Parcel in) {
            return new OptionSelectionStatus(in);
        }

        @Override
        public OptionSelectionStatus[] newArray(int size) {
            return new OptionSelectionStatus[size];
        }
    };

    public String getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(selectedOption);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}

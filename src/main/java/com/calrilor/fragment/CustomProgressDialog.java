/*
 * A spinner dialog that cannot be cancelled: initializeCustomDialog creates and shows it, and
 * dismiss closes it even after the host has saved its state.
 */
package com.calrilor.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A spinner shown while a call is running.
 */
public class CustomProgressDialog extends DialogFragment {

	public static CustomProgressDialog initializeCustomDialog(FragmentManager manager) {
		CustomProgressDialog dialog = new CustomProgressDialog();
		dialog.setCancelable(false);
		// Showing a fragment after state is saved throws IllegalStateException, so in that case
		// the dialog is returned without being shown.
		if (!manager.isStateSaved()) {
			dialog.show(manager, "progress");
		}
		return dialog;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(requireContext());
		dialog.setContentView(new ProgressBar(requireContext()));
		return dialog;
	}

	@Override
	public void dismiss() {
		// Dismissing with state loss allowed keeps a late close from throwing; with no attached
		// manager the call does nothing.
		if (getFragmentManager() != null) {
			dismissAllowingStateLoss();
		}
	}
}

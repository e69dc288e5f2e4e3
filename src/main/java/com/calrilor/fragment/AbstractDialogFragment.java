package com.calrilor.fragment;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.calrilor.activity.AbstractActivity;
import com.calrilor.common.AppUtilities;
import com.calrilor.common.CallApi;

/**
 * Base of the dialogs and dialog-style pages: clicks and API calls go through the host
 * AbstractActivity, as in AbstractFragment.
 */
public abstract class AbstractDialogFragment extends DialogFragment implements View.OnClickListener {
    private String TAG = AbstractDialogFragment.class.getSimpleName();

    @Override
    public void onClick(View v) {
        try {
            AppUtilities.hideSoftKeyboard(getActivity());
            onViewClick(v);
        } catch (Exception e) {
            AppUtilities.processException(e, "onViewClick", null, TAG + " : " + AppUtilities.dumpBundle(getArguments()));
        }
    }

    protected abstract void onViewClick(View v);

    protected abstract void onApiCallSuccess(Object response, CallApi callApi);

    public void onApiCallError(CallApi callApi, String message) {
        // may be overridden by subclasses to handle API errors
    }

    protected void processCallApi(final CallApi callApi) {
        ((AbstractActivity) getActivity()).processCallApi(callApi, this::onApiCallSuccess, this::onApiCallError);
    }
}

/*
 * Callbacks that receive API results, and accessors for the activity and the current CallApi.
 */
package com.calrilor.common;

import com.calrilor.activity.AbstractActivity;

public interface NetworkHelper {
	void onApiCallSuccess(String response,CallApi api);
	void onApiCallError(CallApi api,String errorCode);
	AbstractActivity getActivity();
	CallApi getCallApi();
}

/*
 * Collects string parameters, serializes them as one JSON object and posts it asynchronously with
 * OkHttp to the URL held in the NetworkActivity's method field. Results reach the registered
 * Listener on OkHttp's callback thread, wrapped in a ResponseCO that points back to this CallApi.
 * Network failures and empty bodies go to onError with a client error code; any non-empty body
 * goes to onSuccess.
 */
package com.calrilor.common;

import android.util.Log;

import com.calrilor.co.NetworkActivity;
import com.calrilor.co.ResponseCO;
import com.calrilor.constants.IErrorCodes;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CallApi {

	public static final MediaType MEDIA_TYPE = MediaType.parse("application/json");

	public boolean processInBackground = false;
	public boolean isSilentCall = false;
	public final NetworkActivity networkActivity;
	public Map<String,String> params;
	private Listener listener;

	public CallApi(NetworkActivity networkActivity) {
		this.networkActivity = networkActivity;
		this.params = new HashMap<>();
	}

	public void addReqParams(String key,String value){
		// Values pass through Utilities.getNotNullValue before storage, and a repeated key
		// overwrites the earlier value.
		this.params.put(key,Utilities.getNotNullValue(value));
	}

	/**
	 * setListener must be called before this, since both callbacks call the listener directly.
	 */
	public void execute(String token) {
		OkHttpClient client = new OkHttpClient();
		// The body is built from params at call time, so parameters added afterwards are not sent.
		String data = this.getStringToPost();
		Request request = new Request.Builder()
				.url(this.networkActivity.method)
				.post(RequestBody.create(MEDIA_TYPE, data))
				.addHeader("Content-Type", "application/json")
				.addHeader("authtoken", token)
				.build();
		Log.e("CallAPIData","Data: "+data);
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				call.cancel();
				ResponseCO responseCO = new ResponseCO();
				// The IOException is mapped to a client error code instead of being passed to the
				// listener.
				responseCO.clientErrorCode = IErrorCodes.getIOExceptionErrorCodes(e);
				responseCO.callApi = CallApi.this;
				listener.onError(responseCO);
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String result = response.body().string();
				// Any non-empty body counts as success whatever the HTTP status, leaving status
				// checks to the listener.
				if(AppValidate.isEmpty(result)){
					ResponseCO responseCO = new ResponseCO();
					// error code for an empty response body
					responseCO.clientErrorCode = IErrorCodes.EMPTY_RESPONSE;
					responseCO.callApi = CallApi.this;
					listener.onError(responseCO);
				}else{
					ResponseCO responseCO = new ResponseCO();
					responseCO.response = result;
					responseCO.callApi = CallApi.this;
					listener.onSuccess(responseCO);
				}
			}
		});
	}

	public String getStringToPost(){
		JSONObject ob = new JSONObject();

		// A failed put is swallowed, so the JSON returned can lack some entries.
		try {
			for(Map.Entry<String,String> entry : this.params.entrySet()){
				ob.put(entry.getKey(),entry.getValue());
			}
		} catch (Exception ignored) {}
		return ob.toString();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public interface Listener {
		void onSuccess(ResponseCO responseCO);
		void onError(ResponseCO responseCO);
	}
}

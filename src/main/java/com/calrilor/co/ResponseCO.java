package com.calrilor.co;

import com.calrilor.common.CallApi;

/**
 * A call's outcome: the response text, or a client error code, with the CallApi that made it.
 */
public class ResponseCO {
	public String response;
	public String clientErrorCode;
	public CallApi callApi;
}

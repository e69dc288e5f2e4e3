/*
 * Client error codes passed to onApiCallError, and a mapping from an IOException's type to one of
 * them.
 */
package com.calrilor.constants;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Client error codes handed to onApiCallError.
 */
public interface IErrorCodes {
	String EMPTY_RESPONSE = "100001";
	String TIMEOUT = "100002";
	String NO_CONNECTION = "100003";
	String IO_ERROR = "100004";

	static String getIOExceptionErrorCodes(IOException e) {
		if (e instanceof SocketTimeoutException) {
			return TIMEOUT;
		}
		// A refused connection and an unresolved host both count as no network; any other
		// IOException falls through to IO_ERROR.
		if (e instanceof ConnectException || e instanceof UnknownHostException) {
			return NO_CONNECTION;
		}
		return IO_ERROR;
	}
}

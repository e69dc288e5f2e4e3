package com.calrilor.co;

import com.calrilor.constants.API;

/**
 * One API endpoint: the URL that CallApi posts to, and whether the portal wants a signed-in student.
 * A bare name such as "cmn_login" is resolved against API.BaseDomain.
 */
public class NetworkActivity {
	public final String method;
	public boolean loginRequired;

	public NetworkActivity(String method) {
		this.method = method.contains("://") ? method : API.BaseDomain + "/" + method;
	}
}

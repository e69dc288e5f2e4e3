package com.calrilor.co;

import com.calrilor.common.AppUtilities;

/**
 * The signed-in user as the login reply gives it (read by Gson).
 */
public class User {
	private String id, name, email, phone, address, photo;

	// Stores the user in "MyPrefs" under the keys the other screens read.
	public void saveInDB() {
		AppUtilities.writeToPref("id", id);
		AppUtilities.writeToPref("name", name);
		AppUtilities.writeToPref("email", email);
		AppUtilities.writeToPref("phone", phone);
		AppUtilities.writeToPref("address", address);
		AppUtilities.writeToPref("photo", photo);
	}
}

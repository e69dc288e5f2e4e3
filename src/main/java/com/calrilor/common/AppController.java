package com.calrilor.common;

import android.app.Application;

import com.google.gson.Gson;

/**
 * The Application: gives the app context to code that has no screen, and the shared Gson.
 */
public class AppController extends Application {
	public static Gson gson = new Gson();
	private static AppController instance;

	public static AppController getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}

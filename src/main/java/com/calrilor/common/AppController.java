package com.calrilor.common;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;

import com.calrilor.service.PushJobService;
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
		// The background push job (token refresh, pending messages); it throttles itself.
		JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
		scheduler.schedule(new JobInfo.Builder(1, new ComponentName(this, PushJobService.class))
				.setPeriodic(15 * 60 * 1000L).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
	}
}

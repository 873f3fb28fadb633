/*
 * Runs as a scheduled job that only logs a debug line: onStartJob returning false marks the work
 * finished at once, and onStopJob asks for no retry.
 */
package com.lannevel.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class FCMJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d("FCMJobService", "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}

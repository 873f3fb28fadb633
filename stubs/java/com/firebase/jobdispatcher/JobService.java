/*
 * Stand-in for firebase-jobdispatcher's JobService (the library is not served): a plain Service whose
 * jobs the subclass answers; no scheduler here starts it.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        // This always returns null, whereas the library's JobService returns its own binder for
        // the scheduler.
        return null;
    }
}

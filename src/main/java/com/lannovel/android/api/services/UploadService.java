/*
 * Runs image uploads on a thread pool while the service stays in the foreground, and reports each
 * outcome on the handler's thread. Clients bind, get the UploadServiceBinder and call one of its
 * uploadImage overloads. Each overload wraps an Uploader call in a Callable and passes it to
 * submitTask, which posts the foreground notification, counts the task as pending and queues it.
 * When the task finishes, its done() hook calls deliverResult, which lowers the count, stops the
 * service at zero and turns the Response into a success or failure callback. onCreate must run
 * before any submit, because it creates the pool and the binder.
 */
package com.lannovel.android.api.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lannovel.android.api.BaseNotificationChannelManager;
import com.lannovel.android.api.helper.ImageUploader;
import com.lannovel.android.api.helper.UploadException;
import com.lannovel.android.api.helper.Uploader;
import com.lannovel.android.api.models.UploadResponse;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Service that provides APIs to upload images.
 */

public class UploadService extends Service {
    /**
     * Pool sizes follow the processor count; with 4 processors corePoolSize is 5 and
     * maximumPoolSize is 9.
     */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = cpuCount + 1;
    public static final int maximumPoolSize = (cpuCount * 2) + 1;

    /**
     * Static, so getThreadPool reaches it without an instance. Each onCreate replaces it with a
     * new pool, and onDestroy shuts the current one down, which lets queued tasks finish but
     * accepts no new ones.
     */
    public static ThreadPoolExecutor threadPool;

    /**
     * Unbounded queue given to the pool in onCreate; tasks beyond the running core threads wait
     * here in submission order.
     */
    public LinkedBlockingQueue<Runnable> taskQueue;
    /**
     * Created in the constructor with no looper argument, so it posts to the looper of the thread
     * that constructs the service; both Callback methods run there rather than on a pool thread.
     */
    public Handler handler;

    /**
     * This keeps track of the number of pending uploads,
     * once this drops to zero we will be stopping the service
     */
    public AtomicInteger pendingTaskCount = new AtomicInteger();

    public UploadService() {
        handler = new Handler();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        taskQueue = new LinkedBlockingQueue<Runnable>();
        // The one-second keep-alive applies only to threads above the core size.
        threadPool = new ThreadPoolExecutor(corePoolSize,                       // Initial pool size
                maximumPoolSize,                       // Max pool size
                1,                                     // Time to wait before resizing pool
                TimeUnit.SECONDS,                      // Time unit for allowing thread to remain idle
                taskQueue);                            // The waiting queue for available threads
        // onBind hands out this single instance to every client; it is an inner class, so it
        // reaches this service's state directly.
        binder = new UploadServiceBinder();

        // Sets up notification channels before any upload can post the foreground notification.
        BaseNotificationChannelManager createChannel = new BaseNotificationChannelManager();
        createChannel.createNotificationChannel(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        if (threadPool != null) {
            threadPool.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is not read; START_REDELIVER_INTENT asks the system to restart the service
        // with the last intent if its process is killed.
        return START_REDELIVER_INTENT;
    }

    public IBinder binder;


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    /**
     * Static bridge that the binder uses to reach the counter of a given service instance.
     */
    public static AtomicInteger getPendingTaskCount(UploadService service) {
        return service.pendingTaskCount;
    }

    /**
     * Static bridge called from the FutureTask's done() to hand the finished task to
     * deliverResult.
     */
    public static void dispatchResult(UploadService service, FutureTask task,
                                       Callback callback, Uri uri) {
        service.deliverResult(task, callback, uri);
    }

    /**
     * Runs in the FutureTask's done(), on the pool thread that finished it, or on the cancelling
     * thread for a cancelled task. The count is lowered first, so cancelled tasks release their
     * count too.
     */
    public final <T> void deliverResult(final FutureTask<Response<T>> futureTask,
                                   final Callback<T> callback,
                                   final Uri uri) {

        // Two uploads raise the count to 2: the first to finish drops it to 1 and the service
        // keeps running; the second drops it to 0, removes the notification and stops the service.
        if (pendingTaskCount.decrementAndGet() <= 0) {
            stopForeground(true);
            stopSelf();
        }

        // A cancelled task or a null callback posts neither onUploadSuccess nor onUploadFailed.
        if (futureTask.isCancelled() || callback == null) {
            Log.d("UploadService", "Task canceled with pending task count: " + pendingTaskCount.get());
            return;
        }

        Log.d("UploadService", "Task completed with pending task count: " + pendingTaskCount.get());

        UploadException error = null;

        try {
            // done() has already run, so get() returns at once; it throws ExecutionException when
            // the Callable threw, and that is handled below as a failure.
            Response response = futureTask.get();

            // Only status 200 to 299 counts as success: a 201 reaches onUploadSuccess, while a 404
            // or a null response becomes an UploadException that carries the uri.
            if (response == null)
                error = new UploadException("Failed to get response");
            else if (response.getStatusCode() < 200 || response.getStatusCode() > 299)
                error = new UploadException(response);

            if (error == null) {
                final UploadResponse<T> uploadResponse = new UploadResponse<>();
                uploadResponse.uri = uri;
                uploadResponse.response = response;
                // Posted rather than called directly, so the success callback runs on the
                // handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadSuccess(uploadResponse);
                    }
                });
            } else {
                error.uri = uri;
            }
        } catch (InterruptedException | ExecutionException e) {
            // Interruption and a Callable exception both become the same generic message; the
            // cause is not attached.
            error = new UploadException("Failed to get response");
            error.uri = uri;
        }

        // For each task, exactly one of the two callbacks is posted, unless the task was cancelled
        // or had no callback.
        if (error != null) {
            final UploadException uploadException = error;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadFailed(uploadException);
                }
            });
        }
    }

    /**
     * Receives each upload's outcome; both methods are invoked through the service's handler.
     */
    public interface Callback<T> {
        void onUploadSuccess(UploadResponse<T> uploadResponse);

        void onUploadFailed(UploadException uploadException);
    }

    public class UploadServiceBinder extends Binder {

        /**
         * The done() override is what ties completion, cancellation included, to deliverResult.
         */
        public final <T> Future<Response<T>> submitTask(Callable<Response<T>> callable, Callback<T> callback, Uri uri) {
            FutureTask<Response<T>> futureTask = new FutureTask<Response<T>>(callable) {
                @Override
                public void done() {
                    super.done();
                    dispatchResult(UploadService.this, this, callback, uri);
                }
            };

            // Every submit posts the notification again under the same id, so concurrent uploads
            // share one notification.
            startForeground(19153453, buildNotification());

            // Raised before execute: if the task finished before this increment, its decrement
            // would reach zero or below and stop the service while this submit still counts it.
            getPendingTaskCount(UploadService.this).incrementAndGet();
            getThreadPool().execute(futureTask);

            // The caller may cancel the returned Future; done() still runs, lowering the count but
            // posting no callback.
            return futureTask;
        }

        /**
         * Builds an upload notification with indeterminate progress on the "default" channel;
         * tapping it opens the ImageUploader activity.
         */
        public final Notification buildNotification() {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "default");

            builder.setContentTitle("Uploading content")
                    .setContentText("Your content is being uploaded")
                    .setProgress(100, 0, true)
                    .setSmallIcon(android.R.drawable.stat_sys_upload);

            Intent intent = new Intent(getApplicationContext(), ImageUploader.class);
            // SINGLE_TOP reuses an instance already at the top of the stack instead of stacking
            // another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Integer intFlag = null;
            // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
            // added there; UPDATE_CURRENT on both branches refreshes an existing matching
            // PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                intFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                intFlag = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, intFlag);
            builder.setContentIntent(pendingIntent);

            return builder.build();
        }

        /**
         * Overloads without a url leave the endpoint to Uploader; those with a converter turn the
         * body into T, the rest yield a String. Every overload passes the uri on, so it comes back
         * in the result or the error.
         */
        public Future<Response<String>> uploadImage(final Uri uri, Callback<String> callback) {
            return submitTask(new Callable<Response<String>>() {
                @Override
                public Response<String> call() {
                    // Runs on a pool thread and passes the application context, not the service,
                    // to Uploader.
                    return Uploader.uploadImage(getApplicationContext(), uri);
                }
            }, callback, uri);
        }

        public <T> Future<Response<T>> uploadImage(final Uri uri, Callback<T> callback,
                                                   final ResponseBodyConverter<T> converter) {
            return submitTask(new Callable<Response<T>>() {
                @Override
                public Response<T> call() {
                    return Uploader.uploadImage(getApplicationContext(), uri, converter);
                }
            }, callback, uri);
        }

        public Future<Response<String>> uploadImage(final String url, final Uri uri, Callback<String> callback) {
            return submitTask(new Callable<Response<String>>() {
                @Override
                public Response<String> call() {
                    return Uploader.uploadImage(url, getApplicationContext(), uri);
                }
            }, callback, uri);
        }

        public <T> Future<Response<T>> uploadImage(final String url, final Uri uri, Callback<T> callback,
                                                   final ResponseBodyConverter<T> converter) {
            return submitTask(new Callable<Response<T>>() {
                @Override
                public Response<T> call() {
                    return Uploader.uploadImage(url, getApplicationContext(), uri, converter);
                }
            }, callback, uri);
        }
    }
}

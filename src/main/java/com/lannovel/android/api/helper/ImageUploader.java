/*
 * Queues image uploads and hands them to a bound UploadService, which returns one Future per
 * image. Each upload call wraps its uris in a ListedUploadTask registered in tasks, pairs it with
 * a CompletionCallback in an UploadRequest, and enqueues it. If the service is not bound yet,
 * enqueue starts binding and UploadServiceConnection drains the queue once connected.
 * CompletionCallback counts per-image results, reports the joint outcome once every image of its
 * task has answered, and unbinds when pendingCount reaches zero. Apart from pendingCount, shared
 * fields are read and written without locks.
 */
package com.lannovel.android.api.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lannovel.android.api.LannovelNetwork;
import com.lannovel.android.api.models.UploadResponse;
import com.lannovel.android.api.services.UploadService;
import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Used for uploading images to Server. It internally uses {@link UploadService} to upload images.
 * We can use following different mechanism to upload multiple images.
 * <ul>
 * <li> by passing arrays of image uris in {@link ImageUploader#uploadImages(Uri[], ImageUploader.Callback)}
 * to upload all images to a base url as set by {@link ImageUploader#setBaseUrl(String)}</li>
 * <p>or</p>
 * <li> by calling {@link ImageUploader#uploadImage(Uri, ImageUploader.Callback) uploadImage} in loop for each uri.
 * </ul>
 * <p>For a combined callback for the whole array it uses {@link UploadTask} to group image uploads together.
 */

public final class ImageUploader {
    /**
     * Set in onServiceConnected and cleared by unbind; processQueue dereferences it, so the queue
     * may only be drained while bound.
     */
    public UploadService.UploadServiceBinder uploadBinder;
    /**
     * Used only when a request carries no url of its own; if both are empty, the binder's url-less
     * overloads are called.
     */
    public String baseUrl;

    /**
     * True from onServiceConnected until unbind or onServiceDisconnected.
     */
    public boolean bound;
    /**
     * Stops bind from issuing a second bindService while the first is still in flight; requests
     * enqueued meanwhile wait in pendingRequests.
     */
    public boolean connecting;

    /**
     * One shared instance, so unbindService receives the same object that bindService registered.
     */
    public ServiceConnection connection = new UploadServiceConnection();

    /**
     * list of pending requests when {@link UploadService} is not connected
     */
    public LinkedList<UploadRequest> pendingRequests = new LinkedList<>();
    /**
     * Tasks started but not yet finished or canceled; entries leave through
     * CompletionCallback.release or ListedUploadTask.onCanceled.
     */
    public List<UploadTask> tasks = new ArrayList<>();

    /**
     * total number of pending upload requests
     */
    public AtomicInteger pendingCount = new AtomicInteger();

    /**
     * Application context, so binding does not hold on to whatever component created the uploader.
     */
    public Context context;

    public ImageUploader() {
        context = LannovelNetwork.getLannovelContext().getApplicationContext();
    }

    /**
     * Cancels before unbinding; afterwards connection and context are null, so the instance must
     * not be used for further uploads.
     */
    public void destroy() {
        cancelAll();
        unbind();
        connection = null;
        context = null;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * pendingCount counts requests, one per upload call, not images. While bound, the queue is
     * drained right away; otherwise the request waits until onServiceConnected drains it.
     */
    public final void enqueue(UploadRequest request) {
        if (pendingRequests.offer(request)) {
            pendingCount.incrementAndGet();
        }

        if (bound) {
            processQueue();
        } else {
            bind();
        }
    }

    public final void cancelAll() {
        // Iterates a copy because each cancel runs ListedUploadTask.onCanceled, which removes the
        // task from this.tasks and would otherwise break the loop with
        // ConcurrentModificationException.
        List<UploadTask> tasks = new ArrayList<>(this.tasks);
        for (UploadTask task : tasks) {
            task.cancel(true);
        }

        this.tasks.clear();
        pendingRequests.clear();
    }

    /**
     * call to bind service.
     */
    public final void bind() {
        if (!bound && !connecting) {
            connecting = true;
            Intent intent = new Intent(context, UploadService.class);
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * call to unbind service.
     */
    public final void unbind() {
        // unbindService is called only when bound, but the binder reference is dropped in every
        // case.
        if (bound) {
            context.unbindService(connection);
            bound = false;
            Log.d("ImageUploader", "Disconnected");
        }
        uploadBinder = null;
    }

    /**
     * call when {@code Service} is connected to process the pending queue
     */
    public final void processQueue() {
        // Drains every queued request, skipping canceled tasks, and picks one of four binder
        // overloads per image by whether a url and a converter are present. For example, a request
        // with no name, baseUrl "u" and two uris makes two calls with "u" and stores their futures
        // at indexes 0 and 1.
        UploadRequest pendingRequest;

        while ((pendingRequest = pendingRequests.poll()) != null) {
            if (pendingRequest.task.isCanceled()) {
                continue;
            }

            Uri[] uris = pendingRequest.task.getUris();

            for (int i = 0; i < uris.length; i++) {
                // A request's own url takes priority over baseUrl.
                String requestUrl = TextUtils.isEmpty(pendingRequest.name) ? baseUrl : pendingRequest.name;
                Future future;
                if (pendingRequest.converter == null) {
                    if (TextUtils.isEmpty(requestUrl)) {
                        future = uploadBinder.uploadImage(uris[i], pendingRequest.callback);
                    } else {
                        future = uploadBinder.uploadImage(requestUrl, uris[i], pendingRequest.callback);
                    }
                } else {
                    if (TextUtils.isEmpty(requestUrl)) {
                        future = uploadBinder.uploadImage(uris[i], pendingRequest.callback, pendingRequest.converter);
                    } else {
                        future = uploadBinder.uploadImage(requestUrl, uris[i], pendingRequest.callback, pendingRequest.converter);
                    }
                }

                // Same index as the uri, so UploadTask.cancel can reach this upload's Future.
                pendingRequest.task.setFuture(i, future);
            }
        }
    }

    /**
     * No converter, so the response body arrives as a String.
     */
    public UploadTask uploadImage(Uri uri, Callback<String> callback) {
        return uploadImages(new Uri[]{uri}, callback);
    }


    public <T> UploadTask uploadImage(Uri uri, Callback<T> callback, ResponseBodyConverter<T> converter) {
        return uploadImages(new Uri[]{uri}, callback, converter);
    }

    /**
     * A null or empty url falls back to baseUrl when the queue is processed.
     */
    public <T> UploadTask uploadImage(String url, Uri uri, Callback<T> callback, ResponseBodyConverter<T> converter) {
        return startUpload(url, callback, converter, uri);
    }

    public UploadTask uploadImages(String url, Uri[] uris, Callback<String> callback) {
        return startUpload(url, callback, null, uris);
    }

    public <T> UploadTask uploadImages(String url, Uri[] uris, Callback<T> callback, ResponseBodyConverter<T> converter) {
        return startUpload(url, callback, converter, uris);
    }

    public UploadTask uploadImages(Uri[] uris, Callback<String> callback) {
        return uploadUris(callback, null, uris);
    }

    public <T> UploadTask uploadImages(Uri[] uris, Callback<T> callback, ResponseBodyConverter<T> converter) {
        return uploadUris(callback, converter, uris);
    }

    public final <T> UploadTask uploadUris(Callback<T> callback, ResponseBodyConverter<T> converter, Uri... uris) {
        return startUpload(null, callback, converter, uris);
    }

    /**
     * The builder receives the tasks list so the task can remove itself when canceled.
     */
    public final <T> UploadTask startUpload(String url, Callback<T> callback, ResponseBodyConverter<T> converter, Uri... uris) {
        UploadTask task = new ListedUploadTask.ListedUploadTaskBuilder(tasks)
                .addUris(uris)
                .build();

        // Registered before enqueue, because with a bound service uploads start inside enqueue and
        // completion may release the task.
        tasks.add(task);

        // The caller's callback is wrapped so per-image results are counted before the combined
        // result is reported.
        UploadRequest request = new UploadRequest(url, task, new CompletionCallback<>(callback, task), converter);
        enqueue(request);
        return task;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Besides the per-image callbacks, receives one combined result per task.
     */
    public interface Callback<T> extends UploadService.Callback<T> {
        void onUploadComplete(boolean success);
    }

    /**
     * Holds all the info that is required for an {@link UploadService} request call
     */
    public class UploadRequest {
        /**
         * Upload url for this request; empty means use baseUrl.
         */
        public String name;
        public UploadTask task;
        public UploadService.Callback callback;
        public ResponseBodyConverter converter;

        public UploadRequest(String name, UploadTask task, UploadService.Callback callback, ResponseBodyConverter converter) {
            this.name = name;
            this.task = task;
            this.callback = callback;
            this.converter = converter;
        }
    }

    public class UploadServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (UploadService.UploadServiceBinder) service;
            connecting = false;
            bound = true;

            processQueue();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // uploadBinder is left as is, but with bound false the next enqueue calls bind again.
            connecting = false;
            bound = false;
        }
    }

    /**
     * internal callback that will invoke callback once the entire {@link UploadTask} is over.
     */
    public class CompletionCallback<T> implements UploadService.Callback<T> {

        /**
         * number of callbacks received from server
         */
        public int completedCount;
        /**
         * Joint state. If one is false, whole state is failed.
         */
        public boolean succeeded = true;
        /**
         * Nulled by release, so callbacks arriving afterwards are not forwarded.
         */
        public Callback<T> delegate;
        public UploadTask task;

        public CompletionCallback(Callback<T> delegate, UploadTask task) {
            this.delegate = delegate;
            this.task = task;
        }

        public final void release() {
            // Drops the task from the uploader's list and breaks references so the finished task
            // can be collected.
            tasks.remove(task);

            task = null;
            delegate = null;
        }

        /**
         * Fires once completedCount equals the task's uri count. For example, three uris with one
         * failure yield onUploadComplete(false) on the third call. pendingCount is decremented
         * once per task, matching the single increment made for its request.
         */
        public final void onPartComplete() {
            completedCount++;
            if (completedCount == task.getTaskCount()) {
                if (delegate != null) {
                    delegate.onUploadComplete(succeeded);
                }

                if (pendingCount.decrementAndGet() == 0) {
                    unbind();
                }

                release();
            }
        }

        @Override
        public void onUploadSuccess(UploadResponse<T> response) {
            if (delegate != null) {
                delegate.onUploadSuccess(response);
            }
            onPartComplete();
        }

        @Override
        public void onUploadFailed(UploadException exception) {
            if (delegate != null) {
                delegate.onUploadFailed(exception);
            }
            // Once false it stays false, so one failed image marks the whole task failed.
            succeeded = false;
            onPartComplete();
        }
    }

    public static class ListedUploadTask extends UploadTask {

        /**
         * Weak, so a task still held by a caller does not keep the uploader's list reachable.
         */
        public WeakReference<List<UploadTask>> tasksRef;

        public ListedUploadTask(ListedUploadTaskBuilder builder) {
            super(builder);

            tasksRef = ListedUploadTaskBuilder.getTasks(builder) == null ? null : new WeakReference<>(ListedUploadTaskBuilder.getTasks(builder));
        }

        @Override
        public void onCanceled() {
            super.onCanceled();

            List<UploadTask> tasks = tasksRef == null ? null : tasksRef.get();

            if (tasks != null) {
                boolean result = tasks.remove(this);
                Log.d("ImageUploader", "onCanceled: Removed - " + result);
            }
        }

        public static final class ListedUploadTaskBuilder extends UploadTask.Builder {
            /**
             * The uploader's tasks list, handed to the built task.
             */
            public List<UploadTask> tasks;

            public ListedUploadTaskBuilder(List<UploadTask> tasks) {
                this.tasks = tasks;
            }

            public static List<UploadTask> getTasks(ListedUploadTaskBuilder b) {
                return b.tasks;
            }

            @Override
            public UploadTask build() {
                return new ListedUploadTask(this);
            }
        }
    }
}

package com.lannovel.android.api.helper;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * An upload task that can be used to group together a number of uploads. This is also used to
 * cancel ongoing uploads, if required.
 *
 * @see com.lannovel.android.api.services.UploadService.UploadServiceBinder#uploadImage(Uri, UploadService.Callback)
 */

public class UploadTask {
    /**
     * volatile, so isCanceled() sees the latest value from any thread.
     */
    public volatile boolean cancelled;
    public Uri[] uris;
    public Future[] futures;

    /**
     * The builder fills both lists pairwise, so both sizes equal the uri count, and a task with no
     * uris is rejected. Futures may still be null: two uris added via addUris() give futures
     * [null, null] until setFuture() fills them.
     */
    public UploadTask(Builder builder) {
        if (Builder.getUriList(builder).size() == 0 || Builder.getFutureList(builder).size() == 0) {
            throw new IllegalStateException("UploadTask has no element");
        }

        uris = Builder.getUriList(builder).toArray(new Uri[Builder.getUriList(builder).size()]);
        futures = Builder.getFutureList(builder).toArray(new Future[Builder.getFutureList(builder).size()]);
    }

    public final void cancelFutures(boolean forceCancel) {
        // A null entry is an upload not yet submitted, so there is nothing to cancel.
        for(Future future : futures) {
            if (future != null) {
                future.cancel(forceCancel);
            }
        }
    }

    public void setFuture(int index, Future future) {
        // A negative index fails on the array access itself.
        if (index >= futures.length) {
            throw new ArrayIndexOutOfBoundsException("Trying to set future at illegal index");
        }
        futures[index] = future;
    }

    public void onCanceled() {}

    /**
     * Cancels the uploads in this task. Invokes {@link Future#cancel(boolean) Future.cancel()} on
     * each of its {@link Future Futures}.
     *
     * @param forceCancel set {@code false} if any on-going upload can be allowed to keep continuing.
     */
    public void cancel(boolean forceCancel) {
        // Only the first call cancels the futures and runs onCanceled(); later calls return here.
        if (cancelled) {
            return;
        }
        cancelled = true;
        cancelFutures(forceCancel);

        onCanceled();
    }

    public int getTaskCount() {
        return uris.length;
    }

    /**
     * Returns the image uri at the specific index.
     *
     * @param index the position to be retrieved
     * @return image uri
     * @throws IllegalArgumentException if the index is beyond the last uri
     */
    public Uri getUri(int index) {
        if (index >= uris.length) {
            throw new IllegalArgumentException("Illegal index");
        }
        return uris[index];
    }

    /**
     * Returns the internal array, not a copy.
     */
    public Uri[] getUris() {
        return uris;
    }

    public boolean isCanceled() {
        return cancelled;
    }

    public static class Builder {
        public List<Uri> uriList;
        public List<Future> futureList;

        public Builder() {
            uriList = new ArrayList<>();
            futureList = new ArrayList<>();
        }

        public static List<Uri> getUriList(Builder b) {
            return b.uriList;
        }

        public static List<Future> getFutureList(Builder b) {
            return b.futureList;
        }

        public Builder addUris(Uri[] uris) {
            return addUrisWithFutures(uris, null);
        }

        public Builder addUrisWithFutures(Uri[] uris, Future[] futures) {
            if (uris == null) {
                throw new IllegalArgumentException("Uri cannot be null");
            }

            // A null futures array gives every uri a null future.
            if(futures != null) {
                if (uris.length != futures.length) {
                    throw new IllegalArgumentException("uri and future should be of equal length");
                }
            }
            int index = 0;
            for (Uri uri : uris) {
                Future future = null;
                if (futures != null) {
                    future = futures[index++];
                }
                addUri(uri, future);
            }

            return this;
        }

        public void addUri(Uri uri, Future future) {
            // A null uri inside an array throws after the earlier uris have already been added to
            // this builder.
            if (uri == null) {
                throw new IllegalArgumentException("Uri cannot be null");
            }

            uriList.add(uri);
            futureList.add(future);
        }

        // Subclasses create the concrete task
        public UploadTask build() {
            // throw null raises NullPointerException, so only a subclass build() can produce a
            // task.
            throw null;
        }
    }
}

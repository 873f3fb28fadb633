package com.lannovel.android.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lannovel.android.network.Authenticator;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.NetworkManager;
import com.lannovel.android.network.Request;
import com.lannovel.android.network.RequestFilter;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.util.Collection;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Dispatcher that holds back requests not allowed by its {@link SubmissionPolicy} until {@link #proceed()}
 * is called; at that point, all queued requests are submitted to the delegate NetworkManager enclosed in
 * this Dispatcher class. Synchronous requests that are not allowed wait until {@link #proceed()} is called.
 */
public final class RequestDispatcher implements NetworkManager {

	public Queue<PendingRequest> pendingQueue;
	public NetworkManager delegate;
	public SubmissionPolicy submissionPolicy;
	public CountDownLatch readyLatch;

	/**
	 * Dispatches api requests to this Network manager
	 *
	 * @param delegate Network manager to which the requests will be dispatched
	 */
	public RequestDispatcher(NetworkManager delegate) {
		this(delegate, new DefaultSubmissionPolicy());
	}

	public RequestDispatcher(NetworkManager delegate, SubmissionPolicy submissionPolicy) {
		this.delegate = delegate;
		this.submissionPolicy = submissionPolicy;
		// A priority queue, so drainQueue releases held requests in the order given by
		// Request.compareTo (via PendingRequest), not in arrival order.
		pendingQueue = new PriorityQueue<>();
		readyLatch = new CountDownLatch(1);
	}

	/**
	 * Adds a request to the held queue without consulting the submission policy.
	 */
	public final synchronized void enqueue(PendingRequest pendingRequest) {
		pendingQueue.offer(pendingRequest);
	}

	/**
	 * Lets the caller await for the Network Manager to get prepared for the request submission.
	 * @param timeout Maximum time to wait for
	 * @param timeUnit Time unit of the timeout argument
	 */
	public void awaitReady(long timeout, TimeUnit timeUnit) {
		try {
			readyLatch.await(timeout, timeUnit);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels request, if not already dispatched.
	 */
	@Override
	public void cancel(Request request) {
		// A request found in the held queue never reached the delegate, so removing it is enough;
		// otherwise the delegate cancels it.
		if (!removeRequest(request)) {
			delegate.cancel(request);
		}
	}

	/**
	 * Cancels all matching requests, if not already dispatched.
	 */
	@Override
	public void cancel(RequestFilter filter) {
		// Held requests and already-submitted ones may both match, so both places are cleared.
		removeMatching(filter);
		delegate.cancel(filter);
	}

	/**
	 * Cancels all requests having the specified tag, if not already dispatched.
	 * Tags wrapped in a {@link LannovelRequest.TagHolder} are unwrapped before comparison.
	 */
	@Override
	public void cancelWithTag(final Object tag) {
		removeByTag(tag);
		delegate.cancel(new RequestFilter() {
			@Override
			public boolean apply(Request request) {
				Object reqTag = request.getTag();

				// Requests without a tag never match, not even a null tag argument.
				if (reqTag == null) {
					// Ignore this request
					return false;
				}

				if (reqTag instanceof LannovelRequest.TagHolder) {
					reqTag = ((LannovelRequest.TagHolder) reqTag).getTag();
				}

				return reqTag != null && reqTag.equals(tag);
			}
		});
	}

	/**
	 * Cancels all matching tasks, if not already dispatched.
	 */
	@Override
	public void cancelAll(Collection<? extends Request> requests) {
		removeAllOf(requests);
		delegate.cancelAll(requests);
	}

	/**
	 * Clears all enqueued requests
	 */
	public synchronized void clearQueue() {
		pendingQueue.clear();
	}

	/**
	 * Each drained request is submitted straight to the delegate, since proceed lifts the hold.
	 */
	public void drainQueue() {
		PendingRequest pendingRequest = null;
		while ((pendingRequest = pollPending()) != null) {
			// Headers are added at drain time, so held requests carry whatever token is stored
			// when proceed runs.
			QdpTokenManager.addAuthHeaders(PendingRequest.requestOf(pendingRequest));
			// A null callback is passed on as delegate.execute(request).
			if (PendingRequest.callbackOf(pendingRequest) != null) {
				delegate.execute(PendingRequest.requestOf(pendingRequest), PendingRequest.callbackOf(pendingRequest),
						PendingRequest.converterOf(pendingRequest));
			} else {
				delegate.execute(PendingRequest.requestOf(pendingRequest)); 
			}
		}
	}

	private synchronized PendingRequest pollPending() {
		return pendingQueue.poll();
	}

	@Override
	public void setAuthenticator(Authenticator authenticator) {
		delegate.setAuthenticator(authenticator);
	}

	@Override
	public void execute(Request request) {
		execute(request, null, null);
	}

	@Override
	public <T> void execute(final Request request, final Callback<T> callback, final ResponseBodyConverter<T> converter) {
		// Calls from other threads are posted to the main looper, so dispatch and enqueue then run
		// on the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					executeDirect(RequestDispatcher.this, request, callback, converter);
				}

			});
		} else {
			dispatch(request, callback, converter);
		}
	}

	@Override
	public <T> Response<T> executeSynchronously(Request request, ResponseBodyConverter<T> converter) throws NetworkException {

		if (submissionPolicy.isSubmissionAllowed(request)) {
			return delegate.executeSynchronously(request, converter);
		} else {
			try {
				// Waits with no timeout until proceed counts the latch down.
				readyLatch.await();
				return delegate.executeSynchronously(request, converter);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Reached only when the wait was interrupted.
		return null;
	}

	@Override
	public void executeSynchronously(Request request) {
		if (submissionPolicy.isSubmissionAllowed(request)) {
			delegate.executeSynchronously(request);
		} else {
			try {
				readyLatch.await();
				delegate.executeSynchronously(request);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Either submits now, or holds the request until proceed if the policy disallows it.
	 */
	public final <T> void dispatch(Request request, Callback<T> callback, ResponseBodyConverter<T> converter) {
		if (submissionPolicy.isSubmissionAllowed(request)) {
			delegate.execute(request, callback, converter);
		} else {
			enqueue(new PendingRequest(request, callback, converter));
		}
	}

	/**
	 * If paused, pausing state is ignored allowing enqueued requests to be
	 * executed; {@link #drainQueue()} is then called to execute all enqueued
	 * requests at one go.
	 */
	public void proceed() {
		Log.d("Dispatcher", "Proceeding");
		// Counting down before draining releases blocked synchronous callers as well as the held
		// asynchronous requests.
		readyLatch.countDown();
		drainQueue();
	}

	public final synchronized void removeMatching(RequestFilter filter) {
		if (filter == null) {
			return;
		}

		for (Iterator<PendingRequest> iter = pendingQueue.iterator(); iter.hasNext();) {
			PendingRequest pendingRequest = iter.next();
			if (filter.apply(PendingRequest.requestOf(pendingRequest))) {
				iter.remove();
			}
		}
	}

	public final synchronized void removeByTag(final Object tag) {
		for (Iterator<PendingRequest> iter = pendingQueue.iterator(); iter.hasNext();) {
			PendingRequest pendingRequest = iter.next();
			Object requestTag = PendingRequest.requestOf(pendingRequest).getTag();
			if (requestTag instanceof LannovelRequest.TagHolder) {
				requestTag = ((LannovelRequest.TagHolder) requestTag).getTag();
			}
			if (requestTag != null && requestTag.equals(tag)) {
				iter.remove();
			}
		}
	}

	public final synchronized void removeAllOf(Collection<? extends Request> collection) {
		for (Iterator<PendingRequest> iter = pendingQueue.iterator(); iter.hasNext();) {
			PendingRequest pendingRequest = iter.next();
			if (collection.contains(PendingRequest.requestOf(pendingRequest))) {
				iter.remove();
			}
		}
	}

	public final synchronized boolean removeRequest(Request request) {
		for (Iterator<PendingRequest> iter = pendingQueue.iterator(); iter.hasNext();) {
			PendingRequest pendingRequest = iter.next();
			// Matches by identity and removes only the first match.
			if (PendingRequest.requestOf(pendingRequest) == request) {
				iter.remove();
				return true;
			}
		}

		return false;
	}

	public static void executeDirect(RequestDispatcher dispatcher, final Request request, final Callback callback,
			final ResponseBodyConverter converter) {
		dispatcher.dispatch(request, callback, converter);
	}

	/**
	 * The latch is replaced only once it has reached zero, so threads waiting on an open latch are
	 * not left on a discarded one.
	 */
	public synchronized void resetReadyLatch() {
		if (readyLatch.getCount() == 0) {
			readyLatch = new CountDownLatch(1);
		}
	}

	public static class PendingRequest<T> implements Comparable<PendingRequest> {
		public Request request;
		public Callback<T> callback;
		public ResponseBodyConverter<T> converter;

		public PendingRequest(Request request, Callback<T> callback, ResponseBodyConverter<T> converter) {
			this.request = request;
			this.callback = callback;
			this.converter = converter;
		}

		public static Request requestOf(PendingRequest arg) {
			return arg.request;
		}

		public static Callback callbackOf(PendingRequest arg) {
			return arg.callback;
		}

		public static ResponseBodyConverter converterOf(PendingRequest arg) {
			return arg.converter;
		}

		@Override
		public int compareTo(PendingRequest another) {
			// Ordering is fully delegated to the wrapped requests.
			return (request.compareTo(another.request));
		}
	}

}

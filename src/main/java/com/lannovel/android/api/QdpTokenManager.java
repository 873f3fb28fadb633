/*
 * Keeps a signing token for the app, fetches it on one background thread and adds auth headers
 * built from it to outgoing requests. generateToken clears the stored token and re-arms the ready
 * latch of LannovelNetwork.getManager(). It then runs one network call; the outcome is handled on
 * the main thread, which resets the in-flight flag and calls proceed on that manager. On success
 * the token is stored first, so requests drained afterwards are signed with it. On failure that
 * manager's queue is cleared instead. addAuthHeaders reads the token id and the token from storage
 * at call time and sends empty strings when they are absent. getInstance lazily creates one shared
 * manager.
 */
package com.lannovel.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lannovel.android.api.models.QDPTokenRequestBody;
import com.lannovel.android.api.models.QDPTokenResponseBody;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.Request;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonRequestBodyConverter;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.KeyValueStore;
import unnamed.LocalKeyValueStore;
import unnamed.SignatureUtils;

public class QdpTokenManager {
	/**
	 * Read once when the class loads; refreshTokenIfNeeded treats a null value as no token
	 * fetching being configured.
	 */
	public static final QDPMetaData metaData = LannovelNetwork.getLannovelContext().getQDPMetaData();

	public volatile static QdpTokenManager instance;

	public Set<String> authHeaderNames;
	public ThreadPoolExecutor executor;

	/**
	 * Day-granular, so both signatures computed below change when the date changes in the default
	 * time zone.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	public KeyValueStore storage;

	/**
	 * Set under the lock in generateToken and cleared only from main-thread posts after a fetch
	 * ends; volatile so isInFlight sees the latest value from any thread.
	 */
	public volatile boolean tokenRequestInFlight;
	/**
	 * Stays 0 until saveToken runs, then holds wall-clock millis of the last stored token.
	 */
	public volatile long tokenTimestamp = 0l;

	public QdpTokenManager(Context context) {
		Set<String> authHeaderNames = new HashSet<>();

		authHeaderNames.add("X-Lannovel-App-Id");
		authHeaderNames.add("X-Lannovel-Token-Id");
		authHeaderNames.add("X-Lannovel-Signature-v2");
		authHeaderNames.add("X-LANNOVEL-CLIENT-SIGNATURE");
		authHeaderNames.add("X-LANNOVEL-CLIENT-VERSION");
		this.authHeaderNames = Collections.unmodifiableSet(authHeaderNames);
		// One worker with a one-slot queue and DiscardPolicy: one task runs, one may wait, and any
		// further task is dropped without error.
		executor = new ThreadPoolExecutor(1, 1, 1l, TimeUnit.MINUTES, new ArrayBlockingQueue<Runnable>(1),
				new ThreadPoolExecutor.DiscardPolicy());
		storage = new LocalKeyValueStore(context, "QDP");
		// Lets the only thread exit after one idle minute; a new one is started on the next
		// execute.
		executor.allowCoreThreadTimeOut(true);
	}

	/**
	 * After this, hasStoredToken is false and addAuthHeaders sends an empty token id and
	 * signature.
	 */
	public void clearStoredToken() {
		storage.remove("QDP_token");
		storage.remove("QDP_token_id");
		storage.remove("QDP_TOKEN_EXPIRY_MILLIS");
	}

	public synchronized void generateToken() {
		// The synchronized method plus this flag make a second call during a pending fetch return
		// with no effect.
		if (tokenRequestInFlight) {
			return;
		}

		tokenRequestInFlight = true;
		this.clearStoredToken();

		// Requests that the submission policy holds back now wait until proceed runs after this
		// fetch ends.
		LannovelNetwork.getManager().resetReadyLatch();

		Runnable task = new Runnable() {
			@Override
			public void run() {
				try {
					// Built inside the try, so a failure here (e.g. a null app secret) ends as a failed
					// fetch: the flag is reset and the latch opened.
					final Request tokenRequest = new Request.Builder().setUrl(metaData.getTokenGenerationUrl())
							.setMethod(Method.POST)
							.addHeader("Content-Type", "application/json")
							.setBody(buildTokenRequestBody(), new GsonRequestBodyConverter())
							.setPriority(Request.Priority.IMMEDIATE)
							.build();

					Log.d("QDPHelper", "Starting generating token ");
					Response<QDPTokenResponseBody> tokenResponse = LannovelNetwork.getNetworkManager().executeSynchronously(
							tokenRequest,
							new GsonResponseBodyConverter<>(QDPTokenResponseBody.class));

					// A body whose error field equals "true" in any case, such as "TRUE", fails; a
					// null error counts as success.
					boolean success = tokenResponse != null && tokenResponse.getBody() != null
							&& !"true".equalsIgnoreCase(tokenResponse.getBody().error);

					if (!success) {
						onFailure(new RuntimeException());
					} else {
						onSuccess(tokenResponse);
					}
				} catch (Exception e) {
					onFailure(e);
				}
			}

			public void onFailure(Exception e) {
				// Reset tokenRequestInFlight
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Log.d("QDPHelper", "Error in token generation");
						// Held requests are dropped here rather than sent without a token; proceed
						// then opens the latch and drains an empty queue.
						LannovelNetwork.getManager().clearQueue();
						tokenRequestInFlight = false;
						LannovelNetwork.getManager().proceed();
					}
				});
			}

			public void onSuccess(final Response<QDPTokenResponseBody> tokenResponse) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Log.d("QDPHelper", "Token generated");
						// Storing before proceed means drainQueue signs the held requests with the
						// new token.
						storeToken(QdpTokenManager.this, tokenResponse.getBody());
						tokenRequestInFlight = false;
						LannovelNetwork.getManager().proceed();
					}
				});
			}
		};
		executor.execute(task);
	}

	public final QDPTokenRequestBody buildTokenRequestBody() {
		QDPTokenRequestBody tokenRequestBody = new QDPTokenRequestBody();
		tokenRequestBody.appId = LannovelNetwork.getLannovelContext().getQDPMetaData().getAppId();
		// The key is the app secret and the message is email, then app id, then the yyyy-MM-dd
		// date; addAuthHeaders puts app id before email.
		tokenRequestBody.signature = SignatureUtils.sign(metaData.getAppSecret(),
				metaData.getAppDeveloperEmail() + metaData.getAppId() + dateFormat.format(Calendar.getInstance().getTime()));
		return tokenRequestBody;
	}

	/**
	 * Returns whether a token request is in flight
	 */
	public boolean isInFlight() {
		return tokenRequestInFlight;
	}

	/**
	 * Returns whether the manager holds a stored token
	 */
	public boolean hasStoredToken() {
		// Only null counts as missing, so a stored empty string still counts as a token.
		return storage.get("QDP_token") != null;
	}

	/**
	 * Calls token generation if a token generation url is configured and no token is stored
	 */
	public void refreshTokenIfNeeded() {
		if (metaData == null || metaData.getTokenGenerationUrl() == null) {
			return;
		}

		if (!hasStoredToken()) {
			generateToken();
		}
	}

	public final void saveToken(QDPTokenResponseBody tokenResponseBody) {
		storage.put("QDP_token", tokenResponseBody.token);
		// String.valueOf stores whatever tokenId holds as text.
		storage.put("QDP_token_id", String.valueOf(tokenResponseBody.tokenId));
		tokenTimestamp = System.currentTimeMillis();
	}

	public long getTokenTimestamp() {
		return tokenTimestamp;
	}

	public static void storeToken(QdpTokenManager manager, QDPTokenResponseBody tokenResponseBody) {
		manager.saveToken(tokenResponseBody);
	}

	public static Request addAuthHeaders(Request request) {
		QdpTokenManager helper = getInstance();
		QDPMetaData metaData = QdpTokenManager.metaData;

		// Client identification
		request.putHeader("X-Lannovel-App-Id", metaData.getAppId());
		request.putHeader("X-LANNOVEL-CLIENT-SIGNATURE",
				"YOUR_CLIENT_SIGNATURE");
		request.putHeader("X-LANNOVEL-CLIENT-VERSION", LannovelNetwork.getLannovelContext().getQDPClientVersion());

		// QDP
		String token = helper.storage.get("QDP_token_id");
		// Turns a missing id into an empty header value rather than a null one.
		token = TextUtils.isEmpty(token) ? "" : token;
		request.putHeader("X-Lannovel-Token-Id", token);

		String signString = metaData.getAppId() + metaData.getAppDeveloperEmail() + helper.dateFormat.format(Calendar.getInstance().getTime());

		String hashKey = helper.storage.get("QDP_token");
		// The stored token is the signing key; with no token the header is sent empty.
		String signature = !TextUtils.isEmpty(hashKey) ? SignatureUtils.sign(hashKey, signString) : "";
		request.putHeader("X-Lannovel-Signature-v2", signature);

		// Records when headers were attached, on the request's marker map.
		request.markers.put("QDP_TOKEN_ADDED_TIMESTAMP", System.currentTimeMillis());
		return request;
	}

	public static QdpTokenManager getInstance() {
		// Double-checked locking on the volatile field, so only the first callers take the lock.
		if (instance == null) {
			synchronized (QdpTokenManager.class) {
				if (instance == null) {
					instance = new QdpTokenManager(LannovelNetwork.getLannovelContext().getApplicationContext());
				}
			}
		}
		return instance;
	}

	public static boolean isQdpRequest(Request request) {
		boolean isQDPRequest = false;
		// Only requests whose tag is a TagHolder can count; the owner is assumed to be a
		// LannovelRequest.
		if (request.getTag() instanceof LannovelRequest.TagHolder) {
			LannovelRequest lannovelRequest = (LannovelRequest) ((LannovelRequest.TagHolder) request.getTag()).getOwner();
			isQDPRequest = lannovelRequest.isQDPRequest();
		}
		return isQDPRequest;
	}
}

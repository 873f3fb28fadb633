/*
 * Runs one HTTP request per instance on a worker thread and reports the outcome to an Android
 * Handler: first DID_START, then DID_SUCCEED or DID_ERROR, with a body or result array in
 * Message.obj that echoes the caller's timestamp tag and user object. run() picks GET, POST, PUT
 * or DELETE from the method field and tracks in-flight GET and POST requests in the static netObj
 * list so clearHTTPRequest can abort them. It then hands the response to one of the process
 * methods, reports latency through ApiLatency and finally calls ConnectionManager.didComplete. The
 * DefaultHttpClient asks for gzip and inflates gzip replies through InflatingEntity. Static
 * helpers build signed URLs: query pairs plus a timestamp are sorted, the api_key goes last, and
 * the MD5 hex of that string becomes the sign parameter.
 */
package com.lannevel.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.CfConstants;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.storage.CfContentResolver;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

/**
 * One instance serves one request: run() reads the fields below when it starts, so they must be
 * filled in before the instance is run.
 */
public class HttpConnection implements Runnable {
    /**
     * Computed once at class load from the external storage root; storeBitmapAsFile and
     * storeBitmapAsFileFromStream write image files into this directory.
     */
    public static final String IMG_DIR = Environment.getExternalStorageDirectory() + File.separator + "offline";
    /**
     * Values for Message.what sent to the handler: DID_START before any network work, then
     * DID_SUCCEED or DID_ERROR with the result in Message.obj.
     */
    public static final int DID_START = 0;
    public static final int DID_ERROR = 1;
    public static final int DID_SUCCEED = 2;
    /**
     * Shared by both interceptors: the request side advertises this encoding and the response side
     * matches this name in Content-Encoding.
     */
    private static final String ENCODING_GZIP = "gzip";
    private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    private static final String HEADER_USER_AGENT = "User-Agent";
    /**
     * Request selectors held in method. Their numeric order matters, because run() calls
     * processEntity only for values below BITMAP that are not a GET or POST variant, which leaves
     * PUT and DELETE.
     */
    private static final int GET = 0;
    private static final int POST = 1;
    private static final int PUT = 2;
    private static final int DELETE = 3;
    private static final int BITMAP = 4;
    private static final int GET_WITH_USEROBJ = 5;
    private static final int POST_WITH_USEROBJ = 6;
    /**
     * Shared by every instance: run() adds each GET or POST request before executing it and
     * removes it once execute returns, so clearHTTPRequest can abort requests still in flight. A
     * request whose execute throws stays in the list until it is cleared.
     */
    static ArrayList<Object> netObj = new ArrayList<>();
    /**
     * Walked, aborted and emptied by clearImageHTTPRequest.
     */
    static ArrayList<Object> netImageReqObj = new ArrayList<>();
    /**
     * Its hashCode names the cached image file, so the same URL always maps to the same file name
     * and a new download replaces the old file.
     */
    private String orig_url;
    private Handler handler;
    /**
     * One of the selector constants above; it decides which branch run() takes and what shape of
     * result the handler receives.
     */
    private int method;
    /**
     * Target of run(); any %20 in it is turned back into a space before urlStringToURI re-encodes
     * it.
     */
    private String url;
    /**
     * Body string sent only by the PUT branch.
     */
    private String data;
    private String res = null;
    private DefaultHttpClient httpClient;
    /**
     * Used instead of httpClient for POST variants when isSecured is true; it is built from
     * httpClient's params, but the gzip interceptors are registered on httpClient only.
     */
    private ExtendedHttpClient httpsClient;
    private boolean isCompressed = false;
    private boolean isSecured = false;
    private MultipartEntity mPartEntity = null;
    private StringEntity strEntity = null;
    /**
     * Caller's tag, copied into every result and error array so the handler can match a reply to
     * its request.
     */
    private String tStamp = "";
    /**
     * Chooses mPartEntity when true and strEntity otherwise as the POST body.
     */
    private boolean isMultiPartPost = false;
    private String post_params = null;
    /**
     * When true, GET responses are delivered as a byte array instead of a String.
     */
    private boolean isFile = false;
    /**
     * Caller object returned unchanged in the *_WITH_USEROBJ results and in bitmap results.
     */
    private Object userData = null;
    /**
     * Sent as the auth_token header on GET and POST variants, only when non-null and non-empty;
     * deviceId below is sent the same way as device_id.
     */
    private String authorization_token = null;
    private String deviceId = null;

    private Context context = null;

    /**
     * Registers the gzip interceptors and then applies 45000 ms both to connecting and to waiting
     * for data. A server that stalls longer makes execute throw, and run() turns that into
     * DID_ERROR.
     */
    public HttpConnection(Handler h) {
        handler = h;
        httpClient = new DefaultHttpClient();
        setHttpInterceptor();

        int timeoutConnection = 45000;

        HttpConnectionParams.setConnectionTimeout(
                httpClient.getParams(), timeoutConnection);
        HttpConnectionParams.setSoTimeout(
                httpClient.getParams(), timeoutConnection);

        // Created after the timeouts are set, so the params it receives already carry them.
        httpsClient = new ExtendedHttpClient(httpClient.getParams());
    }

    /**
     * Empties every ConnectionManager queue first, then aborts each tracked request that is not
     * already aborted; the aborted execute call in run() then throws and that request's handler
     * gets DID_ERROR. Any exception stops the loop and is only logged, and the list is then left
     * uncleared.
     */
    public static void clearHTTPRequest() {
        Logger.d("DownloadManager", "Clearing HTTP Requests");
        try {

            ConnectionManager.getInstance().clearAllQueues(ConnectionManager.QueueClearType.CLEAR_ALL);

            if (netObj == null)
                return;

            for (int i = 0; i < netObj.size(); i++) {

                if (netObj.get(i) instanceof HttpGet) {
                    if (((HttpGet) netObj.get(i) != null) && (!((HttpGet) netObj.get(i)).isAborted()))
                        ((HttpGet) netObj.get(i)).abort();
                } else {
                    if (((HttpPost) netObj.get(i) != null) && (!((HttpPost) netObj.get(i)).isAborted()))
                        ((HttpPost) netObj.get(i)).abort();
                }

            }
            // Cleared once after the loop rather than per item, so indexes stay valid while
            // walking the list.
            netObj.clear();
        } catch (Exception e) {
            Logger.e("DownloadManager", "Clearing HTTP Requests Exception:" + e.getMessage());
        }
    }

    /**
     * Same steps as clearHTTPRequest, but clears only the image queues and walks netImageReqObj
     * instead of netObj.
     */
    public static void clearImageHTTPRequest() {
        Logger.d("DownloadManager", "Clearing Image HTTP Requests");
        try {

            ConnectionManager.getInstance().clearAllQueues(ConnectionManager.QueueClearType.CLEAR_ONLY_IMAGE);

            if (netImageReqObj == null)
                return;

            for (int i = 0; i < netImageReqObj.size(); i++) {

                if (netImageReqObj.get(i) instanceof HttpGet) {
                    if ((HttpGet) netImageReqObj.get(i) != null && (!((HttpGet) netImageReqObj.get(i)).isAborted()))
                        ((HttpGet) netImageReqObj.get(i)).abort();
                } else {
                    if (((HttpPost) netImageReqObj.get(i) != null) && (!((HttpPost) netImageReqObj.get(i)).isAborted()))
                        ((HttpPost) netImageReqObj.get(i)).abort();
                }

            }
            netImageReqObj.clear();
        } catch (Exception e) {
            Logger.e("DownloadManager", "Clearing HTTP Requests Exception:" + e.getMessage());
        }
    }


    /**
     * Hashes the string's bytes in the platform default charset and writes each digest byte as two
     * lowercase hex digits, high nibble first, giving 32 characters; a byte 0x3A appends '3' then
     * 'a'. Returns null if MD5 is unavailable.
     */
    public static String getMD5Hash(String st) {
        MessageDigest md5;
        byte[] buffer = st.getBytes();
        String sig = "";
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(buffer);
            byte[] digest = md5.digest();
            // Capacity is twice the digest length because each byte becomes two hex characters.
            StringBuilder hash = new StringBuilder(digest.length << 1);
            for (int i = 0, n = digest.length; i < n; i++) {
                hash.append(Character.forDigit((digest[i] & 0xf0) >> 4, 16));
                hash.append(Character.forDigit(digest[i] & 0x0f, 16));
            }
            sig = hash.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        return sig;
    }

    /**
     * Returns the request URL with a sign parameter. The query, plus encodedParams, gets a
     * timestamp and its pairs are sorted. Any api_key pair is taken out and appended last, falling
     * back to the app's key from resources, and the MD5 of that signature string becomes sign.
     */
    public static String getSecureURL(String urlStr, String encodedParams) {

        String url = null;
        String fullUrlStr = urlStr;

        // encodedParams is joined with '&', so it only enters the query when urlStr already
        // contains '?'.
        if (encodedParams != null) {
            fullUrlStr = urlStr + "&" + encodedParams;
        }

        // Splitting on '?' gives the base URL as the first token and the query as the second. A
        // URL without '?' yields the whole URL and no query, and an empty urlStr yields no token
        // and is returned unchanged.
        StringTokenizer st = new StringTokenizer(fullUrlStr, "?");
        boolean isOk = false;
        if (st.hasMoreTokens()) {
            isOk = true;
            url = st.nextToken();
        }

        if (isOk == false)
            return urlStr;

        String queryParams = "";
        String encodedParamsStr = "";
        String encodedQuery = "";
        String apiKeyString = "";

        if (st.hasMoreTokens()) {
            queryParams = st.nextToken();
            long timeStr = CfUtility.getTimeStamp();
            // The timestamp is added before sorting, so it takes its alphabetical place among the
            // other pairs and is always signed.
            queryParams = queryParams + "&" + "timestamp=" + timeStr;

            st = new StringTokenizer(queryParams, "&");
            ArrayList<String> arList = new ArrayList<>();
            while (st.hasMoreTokens()) {
                String temp = st.nextToken();
                // Any pair containing api_key anywhere, in key or value, is kept out of the sorted
                // list. If several appear the last one wins, and it is never copied into the
                // returned URL.
                if ((temp.contains("api_key"))) {
                    apiKeyString = temp; // if already api_key present in urls
                    continue;
                }
                arList.add(temp);
            }

            // Sorting whole key=value strings orders by key first. For example, b=2&a=1 plus
            // timestamp=T becomes a=1, b=2, timestamp=T, and encodedParamsStr becomes
            // a=1&b=2&timestamp=T& with a trailing ampersand.
            Collections.sort(arList);
            for (int i = 0; i < arList.size(); i++) {
                String temp = arList.get(i);

                // Splitting on '=' keeps only the text up to the next '=' as the value, and a bare
                // key such as flag produces flag=& in both strings.
                StringTokenizer st1 = new StringTokenizer(temp, "=");
                if (st1.hasMoreTokens()) {
                    String key = st1.nextToken();

                    encodedParamsStr = encodedParamsStr + key + "=";
                    // encodedQuery holds the URL-encoded form used for the signature, while
                    // encodedParamsStr keeps the raw pairs that go back into the returned URL; a
                    // space in a value becomes + in the first and stays a space in the second.
                    encodedQuery = encodedQuery + URLEncoder.encode(key) + "=";
                    if (st1.hasMoreTokens()) {
                        String value = st1.nextToken();
                        encodedParamsStr = encodedParamsStr + value + "&";
                        encodedQuery = encodedQuery + URLEncoder.encode(value) + "&";
                    } else {
                        encodedParamsStr = encodedParamsStr + "&";
                        encodedQuery = encodedQuery + "&";
                    }
                }
            }
        }
        // A second timestamp read, used only when encodedParams was given, in the returned URL.
        long ts = CfUtility.getTimeStamp();
        String signatureURL = url;
        if (encodedQuery != null && (!encodedQuery.equals(""))) {
            signatureURL = url + "?" + encodedQuery;
        }

        // The separator logic avoids a doubled ampersand: a non-empty sorted query already ends
        // with '&', so only a URL without any query needs '?' before the key.
        if (apiKeyString != null & (!apiKeyString.equals(""))) {   // api_key already present in the url
            if (!signatureURL.endsWith("&") && signatureURL.contains("?"))
                signatureURL = signatureURL + "&";
            else if (!signatureURL.contains("?"))
                signatureURL = signatureURL + "?";
            signatureURL = signatureURL + apiKeyString;
        } else {   // api_key not present, append the app's key
            if (!signatureURL.endsWith("&") && signatureURL.contains("?"))
                signatureURL = signatureURL + "&";
            else if (!signatureURL.contains("?"))
                signatureURL = signatureURL + "?";

            // In the example above the signed string is base?a=1&b=2&timestamp=T&api_key=K, where
            // K is the api_key string resource.
            signatureURL = signatureURL + "api_key=" + LanneVel.getContext().getString(R.string.api_key);
        }

        String sign = getMD5Hash(signatureURL);

        // Without encodedParams the returned URL carries the raw sorted pairs and then sign, as in
        // base?a=1&b=2&timestamp=T&sign=H. URLs containing get-server-time-stamp get back only the
        // base, with the query dropped. With encodedParams only timestamp and sign are put after
        // '?'.
        if (encodedParams == null) {
            if (!urlStr.contains("get-server-time-stamp"))
                url = url + "?" + encodedParamsStr + "sign=" + sign;
        } else {
            url = url + "?" + "timestamp=" + ts + "&sign=" + sign;
        }

        return url;
    }

    /**
     * Computes the same MD5 signature as getSecureURL (sorted pairs with a fresh timestamp,
     * api_key last) but returns only the hex hash, or null when url is empty. params are joined
     * with '&', so they count only if url already has a '?'.
     */
    public static String getSign(String url, String params) {
        String signatureURL = null;

        if (params != null)
            url = url + "&" + params;

        StringTokenizer stringTokenizer = new StringTokenizer(url, "?");
        boolean isOk = false;

        if (stringTokenizer.hasMoreTokens()) {
            isOk = true;
            signatureURL = stringTokenizer.nextToken();
        }

        if (!isOk)
            return null;

        String encodedParamsStr = "";
        String encodedParams = "";
        String apiKeyString = "";

        if (stringTokenizer.hasMoreTokens()) {
            String queryParams = stringTokenizer.nextToken();
            long timeStr = CfUtility.getTimeStamp();
            queryParams = queryParams + "&" + "timestamp=" + timeStr;

            stringTokenizer = new StringTokenizer(queryParams, "&");
            ArrayList<String> arList = new ArrayList<>();

            while (stringTokenizer.hasMoreTokens()) {
                String temp = stringTokenizer.nextToken();
                if ((temp.contains("api_key"))) {
                    apiKeyString = temp; // if already api_key present in urls
                    continue;
                }
                arList.add(temp);
            }

            Collections.sort(arList);
            for (int i = 0; i < arList.size(); i++) {
                String temp = arList.get(i);

                StringTokenizer st1 = new StringTokenizer(temp, "=");
                if (st1.hasMoreTokens()) {
                    String key = st1.nextToken();

                    encodedParamsStr = encodedParamsStr + key + "=";
                    encodedParams = encodedParams + URLEncoder.encode(key) + "=";
                    if (st1.hasMoreTokens()) {
                        String value = st1.nextToken();
                        encodedParamsStr = encodedParamsStr + value + "&";
                        encodedParams = encodedParams + URLEncoder.encode(value) + "&";
                    } else {
                        encodedParamsStr = encodedParamsStr + "&";
                        encodedParams = encodedParams + "&";
                    }

                }
            }
        }

        CfUtility.getTimeStamp();

        if (encodedParams != null && (!encodedParams.equals(""))) {
            signatureURL = signatureURL + "?" + encodedParams;
        }

        if (apiKeyString != null & (!apiKeyString.equals(""))) {   // api_key already present in the url
            if (!signatureURL.endsWith("&") && signatureURL.contains("?"))
                signatureURL = signatureURL + "&";
            else if (!signatureURL.contains("?"))
                signatureURL = signatureURL + "?";
            signatureURL = signatureURL + apiKeyString;
        } else {   // api_key not present, append the app's key
            if (!signatureURL.endsWith("&") && signatureURL.contains("?"))
                signatureURL = signatureURL + "&";
            else if (!signatureURL.contains("?"))
                signatureURL = signatureURL + "?";

            signatureURL = signatureURL + "api_key=" + LanneVel.getContext().getString(R.string.api_key);
        }

        return getMD5Hash(signatureURL);
    }

    /**
     * Moves the current time back by the local zone and daylight offsets so that Date.toString,
     * which prints in the local zone, shows the UTC wall clock; at UTC+05:30 the offset is
     * 19800000 ms. The zone label in the returned text still names the local zone.
     */
    private String getTimeStampUTC() {
        Calendar cal = Calendar.getInstance();
        int offset_initial = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        long currentL = System.currentTimeMillis();
        Date date_utc = new Date(currentL - offset_initial);

        System.out.println("UTC now " + date_utc);
        System.out.println("UTC current " + currentL);
        System.out.println("UTC offsetInitial " + offset_initial);

        return date_utc.toString();
    }

    /**
     * Get the Android device's User Agent
     *
     * @return - String containing the User Agent
     */
    private String getUserAgent() {
        // The result reads like Android/<release> Cf/<app version> <deviceId>/<model>; the request
        // interceptor puts it in every request it decorates.
        String ua = "Android/" + Build.VERSION.RELEASE + " " + "Cf/" + CfConstants.APP_VERSION + " ";
        if (deviceId != null)
            deviceId = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_device_id);
        return ua + deviceId + "/" + Build.MODEL;
    }

    /**
     * Buffers the entity in memory, decodes it with sampling options and sends DID_SUCCEED with
     * {bitmap, userData, tStamp}; this puts tStamp last, unlike the other result arrays. A decode
     * failure, including OutOfMemoryError caught as Throwable, is only logged, and the message
     * still goes out with a null bitmap.
     */
    private void processBitmapEntity(HttpEntity entity) throws IOException, OutOfMemoryError {

        BufferedHttpEntity bHEntity = new BufferedHttpEntity(entity);

        if (handler != null) {
            Bitmap bitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            int requiredSize = 600;
            int scale = 1;
            // For a larger side above 600 the expression picks the power of two nearest to that
            // side divided by 600 on a log scale: a 2400 side gives log(0.25)/log(0.5) = 2 and
            // scale 4, while sides of 600 or less keep scale 1.
            scale = ((imageHeight <= requiredSize && imageWidth <= requiredSize) ? 1 : (int) Math.pow(2, (int) Math.round(Math.log(requiredSize / (double) Math.max(imageHeight, imageWidth)) / Math.log(0.5))));
            options.inSampleSize = scale;
            // inScaled false stops density scaling from resizing the bitmap beyond what
            // inSampleSize already did.
            options.inScaled = false;

            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            try {
                bitmap = BitmapFactory.decodeStream(bHEntity.getContent(), null, options);

            } catch (Throwable e) {
                Logger.e("DownloadManager", "Exception while BitmapFactory.decodeStream : Probably memory issue Ex:" + e.getMessage());

            }


            Object resultArr[] = new Object[3];
            resultArr[0] = bitmap;
            resultArr[1] = userData;
            resultArr[2] = tStamp;
            handler.sendMessage(Message.obtain(handler, DID_SUCCEED, resultArr));

        }
    }

    /**
     * Used only for PUT and DELETE: reads the body line by line with no status check and sends it
     * as a plain String. readLine strips line breaks, so a body a, newline, b arrives as ab.
     */
    private void processEntity(HttpEntity entity) throws IllegalStateException, IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
        StringBuffer sb = new StringBuffer();
        String line = null;

        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }

        Message m = Message.obtain(handler, DID_SUCCEED, sb.toString());
        handler.sendMessage(m);
    }

    /**
     * Builds respStr from the status line and every header; it decides success and is sent as the
     * error text. On success the handler gets String[]{tStamp, body, auth token}, and on failure
     * String[]{tStamp, respStr}. A null response leaves respStr empty, so it is reported as an
     * error.
     */
    private void processHTTPPostResponse(HttpResponse response, boolean isCompressed) {
        String respStr = "";
        String[] result = {"", "", ""};
        if (response != null) {

            respStr = "" + response.getStatusLine() + "\n";
            Header[] headers;

            //extract headers and print into response string
            headers = response.getAllHeaders();
            for (int i = 0; i < headers.length; i++) {
                respStr += headers[i] + "\n";
                // A header whose text contains auth_token supplies the token after its first '=':
                // Set-Cookie: auth_token=abc gives abc, and only the segment before any second '='
                // is kept.
                if (headers[i].toString().contains("auth_token")) {
                    result[2] = headers[i].toString().split("=")[1];

                } else {
                    Logger.d("header", headers[i].toString());
                }
            }

            Logger.i("Login", "response: " + response.toString());
            try {
                result[0] = tStamp;
                // EntityUtils.toString consumes the body; a read or parse failure sends the status
                // and header text as the error instead.
                result[1] = EntityUtils.toString(response.getEntity());

            } catch (ParseException e) {
                e.printStackTrace();
                handler.sendMessage(Message.obtain(handler, DID_ERROR, new String[]{tStamp, respStr}));
                return;
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendMessage(Message.obtain(handler, DID_ERROR, new String[]{tStamp, respStr}));
                return;
            }

            Logger.i("CfFileConnectivity", "respStr: " + respStr);
        } else {
            Logger.e("CfFileConnectivity", "Response is null");
        }

        // Success is judged by the text 200 OK anywhere in the status line or headers, so any
        // other status, including 201 Created, goes to DID_ERROR.
        if (!respStr.contains("200 OK")) {
            String[] errorResult = {tStamp, ""};
            errorResult[1] = respStr;
            Logger.d("CfFileConnectivity", "processHTTPPostResponse: ERROR Response:" + respStr);
            Message m = Message.obtain(handler, DID_ERROR, errorResult);
            handler.sendMessage(m);
            return;
        }
        if (respStr.contains("200 OK")) {
            Logger.d("CfFileConnectivity", "processHTTPPostResponse: Response has 200 OK");

        }
        Logger.d("CfFileConnectivity", "PostResp: Sending result: " + result[1]);
        Message m = Message.obtain(handler, DID_SUCCEED, result);
        handler.sendMessage(m);

    }




    /**
     * Same flow as processHTTPPostResponse but without token extraction. One Object array {tStamp,
     * body, userData} serves both outcomes; on error index 1 is overwritten with the status and
     * header text, so userData always reaches the handler.
     */
    private void processHTTPPostResponseWithUserObj(HttpResponse response, boolean isCompressed) {
        String respStr = "";
        Object[] result = new Object[3]; //[0] : time_stamp [1] : result Obj (byte[]/string) [2]: user Object
        result[0] = tStamp;
        result[1] = "";
        result[2] = userData;
        if (response != null) {


            respStr = "" + response.getStatusLine() + "\n";
            Header[] headers;

            //extract headers and print into response string
            headers = response.getAllHeaders();
            for (int i = 0; i < headers.length; i++) {
                respStr += headers[i] + "\n";
            }

            Logger.i("CfFileConnectivity", "response: " + response.toString());
            try {
                result[0] = tStamp;
                result[1] = EntityUtils.toString(response.getEntity());

            } catch (ParseException e) {
                e.printStackTrace();
                result[1] = respStr;
                handler.sendMessage(Message.obtain(handler, DID_ERROR, result));
                return;
            } catch (IOException e) {
                e.printStackTrace();
                result[1] = respStr;
                handler.sendMessage(Message.obtain(handler, DID_ERROR, result));
                return;
            }


            Logger.i("CfFileConnectivity", "respStr: " + respStr);
        } else {
            Logger.e("CfFileConnectivity", "Response is null");
        }

        if (!respStr.contains("200 OK")) {

            result[1] = respStr;
            Logger.d("CfFileConnectivity", "processHTTPPostResponse: ERROR Response:" + respStr);
            Message m = Message.obtain(handler, DID_ERROR, result);
            handler.sendMessage(m);
            return;
        }
        if (respStr.contains("200 OK")) {
            Logger.d("CfFileConnectivity", "processHTTPPostResponse: Response has 200 OK");
        }
        Logger.d("CfFileConnectivity", "PostResp: Sending result: " + result[1]);
        Message m = Message.obtain(handler, DID_SUCCEED, result);
        handler.sendMessage(m);

    }

    /**
     * Handles GET responses. A status other than 200 OK sends String[]{tStamp, status and
     * headers}. Success sends the body alone, not wrapped in an array: a String with line breaks
     * removed, or a byte[] when isBitmap is true. The handler must therefore tell results apart by
     * what and by the type of obj.
     */
    private void processPostEntity(HttpResponse response, boolean isBitmap) throws IllegalStateException, IOException {
        HttpEntity entity = response.getEntity();

        String respStr = "" + response.getStatusLine() + "\n";
        Header[] headers;

        headers = response.getAllHeaders();
        for (int i = 0; i < headers.length; i++) {
            respStr += headers[i] + "\n";
        }
        if (!respStr.contains("200 OK")) {
            String result[] = {tStamp, ""};
            result[1] = respStr;
            Logger.d("CfFileConnectivity", "processPostEntity: ERROR Response:" + respStr);
            Message m = Message.obtain(handler, DID_ERROR, result);
            handler.sendMessage(m);
            return;
        }
        if (respStr.contains("200 OK"))
            Logger.d("CfFileConnectivity", "processPostEntity: Response has 200 OK Response:" + respStr);
        Logger.d("CfFileConnectivity", "HttpConnection processPostEntity isFile:" + isBitmap);
        if (!isBitmap) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
            StringBuffer sb = new StringBuffer();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            Logger.d("CfFileConnectivity", "post result length=" + sb.length());
            Message m = Message.obtain(handler, DID_SUCCEED, sb.toString());
            handler.sendMessage(m);
        } else {

            byte[] b = EntityUtils.toByteArray(entity);
            Logger.d("CfFileConnectivity", "HttpConnection processPostEntity post result: length=" + b.length);
            Message m = Message.obtain(handler, DID_SUCCEED, b);
            handler.sendMessage(m);
        }
    }

    /**
     * GET counterpart that always wraps the outcome in Object[]{tStamp, payload, userData}. The
     * payload is the status and header text on error, the joined body String on success, or a
     * byte[] when isBitmap is true.
     */
    private void processPostWithUserObjEntity(HttpResponse response, boolean isBitmap) throws IllegalStateException, IOException {
        HttpEntity entity = response.getEntity();

        String respStr = "" + response.getStatusLine() + "\n";
        Header[] headers;

        headers = response.getAllHeaders();
        for (int i = 0; i < headers.length; i++) {
            respStr += headers[i] + "\n";
        }
        Object result[] = {tStamp, "", userData};
        if (!respStr.contains("200 OK")) {

            result[1] = respStr;
            Logger.d("CfFileConnectivity", "processPostEntity: ERROR Response:" + respStr);
            Message m = Message.obtain(handler, DID_ERROR, result);
            handler.sendMessage(m);
            return;
        }
        if (respStr.contains("200 OK"))
            Logger.d("CfFileConnectivity", "processPostEntity: Response has 200 OK Response:" + respStr);
        Logger.d("CfFileConnectivity", "HttpConnection processPostEntity isFile:" + isBitmap);
        if (!isBitmap) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
            StringBuffer sb = new StringBuffer();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            Logger.d("CfFileConnectivity", "post result length=" + sb.length());
            result[1] = sb.toString();
            Message m = Message.obtain(handler, DID_SUCCEED, result);
            handler.sendMessage(m);
        } else {

            byte[] b = EntityUtils.toByteArray(entity);
            Logger.d("CfFileConnectivity", "HttpConnection processPostEntity post result: length=" + b.length);
            result[1] = b;
            Message m = Message.obtain(handler, DID_SUCCEED, result);
            handler.sendMessage(m);
        }
    }

    /**
     * The request side adds Accept-Encoding gzip and the User-Agent only when the request has no
     * Accept-Encoding yet, so a caller that sets its own encoding header also skips the User-Agent
     * override. The response side swaps in an InflatingEntity whenever Content-Encoding lists
     * gzip, so the process methods always read inflated text.
     */
    private void setHttpInterceptor() {
        httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
            public void process(
                    final HttpRequest request,
                    final HttpContext context) throws HttpException, IOException {

                if (!request.containsHeader(HEADER_ACCEPT_ENCODING)) {
                    request.addHeader(HEADER_ACCEPT_ENCODING, ENCODING_GZIP);
                    request.setHeader(HEADER_USER_AGENT, getUserAgent());
                }
            }
        });

        httpClient.addResponseInterceptor(new HttpResponseInterceptor() {
            public void process(
                    final HttpResponse response,
                    final HttpContext context) throws HttpException, IOException {

                HttpEntity entity = response.getEntity();
                Header ceHeader = entity.getContentEncoding();
                if (ceHeader != null) {
                    HeaderElement[] codecs = ceHeader.getElements();
                    for (HeaderElement codec : codecs) {
                        if (codec.getName().equals(ENCODING_GZIP)) {
                            response.setEntity(
                                    new InflatingEntity(response.getEntity()));
                        }
                    }
                }
            }
        });
    }

    /**
     * Saves a bitmap as a JPEG at quality 50 named from orig_url.hashCode(), which can be
     * negative, as in -1532.jpeg. Any existing file is deleted first, and the URL-to-file-name
     * mapping is recorded through CfContentResolver before the bytes are written. Without a
     * resolver instance nothing is written, and a write failure is only logged.
     */
    private void storeBitmapAsFile(Bitmap bm) {
        if (bm == null)
            return;
        File dir = new File(IMG_DIR);
        if (!dir.exists()) {
            // mkdir creates only the last directory level, so this returns early when the storage
            // root itself is missing.
            if (!dir.mkdir()) {

                Logger.d("DownloadManager", "StoreBitmap: MkDir Failed");
                return;
            }
        }
        File file = new File(IMG_DIR, orig_url.hashCode()
                + ".jpeg");
        if (file.exists())
            file.delete();
        if (CfContentResolver.getInstance() != null) {
            CfContentResolver.getInstance().storeImage(context, orig_url, file.getName());
            // The whole JPEG is compressed into memory first and then copied to the file in one
            // write.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            try {
                file.createNewFile();
                FileOutputStream output = new FileOutputStream(file);
                stream.writeTo(output);
                output.close();
            } catch (IOException e) {
                Logger.d("DownloadManager", "StoreBitmap: File Writing Failed");
                e.printStackTrace();
            }
        }

    }

    /**
     * Parses with URL and rebuilds with the multi-argument URI constructor, which quotes
     * characters that are illegal in a URI, such as spaces, instead of rejecting them. An absent
     * port comes back from URL as -1, which the constructor treats as no port. Returns null when
     * parsing fails.
     */
    public static URI urlStringToURI(String url) {

        try {
            URL javaURL = new URL(url);
            // try non-segmented constructor
            return new URI(javaURL.getProtocol(), javaURL.getUserInfo(),
                    javaURL.getHost(), javaURL.getPort(), javaURL.getPath(),
                    javaURL.getQuery(), javaURL.getRef());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads DWNLD_PATH into /mnt/sdcard under mac plus the last path segment: a URL ending in
     * /fw/img.bin with mac AB is saved as ABimg.bin. The whole response is held in memory before
     * the file is written, and an IOException is only logged.
     */
    public void DownloadFrom(String DWNLD_PATH, String mac) {

        try {

            File file;

            /* Get the current external storage directory. */
            File sdCard = Environment.getExternalStorageDirectory();

            /* Open or create the directory /mnt/sdcard */
            File dir = new File("/mnt/sdcard");
            if (!dir.exists())
                dir.mkdirs();

            URL url = new URL(DWNLD_PATH);

            file = new File(dir, mac
                    + DWNLD_PATH.substring(DWNLD_PATH.lastIndexOf("/") + 1,
                    DWNLD_PATH.length()));

            long startTime = System.currentTimeMillis();
            Logger.d("DownloadManager", "download begining download url:" + url + " downloaded file name:" + mac + DWNLD_PATH.substring(DWNLD_PATH.lastIndexOf("/") + 1,
                    DWNLD_PATH.length()) + " dir path:" + dir);

            /* Define InputStreams to read
             * from the URLConnection. */
            URLConnection ucon = url.openConnection();
            InputStream is = ucon.getInputStream();

            BufferedInputStream bis = new BufferedInputStream(is);

            /*
             * Read bytes to the Buffer until there is nothing more to read(-1).
             */
            ByteArrayBuffer baf = new ByteArrayBuffer(100 * 1024);
            int current = 0;
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
            }

            /* Write the bytes read to the file. */
            FileOutputStream fos = new FileOutputStream(file);

            fos.write(baf.toByteArray());
            fos.flush();
            fos.close();
            // Duration is reported in whole seconds because of integer division; a 1.9 second
            // download logs 1.
            Logger.d("DownloadManager", "download ready in:"
                    + ((System.currentTimeMillis() - startTime) / 1000)
                    + " sec");

        } catch (IOException e) {
            Logger.d("DownloadManager", "Error: " + e);
        }
    }


    /**
     * Sends DID_START before any network work. The switch executes the request, and the GET and
     * POST variants hand their response to a process method that sends the result. Any exception,
     * including one thrown by those methods, becomes DID_ERROR, and didComplete is called after
     * the try on every path.
     */
    @Override
    public void run() {

        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, DID_START));
        }
        // %20 is turned back into a space first because the multi-argument URI constructor quotes
        // every '%', which would otherwise turn %20 into %2520.
        URI uri = urlStringToURI(url.replace("%20", " "));
        HttpResponse response = null;
        // start is taken before the switch, so execTime covers building the request and the
        // network call but not processing the response.
        long start = System.currentTimeMillis();
        long execTime = 0;
        try {

            switch (method) {
                case GET: {
                    HttpGet request = new HttpGet(uri);

                    // Tracked before execute so clearHTTPRequest can abort it while it waits;
                    // removed once execute returns.
                    netObj.add(request);
                    if (authorization_token != null && authorization_token.length() > 0) {
                        request.addHeader("auth_token", authorization_token);

                    }

                    if (deviceId != null && deviceId.length() > 0) {
                        request.addHeader("device_id", deviceId);

                    }

                    response = httpClient.execute(request);
                    execTime = System.currentTimeMillis() - start;
                    netObj.remove(request);
                    processPostEntity(response, isFile);


                    break;
                }
                case POST: {
                    HttpPost request = new HttpPost(uri);
                    netObj.add(request);
                    if (authorization_token != null && authorization_token.length() > 0) {
                        request.addHeader("auth_token", authorization_token);

                    }
                    if (deviceId != null && deviceId.length() > 0) {
                        request.addHeader("device_id", deviceId);

                    }
                    if (isMultiPartPost)
                        request.setEntity(mPartEntity);
                    else
                        request.setEntity(strEntity);

                    // Only the POST variants switch to httpsClient when isSecured is true; GET,
                    // PUT and DELETE always use httpClient.
                    if (isSecured == false) {
                        Logger.i("CfFileConnectivity", "Post isSecured=false");
                        response = httpClient.execute(request);
                    } else {
                        Logger.i("CfFileConnectivity", "Post  isSecured=true");
                        response = httpsClient.execute(request);

                    }

                    execTime = System.currentTimeMillis() - start;
                    netObj.remove(request);
                    processHTTPPostResponse(response, isCompressed);

                    break;
                }
                case GET_WITH_USEROBJ: {
                    HttpGet request = new HttpGet(uri);
                    netObj.add(request);

                    if (authorization_token != null && authorization_token.length() > 0) {
                        request.addHeader("auth_token", authorization_token);

                    }
                    if (deviceId != null && deviceId.length() > 0) {
                        request.addHeader("device_id", deviceId);

                    }
                    response = httpClient.execute(request);
                    execTime = System.currentTimeMillis() - start;
                    netObj.remove(request);
                    processPostWithUserObjEntity(response, isFile);
                    break;
                }
                case POST_WITH_USEROBJ: {
                    HttpPost request = new HttpPost(uri);
                    netObj.add(request);
                    if (authorization_token != null && authorization_token.length() > 0) {
                        request.addHeader("auth_token", authorization_token);

                    }
                    if (deviceId != null && deviceId.length() > 0) {
                        request.addHeader("device_id", deviceId);

                    }
                    if (isMultiPartPost)
                        request.setEntity(mPartEntity);
                    else
                        request.setEntity(strEntity);

                    if (isSecured == false) {
                        Logger.i("CfFileConnectivity", "Post isSecured=false");
                        response = httpClient.execute(request);
                    } else {
                        Logger.i("CfFileConnectivity", "Post  isSecured=true");
                        response = httpsClient.execute(request);

                    }

                    execTime = System.currentTimeMillis() - start;
                    netObj.remove(request);
                    processHTTPPostResponseWithUserObj(response, isCompressed);
                    break;
                }

                // PUT and DELETE are not added to netObj, so clearHTTPRequest cannot abort them;
                // their bodies go through processEntity after the switch.
                case PUT: {
                    HttpPut request = new HttpPut(uri);
                    StringEntity stringEntity = new StringEntity(data);
                    request.setEntity(stringEntity);
                    response = httpClient.execute(request);
                    execTime = System.currentTimeMillis() - start;
                    break;
                }
                case DELETE: {
                    HttpDelete request = new HttpDelete(uri);
                    response = httpClient.execute(request);
                    execTime = System.currentTimeMillis() - start;
                    break;
                }


            }
            // Only PUT and DELETE pass this test; the GET and POST variants were already processed
            // inside the switch.
            if (method < BITMAP && method != POST && method != GET && method != POST_WITH_USEROBJ && method != GET_WITH_USEROBJ)
                processEntity(response.getEntity());

            //Reporting latencies of the APIs
            ApiLatency apilatency = ApiLatency.getApiLatency();
            if (apilatency != null) {
                apilatency.reportLatency(uri, response, execTime);
            }
        } //try ends
        catch (Exception e) {
            String timeStamp = tStamp;
            String errorResult[] = null;

            // BITMAP errors add url as a third element, while other methods send {tStamp,
            // message}. The message text is fixed, so the exception's details appear only in the
            // log.
            if (method == BITMAP) {
                errorResult = new String[3];
                errorResult[0] = timeStamp;
                errorResult[1] = "Exception on REST API ERROR";
                errorResult[2] = url;
                Logger.e("CfFileConnectivity", "HTTP API RAISED EXCEPTION e:" + e);
                if (handler != null)
                    handler.sendMessage(Message.obtain(handler, DID_ERROR, errorResult));
            } else {
                timeStamp = tStamp;
                errorResult = new String[2];
                errorResult[0] = timeStamp;
                errorResult[1] = "Exception on REST API ERROR";

                Logger.e("CfFileConnectivity", "HTTP API RAISED EXCEPTION e:" + e);
                if (handler != null)
                    handler.sendMessage(Message.obtain(handler, DID_ERROR, errorResult));

            }
        }

        // Outside the try, so ConnectionManager hears that this instance finished after both
        // success and failure.
        ConnectionManager.getInstance().didComplete(this);

    }


    /**
     * Copies raw image bytes from the stream in 1 KiB chunks into the same orig_url.hashCode()
     * file that storeBitmapAsFile uses, recording the mapping through CfContentResolver first. The
     * file stream is closed in finally, but the input stream is left open; any exception is only
     * printed.
     */
    public void storeBitmapAsFileFromStream(InputStream is) {
        if (is == null) {

            return;
        }

        FileOutputStream fos = null;
        try {
            File dir = new File(IMG_DIR);
            if (!dir.exists()) {
                if (!dir.mkdir()) {
                    Logger.d("DownloadManager", "StoreBitmap: MkDir Failed");
                    return;
                }
            }
            File file = new File(IMG_DIR, orig_url.hashCode()
                    + ".jpeg");
            if (file.exists())
                file.delete();

            if (CfContentResolver.getInstance() != null) {
                CfContentResolver.getInstance().storeImage(context, orig_url, file.getName());

                fos = new FileOutputStream(file);

                byte[] buf = new byte[1024];
                int len;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True when method is BITMAP, the one value whose error result in run() also carries the url.
     */
    public boolean associatedWithMethodBitmap() {
        return (method == BITMAP);
    }

    /**
     * Simple {@link HttpEntityWrapper} that inflates the wrapped
     * {@link HttpEntity} by passing it through {@link GZIPInputStream}.
     */
    public static class InflatingEntity extends HttpEntityWrapper {
        public InflatingEntity(HttpEntity wrapped) {
            super(wrapped);
        }

        /**
         * Each call builds a new GZIPInputStream over the wrapped entity's content, so callers
         * read inflated bytes.
         */
        @Override
        public InputStream getContent() throws IOException {
            return new GZIPInputStream(wrappedEntity.getContent());
        }

        /**
         * Returns -1, meaning unknown, because the inflated size differs from the compressed
         * Content-Length the server sent.
         */
        @Override
        public long getContentLength() {
            return -1;
        }
    }

    /*

		run() is started for each request: it checks the method type, makes the desired API call and returns the result
		to the calling handler.
		urlStringToURI() - Convert a string url to uri because api calls expects uri in order to get executed against servers

	 */

}

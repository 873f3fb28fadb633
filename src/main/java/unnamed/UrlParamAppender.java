/*
 * Builds a url from key=value pairs, putting ? or & before each one according to what the text so
 * far holds.
 */
package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Appends query parameters to a url, after its "?" or "&" when it ends with one.
 */
public class UrlParamAppender {

    private UrlParamAppender() {
    }

    /**
     * @param encode whether the values are url-encoded (they are for UTM params)
     */
    public static String appendParams(String url, HashMap<String, String> params, boolean encode) {
        StringBuilder out = new StringBuilder(url);
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Checked for each parameter: a.com?x=1 plus b=2 gives a.com?x=1&b=2, and a.com? gives
            // a.com?b=2.
            char last = out.charAt(out.length() - 1);
            if (last != '?' && last != '&') {
                out.append(out.indexOf("?") < 0 ? '?' : '&');
            }
            // A null value is written as the text null.
            String value = String.valueOf(param.getValue());
            out.append(param.getKey()).append('=').append(encode ? Uri.encode(value) : value);
        }
        return out.toString();
    }
}

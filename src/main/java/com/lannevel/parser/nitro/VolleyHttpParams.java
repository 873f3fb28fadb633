/*
 * A HashMap from parameter name to all of that name's values, filled through add and then
 * flattened by encodeParameters into a URL-encoded form body. Repeated names keep every value
 * instead of overwriting.
 */
package com.lannevel.parser.nitro;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolleyHttpParams extends HashMap<String, List<String>> {

    /**
     * HashMap is Serializable, so this subclass is too and carries its own version id.
     */
    private static final long serialVersionUID = 1L;

    public VolleyHttpParams(){
        super();
    }
    public VolleyHttpParams(int capacity){
        super(capacity);
    }

    public VolleyHttpParams(Map<String, List<String>> map){
        super(map);
    }

    public VolleyHttpParams(int capacity, float loadFactor) {
        super(capacity, loadFactor);
    }

    /**
     * Appends to the key's existing list or starts a one-element list; e.g. add a=1 then add a=2
     * maps a to [1, 2].
     */
    public void add(String key, String value){
        if (containsKey(key)){
            get(key).add(value);
        }else {
            List<String> temp = new ArrayList<>();
            temp.add(value);
            put(key,temp);
        }
    }

    /**
     * Emits name=value& for every value, so the body ends in '&' whenever anything was added, e.g.
     * a=1&a=2&; an empty map or a key with an empty list adds nothing. Key order follows HashMap
     * iteration, not insertion.
     */
    public byte[] encodeParameters(String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Entry<String, List<String>> entry : entrySet()) {
                String name = URLEncoder.encode(entry.getKey(), paramsEncoding);
                for(String value:entry.getValue()){
                    encodedParams.append(name);
                    encodedParams.append('=');
                    // URLEncoder turns spaces into '+' and escapes '&' and '=', so a value cannot
                    // split into extra pairs.
                    encodedParams.append(URLEncoder.encode(value,
                            paramsEncoding));
                    encodedParams.append('&');
                }
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // An unknown charset name surfaces as an unchecked exception wrapping the original
            // one.
            throw new RuntimeException("Encoding not supported: "
                    + paramsEncoding, uee);
        }
    }
}

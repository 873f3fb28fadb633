/*
 * A rule that is set up from a JSON object and a target, and can later be cleared.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import com.google.gson.JsonObject;

public interface Rule {

    Rule init(JsonObject rule,Object target);

    void clear();
}

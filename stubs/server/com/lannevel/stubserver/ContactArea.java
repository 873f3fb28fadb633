/*
 * Stand-in server, contact and push area: checking a one-time code (otp/verify), the session that
 * logs a user in after a verification, the lead's mobile check, enquiry messages to an advertiser,
 * the device and push-token registration, the device's email mapping, push receipts and the QH city
 * list. Codes are issued by the account area (its "otps", "users" and "sessions" keys are used as
 * they are); a mobile verified by code joins the legacy area's "verifiedMobiles".
 *
 * Own state: messages, devices, pushTokens, deviceEmails, notificationReceipts.
 */
package com.lannevel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

final class ContactArea {

    private ContactArea() {
    }

    static void register(StubServer server) {
        server.route("POST", "otp/verify", ContactArea::verifyOtp);
        server.route("POST", "mqdp/cf/v1/getUserSession", ContactArea::userSession);
        server.route("GET", "mqdp/cf/v1/verifyMobile", ContactArea::verifyMobile);
        // an enquiry message carries comments; the other lead filters are the account area's
        server.route("POST", "mqdp/cf/v1/getCreateUserFilter",
                call -> call.param("comments") != null ? message(call) : AccountArea.userFilter(call));
        server.route("POST", "mqdp/v1/device/register", ContactArea::registerDevice);
        server.route("PUT", "mqdp/v1/updateRegId", ContactArea::updateRegId);
        server.route("POST", "mqdp/v1/deviceEmailMapping", call -> record(call, "deviceEmails"));
        server.route("GET", "appNotificationCallback", call -> record(call, "notificationReceipts"));
        server.route("GET", "realestate/v1/cities", ContactArea::cities);
    }

    /** A wrong code is refused (INVALID_OTP); a code id that is gone answers expired. */
    static Reply verifyOtp(Call call) {
        JsonObject otps = call.state.object("otps");
        String otpId = call.param("otpId", "");
        JsonObject otp = otps.has(otpId) ? otps.getAsJsonObject(otpId) : null;
        if (otp != null && !(otp.get("otp").getAsString().equals(call.param("otp"))
                && otp.get("clientId").getAsString().equals(call.param("otpClientId")))) {
            JsonObject error = new JsonObject();
            error.addProperty("code", "INVALID_OTP");
            error.addProperty("message", "The code is not valid");
            JsonArray errors = new JsonArray();
            errors.add(error);
            JsonObject out = new JsonObject();
            out.add("errors", errors);
            JsonObject root = new JsonObject();
            root.add("VerifyAndDeleteOTPApplicationResponse", out);
            return Reply.status(400, Reply.GSON.toJson(root));
        }
        if (otp != null) {
            otps.remove(otpId);
            JsonPrimitive mobile = otp.getAsJsonPrimitive("mobile");
            if (!call.state.array("verifiedMobiles").contains(mobile)) {
                call.state.array("verifiedMobiles").add(mobile);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("expired", otp == null);
        result.addProperty("misMatch", false);
        result.addProperty("success", otp != null);
        JsonObject out = new JsonObject();
        out.add("VerifyAndDeleteOTPApplication", result);
        return Reply.app("VerifyAndDeleteOTPApplicationResponse", out);
    }

    /** A new session for the user with that id (or email) and password. */
    static Reply userSession(Call call) {
        JsonObject u = AccountArea.user(call.state, "userId", call.param("userId"));
        if (u == null) {
            u = AccountArea.user(call.state, "email", call.param("primaryEmail"));
        }
        JsonObject out = new JsonObject();
        if (u == null || !u.get("password").getAsString().equals(call.param("password", ""))) {
            return Reply.status(401, Reply.GSON.toJson(wrap("UserSessionApplicationResponse", out)));
        }
        String token = UUID.randomUUID().toString();
        call.state.object("sessions").addProperty(token, u.get("userId").getAsString());
        out.addProperty("userSession", token);
        return Reply.app("UserSessionApplicationResponse", out);
    }

    /** Whether the lead's mobile has been verified by a code. */
    static Reply verifyMobile(Call call) {
        JsonObject out = new JsonObject();
        out.addProperty("data", call.state.array("verifiedMobiles").contains(new JsonPrimitive(call.param("mobile", ""))));
        return Reply.app("VerifyMobileApplicationResponse", out);
    }

    /** An enquiry about a listing (its id, the comments, the loan choice), kept as a message. */
    static Reply message(Call call) {
        JsonObject m = call.json().getAsJsonObject().deepCopy();
        m.addProperty("messageId", call.state.nextId());
        call.state.array("messages").add(m);
        JsonObject results = new JsonObject();
        results.add("id", m.get("messageId"));
        results.addProperty("isMobileVerified", true);
        results.addProperty("isBlocked", false);
        results.addProperty("userFilterStatus", "CREATED");
        JsonObject out = new JsonObject();
        out.add("results", results);
        return Reply.app("UserFilterApplicationResponse", out);
    }

    /** The device's details, by its push registration id. */
    static Reply registerDevice(Call call) {
        String regId = call.param("regId", "");
        if (regId.isEmpty()) {
            return Reply.status(400, "{\"error\":\"regId is required\"}");
        }
        call.state.object("devices").add(regId, call.json());
        return Reply.text("registered");
    }

    /** A push token is verified once it is stored. */
    static Reply updateRegId(Call call) {
        String regId = call.param("regId", "");
        JsonArray tokens = call.state.array("pushTokens");
        if (!regId.isEmpty() && !tokens.contains(new JsonPrimitive(regId))) {
            tokens.add(regId);
        }
        JsonObject result = new JsonObject();
        result.addProperty("verified", !regId.isEmpty());
        JsonObject out = new JsonObject();
        out.add("UpdateRegIdApplication", result);
        return Reply.app("UpdateRegIdApplicationResponse", out);
    }

    /** Keeps the request's parameters (body, or query when there is none) with the device id. */
    private static Reply record(Call call, String key) {
        JsonObject r = call.json().isJsonObject() ? call.json().getAsJsonObject().deepCopy() : new JsonObject();
        call.query.forEach(r::addProperty);
        r.addProperty("deviceId", String.valueOf(call.header("X-LANNOVEL-CLIENT-DEVICE-ID")));
        call.state.array(key).add(r);
        return Reply.text("ok");
    }

    /** The cities of the account area's list, as {"allCities": [{cityId, cityName}]}. */
    static Reply cities(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.state.array("cities")) {
            JsonObject c = new JsonObject();
            c.add("cityId", e.getAsJsonObject().get("cityId"));
            c.add("cityName", e.getAsJsonObject().get("cityName"));
            list.add(c);
        }
        JsonObject root = new JsonObject();
        root.add("allCities", list);
        return Reply.json(root);
    }

    private static JsonObject wrap(String key, JsonObject payload) {
        JsonObject root = new JsonObject();
        root.add(key, payload);
        return root;
    }
}

/*
 * Stand-in server, account and home area: log in, sign up, one-time codes (OTPs), forgot password,
 * user details, the city list and each city's home page (wall of fame, featured projects, CF
 * Studio, top localities), the lead filter, notification pop-up responses and alert removal.
 *
 * Its seed.json keys, which other areas may read:
 *   "users":      [{"userId", "name", "email", "password", "mobile", "mobileVerified", "userType", "credits"}]
 *   "sessions":   {"<session token>": "<userId>"}; the app sends the token in the UserSession header
 *                 (also X-LANNOVEL-CLIENT-USER-SESSION); sessionUser(call) finds the user behind it.
 *   "otps":       {"<otpId>": {"mobile", "clientId", "otp", "userId"}}; the code the user is "sent".
 *   "cities":     [{"cityId", "cityName", "projects": [{"id", "adId", "name", "builder", "locality",
 *                 "minPrice", "maxPrice", "units", "image", "reraId", "offer", "wallOfFame",
 *                 "studio": [{"key", "imageUrl", "description", "value"}]}]}]
 *   "localities": [{"id", "cityId", "name", "saleCount", "rentCount"}]
 *   "deletedAlerts": [alertId] (state only): the search alerts a user unsubscribed from
 *   "userFilters": [{the request's fields..., "filterId"}] (state only): the lead filters sent to getCreateUserFilter
 */
package com.lannevel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

final class AccountArea {

    private static final Random RANDOM = new Random();

    private AccountArea() {
    }

    static void register(StubServer server) {
        server.route("POST", "mqdp/cf/v1/login", AccountArea::login);
        server.route("POST", "otp/generate", AccountArea::generateOtp);
        server.route("POST", "otp/resend", AccountArea::resendOtp);
        server.route("POST", "platform/v1/verifyClaimedUserMobile", AccountArea::verifyClaimedMobile);
        server.route("POST", "realestate/v1/createUserCF", AccountArea::signUp);
        server.route("POST", "platform/v1/addMobile", AccountArea::addMobile);
        server.route("POST", "realestate/v1/forgotPasswordCF", AccountArea::forgotPassword);
        server.route("GET", "mqdp/cf/v1/userDetails", AccountArea::userDetails);
        server.route("GET", "mqdp/cf/v1/getCitySuggest", AccountArea::cities);
        server.route("POST", "mqdp/cf/v1/getWallOfFameDetails", AccountArea::banners);
        server.route("GET", "mqdp/cf/v1/getCityFeatured", AccountArea::featured);
        server.route("GET", "mqdp/cf/v1/getTopLocalitiesCf", AccountArea::topLocalities);
        server.route("POST", "mqdp/cf/v1/getCreateUserFilter", AccountArea::userFilter);
        server.route("POST", "mqdp/v1/setPopupResponse", AccountArea::popupResponse);
        server.route("POST", "mqdp/v1/deleteAlert", AccountArea::deleteAlert);
        // the caller's public address (SignUpActivity's IP lookup); every caller is on this machine
        server.route("GET", "ip", call -> Reply.text("127.0.0.1"));
    }

    /** The user whose session token the request carries, or null. */
    static JsonObject sessionUser(Call call) {
        String token = call.header("UserSession");
        if (token == null || token.isEmpty()) {
            token = call.header("X-LANNOVEL-CLIENT-USER-SESSION");
        }
        JsonObject sessions = call.state.object("sessions");
        return token != null && sessions.has(token) ? user(call.state, "userId", sessions.get(token).getAsString()) : null;
    }

    /** The first user whose field equals value (case-insensitive), or null. */
    static JsonObject user(State state, String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : state.array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has(field) && value.equalsIgnoreCase(u.get(field).getAsString())) {
                return u;
            }
        }
        return null;
    }

    static Reply login(Call call) {
        String loginId = call.param("loginId", "");
        JsonObject u = user(call.state, loginId.matches("[0-9]+") ? "mobile" : "email", loginId);
        if (u == null) {
            return appError(404, "LoginApplicationResponse", "NOT_FOUND", "");
        }
        if (!u.get("password").getAsString().equals(call.param("password", ""))) {
            return appError(400, "LoginApplicationResponse", "UNAUTHORIZED", "");
        }
        if (loginId.matches("[0-9]+") && !u.get("mobileVerified").getAsBoolean()) {
            return appError(409, "LoginApplicationResponse", "CONFLICT_LOGIN_MOBILE", "");
        }
        String token = UUID.randomUUID().toString();
        call.state.object("sessions").addProperty(token, u.get("userId").getAsString());
        JsonObject out = profile(u);
        out.addProperty("userSession", token);
        out.addProperty("userType", PostArea.customerType(u));
        out.addProperty("credits", Long.parseLong(u.get("credits").getAsString()));
        out.addProperty("cfUserId", u.get("userId").getAsString());
        return Reply.app("LoginApplicationResponse", out);
    }

    /** id, names, email and mobile, verified or not, as the login and user-details answers give them. */
    private static JsonObject profile(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("id", u.get("userId").getAsString());
        String[] names = u.get("name").getAsString().split(" ", 2);
        p.addProperty("firstName", names[0]);
        p.addProperty("lastName", names.length > 1 ? names[1] : "");
        p.addProperty("primaryEmail", u.get("email").getAsString());
        String mobile = u.get("mobile").getAsString();
        p.addProperty("primaryMobile", mobile);
        JsonArray emails = new JsonArray();
        emails.add(u.get("email").getAsString());
        p.add("verifiedEmail", emails);
        JsonArray mobiles = new JsonArray();
        if (!mobile.isEmpty()) {
            mobiles.add(Long.parseLong(mobile));
        }
        p.add(u.get("mobileVerified").getAsBoolean() ? "verifiedMobile" : "unverifiedMobile", mobiles);
        return p;
    }

    /** Issues a 4-digit code for the mobile; its id is the otpId the app sends back. */
    private static String issueOtp(State state, String mobile, String clientId, String userId) {
        String otpId = String.valueOf(state.nextId());
        JsonObject otp = new JsonObject();
        otp.addProperty("mobile", mobile);
        otp.addProperty("clientId", clientId);
        otp.addProperty("otp", String.format("%04d", RANDOM.nextInt(10000)));
        otp.addProperty("userId", userId);
        state.object("otps").add(otpId, otp);
        return otpId;
    }

    static Reply generateOtp(Call call) {
        String mobile = call.param("mobile", "");
        if (!mobile.matches("[0-9]{10}")) {
            return appError(400, "GenerateOTPApplicationResponse", "INVALID_MOBILE", "Please enter a valid mobile number");
        }
        JsonObject gen = new JsonObject();
        gen.addProperty("otpId", issueOtp(call.state, mobile, call.param("otpClientId", ""), ""));
        gen.addProperty("isSmsSent", true);
        JsonObject out = new JsonObject();
        out.add("GenerateOTPApplication", gen);
        return Reply.app("GenerateOTPApplicationResponse", out);
    }

    /** A fresh code replaces the old one, under a new id. */
    static Reply resendOtp(Call call) {
        JsonObject otps = call.state.object("otps");
        String otpId = call.param("otpId", "");
        if (!otps.has(otpId)) {
            return appError(404, "ResendOTPApplicationResponse", "OTP_NOT_FOUND", "This code has expired. Please start again.");
        }
        JsonObject old = otps.remove(otpId).getAsJsonObject();
        JsonObject resend = new JsonObject();
        resend.addProperty("otpId", issueOtp(call.state, old.get("mobile").getAsString(), old.get("clientId").getAsString(),
                old.get("userId").getAsString()));
        resend.addProperty("isSmsSent", true);
        JsonObject out = new JsonObject();
        out.add("ResendOTPApplication", resend);
        return Reply.app("ResendOTPApplicationResponse", out);
    }

    /** Checks the code the user typed; a match verifies that mobile for the user. */
    static Reply verifyClaimedMobile(Call call) {
        JsonObject u = user(call.state, "userId", call.param("userId"));
        if (u == null) {
            return appError(404, "VerifyAddUserEmailMobileApplicationResponse", "USER_NOT_FOUND", "No such user");
        }
        JsonObject otps = call.state.object("otps");
        String otpId = call.param("otpId", "");
        JsonObject otp = otps.has(otpId) ? otps.getAsJsonObject(otpId) : null;
        JsonObject result = new JsonObject();
        boolean verified = otp != null && otp.get("otp").getAsString().equals(call.param("otp"))
                && otp.get("mobile").getAsString().equals(call.param("mobile"))
                && otp.get("clientId").getAsString().equals(call.param("otpClientId"));
        result.addProperty("expired", otp == null);
        result.addProperty("misMatch", otp != null && !verified);
        result.addProperty("success", verified);
        JsonObject out = new JsonObject();
        out.addProperty("verified", verified);
        out.addProperty("userId", u.get("userId").getAsString());
        if (verified) {
            otps.remove(otpId);
            u.addProperty("mobile", call.param("mobile"));
            u.addProperty("mobileVerified", true);
            out.addProperty("verifiedMobile", Long.parseLong(call.param("mobile")));
        }
        out.add("VerifyAddUserEmailMobileApplication", result);
        return Reply.app("VerifyAddUserEmailMobileApplicationResponse", out);
    }

    static Reply signUp(Call call) {
        String email = call.param("email", "");
        String mobile = call.param("mobile", "");
        JsonObject data = new JsonObject();
        if (user(call.state, "email", email) != null) {
            data.addProperty("type", "EMAIL_ALREADY_EXISTS");
        } else if (!mobile.isEmpty() && verifiedOwner(call.state, mobile) != null) {
            data.addProperty("type", "MOBILE_ALREADY_EXISTS");
        }
        JsonObject root = new JsonObject();
        if (data.has("type")) {
            data.addProperty("message", "Already registered");
            root.addProperty("statusCode", 409);
            root.addProperty("message", "failure");
            root.add("data", data);
            return Reply.json(root);
        }
        JsonObject u = new JsonObject();
        u.addProperty("userId", String.valueOf(call.state.nextId()));
        u.addProperty("name", call.param("nickName", ""));
        u.addProperty("email", email);
        u.addProperty("password", call.param("password", ""));
        u.addProperty("mobile", mobile);
        u.addProperty("mobileVerified", false);
        u.addProperty("userType", "Individual");
        u.addProperty("credits", "0");
        call.state.array("users").add(u);
        data.addProperty("id", u.get("userId").getAsString());
        data.addProperty("message", "User created");
        return Reply.realestate(data);
    }

    private static JsonObject verifiedOwner(State state, String mobile) {
        for (JsonElement e : state.array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (mobile.equals(u.get("mobile").getAsString()) && u.get("mobileVerified").getAsBoolean()) {
                return u;
            }
        }
        return null;
    }

    /** Puts the mobile on the user (unverified) and sends a code to it. */
    static Reply addMobile(Call call) {
        JsonObject u = user(call.state, "userId", call.param("userId"));
        String mobile = call.param("mobileNumber", "");
        if (u == null) {
            return appError(404, "AddMobileApplicationResponse", "USER_NOT_FOUND", "No such user");
        }
        JsonObject owner = verifiedOwner(call.state, mobile);
        if (owner != null && owner != u) {
            return appError(409, "AddMobileApplicationResponse", "MOBILE_ALREADY_REGISTERED", "This mobile is registered to another account");
        }
        u.addProperty("mobile", mobile);
        u.addProperty("mobileVerified", owner == u);
        JsonObject data = new JsonObject();
        data.addProperty("status", "OTP_SENT");
        data.addProperty("otpClient", call.param("clientId", ""));
        data.addProperty("otpResponse", issueOtp(call.state, mobile, call.param("clientId", ""), u.get("userId").getAsString()));
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Reply.app("AddMobileApplicationResponse", out);
    }

    static Reply forgotPassword(Call call) {
        JsonObject reset = new JsonObject();
        JsonObject data = new JsonObject();
        data.add("ForgetPasswordApplicationResponse", reset);
        JsonObject root = new JsonObject();
        if (user(call.state, "email", call.param("email")) == null) {
            reset.add("errors", errors("NOT_FOUND", "User Not found"));
            root.addProperty("statusCode", 404);
            root.addProperty("message", "failure");
        } else {
            root.addProperty("statusCode", 200);
            root.addProperty("message", "Success");
        }
        root.add("data", data);
        return Reply.json(root);
    }

    /** The user by email or mobile (login and refresh), or by userId (the dashboard). */
    static Reply userDetails(Call call) {
        JsonObject u = user(call.state, "email", call.param("email"));
        if (u == null) {
            u = user(call.state, "mobile", call.param("mobileNumber"));
        }
        if (u == null) {
            u = user(call.state, "userId", call.param("userId"));
        }
        if (u == null) {
            return appError(404, "GetUserDetailsApplicationResponse", "USER_NOT_FOUND", "No such user");
        }
        // the dashboard's account card (name, type, credits, listings by status) plus the profile
        JsonObject out = DashboardArea.accountSummary(call.state, u);
        out.getAsJsonObject("customerDetails").addProperty("babelUserId", Long.parseLong(u.get("userId").getAsString()));
        out.add("userProfile", profile(u));
        return Reply.app("GetUserDetailsApplicationResponse", out);
    }

    static Reply cities(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.state.array("cities")) {
            JsonObject c = new JsonObject();
            c.add("cityName", e.getAsJsonObject().get("cityName"));
            c.add("cityId", e.getAsJsonObject().get("cityId"));
            list.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("cities", list);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Reply.app("CitySuggestApplicationResponse", out);
    }

    /** The city named by the cityId parameter (an empty one when unknown). */
    private static JsonObject city(Call call) {
        String cityId = call.param("cityId", "");
        for (JsonElement e : call.state.array("cities")) {
            if (cityId.equals(e.getAsJsonObject().get("cityId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        JsonObject none = new JsonObject();
        none.add("projects", new JsonArray());
        return none;
    }

    private static Reply dataList(String key, JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Reply.app(key, out);
    }

    /** bannerId 1: the city's wall of fame; bannerId 2: its CF Studio (projects with media). */
    static Reply banners(Call call) {
        boolean studio = "2".equals(call.param("bannerId"));
        JsonArray list = new JsonArray();
        for (JsonElement e : city(call).getAsJsonArray("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (studio ? p.getAsJsonArray("studio").size() == 0 : !p.get("wallOfFame").getAsBoolean()) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.add("ad_id", p.get("adId"));
            r.add("povp_id", p.get("id"));
            r.add("project_name", p.get("name"));
            r.add("area", p.get("locality"));
            r.add("price", p.get("minPrice"));
            r.add("media_url", p.get("image"));
            r.add("rera_id", p.get("reraId"));
            if (studio) {
                r.add("project_media", p.get("studio"));
            } else {
                r.add("builder_name", p.get("builder"));
                r.add("offer_text", p.get("offer"));
                r.addProperty("has_offer", p.get("offer").getAsString().isEmpty() ? "0" : "1");
            }
            list.add(r);
        }
        return dataList(studio ? "CFStudioApplicatonResponse" : "WallOfFameApplicatonResponse", list);
    }

    static Reply featured(Call call) {
        JsonObject city = city(call);
        JsonArray list = new JsonArray();
        for (JsonElement e : city.getAsJsonArray("projects")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.add("city", city.get("cityName"));
            r.add("ad_id", p.get("adId"));
            r.add("project_id", p.get("id"));
            r.add("project_name", p.get("name"));
            r.add("builder_name", p.get("builder"));
            r.add("marketed_by", p.get("builder"));
            r.add("image_url", p.get("image"));
            r.add("min_price", p.get("minPrice"));
            r.add("max_price", p.get("maxPrice"));
            r.add("unitDetails", p.get("units"));
            r.add("locality", p.get("locality"));
            list.add(r);
        }
        return dataList("CityFeaturedApplicationResponse", list);
    }

    /** The city's localities, most listings for sale first. */
    static Reply topLocalities(Call call) {
        String cityId = call.param("cityId", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.state.array("localities")) {
            JsonObject l = e.getAsJsonObject();
            if (cityId.equals(l.get("cityId").getAsString())) {
                JsonObject r = new JsonObject();
                r.add("id", l.get("id"));
                r.add("cfId", l.get("id"));
                r.add("name", l.get("name"));
                r.add("cfAreaName", l.get("name"));
                r.add("saleCount", l.get("saleCount"));
                r.add("rentCount", l.get("rentCount"));
                found.add(r);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject r) -> r.get("saleCount").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return dataList("LocalityApplicationResponse", list);
    }

    /**
     * A lead's search filter (property types, budget, locality, city), kept in "userFilters"; the lead's mobile
     * may be verified already, by a code (the contact area's "verifiedMobiles") or as a user's.
     */
    static Reply userFilter(Call call) {
        String mobile = call.param("mobile", "");
        JsonObject out = new JsonObject();
        if (call.param("city", "").isEmpty()) {
            out.add("errors", errors("INVALID_FILTER", "City is required"));
            return Reply.status(400, Reply.GSON.toJson(wrap("UserFilterApplicationResponse", out)));
        }
        JsonObject filter = call.json().getAsJsonObject().deepCopy();
        filter.addProperty("filterId", call.state.nextId());
        call.state.array("userFilters").add(filter);
        JsonObject results = new JsonObject();
        results.add("id", filter.get("filterId"));
        results.addProperty("isMobileVerified", verifiedOwner(call.state, mobile) != null
                || call.state.array("verifiedMobiles").contains(new JsonPrimitive(mobile)));
        results.addProperty("isBlocked", false);
        results.addProperty("userFilterStatus", "CREATED");
        out.add("results", results);
        return Reply.app("UserFilterApplicationResponse", out);
    }

    static Reply popupResponse(Call call) {
        call.state.array("popupResponses").add(call.json());
        JsonObject out = new JsonObject();
        out.addProperty("upid", call.param("upid", "na"));
        out.addProperty("action", call.param("action", ""));
        return Reply.app("PopupResponse", out);
    }

    /** Unsubscribes from a search alert by its numeric id (kept in "deletedAlerts"); any other id is refused. */
    static Reply deleteAlert(Call call) {
        String alertId = call.param("alertId", "");
        boolean deleted = alertId.matches("[0-9]+");
        if (deleted) {
            call.state.array("deletedAlerts").add(alertId);
        }
        JsonObject out = new JsonObject();
        out.addProperty("data", deleted);
        return Reply.app("DeleteAlertResponse", out);
    }

    private static JsonArray errors(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        return errors;
    }

    private static JsonObject wrap(String key, JsonObject payload) {
        JsonObject root = new JsonObject();
        root.add(key, payload);
        return root;
    }

    /** An error status with {"<key>": {"errors": [{code, message}]}}, as the app's error parsing reads it. */
    private static Reply appError(int status, String key, String code, String message) {
        JsonObject out = new JsonObject();
        out.add("errors", errors(code, message));
        return Reply.status(status, Reply.GSON.toJson(wrap(key, out)));
    }
}

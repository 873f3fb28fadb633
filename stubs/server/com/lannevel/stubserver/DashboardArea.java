/*
 * Stand-in server, dashboard area: the user's listings (paged, filtered), actions on a listing
 * (pause, activate, delete, with the refusals the real backend gives), the broker's leads, the
 * dashboard filters, the account card (accountSummary, which the account area's userDetails
 * answers with), and the make-premium payment page. Listings are the ads
 * the post area stores ("ads"); leads and filters are this area's own keys ("leads", "filters").
 * The payment page takes no payment: nothing here marks a listing premium.
 */
package com.lannevel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class DashboardArea {

    /** Ads an individual owner may keep active at once (the app's own free-ad quota). */
    static final int FREE_ACTIVE_ADS = 3;
    static final String PAYMENT_PATH = "realestate/v1/makePremium";

    private DashboardArea() {
    }

    static void register(StubServer server) {
        server.route("POST", "mqdp/cf/v1/userListing", DashboardArea::userListing);
        server.route("POST", "realestate/v1/actionOnAd", DashboardArea::actionOnAd);
        server.route("POST", "mqdp/cf/v1/getLeadsByBrokerIdDetails", DashboardArea::leads);
        server.route("GET", "realestate/v1/getFiltersForApp", call -> Reply.realestate(call.state.object("filters")));
        server.route("GET", PAYMENT_PATH, DashboardArea::paymentPage);
    }

    /** One page of the session user's listings, after the chosen filter values. */
    static Reply userListing(Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return Reply.status(401, "{\"error\":\"login required\"}");
        }
        JsonObject body = call.json().isJsonObject() ? call.json().getAsJsonObject() : new JsonObject();
        int page = Math.max(1, intOf(body, "page", 1));
        int size = Math.max(1, intOf(body, "size", 10));
        JsonArray filters = body.has("filterAttributes") && body.get("filterAttributes").isJsonArray()
                ? body.getAsJsonArray("filterAttributes") : new JsonArray();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject ad : adsOf(call.state, user)) {
            JsonObject listing = listing(ad);
            if (matches(listing, filters)) {
                mine.add(listing);
            }
        }
        JsonArray listings = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < Math.min(mine.size(), from + size); i++) {
            listings.add(mine.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("hasNext", from + size < mine.size());
        out.addProperty("hasPrev", page > 1);
        out.addProperty("listingCount", mine.size());
        out.addProperty("page", page);
        out.add("listings", listings);
        return Reply.app("GetUserListingApplicationResponse", out);
    }

    /** PAUSE_AD_128, ACTIVATE_AD, DELETE_AD, DELETE_AD_PREMIUM on one of the session user's ads. */
    static Reply actionOnAd(Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return Reply.realestateError(401, "Please log in again");
        }
        String adId = call.param("adId", "");
        String action = call.param("action", "");
        JsonArray ads = call.state.array(ADS);
        JsonObject ad = null;
        for (JsonElement e : ads) {
            if (adId.equals(str(e.getAsJsonObject(), "adId"))) {
                ad = e.getAsJsonObject();
            }
        }
        if (ad == null) {
            return Reply.realestateError(404, "Ad not found");
        }
        if (!userId(user).equals(ownerId(ad))) {
            return Reply.realestateError(403, "This ad belongs to another account");
        }
        String status = status(ad);
        switch (action) {
            case "PAUSE_AD_128":
                if ("Expired".equalsIgnoreCase(status)) {
                    return Reply.realestateError(409, "An expired ad can't be paused");
                }
                ad.addProperty("status", "Paused");
                break;
            case "ACTIVATE_AD":
                if ("Expired".equalsIgnoreCase(status)) {
                    return Reply.realestateError(409, "An expired ad can't be activated");
                }
                if (!"Active".equalsIgnoreCase(status) && "Individual".equalsIgnoreCase(userType(user))
                        && countActive(call.state, user) >= FREE_ACTIVE_ADS) {
                    return Reply.realestateError(402, "You already have " + FREE_ACTIVE_ADS + " active free ads");
                }
                ad.addProperty("status", "Active");
                break;
            case "DELETE_AD":
            case "DELETE_AD_PREMIUM":
                ads.remove(ad);
                PostArea.unlist(call.state, ad);
                break;
            default:
                return Reply.realestateError(400, "Unknown action " + action);
        }
        if (ads.contains(ad)) {
            // searches find the ad while it is active
            PostArea.list(call.state, ad, PostArea.attributes(str(ad, "attributes")), user);
        }
        JsonObject data = new JsonObject();
        data.addProperty("adId", adId);
        data.addProperty("action", action);
        return Reply.realestate(data);
    }

    /** The broker's leads between fromDate and toDate, newest first, narrowed by scope. */
    static Reply leads(Call call) {
        JsonObject body = call.json().isJsonObject() ? call.json().getAsJsonObject() : new JsonObject();
        String brokerId = str(body, "brokerId");
        JsonObject filters = body.has("filters") && body.get("filters").isJsonObject() ? body.getAsJsonObject("filters") : new JsonObject();
        long from = epochMillis(str(filters, "fromDate"), Long.MIN_VALUE);
        long to = epochMillis(str(filters, "toDate"), Long.MAX_VALUE);
        String scope = str(filters, "scope");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.state.array("leads")) {
            JsonObject lead = e.getAsJsonObject().deepCopy();
            if (!lead.has("date")) {
                // seed leads say how old they are
                lead.addProperty("date", String.valueOf(System.currentTimeMillis() / 1000 - lead.get("daysAgo").getAsLong() * 86400));
            }
            long date = epochMillis(str(lead, "date"), 0);
            if (brokerId.equals(str(lead, "brokerId")) && date >= from && date <= to
                    && (scope.isEmpty() || scope.equalsIgnoreCase(str(lead, "leadScope")))) {
                found.add(lead);
            }
        }
        found.sort((a, b) -> Long.compare(epochMillis(str(b, "date"), 0), epochMillis(str(a, "date"), 0)));
        JsonArray leads = new JsonArray();
        found.forEach(leads::add);
        JsonObject out = new JsonObject();
        out.add("leads", leads);
        out.addProperty("count", String.valueOf(found.size()));
        out.addProperty("status", "success");
        return Reply.app("LeadsByBrokerIdApplicationResponse", out);
    }

    /** The dashboard's account card for a user: who the user is and their listings by status. */
    static JsonObject accountSummary(State state, JsonObject user) {
        JsonObject customer = new JsonObject();
        customer.addProperty("name", userField(user, "name"));
        customer.addProperty("customerType", PostArea.customerType(user));
        JsonObject credits = new JsonObject();
        credits.addProperty("accCredits", userField(user, "credits"));
        customer.add("creditDetails", credits);
        JsonObject sale = counts();
        JsonObject rent = counts();
        for (JsonObject ad : adsOf(state, user)) {
            JsonObject c = "rent".equalsIgnoreCase(adType(ad)) ? rent : sale;
            String status = status(ad).toLowerCase(Locale.ENGLISH);
            if (c.has(status)) {
                c.addProperty(status, c.get(status).getAsInt() + 1);
            }
            c.addProperty("total", c.get("total").getAsInt() + 1);
        }
        JsonObject listingCount = new JsonObject();
        listingCount.add("saleCount", sale);
        listingCount.add("rentCount", rent);
        JsonObject out = new JsonObject();
        out.add("customerDetails", customer);
        out.add("userListingCount", listingCount);
        return out;
    }

    /** The payment page a make-premium link opens: it shows the plan and takes no payment. */
    static Reply paymentPage(Call call) {
        String adId = call.param("adId", "");
        String plan = call.param("plan", "SILVER");
        Reply page = Reply.text("<html><body><h3>Make your ad " + plan + "</h3><p>Ad " + adId
                + "</p><p>Online payment is not available here. Your ad stays as it is.</p></body></html>");
        page.contentType = "text/html; charset=utf-8";
        return page;
    }

    /** The fields the dashboard row shows, taken from a posted ad. */
    static JsonObject listing(JsonObject ad) {
        JsonObject l = new JsonObject();
        String adId = str(ad, "adId");
        String style = adStyle(ad);
        l.addProperty("adId", adId);
        l.addProperty("cfListingId", listingId(ad));
        l.addProperty("adStyle", style);
        l.addProperty("status", status(ad));
        l.addProperty("adType", adType(ad));
        for (String key : new String[]{"title", "projectName", "locality", "city", "price", "area",
                "availableFrom", "postedOn", "expiry", "imageUrl"}) {
            String v = field(ad, key);
            if (!v.isEmpty()) {
                l.addProperty(key, v);
            }
        }
        if (!"TITANIUM".equalsIgnoreCase(style)) {
            l.addProperty("makePremiumUrl", "http://127.0.0.1:" + StubServer.PORT + "/" + PAYMENT_PATH + "?adId=" + adId
                    + "&plan=" + ("PLATINUM".equalsIgnoreCase(style) ? "TITANIUM" : "SILVER") + "&session=");
        }
        return l;
    }

    /** A listing passes when, for every attribute with chosen values, its field holds one of them. */
    static boolean matches(JsonObject listing, JsonArray attributes) {
        for (JsonElement a : attributes) {
            JsonObject attribute = a.getAsJsonObject();
            Set<String> chosen = new HashSet<>();
            if (attribute.has("values") && attribute.get("values").isJsonArray()) {
                for (JsonElement v : attribute.getAsJsonArray("values")) {
                    JsonObject value = v.getAsJsonObject();
                    if (value.has("selected") && value.get("selected").getAsBoolean()) {
                        chosen.add(str(value, "serverValue").toLowerCase(Locale.ENGLISH));
                    }
                }
            }
            if (!chosen.isEmpty() && !chosen.contains(str(listing, str(attribute, "identifier")).toLowerCase(Locale.ENGLISH))) {
                return false;
            }
        }
        return true;
    }

    static List<JsonObject> adsOf(State state, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        String id = userId(user);
        for (JsonElement e : state.array(ADS)) {
            if (id.equals(ownerId(e.getAsJsonObject()))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static int countActive(State state, JsonObject user) {
        int n = 0;
        for (JsonObject ad : adsOf(state, user)) {
            n += "Active".equalsIgnoreCase(status(ad)) ? 1 : 0;
        }
        return n;
    }

    /** An ad is Active until paused, and Expired once its expiry date has passed. */
    static String status(JsonObject ad) {
        String expiry = field(ad, "expiry");
        if (!expiry.isEmpty() && epochMillis(expiry, Long.MAX_VALUE) < System.currentTimeMillis()) {
            return "Expired";
        }
        String s = str(ad, "status");
        return s.isEmpty() ? "Active" : s;
    }

    private static JsonObject counts() {
        JsonObject c = new JsonObject();
        c.addProperty("active", 0);
        c.addProperty("paused", 0);
        c.addProperty("total", 0);
        return c;
    }

    /** Epoch seconds or milliseconds, or a date as the app writes it; fallback when none. */
    static long epochMillis(String value, long fallback) {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        if (value.matches("\\d+")) {
            long n = Long.parseLong(value);
            return n < 100000000000L ? n * 1000 : n;
        }
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd MMM yyyy"}) {
            try {
                return new SimpleDateFormat(format, Locale.ENGLISH).parse(value).getTime();
            } catch (ParseException ignored) {
            }
        }
        return fallback;
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static int intOf(JsonObject o, String key, int fallback) {
        try {
            return o.has(key) ? o.get(key).getAsInt() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // ---- the other areas' records, read as they store them: users and sessions (account area),
    // ads (post area)

    static final String ADS = "ads";

    /** The user whose session token the request carries. */
    static JsonObject sessionUser(Call call) {
        return AccountArea.sessionUser(call);
    }

    static String userId(JsonObject user) {
        return str(user, "userId");
    }

    static String userType(JsonObject user) {
        return str(user, "userType");
    }

    static String userField(JsonObject user, String key) {
        return str(user, key);
    }

    static String ownerId(JsonObject ad) {
        return str(ad, "userId");
    }

    static String listingId(JsonObject ad) {
        String id = str(ad, "cfId");
        return id.isEmpty() ? str(ad, "adId") : id;
    }

    static String adStyle(JsonObject ad) {
        String style = str(ad, "adStyle");
        return style.isEmpty() ? "BASE" : style;
    }

    /** "Sale" or "Rent". */
    static String adType(JsonObject ad) {
        return "rent".equalsIgnoreCase(field(ad, "intent")) ? "Rent" : "Sale";
    }

    /** A field of the ad, or of the details it was posted with (reData). */
    static String field(JsonObject ad, String key) {
        String v = str(ad, key);
        return v.isEmpty() && ad.has("reData") && ad.get("reData").isJsonObject() ? str(ad.getAsJsonObject("reData"), key) : v;
    }
}

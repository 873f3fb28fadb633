/*
 * Stand-in server, the legacy interface (CFNetworkInterface): suggestions, the shortlist, posted
 * requirements and properties, the older phone verification, contact and site-visit requests, the
 * legacy search and detail answers, map points and locality boundaries, and the geodata the maps
 * read (geocoding, nearby places, directions) in the answer forms of the public geodata services,
 * and a plain placeholder for the static map image.
 *
 * Own seed keys: cityGeo (cityId -> centre and viewport), localityGeo (locality id -> centre and
 * boundary), places, collections, homeAds. Own state: bookmarks, legacyOtps, verifiedMobiles,
 * listingReports, contactRequests, siteVisits, googleNowTokens, pushSubscriptions. Read from the
 * other areas: users, sessions, cities, localities (account area), listings, projects (search
 * area), ads and requirements (post area, which also takes the posting of a requirement).
 */
package com.lannevel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class LegacyArea {

    private LegacyArea() {
    }

    static void register(StubServer server) {
        server.route("GET", "api/autoSuggest", LegacyArea::autoSuggest);
        server.route("GET", "api/apartmentSuggest", LegacyArea::apartmentSuggest);
        server.route("GET", "api/topLocalities", LegacyArea::topLocalities);
        server.route("POST", "api/logout", LegacyArea::logout);
        server.route("GET", "api/userDetails", LegacyArea::userDetails);
        server.route("POST", "api/verifyUser", LegacyArea::verifyUser);
        server.route("POST", "api/verifyMobile", LegacyArea::verifyMobile);
        server.route("POST", "api/bookmark", LegacyArea::bookmark);
        server.route("GET", "api/bookmark", LegacyArea::shortlist);
        server.route("GET", "api/requirements", LegacyArea::requirements);
        server.route("POST", "api/deleteRequirement", LegacyArea::deleteRequirement);
        server.route("POST", "api/contactInfo", LegacyArea::contactInfo);
        server.route("POST", "api/reportListing", call -> record(call, "listingReports"));
        server.route("POST", "api/siteVisit", LegacyArea::siteVisit);
        server.route("GET", "api/collections", LegacyArea::collections);
        server.route("GET", "api/homeAds", LegacyArea::homeAds);
        server.route("GET", "api/polygon", LegacyArea::polygon);
        server.route("GET", "maps/api/geocode/json", LegacyArea::geocode);
        server.route("GET", "maps/api/place/nearbysearch/json", LegacyArea::places);
        server.route("GET", "maps/api/directions/json", LegacyArea::directions);
        server.route("GET", "maps/api/staticmap", call -> Reply.bytes("image/png", STATIC_MAP));
        server.route("GET", "api/listings", LegacyArea::listings);
        server.route("GET", "api/(projects|collection-v2/get-projects-in-collection)", LegacyArea::legacyProjects);
        server.route("GET", "api/mapPoints", LegacyArea::mapPoints);
        server.route("GET", "api/crosslink", LegacyArea::crosslink);
        server.route("GET", "api/listing", LegacyArea::listingDetail);
        server.route("GET", "api/project", LegacyArea::projectDetail);
        server.route("GET", "api/geocode", LegacyArea::listingPoint);
        server.route("GET", "api/postedProperties", LegacyArea::postedProperties);
        server.route("POST", "api/deleteProperty", LegacyArea::deleteProperty);
        server.route("GET", "api/dailyStats", LegacyArea::dailyStats);
        server.route("GET", "api/googleNowToken", LegacyArea::checkGoogleNowToken);
        server.route("POST", "api/googleNowToken", call -> googleNowToken(call, true));
        server.route("POST", "api/revokeGoogleNowToken", call -> googleNowToken(call, false));
        server.route("POST", "pn/(subscribe|unsubscribe)", LegacyArea::pushSubscription);
    }

    /** The static map image of a point: an 8x8 solid pale green PNG, whatever the point (no map is drawn). */
    private static final byte[] STATIC_MAP = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mM48WQfVsQwtCQAYMyagafwwFIAAAAASUVORK5CYII=");

    // ---------------------------------------------------------------- suggestions

    /** Localities (and, unless entity=locality, projects) of the city whose names contain term. */
    static Reply autoSuggest(Call call) {
        JsonObject city = city(call);
        String term = call.param("term", "").trim().toLowerCase(Locale.ROOT);
        JsonArray data = new JsonArray();
        if (city != null && !term.isEmpty()) {
            String cityName = str(city, "cityName");
            for (JsonObject locality : localities(call.state, str(city, "cityId"))) {
                if (str(locality, "name").toLowerCase(Locale.ROOT).contains(term)) {
                    data.add(str(locality, "name") + "~" + cityName + "|area_" + str(locality, "id"));
                }
            }
            if (!"locality".equals(call.param("entity"))) {
                for (JsonObject project : projects(call.state, city)) {
                    if (str(project, "name").toLowerCase(Locale.ROOT).contains(term)) {
                        data.add(str(project, "name") + "~" + cityName + "|apartment_" + str(project, "id"));
                    }
                }
            }
        }
        return Reply.app("CompletionSuggestApplicationResponse", obj("data", data));
    }

    /** Projects of the city whose names contain term: "name~city@#locality id@#locality@#city|apartment_id". */
    static Reply apartmentSuggest(Call call) {
        JsonObject city = city(call);
        String term = call.param("term", "").trim().toLowerCase(Locale.ROOT);
        JsonArray data = new JsonArray();
        if (city != null && !term.isEmpty()) {
            String cityName = str(city, "cityName");
            for (JsonObject project : projects(call.state, city)) {
                if (str(project, "name").toLowerCase(Locale.ROOT).contains(term)) {
                    data.add(str(project, "name") + "~" + cityName + "@#" + str(project, "area_id") + "@#" + str(project, "area")
                            + "@#" + cityName + "|apartment_" + str(project, "id"));
                }
            }
        }
        return Reply.json(data);
    }

    /** Per asked city (city[]): its localities by listings, then its projects. */
    static Reply topLocalities(Call call) {
        JsonArray result = new JsonArray();
        for (String cityName : all(call, "city[]")) {
            JsonObject city = cityNamed(call.state, cityName);
            if (city == null) {
                continue;
            }
            List<JsonObject> localities = localities(call.state, str(city, "cityId"));
            localities.sort((a, b) -> Integer.parseInt("0" + str(b, "saleCount")) - Integer.parseInt("0" + str(a, "saleCount")));
            JsonArray items = new JsonArray();
            for (JsonObject locality : localities) {
                items.add(obj("id", "area_" + str(locality, "id"), "name", str(locality, "name"), "type", "popularLocality"));
            }
            for (JsonObject project : projects(call.state, city)) {
                items.add(obj("id", "apartment_" + str(project, "id"), "name", str(project, "name"), "type", "popularProject"));
            }
            result.add(obj("city", str(city, "cityName"), "data", items));
        }
        return Reply.json(obj("status", 1, "result", result));
    }

    // ---------------------------------------------------------------- account and verification

    static Reply logout(Call call) {
        String token = call.param("auth_token", "");
        boolean known = call.state.object("sessions").remove(token) != null;
        return Reply.json(known ? obj("status", 1) : obj("status", 0, "error", obj("message", array("Not logged in"))));
    }

    static Reply userDetails(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return Reply.json(obj("status", 0, "error", obj("message", array("Please log in"))));
        }
        String type = str(user, "userType");
        return Reply.json(obj("status", 1, "results", obj("email", str(user, "email"), "name", str(user, "name"),
                "mobile", str(user, "mobile"), "is_mobile_verified", verified(call.state, str(user, "mobile")) ? "1" : "0",
                "is_builder", "Builder".equalsIgnoreCase(type), "is_agent", "Agent".equalsIgnoreCase(type))));
    }

    /** A verified mobile is reported as such; any other valid mobile gets a new 4-digit code. */
    static Reply verifyUser(Call call) {
        String mobile = call.param("mobile", "");
        if (!mobile.matches("[6-9][0-9]{9}")) {
            return Reply.json(obj("status", 0, "error", obj("message", array("Mobile Number is invalid"))));
        }
        if (verified(call.state, mobile)) {
            return Reply.json(obj("status", 1, "is_mobile_verified", 1, "account_status", 0, "message", "Mobile number already verified"));
        }
        String code = String.format(Locale.ROOT, "%04d", call.state.nextId() % 10000);
        call.state.object("legacyOtps").addProperty(mobile, code);
        return Reply.json(obj("status", 1, "is_mobile_verified", 0, "account_status", 0, "message", "Verification code sent"));
    }

    /** The code sent to the mobile verifies it (and the requirements posted with it). */
    static Reply verifyMobile(Call call) {
        String mobile = call.param("mobile", "");
        boolean ok = !mobile.isEmpty() && call.param("code", "").equals(str(call.state.object("legacyOtps"), mobile));
        if (ok) {
            call.state.object("legacyOtps").remove(mobile);
            call.state.array("verifiedMobiles").add(mobile);
            for (JsonObject record : objects(call.state.array("requirements"))) {
                if (mobile.equals(str(record, "mobile"))) {
                    record.addProperty("mobileVerified", true);
                }
            }
            for (JsonObject user : objects(call.state.array("users"))) {
                if (mobile.equals(str(user, "mobile"))) {
                    user.addProperty("mobileVerified", true);
                }
            }
        }
        return Reply.json(obj("status", 1, "is_mobile_verified", ok ? 1 : 0));
    }

    // ---------------------------------------------------------------- shortlist

    static Reply bookmark(Call call) {
        String owner = owner(call);
        String action = call.param("action", "add");
        if (owner.isEmpty()) {
            return Reply.json(obj("error", 1, "message", "Please log in to shortlist"));
        }
        JsonObject marks = bookmarksOf(call.state, owner);
        edit(marks.getAsJsonArray("listing"), call.param("listing_ids", ""), "add".equals(action));
        edit(marks.getAsJsonArray("project"), call.param("project_ids", ""), "add".equals(action));
        return Reply.json(obj(action, obj("status", 1)));
    }

    static Reply shortlist(Call call) {
        String owner = owner(call);
        if (owner.isEmpty()) {
            return Reply.json(obj("get", obj("status", 0)));
        }
        JsonObject marks = bookmarksOf(call.state, owner);
        JsonArray types = new JsonArray();
        types.add(obj("bookmark_type", "listing", "ids", joined(marks.getAsJsonArray("listing"))));
        types.add(obj("bookmark_type", "project", "ids", joined(marks.getAsJsonArray("project"))));
        return Reply.json(obj("get", obj("status", 1, "type", types)));
    }

    private static JsonObject bookmarksOf(State state, String owner) {
        JsonObject all = state.object("bookmarks");
        if (!all.has(owner)) {
            all.add(owner, obj("listing", new JsonArray(), "project", new JsonArray()));
        }
        return all.getAsJsonObject(owner);
    }

    private static void edit(JsonArray ids, String csv, boolean add) {
        for (String id : csv.split(",")) {
            JsonPrimitive value = new JsonPrimitive(id.trim());
            if (id.trim().isEmpty()) {
                continue;
            }
            ids.remove(value);
            if (add) {
                ids.add(value);
            }
        }
    }

    // ---------------------------------------------------------------- requirements

    /** The requirements posted with the user's email. */
    static Reply requirements(Call call) {
        String email = ownerEmail(call);
        JsonArray results = new JsonArray();
        for (JsonObject requirement : objects(call.state.array("requirements"))) {
            if (!email.isEmpty() && email.equalsIgnoreCase(str(requirement, "email"))) {
                results.add(legacyRequirement(requirement));
            }
        }
        return Reply.json(obj("status", 1, "results", results));
    }

    static Reply deleteRequirement(Call call) {
        String poolId = call.param("pool_id", "");
        JsonObject requirement = requirement(call.state, poolId);
        if (requirement == null || !ownerEmail(call).equalsIgnoreCase(str(requirement, "email"))) {
            return Reply.json(obj("error", "No such requirement", "status", obj(poolId, 0)));
        }
        call.state.array("requirements").remove(requirement);
        // as text, so that the null "error" the app reads is sent (Gson leaves nulls out)
        return Reply.json(obj("error", JsonNull.INSTANCE, "status", obj(poolId, 1)).toString());
    }

    /** A listing's photos: its "images", else its one "image", else none. */
    private static JsonArray photos(JsonObject listing) {
        String image = str(listing, "image");
        return listing.has("images") ? listing.getAsJsonArray("images") : image.isEmpty() ? new JsonArray() : array(image);
    }

    /** A requirement of the post area in the form the app's requirement list reads. */
    private static JsonObject legacyRequirement(JsonObject requirement) {
        JsonObject names = new JsonObject();
        JsonArray ids = requirement.getAsJsonArray("areaIds");
        JsonArray areas = requirement.getAsJsonArray("areas");
        for (int i = 0; i < areas.size(); i++) {
            names.add(i < ids.size() ? ids.get(i).getAsString() : String.valueOf(i), areas.get(i));
        }
        return obj("pool_id", str(requirement, "poolId"), "type", str(requirement, "type"), "city", str(requirement, "city"),
                "min_inr", str(requirement, "minBudget"), "max_inr", str(requirement, "maxBudget"),
                "house_type_array", requirement.get("houseTypes"), "num_bedrooms_array", requirement.get("bedrooms"),
                "properties_areas", new JsonArray(), "scope_names", names, "want_within", "0", "agent_connect", "0",
                "user_note", "", "property_ids", "", "added_on", str(requirement, "postedOn") + " 00:00:00");
    }

    private static JsonObject requirement(State state, String poolId) {
        for (JsonObject requirement : objects(state.array("requirements"))) {
            if (poolId.equals(str(requirement, "poolId"))) {
                return requirement;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- contact

    /** A listing owner's number, for a seeker whose mobile is verified. */
    static Reply contactInfo(Call call) {
        JsonObject listing = listing(call.state, call.param("listing_id", ""));
        if (listing == null) {
            return Reply.json(obj("status", 0, "error", obj("code", 404, "message", array("Listing not found"))));
        }
        if (!verified(call.state, call.param("mobile", ""))) {
            return Reply.json(obj("status", 0, "verification_status", false));
        }
        record(call, "contactRequests");
        return Reply.json(obj("status", 1, "verification_status", true, "results", obj(
                "contact_name", str(listing, "contactName"), "contact_type", str(listing, "postedBy"),
                "contact_mobile", str(listing, "contactMobile"), "company_name", str(listing, "companyName"))));
    }

    static Reply siteVisit(Call call) {
        record(call, "siteVisits");
        return Reply.json(obj("status", "success", "data", obj("show_verification_form", !verified(call.state, call.param("seeker_mobile", "")))));
    }

    /** Appends the request's fields to the state array key. */
    private static Reply record(Call call, String key) {
        JsonObject entry = obj("id", String.valueOf(call.state.nextId()));
        for (String pair : call.body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                entry.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        call.state.array(key).add(entry);
        return Reply.json(obj("status", 1));
    }

    // ---------------------------------------------------------------- home

    /** The city's collections of projects (seed key collections). */
    static Reply collections(Call call) {
        JsonObject city = city(call);
        JsonArray results = new JsonArray();
        for (JsonObject collection : objects(call.state.array("collections"))) {
            if (city != null && str(city, "cityId").equals(str(collection, "cityId"))) {
                results.add(obj("id", str(collection, "id"), "collection_name", str(collection, "name"), "city_name", str(city, "cityName"),
                        "description", str(collection, "description"), "image_url", str(collection, "image_url"),
                        "number_of_properties", String.valueOf(collection.getAsJsonArray("project_ids").size()), "filter_json", ""));
            }
        }
        return Reply.json(obj("status", 1, "results", results));
    }

    static Reply homeAds(Call call) {
        JsonObject city = city(call);
        JsonArray result = new JsonArray();
        for (JsonObject ad : objects(call.state.array("homeAds"))) {
            if (city != null && str(city, "cityId").equals(str(ad, "cityId"))) {
                result.add(obj("image_url", str(ad, "image_url"), "action", str(ad, "action"), "url", str(ad, "url")));
            }
        }
        return Reply.json(obj("result", result));
    }

    // ---------------------------------------------------------------- geodata

    /** A locality's boundary as one encoded polyline. */
    static Reply polygon(Call call) {
        String id = call.param("area_id", "").replace("area_", "");
        JsonObject geo = call.state.object("localityGeo").getAsJsonObject(id);
        JsonArray areas = new JsonArray();
        if (geo != null && geo.has("polygon")) {
            areas.add(obj("id", id, "polygon", encode(geo.getAsJsonArray("polygon"))));
        }
        return Reply.json(obj("areas", areas));
    }

    /**
     * address: the first locality (else city) whose name the address contains; latlng: the nearest
     * locality's address. Answers in the geocoder's form.
     */
    static Reply geocode(Call call) {
        // Only seeded localities that have a localityGeo entry can be found, and for an address
        // also seeded cities that have a cityGeo entry. The public geocoder resolves any address.
        // A latlng more than 20 km from every seeded locality centre answers ZERO_RESULTS, where
        // the public reverse geocoder still names the nearest address.
        JsonArray results = new JsonArray();
        String address = call.param("address", "").toLowerCase(Locale.ROOT);
        String latLng = call.param("latlng", "");
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject locality : objects(call.state.array("localities"))) {
            JsonObject geo = call.state.object("localityGeo").getAsJsonObject(str(locality, "id"));
            if (geo == null) {
                continue;
            }
            double distance = latLng.isEmpty()
                    ? (address.contains(str(locality, "name").toLowerCase(Locale.ROOT)) ? 0 : Double.MAX_VALUE)
                    : metres(point(latLng), new double[]{num(geo, "lat"), num(geo, "lng")});
            if (distance < bestDistance) {
                best = locality;
                bestDistance = distance;
            }
        }
        if (best != null && bestDistance < 20000) {
            JsonObject geo = call.state.object("localityGeo").getAsJsonObject(str(best, "id"));
            JsonObject city = cityWithId(call.state, str(best, "cityId"));
            results.add(place(str(best, "name") + ", " + str(city, "cityName"), "sublocality", num(geo, "lat"), num(geo, "lng"), bounds(geo.getAsJsonArray("polygon"))));
        } else if (latLng.isEmpty()) {
            for (JsonObject city : objects(call.state.array("cities"))) {
                JsonObject geo = call.state.object("cityGeo").getAsJsonObject(str(city, "cityId"));
                if (geo != null && address.contains(str(city, "cityName").toLowerCase(Locale.ROOT))) {
                    results.add(place(str(city, "cityName"), "locality", num(geo, "lat"), num(geo, "lng"), geo.getAsJsonArray("viewport")));
                    break;
                }
            }
        }
        return Reply.json(obj("results", results, "status", results.size() > 0 ? "OK" : "ZERO_RESULTS"));
    }

    private static JsonObject place(String address, String type, double lat, double lng, JsonArray viewport) {
        JsonObject geometry = obj("location", obj("lat", lat, "lng", lng), "viewport", obj(
                "southwest", obj("lat", viewport.get(0), "lng", viewport.get(1)),
                "northeast", obj("lat", viewport.get(2), "lng", viewport.get(3))));
        return obj("formatted_address", address, "types", array(type, "political"), "geometry", geometry);
    }

    /** Seeded places of the type within radius metres of location. */
    static Reply places(Call call) {
        // A missing location is taken as 0,0 instead of being refused as the public nearby search
        // does. Without a type, only seeded places whose type is empty match, while the public
        // search then returns places of every type. Every match comes back in seed order in one
        // answer, with no ranking and no next-page token.
        double[] centre = point(call.param("location", "0,0"));
        double radius = Double.parseDouble(call.param("radius", "5000"));
        JsonArray results = new JsonArray();
        for (JsonObject place : objects(call.state.array("places"))) {
            double[] at = {num(place, "lat"), num(place, "lng")};
            if (call.param("type", "").equals(str(place, "type")) && metres(centre, at) <= radius) {
                results.add(obj("name", str(place, "name"), "vicinity", str(place, "vicinity"), "types", array(str(place, "type")),
                        "geometry", obj("location", obj("lat", at[0], "lng", at[1]))));
            }
        }
        return Reply.json(obj("results", results, "status", results.size() > 0 ? "OK" : "ZERO_RESULTS"));
    }

    /** A straight route: its length, the time at 20 km/h, and the line as an encoded polyline. */
    static Reply directions(Call call) {
        // Origin and destination are read only as "lat,lng" pairs, and anything else answers
        // INVALID_REQUEST with no routes. The public directions service also takes place names and
        // addresses and geocodes them first.
        double[] from = point(call.param("origin", ""));
        double[] to = point(call.param("destination", ""));
        if (from == null || to == null) {
            return Reply.json(obj("routes", new JsonArray(), "status", "INVALID_REQUEST"));
        }
        // The route is the straight great-circle line between the two points, timed at a fixed 20
        // km/h, where the public service follows roads. For example, 3000 m gives the text "3.0
        // km", a duration value of 3000 / (20000 / 3600) = 540 seconds, and the text 3000 * 3 /
        // 1000 = "9 mins".
        long distance = Math.round(metres(from, to));
        JsonArray line = new JsonArray();
        line.add(array(from[0], from[1]));
        line.add(array(to[0], to[1]));
        // The leg holds only distance and duration. It has none of the steps, start and end
        // addresses or end points that a leg of the public directions answer carries.
        JsonObject leg = obj("distance", obj("value", distance, "text", String.format(Locale.ROOT, "%.1f km", distance / 1000.0)),
                "duration", obj("value", Math.round(distance / (20000.0 / 3600)), "text", (distance * 3 / 1000) + " mins"));
        JsonArray routes = new JsonArray();
        routes.add(obj("legs", array(leg), "overview_polyline", obj("points", encode(line))));
        return Reply.json(obj("routes", routes, "status", "OK"));
    }

    // ---------------------------------------------------------------- legacy search and details

    /**
     * The listings of the search (sale or rent, city, locality or project filters, listing ids,
     * budget, bedrooms, sort, paging), one card each; with search_entity=project, the projects.
     */
    static Reply listings(Call call) {
        if ("project".equals(call.param("search_entity"))) {
            List<JsonObject> found = searchProjects(call);
            JsonArray data = new JsonArray();
            List<JsonObject> page = page(call, found);
            for (JsonObject project : page) {
                data.add(projectItem(call.state, project, true));
            }
            int size = Math.max(1, Integer.parseInt(call.param("page_size", "20")));
            return Reply.json(obj("status", 1, "page", call.param("page", "1"), "groups_count", page.size(), "groups_total_count", found.size(),
                    "project_page_count", (found.size() + size - 1) / size, "result_count", found.size(), "data", data));
        }
        List<JsonObject> found = searchListings(call);
        List<JsonObject> page = page(call, found);
        JsonArray data = new JsonArray();
        for (JsonObject listing : page) {
            data.add(obj("card_type", "listing", "result_count", 1, "children", array(nitroListing(call.state, listing))));
        }
        return Reply.json(obj("status", "1", "page", Integer.parseInt(call.param("page", "1")), "result_count", found.size(),
                "groups_count", page.size(), "groups_total_count", found.size(), "data", data));
    }

    /** Projects of the search (or of a collection) in the legacy list form. */
    static Reply legacyProjects(Call call) {
        List<JsonObject> found = searchProjects(call);
        String collectionId = call.param("collection_id", "");
        if (!collectionId.isEmpty()) {
            found.clear();
            for (JsonObject collection : objects(call.state.array("collections"))) {
                for (JsonElement id : collectionId.equals(str(collection, "id")) ? collection.getAsJsonArray("project_ids") : new JsonArray()) {
                    JsonObject project = project(call.state, id.getAsString());
                    if (project != null) {
                        found.add(project);
                    }
                }
            }
        }
        int size = Math.max(1, Integer.parseInt(call.param("page_size", "20")));
        int pageNo = Integer.parseInt(call.param("page", "1"));
        JsonArray projects = new JsonArray();
        for (JsonObject project : page(call, found)) {
            projects.add(projectItem(call.state, project, false));
        }
        int pages = (found.size() + size - 1) / size;
        return Reply.json(obj("status", 1, "results", obj("total_page", pages, "total_projects", found.size(),
                "last_page", pageNo >= pages, "projects", projects)));
    }

    /** The points (listings, or projects) of the search inside the mapBounds[] box, one page. */
    static Reply mapPoints(Call call) {
        List<String> box = all(call, "mapBounds[]");
        boolean projects = "project".equals(call.param("search_entity"));
        JsonArray results = new JsonArray();
        for (JsonObject found : projects ? searchProjects(call) : searchListings(call)) {
            double[] at = projects ? projectPoint(call.state, found) : listingPoint(call.state, found);
            if (at != null && inside(box, at)) {
                results.add(obj("lat", at[0], "lng", at[1], projects ? "project_id" : "listing_id", projects ? str(found, "id") : str(found, "id")));
            }
        }
        int size = Math.max(1, Integer.parseInt(call.param("page_size", "500")));
        int pageNo = Integer.parseInt(call.param("page", "1"));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * size; i < results.size() && i < pageNo * size; i++) {
            page.add(results.get(i));
        }
        return Reply.json(obj("page", pageNo, "result_count", results.size(), "results", page));
    }

    /** A crosslink page ("url=<city>/<for-sale, for-rent or projects>/<locality>"): its search parameters and results. */
    static Reply crosslink(Call call) {
        String[] parts = call.param("url", "").replaceAll("^/+", "").split("/");
        String intent = parts.length > 1 && parts[1].contains("rent") ? "rent" : "sale";
        JsonObject city = cityNamed(call.state, parts[0].replace('-', ' '));
        if (city == null) {
            return Reply.json(obj("result", JsonNull.INSTANCE, "params", JsonNull.INSTANCE));
        }
        JsonObject locality = parts.length > 2 ? localityNamed(call.state, str(city, "cityId"), parts[2].replace('-', ' ')) : new JsonObject();
        JsonArray filter = locality.has("id") ? array("area_" + str(locality, "id")) : new JsonArray();
        String query = "search_intent=" + intent + "&city=" + str(city, "cityName") + (locality.has("id") ? "&property_location_filter[]=area_" + str(locality, "id") : "");
        Call search = Call.of("GET", "api/listings", query + ("project".equals(call.param("entity")) ? "&search_entity=project" : ""),
                new java.util.HashMap<>(), "", call.state);
        JsonObject params = obj("search_intent", intent, "search_entity", call.param("entity", "property"), "city", str(city, "cityName"),
                "area", str(locality, "name"), "property_location_filter", filter,
                "prop_name", locality.has("id") ? array(obj("name", str(locality, "name"), "prop_id", "area_" + str(locality, "id"))) : new JsonArray());
        return Reply.json(obj("result", com.google.gson.JsonParser.parseString(listings(search).body), "params", params));
    }

    /** A listing in the legacy detail form. */
    static Reply listingDetail(Call call) {
        JsonObject listing = listing(call.state, call.param("listing_id", ""));
        if (listing == null) {
            return Reply.json(obj("status", 0, "error", obj("message", array("Listing not found"))));
        }
        double[] at = listingPoint(call.state, listing);
        JsonArray images = photos(listing);
        String owner = owner(call);
        boolean bookmarked = !owner.isEmpty() && bookmarksOf(call.state, owner).getAsJsonArray("listing").contains(new JsonPrimitive(str(listing, "id")));
        return Reply.json(obj("status", 1, "results", obj("listing_id", str(listing, "id"), "title", str(listing, "title"),
                "name", str(listing, "projectName").isEmpty() ? str(listing, "title") : str(listing, "projectName"), "city", str(listing, "city"), "area", str(listing, "locality"), "area_id", str(listing, "localityId"),
                "lat", at == null ? "" : String.valueOf(at[0]), "lon", at == null ? "" : String.valueOf(at[1]),
                "expected_amount_inr", str(listing, "price"), "num_bedrooms", str(listing, "bedrooms"), "num_bathrooms", str(listing, "bathrooms"),
                "area_builtup_sqft", str(listing, "area"), "house_type", str(listing, "type"), "listing_type", str(listing, "intent"),
                "contact_name", str(listing, "contactName"), "contact_person_type", str(listing, "postedBy"),
                "description_by_user", str(listing, "description"), "property_address", str(listing, "locality") + ", " + str(listing, "city"),
                "furnish_state", str(listing, "furnishing"), "is_bookmarked", bookmarked, "show_vci", true,
                "images", obj("thumb", images, "medium", images, "full", images), "image_details", new JsonObject())));
    }

    /** A project in the legacy detail form (its parts beside the status). */
    static Reply projectDetail(Call call) {
        JsonObject project = project(call.state, call.param("project_id", "").replace("apartment_", ""));
        if (project == null) {
            return Reply.json(obj("status", 0, "error", obj("message", array("Project not found"))));
        }
        JsonObject item = projectItem(call.state, project, false);
        JsonObject main = obj("property_id", str(project, "id"), "apt_id", str(project, "id"), "name", str(project, "name"),
                "default_name", str(project, "name"), "city", str(item, "city"), "area", str(item, "area"), "area_id", str(project, "area_id"),
                "address", str(item, "address"), "builder_id", str(project, "builder_id"), "geo_code", str(item, "lat") + "," + str(item, "lng"),
                "has_image", "0");
        JsonArray images = new JsonArray();
        for (JsonObject image : objects(project.getAsJsonObject("gallery").getAsJsonArray("images"))) {
            images.add(obj("photo_id", str(image, "image_id"), "name", str(image, "tag_name"), "caption", "",
                    "url_full_image", str(image.getAsJsonObject("full_path"), "path")));
        }
        return Reply.json(obj("status", 1, "apartmentMain", main, "builder_name", str(project, "builder_name"),
                "apartmentPublicImages", images, "apartmentHouseDetails", new JsonArray(), "is_bookmarked", false));
    }

    /** A listing's location as "[lat, lng]". */
    static Reply listingPoint(Call call) {
        JsonObject listing = listing(call.state, call.param("property_id", ""));
        double[] at = listing == null ? null : listingPoint(call.state, listing);
        return Reply.json(at == null ? new JsonArray() : array(String.valueOf(at[0]), String.valueOf(at[1])));
    }

    /** The user's posted properties (the post area's ads) in the legacy list form. */
    static Reply postedProperties(Call call) {
        JsonObject user = user(call);
        JsonArray results = new JsonArray();
        for (JsonObject ad : objects(call.state.array("ads"))) {
            if (user != null && str(user, "userId").equals(str(ad, "userId"))) {
                String id = str(ad, "cfId").isEmpty() ? str(ad, "adId") : str(ad, "cfId");
                results.add(obj("listing_id", id, "property_id", id, "title", str(ad, "title"), "name", str(ad, "projectName"),
                        "city", str(ad, "city"), "area", str(ad, "locality"), "expected_amount_inr", str(ad, "price"),
                        "area_builtup_sqft", str(ad, "area"), "area_unit_type", "sq.ft", "listing_type", "rent".equals(str(ad, "intent")) ? "rent" : "sale",
                        "property_address", str(ad, "streetAddress"), "contact_person_type", str(user, "userType"), "is_premium", "BASE".equalsIgnoreCase(str(ad, "adStyle")) || str(ad, "adStyle").isEmpty() ? "0" : "1", "contact_name", str(user, "name"), "contact_mobile", str(ad, "mobile"),
                        "extended_on", str(ad, "postedOn") + " 00:00:00", "response_count", "0", "images", obj("medium", str(ad, "imageUrl").isEmpty()
                                ? new JsonArray() : array(str(ad, "imageUrl")))));
            }
        }
        return Reply.json(obj("status", 1, "results", results));
    }

    /** Deletes one of the user's posted properties. */
    static Reply deleteProperty(Call call) {
        JsonObject user = user(call);
        String id = call.param("listing_id", "");
        for (JsonObject ad : objects(call.state.array("ads"))) {
            if (user != null && str(user, "userId").equals(str(ad, "userId")) && (id.equals(str(ad, "cfId")) || id.equals(str(ad, "adId")))) {
                call.state.array("ads").remove(ad);
                PostArea.unlist(call.state, ad);
                return Reply.json(obj("status", 1, "results", true));
            }
        }
        return Reply.json(obj("status", 0, "results", false));
    }

    /** Counts for the city landing: listings, contact requests made, listings for sale. */
    static Reply dailyStats(Call call) {
        int sale = 0;
        for (JsonObject listing : objects(call.state.array("listings"))) {
            sale += "sale".equals(str(listing, "intent")) ? 1 : 0;
        }
        return Reply.json(obj("data", obj("total_properties", String.valueOf(call.state.array("listings").size()),
                "connections_made", String.valueOf(call.state.array("contactRequests").size()), "prop_for_sale_count", String.valueOf(sale))));
    }

    private static List<JsonObject> searchListings(Call call) {
        String intent = call.param("search_intent", "");
        String cityName = call.param("city", "");
        List<String> places = "true".equals(call.param("relevant")) ? new ArrayList<>() : all(call, "property_location_filter[]");
        List<String> ids = call.param("listing_id", "").isEmpty() ? null : java.util.Arrays.asList(call.param("listing_id").split(","));
        List<String> types = all(call, "house_type[]");
        String bedrooms = call.param("bed_rooms", "");
        long min = Long.parseLong(call.param("min_inr", "0").replaceAll("[^0-9]", "0"));
        long max = Long.parseLong(call.param("max_inr", "0").replaceAll("[^0-9]", "0"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject listing : objects(call.state.array("listings"))) {
            long price = inr(str(listing, "price"));
            int rooms = (int) inr(str(listing, "bedrooms"));
            boolean match = (intent.isEmpty() || intent.equalsIgnoreCase(str(listing, "intent").replace("sell", "sale")))
                    && (cityName.isEmpty() || ids != null || cityName.equalsIgnoreCase(str(listing, "city")))
                    && (ids == null || ids.contains(str(listing, "id")))
                    && (places.isEmpty() || places.contains("area_" + str(listing, "localityId")) || places.contains(str(listing, "localityId"))
                        || places.contains("apartment_" + str(listing, "projectId")))
                    && (types.isEmpty() || types.stream().anyMatch(t -> t.equalsIgnoreCase(str(listing, "type"))))
                    && (bedrooms.isEmpty() || java.util.Arrays.asList(bedrooms.split(",")).contains(String.valueOf(rooms))
                        || (rooms > 4 && bedrooms.contains("4+")))
                    && (min == 0 || price >= min) && (max == 0 || price <= max);
            if (match) {
                found.add(listing);
            }
        }
        String sort = call.param("srtby", "");
        if (sort.equals("lowtohigh") || sort.equals("hightolow")) {
            found.sort((a, b) -> Long.compare(inr(str(a, "price")), inr(str(b, "price"))) * (sort.equals("lowtohigh") ? 1 : -1));
        }
        return found;
    }

    /** The projects of the city (city name or city_id) in the asked localities or projects, within the budget. */
    private static List<JsonObject> searchProjects(Call call) {
        JsonObject city = city(call);
        List<String> places = all(call, "property_location_filter[]");
        long min = Long.parseLong(call.param("min_inr", "0").replaceAll("[^0-9]", "0"));
        long max = Long.parseLong(call.param("max_inr", "0").replaceAll("[^0-9]", "0"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject project : objects(call.state.array("projects"))) {
            boolean match = (places.isEmpty() ? city != null && str(city, "cityId").equals(str(project, "city_id"))
                    : places.contains("apartment_" + str(project, "id")) || places.contains("area_" + str(project, "area_id")))
                    && (min == 0 || inr(str(project, "max_price")) >= min) && (max == 0 || inr(str(project, "min_price")) <= max);
            if (match) {
                found.add(project);
            }
        }
        return found;
    }

    /** The asked page (page, page_size) of the results. */
    private static List<JsonObject> page(Call call, List<JsonObject> all) {
        int size = Math.max(1, Integer.parseInt(call.param("page_size", "20")));
        int from = (Math.max(1, Integer.parseInt(call.param("page", "1"))) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** A listing as a search result's child. */
    private static JsonObject nitroListing(State state, JsonObject listing) {
        double[] at = listingPoint(state, listing);
        JsonArray images = photos(listing);
        return obj("listing_id", str(listing, "id"), "title", str(listing, "title"), "price", str(listing, "price"),
                "builtup_sqft_area", (int) inr(str(listing, "area")), "numBedrooms", str(listing, "bedrooms"),
                "numBathrooms", (int) inr(str(listing, "bathrooms")), "lat", at == null ? 0 : at[0], "lng", at == null ? 0 : at[1],
                "listing_intent", str(listing, "intent"), "listing_area", str(listing, "locality"),
                "listing_area_id", inr(str(listing, "localityId")), "city", str(listing, "city"), "posted_by_type", str(listing, "postedBy"),
                "posted_by_name", str(listing, "contactName"), "description", str(listing, "description"), "furnishing", str(listing, "furnishing"),
                "project_name", str(listing, "projectName"), "images", obj("full_image_path", images, "medium_image_path", images));
    }

    /** A project as a project list item (nitro: the search's form; else the legacy list's). */
    private static JsonObject projectItem(State state, JsonObject project, boolean nitro) {
        long min = inr(str(project, "min_price"));
        long max = inr(str(project, "max_price"));
        return obj("name", str(project, "name"), "default_name", str(project, "name"), "property_id", str(project, "id"),
                "apt_id", nitro ? (Object) inr(str(project, "id")) : str(project, "id"), "city", str(project, "city"),
                "area", str(project, "area"), "address", str(project, "address"), "builder_name", str(project, "builder_name"),
                "builder_id", str(project, "builder_id"), "project_type", nitro ? project.get("types") : str(project, "type"),
                "project_min_price", nitro ? (Object) min : String.valueOf(min), "project_max_price", nitro ? (Object) max : String.valueOf(max),
                "project_size", str(project, "min_area") + " - " + str(project, "max_area") + " sq.ft", "project_bedrooms", str(project, "bhks"),
                "project_status", str(project, "status"), "lat", nitro ? (Object) num(project, "lat") : str(project, "lat"),
                "lng", nitro ? (Object) num(project, "lng") : str(project, "lng"), "apt_image", "", "has_image", nitro ? (Object) 0 : "0",
                "has_emodel", !str(project, "emodel_url").isEmpty(), "emodel_url", str(project, "emodel_url"), "is_bookmarked", false);
    }

    static JsonObject project(State state, String id) {
        for (JsonObject project : objects(state.array("projects"))) {
            if (id.equals(str(project, "id"))) {
                return project;
            }
        }
        return null;
    }

    /** A listing's point: its own, else near its locality's centre. */
    private static double[] listingPoint(State state, JsonObject listing) {
        String lat = str(listing, "lat");
        if (!lat.isEmpty()) {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(str(listing, "lng"))};
        }
        return near(state.object("localityGeo").getAsJsonObject(str(listing, "localityId").replace("area_", "")), str(listing, "id"));
    }

    private static double[] projectPoint(State state, JsonObject project) {
        return new double[]{num(project, "lat"), num(project, "lng")};
    }

    /** A point within about 800 m of a locality's centre, fixed per id. */
    private static double[] near(JsonObject geo, String id) {
        if (geo == null) {
            return null;
        }
        int h = Math.abs(id.hashCode());
        return new double[]{num(geo, "lat") + (h % 15 - 7) * 0.001, num(geo, "lng") + (h / 15 % 15 - 7) * 0.001};
    }

    /** Whether a point lies in the box [south, west, north, east] (no box: anywhere). */
    private static boolean inside(List<String> box, double[] at) {
        if (box.size() < 4) {
            return true;
        }
        int n = box.size();
        return at[0] >= Double.parseDouble(box.get(n - 4)) && at[1] >= Double.parseDouble(box.get(n - 3))
                && at[0] <= Double.parseDouble(box.get(n - 2)) && at[1] <= Double.parseDouble(box.get(n - 1));
    }

    /** An amount in rupees from "75 L", "1.2 Cr", "4+" or a plain number (0 when none). */
    static long inr(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("([0-9]+(?:\\.[0-9]+)?)\\s*(L|Lac|Lakh|Cr)?").matcher(text);
        if (!m.find()) {
            return 0;
        }
        double value = Double.parseDouble(m.group(1));
        String unit = m.group(2) == null ? "" : m.group(2);
        return Math.round(value * (unit.equals("Cr") ? 10000000 : unit.isEmpty() ? 1 : 100000));
    }

    // ---------------------------------------------------------------- device tokens

    static Reply checkGoogleNowToken(Call call) {
        return Reply.json(obj("status", call.state.object("googleNowTokens").has(call.param("device_id", "")) ? 1 : 0));
    }

    static Reply googleNowToken(Call call, boolean store) {
        JsonObject tokens = call.state.object("googleNowTokens");
        String device = call.param("device_id", "");
        if (store) {
            tokens.addProperty(device, call.param("token", ""));
        } else if (!call.param("token", "").equals(str(tokens, device))) {
            return Reply.json(obj("status", 0));
        } else {
            tokens.remove(device);
        }
        return Reply.json(obj("status", 1));
    }

    /** GCM push subscriptions (JSON {user, type, token}); unsubscribe drops the token's. */
    static Reply pushSubscription(Call call) {
        JsonObject body = call.json().isJsonObject() ? call.json().getAsJsonObject() : new JsonObject();
        JsonArray subscriptions = call.state.array("pushSubscriptions");
        for (JsonObject subscription : objects(subscriptions)) {
            if (str(subscription, "token").equals(str(body, "token"))) {
                subscriptions.remove(subscription);
            }
        }
        if (call.pathGroup(1).equals("subscribe")) {
            subscriptions.add(body);
        }
        return Reply.json(obj("status", 1));
    }

    // ---------------------------------------------------------------- the other areas' records

    /** The user of the request's session (auth_token header). */
    static JsonObject user(Call call) {
        String token = call.header("auth_token");
        String id = token == null ? "" : str(call.state.object("sessions"), token);
        for (JsonObject user : objects(call.state.array("users"))) {
            if (!id.isEmpty() && id.equals(str(user, "userId"))) {
                return user;
            }
        }
        return null;
    }

    /** Whose shortlist: the session user, else the email the request names. */
    private static String owner(Call call) {
        JsonObject user = user(call);
        return user != null ? str(user, "userId") : call.param("email", "");
    }

    private static String ownerEmail(Call call) {
        JsonObject user = user(call);
        return user != null ? str(user, "email") : call.param("email", "");
    }

    private static boolean verified(State state, String mobile) {
        if (state.array("verifiedMobiles").contains(new JsonPrimitive(mobile))) {
            return true;
        }
        for (JsonObject user : objects(state.array("users"))) {
            if (mobile.equals(str(user, "mobile")) && user.has("mobileVerified") && user.get("mobileVerified").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The city the request names: city_id (cityId) or city (name). */
    private static JsonObject city(Call call) {
        String id = call.param("city_id", "");
        return id.isEmpty() ? cityNamed(call.state, call.param("city", "")) : cityWithId(call.state, id);
    }

    static JsonObject cityWithId(State state, String id) {
        for (JsonObject city : objects(state.array("cities"))) {
            if (id.equals(str(city, "cityId"))) {
                return city;
            }
        }
        return null;
    }

    static JsonObject cityNamed(State state, String name) {
        for (JsonObject city : objects(state.array("cities"))) {
            if (name.trim().equalsIgnoreCase(str(city, "cityName"))) {
                return city;
            }
        }
        return null;
    }

    static List<JsonObject> localities(State state, String cityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject locality : objects(state.array("localities"))) {
            if (cityId.equals(str(locality, "cityId"))) {
                out.add(locality);
            }
        }
        return out;
    }

    private static JsonObject localityNamed(State state, String cityId, String name) {
        for (JsonObject locality : localities(state, cityId)) {
            if (name.equalsIgnoreCase(str(locality, "name"))) {
                return locality;
            }
        }
        return new JsonObject();
    }

    /** The city's projects (the search area's). */
    static List<JsonObject> projects(State state, JsonObject city) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject project : objects(state.array("projects"))) {
            if (str(city, "cityId").equals(str(project, "city_id"))) {
                out.add(project);
            }
        }
        return out;
    }

    static JsonObject listing(State state, String id) {
        for (JsonObject listing : objects(state.array("listings"))) {
            if (id.equals(str(listing, "id"))) {
                return listing;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** A JSON object from name/value pairs (values through Gson). */
    static JsonObject obj(Object... namesAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            Object v = namesAndValues[i + 1];
            o.add((String) namesAndValues[i], v instanceof JsonElement ? (JsonElement) v : Reply.GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray array(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            a.add(v instanceof JsonElement ? (JsonElement) v : Reply.GSON.toJsonTree(v));
        }
        return a;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static double num(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    private static String joined(JsonArray values) {
        StringBuilder s = new StringBuilder();
        for (JsonElement v : values) {
            s.append(s.length() > 0 ? "," : "").append(v.getAsString());
        }
        return s.toString();
    }

    /** Every value of a repeated parameter (name[]=a&name[]=b), from the query and the form body. */
    static List<String> all(Call call, String name) {
        List<String> values = new ArrayList<>();
        String form = call.form.isEmpty() ? "" : call.body;
        for (String pair : (call.rawQuery + "&" + form).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(decode(pair.substring(0, eq))) && !pair.substring(eq + 1).isEmpty()) {
                values.add(decode(pair.substring(eq + 1)));
            }
        }
        return values;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** "lat,lng" as a pair, or null. */
    private static double[] point(String latLng) {
        String[] parts = latLng.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The bounding box [south, west, north, east] of [[lat, lng]...]. */
    private static JsonArray bounds(JsonArray points) {
        double s = 90, w = 180, n = -90, e = -180;
        for (JsonElement p : points) {
            double lat = p.getAsJsonArray().get(0).getAsDouble();
            double lng = p.getAsJsonArray().get(1).getAsDouble();
            s = Math.min(s, lat);
            n = Math.max(n, lat);
            w = Math.min(w, lng);
            e = Math.max(e, lng);
        }
        return array(s, w, n, e);
    }

    /** The encoded polyline form of [[lat, lng]...] (5 decimals, zig-zag deltas in 5-bit groups). */
    static String encode(JsonArray points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (JsonElement p : points) {
            long lat = Math.round(p.getAsJsonArray().get(0).getAsDouble() * 1e5);
            long lng = Math.round(p.getAsJsonArray().get(1).getAsDouble() * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encode(long delta, StringBuilder out) {
        long v = delta < 0 ? ~(delta << 1) : delta << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}

/*
 * Stand-in server, search area: the property and project searches (filters, sort, paging and the
 * nearby widening), a listing's detail, images and similar listings, a project's detail, builder,
 * similar projects, listings and virtual number, a locality's average prices and rating, and the
 * saved browse activity; and the image host (the photos that listings, projects and posted ads name).
 *
 * Its seed.json keys, which other areas may read:
 *   "listings":        [{"id", "intent" (sale|rent), "cityId", "city", "localityId", "locality", "title", "type",
 *                      "bedrooms", "bathrooms", "balconies", "price" (rupees, monthly for rent), "area" (built-up
 *                      sq.ft), "carpetArea", "furnishing" (fully|semi|not), "postedBy" (Individual|Broker|Builder),
 *                      "contactName", "contactMobile", "companyName", "verified", "bachelorsAllowed", "amenities",
 *                      "propertyAge", "floor", "totalFloors", "facing", "postedOn" (ms), "lat", "lng", "projectId",
 *                      "projectName", "image", "images", "description"}]
 *   "projects":        [a project as the app's project detail names it ("id", "status", "name", "min_price",
 *                      "max_price", "builder_id", "lat", "lng", "city", "city_id", "area", "area_id",
 *                      "house_details", "gallery", "amenities" as an object ...), plus "min_area", "max_area",
 *                      "types" and "virtualNumber"]
 *   "builders":        {"<builder id>": the builder profile}
 *   "localityRatings": {"<locality id>": rating}
 * Own state: "browseActivity" (the saved searches). It reads the account area's "localities" and the
 * post area's "ads" (a posted ad opens in the same detail page).
 */
package com.lannevel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class SearchArea {

    static final String LISTINGS = "listings";
    static final String PROJECTS = "projects";

    private SearchArea() {
    }

    static void register(StubServer server) {
        server.route("POST", "mqdp/cf/v1/getAdsdataNewDetails", SearchArea::searchListings);
        server.route("POST", "mqdp/cf/v1/getCFProjectSnBData", SearchArea::searchProjects);
        server.route("GET", "mqdp/cf/v1/ad", SearchArea::listingDetail);
        server.route("POST", "mqdp/cf/v1/similarAds", SearchArea::similarAds);
        server.route("GET", "mqdp/cf/v1/imagesForListing", SearchArea::listingImages);
        server.route("GET", "mqdp/cf/v1/project", SearchArea::projectDetail);
        server.route("GET", "mqdp/cf/v1/projectBuilderInfo", SearchArea::builderInfo);
        server.route("GET", "mqdp/cf/v1/similarProjects", SearchArea::similarProjects);
        server.route("GET", "mqdp/cf/v1/listings", SearchArea::projectListings);
        server.route("GET", "mqdp/cf/v1/getVirtualNumber", call -> {
            JsonObject project = find(call.state, PROJECTS, "id", call.param("entityId", ""));
            JsonObject out = new JsonObject();
            out.addProperty("virtualNumber", project == null ? null : str(project, "virtualNumber"));
            return Reply.app("VirtualNumberApplicationResponse", out);
        });
        server.route("GET", "mqdp/cf/v1/getAvgSellAndRentPrice", SearchArea::averagePrices);
        server.route("GET", "mqdp/cf/v1/localityRating", SearchArea::localityRating);
        server.route("GET", "images/+(.+)", SearchArea::image);
        server.route("POST", "realestate/v1/saveBrowseActivity", call -> {
            call.state.array("browseActivity").add(call.json());
            return Reply.realestate("saved");
        });
    }

    /** An 8x8 solid blue-grey PNG: every stored photo looks like this. */
    private static final byte[] PHOTO = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOI7t2BFTEMLQkAi+BoAT/zgS0AAAAASUVORK5CYII=");

    /** GET images/<path>: a photo that a listing, project, posted ad or home-page project names, or one of the site's fixed
     *  pictures (cfassets/: the project page's sky view and live-in tour tiles); any other path is not found. */
    static Reply image(Call call) {
        String named = "\"" + call.pathGroup(1) + "\"";
        if (call.pathGroup(1).startsWith("cfassets/")) {
            return Reply.bytes("image/png", PHOTO);
        }
        for (String key : new String[] {LISTINGS, PROJECTS, "ads", "cities"}) {
            if (call.state.array(key).toString().contains(named)) {
                return Reply.bytes("image/png", PHOTO);
            }
        }
        return Reply.status(404, "");
    }

    // ---------------------------------------------------------------- searches

    /** The filter a search form sends, read once. */
    static final class Filter {
        final JsonObject q;
        final List<String> areaIds;

        Filter(Call call) {
            q = call.json().isJsonObject() ? call.json().getAsJsonObject() : new JsonObject();
            areaIds = strings(q, "cfAreaIds");
        }

        String get(String key) {
            return str(q, key);
        }

        boolean geo() {
            return "1".equals(get("geoDistanceEnabled"));
        }

        /** The chosen localities (or, with the nearby search on, anything within the distance of them). */
        boolean inPlace(State state, String cityName, String localityId, double lat, double lng) {
            if (!get("cityName").isEmpty() && !get("cityName").equalsIgnoreCase(cityName)) {
                return false;
            }
            if (areaIds.isEmpty() || areaIds.contains(localityId)) {
                return true;
            }
            if (!geo()) {
                return false;
            }
            double km = num(get("distance"), 0);
            for (String id : areaIds) {
                double[] centre = localityCentre(state, id);
                if (centre != null && distanceKm(centre[0], centre[1], lat, lng) <= km) {
                    return true;
                }
            }
            return false;
        }

        /** Inclusive range of two request fields; an empty bound is open. */
        boolean inRange(String minKey, String maxKey, double value) {
            return value >= num(get(minKey), Double.NEGATIVE_INFINITY) && value <= num(get(maxKey), Double.POSITIVE_INFINITY);
        }

        /** A set filter: empty (or "All Property") passes everything. */
        boolean inSet(String key, String value) {
            List<String> chosen = strings(q, key);
            chosen.remove("All Property");
            return chosen.isEmpty() || chosen.stream().anyMatch(c -> c.equalsIgnoreCase(value));
        }

        /** Bedrooms: "1".."4" exactly, "4+" four or more. */
        boolean bedrooms(String bedrooms) {
            List<String> chosen = strings(q, "bhk");
            if (chosen.isEmpty()) {
                return true;
            }
            int n = (int) num(bedrooms, 0);
            return chosen.contains(String.valueOf(n)) || (chosen.contains("4+") && n >= 4);
        }
    }

    /** POST getAdsdataNewDetails: the listings of the filter, sorted, one page (cfAdStyleCount[0]: size, from = page). */
    static Reply searchListings(Call call) {
        Filter f = new Filter(call);
        String intent = "rent".equalsIgnoreCase(f.get("adType")) ? "rent" : "sale";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : objects(call.state.array(LISTINGS))) {
            if (intent.equals(str(l, "intent"))
                    && f.inPlace(call.state, str(l, "city"), str(l, "localityId"), num(str(l, "lat"), 0), num(str(l, "lng"), 0))
                    && (strings(f.q, "projects").isEmpty() || strings(f.q, "projects").contains(str(l, "projectId")))
                    && f.inRange("minPrice", "maxPrice", num(str(l, "price"), 0))
                    && f.inRange("areaMin", "areaMax", num(str(l, "area"), 0))
                    && f.bedrooms(str(l, "bedrooms"))
                    && f.inSet("property_type", str(l, "type"))
                    && f.inSet("userType", str(l, "postedBy"))
                    && f.inSet("cfFurnished", str(l, "furnishing"))
                    && (f.get("bathroom").isEmpty() || num(str(l, "bathrooms"), 0) >= num(f.get("bathroom"), 0))
                    && (!"1".equals(f.get("cfVerified")) || bool(l, "verified"))
                    && (!"1".equals(f.get("bachelors_allowed")) || bool(l, "bachelorsAllowed"))
                    && (f.get("propertyAge").isEmpty() || f.get("propertyAge").equals(str(l, "propertyAge")))
                    && strings(l, "amenities").containsAll(strings(f.q, "amenities"))) {
                found.add(l);
            }
        }
        JsonObject sort = f.q.has("sort") && f.q.get("sort").isJsonObject() ? f.q.getAsJsonObject("sort") : new JsonObject();
        if (sort.has("sortable_price")) {
            sortBy(found, "price", "DESC".equalsIgnoreCase(str(sort, "sortable_price")));
        } else if (sort.has("modifiedTime")) {
            sortBy(found, "postedOn", "DESC".equalsIgnoreCase(str(sort, "modifiedTime")));
        }
        JsonObject style = f.q.has("cfAdStyleCount") && f.q.getAsJsonArray("cfAdStyleCount").size() > 0
                ? f.q.getAsJsonArray("cfAdStyleCount").get(0).getAsJsonObject() : new JsonObject();
        int size = (int) num(str(style, "size"), 30);
        int from = (int) num(str(style, "from"), 0) * size;
        JsonArray results = new JsonArray();
        for (JsonObject l : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            results.add(srpListing(l));
        }
        JsonObject out = new JsonObject();
        out.add("results", results);
        out.addProperty("total", found.size());
        return Reply.app("AdsdataNewApplicationResponse", out);
    }

    /** POST getCFProjectSnBData: the projects of the filter, sorted, from offset freeFrom, size of them. */
    static Reply searchProjects(Call call) {
        Filter f = new Filter(call);
        List<String> builders = strings(f.q, "cfBuilderIds");
        List<String> projects = strings(f.q, "cfProjectIds");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : objects(call.state.array(PROJECTS))) {
            if (f.inPlace(call.state, str(p, "city"), str(p, "area_id"), num(str(p, "lat"), 0), num(str(p, "lng"), 0))
                    && (builders.isEmpty() || builders.contains(str(p, "builder_id")))
                    && (projects.isEmpty() || projects.contains(str(p, "id")))
                    && num(str(p, "max_price"), 0) >= num(f.get("minPrice"), 0)
                    && num(str(p, "min_price"), 0) <= num(f.get("maxPrice"), Double.POSITIVE_INFINITY)
                    && num(str(p, "max_area"), 0) >= num(f.get("areaMin"), 0)
                    && num(str(p, "min_area"), 0) <= num(f.get("areaMax"), Double.POSITIVE_INFINITY)
                    && strings(p, "types").stream().anyMatch(t -> f.inSet("property_type", t))
                    && f.inSet("projectStatus", str(p, "status"))
                    && (strings(f.q, "bhk").isEmpty() || anyBedrooms(f, str(p, "bhks")))) {
                found.add(p);
            }
        }
        JsonObject sort = f.q.has("sort") && f.q.get("sort").isJsonObject() ? f.q.getAsJsonObject("sort") : new JsonObject();
        if (sort.has("sortable_price")) {
            sortBy(found, "min_price", "DESC".equalsIgnoreCase(str(sort, "sortable_price")));
        }
        int size = (int) num(f.get("size"), 10);
        int from = (int) num(f.get("freeFrom"), 0);
        JsonArray results = new JsonArray();
        for (JsonObject p : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            results.add(snbProject(p));
        }
        JsonObject out = new JsonObject();
        out.add("results", results);
        out.addProperty("total", found.size());
        out.addProperty("freeFrom", from);
        return Reply.app("ProjectSnBApplicationResponse", out);
    }

    private static boolean anyBedrooms(Filter f, String bhks) {
        for (String b : bhks.split(",")) {
            if (f.bedrooms(b.trim())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- a listing

    /** GET ad?listingId=: a listing (or a posted ad) in the detail page's form. */
    static Reply listingDetail(Call call) {
        String id = call.param("listingId", "");
        JsonObject l = find(call.state, LISTINGS, "id", id);
        JsonObject data = l != null ? detail(l) : postedAd(call.state, id);
        JsonObject ad = new JsonObject();
        ad.add("data", data);
        JsonObject out = new JsonObject();
        out.add("ad", ad);
        return Reply.app("GetAdApplicationResponse", out);
    }

    /** GET imagesForListing?id=: a listing's photos; a posted ad's are the post area's. */
    static Reply listingImages(Call call) throws Exception {
        JsonObject l = find(call.state, LISTINGS, "id", call.param("id", ""));
        if (l == null) {
            return PostArea.imagesForListing(call);
        }
        JsonArray images = new JsonArray();
        int sequence = 0;
        for (String path : strings(l, "images")) {
            JsonObject image = new JsonObject();
            image.addProperty("type", "image");
            image.addProperty("imageUrl", path);
            image.addProperty("caption", "listing photo");
            image.addProperty("isVerified", bool(l, "verified") ? "Yes" : "No");
            image.addProperty("sequenceNo", String.valueOf(sequence++));
            images.add(image);
        }
        JsonObject data = new JsonObject();
        data.add("cfImages", images);
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("message", "success");
        out.addProperty("statusCode", 200);
        return Reply.app("ImageApplicationResponse", out);
    }

    /** POST similarAds: up to numResults other listings of the seed's intent, same locality first, nearest price first. */
    static Reply similarAds(Call call) {
        JsonObject seed = find(call.state, LISTINGS, "id", call.param("cfSeedId", ""));
        List<JsonObject> found = new ArrayList<>();
        if (seed != null) {
            for (JsonObject l : objects(call.state.array(LISTINGS))) {
                if (l != seed && str(l, "intent").equals(str(seed, "intent")) && str(l, "cityId").equals(str(seed, "cityId"))) {
                    found.add(l);
                }
            }
            double price = num(str(seed, "price"), 0);
            found.sort(Comparator.comparing((JsonObject l) -> !str(l, "localityId").equals(str(seed, "localityId")))
                    .thenComparingDouble(l -> Math.abs(num(str(l, "price"), 0) - price)));
        }
        found = found.subList(0, Math.min(found.size(), (int) num(call.param("numResults"), 10)));
        JsonArray results = new JsonArray();
        found.forEach(l -> results.add(nitroListing(l)));
        JsonObject data = new JsonObject();
        data.add("results", results);
        data.addProperty("total_count", found.size());
        JsonObject out = new JsonObject();
        out.addProperty("status", seed == null ? "FAILURE" : "SUCCESS");
        out.add("data", data);
        return Reply.app("SimilarAdsApplicationResponse", out);
    }

    // ---------------------------------------------------------------- a project

    /** GET project?projectId=: the project in the detail page's form. */
    static Reply projectDetail(Call call) {
        JsonObject p = find(call.state, PROJECTS, "id", call.param("projectId", ""));
        JsonObject out = new JsonObject();
        out.addProperty("status", "SUCCESS");
        out.add("data", p == null ? null : projectData(p));
        return Reply.app("ProjectDetailsApplicationResponse", out);
    }

    static Reply builderInfo(Call call) {
        JsonObject p = find(call.state, PROJECTS, "id", call.param("projectId", ""));
        JsonElement builder = p == null ? null : call.state.object("builders").get(str(p, "builder_id"));
        JsonObject out = new JsonObject();
        out.addProperty("status", builder == null ? "FAILURE" : "SUCCESS");
        if (builder != null) {
            JsonObject data = builder.getAsJsonObject().deepCopy();
            data.addProperty("builder_id", str(p, "builder_id"));
            out.add("data", data);
        }
        return Reply.app("ProjectBuilderInfoApplicationResponse", out);
    }

    /** GET similarProjects?projectId=: the other projects of the city, same locality first. */
    static Reply similarProjects(Call call) {
        JsonObject p = find(call.state, PROJECTS, "id", call.param("projectId", ""));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject other : objects(call.state.array(PROJECTS))) {
            if (p != null && other != p && str(other, "city_id").equals(str(p, "city_id"))) {
                found.add(other);
            }
        }
        found.sort(Comparator.comparing((JsonObject o) -> !str(o, "area_id").equals(str(p, "area_id"))));
        JsonArray results = new JsonArray();
        found.forEach(o -> results.add(projectData(o)));
        JsonObject data = new JsonObject();
        data.add("results", results);
        data.addProperty("total_count", found.size());
        JsonObject out = new JsonObject();
        out.addProperty("status", p == null ? "FAILURE" : "SUCCESS");
        out.add("data", data);
        return Reply.app("SimilarProjectsApplicationResponse", out);
    }

    /** GET listings?project_id=&search_intent=sell|rent: the project's listings for sale or rent. */
    static Reply projectListings(Call call) {
        String intent = "rent".equalsIgnoreCase(call.param("search_intent", "")) ? "rent" : "sale";
        JsonArray results = new JsonArray();
        for (JsonObject l : objects(call.state.array(LISTINGS))) {
            if (intent.equals(str(l, "intent")) && str(l, "projectId").equals(call.param("project_id", ""))) {
                results.add(nitroListing(l));
            }
        }
        JsonObject data = new JsonObject();
        data.add("results", results);
        data.addProperty("total_count", results.size());
        JsonObject out = new JsonObject();
        out.addProperty("status", "SUCCESS");
        out.add("data", data);
        return Reply.app("ListingApplicationResponse", out);
    }

    // ---------------------------------------------------------------- a locality

    /** Average sale price and rent of the locality's listings, in the app's price words. */
    static Reply averagePrices(Call call) {
        String id = call.param("area_public_id", "");
        double sale = 0, rent = 0;
        int sales = 0, rents = 0;
        for (JsonObject l : objects(call.state.array(LISTINGS))) {
            if (id.equals(str(l, "localityId"))) {
                if ("rent".equals(str(l, "intent"))) {
                    rent += num(str(l, "price"), 0);
                    rents++;
                } else {
                    sale += num(str(l, "price"), 0);
                    sales++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("avg_selling_price", sales == 0 ? null : rupees(sale / sales));
        data.addProperty("avg_rent", rents == 0 ? null : rupees(rent / rents));
        JsonObject out = new JsonObject();
        out.add("avgSellAndRentPriceData", sales + rents == 0 ? null : data);
        return Reply.app("AvgSellAndRentPriceApplicationResponse", out);
    }

    static Reply localityRating(Call call) {
        String id = call.param("area_public_id", "");
        JsonObject locality = find(call.state, "localities", "id", id);
        JsonElement rating = call.state.object("localityRatings").get(id);
        JsonArray list = new JsonArray();
        if (locality != null && rating != null) {
            JsonObject item = new JsonObject();
            item.addProperty("name", str(locality, "name"));
            item.add("area_rating", rating);
            item.addProperty("areaImageUrl", "localities/" + id + ".jpg");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Reply.app("LocalityRatingApplicationResponse", out);
    }

    // ---------------------------------------------------------------- the app's forms of a listing and a project

    /** A listing as a result card (SrPNewListingSearchResponse.ListingData). */
    static JsonObject srpListing(JsonObject l) {
        JsonObject o = new JsonObject();
        o.addProperty("cfListingId", str(l, "id"));
        o.addProperty("ad_type", "rent".equals(str(l, "intent")) ? "rent" : "sell");
        o.addProperty("type", str(l, "type"));
        o.addProperty("property_type", str(l, "type"));
        o.addProperty("ad_title", str(l, "title"));
        o.addProperty("ad_description", str(l, "description"));
        o.addProperty("bhk", str(l, "bedrooms"));
        o.addProperty("bathroom", (int) num(str(l, "bathrooms"), 0));
        o.addProperty("price", (long) num(str(l, "price"), 0));
        o.addProperty("property_area", (long) num(str(l, "area"), 0));
        o.addProperty("area_carpet_sqft", (int) num(str(l, "carpetArea"), 0));
        o.addProperty("furnished", str(l, "furnishing"));
        o.addProperty("bachelors_allowed", bool(l, "bachelorsAllowed") ? 1 : 0);
        o.addProperty("cfAreaId", str(l, "localityId"));
        o.addProperty("cfAreaName", str(l, "locality"));
        o.addProperty("cfCityId", (int) num(str(l, "cityId"), 0));
        o.addProperty("cfCityName", str(l, "city"));
        o.addProperty("city", str(l, "city"));
        o.addProperty("user_type", str(l, "postedBy"));
        o.addProperty("user_name", str(l, "contactName"));
        o.addProperty("user_mobile", str(l, "contactMobile"));
        o.addProperty("expected_project_name", str(l, "projectName"));
        o.addProperty("created_date", (long) num(str(l, "postedOn"), 0));
        o.addProperty("available_from", (long) num(str(l, "postedOn"), 0));
        JsonArray images = new JsonArray();
        for (String path : strings(l, "images")) {
            JsonObject image = new JsonObject();
            image.addProperty("name", path.substring(path.lastIndexOf('/') + 1));
            image.addProperty("awsPath", path.substring(0, Math.max(0, path.lastIndexOf('/'))));
            images.add(image);
        }
        o.add("adImages", images);
        JsonObject location = new JsonObject();
        location.addProperty("lat", str(l, "lat"));
        location.addProperty("lon", str(l, "lng"));
        o.add("location", location);
        return o;
    }

    /** A listing in the legacy list form (parser.nitro.Listing), for similar listings and a project's listings. */
    static JsonObject nitroListing(JsonObject l) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(l, "id"));
        o.addProperty("type", str(l, "type"));
        o.addProperty("intent", "rent".equals(str(l, "intent")) ? "rent" : "sell");
        o.addProperty("title", str(l, "title"));
        o.addProperty("area_name", str(l, "locality"));
        o.addProperty("area_id", str(l, "localityId"));
        o.addProperty("city", str(l, "city"));
        o.addProperty("address", str(l, "locality") + ", " + str(l, "city"));
        o.addProperty("price", rupees(num(str(l, "price"), 0)));
        o.addProperty("verified", bool(l, "verified"));
        o.addProperty("lat", num(str(l, "lat"), 0));
        o.addProperty("lng", num(str(l, "lng"), 0));
        o.addProperty("bed_rooms", str(l, "bedrooms"));
        o.addProperty("sq_ft_area", (int) num(str(l, "area"), 0));
        o.addProperty("posted_by", str(l, "postedBy"));
        o.addProperty("project_name", str(l, "projectName"));
        o.addProperty("project_id", str(l, "projectId"));
        o.addProperty("image_src", str(l, "image"));
        o.addProperty("user_name", str(l, "contactName"));
        o.addProperty("user_mobile", str(l, "contactMobile"));
        o.addProperty("user_type", str(l, "postedBy"));
        return o;
    }

    /** A listing in the detail page's form (responses.PropertyDetailResponse.Data). */
    static JsonObject detail(JsonObject l) {
        JsonObject o = new JsonObject();
        o.addProperty("title", str(l, "title"));
        o.addProperty("name", str(l, "projectName"));
        o.addProperty("projectId", str(l, "projectId"));
        o.addProperty("type", str(l, "type"));
        o.addProperty("intent", str(l, "intent"));
        o.addProperty("expectedAmount", rupees(num(str(l, "price"), 0)));
        o.addProperty("isNegotiable", "0");
        o.addProperty("bedRooms", str(l, "bedrooms"));
        o.addProperty("bathRooms", str(l, "bathrooms"));
        o.addProperty("balconies", str(l, "balconies"));
        o.addProperty("areaBuiltup", str(l, "area"));
        o.addProperty("areaCarpet", str(l, "carpetArea"));
        o.addProperty("areaUnitType", "sq.ft");
        o.addProperty("furnishState", str(l, "furnishing"));
        o.addProperty("facing", str(l, "facing"));
        o.addProperty("onFloor", str(l, "floor"));
        o.addProperty("totalFloors", str(l, "totalFloors"));
        o.addProperty("contactName", str(l, "contactName"));
        o.addProperty("contactPersonType", str(l, "postedBy"));
        o.addProperty("propertyUserMobile", str(l, "contactMobile"));
        o.addProperty("bachelorsAllowed", bool(l, "bachelorsAllowed") ? "Yes" : "");
        o.addProperty("descriptionByUser", str(l, "description"));
        o.addProperty("address", str(l, "locality") + ", " + str(l, "city"));
        o.addProperty("areaId", str(l, "localityId"));
        o.addProperty("areaName", str(l, "locality"));
        o.addProperty("cfAreaPublicId", str(l, "localityId"));
        o.addProperty("lat", str(l, "lat"));
        o.addProperty("lng", str(l, "lng"));
        o.add("amenities", l.has("amenities") ? l.get("amenities") : new JsonArray());
        return o;
    }

    /** A posted ad (post area) in the detail page's form, or null. */
    private static JsonObject postedAd(State state, String id) {
        JsonObject ad = find(state, PostArea.ADS, "adId", id);
        if (ad == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", str(ad, "title"));
        o.addProperty("name", str(ad, "projectName"));
        o.addProperty("type", "Apartment");
        o.addProperty("intent", "rent".equals(str(ad, "intent")) ? "rent" : "sale");
        o.addProperty("expectedAmount", str(ad, "price"));
        o.addProperty("areaBuiltup", str(ad, "area"));
        o.addProperty("areaUnitType", "sq.ft");
        o.addProperty("descriptionByUser", str(ad, "description"));
        o.addProperty("address", str(ad, "streetAddress"));
        o.addProperty("areaName", str(ad, "locality"));
        o.addProperty("propertyUserMobile", str(ad, "mobile"));
        o.add("amenities", new JsonArray());
        return o;
    }

    /** A project in the project detail's form: the seed entry with amenities as the JSON text the app parses. */
    static JsonObject projectData(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("amenities", p.has("amenities") ? p.get("amenities").toString() : "{}");
        return o;
    }

    /** A project as a search result (SrpProjectListingSearchResponse.ResultData). */
    static JsonObject snbProject(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("cfId", str(p, "id"));
        o.addProperty("name", str(p, "name"));
        o.addProperty("cfProjectName", str(p, "name"));
        o.addProperty("type", str(p, "type"));
        o.addProperty("status", str(p, "status"));
        o.addProperty("latitude", str(p, "lat"));
        o.addProperty("longitude", str(p, "lng"));
        o.addProperty("minimumPrice", (int) num(str(p, "min_price"), 0));
        o.addProperty("maximumPrice", (int) num(str(p, "max_price"), 0));
        o.addProperty("minimumArea", (int) num(str(p, "min_area"), 0));
        o.addProperty("maximumArea", (int) num(str(p, "max_area"), 0));
        o.addProperty("areaUnit", "sq.ft");
        o.addProperty("builderName", str(p, "builder_name"));
        o.addProperty("cfBuilderId", str(p, "builder_id"));
        o.addProperty("area", str(p, "area"));
        o.addProperty("cfLocalityId", str(p, "area_id"));
        o.addProperty("cfLocalityName", str(p, "area"));
        o.addProperty("cfAreaPublicId", str(p, "area_id"));
        o.addProperty("cfCityId", (int) num(str(p, "city_id"), 0));
        o.addProperty("cfCityName", str(p, "city"));
        o.addProperty("cfAddress", str(p, "address"));
        o.addProperty("launch_date", str(p, "launch_date"));
        o.addProperty("completion_date", str(p, "possession_date"));
        o.addProperty("reraRegistration", p.has("rera_info") ? str(p.getAsJsonObject("rera_info"), "reraRegistration") : "");
        o.addProperty("cfImageUrl", "projects/" + str(p, "id") + "/1.jpg");
        // the card's unit summary: per type its price range and bedroom counts
        JsonArray info = new JsonArray();
        for (String type : strings(p, "types")) {
            JsonObject unit = new JsonObject();
            unit.addProperty("subType", type);
            unit.addProperty("minSalePrice", (int) num(str(p, "min_price"), 0));
            unit.addProperty("maxSalePrice", (int) num(str(p, "max_price"), 0));
            JsonArray details = new JsonArray();
            for (String bhk : str(p, "bhks").split(",")) {
                JsonObject detail = new JsonObject();
                detail.addProperty("type", type);
                detail.addProperty("subType", type);
                detail.addProperty("bhk", bhk.trim());
                detail.addProperty("areaUnit", "sq.ft");
                detail.addProperty("minArea", (int) num(str(p, "min_area"), 0));
                detail.addProperty("maxArea", (int) num(str(p, "max_area"), 0));
                details.add(detail);
            }
            unit.add("details", details);
            info.add(unit);
        }
        o.add("info", info);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    /** A locality's centre: the mean position of its listings and projects. */
    static double[] localityCentre(State state, String localityId) {
        double lat = 0, lng = 0;
        int n = 0;
        for (JsonObject l : objects(state.array(LISTINGS))) {
            if (localityId.equals(str(l, "localityId"))) {
                lat += num(str(l, "lat"), 0);
                lng += num(str(l, "lng"), 0);
                n++;
            }
        }
        for (JsonObject p : objects(state.array(PROJECTS))) {
            if (localityId.equals(str(p, "area_id"))) {
                lat += num(str(p, "lat"), 0);
                lng += num(str(p, "lng"), 0);
                n++;
            }
        }
        return n == 0 ? null : new double[]{lat / n, lng / n};
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Rupees as the app writes them: "75 L", "1.2 Cr", "28 K", else the number. */
    static String rupees(double r) {
        if (r >= 10000000) {
            return trim(r / 10000000) + " Cr";
        }
        if (r >= 100000) {
            return trim(r / 100000) + " L";
        }
        if (r >= 1000) {
            return trim(r / 1000) + " K";
        }
        return trim(r);
    }

    private static String trim(double v) {
        String s = String.format(Locale.US, "%.2f", v);
        return s.replaceAll("\\.?0+$", "");
    }

    private static void sortBy(List<JsonObject> list, String field, boolean descending) {
        Comparator<JsonObject> c = Comparator.comparingDouble(o -> num(str(o, field), 0));
        list.sort(descending ? c.reversed() : c);
    }

    static JsonObject find(State state, String key, String field, String value) {
        for (JsonObject o : objects(state.array(key))) {
            if (!value.isEmpty() && value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** A field as text ("" when absent or null). */
    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String field) {
        return "true".equalsIgnoreCase(str(o, field)) || "1".equals(str(o, field));
    }

    /** A field's strings: an array's items, or a single value; empty when absent. */
    static List<String> strings(JsonObject o, String field) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(item.getAsString());
            }
        } else if (e instanceof JsonPrimitive && !e.getAsString().isEmpty()) {
            out.add(e.getAsString());
        }
        return out;
    }

    static double num(String s, double fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

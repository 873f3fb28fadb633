/*
 * Stand-in server, post area: posting and editing a property ad (the list-your-property wizard's
 * basic-info calls, photo upload, post, edit, fetch, the additional-details form) and posting a
 * requirement. Ads and requirements get ids here.
 *
 * Its seed.json keys, which other areas may read:
 *   "ads":            [{"adId", "cfId", "userId", "status" (Active|Paused), "adStyle", "intent" (sell|rent),
 *                     "title", "projectName", "locality", "city", "cityId", "price", "area", "availableFrom",
 *                     "postedOn", "expiry", "imageUrl", "email", "mobile", "subcatid", "description",
 *                     "streetAddress", "attributes" (the app's "key:value;..." text), "images": [{"name",
 *                     "path", "fullImagePath", "tagName"}]}]
 *   "requirements":   [{"poolId", "name", "email", "mobile", "type" (sale|rent), "city", "areas", "areaIds",
 *                     "houseTypes", "bedrooms", "minBudget", "maxBudget", "source", "mobileVerified", "postedOn"}]
 *   "adStyleCost":    {"<city name>": {"sell": price, "rent": price}}, the premium price the form shows
 *   "categoryNodes":  {"<global category id>": node id}
 *   "imageTags":      {"apt": [tag...], "plot": [tag...]}
 *   "formDefinition": the additional-details form (sectionInfo, attributes); an attribute with "adType"
 *                     is shown for that ad type only
 * It reads the account area's "users", "sessions" and "localities", and the search area's "projects"; an
 * active ad is also kept in the search area's "listings" (under its listing id, cfId) so that searches find it.
 */
package com.lannevel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PostArea {

    static final String ADS = DashboardArea.ADS;
    static final String REQUIREMENTS = "requirements";
    /** Days an ad stays listed. */
    static final int AD_DAYS = 90;

    private PostArea() {
    }

    static void register(StubServer server) {
        server.route("GET", "realestate/v1/locality/getLocalitiesCf", PostArea::localities);
        server.route("GET", "realestate/v1/cf/getPriceOnCity", call ->
                Reply.realestate(DashboardArea.str(call.state.object("adStyleCost").getAsJsonObject(call.param("city", "")), call.param("intent", "sell"))));
        server.route("GET", "realestate/v1/nodes", PostArea::nodes);
        server.route("GET", "realestate/v1/search/projectSuggest", PostArea::projectSuggest);
        server.route("POST", "platform/v1/detectEmailMobileConflict", PostArea::detectConflict);
        server.route("GET", "realestate/v1/customer/isBroker", call -> {
            JsonObject user = user(call.state, "userId", call.param("userId", ""));
            return user == null ? Reply.realestateError(404, "No such user") : Reply.realestate(customerType(user));
        });
        server.route("POST", "realestate/v1/customer/createCustomer", PostArea::createCustomer);
        server.route("POST", "realestate/v1/cf/getImageTagname", call -> {
            JsonElement type = call.json().isJsonObject() ? call.json().getAsJsonObject().get("propType") : null;
            String key = type != null && type.isJsonArray() && type.getAsJsonArray().size() > 0 ? type.getAsJsonArray().get(0).getAsString() : "apt";
            JsonArray tags = new JsonArray();
            JsonElement names = call.state.object("imageTags").get(key);
            for (JsonElement name : names == null ? new JsonArray() : names.getAsJsonArray()) {
                JsonObject tag = new JsonObject();
                tag.add("tag", name);
                tags.add(tag);
            }
            return Reply.realestate(tags);
        });
        server.route("POST", "cf/ImageProcess.php", PostArea::images);
        server.route("POST", "realestate/v1/(postReAd|editReAd)", PostArea::postAd);
        server.route("POST", "realestate/v1/fetchAd", PostArea::fetchAd);
        server.route("GET", "mqdp/cf/v1/imagesForListing", PostArea::imagesForListing);
        server.route("GET", "mqdp/cf/v1/viewlisting", PostArea::formDefinition);
        server.route("POST", "api/postRequirement", PostArea::postRequirement);
        server.route("POST", "api/editRequirementMobile", PostArea::editRequirementMobile);
    }

    /** The localities of a city, from the account area's list. */
    static Reply localities(Call call) {
        String cityId = call.param("cityId", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : call.state.array("localities")) {
            JsonObject l = e.getAsJsonObject();
            if (cityId.equals(DashboardArea.str(l, "cityId"))) {
                JsonObject locality = new JsonObject();
                locality.add("id", l.get("id"));
                locality.add("name", l.get("name"));
                out.add(locality);
            }
        }
        return Reply.realestate(out);
    }

    /** The city's projects (the search area's "projects") whose names hold the query. */
    static Reply projectSuggest(Call call) {
        String query = call.param("query", "").trim().toLowerCase(Locale.ENGLISH);
        JsonArray out = new JsonArray();
        for (JsonElement e : call.state.array("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (call.param("cityId", "").equals(DashboardArea.str(p, "city_id"))
                    && DashboardArea.str(p, "name").toLowerCase(Locale.ENGLISH).contains(query)) {
                JsonObject project = new JsonObject();
                for (String[] key : new String[][]{{"id", "id"}, {"name", "name"}, {"cityId", "city_id"}, {"cityName", "city"},
                        {"area", "area"}, {"latitude", "lat"}, {"longitude", "lng"}, {"status", "status"}}) {
                    project.addProperty(key[0], DashboardArea.str(p, key[1]));
                }
                project.add("amenities", new JsonArray());
                out.add(project);
            }
        }
        return Reply.realestate(out);
    }

    /** The node of each asked global category id that exists: {"31": {"nodeId": 1031}}. */
    static Reply nodes(Call call) {
        JsonObject nodes = call.state.object("categoryNodes");
        JsonObject out = new JsonObject();
        for (String id : call.param("globalIds", "").split(",")) {
            if (nodes.has(id)) {
                JsonObject node = new JsonObject();
                node.add("nodeId", nodes.get(id));
                out.add(id, node);
            }
        }
        return Reply.realestate(out);
    }

    /**
     * Whether an account has the email and mobile: the same one (its user), none (nothing), or
     * conflicting ones (an error naming the conflict).
     */
    static Reply detectConflict(Call call) {
        JsonObject byEmail = user(call.state, "email", call.param("emailId", ""));
        JsonObject byMobile = user(call.state, "mobile", call.param("mobileNumber", ""));
        JsonObject out = new JsonObject();
        if (byEmail != null && byEmail == byMobile) {
            JsonObject user = new JsonObject();
            user.addProperty("id", DashboardArea.userId(byEmail));
            user.addProperty("firstEmail", DashboardArea.str(byEmail, "email"));
            user.addProperty("password", DashboardArea.str(byEmail, "password"));
            out.add("user", user);
        } else if (byEmail != null || byMobile != null) {
            String code = byEmail == null ? "MOBILE_NUMBER_CONFLICT" : byMobile == null ? "EMAIL_ID_CONFLICT" : "CONFLICT_EMAIL_MOBILE";
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", code);
            JsonArray errors = new JsonArray();
            errors.add(error);
            out.add("errors", errors);
            JsonObject root = new JsonObject();
            root.add("DetectEmailMobileConflictApplicationResponse", out);
            return Reply.status(409, root.toString());
        }
        return Reply.app("DetectEmailMobileConflictApplicationResponse", out);
    }

    /** An individual user becomes a Broker or a Builder. */
    static Reply createCustomer(Call call) {
        JsonObject user = user(call.state, "userId", call.param("babelUserId", ""));
        String type = call.param("customerType", "");
        if (user == null) {
            return Reply.realestateError(404, "No such user");
        }
        if (!type.equals("Broker") && !type.equals("Builder")) {
            return Reply.realestateError(400, "Unknown customer type " + type);
        }
        user.addProperty("userType", type);
        return Reply.realestate(customerType(user));
    }

    /** listingTemp: an uploaded photo, answered with its temporary path; listingGallery: the photos' tags and paths. */
    static Reply images(Call call) {
        JsonObject uploads = call.state.object("imageUploads");
        if ("listingTemp".equals(call.param("type"))) {
            Matcher name = Pattern.compile("filename=\"([^\"]+)\"").matcher(call.body);
            String path = "listing-images/" + call.state.nextId() + "_" + (name.find() ? name.group(1) : "photo.jpg");
            JsonObject image = new JsonObject();
            image.addProperty("name", path.substring(path.lastIndexOf('/') + 1));
            image.addProperty("path", path);
            image.addProperty("fullImagePath", path);
            uploads.add(image.get("name").getAsString(), image);
            return Reply.text(path);
        }
        Map<String, String> fields = form(call.body);
        for (Map.Entry<String, String> f : fields.entrySet()) {
            Matcher m = Pattern.compile("(\\d+)\\[path\\]").matcher(f.getKey());
            if (m.matches()) {
                String path = f.getValue();
                JsonElement image = uploads.get(path.substring(path.lastIndexOf('/') + 1));
                if (image != null) {
                    image.getAsJsonObject().addProperty("tagName", fields.getOrDefault(m.group(1) + "[tag_name]", "others"));
                }
            }
        }
        return Reply.text("success");
    }

    /** A new ad (postReAd) gets its ids; an edit (editReAd) changes the user's own ad. */
    static Reply postAd(Call call) {
        if (!call.json().isJsonObject()) {
            return Reply.realestateError(400, "No ad");
        }
        JsonObject body = call.json().getAsJsonObject();
        Map<String, String> attributes = attributes(DashboardArea.str(body, "attributes"));
        for (String required : new String[]{"Price", "Property_Type", "intent"}) {
            if (attributes.getOrDefault(required, "").isEmpty()) {
                return Reply.realestateError(400, required + " is missing");
            }
        }
        if (DashboardArea.str(body, "subcatid").isEmpty()) {
            return Reply.realestateError(400, "subcatid is missing");
        }
        JsonObject user = DashboardArea.sessionUser(call);
        if (user == null) {
            user = user(call.state, "email", DashboardArea.str(body, "email"));
        }
        JsonObject ad;
        boolean edit = "editReAd".equals(call.pathGroup(1));
        if (edit) {
            ad = ad(call.state, "adId", DashboardArea.str(body, "adId"));
            if (ad == null) {
                return postError(404, "Ad not found");
            }
            if (user == null || !DashboardArea.userId(user).equals(DashboardArea.ownerId(ad))) {
                return postError(403, "This ad belongs to another account");
            }
        } else {
            boolean paused = "4".equals(attributes.get("pauseMask"));
            ad = new JsonObject();
            ad.addProperty("adId", String.valueOf(call.state.nextId()));
            ad.addProperty("cfId", String.valueOf(call.state.nextId()));
            ad.addProperty("userId", user == null ? DashboardArea.str(body, "loggedInUserId") : DashboardArea.userId(user));
            ad.addProperty("status", paused ? "Paused" : "Active");
            ad.addProperty("adStyle", "BASE");
            ad.addProperty("postedOn", day(0));
            ad.addProperty("expiry", day(AD_DAYS));
            call.state.array(ADS).add(ad);
        }
        describe(call.state, ad, body, attributes);
        list(call.state, ad, attributes, user);
        JsonObject data = new JsonObject();
        data.addProperty("cfId", DashboardArea.str(ad, "cfId"));
        data.addProperty("qhId", DashboardArea.str(ad, "adId"));
        return Reply.realestate(data);
    }

    /** The ad's fields as the dashboard and the edit form read them. */
    private static void describe(State state, JsonObject ad, JsonObject body, Map<String, String> attributes) {
        ad.addProperty("intent", attributes.get("intent"));
        ad.addProperty("title", first(attributes.get("richTitle"), DashboardArea.str(body, "title"),
                attributes.getOrDefault("No_of_Rooms", "") + " " + attributes.get("Property_Type") + " in " + attributes.getOrDefault("cfAreaName", "")));
        ad.addProperty("projectName", attributes.getOrDefault("project_name", ""));
        ad.addProperty("locality", attributes.getOrDefault("cfAreaName", ""));
        ad.addProperty("city", attributes.getOrDefault("cityName", ""));
        ad.addProperty("cityId", DashboardArea.str(body, "cityId"));
        ad.addProperty("price", attributes.get("Price"));
        ad.addProperty("area", attributes.getOrDefault("Area_Sq_Feet", ""));
        ad.addProperty("availableFrom", attributes.getOrDefault("Available_From", ""));
        for (String key : new String[]{"email", "subcatid", "description", "streetAddress"}) {
            ad.addProperty(key, DashboardArea.str(body, key));
        }
        ad.addProperty("mobile", DashboardArea.str(body, "userMobile"));
        ad.addProperty("attributes", DashboardArea.str(body, "attributes"));
        JsonArray images = new JsonArray();
        for (String name : attributes.getOrDefault("imageName", "").split("\\|")) {
            JsonElement image = state.object("imageUploads").get(name.trim());
            if (image != null) {
                images.add(image.deepCopy());
            }
        }
        if (images.size() > 0 || !ad.has("images")) {
            ad.add("images", images);
        }
        ad.addProperty("imageUrl", ad.getAsJsonArray("images").size() > 0
                ? DashboardArea.str(ad.getAsJsonArray("images").get(0).getAsJsonObject(), "fullImagePath") : "");
    }

    /** An active ad is searchable: its entry in the search area's "listings" (under its listing id, cfId), kept as the ad changes. */
    static void list(State state, JsonObject ad, Map<String, String> attributes, JsonObject user) {
        JsonArray listings = unlist(state, ad);
        if (!"Active".equals(DashboardArea.str(ad, "status"))) {
            return;
        }
        JsonObject l = new JsonObject();
        l.addProperty("id", DashboardArea.str(ad, "cfId"));
        l.addProperty("intent", "rent".equals(DashboardArea.str(ad, "intent")) ? "rent" : "sale");
        for (String[] key : new String[][]{{"cityId", "cityId"}, {"city", "city"}, {"locality", "locality"}, {"title", "title"},
                {"projectName", "projectName"}, {"image", "imageUrl"}, {"description", "description"}, {"contactMobile", "mobile"}}) {
            l.addProperty(key[0], DashboardArea.str(ad, key[1]));
        }
        l.addProperty("localityId", attributes.getOrDefault("cfAreaId", ""));
        l.addProperty("type", attributes.getOrDefault("Property_Type", ""));
        l.addProperty("bedrooms", attributes.getOrDefault("No_of_Rooms", "").replaceAll("[^0-9.]", ""));
        l.addProperty("bathrooms", attributes.getOrDefault("Bathrooms", ""));
        l.addProperty("balconies", attributes.getOrDefault("No_of_Balcony", ""));
        l.addProperty("price", number(attributes.get("Price")));
        l.addProperty("area", number(attributes.get("Area_Sq_Feet")));
        l.addProperty("carpetArea", number(attributes.get("areaCarpetSqFt")));
        l.addProperty("postedBy", first(attributes.get("You_are"), "Individual"));
        l.addProperty("contactName", first(attributes.get("userName"), user == null ? "" : DashboardArea.str(user, "name")));
        l.addProperty("postedOn", System.currentTimeMillis());
        l.addProperty("lat", number(attributes.get("Map_Latitude")));
        l.addProperty("lng", number(attributes.get("Map_Longitude")));
        JsonArray images = new JsonArray();
        if (ad.has("images")) {
            ad.getAsJsonArray("images").forEach(image -> images.add(image.getAsJsonObject().get("fullImagePath")));
        }
        l.add("images", images);
        l.add("amenities", new JsonArray());
        listings.add(l);
    }

    /** A paused or deleted ad leaves the search area's "listings"; returns them. */
    static JsonArray unlist(State state, JsonObject ad) {
        JsonArray listings = state.array("listings");
        for (int i = listings.size() - 1; i >= 0; i--) {
            if (DashboardArea.str(ad, "cfId").equals(DashboardArea.str(listings.get(i).getAsJsonObject(), "id"))) {
                listings.remove(i);
            }
        }
        return listings;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** An ad as the edit wizard loads it: its fields and the "key:value;..." attributes it was posted with that hold a value. */
    static Reply fetchAd(Call call) {
        JsonObject ad = ad(call.state, "cfId", call.param("listingId", ""));
        if (ad == null) {
            return Reply.realestateError(404, "Ad not found");
        }
        Map<String, String> attributes = attributes(DashboardArea.str(ad, "attributes"));
        StringBuilder attributeData = new StringBuilder();
        attributes.forEach((key, value) -> attributeData.append(value.isEmpty() ? "" : key + ":" + value + ";"));
        JsonObject data = new JsonObject();
        data.addProperty("attributeData", attributeData.toString());
        data.addProperty("cfListingId", DashboardArea.str(ad, "cfId"));
        data.addProperty("horizontal_id", DashboardArea.str(ad, "adId"));
        data.addProperty("ad_title", DashboardArea.str(ad, "title"));
        data.addProperty("ad_description", DashboardArea.str(ad, "description"));
        data.addProperty("city", DashboardArea.str(ad, "city"));
        data.addProperty("city_id", DashboardArea.str(ad, "cityId"));
        data.addProperty("cfAreaId", attributes.getOrDefault("cfAreaId", ""));
        data.addProperty("cfAreaName", DashboardArea.str(ad, "locality"));
        data.addProperty("latitude", attributes.getOrDefault("Map_Latitude", ""));
        data.addProperty("longitude", attributes.getOrDefault("Map_Longitude", ""));
        data.addProperty("project_name", DashboardArea.str(ad, "projectName"));
        data.addProperty("property_type", attributes.getOrDefault("Property_Type", ""));
        data.addProperty("street_address", DashboardArea.str(ad, "streetAddress"));
        data.addProperty("user_email", DashboardArea.str(ad, "email"));
        data.addProperty("user_mobile", DashboardArea.str(ad, "mobile"));
        data.addProperty("user_name", attributes.getOrDefault("userName", ""));
        data.addProperty("user_type", attributes.getOrDefault("You_are", ""));
        data.addProperty("bhk", attributes.getOrDefault("No_of_Rooms", ""));
        data.addProperty("available_from", DashboardArea.str(ad, "availableFrom"));
        JsonArray adImages = new JsonArray();
        for (JsonElement e : ad.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.add("name", e.getAsJsonObject().get("name"));
            image.add("awsPath", e.getAsJsonObject().get("path"));
            adImages.add(image);
        }
        data.add("adImages", adImages);
        return Reply.realestate(data);
    }

    /** The photos of an ad, by its ad id. */
    static Reply imagesForListing(Call call) {
        JsonObject ad = ad(call.state, "adId", call.param("id", ""));
        JsonArray images = new JsonArray();
        int sequence = 0;
        for (JsonElement e : ad == null ? new JsonArray() : ad.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("caption", DashboardArea.str(e.getAsJsonObject(), "tagName").isEmpty() ? "others"
                    : DashboardArea.str(e.getAsJsonObject(), "tagName"));
            image.add("imageUrl", e.getAsJsonObject().get("fullImagePath"));
            image.addProperty("sequenceNo", String.valueOf(sequence++));
            image.addProperty("type", "image");
            images.add(image);
        }
        JsonObject data = new JsonObject();
        data.add("cfImages", images);
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("message", ad == null ? "Ad not found" : "success");
        out.addProperty("statusCode", ad == null ? 404 : 200);
        return Reply.app("ImageApplicationResponse", out);
    }

    /** The additional-details form for an ad type, with the values the ad already has chosen. */
    static Reply formDefinition(Call call) {
        JsonObject definition = call.state.object("formDefinition").deepCopy();
        JsonObject ad = ad(call.state, "adId", call.param("listingId", ""));
        if (ad == null) {
            return Reply.realestateError(404, "Ad not found");
        }
        Map<String, String> chosen = attributes(DashboardArea.str(ad, "attributes"));
        String adType = call.param("adType", "sale");
        JsonArray attributes = new JsonArray();
        for (JsonElement e : definition.has("attributes") ? definition.getAsJsonArray("attributes") : new JsonArray()) {
            JsonObject attribute = e.getAsJsonObject();
            if (attribute.has("adType") && !adType.equalsIgnoreCase(DashboardArea.str(attribute, "adType"))) {
                continue;
            }
            String value = chosen.get(DashboardArea.str(attribute, "identifier"));
            if (value != null && attribute.has("values")) {
                for (JsonElement v : attribute.getAsJsonArray("values")) {
                    v.getAsJsonObject().addProperty("selected", value.contains(DashboardArea.str(v.getAsJsonObject(), "serverValue")));
                }
            } else if (value != null) {
                attribute.addProperty("value", value);
            }
            attributes.add(attribute);
        }
        definition.add("attributes", attributes);
        JsonObject out = new JsonObject();
        out.add("data", definition);
        return Reply.app("ViewListingApplicationResponse", out);
    }

    /**
     * A requirement (or its edit, with pool_id): its pool id, and whether the mobile still has to
     * be verified (it does unless the account with that mobile has verified it).
     */
    static Reply postRequirement(Call call) {
        Map<String, List<String>> form = formLists(call.body);
        JsonObject error = new JsonObject();
        JsonArray errors = new JsonArray();
        if (one(form, "mobile").isEmpty() || !one(form, "mobile").matches("[0-9]{8,12}")) {
            errors.add("Mobile Number is invalid");
        }
        if (!form.containsKey("areas[]")) {
            errors.add("Select at least one locality");
        }
        if (errors.size() > 0) {
            error.add("error", errors);
            return Reply.json(error);
        }
        JsonObject requirement = requirement(call.state, one(form, "pool_id"));
        if (requirement == null) {
            requirement = new JsonObject();
            requirement.addProperty("poolId", String.valueOf(call.state.nextId()));
            requirement.addProperty("postedOn", day(0));
            call.state.array(REQUIREMENTS).add(requirement);
        }
        for (String key : new String[]{"name", "email", "mobile", "type", "city", "source"}) {
            requirement.addProperty(key, one(form, key));
        }
        requirement.addProperty("minBudget", Long.parseLong(one(form, "min_inr", "0")));
        requirement.addProperty("maxBudget", Long.parseLong(one(form, "max_inr", "0")));
        requirement.add("areas", Reply.GSON.toJsonTree(form.getOrDefault("areas[]", new ArrayList<>())));
        requirement.add("areaIds", Reply.GSON.toJsonTree(form.getOrDefault("area_ids[]", new ArrayList<>())));
        requirement.add("houseTypes", Reply.GSON.toJsonTree(form.getOrDefault("house_type[]", new ArrayList<>())));
        requirement.add("bedrooms", Reply.GSON.toJsonTree(form.getOrDefault("num_bedrooms[]", new ArrayList<>())));
        JsonObject owner = user(call.state, "mobile", one(form, "mobile"));
        boolean verified = owner != null && owner.has("mobileVerified") && owner.get("mobileVerified").getAsBoolean();
        requirement.addProperty("mobileVerified", verified);
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        JsonArray poolIds = new JsonArray();
        poolIds.add(DashboardArea.str(requirement, "poolId"));
        out.add("pool_id", poolIds);
        out.addProperty("is_verification_due", !verified);
        return Reply.json(out);
    }

    /** The verified (or changed) mobile of a posted requirement. */
    static Reply editRequirementMobile(Call call) {
        Map<String, List<String>> form = formLists(call.body);
        JsonObject requirement = requirement(call.state, one(form, "pool_id"));
        JsonObject out = new JsonObject();
        if (requirement == null) {
            out.addProperty("error", "Requirement not found");
            return Reply.json(out);
        }
        requirement.addProperty("mobileVerified", Boolean.parseBoolean(one(form, "is_mobile_verified")));
        requirement.addProperty("mobile", one(form, "mobile"));
        out.addProperty("status", 1);
        return Reply.json(out);
    }

    // ---- helpers

    /** An ad error as the wizard reads it: data.errorCode and data.message. */
    private static Reply postError(int code, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("errorCode", String.valueOf(code));
        data.addProperty("message", message);
        JsonObject root = new JsonObject();
        root.addProperty("statusCode", code);
        root.addProperty("message", message);
        root.add("data", data);
        return Reply.json(root);
    }

    /** The app's "key:value;key:value" attributes text as a map (a value may hold ':'). */
    static Map<String, String> attributes(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String entry : text.split(";")) {
            int colon = entry.indexOf(':');
            if (colon > 0) {
                out.put(entry.substring(0, colon).trim(), entry.substring(colon + 1).trim());
            }
        }
        return out;
    }

    /** Form fields, a repeated ("name[]") field as a list. */
    private static Map<String, List<String>> formLists(String body) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    out.computeIfAbsent(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), k -> new ArrayList<>())
                            .add(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception ignored) {
                }
            }
        }
        return out;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        formLists(body).forEach((k, v) -> out.put(k, v.get(0)));
        return out;
    }

    private static String one(Map<String, List<String>> form, String key) {
        return one(form, key, "");
    }

    private static String one(Map<String, List<String>> form, String key, String fallback) {
        List<String> v = form.get(key);
        return v == null || v.get(0).isEmpty() ? fallback : v.get(0);
    }

    private static String first(String... values) {
        for (String v : values) {
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return "";
    }

    private static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /** Individual, Broker or Builder (an Agent account is a Broker). */
    static String customerType(JsonObject user) {
        String type = DashboardArea.userType(user);
        return type.equalsIgnoreCase("Agent") ? "Broker" : type.isEmpty() ? "Individual" : type;
    }

    static JsonObject user(State state, String field, String value) {
        for (JsonElement e : state.array("users")) {
            if (!value.isEmpty() && value.equalsIgnoreCase(DashboardArea.str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject ad(State state, String field, String value) {
        for (JsonElement e : state.array(ADS)) {
            if (!value.isEmpty() && value.equals(DashboardArea.str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject requirement(State state, String poolId) {
        for (JsonElement e : state.array(REQUIREMENTS)) {
            if (!poolId.isEmpty() && poolId.equals(DashboardArea.str(e.getAsJsonObject(), "poolId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}

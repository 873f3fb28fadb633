/*
 * Turns a search deep link into a filled-in SearchData. splitQuery decodes a URL's query into an
 * ordered map from each key to all of its values. getInitilize_deeplinking then passes that map
 * through a series of fill methods, and each one reads one or a few parameter keys and writes
 * matching fields or flag arrays on the shared SearchData. Most list readers first run their
 * values through fillValues, which drops nulls and splits comma-joined values, so "a,b" and
 * separate "a" and "b" entries give the same result. The fill order matters because the
 * property-type and sort readers branch on isProperty and isBuy, which the entity and intent
 * readers set first.
 */
package com.lannevel.deeplinking;

import com.lannevel.components.SearchItem;
import com.lannevel.components.nitro.SortPropertyOption;
import com.lannevel.logging.Logger;
import com.lannevel.search.SearchData;
import com.lannevel.search.SearchFormFragment;
import com.lannevel.search.searchform.SearchConstants;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SearchDataModelBuilder {

    /**
     * Fills searchData in place. The entity and intent steps must stay ahead of fillPropertyTypes
     * and fillSortInfo, since those pick their enum tables from isProperty and isBuy; run later,
     * they would decode against whatever values searchData held before. The flag arrays are
     * cleared by their own fillers, but selectedLocationList and selectedBuilderList are only
     * appended to, so running this twice on one SearchData repeats their entries.
     */
    public static void getInitilize_deeplinking(Map<String,List<String>> hashMap, SearchData searchData) {
        fillCityValue(hashMap, searchData);
        fillSearchEntity(hashMap, searchData);
        fillSearchIntent(hashMap, searchData);
        fillPropertyLocationFilter(hashMap, searchData);

        fillBhkInfo(hashMap, searchData);
        fillPropertyTypes(hashMap, searchData);
        fillPostedByType(hashMap, searchData);
        fillPropertyStatus(hashMap, searchData);
        fillBuilderInfo(hashMap, searchData);

        // Budget and area limits share fillBudget, so a missing key gives 0. For example,
        // min_inr=abc gives 0, while min_inr=abc&min_inr=5000 gives 5000.
        searchData.budgetLowerLimit =  fillBudget(hashMap.get("min_inr"));
        searchData.budgetUpperLimit =   fillBudget(hashMap.get("max_inr"));

        searchData.areaLowerLimit = fillBudget(hashMap.get("builtup_area_min"));
        searchData.areaUpperLimit = fillBudget(hashMap.get("builtup_area_max"));

        fillAmenitiesInfo(hashMap, searchData);
        fillSortInfo(hashMap, searchData);

        fillVirtualTourInfo(hashMap, searchData);
        fillSkyViewInfo(hashMap, searchData);
    }

    /**
     * When the string contains "city=", returns the trimmed text between its first and second '=';
     * for example, "city= Pune " gives "Pune". Otherwise returns an empty string.
     */
    public static String getInitilize_deeplinking_url(String enterdString, SearchData searchData) {
        if (enterdString.contains("city=")){
            // The -1 limit keeps a trailing empty piece, so "city=" yields an empty string at
            // index 1 instead of a one-element array.
            String searched_str = enterdString.split("=", -1)[1];
            if (searched_str != null) {
                return searched_str.trim();
            }
        }
        return "";
    }

    /**
     * Returns the first entry that parses as a double. Unparseable entries are printed and
     * skipped, a null entry ends the scan, and a null list or no match yields 0.
     */
    private static double fillBudget(List<String> budget) {
        if (budget != null) {
            for (String valStr : budget) {
                if (valStr == null) {
                    break;
                }
                try {
                    return Double.parseDouble(valStr);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Pairs each location filter type with the prop_name at the same position, after both lists
     * are comma-split, and appends one SearchItem per type. For property_location_filter=a,b and
     * prop_name=X, the items are (a, X) and (b, empty name), because a shorter name list leaves
     * the rest with an empty name.
     */
    private static void fillPropertyLocationFilter(Map<String, List<String>> hashMap, SearchData searchData) {
        // The bracketed array-style key wins; the plain key is read only when the bracketed one is
        // absent.
        List<String> propertyLocationFilterList = hashMap.get("property_location_filter[]");
        if (propertyLocationFilterList == null) {
            propertyLocationFilterList = hashMap.get("property_location_filter");
        }
        propertyLocationFilterList = fillValues(propertyLocationFilterList);

        List<String> nameList = hashMap.get("prop_name[]");
        if (nameList == null) {
            nameList = hashMap.get("prop_name");
        }
        nameList = fillValues(nameList);

        if (propertyLocationFilterList != null) {
            for (int i = 0; i<propertyLocationFilterList.size(); i++) {
                String type = propertyLocationFilterList.get(i);
                if (type != null) {
                    String name = "";
                    if (nameList != null && nameList.size() > i) {
                        name = nameList.get(i);
                    }
                    searchData.selectedLocationList.add(new SearchItem(type, name, ""));
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Appends one SearchItem per builder id, with empty second and third fields, after any entries
     * already in selectedBuilderList.
     */
    private static void fillBuilderInfo(Map<String, List<String>> hashMap, SearchData searchData) {
        List<String> builderList = hashMap.get("builder[]");
        builderList = builderList == null ? hashMap.get("builder") : builderList;

        builderList = fillValues(builderList);
        if (builderList != null) {
            for(String id: builderList) {
                if (id == null) {
                    break;
                }
                searchData.selectedBuilderList.add(new SearchItem(id,"",""));
            }
        }
    }

    /**
     * Clears the three status flags, then sets the flag at the ProjectStatus ordinal of each
     * recognised completion value; values that getEnumByString cannot match are ignored.
     */
    private static void fillPropertyStatus(Map<String, List<String>> hashMap, SearchData searchData) {
        for (int i = 0; i < 3; i++)
            searchData.bSelectedPropertyStatus[i] = false;
        List<String> propertyStatusList = hashMap.get("completion[]");

        propertyStatusList = propertyStatusList == null ? hashMap.get("completion") : propertyStatusList;

        propertyStatusList = fillValues(propertyStatusList);
        if (propertyStatusList != null) {
            for(String type: propertyStatusList) {
                if (type == null) {
                    break;
                }
                SearchFormFragment.ProjectStatus projectStatus = SearchFormFragment.ProjectStatus.getEnumByString(type);
                if (projectStatus != null) {
                    searchData.bSelectedPropertyStatus[projectStatus.ordinal()] = true;
                }
            }
        }
    }

    /**
     * Works like the status reader, but reads only the plain posted_by key and skips ordinals of 3
     * or more so they cannot index past the three flags.
     */
    private static void fillPostedByType(Map<String, List<String>> hashMap, SearchData searchData) {
        for (int i = 0 ; i < 3; i++) {
            searchData.bSelectedPostedByType[i] = false;
        }

        List<String> postedByType = fillValues(hashMap.get("posted_by"));
        if (postedByType!=null) {
            for (String type: postedByType) {
                if (type == null)  {
                    break;
                }

                SearchConstants.PostedBy postedBy = SearchConstants.PostedBy.getEnumByString(type);
                if (postedBy != null && postedBy.ordinal() < 3) {
                    searchData.bSelectedPostedByType[postedBy.ordinal()] = true;
                }
            }
        }
    }

    /**
     * Clears five type flags and marks each house_type value by the ordinal from one of three
     * tables: buy or rent for properties, chosen by isBuy, and the project table otherwise. A
     * value whose ordinal is 0 sets no flag.
     */
    private static void fillPropertyTypes(Map<String, List<String>> hashMap, SearchData searchData) {
        for (int i=0; i<5; i++) {
            searchData.bSelectedPropertyType[i] = false;
        }

        List<String> propertyList = hashMap.get("house_type[]");
        propertyList = propertyList == null ? hashMap.get("house_type") : propertyList;

        propertyList = fillValues(propertyList);
        if (propertyList != null) {
            for(String type: propertyList) {
                if (type == null) {
                    break;
                }
                int pTypeIndex = 0;
                if (searchData.isProperty) {
                    if (searchData.isBuy) {
                        SearchConstants.PropertyTypeForBuy pType = SearchConstants.PropertyTypeForBuy.getEnumByString(type);
                        pTypeIndex  = pType.ordinal();
                    } else {
                        SearchConstants.PropertyTypeForRent pType = SearchConstants.PropertyTypeForRent.getEnumByString(type);
                        pTypeIndex = pType.ordinal();
                    }
                } else {
                    SearchConstants.PropertyTypeForProject pType = SearchConstants.PropertyTypeForProject.getEnumByString(type);
                    pTypeIndex = pType.ordinal();
                }
                if (pTypeIndex>0) {
                    searchData.bSelectedPropertyType[pTypeIndex] = true;
                }
            }
        }
    }

    /**
     * Clears the five bedroom flags and maps each bedroom value to a slot by its first character.
     */
    private static void fillBhkInfo(Map<String, List<String>> hashMap, SearchData searchData) {
        for (int i = 0; i< 5; i++) {
            searchData.bSelectedBhkType[i] = false;
        }

        List<String> bhkList = hashMap.get("bed_rooms");

        // Keys are tried in the order bed_rooms, bed_rooms[], num_bedroom[], num_bedroom. Here a
        // key with an empty list counts as missing, whereas the other readers fall back only when
        // the key is absent.
        bhkList = bhkList == null || bhkList.size() == 0 ? hashMap.get("bed_rooms[]") : bhkList;
        bhkList = bhkList == null || bhkList.size() == 0 ? hashMap.get("num_bedroom[]") : bhkList;
        bhkList = bhkList == null  || bhkList.size() == 0? hashMap.get("num_bedroom") : bhkList;

        bhkList = fillValues(bhkList);
        if (bhkList != null && bhkList.size() > 0) {
            for (String type : bhkList) {
                // An empty entry, such as the middle of "1,,2" after splitting, stops the loop, so
                // later values are not read.
                if (type == null || type.length() == 0) {
                    break;
                }
                // The first character's digit value becomes the index, and "4plus" or "4+" is
                // forced to 5. A first character below '0' gives a negative index and is skipped.
                int index = type.charAt(0) - '0';
                if (type.equalsIgnoreCase("4plus") || type.equalsIgnoreCase("4+")) {
                    index = 5;
                }
                if (index < 0) {
                    continue;
                }
                Logger.i("bhk",String.valueOf(index));
                // Index 0 and index 1 both land in slot 0, 2 to 4 land in slots 1 to 3, and 5 or
                // more land in slot 4. For example, "3" sets slot 2 and "4+" sets slot 4; a letter
                // gives an index above 5 and also lands in slot 4.
                if (index == 0) {
                    searchData.bSelectedBhkType[index] = true;
                } else if (index < 5) {
                    searchData.bSelectedBhkType[index - 1] = true;
                } else {
                    searchData.bSelectedBhkType[4] = true;
                }
            }
        }
    }

    /**
     * Acts only when search_intent is present and reads only its first value. Exactly "rent"
     * (case-sensitive) selects rent; any other value, a null or an empty list selects buy. The
     * choice is also stored in CfSnapSettings, as 1 for rent and 0 for buy.
     */
    private static void fillSearchIntent(Map<String, List<String>> hashMap, SearchData searchData) {
        List<String> searchIntentList = hashMap.get("search_intent");
        if (searchIntentList != null) {
            Iterator<String> iterator = searchIntentList.iterator();
            String intentStr = iterator.hasNext() ? iterator.next() : "";
            if (intentStr == null) {
                intentStr = "";
            }

            if (intentStr.equals("rent")) {
                searchData.isBuy = false;
                CfSnapSettings.getInstance().set(CfSettingItemNames.settings_search_rent_selected, 1);
            } else {
                CfSnapSettings.getInstance().set(CfSettingItemNames.settings_search_rent_selected, 0);
                searchData.isBuy = true;
            }
        }
    }

    /**
     * Any value equal to "project", ignoring case, switches the search to projects. Nothing here
     * sets isProperty back to true, so otherwise its earlier value stands.
     */
    private static void fillSearchEntity(Map<String, List<String>> hashMap, SearchData searchData) {
        List<String> searchEntityList = hashMap.get("search_entity");
        if (searchEntityList != null) {
            for (String searchEntity : searchEntityList) {
                if ("project".equalsIgnoreCase(searchEntity)) {
                    searchData.isProperty = false;
                }
            }
        }
    }

    /**
     * Keeps the last city value before the first null, so city=A&city=B selects B. splitQuery
     * stores null for a key with no value, and that null ends the scan.
     */
    private static void fillCityValue(Map<String, List<String>> hashMap, SearchData searchData) {
        List<String> cityList = hashMap.get("city");
        if (cityList != null) {
            for (String cName: cityList) {
                if (cName == null) {
                    break;
                }
                searchData.mSelectedCity = cName;
            }
        }
    }


    /**
     * Resets the amenity name string and up to 22 flags, then marks each recognised amenity at its
     * getIndex slot.
     */
    private static void fillAmenitiesInfo(Map<String, List<String>> hashMap, SearchData searchData) {
        searchData.amenitiesName = "";
        List<String> amenitiesList = hashMap.get("amenities[]");
        amenitiesList = amenitiesList == null ? hashMap.get("amenities") : amenitiesList;

        amenitiesList = fillValues(amenitiesList);
        for( int i = 0;i < SearchConstants.Amenities.values().length && i < 22; i++) {
            searchData.amenities[i] = false;
        }

        if (amenitiesList != null) {
            int index = 0;
            for (; index<amenitiesList.size(); index++ ) {
                SearchConstants.Amenities amenity = SearchConstants.Amenities.getEnumByString(amenitiesList.get(index));
                if (amenity != null) {
                    searchData.amenities[amenity.getIndex()] = true;
                }

                // Every value is appended whether recognised or not, each after a comma, so
                // "gym,pool" yields ",gym,pool" with a leading comma.
                searchData.amenitiesName = searchData.amenitiesName + "," +amenitiesList.get(index);
            }
        }
    }

    /**
     * Later srtby values overwrite earlier ones, and unknown values leave sortSelected unchanged.
     * bestquality, lowtohigh and hightolow apply to both search kinds, recency and old apply only
     * to properties, and possession maps to RECENCT only for projects.
     */
    private static void fillSortInfo(Map<String, List<String>> hashMap, SearchData searchData) {
        List<String> sortList = hashMap.get("srtby");
        if (sortList != null) {
            for(String val: sortList) {
                if (val == null) {
                    break;
                } else if (val.equalsIgnoreCase("bestquality")) {
                    searchData.sortSelected = SortPropertyOption.RELEVANCE;
                } else if (val.equalsIgnoreCase("lowtohigh")) {
                    searchData.sortSelected = SortPropertyOption.PRICELOWTOHIGH;
                } else if (val.equalsIgnoreCase("hightolow")) {
                    searchData.sortSelected = SortPropertyOption.PRICEHIGHTOLOW;
                } else if (searchData.isProperty) {
                    if (val.equalsIgnoreCase("recency")) {
                        searchData.sortSelected = SortPropertyOption.RECENCT;
                    } else if (val.equalsIgnoreCase("old")) {
                        searchData.sortSelected = SortPropertyOption.OLD;
                    }
                } else {
                    if (val.equalsIgnoreCase("possession")) {
                        searchData.sortSelected = SortPropertyOption.RECENCT;
                    }
                }
            }
        }
    }

    /**
     * Sets the first showOnly flag when any virtual_tour value is "yes", ignoring case; this
     * method never clears it.
     */
    private static void fillVirtualTourInfo(Map<String, List<String>> hashMap, SearchData searchData) {
        List<String> virtualTour = hashMap.get("virtual_tour");
        if (virtualTour != null) {
            for (String tour : virtualTour) {
                if ("yes".equalsIgnoreCase(tour)) {
                    searchData.showOnly[0] = true;
                }
            }
        }
    }

    /**
     * Applies the same rule to isSkyviewPresent, matching the value "true".
     */
    private static void fillSkyViewInfo(Map<String, List<String>> hashMap, SearchData searchData) {
        List<String> skyView = hashMap.get("isSkyviewPresent");
        if (skyView != null) {
            for (String isSkyview: skyView) {
                if ("true".equalsIgnoreCase(isSkyview)) {
                    searchData.isSkyviewPresent[0] = true;
                }
            }
        }
    }


    /**
     * Always returns a new, non-null list. Null entries are dropped and comma-containing entries
     * are replaced by their pieces, so "a,b", null and "c" give a, b and c. String.split drops
     * trailing empty pieces, so "a," gives only a, while ",a" keeps a leading empty string.
     */
    private static List<String> fillValues(List<String> amenitiesList) {
        List<String> list = new ArrayList<>();
        if (amenitiesList == null) {
            return list;
        }

        for (String str: amenitiesList) {
            if (str == null) {
                continue;
            }
            if (str.contains(",")) {
                list.addAll(Arrays.asList(str.split(",")));
            } else {
                list.add(str);
            }
        }
        return list;
    }

    /**
     * Builds a map that keeps keys in first-seen order and collects a repeated key's values into
     * one list in order of appearance. A URL with no query gives an empty map.
     */
    public static Map<String,List<String>>  splitQuery(URL url) throws UnsupportedEncodingException {
        final Map<String, List<String>> query_pairs = new LinkedHashMap<String, List<String>>();
        final String[] pairs = url.getQuery() == null ? new String[0] : url.getQuery().split("&");
        for (String pair : pairs) {
            final int idx = pair.indexOf("=");
            // A pair with no '=', or one that starts with '=', is used whole as the key without
            // decoding. Otherwise the part before the first '=' is UTF-8 decoded.
            final String key = idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair;
            if (!query_pairs.containsKey(key)) {
                query_pairs.put(key, new LinkedList<String>());
            }
            // The value is null when there is no '=' or nothing follows it, so both "city" and
            // "city=" add a null entry under the key "city".
            final String value = idx > 0 && pair.length() > idx + 1 ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : null;
            query_pairs.get(key).add(value);
            Logger.i("Key",value+" "+key);
        }
        return query_pairs;
    }
}

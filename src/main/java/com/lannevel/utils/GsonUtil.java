package com.lannevel.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * This is a <code>Final</code> Gson Utility. Here we will have all the common functions to process <code>JSON</code>.
 *
 */

public final class GsonUtil {

	/**
	 * It will map the json string with the provided class
	 * 
	 * @param json
	 *            : JSON string
	 * @param t
	 *            : Class name you want to bind
	 * @return T : a new Object we get
	 */
	public static <T> T mapFromJSON(String json, Class<T> t) {
		T obj = null;
		// A new Gson is built on every call, so no configuration is shared between calls. A null
		// json string gives null.
		Gson gson = new Gson();
		obj = gson.fromJson(json, t);
		return obj;
	}

	/**
	 * It will map the json string with the provided class, using {@link GenericAdapterFactory} for List types.
	 * 
	 * @param json
	 *            : JSON string
	 * @param t
	 *            : Class name you want to bind
	 * @return T : a new Object we get
	 */
	public static <T> T mapFromJSONHanldeObject(String json, Class<T> t) {
		T obj = null;

		// Registering the factory routes every List<X> field through GenericAdapter. All other
		// types keep Gson's default handling.
		Gson gson = new GsonBuilder()
				.registerTypeAdapterFactory(new GenericAdapterFactory())
				.create();
		obj = gson.fromJson(json, t);

		return obj;
	}

	/**
	 * It will map the json string to object of "type"
	 * 
	 * @param json
	 *            : JSON string
	 * @param type
	 *            : Type you want to bind
	 * @return T : a new Object we get
	 */
	public static <T> T mapFromJSON(String json, Type type) {
		// Use this overload for generic targets such as a TypeToken type for List<Foo>, which a
		// plain Class cannot express.
		T obj = null;
		Gson gson = new Gson();
		obj = gson.fromJson(json, type);
		return obj;
	}

	/**
	 * It will map the json string with the provided type, using {@link GenericAdapterFactory} for List types.
	 * 
	 * @param json
	 *            : JSON string
	 * @param type
	 *            : Type you want to bind
	 * @return T : a new Object we get
	 */
	public static <T> T mapFromJSONHanldeObject(String json, Type type) {
		T obj = null;

		Gson gson = new GsonBuilder()
				.registerTypeAdapterFactory(new GenericAdapterFactory())
				.create();
		obj = gson.fromJson(json, type);

		return obj;
	}

	// prevent objectsCreation
	private GsonUtil() {
	}

}

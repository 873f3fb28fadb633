/*
 * A lazily created singleton that holds one object, so one screen can set it and a later one can
 * read it. The context arguments are only logged.
 */
package com.lannevel.helper;

import android.content.Context;

import com.lannevel.logging.Logger;

public class PassParamsBwActivites {
	public Object mParam;
	private static PassParamsBwActivites instance = null;

	private PassParamsBwActivites() {
	}

	public static PassParamsBwActivites getInstance() {
		initInstance();
		return instance;
	}

	public static void initInstance() {
		if (instance == null) {
			instance = new PassParamsBwActivites();
		}
	}

	public Object getParam(Context context) {
		Logger.v("Cf","PassParamsBwActivites getParam mParam=" + mParam + " this:" + this + " context:" + context);
		return mParam;
	}

	public void setParam(Context context, Object inObject) {
		Logger.v("Cf","PassParamsBwActivites setParam inObject=" + inObject + " this:" + this + " context:" + context);
		// Each call overwrites the previous object, and nothing here clears it after it is read.
		mParam = inObject;
	}
}

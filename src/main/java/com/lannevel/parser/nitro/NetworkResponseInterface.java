/*
 * Callback for handing a coded string result and a string list to a Handler.
 */
package com.lannevel.parser.nitro;

import android.os.Handler;

import java.util.ArrayList;

public interface NetworkResponseInterface {
	void customizeAndPassMessage(Handler handler, int what, String content, ArrayList<String> images);
}

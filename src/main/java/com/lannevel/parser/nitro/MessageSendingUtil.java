/*
 * Sends the string as the message object, with the given what code, through handler.
 */
package com.lannevel.parser.nitro;

import android.os.Handler;
import android.os.Message;

public class MessageSendingUtil {
	public static void passMessage(Handler handler, int what, String content) {
		handler.sendMessage(Message.obtain(handler, what, content));
	}
}

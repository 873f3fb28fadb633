/*
 * Single no-argument callback; an implementer is notified without receiving any text or event.
 */
package com.lannevel.components.controllisteners;

public interface TextWatcherListener {

    void onCallbackFromTextWatcher() ;
}

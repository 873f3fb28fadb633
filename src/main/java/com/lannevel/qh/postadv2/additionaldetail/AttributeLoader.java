/*
 * Hands loaded attributes of type T to a callback that accepts T or any supertype of T.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import com.lannevel.qh.postadv2.additionaldetail.genericcallback.GenericCallback;

public interface AttributeLoader<T> {
    public void loadAttributes(GenericCallback<? super T> genericCallback);
}

/*
 * Generic one-way conversion from a From value to a To value.
 */
package com.lannevel.qh.postadv2.additionaldetail;

public interface Translator<From, To> {
    To translate(From input);
}

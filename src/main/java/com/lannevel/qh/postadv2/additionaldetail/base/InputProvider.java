/*
 * Returns the InputType whose name matches case-insensitively, or null for unmatched types such as
 * RadioDialog.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

public class InputProvider {
     public static InputType getInputType(String name) {
        for (int i = 0; i < InputType.values().length; i++) {
            if (InputType.values()[i].getName().equalsIgnoreCase(name)) {
                return InputType.values()[i];
            }
        }
        return null;
    }
}

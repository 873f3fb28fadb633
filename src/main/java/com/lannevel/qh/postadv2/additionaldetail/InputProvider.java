/*
 * Finds the InputType whose name matches ignoring case, so "inputemail" gives EMAIL; no match
 * returns null.
 */
package com.lannevel.qh.postadv2.additionaldetail;

public class InputProvider {
    public static InputType getInputType(String type){
        for(int i=0; i<InputType.values().length; i++){
            InputType inputType = InputType.values()[i];
            if(inputType.getName().equalsIgnoreCase(type))
                return inputType;
        }
        return null;
    }
}

/*
 * Holds a plain error message that getMessage returns as-is; the superclass is given none.
 */
package com.lannevel.qh.postadv2.additionaldetail.exception;

public class SectionException extends Exception {
    private String message;
    public SectionException(String msg){
        super();
        this.message = msg;
    }
    @Override
    public String getMessage() {
        return message;
    }
}

/*
 * Holds a phone number and its country code, and splits a combined "code-number" string given to
 * the constructor into the two.
 */
package com.lannevel.lyp.model;

import com.lannevel.annotations.ApiField;

public class MobileNumber {
    @ApiField(keyName = "contact_mobile")
    String number;
    @ApiField(keyName = "country_code")
    String isdCode;

    public MobileNumber(String number, String isdCode) {
        this.number = number;
        this.isdCode = isdCode;
        // A number containing '-' is split on it: "44-12345" gives isdCode "44" and number
        // "12345", overriding the isdCode argument. Extra parts, as in "1-2-3", are dropped, and
        // "12345-" splits into one part and is kept as given.
        if(number != null) {
            if (number.contains("-")) {
                String[] strings = this.number.split("-");
                if (strings.length > 1) {
                    this.number = strings[1];
                    this.isdCode = strings[0];
                }
            }
        }
    }

    public String getIsdCode() {
        return isdCode;
    }

    public String getNumber() {
        return number;
    }

    public void setIsdCode(String isdCode) {
        this.isdCode = isdCode;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "MobileNumber{" +
                "isdCode='" + isdCode + '\'' +
                ", number='" + number + '\'' +
                '}';
    }
}

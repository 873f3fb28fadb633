/*
 * Outer envelope whose ListingApplicationResponse key Gson maps to a PovpBuyRentResponse. The
 * setter allows building one by hand.
 */
package com.lannevel.parser.nitro;

import com.google.gson.annotations.SerializedName;

public class PovpLannovelBuyRentResponse {
    @SerializedName("ListingApplicationResponse")
    private PovpBuyRentResponse povpBuyRentResponse;

    public PovpBuyRentResponse getPovpBuyRentResponse() {
        return povpBuyRentResponse;
    }

    public void setPovpBuyRentResponse(PovpBuyRentResponse povpBuyRentResponse) {
        this.povpBuyRentResponse = povpBuyRentResponse;
    }
}

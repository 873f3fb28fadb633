/*
 * Gson request body for creating a customer.
 */
package com.lannevel.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the create-customer call (realestate/v1/customer/createCustomer), sent as Gson JSON when an
 * individual user starts posting as an agent (Broker) or a builder.
 */
public class CreateCustomerRequestPayload {

    @SerializedName("babelUserId")
    @Expose
    private long babelUserId;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("customerType")
    @Expose
    private String customerType;
    /**
     * Gson by default skips null fields, so any string left unset is left out of the JSON rather
     * than sent as null.
     */
    @SerializedName("source")
    @Expose
    private String source;

    public void setBabelUserId(long babelUserId) {
        this.babelUserId = babelUserId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * customerType is the only field with a getter, so it alone can be read back after it is set.
     */
    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setSource(String source) {
        this.source = source;
    }
}

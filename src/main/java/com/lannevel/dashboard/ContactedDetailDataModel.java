/*
 * Plain holder for one answer to a posted property; every field is a String that stays null until
 * its setter runs, and the class only stores and returns values.
 */
package com.lannevel.dashboard;

import java.io.Serializable;

/**
 * One response to a posted property: who answered, how to reach them, what they wrote and when.
 * Serializable, so ContactDetailDataModelMap can write its list to a Parcel.
 */
public class ContactedDetailDataModel implements Serializable {
    private String name;
    private String email;
    private String phone;
    private String message;
    /**
     * The date is kept as the text it arrives in; nothing here parses or formats it.
     */
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

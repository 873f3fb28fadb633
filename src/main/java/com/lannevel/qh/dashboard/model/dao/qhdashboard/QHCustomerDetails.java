/*
 * Serializable model of the customer's name, type and credit details.
 */
package com.lannevel.qh.dashboard.model.dao.qhdashboard;

import java.io.Serializable;

/**
 * The customer part of the dashboard's user details: name, type (Individual, Broker, Builder) and
 * the credits left on the account.
 */
public class QHCustomerDetails implements Serializable {
    private String name;
    private String customerType;
    private CreditDetails creditDetails;

    public String getName() {
        return name;
    }

    public String getCustomerType() {
        return customerType;
    }

    public CreditDetails getCreditDetails() {
        return creditDetails;
    }

    /**
     * Must itself be Serializable, because serializing the outer object also writes this nested
     * field.
     */
    public static class CreditDetails implements Serializable {
        /**
         * Defaults to 0 when the data carries no credit value.
         */
        private int accCredits;

        public int getAccCredits() {
            return accCredits;
        }
    }
}

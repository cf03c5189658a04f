/*
 * Holds the buyer's four delivery fields as plain text behind getters and setters. Nothing is
 * checked or trimmed here, so blank or null values pass through unchanged to the checks that read
 * them.
 */
package com.my.admin.basmoto.model;

/**
 * The delivery details that the buyer types into the delivery form.
 */
public class BuyerModel {

    private String buyerName;
    private String address;
    private String phoneNumber;
    /**
     * The order tests show this value is stored and sent but never validated, so an empty string
     * is accepted.
     */
    private String emailAddress;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}

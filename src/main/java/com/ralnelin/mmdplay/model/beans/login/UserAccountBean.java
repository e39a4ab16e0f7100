/*
 * Read-only snapshot of a user's account money and payout details. Every field has only a getter,
 * so client code can read the values but never change them once the object is built.
 */
package com.ralnelin.mmdplay.model.beans.login;

import java.io.Serializable;

/**
 * The user's account: balance, bonus, integral, withdraw and contact info.
 */
public class UserAccountBean implements Serializable {
    /**
     * balance and bonus are doubles, so sums of them can carry binary rounding error; format them
     * for display rather than compare them for exact equality.
     */
    private double balance;
    private double bonus;
    private int integral;
    private String alipayId;
    private String alipayName;
    private int authApplyStatus;
    private String contactName;
    private String contactPhone;
    private String contactAddress;

    public double getBalance() {
        return balance;
    }

    public double getBonus() {
        return bonus;
    }

    public int getIntegral() {
        return integral;
    }

    public String getAlipayId() {
        return alipayId;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public int getAuthApplyStatus() {
        return authApplyStatus;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactAddress() {
        return contactAddress;
    }
}

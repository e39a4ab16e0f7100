package com.ralnelin.mmdplay.model.beans.login;

import java.io.Serializable;

/**
 * The user's account: balance, bonus, integral, withdraw and contact info.
 */
public class UserAccountBean implements Serializable {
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

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getBonus() {
        return bonus;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getAlipayId() {
        return alipayId;
    }

    public void setAlipayId(String alipayId) {
        this.alipayId = alipayId;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public int getAuthApplyStatus() {
        return authApplyStatus;
    }

    public void setAuthApplyStatus(int authApplyStatus) {
        this.authApplyStatus = authApplyStatus;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }
}

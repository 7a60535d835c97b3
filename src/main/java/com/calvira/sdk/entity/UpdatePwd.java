/*
 * Serializable with a fixed version id; it stores the phone number through its one setter.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * The account whose password was changed.
 */
public class UpdatePwd implements Serializable {

    private static final long serialVersionUID = 1L;

    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

/*
 * Serializable with a fixed version id, so Java serialization can write and read it.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * The result of an SMS code check.
 */
public class ValidVerifyCode implements Serializable {

    private static final long serialVersionUID = 1L;

}

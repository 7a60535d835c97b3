/*
 * Serializable with a fixed version id of 1 for Java serialization.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * The result of an SMS code request.
 */
public class VerifyCode implements Serializable {

    private static final long serialVersionUID = 1L;

}

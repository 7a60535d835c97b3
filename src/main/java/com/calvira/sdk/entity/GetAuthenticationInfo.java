/*
 * Serializable with a fixed version id, so Java serialization can store and restore it.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * The result of a real-name certification.
 */
public class GetAuthenticationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

}

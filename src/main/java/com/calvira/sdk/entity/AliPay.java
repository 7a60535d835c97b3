/*
 * Serializable with a fixed version id, so Java serialization can write and read it.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * An Alipay order.
 */
public class AliPay implements Serializable {

    private static final long serialVersionUID = 1L;

}

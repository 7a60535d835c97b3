/*
 * Serializable with a fixed version id of 1 for Java serialization.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * A gift of a game.
 */
public class SdkGifInfo implements Serializable {

    private static final long serialVersionUID = 1L;

}

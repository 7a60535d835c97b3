/*
 * Runtime annotation on methods or fields, marked with EventBase so it takes that annotation's
 * click-listener defaults; value holds one string.
 */
package com.calvira.sdk.resource;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@EventBase
public @interface OnClick {
    String value();
}

/*
 * Meta-annotation for event annotations such as OnClick, naming the listener interface and its
 * setter method, which default to View.OnClickListener and setOnClickListener.
 */
package com.calvira.sdk.resource;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件注入注解
 */
@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface EventBase {
    // 动态代理所需要的信息
    Class<?> listenerType() default View.OnClickListener.class;

    String listenerSetter() default "setOnClickListener";
}

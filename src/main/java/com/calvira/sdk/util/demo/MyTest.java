/*
 * Holds a single public, mutable static flag named test that starts as true.
 */
package com.calvira.sdk.util.demo;

public class MyTest {
    public static boolean test = true;
}

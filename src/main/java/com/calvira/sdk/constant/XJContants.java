/*
 * All three environment addresses resolve to the same value, read once when the class loads. The
 * property must therefore be set before the class is first used.
 */
package com.calvira.sdk.constant;

/**
 * Server addresses and fixed limits. The addresses come from the system property
 * "calvira.server", which defaults to a server on this machine.
 */
public class XJContants {

    public static final String SERVER = System.getProperty("calvira.server", "http://localhost:18080");

    public static final String RELEASE_URL = SERVER;

    public static final String TEST_URL = SERVER;

    public static final String DEV_URL = SERVER;

    /** Heartbeats (one a minute) a visitor may play before the upgrade is forced. */
    public static final int VISITOR_TIMES = 60;
}

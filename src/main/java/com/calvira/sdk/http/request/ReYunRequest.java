/*
 * Payment report body that stands alone rather than extending BaseRequest: who, appid and a
 * free-form context map.
 */
package com.calvira.sdk.http.request;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A payment report to the Reyun receiver.
 */
public class ReYunRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String who;
    private String appid;
    /**
     * Declared as HashMap rather than Map, so callers must pass that concrete type; values may be
     * any object.
     */
    private HashMap<String, Object> context;

    public void setWho(String who) {
        this.who = who;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setContext(HashMap<String, Object> context) {
        this.context = context;
    }
}

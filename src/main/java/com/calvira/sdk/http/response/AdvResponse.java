/*
 * Server reply whose data field holds one Advert, itself only an address string read through
 * getUrl.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.http.base.BaseResponse;

import java.io.Serializable;

/**
 * The ad of a position.
 */
public class AdvResponse extends BaseResponse {

    /** The ad: its address, which is also its image. */
    public static class Advert implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * Null when the reply carried no data, so check it before calling getUrl.
     */
    private Advert data;

    public Advert getData() {
        return data;
    }
}

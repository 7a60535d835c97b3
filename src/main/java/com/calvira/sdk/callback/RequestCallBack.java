/*
 * Generic over the response data type T. doInBackground may throw BaseXJException, and onResponse
 * gets a code and a message along with the data.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.exception.BaseXJException;

/**
 * The three steps of a BaseAsyncTask: before, the request itself on a worker thread, and the result.
 */
public interface RequestCallBack<T> {

    void onPreExecute();

    T doInBackground() throws BaseXJException;

    void onResponse(String code, String msg, T data);
}

package com.zallerix.base.network.Interface;

import com.lzy.okgo.model.Response;

/**
 * Receives the results of OkGoUtlis.getmData on the main thread. Java, so that implementers may
 * override with any bound on T.
 */
public interface GetDataInteface {
    /** data is the parsed body of a 2xx answer: LinkedTreeMap, ArrayList, String, number or boolean. */
    <T> void OnSuccessData(int did, T data);

    /** Any other answer (code, parsed body, raw response) or a failure (exception, no body). */
    <T> void OnErrorData(int did, Response<T> data);
}

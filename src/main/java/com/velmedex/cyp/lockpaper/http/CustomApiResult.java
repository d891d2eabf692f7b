package com.velmedex.cyp.lockpaper.http;

import com.zhouyou.http.model.ApiResult;

public class CustomApiResult<T> extends ApiResult<T> {

    // The payload arrives under "res" instead of the default data field
    @Override
    public T getData() {
        return res;
    }

    /**
     * Stays null unless the parsed response sets it.
     */
    T res;
}

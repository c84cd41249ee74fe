/*
 * Extends JSONObject so that request parameters can be assembled from two parallel arrays, keys
 * and values, collected by Builder. build only stores the arrays and adds no entries. create then
 * puts each key with the value at the same index, skipping null values, and returns the same
 * object.
 */
package com.hs.http;

import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明： 自定义Json类，替换{@link JSONObject},方便利用Builder模式，新增默认参数以及污杂数据的过滤
 */

public class HsParams extends JSONObject {
    @Nullable
    private String[] mParams;

    @Nullable
    private Object[] mValue;

    public HsParams() {
    }

    public HsParams(String json) throws JSONException {
        super(json);

    }

    /**
     * @param params key值
     * @param value  value值
     */
    private HsParams(@Nullable String[] params, @Nullable Object[] value) {
        mParams = params;
        mValue = value;
    }


    /**
     * @return 添加默认参数，后期如果需要添加，则需要进行重载
     */
    protected HsParams addDefaultParams() throws Exception {
        // The default adds nothing and returns this.
        return this;
    }

    /**
     * @return 创建对象
     */
    protected HsParams create() throws Exception {

        // mValue must be at least as long as mParams, and any extra values are ignored. Keys
        // {"a","b"} with values {1, null} give {"a":1}; a repeated key keeps its last value.
        if (mParams != null & mValue != null) {
            for (int i = 0; i < mParams.length; i++) {
                if (mValue[i] == null) {
                    continue;
                }
                put(mParams[i], mValue[i]);
            }
        }
        return this;
    }

    public final static class Builder {
        @Nullable
        private String[] mParams;

        @Nullable
        private Object[] mValue;

        /**
         * Each call replaces the previous array rather than appending to it.
         */
        protected Builder addParams(@Nullable String... params) {
            mParams = params;

            return this;
        }


        protected Builder addValue(@Nullable Object... value) {
            mValue = value;
            return this;
        }

        protected HsParams build() {
            return new HsParams(mParams, mValue);
        }
    }

}

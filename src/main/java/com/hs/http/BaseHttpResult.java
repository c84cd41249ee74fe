/*
 * Provides reusable IHttpResult parsers that turn a response JSONObject into a value and hand it
 * to an HttpCallbackListener under the request id. Each parser calls success with its result or,
 * if anything in its try block throws, calls unknownError with the exception message. Because
 * success runs inside the try, an exception thrown by the listener's own success is also reported
 * as unknownError. HsHttpResult extends this class with parsers for specific responses.
 */
package com.hs.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 说明：HTTP实现类（自定义）
 * 备注：1.继承HttpResult
 *        2.自定义IHttpResult接口
 *        3.重写result，对返回的数据进行解析，然后回调成功或者失败
 */

public class BaseHttpResult extends HttpResult {
    private static final String TAG = "BaseHttpResult";

    /**
     * IHttpResult：自定义解析接口
     */
    protected class ResultSuccess implements IHttpResult {
        /**
         * Passes the raw JSONObject through unchanged.
         */
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                listener.success(id, jsonObject);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Converts the whole response by serializing it to text and handing that text to
     * JsonToMap.toMap.
     */
    protected class ResultMap implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                listener.success(id, JsonToMap.toMap(jsonObject.toString()));
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    protected class ResultBean<T> implements IHttpResult {

        private String mTag;
        /**
         * Raw Class target for Gson; T is erased at runtime, so this field is what decides the
         * parsed type.
         */
        private Class c;

        public ResultBean(Class c) {
            this.c = c;
        }

        public ResultBean(Class c, String tag) {
            this.c = c;
            this.mTag = tag;
        }

        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Log.d(TAG, "t=" + c);
                Gson gson = new Gson();
                String json;
                // With a non-empty tag only that member is parsed; a missing member makes get
                // throw, which ends in unknownError.
                if (mTag != null && !mTag.equals(""))
                    json = jsonObject.get(mTag).toString();
                else
                    json = jsonObject.toString();
                // The cast to T is unchecked; the object Gson builds is an instance of c.
                T t = (T) gson.fromJson(json, c);
                listener.success(id, t);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Parses the tagged field, or the whole response with no tag, as a JSON array of the class given
     * to the constructor and passes the resulting List to success.
     */
    protected class ResultList<T> implements IHttpResult<T> {
        private String mTag;
        private Class mClass;

        public ResultList(String tag, Class c) {
            mTag = tag;
            mClass = c;
        }

        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                List<T> t = null;

                String json;
                if (mTag != null && !mTag.equals(""))
                    json = jsonObject.get(mTag).toString();
                else
                    json = jsonObject.toString();
                // getParameterized builds the List-of-mClass type at runtime, which plain
                // List.class cannot express, so Gson creates mClass elements instead of generic
                // maps.
                t = gson.fromJson(json, TypeToken.getParameterized(List.class, mClass).getType());
                listener.success(id, t);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }
}

/*
 * Holds one IHttpResult parser per kind of server response, each reading the "data" member and
 * turning it into a typed result for HttpCallbackListener.success under the request id. Most
 * parsers give "data" as text to a new Gson instance, either as a single bean class or, through an
 * anonymous TypeToken subclass, as a List of beans. The SMS parser instead reparses "data" with
 * org.json and extracts one field. Any failure is caught and reported through unknownError with
 * the exception's message: a missing "data" key, JSON that does not fit the expected shape, or an
 * exception from the listener's success.
 */
package com.hs.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.data.AlipayBean;
import com.hs.data.AreaFromCity;
import com.hs.data.CarBrandBean;
import com.hs.data.ChangeHeaderSuccess;
import com.hs.data.CityBean;
import com.hs.data.CityHotBean;
import com.hs.data.ClassIfyBean;
import com.hs.data.LoginBean;
import com.hs.data.MyCarBean;
import com.hs.data.MyOrderListBean;
import com.hs.data.OrderBean;
import com.hs.data.OrderDetail;
import com.hs.data.PayBean;
import com.hs.data.PoiMessageBean;
import com.hs.data.PoiMessageDetailBean;
import com.hs.data.ProvinceBean;
import com.hs.data.ServerDeatils;
import com.hs.data.SystemHomeBean;
import com.hs.data.ToPayBean;
import com.hs.data.UserInfo;
import com.hs.data.VersionInfo;

import java.util.List;

import org.json.JSONObject;

public class HsHttpResult extends BaseHttpResult {

    /**
     * Yields a String: "data" is read as text, parsed again as its own JSON object, and its
     * "msgId" value is returned.
     */
    protected class SystemSMSResult implements IHttpResult {

        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                String data = jsonObject.getString("data");
                JSONObject object = new JSONObject(data);
                String mMsgId = object.getString("msgId");
                // Only msgId is passed on; any other members of data are dropped.
                listener.success(id, mMsgId);
            } catch (Exception e) {
                // A response whose data lacks "msgId" throws a JSONException here, and its message
                // is what unknownError receives.
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields one LoginBean built from the "data" member.
     */
    protected class LoginResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Gson reads the data text by field name; members with no matching bean field are
                // skipped, and bean fields with no matching member keep their Java defaults.
                LoginBean loginBean = gson.fromJson(data, LoginBean.class);
                listener.success(id, loginBean);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * The anonymous TypeToken subclass keeps List<ProvinceBean> past erasure, so Gson builds
     * ProvinceBean elements; an empty array gives an empty list.
     */
    protected class GetCarProvinceResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                List<ProvinceBean> mList = gson.fromJson(jsonObject.getString("data").toString(),
                        new TypeToken<List<ProvinceBean>>() {
                        }.getType());
                listener.success(id, mList);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields a List of CityBean; if "data" is an object rather than an array, Gson throws and the
     * caller gets unknownError instead.
     */
    protected class GetCityResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                List<CityBean> mList = gson.fromJson(jsonObject.getString("data").toString(),
                        new TypeToken<List<CityBean>>() {
                        }.getType());
                listener.success(id, mList);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields a List of CityHotBean, one element per array entry in "data", kept in the same order.
     */
    protected class GetHotCityResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                List<CityHotBean> mList = gson.fromJson(jsonObject.getString("data").toString(),
                        new TypeToken<List<CityHotBean>>() {
                        }.getType());
                listener.success(id, mList);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields a single SystemHomeBean, so here "data" must be a JSON object, not an array.
     */
    protected class GetSystemHomeResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                SystemHomeBean mFromJson = gson.fromJson(jsonObject.getString("data").toString(), SystemHomeBean.class);
                listener.success(id, mFromJson);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields a List of AreaFromCity, the element type that ViewRight.setDataArea takes.
     */
    protected class GetAreaFromCity implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                List<AreaFromCity> mList = gson.fromJson(jsonObject.getString("data").toString(),
                        new TypeToken<List<AreaFromCity>>() {
                        }.getType());
                listener.success(id, mList);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields a List of OrderBean, the element type that ViewRight.setDataOrder takes.
     */
    protected class OrderRuleResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                List<OrderBean> mList = gson.fromJson(jsonObject.getString("data").toString(),
                        new TypeToken<List<OrderBean>>() {
                        }.getType());
                listener.success(id, mList);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields a List of ClassIfyBean, the element type that ViewRight.setDataClassIfy takes.
     */
    protected class ClassIfyResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {

            try {
                Gson gson = new Gson();
                List<ClassIfyBean> mList = gson.fromJson(jsonObject.getString("data").toString(), new TypeToken<List<ClassIfyBean>>() {
                }.getType());
                listener.success(id, mList);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields a List of PoiMessageBean, one per entry of the "data" array.
     */
    protected class NearByResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                List<PoiMessageBean> mGson = gson.fromJson(jsonObject.getString("data").toString(), new TypeToken<List<PoiMessageBean>>() {
                }.getType());
                listener.success(id, mGson);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());

            }
        }
    }

    /**
     * Yields a List of ServerDeatils, one per entry of the "data" array.
     */
    protected class ServerResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();

                List<ServerDeatils> mList = gson.fromJson(jsonObject.getString("data").toString(),
                        new TypeToken<List<ServerDeatils>>() {
                        }.getType());
                listener.success(id, mList);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields the nested PoiMessageDetailBean.CommentsBean type directly as a List, without
     * wrapping it in a PoiMessageDetailBean.
     */
    protected class CommentResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();

                List<PoiMessageDetailBean.CommentsBean> mList = gson.fromJson(jsonObject.getString("data").toString(),
                        new TypeToken<List<PoiMessageDetailBean.CommentsBean>>() {
                        }.getType());
                listener.success(id, mList);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields one PoiMessageDetailBean from the "data" object; the comment list parser above reuses
     * its nested element type.
     */
    protected class MerChantResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();

                PoiMessageDetailBean mBean = gson.fromJson(jsonObject.getString("data").toString(), PoiMessageDetailBean.class);
                listener.success(id, mBean);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields one ChangeHeaderSuccess bean parsed from the "data" object.
     */
    protected class ChangeHeaderResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                ChangeHeaderSuccess mBean = gson.fromJson(jsonObject.getString("data").toString(), ChangeHeaderSuccess.class);
                listener.success(id, mBean);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields a UserInfo object parsed from the "data" object.
     */
    protected class GetUserInfo implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                UserInfo mBean = gson.fromJson(jsonObject.getString("data").toString(), UserInfo.class);
                listener.success(id, mBean);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields a VersionInfo object parsed from the "data" object.
     */
    protected class GetVersionInfo implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                VersionInfo mBean = gson.fromJson(jsonObject.getString("data").toString(), VersionInfo.class);
                listener.success(id, mBean);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields a List of CarBrandBean from the "data" array.
     */
    protected class CarBrandResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                List<CarBrandBean> mList = gson.fromJson(jsonObject.getString("data").toString(),
                        new TypeToken<List<CarBrandBean>>() {
                        }.getType());
                listener.success(id, mList);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());

            }
        }
    }

    /**
     * Yields a List of MyCarBean from the "data" array.
     */
    protected class GetMyCarListResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                List<MyCarBean> mList = gson.fromJson(jsonObject.getString("data").toString(), new TypeToken<List<MyCarBean>>() {
                }.getType());
                listener.success(id, mList);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields a List of MyOrderListBean from the "data" array.
     */
    protected class GetMyOrderListResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                List<MyOrderListBean> mList = gson.fromJson(jsonObject.getString("data").toString(), new TypeToken<List<MyOrderListBean>>() {
                }.getType());
                listener.success(id, mList);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields a ToPayBean object from the "data" object.
     */
    protected class ToPayResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                ToPayBean mBean = gson.fromJson(jsonObject.getString("data").toString(), ToPayBean.class);
                listener.success(id, mBean);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields an AlipayBean object from the "data" object.
     */
    protected class ToPayAlipayResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                AlipayBean mBean = gson.fromJson(jsonObject.getString("data").toString(), AlipayBean.class);
                listener.success(id, mBean);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields a PayBean object from the "data" object.
     */
    protected class PayResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                PayBean mBean = gson.fromJson(jsonObject.getString("data").toString(), PayBean.class);
                listener.success(id, mBean);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

    /**
     * Yields an OrderDetail object from the "data" object.
     */
    protected class OrderDetailsResult implements IHttpResult {
        @Override
        public void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener) {
            try {
                Gson gson = new Gson();
                OrderDetail mBean = gson.fromJson(jsonObject.getString("data").toString(), OrderDetail.class);
                listener.success(id, mBean);
            } catch (Exception e) {
                listener.unknownError(id, e.getMessage());
            }
        }
    }

}

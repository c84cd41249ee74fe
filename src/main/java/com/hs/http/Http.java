/*
 * Turns each app action into one call to the inherited request method, picking an endpoint code
 * from HttpAddress, a new result object matched to the expected response, and either a form body,
 * a string suffix or a full URL. Read-style calls build a query or path suffix from their
 * arguments. Write-style calls fill a FormEncodingBuilder, and a few also build the complete URL
 * from URL_HTTP plus the path registered in HttpAddress.address. Every method returns at once and
 * reports only through the HttpCallbackListener it is given, and no state is kept between calls.
 */
package com.hs.http;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Has no fields of its own, so one instance can serve any number of calls; URL_HTTP and the order
 * status constants used below are reached through the superclass.
 */
public class Http extends HsHttpResult {
    /**
     * The form body holds a single userPhone field, and the answer is read with SystemSMSResult.
     */
    public void setSystemSms(Context context, String userPhone, HttpCallbackListener listener) {  //系统发送验证码
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("userPhone", userPhone);
        request(HttpAddress.SYSTEMSMS, new SystemSMSResult(), context, fb, listener);
    }

    /**
     * All six arguments go into the form under the same key names, including the three push
     * identifiers; the body and LoginResult go to the form-body overload of request.
     */
    public void login(Context context, String userPhone, String smsCode, String smsMsgId, String jpushRegistrationid, String jpushAlias, String jpushTags, HttpCallbackListener listener) {//登陆接口
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("userPhone", userPhone);
        fb.add("smsCode", smsCode);
        fb.add("smsMsgId", smsMsgId);
        fb.add("jpushRegistrationid", jpushRegistrationid);
        fb.add("jpushAlias", jpushAlias);
        fb.add("jpushTags", jpushTags);
        request(HttpAddress.LOGIN, new LoginResult(), context, fb, listener);
    }

    public void getProvince(Context context, HttpCallbackListener listener) {//获取省
        // An empty string is the suffix for endpoints that take no parameters; getCity,
        // getHostCity, getSystemHome, orderRuleResult, carbrand and getVersionUpdata follow the
        // same pattern.
        request(HttpAddress.GETPROVINCE, new GetCarProvinceResult(), context, "", listener);
    }

    public void getCity(Context context, HttpCallbackListener listener) {//获取市
        request(HttpAddress.GETCITY, new GetCityResult(), context, "", listener);
    }

    public void getHostCity(Context context, HttpCallbackListener listener) {//获取热门城市接口
        request(HttpAddress.CITYHOST, new GetHotCityResult(), context, "", listener);
    }

    public void getSystemHome(Context context, HttpCallbackListener listener) {//获取app端系统默认数据接口
        request(HttpAddress.SYSTEMHOME, new GetSystemHomeResult(), context, "", listener);
    }

    public void getAreaForCity(Context context, int code, HttpCallbackListener listener) {//获取区接口
        // The code becomes the whole suffix as plain digits, for example 12 gives "12", and the
        // path registered for GETAREAFORMCITY ends in a slash, matching this id-style suffix.
        request(HttpAddress.GETAREAFORMCITY, new GetAreaFromCity(), context, String.valueOf(code), listener);
    }

    public void orderRuleResult(Context context, HttpCallbackListener listener) {//获取最新排序规则接口
        request(HttpAddress.ORDERRULE, new OrderRuleResult(), context, "", listener);
    }

    public void classify(Context context, String level, HttpCallbackListener listener) {//商家分类
        // level is inserted without encoding, so it must already be URL-safe.
        String URL = "?level=" + level;
        request(HttpAddress.CLASSIFY, new ClassIfyResult(), context, URL, listener);
    }

    public void merchantSearch(Context context, String searchContent, int pageNum, HttpCallbackListener listener) {//商家搜索接口
        // Only searchContent goes through Uri.encode, so free text such as "car wash" is sent as
        // car%20wash and an '&' inside it cannot split the query; pageNum is appended in decimal.
        String URL = "?searchContent=" + android.net.Uri.encode(searchContent) + "&" + "pageNum=" + pageNum;
        request(HttpAddress.MERCHANTSEARCH, new NearByResult(), context, URL, listener);
    }

    public void merchantmatch(Context context, String areaCode, String classifyId, String ordruleId,
                              double merLang, double merLat, int pageNum, HttpCallbackListener listener) {//商家分类匹配接口
        // The coordinates use Java's double-to-string conversion, so 121.5 becomes "121.5" and a
        // whole 30 becomes "30.0"; the id fields go in unencoded, in this fixed order.
        String URL = "?areaCode=" + areaCode + "&" + "classifyId=" + classifyId + "&" +
                "ordruleId=" + ordruleId + "&" + "merLang=" + merLang + "&" + "merLat="
                + merLat + "&" + "pageNum=" + pageNum;
        request(HttpAddress.MERCHANTMATCH, new NearByResult(), context, URL, listener);
    }

    public void nearby(Context context, double merLang, double merLat, int pageNum, HttpCallbackListener listener) {//nearby接口
        // Same coordinate formatting as merchantmatch; search, match, nearby and the collection
        // list are all read with NearByResult.
        String URL = "?" + "merLang=" + merLang + "&" + "merLat=" + merLat + "&" + "pageNum=" + pageNum;
        request(HttpAddress.NEARBYPOI, new NearByResult(), context, URL, listener);
    }

    public void service(Context context, int merid, int classifyId, HttpCallbackListener listener) {
        // Builds a path, not a query: merid 12 and classifyId 3 give "12/3/service", paired with
        // the "mer/merchant/" path that SERVICE shares with MERCHANT and COMMENTLIST.
        String URL = merid + "/" + classifyId + "/service";//服务项目接口
        request(HttpAddress.SERVICE, new ServerResult(), context, URL, listener);
    }

    public void commentlist(Context context, int merId, int currentPage, HttpCallbackListener listener) {//评论列表
        // merId 12 and currentPage 2 give "12/comment?currentPage=2".
        String URL = merId + "/comment?currentPage=" + currentPage;
        request(HttpAddress.COMMENTLIST, new CommentResult(), context, URL, listener);
    }

    public void merchant(Context context, int merid, String userid, HttpCallbackListener listener) {//商家详情接口
        // A null userid is joined as the text "null", so merid 12 gives "12?userId=null".
        String URL = merid + "?userId=" + userid;
        request(HttpAddress.MERCHANT, new MerChantResult(), context, URL, listener);
    }

    public void collect(Context context, int merId, String userId, HttpCallbackListener listener) {//收藏/取消收藏（新增和删除）
        // Only the two ids are sent; nothing here picks adding or removing, and the answer is read
        // as a plain ResultSuccess.
        String URL = "?" + "merId=" + merId + "&" + "userId=" + userId;
        request(HttpAddress.COLLECT, new ResultSuccess(), context, URL, listener);
    }

    public void collectList(Context context, String userId, int currentPage, HttpCallbackListener listener) {//收藏列表
        // The user id leads the suffix, for example "u1?currentPage=1", matching the trailing
        // slash of the COLLECTLIST path.
        String URL = userId + "?currentPage=" + currentPage;
        request(HttpAddress.COLLECTLIST, new NearByResult(), context, URL, listener);
    }

    public void uploadHeader(Context context, String userId, Map<String, String> stringMap, List<File> imagePath, HttpCallbackListener listener) {//照片上传接口
        // Uses the overload taking a string map and a file list; userId comes before context in
        // its argument order, unlike every other call here.
        request(HttpAddress.UPLOADHEADER, new ChangeHeaderResult(), userId, context, stringMap, imagePath, listener);
    }

    public void carbrand(Context context, HttpCallbackListener listener) {//获取车品牌
        request(HttpAddress.CARBRAND, new CarBrandResult(), context, "", listener);
    }

    public void updatePhone(Context context, String userId,String smsMsgId, String smsCode, String userPhone, HttpCallbackListener listener) {//更改手机号
        // Builds the full URL itself as URL_HTTP, then "app/userinfo/", the user id and "/phone",
        // so user u1 gives <URL_HTTP>app/userinfo/u1/phone, and passes it to the overload that
        // takes both a URL and a form body.
        String Url = (URL_HTTP+HttpAddress.address.get(HttpAddress.UPDATEPHONE))+ userId +"/phone";
        FormEncodingBuilder fb = new FormEncodingBuilder();
        // The message id is sent under the key msgId here, while login sends it as smsMsgId.
        fb.add("msgId", smsMsgId);
        fb.add("smsCode", smsCode);
        fb.add("userPhone", userPhone);
        request(HttpAddress.UPDATEPHONE, new ResultSuccess(), context, Url, fb, listener);
    }

    public void updateNickname(Context context, String userId, String userNickname, HttpCallbackListener listener) {//更改昵称
        // Same URL scheme as updatePhone but ending in "/nickname"; the new name is the only form
        // field.
        String Url = (URL_HTTP+HttpAddress.address.get(HttpAddress.UPDATENICKNAME))+ userId +"/nickname";
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("userNickname", userNickname);
        request(HttpAddress.UPDATENICKNAME, new ResultSuccess(), context, Url, fb, listener);
    }

    public void getMyCarList(Context context, String userId, HttpCallbackListener listener) {//用户爱车列表
        request(HttpAddress.GETMYCARLIST, new GetMyCarListResult(), context, userId, listener);
    }

    public void getUserInfo(Context context, String userId, HttpCallbackListener listener) {//用户详情接口
        request(HttpAddress.GETUSERINFO, new GetUserInfo(), context, userId, listener);
    }
    public void getVersionUpdata(Context context, HttpCallbackListener listener){//获取最新版本接口
        request(HttpAddress.VERSIONUPDATA, new GetVersionInfo(), context, "", listener);
    }

    public void updataMyCar(Context context, String carId, String brandId, String userId, String carNumber, HttpCallbackListener listener) {//更新用户爱车
        // carId is used twice: appended to the "app/usercar/" path and repeated as a form field.
        String Url = (URL_HTTP + HttpAddress.address.get(HttpAddress.UPDATAMYCAR)) + carId;
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("carId", carId);
        fb.add("brandId", brandId);
        fb.add("userId", userId);
        fb.add("carNumber", carNumber);
        // addMyCar and deleteMyCar also use GetMyCarListResult, so all three car edits are read
        // like the car list response.
        request(HttpAddress.UPDATAMYCAR, new GetMyCarListResult(), context, Url, fb, listener);
    }

    public void addMyCar(Context context, String brandId, String userId, String carNumber, HttpCallbackListener listener) {//添加用户爱车
        FormEncodingBuilder fb = new FormEncodingBuilder();
        // Puts a _method field of put beside the car data and uses the form-body overload, so no
        // URL is built here; deleteMyCar does the same with delete.
        fb.add("_method", "put");
        fb.add("brandId", brandId);
        fb.add("userId", userId);
        fb.add("carNumber", carNumber);
        request(HttpAddress.ADDMYCAR, new GetMyCarListResult(), context, fb, listener);
    }

    public void addOrderComment(Context context, String userId, int OrderId, int MerId, int SrvId, String commContent, int commCapStar, int commServStar, int commCompStar, HttpCallbackListener listener) {//添加订单评价
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("userId", userId);
        // The int ids and the three star ratings become decimal strings, and OrderId is sent under
        // the key ordId.
        fb.add("ordId", String.valueOf(OrderId));
        fb.add("merId", String.valueOf(MerId));
        fb.add("srvId", String.valueOf(SrvId));
        fb.add("commContent", commContent);
        fb.add("commCapStar", String.valueOf(commCapStar));
        fb.add("commServStar", String.valueOf(commServStar));
        fb.add("commCompStar", String.valueOf(commCompStar));
        request(HttpAddress.ORDERCOMMENT, new ResultSuccess(), context, fb, listener);
    }

    public void creatOrder(Context context, String UserId, String srvId, HttpCallbackListener listener) {//创建服务订单
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("userId", UserId);
        fb.add("srvId", srvId);
        // The quantity is always "1"; this method cannot order more than one unit.
        fb.add("ordCount", "1");
        request(HttpAddress.CREATORDER, new HsHttpResult.PayResult(), context, fb, listener);
    }

    public void deleteMyCar(Context context, int carId, HttpCallbackListener listener) {//删除用户爱车
        // URL_HTTP plus "app/usercar/" plus the numeric id, so carId 7 ends in usercar/7; the form
        // then carries _method=delete and the same id.
        String Url = URL_HTTP+HttpAddress.address.get(HttpAddress.DELETEMYCAR)+carId;
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("_method", "delete");
        fb.add("carId", String.valueOf(carId));
        request(HttpAddress.DELETEMYCAR, new GetMyCarListResult(), context, Url, fb, listener);
    }

    public void getMyOrderList(Context context, String userId, String orderStatus, int currentPage, HttpCallbackListener listener) {//获取我的订单列表
        // The constant sits on the left of each equals, so a null orderStatus fails the first
        // three tests and reaches the last branch, which writes orderStatus=null into the query.
        if ("ALL".equals(orderStatus)) {
            // ALL expands to the eight status constants joined by commas in this order, then
            // currentPage; each branch's suffix starts with "userorder?" after the MYORDERLIST
            // path.
            request(HttpAddress.MYORDERLIST, new GetMyOrderListResult(), context, "userorder?userId=" + userId +
                    "&orderStatus=" + ORDER_NOT_PAY + "," + ORDER_PAYMENT_SUCCESS + "," + ORDER_REFUNDING + "," + ORDER_REFUND_SUCCESS
                    + "," + ORDER_FINISH + "," + ORDER_COMMENT + "," + ORDER_ARRAVE + "," + ORDER_CANCEL + "&currentPage=" + currentPage, listener);
        } else if (ORDER_REFUNDING.equals(orderStatus)) {//退款中和退款完成订单列表
            // A refunding request also fetches refunded orders: the given status is followed by
            // ORDER_REFUND_SUCCESS.
            request(HttpAddress.MYORDERLIST, new GetMyOrderListResult(), context, "userorder?userId=" + userId +
                    "&orderStatus=" + orderStatus + "," + ORDER_REFUND_SUCCESS + "&currentPage=" + currentPage, listener);
        } else if(ORDER_FINISH.equals(orderStatus)){
            // The finished filter widens to three statuses: the given one, then ORDER_COMMENT and
            // ORDER_ARRAVE.
            request(HttpAddress.MYORDERLIST, new GetMyOrderListResult(), context, "userorder?userId=" + userId +
                    "&orderStatus=" + orderStatus+","+ORDER_COMMENT +","+ORDER_ARRAVE+ "&currentPage=" + currentPage, listener);
        }else {
            // Any other value, unknown or misspelled ones included, is sent unencoded as the only
            // status.
            request(HttpAddress.MYORDERLIST, new GetMyOrderListResult(), context, "userorder?userId=" + userId +
                    "&orderStatus=" + orderStatus + "&currentPage=" + currentPage, listener);
        }
    }

    public void getMyOrderDetails(Context context, String OrderId, HttpCallbackListener listener) {//个人中心订单详情
        // The order id string is the whole suffix.
        request(HttpAddress.MYORDERDETAILS, new OrderDetailsResult(), context,OrderId, listener);
    }

    public void setOrderReturn(Context context, String userId, String orderId, String refundReason, HttpCallbackListener listener) {//退单
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("userId", userId);
        fb.add("orderId", orderId);
        // TextUtils.isEmpty is true for both null and "", so in either case refundReason is left
        // out of the form instead of sent blank.
        if (!TextUtils.isEmpty(refundReason)) {
            fb.add("refundReason", refundReason);
        }
        request(HttpAddress.ORDERRETURN, new ResultSuccess(), context, fb, listener);
    }

    public void setUserComplain(Context context, String userId, String orderId, String complainReason, String complainDesc,HttpCallbackListener listener){
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("userId", userId);
        fb.add("orderId", orderId);
        fb.add("complainReason", complainReason);
        // complainReason is always added, even when empty; only the description is optional, with
        // the same null-or-empty rule as refundReason.
        if (!TextUtils.isEmpty(complainDesc)) {
            fb.add("complainDesc", complainDesc);
        }
        request(HttpAddress.USERCOMPLAIN, new ResultSuccess(), context, fb, listener);
    }

    public void setstartService(Context context, String orderId, HttpCallbackListener listener) {//开始服务
        FormEncodingBuilder fb = new FormEncodingBuilder();
        // String.valueOf returns the string unchanged, except that null becomes "null".
        fb.add("orderId", String.valueOf(orderId));
        // The same id is appended to the "mer/order/service/" path to give the full URL.
        String Url = URL_HTTP+HttpAddress.address.get(HttpAddress.STARTSERVICE)+orderId;
        request(HttpAddress.STARTSERVICE, new ResultSuccess(), context, Url,fb,listener);
    }

    public void setMyOrderPay(Context context, String payWay, int orderId, HttpCallbackListener listener) {//产品订单支付
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("payWay", payWay);
        fb.add("orderId", String.valueOf(orderId));
        // Only the exact, case-sensitive WXPAY selects ToPayResult; any other value, null
        // included, is read with ToPayAlipayResult, and both branches send the same form.
        if ("WXPAY".equals(payWay)) {
            request(HttpAddress.MYORDERPAY, new ToPayResult(), context, fb, listener);
        } else {
            request(HttpAddress.MYORDERPAY, new ToPayAlipayResult(), context, fb, listener);
        }
    }

    public void addOponionFeedback(Context context, String userId, String feedbackContent, HttpCallbackListener listener) {//意见反馈接口
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("userId", userId);
        // The title is a fixed value; only the content comes from the caller.
        fb.add("feedbackTitle", "意见反馈");
        fb.add("feedbackContent", feedbackContent);
        request(HttpAddress.OPINIONFEEDBACK, new ResultSuccess(), context, fb, listener);
    }

}

/*
 * Central registry of base URLs, integer request codes, the map from each code to a relative path,
 * order status strings and page file names. Http builds its requests from these: it looks up a
 * path by code in address and, for some calls, puts URL_HTTP in front. Every member is static, and
 * the mutable ones (UserID, the URLs, the status strings and the map) are shared across the whole
 * process with no synchronization.
 */
package com.hs.http;

import java.util.HashMap;
import java.util.Map;

class HttpAddress {
    private static final String TAG = "HttpAddress";
    public static final String SHAREIMAGE = "https://mmbiz.qlogo.cn/mmbiz_png/7pibiarMJMuN4NoWB7RZDXUy4P0AEKTfy6feIcQbbegMMS5kn8SQBHiam9ejEhh8retmvZFZo5s3QxVPibMnFmZKNw/0?wx_fmt=png";//分享图片
    /**
     * Starts at 0 and holds whatever setUserID last stored; getUserID returns it unchanged.
     */
    public static int UserID = 0;
    /**
     * Not final, so reassigning it changes every URL built from it afterwards.
     */
    public static String URL_HTTP = "https://203.0.113.10/app/";
    public static String URL_H5 = "https://203.0.113.10/app/html/";
    public static String URL_WEBSITE = "https://203.0.113.20/";
    public static String URL_H5_PROMPT = "https://203.0.113.10/business/prompt.html";//认证商家流程

    //请求常量
    public static final int SYSTEMSMS = 0;//发送短信
    public static final int LOGIN = 1;//登陆注册
    public static final int GETPROVINCE = 2;//获取省列表
    public static final int GETCITY = 3;//获取市列表
    public static final int GETAREAFORMCITY = 4;//获取区列表
    public static final int ORDERRULE = 5;//获取最新排序规则
    public static final int CLASSIFY = 6;//商家分类
    public static final int MERCHANTSEARCH = 7;//商家搜索
    public static final int MERCHANTMATCH = 8;//商家分类匹配
    public static final int CITYHOST = 9;//获取热门城市
    public static final int UPLOADHEADER = 10; //修改用户头像
    public static final int SYSTEMHOME = 11;//获取系统默认数据
    public static final int CARBRAND = 12;//获取车品牌

    public static final int NEARBYPOI = 13;//nearby接口
    public static final int MERCHANT = 14;//商家详情接口
    public static final int GETMYCARLIST = 15;//获得我的爱车列表
    public static final int UPDATAMYCAR = 16;//更新用户爱车
    public static final int ADDMYCAR = 17;//添加用户爱车
    public static final int DELETEMYCAR = 18;//删除用户爱车
    public static final int GETUSERINFO = 19;//获取用户详情
    public static final int SERVICE = 20;//服务项目接口

    public static final int CREATORDER = 21;//创建服务订单
    public static final int COMMENTLIST = 22;//评论列表
    public static final int COLLECT = 23;//收藏、取消收藏
    public static final int COLLECTLIST = 24;//获取收藏列表
    /**
     * Codes jump from 24 to 35, and UPDATENICKNAME and UPDATEPHONE use 99 and 100; each value must
     * stay distinct, since a duplicate key would overwrite another code's path in address.
     */
    public static final int MYORDERLIST = 35;//获取我的订单列表
    public static final int MYORDERPAY = 36;//产品订单支付
    public static final int MYORDERDETAILS = 37;//个人中心订单详情
    public static final int ORDERRETURN = 38;//退单
    public static final int USERCOMPLAIN = 39;//用户投诉
    public static final int STARTSERVICE = 40;//开始服务
    public static final int ORDERCOMMENT = 41;//订单评价
    public static final int OPINIONFEEDBACK = 42;//意见反馈
    public static final int VERSIONUPDATA = 43;//版本更新
    public static final int UPDATEPHONE = 100;//修改手机号
    public static final int UPDATENICKNAME = 99;//修改昵称

    /**
     * Order status values; they are not final, so any code in the package can reassign them.
     */
    public static String ORDER_NOT_PAY = "NOT_PAY";//待支付
    public static String ORDER_PAYMENT_SUCCESS = "PAYMENT_SUCCESS";//支付完成
    public static String ORDER_REFUNDING = "REFUNDING";//服务退款中
    public static String ORDER_REFUND_SUCCESS = "REFUND_SUCCESS";//服务退款完成
    public static String ORDER_FINISH = "FINISH";//已完成
    public static String ORDER_COMMENT = "COMMENT";//已评论
    public static String ORDER_ARRAVE = "ARRIVE";//已达到
    public static String ORDER_CANCEL = "CANCEL";//用户退单
    public static String ORDER_ALL = "ALL";//全部订单

    /**
     * Bare page file names; no base URL is joined to them in this class.
     */
    public static String Html_Message = "messagelist.html";//推送信息
    public static String Html_Chewolist = "chewolist.html";//生活信息
    public static String Html_Washing = "washing.html";//洗车美容
    public static String Html_Beauty = "beauty.html";//汽车美容
    public static String Html_Upkeep = "upkeep.html";//汽车维卫

    /**
     * Several codes share one path and differ only in the suffix the caller adds: app/userinfo/
     * serves UPLOADHEADER, UPDATEPHONE, UPDATENICKNAME and GETUSERINFO, and mer/merchant/ serves
     * MERCHANT, SERVICE and COMMENTLIST. A code with no entry gives null from get, which string
     * concatenation turns into the text "null".
     */
    protected static Map<Integer, String> address = new HashMap<Integer, String>();

    static {//地址映射表
        // Runs once at class load, after address has been created, because static initializers run
        // in textual order.
        address.put(SYSTEMSMS, "system/sms/send");//发送验证码
        address.put(LOGIN, "app/user/login");//登陆
        address.put(GETPROVINCE, "system/province");//获取省列表
        address.put(GETCITY, "system/city");//获取市列表
        // Paths ending in a slash are paired in Http with an id-style suffix, while paths without
        // one are used with a query or a form body.
        address.put(GETAREAFORMCITY, "system/area/");//获取所有区
        address.put(ORDERRULE, "mer/orderRule");//获取最新排序规则
        address.put(CLASSIFY, "mer/classify");//商家分类
        address.put(MERCHANTSEARCH, "mer/merchant/search");//商家搜索
        address.put(MERCHANTMATCH, "mer/merchant/match");//商家分类匹配
        address.put(CITYHOST, "system/city/host");//获取热门城市接口
        address.put(UPLOADHEADER, "app/userinfo/");//修改用户头像（rest风格）
        address.put(SYSTEMHOME, "system/home");//获取app端系统默认数据
        address.put(CARBRAND, "system/carbrand");//获取车品牌
        address.put(UPDATEPHONE,"app/userinfo/");//修改手机号
        address.put(UPDATENICKNAME,"app/userinfo/");//修改昵称

        address.put(NEARBYPOI, "mer/merchant/nearby");//获取附近商家
        address.put(MERCHANT, "mer/merchant/");//商家详情接口
        address.put(GETMYCARLIST, "app/usercar/user/");//获取爱车列表
        address.put(UPDATAMYCAR, "app/usercar/");//更新用户爱车
        address.put(ADDMYCAR, "app/usercar");//添加用户爱车
        address.put(DELETEMYCAR, "app/usercar/");//删除用户爱车
        address.put(GETUSERINFO, "app/userinfo/");//用户详情接口
        address.put(SERVICE, "mer/merchant/");//服务项目接口
        address.put(CREATORDER, "mer/order/create");//提交订单
        address.put(COMMENTLIST, "mer/merchant/");//评论列表
        address.put(COLLECT, "mer/collect");//收藏、取消收藏（新增和删除）
        address.put(COLLECTLIST, "mer/collect/");//收藏列表

        // The only path here that begins with a slash; Http pairs it with a suffix that starts
        // with "userorder?".
        address.put(MYORDERLIST,"/mer/order/");//我的订单列表
        address.put(MYORDERPAY,"mer/order/pay");//产品订单支付
        address.put(MYORDERDETAILS,"mer/order/");//个人中心订单详情
        address.put(ORDERRETURN, "mer/order/cancel");//退单
        address.put(USERCOMPLAIN,"app/usercomplain");//投诉
        address.put(STARTSERVICE, "mer/order/service/");//开始服务修改订单接口
        address.put(ORDERCOMMENT, "mer/comment");//订单评价接口
        address.put(OPINIONFEEDBACK,"system/feedback");//意见反馈接口
        address.put(VERSIONUPDATA,"system/version");//版本更新接口
    }

    public static int getUserID() {
        return UserID;
    }

    public static void setUserID(int userID) {
        UserID = userID;
    }

}

// Stand-in for the app's backend server: the records it keeps, and the seed files they start from.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Records of the server. A field's name is its JSON key on the wire; a transient field is read
 * from the seed files but never sent to the app (the reply Gson skips transient fields).
 */
public class Data {

    /** CityBean / CityHotBean. */
    public static class City {
        public String cCode, cName, cPinying, cPy, cSname, pCode;
        public int cId;
        public transient List<Area> areas = new ArrayList<>();
    }

    /** AreaFromCity. */
    public static class Area {
        public String aCode, aName;
    }

    /** ProvinceBean. */
    public static class Province {
        public int pId;
        public String pAbb, pName;
    }

    /** OrderBean: a sort rule of the merchant list. */
    public static class OrderRule {
        public String ordruleId, ordruleName;
        /** "distance", "score" or "default" (by merchant id). */
        public transient String sortBy;
    }

    /** CarBrandBean. */
    public static class CarBrand {
        public int brandId;
        public String brandName, brandLogo, brandInitial;
    }

    /** VersionInfo; downloadUrl is a path on this server. */
    public static class Version {
        public int versionCode;
        public String versionName, versionDesc, downloadUrl;
    }

    /** ClassIfyBean; the transient fields are for the home page and the category's page (page: its file name). */
    public static class Classify {
        public int classifyId, prtClassifyId;
        public String classifyName, classifyImage;
        public transient String classifyCode, classifyCreateTime, classifyDesc, page;
        public transient int classifyOrder, classifyStatus;
    }

    /** SystemHomeBean.ImageCarouselsBean. */
    public static class Carousel {
        public int carouselId, carouselOrder, carouselStatus;
        public String carouselName, carouselUrl;
    }

    /** An item of the message list page, or of the life-information list (with content). */
    public static class Article {
        public String title, summary, time, content;
    }

    public static class Merchant {
        public int merId;
        public String merName, cityCode, areaCode, merDetailArea, merContact, merPhone, merBusinessHour, merFacadeImg;
        public double merLat, merLang;
        public List<Service> services = new ArrayList<>();
        /** Newest first. */
        public List<Comment> comments = new ArrayList<>();
    }

    /** ServerDeatils (srvCurPrice is the listed price, srvRelPrice the price paid). */
    public static class Service {
        public int srvId;
        public String srvName, srvDesc, srvFacadeImg;
        public double srvCurPrice, srvRelPrice;
        public transient int classifyId, srvStatus, srvSellCount;
        public transient String srvCreateTime;
    }

    /** PoiMessageDetailBean.CommentsBean; the rest is kept for the scores and the order. */
    public static class Comment {
        public int commId, commCompStar;
        public String userName, avatorUrl, commContent, commCreateTime, commMerReply;
        public transient int commServStar, commCapStar, userId, ordId, srvId;
    }

    /** UserInfo (the fields this server knows). */
    public static class User {
        public int userId;
        public String userPhone, userName, userNickname, avatorUrl, userSex, userStatus, userRegType,
                phoneActive, createTime, lastLoginTime, loginCount;
        public transient String jpushRegistrationid, jpushAlias, jpushTags;
    }

    /** MyCarBean. */
    public static class Car {
        public int carId, userId, brandId;
        public String brandName, brandLogo, carNumber;
    }

    public static class Order {
        public int orderId, userId, merId, srvId, orderCount;
        public double orderAmount;
        public String outTradeNo, orderStatus, orderTime, payWay, payTime, refundReason, refundApplyTime, refundTime,
                finishTime;
        public Comment comment;
        public List<Complaint> complaints = new ArrayList<>();
    }

    public static class Complaint {
        public int userId, orderId;
        public String complainReason, complainDesc, time;
    }

    public static class Feedback {
        public int userId;
        public String feedbackTitle, feedbackContent, time;
    }

    /** A code sent by the SMS gateway stand-in. */
    public static class Sms {
        public String phone, code, msgId;
        public long sentAt;
        public boolean used;

        public String getCode() { return code; }

        public String getMsgId() { return msgId; }
    }

    /** The merchant certification page (/business/prompt.html). */
    public static class Prompt {
        public String title, intro, contact;
        public List<String> steps = new ArrayList<>();
    }

    /** What seed/system.json holds. */
    static class SystemSeed {
        List<Province> provinces;
        List<OrderRule> orderRules;
        List<String> hotCities;
        List<CarBrand> carBrands;
        Version version;
        List<Carousel> carousels;
        List<Article> messages;
        List<Article> articles;
        Prompt prompt;
    }

    final SystemSeed system;
    public final List<City> cities;
    public final List<Classify> classifys;
    public final List<Merchant> merchants;

    private Data(String dir) {
        // Transient fields are seed data too, so only statics are left out here.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();
        system = read(gson, dir, "system.json", SystemSeed.class);
        cities = read(gson, dir, "cities.json", new com.google.gson.reflect.TypeToken<List<City>>() {}.getType());
        classifys = read(gson, dir, "classifys.json", new com.google.gson.reflect.TypeToken<List<Classify>>() {}.getType());
        merchants = read(gson, dir, "merchants.json", new com.google.gson.reflect.TypeToken<List<Merchant>>() {}.getType());
    }

    static Data load(String dir) {
        return new Data(dir);
    }

    private static <T> T read(Gson gson, String dir, String name, Type type) {
        try {
            String json = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
            return gson.fromJson(json, type);
        } catch (IOException e) {
            throw new IllegalStateException("seed file missing: " + new File(dir, name).getAbsolutePath(), e);
        }
    }
}

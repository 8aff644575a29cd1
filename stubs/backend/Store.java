package backend;

import java.awt.image.BufferedImage;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.ApiServer.map;

/**
 * Stand-in for the app's backend (not part of the app): the in-memory state of the replacement
 * API server in ApiServer, the seed data it loads from seed.json, and the rules shared by the
 * endpoint groups (sessions, SMS codes, money records, payment payloads). Every access happens
 * while holding this object's monitor (ApiServer takes it around each request and helper).
 */
final class Store {

    /** seed.json as Gson maps it. */
    static final class Seed {
        Map<String, String> config = new HashMap<>();
        Map<String, String> contents = new HashMap<>();
        Version version;
        List<Guide> guide = new ArrayList<>();
        Map<String, String> images = new HashMap<>();
        int[] prices = new int[24];
        List<String> dayMax = new ArrayList<>();
        List<City> cities = new ArrayList<>();
        List<String> dirtyWords = new ArrayList<>();
        List<PhraseType> phraseTypes = new ArrayList<>();
        List<Shop> shops = new ArrayList<>();
        List<DeviceSeed> devices = new ArrayList<>();
        DeviceParams deviceDefaults = new DeviceParams();
        int deviceShare = 50;
        int playSeconds = 15;
        List<Notice> notices = new ArrayList<>();
        WxUser wechat = new WxUser();
    }

    static final class Version { int version_code; String url; String update_content; }
    static final class Guide { int id; String url; String image; int status; String comment; }
    static final class City { String code, prov, city; List<Zone> zones = new ArrayList<>(); }
    static final class Zone { String code, zone; }
    static final class PhraseType { int id; String name; List<String> phrases = new ArrayList<>(); }

    static final class Shop {
        int id, sort_number, type_id;
        String name, logo, type_name, service, business_time, brief, address, addresstwo, addressthree;
        double lat, lng, lattwo, lngtwo, latthree, lngthree;
        List<CouponType> coupons = new ArrayList<>();
        /** Not sold: every new user gets one of each (sign-up vouchers). */
        List<CouponType> gifts = new ArrayList<>();
    }

    /** A coupon a shop sells. price is what it costs; value and threshold make the voucher. */
    static final class CouponType {
        int id, price, stock, mun, used, value, threshold, days;
        String name, eff_time, discount, rule;
    }

    static final class DeviceSeed { String dno, code; int type; double lng, lat; DeviceParams params; }
    static final class DeviceParams { String space = "1"; String light = "1"; int way; }
    static final class Notice { int Id; String title, content, create_time; }
    static final class WxUser { String nickname = "微信用户"; String headimgurl = ""; int sex = 1; }

    // Live state. Classes marked "Serialised as" go out as they are (transient fields stay here).

    static final class User {
        int id, sex, authed, isBindAlipay, fatherUid, point, money, profit;
        String phone = "", pwd = "", token = "", name = "", head = "", wechat = "";
        String openidWx = "", openidQq = "", positive = "", negative = "";
        String alipayName = "", alipayAccount = "", circleId = "", dno = "";
    }

    static final class Device {
        String dno, code, cardno = "";
        int type, owner, onoff = 1, playSeq;
        double lng, lat;
        DeviceParams params;
    }

    static final class Sms { String phone, code; int type; long time; boolean used; }

    /** Serialised as bean.GuanggaoMsg. */
    static final class Order {
        int id, user_id, total, exposure, type, radius, begin, end, price;
        String order_no, title, user_name, code, prov = "", city = "", zone = "", create_time, start;
        double lng, lat;
        transient int status, way;
        transient String dayLimit;
    }

    /** Serialised as bean.ZizhuToufangMsg. */
    static final class SelfAd { int id, status, user_id; String content, createTime; }
    /** Serialised as bean.LiushuiMsg. */
    static final class MoneyRecord { String createTime; int money, orderType; transient int uid; }

    /** Serialised as bean.TixianRecord. */
    static final class Withdrawal {
        int status, amount; String statusName, time;
        transient int uid, type; transient String account;
    }

    static final class UserCoupon {
        int id, uid, shopId, couId, value, threshold;
        String names, couname, discount, rule, code, expiry;
        boolean used;
    }

    /** Ad income of one device owner from one order. */
    static final class Income { int id, uid, orderId, number; long money, time; String advertiser, title; }
    /** Serialised as bean.DeviceTime. */
    static final class PlayTime { String id, sno, timenum, time; transient int uid; transient String dno; }

    interface Completion { void run() throws ApiServer.Fail; }
    static final class Pending { int uid; }

    final Seed seed;
    final String base;
    final Random rnd = new Random();
    private int seq = 1000;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Sms> outbox = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<SelfAd> selfAds = new ArrayList<>();
    final List<MoneyRecord> records = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final Map<Integer, UserCoupon> coupons = new LinkedHashMap<>();
    final List<Income> incomes = new ArrayList<>();
    final List<PlayTime> playTimes = new ArrayList<>();
    final Map<String, Pending> pending = new LinkedHashMap<>();
    final Map<String, String> wxTokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** City and zone rows in list order: code -> {prov, city, zone, cityCode}. */
    final Map<String, String[]> areas = new LinkedHashMap<>();

    Store(Seed seed, String base) {
        this.seed = seed;
        this.base = base;
        for (DeviceSeed ds : seed.devices) {
            Device d = new Device();
            d.dno = ds.dno; d.code = ds.code; d.type = ds.type; d.lng = ds.lng; d.lat = ds.lat;
            d.params = ds.params != null ? ds.params : seed.deviceDefaults;
            devices.put(d.dno, d);
        }
        for (City c : seed.cities) {
            areas.put(c.code, new String[]{c.prov, c.city, "", c.code});
            for (Zone z : c.zones) areas.put(z.code, new String[]{c.prov, c.city, z.zone, c.code});
        }
        for (Map.Entry<String, String> e : seed.images.entrySet()) files.put(e.getKey(), png(e.getValue()));
    }

    int nextId() { return ++seq; }

    /** Wall time in ms. Not System.currentTimeMillis(): Robolectric fakes that in code it loads. */
    static long now() { return java.time.Instant.now().toEpochMilli(); }

    User byPhone(String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    User byUid(String uid) {
        try {
            return users.get(Integer.parseInt(uid.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    User session(String uid, String token) {
        User u = byUid(uid == null ? "" : uid);
        return u != null && !u.token.isEmpty() && u.token.equals(token) ? u : null;
    }

    User newUser(String phone, String pwd) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.pwd = pwd;
        u.name = phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + u.id;
        users.put(u.id, u);
        return u;
    }

    String login(User u) {
        u.token = md5(u.id + ":" + now() + ":" + rnd.nextLong());
        return u.token;
    }

    /** bean.LoginMsg */
    Map<String, Object> loginMsg(User u) {
        return map("id", u.id, "uid", String.valueOf(u.id), "token", u.token,
                "name", u.name, "phone", u.phone, "dno", u.dno, "head", u.head, "openid_wx", u.openidWx,
                "isBindAlipay", u.isBindAlipay, "alipay_name", u.alipayName,
                "alipay_account", u.alipayAccount);
    }

    /** bean.PersonalMsg */
    Map<String, Object> profile(User u) {
        return map("id", u.id, "name", u.name, "head", u.head, "phone", u.phone,
                "wechat", u.wechat, "sex", u.sex, "status", u.authed == 2 ? 1 : 0, "dno", u.dno,
                "openid_wx", u.openidWx, "openid_qq", u.openidQq, "authed", u.authed,
                "isBindAlipay", u.isBindAlipay, "point", u.point, "money", u.money, "profit", u.profit,
                "circle_id", u.circleId);
    }

    Sms sendSms(String phone, int type) {
        Sms s = new Sms();
        s.phone = phone;
        s.type = type;
        s.code = String.format("%06d", rnd.nextInt(1000000));
        s.time = now();
        outbox.add(s);
        System.out.println("[stub sms] phone=" + phone + " type=" + type + " code=" + s.code);
        return s;
    }

    /** The newest unused code for phone and type must equal code and be under 5 minutes old. */
    Sms checkSms(String phone, int type, String code) throws ApiServer.Fail {
        Sms last = null;
        for (Sms s : outbox) if (s.phone.equals(phone) && s.type == type && !s.used) last = s;
        if (code.isEmpty()) throw ApiServer.fail("请输入验证码");
        if (last == null || !last.code.equals(code)) throw ApiServer.fail("验证码错误");
        if (now() - last.time > 5 * 60 * 1000L) throw ApiServer.fail("验证码已过期");
        return last;
    }

    void record(User u, int money, int orderType) {
        MoneyRecord r = new MoneyRecord();
        r.uid = u.id;
        r.money = money;
        r.orderType = orderType;
        r.createTime = String.valueOf(now());
        records.add(r);
    }

    /** WeChat pay fields (payWay 0) or an Alipay orderInfo string for outTradeNo. */
    Object payPayload(int payWay, String outTradeNo, int fen, String subject) {
        if (payWay == 0) {
            String nonce = md5(outTradeNo + rnd.nextLong()), time = String.valueOf(now() / 1000);
            // Unlike real WeChat Pay, where prepay_id comes from the unified-order call and the
            // sign covers the sorted parameter string plus the merchant key, this stub uses a
            // fixed appid and mch_id, builds prepay_id as "wx" plus outTradeNo, and signs with
            // only the uppercased MD5 of outTradeNo, nonce and timestamp joined together, so a
            // real WeChat Pay SDK would reject it.
            return map("appid", "wx0000000000stub", "mch_id", "1900000000", "prepay_id", "wx" + outTradeNo,
                    "nonce_str", nonce, "timestamp", time, "sign", md5(outTradeNo + nonce + time).toUpperCase());
        }
        String biz = "{\"out_trade_no\":\"" + outTradeNo + "\",\"total_amount\":\""
                + String.format("%d.%02d", fen / 100, fen % 100) + "\",\"subject\":\"" + subject + "\"}";
        String info = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                        StandardCharsets.UTF_8)
                + "&version=1.0";
        // The string claims sign_type=RSA2, but the sign is just the hex MD5 of the info string,
        // not a SHA256withRSA signature made with a merchant private key as Alipay requires, so
        // the real Alipay SDK would reject this orderInfo.
        return info + "&sign=" + md5(info);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    boolean dirty(String text) {
        for (String w : seed.dirtyWords) if (!w.isEmpty() && text.contains(w)) return true;
        return false;
    }

    /** A 64x64 PNG of one colour ("#rrggbb"), for the seeded image URLs. */
    static byte[] png(String color) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(color.substring(1), 16);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

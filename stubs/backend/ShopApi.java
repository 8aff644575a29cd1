package backend;

import backend.ApiServer.Raw;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.ApiServer.fail;
import static backend.ApiServer.map;

/**
 * Stand-in for the app's backend (not part of the app): partner shops and the coupons they sell,
 * the user's coupons and vouchers, phrases, notices, system settings (config, content pages,
 * prices, day volumes, cities, dirty words, guide, version) and the web info pages.
 */
final class ShopApi {

    private ShopApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store;

        // [bean.AllShoperMsg] by sort_number.
        s.route("api/home/getAllPartnerList", false, r -> {
            return st.seed.shops.stream().sorted(Comparator.comparingInt(p -> p.sort_number))
                    .map(p -> map("id", p.id, "logo", p.logo, "sort_number", p.sort_number,
                            "type_id", p.type_id, "type_name", p.type_name, "name", p.name)).toList();
        });

        // ?id= : ui.home.CooperationDate with the coupons on sale and their live counts.
        s.route("api/shop/getShopDetail", false, r -> {
            Store.Shop p = shop(st, r.p("id"));
            if (p == null) throw fail("店铺不存在");
            Map<String, Object> m = map("id", p.id, "name", p.name, "logos", p.logo, "service", p.service,
                    "business_time", p.business_time, "brief", p.brief, "address", p.address,
                    "addresstwo", p.addresstwo, "addressthree", p.addressthree, "lat", p.lat, "lng", p.lng,
                    "lattwo", p.lattwo, "lngtwo", p.lngtwo, "latthree", p.latthree, "lngthree", p.lngthree);
            List<Map<String, Object>> coupons = new ArrayList<>();
            for (Store.CouponType c : p.coupons) {
                coupons.add(map("id", c.id, "name", c.name, "eff_time", c.eff_time,
                        "discount", c.discount, "rule", c.rule, "price", String.valueOf(c.price),
                        "mun", c.mun, "used", c.used, "stock", c.stock));
            }
            m.put("coupons", coupons);
            return m;
        });

        // Buys shop coupons. Form payWay (0 WeChat, else Alipay), couid "id,id", parid, ponid
        // (voucher, optional), prices (total fen), price (left to pay by WeChat/Alipay, fen).
        // The balance covers prices - voucher - price; price 0 completes at once, otherwise the
        // payment stays pending (unpaid: no WeChat or Alipay here).
        s.route("api/mine/Recharge", true, r -> {
            Store.User u = r.user;
            Store.Shop shop = shop(st, r.p("parid"));
            if (shop == null) throw fail("店铺不存在");
            List<Store.CouponType> bought = new ArrayList<>();
            int sum = 0;
            for (String id : r.p("couid").split(",")) {
                if (id.trim().isEmpty()) continue;
                Store.CouponType c = null;
                for (Store.CouponType x : shop.coupons) if (String.valueOf(x.id).equals(id.trim())) c = x;
                if (c == null) throw fail("优惠券不存在");
                if (c.stock - c.mun - c.used <= 0) throw fail(c.name + "已抢完");
                bought.add(c);
                sum += c.price;
            }
            if (bought.isEmpty()) throw fail("请选择优惠券");
            int prices = r.i("prices", "金额有误");
            int price = r.i("price", "金额有误");
            if (prices != sum) throw fail("金额与所选优惠券不符");
            Store.UserCoupon voucher = null;
            if (!r.p("ponid").isEmpty()) {
                voucher = st.coupons.get(r.i("ponid", "优惠券不存在"));
                if (voucher == null || voucher.uid != u.id || voucher.used || expired(voucher)
                        || voucher.shopId != shop.id || voucher.threshold > prices) throw fail("优惠券不可用");
            }
            int off = voucher == null ? 0 : Math.min(voucher.value, prices);
            int fromBalance = prices - off - price;
            if (price < 0 || fromBalance < 0) throw fail("金额有误");
            if (fromBalance > u.money) throw fail("余额不足");
            int payWay = r.i("payWay", "请选择支付方式");
            String no = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.nextId();
            Store.UserCoupon v = voucher;
            Store.Completion done = () -> {
                if (fromBalance > u.money) throw fail("余额不足");
                if (v != null && v.used) throw fail("优惠券不可用");
                for (Store.CouponType c : bought) if (c.stock - c.mun - c.used <= 0) throw fail(c.name + "已抢完");
                u.money -= fromBalance;
                if (fromBalance > 0) st.record(u, fromBalance, 6);
                if (v != null) v.used = true;
                for (Store.CouponType c : bought) {
                    c.mun += 1;
                    issue(st, u, shop, c);
                }
            };
            if (price == 0) {
                done.run();
                r.msg = "支付成功";
            } else {
                Store.Pending p = new Store.Pending();
                p.uid = u.id;
                st.pending.put(no, p);
            }
            return st.payPayload(payWay == 0 ? 0 : 1, no, price, shop.name);
        });

        // type 0 usable / 1 used or expired; the whole body is read as ui.me.coupon.CouponDate.
        s.route("api/mine/couponlityAlliance", true, r -> {
            boolean usable = r.p("type").equals("0") || r.p("type").isEmpty();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.UserCoupon c : st.coupons.values()) {
                if (c.uid != r.user.id) continue;
                boolean dead = c.used || expired(c);
                if (dead == usable) continue;
                rows.add(0, map("id", c.id, "names", c.names, "couname", c.couname,
                        "name", c.discount, "time", c.expiry, "code", c.code, "rule", c.rule,
                        "status", c.used ? "已使用" : dead ? "已过期" : "未使用"));
            }
            return rows;
        });

        // Form id: the coupon is used (核销).
        s.route("api/mine/couponlityAlliances", true, r -> {
            Store.UserCoupon c = st.coupons.get(r.i("id", "优惠券不存在"));
            if (c == null || c.uid != r.user.id) throw fail("优惠券不存在");
            if (c.used) throw fail("优惠券已使用");
            if (expired(c)) throw fail("优惠券已过期");
            c.used = true;
            r.msg = "使用成功";
            return "";
        });

        // ?type=0, form par_id/parid (shop), money (order total fen), all optional: the usable
        // vouchers as [bean.QuanBean], largest deduction first.
        s.route("api/mine/couponlityAllianceTwo", true, r -> {
            String shopId = r.p("par_id").isEmpty() ? r.p("parid") : r.p("par_id");
            double money = r.p("money").isEmpty() ? -1 : r.d("money", "金额有误");
            List<Store.UserCoupon> list = new ArrayList<>();
            for (Store.UserCoupon c : st.coupons.values()) {
                if (c.uid != r.user.id || c.used || expired(c)) continue;
                if (!shopId.isEmpty() && !String.valueOf(c.shopId).equals(shopId)) continue;
                if (money >= 0 && c.threshold > money) continue;
                list.add(c);
            }
            list.sort((a, b) -> b.value - a.value);
            return list.stream().map(c -> map("id", c.id, "names", c.names, "name", c.discount,
                    "rule", c.rule, "code", c.code, "couname", c.couname, "time", c.expiry, "uid", c.uid,
                    "cou_id", c.couId, "price", c.value, "money", c.threshold, "statusord", 0, "status", 0)).toList();
        });

        s.route("api/home/getPhraseType", true, r -> {
            return st.seed.phraseTypes.stream().map(t -> map("id", String.valueOf(t.id), "name", t.name)).toList();
        });

        // ?typeId= ("" = all): [bean.DuanyuMsg]. The phrase id is type id * 1000 + index.
        s.route("api/home/getPhraseList", false, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.PhraseType t : st.seed.phraseTypes) {
                if (!r.p("typeId").isEmpty() && !r.p("typeId").equals(String.valueOf(t.id))) continue;
                for (int i = 0; i < t.phrases.size(); i++) {
                    rows.add(map("id", t.id * 1000 + i + 1, "name", t.phrases.get(i), "typeId", t.id));
                }
            }
            return rows;
        });

        // [bean.GonggaoMsg], newest first (invented path, for the home screen).
        s.route("api/home/getNotice", false, r -> {
            List<Store.Notice> rows = new ArrayList<>(st.seed.notices);
            rows.sort((a, b) -> Long.compare(Long.parseLong(b.create_time), Long.parseLong(a.create_time)));
            return rows;
        });

        s.route("api/system/getConfig", false, r -> {
            String value = st.seed.config.get(r.p("key"));
            if (value == null) throw fail("配置不存在");
            return List.of(map("key", r.p("key"), "value", value));
        });

        // ?key= : [bean.TextMsg]
        s.route("api/system/getContent", false, r -> {
            String content = st.seed.contents.get(r.p("key"));
            if (content == null) throw fail("内容不存在");
            return List.of(Map.of("content", content));
        });

        // The web page for obtainWebUrl("about/getinfo.html?code=<key>").
        s.route("about/getinfo.html", false, r -> {
            String content = st.seed.contents.get(r.p("code"));
            if (content == null) content = "<p>页面不存在</p>";
            return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                    + content + "</body></html>");
        });

        // [bean.TimePriceMsg]: 24 hourly rows, price = fen per 1000 plays.
        s.route("api/system/getPriceConfig", false, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int h = 0; h < 24; h++) {
                rows.add(map("id", h + 1, "price", st.seed.prices[h], "begin", h, "end", h + 1));
            }
            return rows;
        });

        s.route("api/system/getDayMaxPutVolume", false, r -> {
            return st.seed.dayMax.stream().map(n -> Map.of("num", n)).toList();
        });

        // [bean.CitysMsg], each city row before its zones; ?city=<name> only that city.
        s.route("api/system/getSystemCity", false, r -> {
            String name = r.p("city");
            List<Map<String, Object>> rows = new ArrayList<>();
            int id = 0;
            for (Map.Entry<String, String[]> e : st.areas.entrySet()) {
                String[] a = e.getValue();
                id++;
                boolean named = a[1].equals(name) || a[1].equals(name + "市") || name.equals(a[1] + "市");
                if (!name.isEmpty() && !named) continue;
                rows.add(map("id", id, "code", e.getKey(), "prov", a[0], "city", a[1], "zone", a[2]));
            }
            if (!name.isEmpty() && rows.isEmpty()) throw fail("该城市暂未开通");
            return rows;
        });

        s.route("api/system/getDirtyWords", false, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String w : st.seed.dirtyWords) {
                rows.add(map("id", rows.size() + 1, "rude_words", w, "create_time", "0"));
            }
            return rows;
        });

        s.route("api/system/getGuide", false, r -> st.seed.guide);

        s.route("api/mine/versionupdate", false, r -> List.of(st.seed.version));
    }

    private static Store.Shop shop(Store st, String id) {
        for (Store.Shop p : st.seed.shops) if (String.valueOf(p.id).equals(id.trim())) return p;
        return null;
    }

    static boolean expired(Store.UserCoupon c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date()).compareTo(c.expiry) > 0;
    }

    /** Gives u one coupon of type c of shop p (bought, or a sign-up gift). */
    static void issue(Store st, Store.User u, Store.Shop p, Store.CouponType c) {
        Store.UserCoupon uc = new Store.UserCoupon();
        uc.id = st.nextId();
        uc.uid = u.id;
        uc.shopId = p.id;
        uc.couId = c.id;
        uc.names = p.name;
        uc.couname = c.name;
        uc.discount = c.discount;
        uc.rule = c.rule;
        uc.value = c.value;
        uc.threshold = c.threshold;
        uc.code = String.format("%08d", st.rnd.nextInt(100000000));
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, c.days);
        uc.expiry = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        st.coupons.put(uc.id, uc);
    }
}

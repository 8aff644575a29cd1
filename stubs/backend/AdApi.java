package backend;

import backend.ApiServer.Fail;
import backend.ApiServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.ApiServer.fail;
import static backend.ApiServer.map;
import static backend.ApiServer.newestFirst;

/**
 * Stand-in for the app's backend (not part of the app): devices, texts sent to a device, ad
 * orders and their payment, own ad texts, and the ad delivery that the tests drive through
 * ApiServer.play: impressions raise an order's exposure (status 4 when it reaches total) and pay
 * the device owner a share, which the ad income, ad plan and device time endpoints report.
 */
final class AdApi {

    private AdApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store;

        // GET query carNum (plate), dno.
        s.route("api/home/bindDevice", true, r -> {
            String dno = r.p("dno");
            if (r.p("carNum").isEmpty()) throw fail("请输入车牌号");
            Store.Device d = st.devices.get(dno);
            if (d == null || dno.length() < 6) throw fail("设备不存在");
            if (d.owner != 0 && d.owner != r.user.id) throw fail("设备已被绑定");
            if (!r.user.dno.isEmpty() && !r.user.dno.equals(dno)) throw fail("请先解绑当前设备");
            d.owner = r.user.id;
            d.cardno = r.p("carNum");
            d.onoff = 1;
            r.user.dno = dno;
            r.msg = "绑定成功";
            return "";
        });

        s.route("api/home/unbindDevice", true, r -> {
            Store.Device d = own(st, r);
            d.owner = 0;
            d.cardno = "";
            r.user.dno = "";
            r.msg = "解绑成功";
            return "";
        });

        // bean.ShebeiMsg, or {} without a device.
        s.route("api/mine/getDeviceDetail", true, r -> {
            Store.Device d = st.devices.get(r.user.dno);
            if (d == null) return null;
            return map("dno", d.dno, "userName", r.user.name, "cardno", d.cardno,
                    "onoff", d.onoff, "lng", d.lng, "lat", d.lat, "phone", r.user.phone, "type", d.type);
        });

        // Form dno, type 1 accept ads / 0 not.
        s.route("api/mine/setDeviceAccept", true, r -> {
            Store.Device d = own(st, r);
            d.onoff = r.i("type", "参数错误") == 1 ? 1 : 0;
            r.msg = "设置成功";
            return "";
        });

        // bean.ShebeiBaseMsg of the user's device, else the defaults.
        s.route("api/system/getDeviceParams", true, r -> {
            Store.Device d = st.devices.get(r.user.dno);
            return d != null ? d.params : st.seed.deviceDefaults;
        });

        // Form dno, title, type 0: the text plays once on the user's own device (a play-time row).
        s.route("api/home/testDevice", true, r -> {
            Store.Device d = st.devices.get(r.p("dno"));
            if (d == null || d.owner != r.user.id) throw fail("设备未绑定");
            String title = r.p("title");
            if (title.isEmpty()) throw fail("请输入发送内容");
            if (title.length() > 40) throw fail("内容不能超过40字");
            if (st.dirty(title)) throw fail("含有敏感词汇");
            playTime(st, d, 1);
            r.msg = "发送成功";
            return "";
        });

        // [bean.DeviceTime] of the user's plays on device dno (invented path).
        s.route("api/mine/getDeviceTime", true, r -> {
            String dno = r.p("dno").isEmpty() ? r.user.dno : r.p("dno");
            return newestFirst(st.playTimes, p -> p.uid == r.user.id && p.dno.equals(dno));
        });

        s.route("api/home/newAdvert", true, r -> {
            Store.Order o = new Store.Order();
            o.type = r.i("type", "投放类型错误");
            o.title = r.p("title");
            if (o.title.isEmpty()) throw fail("请输入投放内容");
            if (o.title.length() > 40) throw fail("投放内容不能超过40字");
            if (st.dirty(o.title)) throw fail("含有敏感词汇");
            o.total = r.i("count", "投放次数有误");
            if (o.total < 1000 || o.total > 100000) throw fail("投放次数应在1000到100000之间");
            o.way = r.i("way", "播放方式有误");
            o.begin = r.i("begin", "投放时段有误");
            o.end = r.i("end", "投放时段有误");
            if (o.begin < 0 || o.begin >= o.end || o.end > 24) throw fail("投放时段有误");
            o.dayLimit = r.p("dayLimit");
            if (!st.seed.dayMax.contains(o.dayLimit)) throw fail("请选择日最大投放量");
            o.price = r.i("price", "价格有误");
            if (o.price <= 0) throw fail("价格有误");
            try {
                java.time.LocalDate start = java.time.LocalDate.parse(r.p("start"));
                if (start.isBefore(java.time.LocalDate.now())) throw fail("开始时间应大于当前时间");
                o.start = String.valueOf(start.atStartOfDay(java.time.ZoneId.systemDefault())
                        .toInstant().toEpochMilli());
            } catch (java.time.format.DateTimeParseException e) {
                throw fail("请选择开始时间");
            }
            if (o.type == 0) {
                String[] area = st.areas.get(r.p("code"));
                if (area == null) throw fail("请选择投放区域");
                o.code = r.p("code");
                o.prov = area[0];
                o.city = area[1];
                o.zone = area[2];
            } else if (o.type == 1) {
                o.lng = r.d("lng", "请选择投放范围");
                o.lat = r.d("lat", "请选择投放范围");
                o.radius = (int) r.d("radius", "请选择投放范围");
                if (o.radius <= 0) throw fail("请选择投放范围");
                o.code = r.p("city");
                String[] area = st.areas.get(o.code);
                if (area != null) {
                    o.prov = area[0];
                    o.city = area[1];
                }
            } else {
                throw fail("投放类型错误");
            }
            o.id = st.nextId();
            o.order_no = "GG" + new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + o.id;
            o.user_id = r.user.id;
            o.user_name = r.user.name;
            o.create_time = String.valueOf(Store.now());
            o.status = 0;
            st.orders.put(o.order_no, o);
            r.msg = "下单成功";
            return map("orderNo", o.order_no, "order", o);
        });

        // Form payWay 0 WeChat / 1 Alipay / 2 balance, orderNo, price (fen).
        s.route("api/home/orderPayOff", true, r -> {
            Store.Order o = st.orders.get(r.p("orderNo"));
            if (o == null || o.user_id != r.user.id) throw fail("订单不存在");
            if (o.status != 0) throw fail("订单状态异常");
            if (r.i("price", "支付金额有误") != o.price) throw fail("支付金额与订单不符");
            int payWay = r.i("payWay", "请选择支付方式");
            if (payWay == 2) {
                if (r.user.money < o.price) throw fail("余额不足");
                r.user.money -= o.price;
                st.record(r.user, o.price, 2);
                o.status = 2;
                st.pending.remove(o.order_no);
                r.msg = "支付成功";
                return "";
            }
            if (payWay != 0 && payWay != 1) throw fail("请选择支付方式");
            Store.Pending p = new Store.Pending();
            p.uid = r.user.id;
            st.pending.remove(o.order_no);
            st.pending.put(o.order_no, p);
            return st.payPayload(payWay, o.order_no, o.price, "广告投放");
        });

        s.route("api/mine/cancelOrder", true, r -> {
            Store.Order o = st.orders.get(r.p("orderNo"));
            if (o == null || o.user_id != r.user.id) throw fail("订单不存在");
            if (o.status != 0) throw fail("订单不可取消");
            o.status = 6;
            st.pending.remove(o.order_no);
            r.msg = "取消订单成功";
            return "";
        });

        // ?type=0 待付款 / 2 发布中 / 4 已完成 / 6 已取消: [bean.GuanggaoMsg], newest first.
        s.route("api/mine/getAdvertDetail", true, r -> {
            int status = r.i("type", "参数错误");
            return newestFirst(st.orders.values(), o -> o.user_id == r.user.id && o.status == status);
        });

        // [bean.GgPlanMsg]: the user's ads being published (status 2), newest first (invented path).
        s.route("api/mine/getAdvertPlan", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Order o : st.orders.values()) {
                if (o.user_id != r.user.id || o.status != 2) continue;
                rows.add(0, map("id", o.id, "title", o.title, "type", o.type, "prov", o.prov,
                        "city", o.city, "zone", o.zone,
                        "radius", o.type == 1 ? String.valueOf(o.radius) : "",
                        "lng", o.type == 1 ? String.valueOf(o.lng) : "",
                        "lat", o.type == 1 ? String.valueOf(o.lat) : "", "create_time", o.create_time));
            }
            return rows;
        });

        // {total: fen earned, list: [bean.GgShouyiMsg]} from ads played on the user's devices (invented path).
        s.route("api/mine/getProfitList", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            long total = 0;
            for (Store.Income in : st.incomes) {
                if (in.uid != r.user.id) continue;
                total += in.money;
                rows.add(0, map("id", in.id, "userName", in.advertiser,
                        "createTime", String.valueOf(in.time), "money", (int) in.money));
            }
            return map("total", total, "list", rows);
        });

        s.route("api/home/getMyAdvert", true, r -> {
            return newestFirst(st.selfAds, a -> a.user_id == r.user.id);
        });

        // Reviewed at once: 1 approved (deletable), 2 rejected for a dirty word.
        s.route("api/home/newMyAdvert", true, r -> {
            String title = r.p("title");
            if (title.isEmpty()) throw fail("请输入投放内容");
            Store.SelfAd a = new Store.SelfAd();
            a.id = st.nextId();
            a.user_id = r.user.id;
            a.content = title;
            a.status = st.dirty(title) ? 2 : 1;
            a.createTime = String.valueOf(Store.now());
            st.selfAds.add(a);
            r.msg = "投放成功";
            return "";
        });

        s.route("api/home/delMyAdvert", true, r -> {
            for (Store.SelfAd a : st.selfAds) {
                if (!String.valueOf(a.id).equals(r.p("aid")) || a.user_id != r.user.id) continue;
                if (a.status != 1) throw fail("该广告不可删除");
                st.selfAds.remove(a);
                r.msg = "删除成功";
                return "";
            }
            throw fail("广告不存在");
        });
    }

    private static Store.Device own(Store st, Req r) throws Fail {
        Store.Device d = st.devices.get(r.p("dno"));
        if (d == null || d.owner != r.user.id) throw fail("设备不存在");
        return d;
    }

    /**
     * Device dno (bound, accepting ads) plays up to count impressions, shared in turn among the
     * running orders (status 2) whose area covers it. Returns the number played.
     */
    static int play(Store st, String dno, int count) {
        Store.Device d = st.devices.get(dno);
        if (d == null || d.owner == 0 || d.onoff != 1) return 0;
        List<Store.Order> running = new ArrayList<>();
        for (Store.Order o : st.orders.values()) if (o.status == 2 && covers(st, o, d)) running.add(o);
        Map<Store.Order, Integer> done = new LinkedHashMap<>();
        int played = 0;
        boolean any = true;
        while (played < count && any) {
            any = false;
            for (Store.Order o : running) {
                if (played >= count || o.exposure >= o.total) continue;
                o.exposure++;
                done.merge(o, 1, Integer::sum);
                played++;
                any = true;
            }
        }
        Store.User owner = st.users.get(d.owner);
        for (Map.Entry<Store.Order, Integer> e : done.entrySet()) {
            Store.Order o = e.getKey();
            if (o.exposure >= o.total) o.status = 4;
            if (owner == null) continue;
            Store.Income in = null;
            for (Store.Income x : st.incomes) if (x.uid == owner.id && x.orderId == o.id) in = x;
            if (in == null) {
                in = new Store.Income();
                in.id = st.nextId();
                in.uid = owner.id;
                in.orderId = o.id;
                in.title = o.title;
                in.advertiser = o.user_name;
                st.incomes.add(in);
            }
            in.number += e.getValue();
            in.time = Store.now();
            // The owner's share of the order price for the impressions shown here, in whole fen.
            long earned = (long) o.price * in.number * st.seed.deviceShare / (100L * o.total);
            int delta = (int) (earned - in.money);
            in.money = earned;
            if (delta > 0) {
                owner.money += delta;
                owner.profit += delta;
                st.record(owner, delta, 3);
            }
        }
        if (played > 0) playTime(st, d, played);
        return played;
    }

    private static boolean covers(Store st, Store.Order o, Store.Device d) {
        if (o.type == 0) {
            String[] area = st.areas.get(d.code);
            return o.code.equals(d.code) || (area != null && o.code.equals(area[3]));
        }
        double rad = Math.PI / 180, dLat = (d.lat - o.lat) * rad, dLng = (d.lng - o.lng) * rad;
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(o.lat * rad) * Math.cos(d.lat * rad) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a)) <= o.radius;
    }

    /** One play session on d: its running number, minutes played, and when. */
    private static void playTime(Store st, Store.Device d, int plays) {
        Store.PlayTime p = new Store.PlayTime();
        p.id = String.valueOf(st.nextId());
        p.sno = String.valueOf(++d.playSeq);
        p.timenum = String.valueOf((plays * st.seed.playSeconds + 59) / 60);
        p.time = String.valueOf(Store.now());
        p.uid = d.owner;
        p.dno = d.dno;
        st.playTimes.add(p);
    }
}

package backend;

import backend.ApiServer.Fail;
import backend.ApiServer.Raw;
import backend.ApiServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.ApiServer.fail;
import static backend.ApiServer.map;
import static backend.ApiServer.newestFirst;

/**
 * Stand-in for the app's backend (not part of the app): accounts, SMS codes, profile, uploads,
 * ID verification, wallet, withdrawals, circle members, and the WeChat sign-in stand-in.
 */
final class UserApi {

    private UserApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store;

        // Form phone, type (1 register, 3 reset password, 4 bind phone). Called by model.ImpSendSms.
        s.route("api/user/sendSms", false, r -> {
            String phone = phone(r);
            int type = r.i("type", "短信类型错误");
            if (type != 1 && type != 3 && type != 4) throw fail("短信类型错误");
            if (type == 1 && st.byPhone(phone) != null) throw fail("该手机号已注册");
            if (type == 3 && st.byPhone(phone) == null) throw fail("该手机号未注册");
            st.sendSms(phone, type);
            r.msg = "发送成功";
            return "";
        });

        s.route("api/user/register", false, r -> {
            String phone = phone(r);
            if (st.byPhone(phone) != null) throw fail("该手机号已注册");
            Store.Sms sms = st.checkSms(phone, 1, r.p("code"));
            if (r.p("pwd").isEmpty()) throw fail("请输入密码");
            Store.User father = null;
            String fid = r.p("fatherId");
            if (!fid.isEmpty()) {
                father = st.byPhone(fid);
                if (father == null) father = st.byUid(fid);
                if (father == null) throw fail("邀请码不存在");
            }
            sms.used = true;
            Store.User u = signUp(st, phone, r.p("pwd"));
            if (father != null) {
                // The inviter's circle (个性联盟) is named after the first inviter in the chain.
                if (father.circleId.isEmpty()) father.circleId = String.valueOf(father.id);
                father.point += 1;
                u.fatherUid = father.id;
                u.circleId = father.circleId;
            }
            r.msg = "注册成功";
            return "";
        });

        s.route("api/user/login", false, r -> {
            Store.User u = st.byPhone(r.p("account"));
            if (u == null) throw fail("账号不存在");
            if (u.pwd.isEmpty() || !u.pwd.equals(r.p("password"))) throw fail("密码错误");
            st.login(u);
            r.msg = "登录成功";
            return st.loginMsg(u);
        });

        // Form open_id, type wx|qq, name, head, sex; finds or creates the user of that open id.
        s.route("api/user/autoLogin", false, r -> {
            String openId = r.p("open_id");
            String type = r.p("type");
            if (openId.isEmpty() || !(type.equals("wx") || type.equals("qq"))) throw fail("授权信息有误");
            Store.User u = null;
            for (Store.User x : st.users.values()) {
                if (openId.equals(type.equals("wx") ? x.openidWx : x.openidQq)) u = x;
            }
            if (u == null) {
                u = st.newUser("", "");
                if (type.equals("wx")) u.openidWx = openId; else u.openidQq = openId;
                if (!r.p("name").isEmpty()) u.name = r.p("name");
                u.head = r.p("head");
                u.sex = r.p("sex").equals("1") ? 1 : 0;
            }
            st.login(u);
            r.msg = "登录成功";
            return st.loginMsg(u);
        });

        // Headers = the account autoLogin gave. Free phone: set it, data "". Phone of another
        // account: the open id moves there, this account goes, data {} (the app then autoLogins).
        s.route("api/user/bindPhone", true, r -> {
            String phone = phone(r);
            Store.Sms sms = st.checkSms(phone, 4, r.p("code"));
            Store.User me = r.user;
            Store.User other = st.byPhone(phone);
            sms.used = true;
            r.msg = "绑定成功";
            if (other == null || other == me) {
                me.phone = phone;
                return "";
            }
            if (!me.openidWx.isEmpty()) other.openidWx = me.openidWx;
            if (!me.openidQq.isEmpty()) other.openidQq = me.openidQq;
            if (me.phone.isEmpty()) st.users.remove(me.id);
            me.token = "";
            return map("uid", String.valueOf(other.id));
        });

        s.route("api/user/resetPwd", false, r -> {
            String phone = phone(r);
            Store.User u = st.byPhone(phone);
            if (u == null) throw fail("该手机号未注册");
            Store.Sms sms = st.checkSms(phone, 3, r.p("code"));
            if (r.p("npwd").isEmpty()) throw fail("请输入新密码");
            sms.used = true;
            u.pwd = r.p("npwd");
            u.token = "";
            r.msg = "修改密码成功";
            return "";
        });

        s.route("api/user/uptPwd", true, r -> {
            if (!r.user.pwd.equals(r.p("opwd"))) throw fail("原密码错误");
            if (r.p("npwd").isEmpty()) throw fail("请输入新密码");
            r.user.pwd = r.p("npwd");
            r.user.token = "";
            r.msg = "修改成功";
            return "";
        });

        s.route("api/mine/getProfile", true, r -> st.profile(r.user));

        // Exactly the fields sent (name, wechat, head) change.
        s.route("api/mine/uptProfile", true, r -> {
            if (!r.has("name") && !r.has("wechat") && !r.has("head")) throw fail("没有要修改的内容");
            if (r.has("name")) {
                if (r.p("name").isEmpty()) throw fail("昵称不能为空");
                r.user.name = r.p("name");
            }
            if (r.has("wechat")) r.user.wechat = r.p("wechat");
            if (r.has("head")) r.user.head = r.p("head");
            r.msg = "修改成功";
            return "";
        });

        // Multipart file + bath (a name stem); data = the URL that serves the bytes back.
        s.route("api/mine/uploadFile", true, r -> {
            byte[] bytes = r.files.get("file");
            if (bytes == null || bytes.length == 0) throw fail("请选择文件");
            String stem = r.p("bath").replaceAll("[^A-Za-z0-9_-]", "");
            String orig = String.valueOf(r.fileNames.get("file")).toLowerCase();
            String name = (stem.isEmpty() ? "file" : stem) + "_" + r.user.id + "_" + st.nextId()
                    + (orig.endsWith(".png") ? ".png" : ".jpg");
            st.files.put(name, bytes);
            r.msg = "上传成功";
            return st.base + "files/" + name;
        });

        s.route("api/mine/applyAuth", true, r -> {
            if (r.p("positive").isEmpty() || r.p("negative").isEmpty()) throw fail("请上传身份证正反面照片");
            if (r.user.authed == 2) throw fail("已认证");
            if (r.user.authed == 1) throw fail("认证中，请稍后");
            r.user.positive = r.p("positive");
            r.user.negative = r.p("negative");
            r.user.authed = 1;
            r.msg = "提交成功，等待审核";
            return "";
        });

        // Members of the caller's own circle (bean.PersonalLmMsg).
        s.route("api/mine/personalityAlliance", true, r -> {
            String circle = r.p("circle_id");
            if (circle.isEmpty() || !circle.equals(r.user.circleId)) throw fail("您不在该联盟中");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.User u : st.users.values()) {
                if (!circle.equals(u.circleId)) continue;
                rows.add(map("userId", u.id, "userName", u.name, "url", u.head,
                        "phone", u.phone, "wechat", u.wechat));
            }
            return rows;
        });

        s.route("api/personController/getWallet", true, r -> {
            return map("money", r.user.money, "profit", r.user.profit, "status", 1);
        });

        s.route("api/mine/getMoneyRecord", true, r -> {
            return newestFirst(st.records, m -> m.uid == r.user.id);
        });

        // Form money (fen), type 0 WeChat (openId) / 1 Alipay (alipayName, alipayAccount).
        s.route("api/mine/withdrawal", true, r -> {
            Store.User u = r.user;
            int money = r.i("money", "提现金额有误");
            int type = r.i("type", "请选择提现方式");
            if (money <= 0) throw fail("提现金额有误");
            if (money > u.money) throw fail("余额不足");
            String account;
            if (type == 0) {
                account = r.p("openId");
                if (account.isEmpty()) throw fail("请先授权微信");
                if (u.openidWx.isEmpty()) u.openidWx = account;
            } else if (type == 1) {
                if (r.p("alipayName").isEmpty() || r.p("alipayAccount").isEmpty()) {
                    throw fail("请填写支付宝信息");
                }
                u.alipayName = r.p("alipayName");
                u.alipayAccount = r.p("alipayAccount");
                u.isBindAlipay = 1;
                account = u.alipayAccount;
            } else {
                throw fail("请选择提现方式");
            }
            u.money -= money;
            Store.Withdrawal w = new Store.Withdrawal();
            w.uid = u.id;
            w.type = type;
            w.account = account;
            w.amount = money;
            w.status = 0;
            w.statusName = "审核中";
            w.time = String.valueOf(Store.now());
            st.withdrawals.add(w);
            st.record(u, money, 1);
            r.msg = "提现申请已提交";
            return "";
        });

        s.route("api/mine/getWithdrawal", true, r -> {
            return newestFirst(st.withdrawals, w -> w.uid == r.user.id);
        });

        // The open id is derived from the code: "wx_" + code (or + md5(code) for odd codes).
        s.route("sns/oauth2/access_token", false, r -> {
            String code = r.p("code");
            if (code.isEmpty()) return wxError(40029, "invalid code");
            // In WeChat OAuth the code is single-use, expires within minutes, and the openid
            // belongs to the user rather than to the code; here the same code can be exchanged any
            // number of times, always giving the same openid (code "abc" gives "wx_abc").
            String openid = "wx_" + (code.matches("[A-Za-z0-9_-]{1,64}") ? code : Store.md5(code));
            String token = Store.md5("at" + openid + st.rnd.nextLong());
            // The token stays in wxTokens with no expiry, so unlike WeChat, whose access_token
            // lapses after the 7200 seconds reported in expires_in, it works until the store goes
            // away; the refresh_token is never stored.
            st.wxTokens.put(token, openid);
            return Raw.json(map("access_token", token, "expires_in", 7200,
                    "refresh_token", Store.md5("rt" + token), "openid", openid, "scope", "snsapi_userinfo"));
        });

        s.route("sns/userinfo", false, r -> {
            String openid = st.wxTokens.get(r.p("access_token"));
            if (openid == null || !openid.equals(r.p("openid"))) return wxError(40001, "invalid credential");
            // Real WeChat returns the user's own profile. Here the nickname is the seeded nickname
            // plus the tail of the openid: for "wx_abc" (length 6) it starts at max(3, 2) = 3 and
            // adds "abc", and for "wx_abcdefg" (length 10) it starts at 6 and adds "defg". sex and
            // headimgurl are the same seeded values for every openid.
            return Raw.json(map("openid", openid,
                    "nickname", st.seed.wechat.nickname + openid.substring(Math.max(3, openid.length() - 4)),
                    "sex", st.seed.wechat.sex, "province", "", "city", "", "country", "CN",
                    "headimgurl", st.seed.wechat.headimgurl));
        });
    }

    /** A new account with the sign-up vouchers. */
    static Store.User signUp(Store st, String phone, String pwd) {
        Store.User u = st.newUser(phone, pwd);
        for (Store.Shop p : st.seed.shops) for (Store.CouponType c : p.gifts) ShopApi.issue(st, u, p, c);
        return u;
    }

    private static Raw wxError(int code, String msg) {
        return Raw.json(map("errcode", code, "errmsg", msg));
    }

    private static String phone(Req r) throws Fail {
        String phone = r.p("phone");
        if (phone.isEmpty()) throw fail("请输入手机号");
        if (!phone.matches("\\d{5,15}")) throw fail("手机号格式不正确");
        return phone;
    }
}

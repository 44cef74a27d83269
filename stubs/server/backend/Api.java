/*
 * The endpoints of the backend stand-in (see BackendServer): each works on the JSON state and
 * answers {"code", "info", "data"} as the app's beans read it. Errors are thrown as Fail.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Every endpoint reads and changes the one JSON state returned by st(). Its lists (users, events,
 * tickets, orders, inspectors, transactions and more) are scanned in full by all() and find(), and
 * ids and flags are compared as text. A failed check ends the request by throwing Fail; a
 * successful one returns the res() object.
 */
final class Api {
    static final String SALT = "PASSWORD_SALT_PLACEHOLDER";
    /**
     * Items per page for page(): page 1 holds items 0 and 1, page 2 holds items 2 and 3, and so
     * on.
     */
    static final int PAGE = 2;
    /**
     * Used for SMS codes, user keys and withdrawal order numbers.
     */
    static final SecureRandom RND = new SecureRandom();
    /** Routes whose requests carry a sign. */
    static final Set<String> SIGNED = Set.of("user/authentication", "user/personalinfo", "user/getphonelname",
            "user/getmyauthzbfinfo", "user/bindphone", "third/binding", "wallet/add_pwd", "wallet/save_pwd",
            "wallet/my_wallet", "wallet/transaction", "wallet/bangding", "wallet/withdrawaldetail", "wallet/end_tixian",
            "wallet/wallet_zhifu", "wallet/wallet_weixin", "wallet/wallet_bank", "wallet/getaccount", "wallet/updateaccount",
            "wallet/ti_xian");

    /**
     * Built with stack-trace writing and suppression turned off, so each throw is cheap; data
     * carries extra detail for the client, such as the check window or the title of another event.
     */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String info, Object data) {
            super(info, null, false, false);
            this.code = code;
            this.data = data;
        }
    }

    /**
     * For a route in SIGNED, the sign is verified and its user is loaded before the switch, so
     * those cases use u directly. The other cases load the user from uid themselves where they
     * need one.
     */
    static JsonObject handle(String route, BackendServer.Req r) {
        JsonObject u = SIGNED.contains(route) ? signed(r) : null;
        JsonObject e, t, o;
        String phone = r.get("phone");
        switch (route) {
            case "login/sendmsg": {
                // Accepts exactly 11 digits that start with 1.
                check(phone.matches("1\\d{10}"), 300, "手机号格式不正确");
                // The code is zero-padded to six digits (4217 becomes "004217"). It replaces any
                // earlier code for that phone and is printed to standard output.
                String code = String.format("%06d", RND.nextInt(1000000));
                BackendServer.sms.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return res(200, "验证码已发送", null);
            }
            case "login/register":
                check(phone.matches("1\\d{10}"), 300, "手机号格式不正确");
                check(!r.get("password").isEmpty(), 300, "请输入密码");
                // The code is checked before the duplicate check and is removed only after
                // success, so a failed attempt can retry with the same code.
                code(phone, r.get("msgcode"));
                check(byPhone(phone) == null, 303, "该手机号已注册");
                // The default nickname takes the last four digits: phone 13812345678 gives
                // "用户5678".
                u = newUser(obj("phone", phone, "password", r.get("password"), "nickname", "用户" + phone.substring(7)));
                BackendServer.sms.remove(phone);
                return login(u, "注册成功");
            case "login/login":
                u = byPhone(phone);
                // An unknown phone and a wrong password get the same 301 answer.
                check(u != null && s(u, "password").equals(r.get("password")), 301, "手机号或密码错误");
                u.addProperty("device_token", r.get("device_token"));
                return login(u, "登录成功");
            case "login/thirdregister": {
                // The type picks the field prefix: "2" with unionid "abc" looks for a user whose
                // weixin_unionid is "abc", and creates one when there is none.
                String f = platform(r.get("type")), union = r.get("unionid");
                check(!union.isEmpty(), 300, "授权信息不完整");
                u = find("users", f + "_unionid", union);
                if (u == null) {
                    u = newUser(obj("nickname", r.get("username"), "avatar", r.get("head"), f + "_unionid", union, f + "_nick", r.get("username")));
                }
                return login(u, "登录成功");
            }
            case "login/get_user_type":
                // The token parameter is matched against user ids.
                return res(200, "", user(r.get("token")).get("type"));
            case "login/getappstartimg":
                return res(200, "", s(st(), "start_img"));
            case "login/retrieve":
                u = need(byPhone(phone), 302, "该手机号未注册");
                code(phone, r.get("msgcode"));
                check(!r.get("newpwd").isEmpty() && r.get("newpwd").equals(r.get("repwd")), 303, "两次输入的密码不一致");
                u.addProperty("password", r.get("newpwd"));
                BackendServer.sms.remove(phone);
                return res(200, "密码已重置,请重新登录", null);
            // Type 1 lists the events the user organises. Only when there are none is the list
            // filled with events the user may check, and type 2 is returned.
            case "user/checklist": {
                u = user(r.get("uid"));
                List<JsonObject> evs = new ArrayList<>();
                for (JsonObject x : all("events")) {
                    if (organiser(x, u)) evs.add(x);
                }
                int type = evs.isEmpty() ? 2 : 1;
                for (JsonObject x : all("events")) {
                    if (type == 2 && canCheck(x, u)) evs.add(x);
                }
                JsonArray mz = new JsonArray();
                // page() throws 302 with the given message when this page is empty.
                for (JsonObject x : page(evs, r.get("p"), "暂无可验票的漫展")) {
                    mz.add(obj("mz_id", s(x, "id"), "title", s(x, "title"), "head", s(x, "head"), "local", s(x, "local"),
                            "s_time", s(x, "s_time"), "e_time", s(x, "e_time"), "status", s(x, "status"), "is_open", x.get("is_open"),
                            "free_status", x.get("free_status"), "ticket_info", counts(x, null, null)));
                }
                return res(200, "", obj("type", type, "mz", mz));
            }
            case "user/ticketdetail": {
                e = own(r);
                JsonObject d = new JsonObject();
                // For each sales channel, the event's collect entry gives the type and the counts
                // are limited to orders of that channel.
                for (String ch : new String[]{"direct", "proxy", "otherproxy"}) {
                    d.add(ch, obj("type", e.getAsJsonObject("collect").get(ch), "data", counts(e, ch, null)));
                }
                return res(200, "", d);
            }
            case "user/freelist": {
                u = user(r.get("uid"));
                e = event(r.get("comiket_id"));
                check(canCheck(e, u), 301, "您不是本场漫展的验票员");
                // Items are grouped by title in the order each title is first seen.
                Map<String, JsonArray> groups = new LinkedHashMap<>();
                for (JsonObject x : all("free_items")) {
                    if (!s(x, "mz_id").equals(s(e, "id"))) continue;
                    // yy_num counts every ticket of the item, whatever its state.
                    int n = 0;
                    for (JsonObject k : all("tickets")) {
                        if (s(k, "type_id").equals(s(x, "id"))) n++;
                    }
                    groups.computeIfAbsent(s(x, "title"), k -> new JsonArray()).add(obj("ticket_class", s(x, "name"),
                            "ticket_name", s(x, "date"), "total_stock", x.get("total_stock"), "yy_num", n));
                }
                JsonArray d = new JsonArray();
                groups.forEach((k, v) -> d.add(obj("title", k, "type_list", v)));
                return res(200, "", d);
            }
            case "user/comiket_inspect": {
                e = own(r);
                JsonArray d = new JsonArray();
                for (JsonObject x : all("inspectors")) {
                    if (!s(x, "mz_id").equals(s(e, "id"))) continue;
                    // yiyan is limited to tickets this inspector checked, while sold and refunded
                    // counts are event-wide; an inspector whose user is missing makes the whole
                    // call fail with 301.
                    JsonObject w = user(s(x, "user_id"));
                    JsonArray mz = new JsonArray();
                    mz.add(obj("ticket_info", counts(e, null, s(w, "id"))));
                    d.add(obj("id", s(x, "id"), "status", s(x, "status"), "user", obj("avatar", s(w, "avatar"),
                            "nickname", s(w, "nickname"), "phone", s(w, "phone")), "mz", mz));
                }
                return res(200, "", d);
            }
            case "user/find_user":
                u = need(byPhone(phone), 301, "该手机号未注册");
                return res(200, "", obj("id", s(u, "id"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "phone", s(u, "phone")));
            case "user/add_inspect": {
                e = own(r);
                JsonObject w = need(find("users", "id", r.get("user_id")), 301, "用户不存在");
                // The same user may not be added twice to the same event; a new inspector starts
                // enabled with status "1".
                for (JsonObject x : all("inspectors")) {
                    check(!(s(x, "mz_id").equals(s(e, "id")) && s(x, "user_id").equals(s(w, "id"))), 303, "该用户已是本场检票员");
                }
                st().getAsJsonArray("inspectors").add(obj("id", nextId("inspectors"), "mz_id", s(e, "id"), "user_id", s(w, "id"), "status", "1"));
                return res(200, "已添加" + s(w, "nickname") + "为检票员", null);
            }
            case "user/save_inspect": {
                u = user(r.get("uid"));
                JsonObject x = need(find("inspectors", "id", r.get("inspect_id")), 302, "检票员不存在");
                check(organiser(event(s(x, "mz_id")), u), 301, "您不是本场漫展的主办方");
                // Toggles the inspector: status "1" becomes "0", and any other value becomes "1".
                boolean on = !"1".equals(s(x, "status"));
                x.addProperty("status", on ? "1" : "0");
                return res(200, on ? "已启用该检票员" : "已停用该检票员", null);
            }
            case "user/analysiscode": {
                String tid, code;
                // The scanned QR payload is JSON with id and code. Bad JSON, a non-object value or
                // a missing id all end in 310.
                try {
                    JsonObject q = JsonParser.parseString(r.get("data")).getAsJsonObject();
                    tid = s(q, "id");
                    code = s(q, "code");
                } catch (RuntimeException ex) {
                    tid = code = "";
                }
                check(!tid.isEmpty(), 310, "您扫的不是验票码");
                return checkTicket(r, tid, code);
            }
            case "user/checkticket":
                return checkTicket(r, r.get("ticketid"), r.get("code"));
            case "user/search_check": {
                // Looks up the ticket by id with no code. Only bought tickets (those with an
                // order_id) are accepted, and the check uses the stored code.
                t = find("tickets", "id", r.get("buy_ticket_id"));
                check(t != null && t.has("order_id"), 311, "无效的门票");
                JsonObject a = checkTicket(r, s(t, "id"), s(t, "code"));
                // Errors are thrown, so a returns 200, 600, 800 or 900. Any photo prompt is turned
                // into a plain 200 success that carries the label, so this path never asks for a
                // photo.
                return a.get("code").getAsInt() > 200 ? res(200, "验票成功", a.get("data")) : a;
            }
            case "user/freeboothinfo": {
                u = user(r.get("uid"));
                e = event(r.get("mz_id"));
                check(canCheck(e, u), 301, "您不是本场漫展的验票员");
                t = ticket(r.get("id"), r.get("type"));
                check(s(t, "mz_id").equals(s(e, "id")), 302, "没有找到该票");
                JsonObject ty = type(t);
                String[] h = holder(t);
                // The class comes from a ticket type's "class" field, or from a free item's
                // "title" when type() found a free item.
                return res(200, "", obj("comiket_title", s(e, "title"), "ticket_class", s(ty, ty.has("class") ? "class" : "title"),
                        "ticket_name", s(ty, "name"), "nickname", h[0], "phone", h[1]));
            }
            case "user/freeboothupload":
                u = user(r.get("uid"));
                t = ticket(r.get("id"), r.get("type"));
                check(canCheck(event(s(t, "mz_id")), u), 301, "您不是本场漫展的验票员");
                check(r.file != null, 300, "请先拍摄观众照片");
                // Replaces any earlier photo; later checks of a photo ticket then answer 600 with
                // this value.
                t.addProperty("photo", BackendServer.store("audience-" + s(t, "id"), r));
                return res(200, "照片上传成功", null);
            case "user/user_center":
                u = user(r.get("uid"));
                return res(200, "", obj("avatar", s(u, "avatar"), "nickname", s(u, "nickname"), "sex", s(u, "sex"), "age", s(u, "age"), "signed", s(u, "signed")));
            case "user/personalinfo":
                // u here is the user that signed() verified.
                return res(200, "", obj("nickname", s(u, "nickname"), "avatar", s(u, "avatar")));
            case "user/getphonelname":
                return res(200, "", obj("phone", s(u, "phone"), "qq_unionid", s(u, "qq_unionid"), "qq_nick", s(u, "qq_nick"),
                        "weixin_unionid", s(u, "weixin_unionid"), "weixin_nick", s(u, "weixin_nick"), "weibo_unionid", s(u, "weibo_unionid")));
            case "user/getmyauthzbfinfo": {
                // A user who has never submitted certification gets 302.
                JsonObject c = need(u.getAsJsonObject("cert"), 302, "暂无认证信息");
                JsonObject d = new JsonObject();
                for (String k : "brand company corporation z_phone qq email introduce z_weibo z_number logo sheng shi xian".split(" ")) {
                    d.addProperty(k, s(c, k));
                }
                return res(200, "", d);
            }
            case "user/authentication": {
                check(!s(u, "phone").isEmpty(), 307, "请先绑定手机号");
                JsonObject c = u.has("cert") ? u.getAsJsonObject("cert") : new JsonObject();
                // Every request parameter except uid, sign and img is copied into cert, merged
                // with any earlier submission; type then becomes 2.
                r.p.forEach((k, v) -> {
                    if (!Set.of("uid", "sign", "img").contains(k)) c.addProperty(k, v);
                });
                if (r.file != null) c.addProperty("logo", BackendServer.store("logo-" + s(u, "id"), r));
                c.addProperty("submit_time", now("yyyy-MM-dd HH:mm:ss"));
                u.add("cert", c);
                u.addProperty("type", 2);
                return res(200, "资料已提交,请等待审核", null);
            }
            case "user/bindphone": {
                check(phone.matches("1\\d{10}"), 300, "手机号格式不正确");
                code(phone, r.get("msgcode"));
                JsonObject w = byPhone(phone);
                // w == u compares identity. Both come from the same state list, so rebinding one's
                // own phone passes.
                check(w == null || w == u, 303, "该手机号已被其他账号绑定");
                u.addProperty("phone", phone);
                BackendServer.sms.remove(phone);
                return res(200, "手机号绑定成功", null);
            }
            case "third/binding": {
                String f = platform(r.get("type")), union = r.get("unionid");
                check(!union.isEmpty(), 300, "授权信息不完整");
                JsonObject w = find("users", f + "_unionid", union);
                // A third-party account already held by another user is refused; rebinding it to
                // the same user passes.
                check(w == null || w == u, 303, "该账号已绑定其他用户");
                u.addProperty(f + "_unionid", union);
                u.addProperty(f + "_nick", r.get("username"));
                return res(200, "绑定成功", null);
            }
            case "user/searchticketlist": {
                u = user(r.get("uid"));
                e = event(r.get("mz_id"));
                check(canCheck(e, u), 301, "您不是本场漫展的验票员");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject x : all("orders")) {
                    // An empty mobile matches any order, and an empty orderno matches all, since
                    // every string contains "".
                    if (!s(x, "mz_id").equals(s(e, "id")) || !r.get("mobile").isEmpty() && !s(x, "mobile").equals(r.get("mobile"))
                            || !s(x, "order_trade_no").contains(r.get("orderno"))) continue;
                    // An empty type keeps every order. Otherwise the order needs at least one
                    // ticket in that state.
                    boolean has = r.get("type").isEmpty();
                    for (JsonObject k : all("tickets")) {
                        has |= s(k, "order_id").equals(s(x, "id")) && s(k, "state").equals(r.get("type"));
                    }
                    if (has) found.add(x);
                }
                // Newest first, comparing add_time as text.
                found.sort((a, b) -> s(b, "add_time").compareTo(s(a, "add_time")));
                JsonArray d = new JsonArray();
                for (JsonObject x : page(found, r.get("p"), "没有找到相关订单")) {
                    JsonArray list = new JsonArray();
                    BigDecimal sum = BigDecimal.ZERO;
                    for (JsonObject k : all("tickets")) {
                        if (!s(k, "order_id").equals(s(x, "id"))) continue;
                        JsonObject ty = type(k);
                        // Amounts are added exactly: "30" and "45.5" give a total_money of "75.5".
                        sum = sum.add(new BigDecimal(s(ty, "money")));
                        list.add(obj("id", k.get("id"), "ticket_name", s(ty, "name"), "money", s(ty, "money"),
                                "ticket_times", s(ty, "times"), "type", k.get("state"), "use_time", s(k, "use_time")));
                    }
                    d.add(obj("id", x.get("id"), "order_trade_no", s(x, "order_trade_no"), "add_time", s(x, "add_time"),
                            "status", s(x, "status"), "count", list.size(), "total_money", sum.toPlainString(), "buyTicket", list));
                }
                return res(200, "", d);
            }
            case "refund/deallostorder":
                o = need(find("orders", "id", r.get("order_id")), 301, "订单不存在");
                // Only orders that are not paid (2) and not yet handled (5) qualify.
                check(!"2".equals(s(o, "status")), 302, "订单已支付,无需处理");
                check(!"5".equals(s(o, "status")), 303, "该订单已处理");
                o.addProperty("status", "5");
                for (JsonObject k : all("tickets")) {
                    // State 4 is 3 or more, so these tickets count as refunded in counts() and are
                    // no longer valid().
                    if (s(k, "order_id").equals(s(o, "id"))) k.addProperty("state", 4);
                }
                return res(200, "失联订单已处理,款项将原路退回", null);
            case "offline/ticket_offline": {
                u = user(r.get("uid"));
                e = event(r.get("comiket_id"));
                // A non-organiser gets code 200 with this message and null data, not a Fail.
                if (!organiser(e, u)) return res(200, "您不是本场漫展的主办方", null);
                JsonArray d = new JsonArray();
                // Valid tickets that can still enter: unused ones, and passes, which re-enter.
                for (JsonObject k : all("tickets")) {
                    // Passes (types with photo true) stay on the list after use, because they can
                    // enter again.
                    if (s(k, "mz_id").equals(s(e, "id")) && valid(k) && (type(k).get("photo").getAsBoolean() || s(k, "state").equals("0"))) {
                        d.add(obj("tid", s(k, "id"), "code", s(k, "code"), "name", s(type(k), "name"), "type", s(k, "type_id")));
                    }
                }
                return res(200, "", d);
            }
            case "offline/ticket_type": {
                e = event(r.get("mzid"));
                JsonArray d = new JsonArray();
                // Names of both bought ticket types and free items for the event.
                for (String l : new String[]{"ticket_types", "free_items"}) {
                    for (JsonObject x : all(l)) {
                        if (s(x, "mz_id").equals(s(e, "id"))) d.add(obj("name", s(x, "name")));
                    }
                }
                return res(200, "", d);
            }
            case "ticket/save_ticket":
                try {
                    return saveTicket(r);
                } catch (Fail f) {
                    // On failure the data becomes an empty array, so the client always receives an
                    // array in data.
                    throw new Fail(f.code, f.getMessage(), new JsonArray());
                }
            case "wallet/my_wallet":
                // pay_password is reported only as 1 when set and 0 when not.
                return res(200, "", obj("balance", s(u, "balance"), "pay_password", s(u, "pay_password").isEmpty() ? 0 : 1));
            case "wallet/add_pwd":
                check(s(u, "pay_password").isEmpty(), 303, "已设置过支付密码");
                // The code must go to the phone bound to this account.
                check(phone.equals(s(u, "phone")), 304, "请使用账号绑定的手机号");
                code(phone, r.get("msgcode"));
                u.addProperty("pay_password", newPayPassword(r));
                BackendServer.sms.remove(phone);
                return res(200, "支付密码设置成功", null);
            case "wallet/save_pwd":
                // The old password arrives in plain text and is hashed before it is compared; the
                // new one is read from new_pwd.
                payPassword(u, hash(r.get("old_pwd")));
                u.addProperty("pay_password", newPayPassword(r));
                return res(200, "支付密码修改成功", null);
            case "wallet/bangding": {
                // Type "3" is the bank card.
                JsonObject b = account(u, "3");
                return res(200, "", obj("weixin", accountNumber(u, "weixin"), "zhifu", accountNumber(u, "zhifu"), "yu", s(u, "balance"),
                        "bank", obj("bank_name", b == null ? "" : s(b, "kaihu"), "bank_num", b == null ? "" : s(b, "account"))));
            }
            case "wallet/prompt":
                return res(200, "", st().get("prompt"));
            case "wallet/ti_xian": {
                u = user(r.get("uid"));
                // Unlike save_pwd, pwd is compared as sent, so the request must carry the stored
                // hash itself.
                payPassword(u, r.get("pwd"));
                BigDecimal m, balance = new BigDecimal(s(u, "balance"));
                try {
                    m = new BigDecimal(r.get("money"));
                } catch (NumberFormatException ex) {
                    m = BigDecimal.ZERO;
                }
                // The amount must be above zero with at most two decimals: "12.5" passes, and
                // "12.505", "-1" and "abc" (read as 0) fail.
                check(m.signum() > 0 && m.scale() <= 2, 300, "请输入正确的提现金额");
                check(m.compareTo(balance) <= 0, 306, "余额不足");
                JsonObject a = need(account(u, r.get("type")), 308, "请先绑定提现账户");
                // The fee is the amount times the withdraw_fee rate, rounded half-up to cents.
                // With a rate of 0.006, 100.00 gives 0.60 and end_money 99.40.
                BigDecimal fee = m.multiply(new BigDecimal(s(st(), "withdraw_fee"))).setScale(2, RoundingMode.HALF_UP);
                // "TX", a timestamp to the second, then five random zero-padded digits.
                String no = "TX" + now("yyyyMMddHHmmss") + String.format("%05d", RND.nextInt(100000));
                // setScale(2) without a rounding mode throws if digits would be lost. The amount
                // has at most two decimals, and balances are written at two.
                u.addProperty("balance", balance.subtract(m).setScale(2).toPlainString());
                // Kind "1" marks a withdrawal. The money carries a leading "-", which the detail
                // routes strip with substring(1).
                st().getAsJsonArray("transactions").add(obj("id", nextId("transactions"), "uid", s(u, "id"), "kind", "1", "message", "提现",
                        "time", now("yyyy-MM-dd HH:mm"), "money", "-" + m.setScale(2).toPlainString(), "status", "1", "ordertype", "0",
                        "order_no", no, "end_money", m.subtract(fee).setScale(2).toPlainString(), "type", r.get("type"), "account", s(a, "account")));
                // The order number returned here is what end_tixian looks up.
                return res(200, "提现申请已提交", no);
            }
            case "wallet/end_tixian":
            case "wallet/withdrawaldetail": {
                JsonObject x = null;
                for (JsonObject k : all("transactions")) {
                    // end_tixian matches order_no and withdrawaldetail matches tx_id. Only the
                    // user's own withdrawals count, and the last match in the list wins.
                    if (s(k, "uid").equals(s(u, "id")) && "1".equals(s(k, "kind"))
                            && (route.endsWith("tixian") ? s(k, "order_no").equals(r.get("order_no")) : s(k, "id").equals(r.get("tx_id")))) x = k;
                }
                need(x, 302, "没有找到该提现记录");
                JsonObject d = obj("order_no", s(x, "order_no"), "money", s(x, "money").substring(1), "end_money", s(x, "end_money"),
                        "type", s(x, "type"), "account", s(x, "account"));
                if (route.endsWith("detail")) {
                    d.addProperty("status", s(x, "status"));
                    d.addProperty("time", s(x, "time"));
                }
                return res(200, "", d);
            }
            case "wallet/transaction": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject k : all("transactions")) {
                    // Type "3" lists every kind; any other type must equal the record's kind.
                    if (s(k, "uid").equals(s(u, "id")) && ("3".equals(r.get("type")) || s(k, "kind").equals(r.get("type")))) list.add(k);
                }
                list.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
                Map<String, JsonArray> months = new LinkedHashMap<>();
                for (JsonObject k : page(list, r.get("p"), "暂无交易记录")) {
                    // Records are grouped by the first seven characters of time (year and month)
                    // and shown from character 5 on. Paging comes before grouping, so one month
                    // can span pages.
                    months.computeIfAbsent(s(k, "time").substring(0, 7), x -> new JsonArray()).add(obj("id", s(k, "id"), "message", s(k, "message"),
                            "time", s(k, "time").substring(5), "money", s(k, "money"), "status", s(k, "status"), "ordertype", s(k, "ordertype")));
                }
                JsonArray d = new JsonArray();
                months.forEach((k, v) -> d.add(obj("time", k, "info", v)));
                return res(200, "", d);
            }
            case "wallet/getaccount": {
                JsonObject a = need(account(u, r.get("type")), 302, "尚未绑定该账户");
                return res(200, "", obj("name", s(a, "name"), "phone", s(a, "phone"), "account", s(a, "account"), "kaihu", s(a, "kaihu")));
            }
            case "wallet/wallet_zhifu":
            case "wallet/wallet_weixin":
            case "wallet/wallet_bank": {
                // The route suffix picks the type, and that type names the request field holding
                // the number: zhifu, weixin or bank_num.
                String type = route.endsWith("zhifu") ? "1" : route.endsWith("weixin") ? "2" : "3";
                // Binding works only once per type; changes go through updateaccount with the pay
                // password.
                check(account(u, type) == null, 303, "已绑定该账户,修改请验证支付密码");
                setAccount(u, type, r.get("name"), phone, r.get(type.equals("1") ? "zhifu" : type.equals("2") ? "weixin" : "bank_num"), r.get("bank_name"));
                return res(200, "绑定成功", null);
            }
            case "wallet/updateaccount":
                check(Set.of("1", "2", "3").contains(r.get("type")), 300, "账户类型不正确");
                // pay_pwd is compared as sent, as in ti_xian.
                payPassword(u, r.get("pay_pwd"));
                setAccount(u, r.get("type"), r.get("name"), phone, r.get("account"), r.get("bank_name"));
                return res(200, "修改成功", null);
            case "service/update":
                return res(200, "", st().get("app_version"));
            default:
                throw new Fail(404, "接口不存在", null);
        }
    }

    /** The ticket-check rule written at the top of BackendServer. */
    static JsonObject checkTicket(BackendServer.Req r, String tid, String code) {
        // The caller must be an enabled inspector or the organiser of this event, and id and code
        // must both match a ticket.
        JsonObject u = user(r.get("uid"));
        JsonObject e = event(r.get("mz_id"));
        check(canCheck(e, u), 301, "您不是本场漫展的验票员");
        JsonObject t = find("tickets", "id", tid);
        check(t != null && s(t, "code").equals(code), 311, "无效的门票");
        if (!s(t, "mz_id").equals(s(e, "id"))) {
            // A ticket of another event gets 312, and the data names that event; event() throws
            // 301 if it no longer exists.
            throw new Fail(312, "非本场漫展门票", "该票属于" + s(event(s(t, "mz_id")), "title"));
        }
        String status = s(e, "status");
        // Checks are allowed only while the event's status is "2": "1" means not started, and any
        // other value reads as ended.
        if (!"2".equals(status)) {
            throw new Fail(316, "1".equals(status) ? "漫展尚未开始" : "漫展已结束", "验票时间:" + s(e, "s_time") + "-" + s(e, "e_time"));
        }
        check(valid(t), 305, "该票已退票或订单未支付");
        String label = s(type(t), "name") + " " + holder(t)[0];
        boolean photo = type(t).get("photo").getAsBoolean();
        // A single-entry ticket already in state 1 is refused with 303, while a pass (photo true)
        // may enter again each time.
        if (!photo && s(t, "state").equals("1")) {
            throw new Fail(303, "门票已被使用", "验票时间:" + s(t, "use_time"));
        }
        // The entry is recorded before the photo branches, so a pass is counted even when the
        // answer asks for a photo.
        use(t, s(u, "id"), now("yyyy-MM-dd HH:mm:ss"));
        if (!photo) return res(200, "验票成功", label);
        // 600 carries the stored photo as info and the entry count: checks 3 gives "第3次入场".
        if (!s(t, "photo").isEmpty()) return res(600, s(t, "photo"), label + " 第" + s(t, "checks") + "次入场,请核对照片");
        // With no photo yet, 900 marks a bought ticket and 800 a free one, with the ticket id as
        // info. These match the kinds "2" and "1" that ticket() accepts for the upload.
        return res(t.has("order_id") ? 900 : 800, s(t, "id"), label + " 请录入观众照片");
    }

    static JsonObject saveTicket(BackendServer.Req r) {
        JsonObject u = user(r.get("uid"));
        JsonObject e = event(r.get("mzid"));
        check(organiser(e, u), 301, "您不是本场漫展的主办方");
        JsonArray rows;
        try {
            rows = JsonParser.parseString(r.get("body")).getAsJsonArray();
        } catch (RuntimeException ex) {
            throw new Fail(300, "上传数据格式错误", null);
        }
        JsonArray bad = new JsonArray();
        for (JsonElement x : rows) {
            JsonObject row = x.getAsJsonObject();
            // Rows come from the offline list as {tid, time}; a row with no time is stamped now.
            String tid = s(row, "tid"), time = s(row, "time").isEmpty() ? now("yyyy-MM-dd HH:mm:ss") : s(row, "time");
            JsonObject t = find("tickets", "id", tid);
            if (t == null || !s(t, "mz_id").equals(s(e, "id")) || !valid(t)) {
                bad.add(obj("tid", tid, "name", "无效的门票"));
            } else if (s(t, "state").equals("1") && time.equals(s(t, "use_time"))) {
                continue;
            } else if (s(t, "state").equals("1") && !type(t).get("photo").getAsBoolean()) {
                bad.add(obj("tid", tid, "name", "已于" + s(t, "use_time") + "验票"));
            } else {
                use(t, s(u, "id"), time);
            }
        }
        // Any failed row makes the whole answer 305, with the count of failures and the failed
        // rows in data.
        return bad.size() == 0 ? res(200, "上传成功", bad) : res(305, bad.size() + "张票上传失败", bad);
    }

    static void use(JsonObject t, String by, String time) {
        t.addProperty("state", 1);
        t.addProperty("use_time", time);
        t.addProperty("checked_by", by);
        // Expects every ticket to carry a numeric checks field.
        t.addProperty("checks", t.get("checks").getAsInt() + 1);
    }

    /** Not refunded, and bought in a paid order (free tickets have no order). */
    static boolean valid(JsonObject t) {
        // States 3 and up are refunded. A missing order gives "" from s(), which is not "2", so
        // the ticket is invalid.
        int state = t.get("state").getAsInt();
        return state < 3 && (!t.has("order_id") || "2".equals(s(find("orders", "id", s(t, "order_id")), "status")));
    }

    static JsonObject type(JsonObject t) {
        // Bought ticket types are searched first, then free items.
        JsonObject ty = find("ticket_types", "id", s(t, "type_id"));
        return ty != null ? ty : find("free_items", "id", s(t, "type_id"));
    }

    /** A ticket by id whose kind matches the photo type: "1" free item (scan code 800), "2" bought (900). */
    static JsonObject ticket(String id, String kind) {
        JsonObject t = need(find("tickets", "id", id), 302, "没有找到该票");
        // A ticket is bought exactly when it has order_id, so kind "2" needs an order and any
        // other kind needs none.
        check(t.has("order_id") == "2".equals(kind), 302, "票的类型不符");
        return t;
    }

    static String[] holder(JsonObject t) {
        // Free tickets hold their holder's name and phone; bought ones take the buyer and mobile
        // from the order.
        if (!t.has("order_id")) return new String[]{s(t, "name"), s(t, "phone")};
        JsonObject o = find("orders", "id", s(t, "order_id"));
        return new String[]{s(o, "buyer"), s(o, "mobile")};
    }

    /** Per ticket type of the event: sold, checked and refunded counts, for a channel and checker (null = all). */
    static JsonArray counts(JsonObject e, String channel, String by) {
        JsonArray list = new JsonArray();
        for (JsonObject ty : all("ticket_types")) {
            if (!s(ty, "mz_id").equals(s(e, "id"))) continue;
            int sold = 0, used = 0, cancel = 0, n = 0;
            for (JsonObject t : all("tickets")) {
                // Free tickets have no order, so o is null. They are never counted as sold, and a
                // channel filter leaves them out.
                JsonObject o = find("orders", "id", s(t, "order_id"));
                if (!s(t, "type_id").equals(s(ty, "id")) || channel != null && !s(o, "channel").equals(channel)) continue;
                int state = t.get("state").getAsInt();
                n++;
                sold += "2".equals(s(o, "status")) ? 1 : 0;
                used += state == 1 && (by == null || by.equals(s(t, "checked_by"))) ? 1 : 0;
                cancel += state >= 3 ? 1 : 0;
            }
            // With a channel, types with no matching tickets are left out. For example, three
            // tickets, two in paid orders with one of them used, and one in state 4, give yishou
            // "2", yiyan "1" and cancel "1".
            if (channel == null || n > 0) {
                list.add(obj("class", s(ty, "name"), "buy_tic_count", obj("yishou", sold + "", "yiyan", used + "", "cancel", cancel + "")));
            }
        }
        return list;
    }

    static JsonObject own(BackendServer.Req r) {
        JsonObject e = event(r.get("mz_id"));
        // Loads the event first, so a missing event gives 301 before the organiser check.
        check(organiser(e, user(r.get("uid"))), 301, "您不是本场漫展的主办方");
        return e;
    }

    static boolean organiser(JsonObject e, JsonObject u) {
        return s(e, "organiser").equals(s(u, "id"));
    }

    static boolean canCheck(JsonObject e, JsonObject u) {
        for (JsonObject x : all("inspectors")) {
            // An inspector counts only while enabled with status "1"; the organiser may always
            // check.
            if (s(x, "mz_id").equals(s(e, "id")) && s(x, "user_id").equals(s(u, "id")) && "1".equals(s(x, "status"))) return true;
        }
        return organiser(e, u);
    }

    static JsonObject event(String id) {
        return need(find("events", "id", id), 301, "漫展不存在");
    }

    static JsonObject user(String id) {
        return need(find("users", "id", id), 301, "用户不存在,请重新登录");
    }

    static JsonObject byPhone(String phone) {
        // An empty phone never matches, so it cannot pick a third-party user whose phone was left
        // as "".
        return phone.isEmpty() ? null : find("users", "phone", phone);
    }

    static JsonObject newUser(JsonObject u) {
        // Every listed field that the caller did not set becomes "", so s() and later lookups find
        // text.
        for (String k : "phone password nickname avatar sex age signed qq_unionid qq_nick weixin_unionid weixin_nick weibo_unionid pay_password".split(" ")) {
            if (!u.has(k)) u.addProperty(k, "");
        }
        u.addProperty("id", nextId("users"));
        // A random 16-hex-digit key, returned at login and used by signed() to check signs.
        u.addProperty("key", String.format("%016x", RND.nextLong()));
        u.addProperty("type", 4);
        u.addProperty("balance", "0.00");
        st().getAsJsonArray("users").add(u);
        return u;
    }

    static JsonObject login(JsonObject u, String info) {
        return res(200, info, obj("uid", s(u, "id"), "key", s(u, "key"), "type", u.get("type")));
    }

    static String platform(String type) {
        check(Set.of("1", "2", "3").contains(type), 300, "不支持的账号类型");
        return type.equals("1") ? "qq" : type.equals("2") ? "weixin" : "weibo";
    }

    static void code(String phone, String code) {
        // An empty code is refused, and so is a phone with no code stored.
        check(!code.isEmpty() && code.equals(BackendServer.sms.get(phone)), 302, "验证码错误");
    }

    static void payPassword(JsonObject u, String hash) {
        // 304 (not set) is tested before 305 (wrong), so an unset password never reports as wrong.
        check(!s(u, "pay_password").isEmpty(), 304, "请先设置支付密码");
        check(s(u, "pay_password").equals(hash), 305, "支付密码错误");
    }

    /** pwd/new_pwd and re_pwd come in plain text: six digits, both the same. */
    static String newPayPassword(BackendServer.Req r) {
        // save_pwd sends new_pwd; add_pwd sends pwd.
        String pwd = r.get(r.p.containsKey("new_pwd") ? "new_pwd" : "pwd");
        check(pwd.matches("\\d{6}"), 300, "支付密码须为6位数字");
        check(pwd.equals(r.get("re_pwd")), 303, "两次输入的密码不一致");
        return hash(pwd);
    }

    /** Payout account of type "1" Alipay, "2" WeChat, "3" bank card, or null. */
    static JsonObject account(JsonObject u, String type) {
        // An unknown type maps to the key "", which the user never has, so the result is null.
        String f = type.equals("1") ? "zhifu" : type.equals("2") ? "weixin" : type.equals("3") ? "bank" : "";
        return u.has(f) ? u.getAsJsonObject(f) : null;
    }

    static String accountNumber(JsonObject u, String f) {
        return u.has(f) ? s(u.getAsJsonObject(f), "account") : "";
    }

    static void setAccount(JsonObject u, String type, String name, String phone, String account, String bank) {
        // Every field must be filled, and a bank card also needs a bank name and a number of 12 to
        // 19 digits; an existing account of the type is replaced.
        check(!name.isEmpty() && !phone.isEmpty() && !account.isEmpty() && (!type.equals("3") || !bank.isEmpty()), 300, "请填写完整信息");
        check(!type.equals("3") || account.matches("\\d{12,19}"), 300, "银行卡号不正确");
        u.add(type.equals("1") ? "zhifu" : type.equals("2") ? "weixin" : "bank",
                obj("name", name, "phone", phone, "account", account, "kaihu", type.equals("3") ? bank : ""));
    }

    /** Checks sign = md5(url?k=v&...(sorted, without sign and the unsigned photo marker img)&key=KEY). */
    static JsonObject signed(BackendServer.Req r) {
        JsonObject u = user(r.get("uid"));
        StringBuilder sb = new StringBuilder(r.url).append('?');
        // TreeMap sorts the keys. With uid=5 and sign=s, the signed text is
        // "<url>?uid=5&key=<key>", and its lowercase MD5 hex must equal s.
        new TreeMap<>(r.p).forEach((k, v) -> {
            if (!k.equals("sign") && !k.equals("img")) sb.append(k).append('=').append(v).append('&');
        });
        check(md5(sb.append("key=").append(s(u, "key")).toString()).equals(r.get("sign")), 403, "签名错误");
        return u;
    }

    static String hash(String pw) {
        // Each step hashes the lowercase hex text of the step before it.
        return md5(digest("SHA-1", md5(pw + SALT)));
    }

    static String md5(String s) {
        return digest("MD5", s);
    }

    static String digest(String alg, String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(alg).digest(s.getBytes("UTF-8"))) {
                // b & 0xff turns negative bytes into 0-255, so -1 becomes "ff"; %02x pads, so 10
                // becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> List<T> page(List<T> list, String p, String none) {
        // A p that is not digits, or is 0, gives page 1. With five items, p "3" gives the fifth
        // alone, while p "4" is empty and throws "没有更多了".
        int n = p.matches("\\d+") ? Math.max(1, Integer.parseInt(p)) : 1;
        List<T> sub = list.subList(Math.min(list.size(), (n - 1) * PAGE), Math.min(list.size(), n * PAGE));
        check(!sub.isEmpty(), 302, n == 1 ? none : "没有更多了");
        return sub;
    }

    static JsonObject st() {
        return BackendServer.state;
    }

    static List<JsonObject> all(String list) {
        List<JsonObject> l = new ArrayList<>();
        // The list is new, but its objects are the live state entries, so changes to them persist
        // while additions to the list do not.
        for (JsonElement x : st().getAsJsonArray(list)) {
            l.add(x.getAsJsonObject());
        }
        return l;
    }

    static JsonObject find(String list, String key, String value) {
        for (JsonObject x : all(list)) {
            // Returns the first entry whose field, read as text, equals value.
            if (s(x, key).equals(value)) return x;
        }
        return null;
    }

    static String nextId(String list) {
        int max = 0;
        for (JsonObject x : all(list)) {
            // Every id must parse as an int; an empty list gives "1".
            max = Math.max(max, Integer.parseInt(s(x, "id")));
        }
        return String.valueOf(max + 1);
    }

    static String s(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        // A missing field or JSON null gives "", and a number gives its text, so 2 becomes "2".
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static String now(String format) {
        // Formats in the default time zone; a new formatter is made on each call.
        return new SimpleDateFormat(format).format(new Date());
    }

    static JsonObject need(JsonObject o, int code, String info) {
        check(o != null, code, info);
        return o;
    }

    static void check(boolean ok, int code, String info) {
        if (!ok) throw new Fail(code, info, null);
    }

    static JsonObject res(int code, String info, Object data) {
        return obj("code", code, "info", info, "data", data);
    }

    /**
     * Arguments alternate key and value. null becomes JSON null, a JsonElement is added as it is,
     * a Number stays numeric, and anything else becomes its toString() text: obj("a", 1, "b",
     * true) gives {"a":1,"b":"true"}.
     */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }
}

/*
 * Stand-in courier backend (see StubServer): account, start-up and home paths.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.StubServer.Fail;
import static server.StubServer.flag;
import static server.StubServer.num;
import static server.StubServer.o;
import static server.StubServer.str;

class Account {

    static void routes(StubServer s) {
        s.on("gaea/ocr_phone/version/check", r -> {
            // 只有版本号高于客户端发来的 version_code 时才提示升级
            JsonObject v = s.db.getAsJsonObject("version");
            if (v == null || num(v, "version_code") <= r.i("version_code")) return o("has_new_version", false);
            JsonObject n = v.deepCopy();
            n.addProperty("has_new_version", true);
            return n;
        });
        s.on("cabzoo/szoo2/user/login", r -> {
            String phone = r.need("name", "账号");
            String pwd = r.need("password", "密码");
            JsonObject a = s.first("accounts", x -> str(x, "phone").equals(phone));
            if (a == null || !str(a, "password").equals(pwd)) throw new Fail(10101, "账号或密码错误");
            if (!r.s("check_money").isEmpty() && !r.s("check_money").equals("0")) {
                // 余额属于计费，这里从不通过
                throw new Fail(15144, "账户余额不足");
            }
            JsonArray logis = new JsonArray();
            for (JsonElement id : a.getAsJsonArray("logis")) {
                JsonObject st = s.need("stations", id.getAsString(), "物流中心");
                logis.add(o("id", num(st, "id"), "name", str(st, "name"), "garden_id", num(st, "garden_id")));
            }
            return o("id", str(a, "id"), "phone", str(a, "phone"), "name", str(a, "phone"), "real_name", str(a, "real_name"),
                    "staff_type", num(a, "staff_type"), "is_staff", 1, "session", o("sid", str(a, "sid")), "logis_list", logis);
        });
        s.on("cabzoo/szoo2/user/check_logis_allow", r -> {
            JsonObject st = s.need("stations", r.need("logis_id", "物流中心"), "物流中心");
            // 登录后、保存会话前调用，请求里还没有 sid
            if (!flag(st, "allowed")) throw new Fail(10102, "该物流中心不允许使用此客户端登录");
            return null;
        });
        s.on("cabzoo/szoo2/user/modify_passwd", r -> {
            String phone = r.need("phone", "手机号");
            JsonObject a = s.first("accounts", x -> str(x, "phone").equals(phone));
            if (a == null || !str(a, "password").equals(r.s("old_passwd"))) throw new Fail(10103, "原密码错误");
            a.addProperty("password", r.need("new_passwd", "新密码"));
            return null;
        });
        s.on("cabzoo/assistant/storage/get_valid_storage", r -> {
            int l = r.logis();
            return o("has_cabinet", !s.all("cabinets", c -> num(c, "logis_id") == l).isEmpty(),
                    "has_old_shelf", !s.all("shelves", c -> num(c, "logis_id") == l).isEmpty(),
                    "has_new_shelf", !s.all("new_shelves", c -> num(c, "logis_id") == l).isEmpty(),
                    "has_temp", !s.all("piles", c -> num(c, "logis_id") == l).isEmpty());
        });
        s.on("cabzoo/assistant/home/get_ocr_inventory_count", r -> o(
                "uncheck_count", Parcels.mine(s, r, p -> num(p, "status") == 10135).size(),
                "inventory_count", Parcels.mine(s, r, Parcels::toCount).size()));
        s.on("poseidon/jlbocr/logis/send/home", r -> o("user_type", r.user.get("user_type"),
                "uncheck_count", 0, "inventory_count", 0));
    }
}

/*
 * Stand-in courier backend (see StubServer): lockers. No cabinet is commanded; "opening" a cell only
 * marks it in memory. Cell status: 0 free, 1 holds a parcel, 2 opened for a delivery in progress.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static server.StubServer.Fail;
import static server.StubServer.Req;
import static server.StubServer.num;
import static server.StubServer.o;
import static server.StubServer.str;

class Cabinets {

    static JsonObject cabinet(StubServer s, String code) {
        JsonObject c = s.first("cabinets", x -> str(x, "code").equalsIgnoreCase(code));
        if (c == null) throw new Fail(10301, "柜体不存在: " + code);
        return c;
    }

    /** 本站的柜体：别的站点的柜体只能查看，不能开格口或投递 */
    static JsonObject own(StubServer s, Req r, String code) {
        JsonObject c = cabinet(s, code);
        if (num(c, "logis_id") != r.logis()) throw new Fail(10304, "柜体不属于本物流中心: " + code);
        return c;
    }

    static List<JsonObject> cells(JsonObject cab, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : cab.getAsJsonArray("cells")) if (p.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject cell(JsonObject cab, String code) {
        List<JsonObject> l = cells(cab, c -> str(c, "code").equals(code));
        if (l.isEmpty()) throw new Fail(10302, "格口不存在: " + code);
        return l.get(0);
    }

    static String typeName(StubServer s, int type) {
        return str(s.first("cell_types", t -> num(t, "type") == type), "desc");
    }

    /** 柜体信息，含各型号空闲数与副柜 */
    static JsonObject info(StubServer s, JsonObject cab) {
        JsonArray types = new JsonArray();
        for (JsonObject t : s.all("cell_types", t -> true)) {
            List<JsonObject> all = cells(cab, c -> num(c, "type") == num(t, "type"));
            if (all.isEmpty()) continue;
            int idle = (int) all.stream().filter(c -> num(c, "status") == 0).count();
            types.add(o("type", num(t, "type"), "desc", str(t, "desc"), "idle_count", idle, "total_count", all.size(), "value", 0));
        }
        JsonArray slaves = new JsonArray();
        for (JsonElement e : cab.getAsJsonArray("slaves")) {
            JsonObject sl = e.getAsJsonObject();
            // desc：各型号空闲数，以 "-" 分隔，如 "小格空闲2-中格空闲1"
            List<String> desc = new ArrayList<>();
            for (JsonObject t : s.all("cell_types", t -> true)) {
                int idle = cells(cab, c -> num(c, "slave_code") == num(sl, "code") && num(c, "type") == num(t, "type") && num(c, "status") == 0).size();
                if (idle > 0) desc.add(str(t, "desc") + "空闲" + idle);
            }
            slaves.add(o("code", num(sl, "code"), "name", str(sl, "name"), "desc", String.join("-", desc)));
        }
        return o("cabinet_id", num(cab, "id"), "cabiet_code", str(cab, "code"), "code", str(cab, "code"), "name", str(cab, "name"),
                "addr", str(cab, "addr"), "logis_id", num(cab, "logis_id"), "cell_info", types, "slave_list", slaves);
    }

    static JsonObject cellOut(StubServer s, JsonObject cab, JsonObject c) {
        return o("id", num(c, "id"), "code", num(c, "code"), "slave_code", str(c, "slave_code"), "type", num(c, "type"),
                "status", num(c, "status"), "cabinet_id", num(cab, "id"), "valid", 1, "desc", str(c, "code"));
    }

    /** 打开（占用）一组空闲格口 */
    static JsonObject open(StubServer s, Req r, JsonObject cab, List<JsonObject> cells) {
        if (cells.isEmpty()) throw new Fail(10303, "没有可用的空闲格口");
        JsonArray l = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (JsonObject c : cells) {
            c.addProperty("status", 2);
            c.addProperty("occupy_uid", str(r.user, "id"));
            l.add(cellOut(s, cab, c));
            ids.add(str(c, "id"));
        }
        return o("expire", 1800, "cellIds", String.join(",", ids), "cell_list", l);
    }

    /** 释放本人打开而未投递的格口 */
    static void release(JsonObject cab, String codes) {
        List<String> l = Arrays.asList(codes.split(","));
        for (JsonObject c : cells(cab, c -> num(c, "status") == 2 && l.contains(str(c, "code")))) c.addProperty("status", 0);
    }

    /** 把包裹放进格口（cell_info 为 "柜号-格口号"，或 cabinet_code + cell_code） */
    static JsonObject deliver(StubServer s, Req r, JsonObject cab, JsonObject c) {
        // 10005：格口不可用（app 据此换到下一个格口）
        if (num(c, "status") == 1) throw new Fail(10005, "格口已被使用: " + str(c, "code"));
        JsonObject p = Deliveries.store(s, r, 1, num(cab, "id"), num(c, "id"), str(c, "code"), "");
        c.addProperty("status", 1);
        return p;
    }

    static void routes(StubServer s) {
        s.on("cabzoo/szoo2/cabinet/cell/list", r -> info(s, cabinet(s, r.need("cabinet_code", "柜体编号"))));
        s.on("cabzoo/szoo2/cabinet/slave/list", r -> info(s, cabinet(s, r.need("cabinet_code", "柜体编号"))));
        s.on("cabzoo/szoo2/cabinet/cell/summary", r -> info(s, cabinet(s, r.need("cabinet_code", "柜体编号"))));
        s.on("cabzoo/szoo2/cabinet/cell/opened_simple", r -> {
            JsonObject cab = own(s, r, r.need("cabinet_code", "柜体编号"));
            List<JsonObject> free = cells(cab, c -> num(c, "status") == 0 && num(c, "type") == r.i("cell_type"));
            if (free.isEmpty()) throw new Fail(10303, "该型号没有空闲格口");
            JsonObject c = free.get(0);
            c.addProperty("status", 2);
            c.addProperty("occupy_uid", str(r.user, "id"));
            return o("id", str(c, "id"), "code", str(c, "code"), "type", str(c, "type"),
                    "desc", str(c, "code") + "号" + typeName(s, num(c, "type")));
        });
        s.on("cabzoo/assistant/cell/cab_trinity/batch_open", r -> {
            JsonObject cab = own(s, r, r.need("cabinet_code", "柜体编号"));
            List<String> slaves = Arrays.asList(r.s("slave_codes").split(","));
            List<String> types = Arrays.asList(r.s("cell_types").split(","));
            return open(s, r, cab, cells(cab, c -> num(c, "status") == 0 && (r.s("slave_codes").isEmpty() || slaves.contains(str(c, "slave_code")))
                    && (r.s("cell_types").isEmpty() || types.contains(str(c, "type")))));
        });
        s.on("cabzoo/assistant/cell/cab_trinity/batch_open_blend_type", r -> {
            JsonObject cab = own(s, r, r.need("cabinet_code", "柜体编号"));
            List<JsonObject> pick = new ArrayList<>();
            for (JsonElement e : com.google.gson.JsonParser.parseString(r.need("open_cell_map_list", "格口型号")).getAsJsonArray()) {
                JsonObject want = e.getAsJsonObject();
                List<JsonObject> free = cells(cab, c -> num(c, "status") == 0 && num(c, "type") == num(want, "cell_type"));
                if (free.size() < num(want, "open_cell_count"))
                    throw new Fail(10303, typeName(s, num(want, "cell_type")) + "空闲格口不足");
                pick.addAll(free.subList(0, num(want, "open_cell_count")));
            }
            return open(s, r, cab, pick);
        });
        s.on("cabzoo/assistant/cell/cab_trinity/batch_release", r -> {
            release(own(s, r, r.need("cabinet_code", "柜体编号")), r.s("cell_codes"));
            return null;
        });
        s.on("cabzoo/assistant/cell/cab_trinity/batch_reset", r -> {
            // 重新打开这些格口，仍由本次投递占用
            JsonObject cab = own(s, r, r.need("cabinet_code", "柜体编号"));
            for (String code : r.s("cell_codes").split(",")) if (!code.isEmpty()) cell(cab, code.trim());
            return null;
        });
        // 单投：完成 / 取消 / 问题件
        s.on("cabzoo/szoo2/delivery/cab/complete", r -> {
            String[] ci = r.need("cell_info", "格口").split("-");
            JsonObject cab = own(s, r, ci[0]);
            JsonObject p = Parcels.need(s, r, "order_id");
            r.f.put("exp_code", str(p, "exp_code"));
            deliver(s, r, cab, cell(cab, ci[ci.length - 1]));
            return null;
        });
        s.on("cabzoo/szoo2/problem/cab_complete", r -> {
            String[] ci = r.need("cell_info", "格口").split("-");
            JsonObject cab = own(s, r, ci[0]);
            JsonObject p = Parcels.need(s, r, "order_id");
            r.f.put("exp_code", str(p, "exp_code"));
            deliver(s, r, cab, cell(cab, ci[ci.length - 1]));
            p.addProperty("problem_type", r.i("problem_type"));
            Parcels.log(s, p, r, "问题件: " + str(s.byId("problem_types", r.i("problem_type")), "name"));
            return null;
        });
        s.on("cabzoo/szoo2/delivery/cab/cancel", r -> {
            JsonObject p = Parcels.need(s, r, "order_id");
            for (JsonObject cab : s.all("cabinets", x -> true))
                for (JsonObject c : cells(cab, c -> num(c, "status") == 2 && str(c, "occupy_uid").equals(str(r.user, "id")))) c.addProperty("status", 0);
            Parcels.log(s, p, r, "取消投递");
            return null;
        });
        s.on("cabzoo/szoo2/problem/deliver/type_list", r -> s.all("problem_types", t -> true));
        // 批投三合一：确认某个格口中的包裹（表单或带面单照片）
        s.on("cabzoo/assistant/delivery/cab_trinity/batch_confirm", r -> {
            JsonObject cab = own(s, r, r.need("cabinet_code", "柜体编号"));
            JsonObject c = cell(cab, r.need("cell_code", "格口号"));
            JsonObject p = deliver(s, r, cab, c);
            JsonObject up = s.first("uploads", u -> str(u, "img_id").equals(r.s("exp_page_ocr_id")));
            p.addProperty("img", up != null ? str(up, "img") : Deliveries.saveImage(s, r, num(p, "id")));
            return null;
        });
        s.on("horus/assistant/delivery/submit", r -> {
            int id = s.nextId();
            String code = Deliveries.decode(r.file);
            JsonObject up = o("img_id", String.valueOf(id), "img", Deliveries.saveImage(s, r, id), "express_id", r.s("express_id"));
            s.arr("uploads").add(up);
            return o("exp_page_ocr_id", id, "exp_code", code == null ? "" : code, "img", str(up, "img"));
        });
        s.on("cabzoo/assistant/delivery/verify_phone", r -> {
            Deliveries.checkPhone(r.need("phone", "手机号"));
            return null;
        });
        // 开格口、箱门巡检
        s.on("cabzoo/szoo2/cabinet/cell/openbycode", r -> {
            JsonObject cab = own(s, r, r.need("cabinet_code", "柜体编号")), c = cell(cab, r.need("cell_code", "格口号"));
            c.addProperty("open_time", StubServer.now());
            for (JsonObject p : Parcels.mine(s, r, p -> num(p, "storage_type") == 1 && num(p, "storage_id") == num(c, "id") && Parcels.inStock(p)))
                Parcels.log(s, p, r, "远程开箱");
            return null;
        });
        // 巡检：11101 打开全部空闲格口，11102 打开全部已占用格口（只记下开门时间）
        s.on("cabzoo/szoo2/cabinet/cell_polling", r -> {
            JsonObject cab = own(s, r, r.need("cabinet_code", "柜体编号"));
            int want = r.s("status").equals("11102") ? 1 : 0;
            for (JsonObject c : cells(cab, c -> num(c, "status") == want)) c.addProperty("open_time", StubServer.now());
            return null;
        });
    }
}

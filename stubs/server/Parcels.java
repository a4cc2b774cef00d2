/*
 * Stand-in courier backend (see StubServer): the station's parcels (query, pickup, sign-off, returns,
 * problem parcels, stock counts, phone checks) and the statistics counted from them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static server.StubServer.Fail;
import static server.StubServer.Handler;
import static server.StubServer.Req;
import static server.StubServer.list;
import static server.StubServer.num;
import static server.StubServer.o;
import static server.StubServer.str;

class Parcels {

    /** 本站（请求中的 logis_id）的包裹 */
    static List<JsonObject> mine(StubServer s, Req r, Predicate<JsonObject> p) {
        return s.all("parcels", x -> (r.logis() == 0 || num(x, "logis_id") == r.logis()) && p.test(x));
    }

    static JsonObject byCode(StubServer s, Req r, String code) {
        List<JsonObject> l = mine(s, r, p -> str(p, "exp_code").equals(code));
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    static JsonObject need(StubServer s, Req r, String key) {
        JsonObject p = s.byId("parcels", r.need(key, "订单"));
        if (p == null) throw new Fail(10201, "订单不存在: " + r.s(key));
        return p;
    }

    static JsonObject express(StubServer s, Object id) {
        JsonObject e = s.byId("express", id);
        return e == null ? o("id", 0, "name", "") : e;
    }

    static JsonObject expressInfo(StubServer s, JsonObject p) {
        JsonObject e = express(s, str(p, "express_id"));
        return o("id", num(e, "id"), "name", str(e, "name"), "telephone", str(e, "telephone"), "img", "", "status", 1);
    }

    static JsonObject batchInfo(StubServer s, JsonObject p) {
        JsonObject b = s.byId("batches", str(p, "batch_id"));
        if (b == null) return o("id", 0, "seq_no", 0, "batch_date", "");
        int n = s.all("parcels", x -> num(x, "batch_id") == num(b, "id")).size();
        return o("id", num(b, "id"), "seq_no", num(b, "seq_no"), "batch_date", str(b, "batch_date"), "express_id",
                num(b, "express_id"), "logis_id", num(b, "logis_id"), "scan_count", n, "exp_count", n, "status", 1);
    }

    /** 存放位置：柜体格口 / 货架层 / 地堆 / 新货架层 */
    static JsonObject addrInfo(StubServer s, JsonObject p) {
        int t = num(p, "storage_type");
        String unit = t == 1 ? "cabinets" : t == 2 ? "shelves" : t == 3 ? "piles" : t == 5 ? "new_shelves" : null;
        JsonObject u = unit == null ? null : s.byId(unit, str(p, "storage_pid"));
        if (u == null) return o("id", 0, "code", "", "addr", "", "name", "", "layer", "", "desc", "");
        String layer = str(p, "layer");
        String addr = str(u, "name") + (t == 1 ? " " + layer + "号格口" : t == 3 || layer.isEmpty() ? "" : " 第" + layer + "层");
        return o("id", num(u, "id"), "code", str(u, "code"), "name", str(u, "name"), "addr", addr, "layer", layer,
                "cell_code", t == 1 ? layer : "", "region", "", "desc", addr, "type", t);
    }

    /** 给收件人发了取件短信 */
    static void smsSent(JsonObject p) {
        p.addProperty("sms_status", "已发送");
        p.addProperty("is_sms", 1);
    }

    /** 订单详情（NewOrderDetailBean 等按名读取的字段） */
    static JsonObject detail(StubServer s, JsonObject p) {
        JsonObject d = p.deepCopy();
        d.remove("img");
        d.remove("logs");
        d.add("express_info", expressInfo(s, p));
        d.add("batch_info", batchInfo(s, p));
        d.add("addr_info", addrInfo(s, p));
        String img = s.url(str(p, "img"));
        d.add("media", o("img", img));
        d.addProperty("pickup_image_url", img);
        d.addProperty("is_can_update_phone", 1);
        JsonObject tag = Deliveries.tag(s, str(p, "consignee_phone"));
        d.addProperty("is_deny_delivery", tag != null && num(tag, "status") == 1);
        d.addProperty("is_send_todoor", tag != null && num(tag, "status") != 1);
        d.addProperty("is_finished", num(p, "status") == 10102 || num(p, "status") == 10122);
        return d;
    }

    static void log(StubServer s, JsonObject p, Req r, String what) {
        if (!p.has("logs")) p.add("logs", new JsonArray());
        p.getAsJsonArray("logs").add(o("oper_uid", r.user == null ? "" : str(r.user, "real_name"), "remark", what,
                "update_time", StubServer.now()));
        p.addProperty("update_time", StubServer.now());
    }

    static boolean today(JsonObject p, String k) {
        return str(p, k).startsWith(StubServer.today());
    }

    static void routes(StubServer s) {
        routes2(s);
        // ------------------------------------------------------------ 数据统计
        s.on("cabzoo/assistant/stat/delivery/summary", r -> o(
                "tranship_count", "" + mine(s, r, p -> today(p, "create_time") || today(p, "in_time")).size(),
                "delivery_count", "" + mine(s, r, p -> today(p, "in_time") && num(p, "storage_type") != 0).size(),
                "withdraw_count", "" + mine(s, r, p -> num(p, "status") == 10122 || num(p, "status") == 10124).size(),
                "payexp_count", "" + mine(s, r, p -> num(p, "payment") > 0).size(),
                "pickup_count", "" + mine(s, r, p -> num(p, "status") == 10102 && today(p, "out_time")).size(),
                "problem_count", "" + mine(s, r, p -> num(p, "problem_type") != 0).size()));
        s.on("cabzoo/assistant/stat/delivery/batch_exp_info", r -> {
            Map<String, JsonObject> byBatch = new LinkedHashMap<>();
            for (JsonObject b : s.all("batches", b -> num(b, "logis_id") == r.logis())) {
                String key = str(b, "batch_date") + "#" + num(b, "seq_no");
                JsonObject g = byBatch.computeIfAbsent(key, k -> o("batch_date", str(b, "batch_date"), "seq_no", num(b, "seq_no"),
                        "batch_date_no", str(b, "batch_date") + " 第" + num(b, "seq_no") + "批", "exp_list", new JsonArray()));
                g.getAsJsonArray("exp_list").add(o("exp_id", num(b, "express_id"), "exp_name", str(express(s, str(b, "express_id")), "name")));
            }
            return new ArrayList<>(byBatch.values());
        });
        s.on("cabzoo/assistant/stat/delivery/batch_stat", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : batches(s, r, "exp_id")) rows.add(batchRow(s, b));
            return rows;
        });
        s.on("cabzoo/assistant/stat/delivery/batch_stat_detail", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : batches(s, r, "exp_id")) {
                List<JsonObject> in = s.all("parcels", p -> num(p, "batch_id") == num(b, "id"));
                JsonObject row = batchRow(s, b);
                row.addProperty("oper_name", str(r.user, "real_name"));
                row.addProperty("oper_id", str(r.user, "id"));
                row.addProperty("normal_notdeli_count", (int) in.stream().filter(p -> num(p, "storage_type") == 0 && num(p, "payment") == 0).count());
                row.addProperty("payexp_notdeli_count", (int) in.stream().filter(p -> num(p, "storage_type") == 0 && num(p, "payment") > 0).count());
                rows.add(row);
            }
            return rows;
        });
        s.on("cabzoo/assistant/stat/delivery/undelivery", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : batches(s, r, "express_id")) {
                for (JsonObject p : s.all("parcels", p -> num(p, "batch_id") == num(b, "id") && num(p, "storage_type") == 0
                        && (r.s("is_payment").isEmpty() || (num(p, "payment") > 0 ? 1 : 0) == r.i("is_payment"))
                        && (r.s("exp_code").isEmpty() || str(p, "exp_code").contains(r.s("exp_code"))))) {
                    rows.add(o("express_name", str(express(s, str(p, "express_id")), "name"), "exp_code", str(p, "exp_code"),
                            "create_time", str(p, "create_time"), "tranship_uname", str(p, "tranship_name"), "tranship_uphone", "",
                            "consignee_phone", str(p, "consignee_phone"), "payment", num(p, "payment")));
                }
            }
            return o("list", page(r, rows));
        });
        s.on("cabzoo/assistant/stat/delivery/withdraw", r -> o("list", page(r, totals(s, r, p -> num(p, "status") == 10122
                || num(p, "status") == 10124, p -> o("in_time", str(p, "in_time"), "finished_time", str(p, "out_time"),
                "withdraw_reason", str(p, "withdraw_reason"))))));
        s.on("cabzoo/assistant/stat/delivery/problem", r -> o("list", page(r, totals(s, r, p -> num(p, "problem_type") != 0,
                p -> o("in_time", str(p, "in_time"), "addr_info", o("addr", str(addrInfo(s, p), "addr")),
                        "problem_name", str(s.byId("problem_types", num(p, "problem_type")), "name"), "problem_status", problemStatus(p))))));
    }

    /** 统计中的问题件状态：未处理为“待处理”，处理完成为“已结束” */
    static String problemStatus(JsonObject p) {
        return num(p, "problem_status_id") == 3 ? "已结束" : str(p, "problem_status").isEmpty() ? "待处理" : str(p, "problem_status");
    }

    static boolean inStock(JsonObject p) {
        return num(p, "status") == 10101 || num(p, "status") == 10135;
    }

    /** 取件 / 退回 / 未取列表用的订单（ExpressPickSelectBean、UnPickupOrderResult.ListBean） */
    static JsonObject pick(StubServer s, JsonObject p) {
        JsonObject d = detail(s, p);
        int due = num(p, "is_paid") == 1 ? 0 : num(p, "payment"), delay = num(p, "is_paid") == 1 ? 0 : num(p, "delay_fee");
        d.addProperty("is_caborder", num(p, "storage_type") == 1);
        d.addProperty("total_amount", due + delay);
        d.addProperty("status_name", statusName(num(p, "status")));
        d.add("charge_info", o("amount", delay, "delay_fee", delay, "settle_amount", delay, "balance", num(wallet(s, p), "balance"),
                "expire", 0, "way_list", "14101,14102,14103,14104"));
        return d;
    }

    /** 收件人的账户余额（wallets 中按手机号） */
    static JsonObject wallet(StubServer s, JsonObject p) {
        return s.first("wallets", w -> str(w, "phone").equals(str(p, "consignee_phone")));
    }

    /** 同一收件人还在库待取的包裹（柜体件除外） */
    static List<JsonObject> waiting(StubServer s, Req r, String phone) {
        return mine(s, r, x -> inStock(x) && num(x, "storage_type") != 1 && str(x, "consignee_phone").equals(phone));
    }

    static String statusName(int st) {
        return st == 10101 ? "正常" : st == 10102 ? "已取走" : st == 10122 ? "已退回" : st == 10124 ? "待退回" : st == 10135 ? "OCR待校验" : "";
    }

    /** 扫描或输入的码：运单号、取件码、手机号或手机尾号 */
    static boolean matches(JsonObject p, String code) {
        return str(p, "exp_code").equalsIgnoreCase(code) || str(p, "open_code").equalsIgnoreCase(code)
                || str(p, "pkg_num").equalsIgnoreCase(code) && !code.isEmpty()
                || code.length() >= 4 && str(p, "consignee_phone").endsWith(code);
    }

    static List<JsonObject> found(StubServer s, Req r, String code, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : mine(s, r, x -> matches(x, code) && p.test(x))) l.add(pick(s, x));
        if (l.isEmpty()) throw new Fail(10201, "未找到相关快件: " + code);
        return l;
    }

    /** 问题件查询结果（TroubleAllBean） */
    static JsonObject trouble(StubServer s, JsonObject p) {
        JsonObject d = detail(s, p);
        int type = num(p, "problem_type");
        d.addProperty("is_caborder", num(p, "storage_type") == 1 ? 1 : 0);
        d.add("problem_info", o("id", num(p, "id"), "problem_type", type, "type_desc", str(s.byId("problem_types", type), "name"),
                "consignee_phone", str(p, "consignee_phone"), "status", num(p, "problem_status_id"), "status_desc", str(p, "problem_status"),
                "remark", str(p, "problem_remark"), "is_finished", num(p, "problem_status_id") == 3 ? 1 : 0));
        d.add("courier_info", o("id", 0, "name", "", "real_name", "", "phone", ""));
        if (type == 0) d.addProperty("error", "该快件不是问题件");
        return d;
    }

    static void setStatus(StubServer s, Req r, JsonObject p, int status, String what) {
        p.addProperty("status", status);
        if (status == 10102 || status == 10108 || status == 10122) {
            p.addProperty("out_time", StubServer.now());
            freeCell(s, p);
        }
        log(s, p, r, what);
    }

    /** 包裹离开柜体时格口变为空闲 */
    static void freeCell(StubServer s, JsonObject p) {
        if (num(p, "storage_type") != 1) return;
        JsonObject cab = s.byId("cabinets", num(p, "storage_pid"));
        if (cab != null) for (JsonObject c : Cabinets.cells(cab, c -> num(c, "id") == num(p, "storage_id"))) c.addProperty("status", 0);
    }

    static List<JsonObject> ids(StubServer s, Req r, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : r.need(key, "订单").split(",")) {
            JsonObject p = s.byId("parcels", id.trim());
            if (p == null) throw new Fail(10201, "订单不存在: " + id);
            l.add(p);
        }
        return l;
    }

    /** 待盘点：在库或待退回、且未盘点完成的包裹 */
    static boolean toCount(JsonObject p) {
        return (num(p, "status") == 10101 || num(p, "status") == 10124) && num(p, "inventory_flag") == 0;
    }

    /** 库存盘点：本站在库包裹所在的存储单元 */
    static String unitTable(int type) {
        return type == 1 ? "cabinets" : type == 2 ? "shelves" : type == 3 ? "piles" : type == 5 ? "new_shelves" : "";
    }

    static void routes2(StubServer s) {
        // ------------------------------------------------------------ 取件
        s.on("cabzoo/szoo2/pickup/search", r -> found(s, r, r.need("exp_code", "取件码"), Parcels::inStock));
        s.on("cabzoo/szoo2/pickup/get_order_byid", r -> pick(s, need(s, r, "order_id")));
        s.on("cabzoo/assistant/pickup/unpickup", r -> {
            List<JsonObject> l = new ArrayList<>();
            // 按运单号查时列出该收件人全部待取包裹
            JsonObject byCode = r.s("exp_code").isEmpty() ? null : byCode(s, r, r.s("exp_code"));
            String phone = byCode != null ? str(byCode, "consignee_phone") : r.s("consignee_phone");
            if (!phone.isEmpty() || byCode != null) for (JsonObject p : waiting(s, r, phone)) l.add(pick(s, p));
            return o("count", l.size(), "list", page(r, l));
        });
        s.on("cabzoo/assistant/pickup/free_confirm", r -> {
            List<JsonObject> fails = new ArrayList<>();
            int ok = 0;
            // image_data：{订单 id: 取件照片地址}
            JsonObject imgs = r.s("image_data").startsWith("{") ? JsonParser.parseString(r.s("image_data")).getAsJsonObject() : new JsonObject();
            for (JsonObject p : ids(s, r, "order_ids")) {
                if (!inStock(p)) fails.add(o("id", num(p, "id"), "exp_code", str(p, "exp_code"), "code", 10210, "msg", "该快件不在库中"));
                else if (num(p, "payment") > 0 && num(p, "is_paid") == 0)
                    fails.add(o("id", num(p, "id"), "exp_code", str(p, "exp_code"), "code", 10211, "msg", "该快件需付费"));
                else {
                    if (imgs.has(str(p, "id"))) p.addProperty("img", str(imgs, str(p, "id")));
                    setStatus(s, r, p, 10102, "取件出库");
                    ok++;
                }
            }
            StringBuilder codes = new StringBuilder();
            for (JsonObject f : fails) codes.append(codes.length() > 0 ? "," : "").append(str(f, "exp_code"));
            String phone = str(ids(s, r, "order_ids").get(0), "consignee_phone");
            return o("succ_count", ok, "count", waiting(s, r, phone).size(), "consignee_phone", phone,
                    "fail_exp_codes", codes.toString(), "fail_order_list", fails);
        });
        s.on("horus/image/upload", r -> {
            List<String> l = new ArrayList<>();
            l.add(Deliveries.saveImage(s, r, s.nextId()));
            return l;
        });
        s.on("cabzoo/szoo2/pickup/confirm", r -> {
            JsonObject p = need(s, r, "order_id");
            if (!inStock(p)) throw new Fail(10210, "该快件不在库中");
            int delay = num(p, "delay_fee");
            if ((num(p, "payment") > 0 || delay > 0) && num(p, "is_paid") == 0) {
                // 现金由驿站当面收取并记录；余额只抵滞留费且须足额；扫码支付不在此完成
                JsonObject w = wallet(s, p);
                if (r.s("charge_way").equals("14104")) {
                    if (r.i("amount") < num(p, "payment")) throw new Fail(10217, "实收金额不能小于到付金额");
                    p.addProperty("pay_way", "cash");
                } else if (r.s("charge_way").equals("14103") && num(p, "payment") == 0 && num(w, "balance") >= delay) {
                    w.addProperty("balance", num(w, "balance") - delay);
                    p.addProperty("pay_way", "balance");
                } else {
                    throw new Fail(10212, "该快件未支付，不能取件");
                }
                p.addProperty("is_paid", 1);
                p.addProperty("paid_amount", r.s("charge_way").equals("14104") ? r.i("amount") : delay);
            }
            p.addProperty("img", Deliveries.saveImage(s, r, num(p, "id")));
            setStatus(s, r, p, 10102, "取件出库");
            // 该收件人还剩的待取件数
            return waiting(s, r, str(p, "consignee_phone")).size();
        });
        s.on("cabzoo/szoo2/pickup/charge_note_list", r -> o("list", s.all("charge_notes", x -> true)));
        s.on("cabzoo/szoo2/pickup/charge_note_add", r -> {
            s.arr("charge_notes").add(o("id", s.nextId(), "note", r.need("note", "备注"), "logisid", r.logis()));
            return null;
        });
        s.on("cabzoo/szoo2/pickup/manual", r -> {
            JsonObject p = need(s, r, "order_id");
            if (num(p, "status") != 10100) throw new Fail(10218, "该快件不是待派件状态");
            p.addProperty("is_signed", 1);
            p.addProperty("img", Deliveries.saveImage(s, r, num(p, "id")));
            setStatus(s, r, p, 10102, "派件签收");
            return null;
        });
        // ------------------------------------------------------------ 查询与详情操作
        s.on("cabzoo/assistant/order/order_query", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : mine(s, r, p -> (r.s("exp_code").isEmpty() || str(p, "exp_code").equalsIgnoreCase(r.s("exp_code")))
                    && (r.s("pickup_code").isEmpty() || str(p, "open_code").equalsIgnoreCase(r.s("pickup_code")))
                    && (r.s("consignee_phone_last_four").isEmpty() || str(p, "consignee_phone").endsWith(r.s("consignee_phone_last_four")))
                    && (r.s("consignee_phone").isEmpty() || str(p, "consignee_phone").equals(r.s("consignee_phone"))))) {
                JsonObject d = detail(s, p);
                l.add(d);
            }
            return o("count", l.size(), "page", Math.max(r.i("page"), 1), "psize", r.i("psize"), "list", page(r, l));
        });
        s.on("cabzoo/assistant/order/order_detail", r -> detail(s, need(s, r, "order_id")));
        s.on("cabzoo/szoo2/inventory/order/detail", r -> {
            JsonObject p = need(s, r, "order_id"), d = detail(s, p);
            d.addProperty("reason", str(p, "withdraw_reason"));
            return d;
        });
        s.on("cabzoo/szoo2/order/oper_log", r -> {
            JsonObject p = need(s, r, "order_id");
            return p.has("logs") ? p.get("logs") : new JsonArray();
        });
        s.on("cabzoo/szoo2/order/sms_repeat", r -> {
            JsonObject p = need(s, r, "order_id");
            if (!inStock(p)) throw new Fail(10213, "该快件当前状态不能重发短信");
            smsSent(p);
            log(s, p, r, "重发短信");
            return null;
        });
        s.on("cabzoo/szoo2/order/repeat_push_cab", r -> {
            JsonObject p = need(s, r, "order_id");
            if (num(p, "storage_type") != 1) throw new Fail(10214, "该快件不在柜体中");
            // 柜体响应后快件回到在库
            if (num(p, "status") == 10121) p.addProperty("status", 10101);
            log(s, p, r, "重推柜机");
            return null;
        });
        Handler phone = r -> {
            JsonObject p = need(s, r, "order_id");
            String ph = r.need("consignee_phone", "手机号");
            Deliveries.checkPhone(ph);
            p.addProperty("consignee_phone", ph);
            if (num(p, "status") == 10135) p.addProperty("status", 10101);
            log(s, p, r, "修改手机号为 " + ph + (r.s("note").isEmpty() ? "" : "（" + r.s("note") + "）"));
            return null;
        };
        s.on("cabzoo/szoo2/order/update_phone", phone);
        s.on("cabzoo/szoo2/order/just_update_phone", phone);
        s.on("cabzoo/szoo2/ocr/order/confirm", phone);
        s.on("cabzoo/szoo2/ocr/order/replace_sms", r -> {
            phone.on(r);
            smsSent(s.byId("parcels", r.s("order_id")));
            return null;
        });
        s.on("cabzoo/szoo2/ocr/order/set_inventory", r -> {
            JsonObject p = need(s, r, "order_id");
            p.addProperty("status", 10101);
            p.addProperty("is_uncheck_flag_inventory", 1);
            log(s, p, r, "标记待处理");
            return null;
        });
        s.on("cabzoo/szoo2/ocr/order/get_uncheck_order", r -> {
            List<JsonObject> l = mine(s, r, p -> num(p, "status") == 10135 && (r.i("express_id") == 0 || num(p, "express_id") == r.i("express_id")));
            // 没有待核验的订单时以 9 告知
            if (l.isEmpty()) throw new Fail(9, "待核验订单已全部处理");
            JsonObject p = l.get(0);
            // 已发过取件短信的订单，改号后需重新下发
            return o("id", num(p, "id"), "consignee_phone", str(p, "consignee_phone"), "img_url", s.url(str(p, "img")), "is_replace_sms", num(p, "is_sms") == 1,
                    "uncheck_count", l.size(), "checked_count", mine(s, r, x -> num(x, "is_ocr") == 1 && num(x, "status") != 10135).size(),
                    "storage_type", num(p, "storage_type"));
        });
        s.on("cabzoo/szoo2/order/fault_batchly", r -> {
            for (JsonObject p : ids(s, r, "order_ids")) setStatus(s, r, p, 10108, "故障取走");
            return null;
        });
        // ------------------------------------------------------------ 退回
        s.on("cabzoo/assistant/withdraw/withdraw_reason", r -> s.all("withdraw_reasons", x -> true));
        s.on("cabzoo/assistant/withdraw/confirm", r -> {
            // withdraw_type 1：在库件标记待退回；2：直接完成退回（在库、待退回或未入库的件）
            JsonObject p = need(s, r, "order_id");
            boolean mark = r.i("withdraw_type") == 1;
            if (mark ? !inStock(p) : Deliveries.done(p)) throw new Fail(10215, "该快件当前状态不能退回");
            if (num(p, "status") != 10124) {
                p.addProperty("withdraw_reason", r.s("reason") + (r.s("note").isEmpty() ? "" : " " + r.s("note")));
                p.addProperty("withdraw_time", StubServer.now());
            }
            setStatus(s, r, p, mark ? 10124 : 10122, (mark ? "退回: " : "完成退回: ") + r.s("reason"));
            return null;
        });
        s.on("cabzoo/assistant/withdraw/cancel_withdraw", r -> {
            JsonObject p = need(s, r, "order_id");
            if (num(p, "status") != 10124) throw new Fail(10216, "该快件不是待退回状态");
            setStatus(s, r, p, 10101, "取消退回");
            return null;
        });
        s.on("cabzoo/szoo2/withdraw/find", r -> found(s, r, r.need("exp_code", "运单号"), p -> num(p, "status") == 10124));
        s.on("cabzoo/szoo2/withdraw/confirm", r -> {
            JsonObject p = need(s, r, "order_id");
            if (num(p, "status") != 10124) throw new Fail(10216, "该快件不是待退回状态");
            p.addProperty("img", Deliveries.saveImage(s, r, num(p, "id")));
            setStatus(s, r, p, 10122, "退回快递员");
            return null;
        });
        // ------------------------------------------------------------ 问题件
        s.on("cabzoo/szoo2/problem/find", r -> {
            String code = r.need("exp_code", "运单号");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : mine(s, r, p -> matches(p, code) && !Deliveries.done(p))) l.add(trouble(s, p));
            if (l.isEmpty()) throw new Fail(10201, "未找到相关快件: " + code);
            return l;
        });
        s.on("cabzoo/szoo2/problem/status_list", r -> s.all("problem_statuses", x -> true));
        s.on("cabzoo/szoo2/problem/process", r -> {
            JsonObject p = need(s, r, "order_id");
            process(s, r, p);
            return o("id", num(p, "id"));
        });
        s.on("cabzoo/szoo2/problem/batch_process", r -> {
            for (JsonObject p : ids(s, r, "order_ids")) process(s, r, p);
            return null;
        });
        s.on("cabzoo/szoo2/problem/setbyorderid", r -> {
            JsonObject p = need(s, r, "order_id");
            p.addProperty("problem_type", r.i("problem_type"));
            log(s, p, r, "标记问题件");
            return null;
        });
        s.on("cabzoo/szoo2/shelf/layer/avail_list", r -> {
            JsonObject sh = s.byId("shelves", r.s("shelf_layer_id"));
            if (sh == null) sh = Deliveries.layerById(s, r.i("shelf_layer_id")).getAsJsonObject("shelf");
            JsonArray l = new JsonArray();
            for (com.google.gson.JsonElement e : sh.getAsJsonArray("layers"))
                l.add(o("id", num(e.getAsJsonObject(), "id"), "desc", str(sh, "name") + " " + str(e.getAsJsonObject(), "desc")));
            return o("code", str(sh, "code"), "layer_info", l);
        });
        s.on("cabzoo/szoo2/shelf/layer/gen_pkgnum", r -> {
            Deliveries.layerById(s, r.i("shelf_layer_id"));
            return o("pkg_num", "" + Deliveries.next(s, "L" + r.i("shelf_layer_id"), "", r.i("pkg_num")));
        });
        s.on("cabzoo/szoo2/problem/shelf_complete", r -> {
            JsonObject p = need(s, r, "order_id");
            JsonObject sl = Deliveries.layerById(s, r.i("shelf_cell_id"));
            JsonObject l = sl.getAsJsonObject("layer");
            String pkg = r.s("pkg_num").isEmpty() ? "" + Deliveries.next(s, "L" + num(l, "id"), "", 1) : r.s("pkg_num");
            move(s, r, p, 2, num(sl.getAsJsonObject("shelf"), "id"), num(l, "id"), str(l, "layer"), pkg, str(l, "region") + str(l, "layer") + "-" + pkg);
            return null;
        });
        s.on("cabzoo/szoo2/problem/temp_complete", r -> {
            JsonObject p = need(s, r, "order_id");
            JsonObject pile = s.need("piles", r.need("shelf_id", "地堆"), "地堆");
            String pkg = r.s("pkg_num").isEmpty() ? "" + Deliveries.next(s, "P" + num(pile, "id"), "", 1) : r.s("pkg_num");
            move(s, r, p, 3, num(pile, "id"), num(pile, "id"), "", pkg, pkg);
            return null;
        });
        s.on("cabzoo/szoo2/delivery/batch_transfer", r -> {
            for (JsonObject p : ids(s, r, "order_ids")) {
                freeCell(s, p);
                setStatus(s, r, p, 10130, "转仓");
            }
            return null;
        });
        s.on("cabzoo/assistant/order/transfer", r -> {
            JsonObject p = need(s, r, "order_id");
            JsonObject sh = Deliveries.newShelf(s, r, r.need("shelf_code", "货架编号"));
            String pkg = String.format("%03d", Deliveries.next(s, "N" + num(sh, "id") + "-" + r.s("layer"), "", 1));
            move(s, r, p, 5, num(sh, "id"), num(sh, "id"), r.s("layer"), pkg, str(sh, "code") + "-" + r.s("layer") + "-" + pkg);
            return null;
        });
        s.on("cabzoo/assistant/inventory/get_order_byexpcode", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : mine(s, r, p -> str(p, "exp_code").equalsIgnoreCase(r.s("exp_code")) && !Deliveries.done(p))) l.add(detail(s, p));
            if (l.isEmpty()) throw new Fail(10201, "未找到相关快件: " + r.s("exp_code"));
            return l;
        });
        // ------------------------------------------------------------ 库存盘点
        s.on("cabzoo/szoo2/inventory/sotrage_type/inventory_count", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (int t : new int[]{1, 2, 3, 5}) l.add(o("storage_type", t, "cnt", mine(s, r, p -> toCount(p) && num(p, "storage_type") == t).size()));
            return l;
        });
        s.on("cabzoo/szoo2/inventory/inventory_summary_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            int t = r.i("storage_type");
            for (JsonObject u : s.all(unitTable(t), u -> num(u, "logis_id") == r.logis()))
                l.add(o("storage_pid", num(u, "id"), "storage_type", t, "code", str(u, "code"), "name", str(u, "name"), "addr", str(u, "addr"),
                        "cnt", mine(s, r, p -> toCount(p) && num(p, "storage_type") == t && num(p, "storage_pid") == num(u, "id")).size()));
            return o("count", l.size(), "total_list", page(r, l));
        });
        s.on("cabzoo/szoo2/inventory/order/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : mine(s, r, p -> toCount(p) && num(p, "storage_type") == r.i("storage_type") && num(p, "storage_pid") == r.i("storage_pid"))) {
                JsonObject a = addrInfo(s, p);
                l.add(o("id", str(p, "id"), "exp_code", str(p, "exp_code"), "open_code", str(p, "open_code"), "pkg_num", str(p, "pkg_num"),
                        "status", str(p, "status"), "storage_type", num(p, "storage_type"),
                        "addr_info", o("id", str(a, "id"), "addr", str(a, "addr"), "code", str(a, "code")),
                        "express_info", o("id", str(p, "express_id"), "name", str(express(s, str(p, "express_id")), "name"))));
            }
            return o("count", l.size(), "list", page(r, l));
        });
        s.on("cabzoo/szoo2/inventory/complete", r -> {
            JsonObject p = need(s, r, "order_id");
            p.addProperty("inventory_flag", 1);
            log(s, p, r, "盘点完成");
            return null;
        });
    }

    private static void process(StubServer s, Req r, JsonObject p) {
        JsonObject st = s.need("problem_statuses", r.need("process_status", "处理状态"), "处理状态");
        p.addProperty("problem_status_id", num(st, "id"));
        p.addProperty("problem_status", str(st, "name"));
        p.addProperty("problem_remark", r.s("remark"));
        if (!r.s("consignee_phone").isEmpty()) {
            Deliveries.checkPhone(r.s("consignee_phone"));
            p.addProperty("consignee_phone", r.s("consignee_phone"));
        }
        log(s, p, r, "问题件处理: " + str(st, "name"));
    }

    /** 把包裹移到新的存放位置，重新在库 */
    private static void move(StubServer s, Req r, JsonObject p, int type, int pid, int sid, String layer, String pkg, String open) {
        freeCell(s, p);
        p.addProperty("storage_type", type);
        p.addProperty("storage_pid", pid);
        p.addProperty("storage_id", sid);
        p.addProperty("layer", layer);
        p.addProperty("pkg_num", pkg);
        p.addProperty("open_code", open);
        p.addProperty("status", str(p, "consignee_phone").isEmpty() ? 10135 : 10101);
        log(s, p, r, "移至 " + str(addrInfo(s, p), "addr"));
    }

    /** 按 batch_date / seq_no / 快递公司 筛选本站的批次 */
    private static List<JsonObject> batches(StubServer s, Req r, String expKey) {
        return s.all("batches", b -> num(b, "logis_id") == r.logis()
                && (r.s("batch_date").isEmpty() || str(b, "batch_date").equals(r.s("batch_date")))
                && (r.i("seq_no") <= 0 || num(b, "seq_no") == r.i("seq_no"))
                && (r.i(expKey) <= 0 || num(b, "express_id") == r.i(expKey)));
    }

    private static JsonObject batchRow(StubServer s, JsonObject b) {
        List<JsonObject> in = s.all("parcels", p -> num(p, "batch_id") == num(b, "id"));
        return o("exp_id", num(b, "express_id"), "exp_name", str(express(s, str(b, "express_id")), "name"),
                "seq_no", num(b, "seq_no"), "batch_date", str(b, "batch_date"),
                "batch_date_no", str(b, "batch_date") + " 第" + num(b, "seq_no") + "批",
                "tranship_count", in.size(), "delivery_count", (int) in.stream().filter(p -> num(p, "storage_type") != 0).count());
    }

    private static List<JsonObject> totals(StubServer s, Req r, Predicate<JsonObject> which, java.util.function.Function<JsonObject, JsonObject> row) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : mine(s, r, p -> which.test(p) && (r.i("express_id") <= 0 || num(p, "express_id") == r.i("express_id"))
                && (r.s("exp_code").isEmpty() || str(p, "exp_code").contains(r.s("exp_code"))))) {
            JsonObject o = row.apply(p);
            o.addProperty("express_name", str(express(s, str(p, "express_id")), "name"));
            o.addProperty("exp_code", str(p, "exp_code"));
            rows.add(o);
        }
        return rows;
    }

    /** page / psize 分页（从 1 开始） */
    static JsonArray page(Req r, List<JsonObject> rows) {
        int size = r.i("psize") > 0 ? r.i("psize") : 20, from = (Math.max(r.i("page"), 1) - 1) * size;
        return list(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }
}

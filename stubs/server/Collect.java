/*
 * Stand-in courier backend (see StubServer): outgoing collection orders (揽件) and waybill printing.
 * Order status: 1 待接单, 2 待揽收, 24 待支付, 9 已支付, 5 已出库, 6 已取消. order_source: 7 上门, 8 门店, 10 柜体.
 * print_status: 0 未打印, 2 已打印, 3 打印失败. Fees are in fen, weights in grams. Online payment is billing: it never completes here.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import static server.StubServer.Fail;
import static server.StubServer.Req;
import static server.StubServer.flag;
import static server.StubServer.num;
import static server.StubServer.o;
import static server.StubServer.str;

class Collect {

    static String statusDesc(int st) {
        switch (st) {
            case 1: return "待接单";
            case 2: return "待揽收";
            case 24: return "待支付";
            case 9: return "已支付";
            case 5: return "已出库";
            case 6: return "已取消";
            default: return "";
        }
    }

    static JsonObject order(StubServer s, Req r) {
        return s.need("orders", r.need("order_id", "订单"), "订单");
    }

    static JsonObject detail(StubServer s, JsonObject x) {
        JsonObject d = x.deepCopy();
        d.addProperty("status_desc", statusDesc(num(x, "status")));
        d.addProperty("express_name", str(Parcels.express(s, str(x, "express_id")), "name"));
        d.addProperty("can_edit", flag(x, "can_edit"));
        d.addProperty("type", num(x, "order_source"));
        d.addProperty("phone", str(x.getAsJsonObject("sender_addr"), "phone"));
        if (!x.has("real_fee")) d.addProperty("real_fee", str(x, "should_fee"));
        JsonObject cab = s.byId("cabinets", str(x, "cabinet_id"));
        if (cab != null) {
            d.addProperty("putin_cabinet_id", num(x, "cabinet_id"));
            d.addProperty("putin_cell_id", num(x, "cell_id"));
            d.addProperty("putin_cabinet", str(cab, "name"));
            d.addProperty("putin_cell", str(Cabinets.cells(cab, c -> str(c, "id").equals(str(x, "cell_id"))).get(0), "code") + "号格口");
        }
        return d;
    }

    static JsonObject row(StubServer s, JsonObject x) {
        JsonObject a = x.getAsJsonObject("sender_addr"), c = x.getAsJsonObject("consignee_addr");
        return o("id", str(x, "id"), "status", num(x, "status"), "order_source", num(x, "order_source"), "print_status", num(x, "print_status"),
                "sender_name", str(a, "realname"), "sender_phone", str(a, "phone"), "sender_addr", str(a, "address"),
                "sender_province", str(a, "province"), "sender_city", str(a, "city"), "sender_county", str(a, "county"),
                "consignee_realname", str(c, "realname"), "consignee_phone", str(c, "phone"), "create_time", str(x, "create_time"),
                "fetch_time", str(x, "fetch_time"), "pay_time", str(x, "pay_time"), "recept_time", str(x, "recept_time"),
                "cabinet_id", str(x, "cabinet_id"), "cell_id", str(x, "cell_id"), "storage_addr", str(x, "storage_addr"),
                "express_id", str(x, "express_id"), "exp_code", str(x, "exp_code"),
                "express_name", str(Parcels.express(s, str(x, "express_id")), "name"), "express_img", "");
    }

    /** 运费：首重 1 kg 1000 分，续重每 kg 200 分 */
    static int fee(int grams) {
        return 1000 + Math.max(0, (grams - 1) / 1000) * 200;
    }

    static void routes(StubServer s) {
        s.on("poseidon/jlbocr/logis/send/order/status_count", r -> {
            JsonObject out = new JsonObject();
            String[][] kinds = {{"send_by_store", "8"}, {"send_by_door", "7"}, {"send_by_cabinet", "10"}};
            for (String[] k : kinds) {
                List<JsonObject> l = s.all("orders", x -> str(x, "order_source").equals(k[1]) && num(x, "logis_id") == r.logis());
                JsonObject c = o("wait_take", count(l, 2), "wait_pay", count(l, 24), "paid", count(l, 9));
                if (k[1].equals("7")) c.addProperty("wait_order", count(l, 1));
                out.add(k[0], c);
            }
            return out;
        });
        s.on("poseidon/jlbocr/logis/send/order_query", r -> {
            List<String> src = Arrays.asList(r.s("order_source_list").split(","));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : s.all("orders", x -> num(x, "logis_id") == r.logis()
                    && (r.i("status") == 0 || num(x, "status") == r.i("status"))
                    && (r.i("order_source_list") == 0 || src.contains(str(x, "order_source")))
                    && (r.s("exp_code").isEmpty() || str(x, "exp_code").equalsIgnoreCase(r.s("exp_code")))
                    && (r.s("order_num").isEmpty() || str(x, "order_num").equals(r.s("order_num")))
                    && (r.s("sender_phone").isEmpty() || str(x.getAsJsonObject("sender_addr"), "phone").equals(r.s("sender_phone")))))
                l.add(row(s, x));
            return o("count", l.size(), "list", Parcels.page(r, l));
        });
        s.on("poseidon/jlbocr/logis/send/order_detail", r -> detail(s, order(s, r)));
        s.on("poseidon/jlbocr/logis/send/get_order_by_code", r -> {
            // express_id 为选中的快递公司（0 为全部）
            JsonObject x = s.first("orders", o -> str(o, "exp_code").equalsIgnoreCase(r.s("exp_code")) && num(o, "logis_id") == r.logis()
                    && (r.i("express_id") == 0 || num(o, "express_id") == r.i("express_id")));
            if (x == null) throw new Fail(10401, "未找到该运单的寄件订单: " + r.s("exp_code"));
            return detail(s, x);
        });
        s.on("poseidon/jlbocr/logis/send/get_cancel_reason_list", r -> {
            List<JsonObject> l = s.all("cancel_reasons", x -> true);
            return o("count", l.size(), "list", l);
        });
        s.on("poseidon/jlbocr/logis/send/cancel_order", r -> {
            JsonObject x = order(s, r);
            if (num(x, "status") == 5 || num(x, "status") == 6 || num(x, "status") == 9) throw new Fail(10402, "该订单不能取消");
            x.addProperty("status", 6);
            x.addProperty("cancel_reason_id", r.i("cancel_reason_id"));
            x.addProperty("cancel_reason", str(s.byId("cancel_reasons", r.s("cancel_reason_id")), "reason"));
            x.addProperty("cancel_time", StubServer.now());
            return null;
        });
        s.on("poseidon/jlbocr/logis/send/confirm_order", r -> {
            int n = 0;
            for (String id : r.need("orderid_list", "订单").split(",")) {
                JsonObject x = s.need("orders", id.trim(), "订单");
                if (num(x, "status") != 1) throw new Fail(10403, "订单已被接单: " + id);
                x.addProperty("status", 2);
                x.addProperty("recept_time", StubServer.now());
                n++;
            }
            return o("succ_order_count", n);
        });
        s.on("poseidon/jlbocr/logis/send/cabinet/open_cell", r -> {
            JsonObject cab = s.need("cabinets", r.need("cabinet_id", "柜体"), "柜体");
            List<JsonObject> cells = Cabinets.cells(cab, c -> str(c, "id").equals(r.s("cell_id")));
            if (cells.isEmpty()) throw new Fail(10302, "格口不存在");
            cells.get(0).addProperty("opened_time", StubServer.now());
            return null;
        });
        s.on("poseidon/jlbocr/logis/send/express_fee", r -> {
            int grams = r.i("weight");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : s.all("express", e -> r.s("express_id").isEmpty() || str(e, "id").equals(r.s("express_id"))))
                l.add(o("id", str(e, "id"), "name", str(e, "name"), "img", "", "tariff_id", str(e, "id"), "amount", "" + fee(grams),
                        "insure_fee", "0", "start_weight", 1000, "end_weight", 50000, "least_weight_price", "1000", "extra_weight_price", "200",
                        "send_way", "1", "send_way_desc", "标准快递"));
            return o("count", l.size(), "list", l);
        });
        s.on("poseidon/jlbocr/logis/send/discount/detail", r -> {
            List<JsonObject> l = s.all("discount_reasons", x -> true);
            return o("count", l.size(), "list", l);
        });
        s.on("poseidon/jlbocr/logis/send/receive_order", r -> {
            JsonObject x = order(s, r);
            if (num(x, "status") != 2) throw new Fail(10404, "订单不是待揽收状态");
            for (String side : new String[]{"sender", "consignee"}) {
                JsonObject a = x.getAsJsonObject(side + "_addr");
                for (String k : new String[]{"realname", "phone", "address", "province_code", "city_code", "county_code"})
                    if (!r.s(side + "_" + k).isEmpty()) a.addProperty(k, r.s(side + "_" + k));
                for (String k : new String[]{"province", "city", "county"})
                    if (!r.s(side + "_" + k + "_name").isEmpty()) a.addProperty(k, r.s(side + "_" + k + "_name"));
            }
            for (String k : new String[]{"express_id", "weight", "pkg_type", "package_fee", "express_fee", "evaluation", "insure_fee",
                    "pay_side", "fee", "remark", "tariff_id", "coupon_reason_id", "coupon_remark"})
                if (!r.s(k).isEmpty()) x.addProperty(k, r.s(k));
            x.addProperty("should_fee", r.s("should_fee").isEmpty() ? r.i("fee") : r.i("should_fee"));
            x.addProperty("real_fee", str(x, "should_fee"));
            waybill(s, x);
            x.addProperty("fetch_time", StubServer.now());
            x.addProperty("status", 24);
            return o("id", str(x, "id"), "exp_code", str(x, "exp_code"));
        });
        // 在线支付属于计费：始终未支付
        s.on("poseidon/jlbocr/logis/send/weixin_pay", r -> {
            order(s, r);
            throw new Fail(10405, "订单未支付");
        });
        s.on("poseidon/jlbocr/logis/send/order_out_stock", r -> {
            for (String code : (r.s("exp_code_list").isEmpty() ? r.need("exp_code", "运单号") : r.s("exp_code_list")).split(",")) {
                JsonObject x = s.first("orders", o -> str(o, "exp_code").equalsIgnoreCase(code.trim()) && num(o, "logis_id") == r.logis());
                if (x == null) throw new Fail(10401, "未找到该运单的寄件订单: " + code);
                if (num(x, "status") != 9) throw new Fail(10406, "订单未支付，不能出库: " + code);
                // 出库表单的快递公司、重量与费用（可编辑的订单为所填，其余送回原值）
                for (String k : new String[]{"express_id", "weight", "express_fee", "evaluation", "insure_fee", "package_fee"})
                    if (!r.s(k).isEmpty()) x.addProperty(k, r.s(k));
                if (!r.s("should_fee").isEmpty()) x.addProperty("should_fee", r.i("should_fee"));
                x.addProperty("status", 5);
                x.addProperty("out_time", StubServer.now());
                x.addProperty("img", Deliveries.saveImage(s, r, num(x, "id")));
            }
            return null;
        });
        // ------------------------------------------------------------ 打印
        // 蓝牙打印：按订单给出打印机指令（GBK 文本，gzip 后 base64），记下这次打印的网点与发货地址
        s.on("poseidon/jlbocr/logis/send/get_print_cmd", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String id : r.need("orderid_list", "订单").split(",")) {
                JsonObject x = printable(s, s.need("orders", id.trim(), "订单"));
                JsonObject c = x.getAsJsonObject("consignee_addr");
                String text = "! 0 200 200 400 1\r\nTEXT 4 0 30 40 " + str(x, "exp_code") + "\r\nTEXT 4 0 30 100 " + str(c, "realname")
                        + " " + str(c, "phone") + "\r\nPRINT\r\n";
                l.add(o("order_id", str(x, "id"), "cmd_content", gzipBase64(text), "cmd_encoding", "GBK"));
                s.arr("print_jobs").add(o("order_id", num(x, "id"), "printer_name", r.s("printer_name"), "tpl_type", r.i("tpl_type"),
                        "branch_code", r.s("branch_code"), "branch_name", r.s("branch_name"), "cainiao_addr_info", r.s("cainiao_addr_info")));
            }
            return l;
        });
        // result: 2 已打印, 3 打印失败（记入 print_status）
        s.on("poseidon/jlbocr/logis/send/print_result_update", r -> {
            order(s, r).addProperty("print_status", r.i("result"));
            return null;
        });
        // 本站在该快递公司的电子面单网点及其发货地址
        s.on("poseidon/jlbocr/logis/send/get_cainiao_shipp_addr", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : s.all("cainiao_branches", b -> num(b, "logis_id") == r.logis() && str(b, "express_id").equals(r.s("express_id"))))
                l.add(o("branch_code", str(b, "branch_code"), "branch_name", str(b, "branch_name"), "addr_info_list", b.get("addr_info_list")));
            return o("default_info", new JsonObject(), "all_list", l);
        });
        s.on("poseidon/jlbocr/yunprint/get_express_tpl_list_by_logis_id", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : s.all("express", e -> true)) {
                JsonObject t = tpl(s, r, str(e, "id"));
                l.add(o("express_id", num(e, "id"), "express_name", str(e, "name"), "tpl_name", str(t, "name"), "tpl_size_info", str(t, "size_info")));
            }
            return l;
        });
        s.on("poseidon/jlbocr/yunprint/get_common_tpl_list_by_express", r -> {
            JsonObject cur = tpl(s, r, r.s("express_id"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : s.all("print_templates", t -> true)) {
                JsonObject c = t.deepCopy();
                c.addProperty("isSelected", num(t, "common_tpl_id") == num(cur, "common_tpl_id"));
                l.add(c);
            }
            return l;
        });
        s.on("poseidon/jlbocr/yunprint/set_logis_print_tpl", r -> {
            s.need("express", r.need("express_id", "快递公司"), "快递公司");
            if (s.first("print_templates", t -> num(t, "common_tpl_id") == r.i("common_tpl_id")) == null) throw new Fail(10407, "模板不存在");
            s.arr("tpl_settings").remove(s.first("tpl_settings", t -> num(t, "logis_id") == r.logis() && str(t, "express_id").equals(r.s("express_id"))));
            s.arr("tpl_settings").add(o("logis_id", r.logis(), "express_id", r.s("express_id"), "common_tpl_id", r.i("common_tpl_id")));
            return null;
        });
        s.on("poseidon/jlbocr/yunprint/get_print_conf_info", r -> {
            JsonObject t = tpl(s, r, str(order(s, r), "express_id"));
            JsonObject box = s.db.getAsJsonObject("cloud_printer");
            return o("box_id", num(box, "box_id"), "box_code", str(box, "box_code"), "tpl_name", str(t, "name"), "tpl_size", str(t, "size_info"),
                    "tpl_num", str(t, "common_tpl_id"));
        });
        // 云打印：交给本站的云盒，记下这次打印
        s.on("poseidon/jlbocr/yunprint/yun_print", r -> {
            JsonObject box = s.db.getAsJsonObject("cloud_printer");
            if (r.i("box_id") == 0 || r.i("box_id") != num(box, "box_id")) throw new Fail(10408, "云盒不存在");
            JsonObject x = printable(s, order(s, r));
            s.arr("print_jobs").add(o("order_id", num(x, "id"), "box_id", r.i("box_id"), "tpl_num", r.s("tpl_num"),
                    "branch_code", r.s("branch_code"), "branch_name", r.s("branch_name"), "cainiao_addr_info", r.s("cainiao_addr_info")));
            x.addProperty("print_status", 2);
            return null;
        });
    }

    /** 可打印的订单：已取消的不能打印；还没有运单号的（电子面单）在打印时取号 */
    static JsonObject printable(StubServer s, JsonObject x) {
        if (num(x, "status") == 6) throw new Fail(10409, "订单已取消，不能打印");
        waybill(s, x);
        return x;
    }

    static void waybill(StubServer s, JsonObject x) {
        if (str(x, "exp_code").isEmpty())
            x.addProperty("exp_code", str(Parcels.express(s, str(x, "express_id")), "prefix") + (8000000000L + num(x, "id")));
    }

    static String gzipBase64(String text) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
            gz.write(text.getBytes(Charset.forName("GBK")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(bos.toByteArray());
    }

    /** 本站为该快递公司设定的云打印模板（未设定时为第一个） */
    static JsonObject tpl(StubServer s, Req r, String expressId) {
        JsonObject set = s.first("tpl_settings", t -> num(t, "logis_id") == r.logis() && str(t, "express_id").equals(expressId));
        JsonObject t = set == null ? null : s.first("print_templates", x -> num(x, "common_tpl_id") == num(set, "common_tpl_id"));
        return t != null ? t : s.first("print_templates", x -> true);
    }

    private static int count(List<JsonObject> l, int status) {
        return (int) l.stream().filter(x -> num(x, "status") == status).count();
    }
}

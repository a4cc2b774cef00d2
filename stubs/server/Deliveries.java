/*
 * Stand-in courier backend (see StubServer): companies, batches, OCR connection and the deliveries
 * onto shelves, new shelves and floor piles; pickup-code numbering.
 */
package server;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static server.StubServer.Fail;
import static server.StubServer.Req;
import static server.StubServer.flag;
import static server.StubServer.num;
import static server.StubServer.o;
import static server.StubServer.str;

class Deliveries {

    /** 从上传的面单照片读出条码，读不出为 null */
    static String decode(byte[] img) {
        if (img == null || img.length == 0) return null;
        try {
            BufferedImage b = ImageIO.read(new ByteArrayInputStream(img));
            if (b == null) return null;
            int[] px = b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth());
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** 保存上传的照片，返回其地址 */
    static String saveImage(StubServer s, Req r, int id) {
        if (r.file == null) return "";
        s.images.put(String.valueOf(id), r.file);
        return s.url("img/" + id + ".jpg");
    }

    /** 运单号所属快递公司：先看手动设置，再看单号前缀 */
    static JsonObject company(StubServer s, String code) {
        JsonObject set = s.first("code_express", x -> str(x, "exp_code").equals(code));
        if (set != null) return s.byId("express", str(set, "express_id"));
        return s.first("express", e -> !str(e, "prefix").isEmpty() && code.toUpperCase().startsWith(str(e, "prefix")));
    }

    static JsonObject batch(StubServer s, Req r, int expressId) {
        List<JsonObject> l = s.all("batches", b -> num(b, "logis_id") == r.logis() && num(b, "express_id") == expressId
                && str(b, "batch_date").equals(StubServer.today()));
        if (!l.isEmpty()) return l.get(l.size() - 1);
        JsonObject b = o("id", s.nextId(), "express_id", expressId, "batch_date", StubServer.today(), "seq_no", 1, "logis_id", r.logis());
        s.arr("batches").add(b);
        return b;
    }

    static JsonObject pici(StubServer s, JsonObject b) {
        int n = s.all("parcels", p -> num(p, "batch_id") == num(b, "id")).size();
        return o("id", num(b, "id"), "batch_date", str(b, "batch_date"), "seq_no", num(b, "seq_no"),
                "name", str(b, "batch_date") + " 第" + num(b, "seq_no") + "批", "exp_count", n, "scan_count", n, "total_size", n);
    }

    static void checkPhone(String phone) {
        if (!phone.isEmpty() && !phone.matches("1\\d{10}")) throw new Fail(10003, "手机号格式不正确: " + phone);
    }

    /**
     * 接驳（storageType 0）或入库一个包裹：同单号未完成的包裹被更新，否则新建。
     * 请求字段 exp_code, express_id, batch_id, consignee_phone, payment（分）。
     */
    static JsonObject store(StubServer s, Req r, int storageType, int pid, int sid, String layer, String pkgNum) {
        String code = r.need("exp_code", "运单号");
        String phone = r.s("consignee_phone");
        checkPhone(phone);
        JsonObject p = Parcels.byCode(s, r, code);
        if (p != null && storageType != 0 && num(p, "storage_type") != 0 && (num(p, "status") == 10101 || num(p, "status") == 10135))
            throw new Fail(15136, "该快件已入库，请勿重复投递: " + code);
        if (p != null && storageType == 0 && num(p, "status") != 10100 && !done(p))
            throw new Fail(15136, "该快件已接驳或入库: " + code);
        if (p == null || done(p)) {
            p = o("id", s.nextId(), "exp_code", code, "logis_id", r.logis(), "status", 10100, "storage_type", 0,
                    "payment", 0, "is_paid", 0, "create_time", StubServer.now(), "tranship_name", str(r.user, "real_name"));
            JsonObject c = company(s, code);
            if (c != null) p.addProperty("express_id", num(c, "id"));
            s.arr("parcels").add(p);
        }
        if (r.i("express_id") > 0) p.addProperty("express_id", r.i("express_id"));
        if (r.i("batch_id") > 0) p.addProperty("batch_id", r.i("batch_id"));
        else if (num(p, "batch_id") == 0 && num(p, "express_id") > 0) p.addProperty("batch_id", num(batch(s, r, num(p, "express_id")), "id"));
        if (!phone.isEmpty()) p.addProperty("consignee_phone", phone);
        if (!r.s("payment").isEmpty()) p.addProperty("payment", r.i("payment"));
        if (storageType != 0) {
            p.addProperty("storage_type", storageType);
            p.addProperty("storage_pid", pid);
            p.addProperty("storage_id", sid);
            p.addProperty("layer", layer);
            p.addProperty("pkg_num", pkgNum);
            p.addProperty("open_code", storageType == 1 ? String.valueOf(100000 + new Random().nextInt(900000)) : pkgNum);
            p.addProperty("in_time", StubServer.now());
            p.addProperty("inventory_flag", 0);
            p.addProperty("status", str(p, "consignee_phone").isEmpty() ? 10135 : 10101);
            // 有手机号的入库给收件人发取件短信
            if (!str(p, "consignee_phone").isEmpty()) Parcels.smsSent(p);
            unlock(s, unit(p), pkgNum);
        }
        Parcels.log(s, p, r, storageType == 0 ? "接驳" : "入库 " + str(Parcels.addrInfo(s, p), "addr"));
        return p;
    }

    /** 收件人手机号的投递规则（seed 的 delivery_rules），没有为 null */
    static JsonObject rule(StubServer s, String phone) {
        return s.first("delivery_rules", x -> str(x, "phone").equals(phone));
    }

    /** 收件人手机号的标签黑名单（status 1 禁止投递，其余派件上门），没有为 null */
    static JsonObject tag(StubServer s, String phone) {
        JsonObject rule = rule(s, phone);
        return rule == null ? null : rule.getAsJsonObject("tag_blacklist");
    }

    static boolean done(JsonObject p) {
        int st = num(p, "status");
        return st == 10102 || st == 10104 || st == 10108 || st == 10122 || st == 10126;
    }

    // ------------------------------------------------------------ 取件码（货架层 / 地堆 / 新货架层）

    /** 包裹所在的编号单元 */
    static String unit(JsonObject p) {
        switch (num(p, "storage_type")) {
            case 2: return "L" + num(p, "storage_id");
            case 3: return "P" + num(p, "storage_pid");
            case 5: return "N" + num(p, "storage_pid") + "-" + str(p, "layer");
            default: return "";
        }
    }

    static boolean same(String a, String b) {
        return a.equals(b) || a.matches("\\d+") && b.matches("\\d+") && Integer.parseInt(a) == Integer.parseInt(b);
    }

    /** 单元中在库的包裹占着这个编号 */
    static boolean held(StubServer s, String unit, String code) {
        return !s.all("parcels", p -> (num(p, "status") == 10101 || num(p, "status") == 10135) && unit.equals(unit(p))
                && same(str(p, "pkg_num"), code)).isEmpty();
    }

    static boolean used(StubServer s, String unit, String code) {
        return held(s, unit, code) || !s.all("locks", l -> str(l, "unit").equals(unit) && same(str(l, "code"), code)).isEmpty();
    }

    /** 从 start 起第一个空闲编号 */
    static int next(StubServer s, String unit, String prefix, int start) {
        int n = Math.max(start, 1);
        while (used(s, unit, prefix + n) || used(s, unit, prefix + String.format("%03d", n))) n++;
        return n;
    }

    /** 与 code 同前缀、从它的数字起第一个空闲编号 */
    static String idle(StubServer s, String unit, String code) {
        String digits = code.replaceAll(".*?(\\d*)$", "$1"), pre = code.substring(0, code.length() - digits.length());
        return pre + next(s, unit, pre, digits.isEmpty() ? 1 : Integer.parseInt(digits));
    }

    static void lock(StubServer s, String unit, String code) {
        if (used(s, unit, code)) throw new Fail(15404, "该取件码已被占用: " + code);
        s.arr("locks").add(o("unit", unit, "code", code));
    }

    static void unlock(StubServer s, String unit, String codes) {
        for (String c : codes.split(",")) s.arr("locks").remove(s.first("locks", l -> str(l, "unit").equals(unit) && same(str(l, "code"), c.trim())));
    }

    static String prefix(Req r) {
        return r.s("prefix").isEmpty() ? "" : r.s("prefix") + "-";
    }

    static JsonObject layerById(StubServer s, int id) {
        for (JsonObject sh : s.all("shelves", x -> true))
            for (com.google.gson.JsonElement l : sh.getAsJsonArray("layers"))
                if (num(l.getAsJsonObject(), "id") == id) return o("shelf", sh, "layer", l);
        throw new Fail(10204, "货架层不存在: " + id);
    }

    static JsonObject newShelf(StubServer s, Req r, String code) {
        JsonObject sh = s.first("new_shelves", x -> (str(x, "code").equalsIgnoreCase(code) || str(x, "id").equals(code))
                && num(x, "logis_id") == r.logis());
        if (sh == null) throw new Fail(10205, "货架不存在: " + code);
        return sh;
    }

    static void routes(StubServer s) {
        // ------------------------------------------------------------ 快递公司、批次
        s.on("cabzoo/szoo2/express/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : s.all("express", e -> true))
                l.add(o("id", str(e, "id"), "name", str(e, "name"), "telephone", str(e, "telephone"), "img", "", "level", "1", "work_mode", 0));
            return l;
        });
        s.on("cabzoo/szoo2/batch/getlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : s.all("batches", b -> num(b, "logis_id") == r.logis() && num(b, "express_id") == r.i("express_id"))) l.add(pici(s, b));
            return l;
        });
        s.on("cabzoo/szoo2/batch/pre_add", r -> {
            int max = 0;
            for (JsonObject b : s.all("batches", b -> num(b, "logis_id") == r.logis() && num(b, "express_id") == r.i("express_id")
                    && str(b, "batch_date").equals(StubServer.today()))) max = Math.max(max, num(b, "seq_no"));
            return o("batch_date", StubServer.today(), "next_seq_no", max + 1);
        });
        s.on("cabzoo/szoo2/batch/add", r -> {
            s.need("express", r.need("express_id", "快递公司"), "快递公司");
            if (s.first("batches", b -> num(b, "logis_id") == r.logis() && num(b, "express_id") == r.i("express_id")
                    && str(b, "batch_date").equals(r.s("batch_date")) && num(b, "seq_no") == r.i("seq_no")) != null)
                throw new Fail(10206, "该批次已存在");
            JsonObject b = o("id", s.nextId(), "express_id", r.i("express_id"), "batch_date", r.need("batch_date", "批次日期"),
                    "seq_no", r.i("seq_no"), "logis_id", r.logis());
            s.arr("batches").add(b);
            return pici(s, b);
        });
        s.on("cabzoo/assistant/delivery/auto_batch/get_batch", r -> {
            s.need("express", r.need("express_id", "快递公司"), "快递公司");
            return pici(s, batch(s, r, r.i("express_id")));
        });
        s.on("cabzoo/szoo2/batch/detail", r -> {
            JsonObject b = s.need("batches", r.need("batch_id", "批次"), "批次");
            List<JsonObject> in = s.all("parcels", p -> num(p, "batch_id") == num(b, "id"));
            int unpaid = 0, unpaidCount = 0;
            for (JsonObject p : in) if (num(p, "payment") > 0 && num(p, "is_paid") == 0) { unpaid += num(p, "payment"); unpaidCount++; }
            return o("scan_count", in.size(), "unpaid_total", unpaid, "unpaid_count", unpaidCount, "paid_count", in.size() - unpaidCount,
                    "express_id", str(b, "express_id"), "express_name", str(Parcels.express(s, str(b, "express_id")), "name"));
        });
        s.on("cabzoo/szoo2/ocr_tranship/pre_check", r -> {
            JsonObject b = s.need("batches", r.need("batch_id", "批次"), "批次");
            if (num(b, "express_id") != r.i("express_id")) throw new Fail(10207, "批次与快递公司不一致");
            return null;
        });
        s.on("tiresias/account/check_account", r -> {
            // 预充值余额属于计费：标为预充值的快递公司始终无余额
            JsonObject e = s.need("express", r.need("express_id", "快递公司"), "快递公司");
            return o("tiresias", flag(e, "prepaid"), "balance", false);
        });
        // ------------------------------------------------------------ 识别单号、快递公司
        s.on("horus/express/get_expcode", r -> decode(r.file));
        s.on("cabzoo/assistant/express/express_info", r -> {
            JsonObject e = company(s, r.need("exp_code", "运单号"));
            return e == null ? null : o("id", str(e, "id"), "name", str(e, "name"), "telephone", str(e, "telephone"), "img", "");
        });
        s.on("cabzoo/assistant/express/manual_set_express", r -> {
            s.need("express", r.need("express_id", "快递公司"), "快递公司");
            s.arr("code_express").add(o("exp_code", r.need("exp_code", "运单号"), "express_id", r.i("express_id")));
            return null;
        });
        s.on("cabzoo/assistant/delivery/check_delivery", r -> {
            checkPhone(r.s("consignee_phone"));
            JsonObject p = r.s("exp_code").isEmpty() ? null : Parcels.byCode(s, r, r.s("exp_code"));
            if (p != null && num(p, "storage_type") != 0 && (num(p, "status") == 10101 || num(p, "status") == 10135))
                throw new Fail(15136, "该快件已入库，请勿重复投递: " + r.s("exp_code"));
            JsonObject tag = tag(s, r.s("consignee_phone"));
            if (tag != null) throw num(tag, "status") == 1 ? new Fail(15144, "该用户为禁止投递") : new Fail(15145, "该用户为派件上门");
            return null;
        });
        // 有投递规则的手机号需要校验，规则原样给出（tag_blacklist 或 user_conf 与 cus_blacklist）
        s.on("cabzoo/assistant/delivery/get_delivery_conf", r -> {
            JsonObject rule = rule(s, r.s("consignee_phone"));
            if (rule == null) return o("need_check", false);
            JsonObject c = rule.deepCopy();
            c.remove("phone");
            c.addProperty("need_check", true);
            return c;
        });
        s.on("cabzoo/assistant/delivery/newshelf/check_history_phone", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String ph : r.s("uncheck_phone_list").split(","))
                if (!ph.trim().isEmpty())
                    l.add(o("phone", ph.trim(), "is_need_check", s.first("parcels", p -> str(p, "consignee_phone").equals(ph.trim())) == null));
            return l;
        });
        s.on("cabzoo/szoo2/tranship/detail", r -> {
            String code = r.need("exp_code", "运单号");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : Parcels.mine(s, r, p -> str(p, "exp_code").equals(code) && num(p, "status") == 10100)) {
                JsonObject b = Parcels.batchInfo(s, p);
                l.add(o("id", num(p, "id"), "express_id", num(p, "express_id"), "express_name", str(Parcels.express(s, str(p, "express_id")), "name"),
                        "logis_id", num(p, "logis_id"), "batch_id", num(p, "batch_id"), "batch_date", str(b, "batch_date"), "seq_no", num(b, "seq_no"),
                        "consignee_phone", str(p, "consignee_phone"), "payment", num(p, "payment"), "way_bill", code, "status", num(p, "status"),
                        "problem_type", num(p, "problem_type"), "allow_phone_empty", false));
            }
            if (l.isEmpty()) throw new Fail(10201, Parcels.byCode(s, r, code) == null ? "未找到该运单的接驳记录: " + code : "该快件不是待投递状态: " + code);
            return l;
        });
        // ------------------------------------------------------------ OCR 接驳 / 三合一拍照
        s.on("horus/scanapp/tranship/submit", r -> {
            String code = decode(r.file);
            int id = s.nextId();
            JsonObject up = o("img_id", String.valueOf(id), "img", saveImage(s, r, id), "express_id", r.s("express_id"),
                    "express_name", str(Parcels.express(s, r.s("express_id")), "name"), "payment", r.i("payment"));
            for (String k : new String[]{"batch_id", "storage_type", "storage_pid", "storage_id", "pkg_num", "layer"}) up.addProperty(k, r.s(k));
            s.arr("uploads").add(up);
            if (code == null) throw new Fail(58300, "未识别到运单号", up);
            r.f.put("exp_code", code);
            return submitted(s, r, up);
        });
        s.on("horus/scanapp/tranship/confirm", r -> {
            JsonObject up = s.first("uploads", u -> str(u, "img_id").equals(r.s("img_id")));
            if (up == null) throw new Fail(10208, "照片不存在: " + r.s("img_id"));
            r.need("exp_code", "运单号");
            for (String k : new String[]{"batch_id", "express_id"}) r.f.put(k, str(up, k));
            return submitted(s, r, up);
        });
        s.on("cabzoo/assistant/tranship/manual", r -> {
            JsonObject p = store(s, r, 0, 0, 0, "", "");
            return o("id", num(p, "id"), "problem_type", num(p, "problem_type"));
        });
        // 货架/地堆三合一手动与本地识别提交
        s.on("cabzoo/assistant/delivery/trinity_manual", r -> {
            int type = r.i("storage_type");
            int pid = r.i("storage_pid"), sid = r.i("storage_id");
            String layer = "", code = r.need("pkg_num", "取件码");
            if (type == 2) {
                JsonObject l = layerById(s, sid).getAsJsonObject("layer");
                layer = str(l, "layer");
                code = str(l, "region") + layer + "-" + code;
            } else if (type == 3) s.need("piles", pid, "地堆");
            // 同一地堆或货架层的在库包裹已占用该编号：告知下一个空闲编号
            String unit = type == 2 ? "L" + sid : "P" + pid, pkg = r.s("pkg_num");
            if (held(s, unit, pkg)) throw new Fail(15404, "该取件码已被占用: " + pkg, o("idle_pkg_num", idle(s, unit, pkg)));
            JsonObject p = store(s, r, type, pid, sid, layer, pkg);
            p.addProperty("open_code", code);
            p.addProperty("img", saveImage(s, r, num(p, "id")));
            return null;
        });
        // ------------------------------------------------------------ 老货架
        s.on("cabzoo/scab/shelf/layer", r -> {
            String info = r.need("info", "货架编号");
            for (JsonObject sh : s.all("shelves", x -> num(x, "logis_id") == r.logis()))
                for (com.google.gson.JsonElement e : sh.getAsJsonArray("layers")) {
                    JsonObject l = e.getAsJsonObject();
                    if ((str(sh, "code") + "-" + str(l, "layer")).equalsIgnoreCase(info))
                        return o("shelf_info", o("id", num(sh, "id"), "name", str(sh, "name")), "layer_info", l);
                }
            throw new Fail(10204, "货架层不存在: " + info);
        });
        s.on("cabzoo/szoo2/shelf/layer/choose_pkgnum", r -> {
            JsonObject sl = layerById(s, r.i("shelf_layer_id"));
            String unit = "L" + r.i("shelf_layer_id");
            if (r.s("must_check").equals("1") && used(s, unit, r.s("pkg_num"))) throw new Fail(15404, "该取件码已被占用: " + r.s("pkg_num"));
            return o("id", r.i("shelf_layer_id"), "layer_id", r.i("shelf_layer_id"), "shelf_id", num(sl.getAsJsonObject("shelf"), "id"),
                    "pkg_num", next(s, unit, "", r.i("pkg_num")));
        });
        s.on("cabzoo/szoo2/shelf/layer/occupied_pkgnum", r -> {
            JsonObject sl = layerById(s, r.i("shelf_layer_id"));
            String unit = "L" + r.i("shelf_layer_id");
            JsonObject res = o("layer_id", r.i("shelf_layer_id"), "shelf_id", num(sl.getAsJsonObject("shelf"), "id"));
            if (used(s, unit, r.s("pkg_num"))) {
                res.addProperty("next_pkg_num", next(s, unit, "", r.i("pkg_num")));
                throw new Fail(15404, "该取件码已被占用: " + r.s("pkg_num"), res);
            }
            lock(s, unit, r.need("pkg_num", "取件码"));
            res.addProperty("next_pkg_num", next(s, unit, "", r.i("pkg_num")));
            return res;
        });
        s.on("cabzoo/szoo2/shelf/layer/unlock_pkgnum", r -> {
            unlock(s, "L" + r.i("shelf_layer_id"), r.s("pkg_nums"));
            return null;
        });
        s.on("cabzoo/szoo2/delivery/shelf/complete", r -> {
            JsonObject sl = layerById(s, r.i("shelf_cell_id"));
            JsonObject l = sl.getAsJsonObject("layer");
            JsonObject p = s.byId("parcels", r.s("order_id"));
            if (p != null) r.f.put("exp_code", str(p, "exp_code"));
            JsonObject st = store(s, r, 2, num(sl.getAsJsonObject("shelf"), "id"), num(l, "id"), str(l, "layer"), r.need("pkg_num", "取件码"));
            st.addProperty("open_code", str(l, "region") + str(l, "layer") + "-" + r.s("pkg_num"));
            return null;
        });
        // ------------------------------------------------------------ 地堆
        s.on("cabzoo/szoo2/shelf/temp/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : s.all("piles", x -> num(x, "logis_id") == r.logis()))
                l.add(o("id", num(p, "id"), "code", str(p, "code"), "name", str(p, "name"), "addr", str(p, "addr"), "status", num(p, "status"), "logis_id", num(p, "logis_id")));
            return l;
        });
        s.on("cabzoo/szoo2/delivery/temp/set_pkgnum", r -> {
            s.need("piles", r.need("shelf_id", "地堆"), "地堆");
            return o("pkg_num", prefix(r) + next(s, "P" + r.i("shelf_id"), prefix(r), r.i("pkg_num")));
        });
        s.on("cabzoo/szoo2/delivery/temp/occupied_pkgnum", r -> {
            s.need("piles", r.need("shelf_id", "地堆"), "地堆");
            String unit = "P" + r.i("shelf_id"), code = r.need("pkg_num", "取件码");
            String full = code.contains("-") ? code : prefix(r) + code;
            if (used(s, unit, full)) throw new Fail(15404, "该取件码已被占用: " + full, o("next_pkg_num", idle(s, unit, full)));
            lock(s, unit, full);
            return o("next_pkg_num", idle(s, unit, full));
        });
        s.on("cabzoo/szoo2/delivery/unlock_pkgnum", r -> {
            unlock(s, "P" + r.i("shelf_id"), r.s("pkg_nums"));
            return null;
        });
        // ------------------------------------------------------------ 新货架
        s.on("cabzoo/assistant/storage/check_newshelf_bycode", r -> {
            JsonObject sh = newShelf(s, r, r.need("shelf_code", "货架编号"));
            int layer = r.i("layer");
            if (layer < 1 || layer > num(sh, "layers")) throw new Fail(10205, "货架层不存在: " + r.s("shelf_code") + "-" + r.s("layer"));
            if (r.i("lock_layer") == 1) {
                JsonObject lk = s.first("layer_locks", l -> num(l, "shelf_id") == num(sh, "id") && num(l, "layer") == layer);
                if (lk != null && !str(lk, "uid").equals(str(r.user, "id"))) throw new Fail(10209, "该层正在被其他人使用");
                if (lk == null) s.arr("layer_locks").add(o("shelf_id", num(sh, "id"), "layer", layer, "uid", str(r.user, "id")));
            }
            return o("id", num(sh, "id"), "code", str(sh, "code"), "name", str(sh, "name"), "layer", String.valueOf(layer),
                    "layers", num(sh, "layers"), "logisId", num(sh, "logis_id"), "status", 1);
        });
        s.on("cabzoo/assistant/storage/unlock_newshelf_layer", r -> {
            s.arr("layer_locks").remove(s.first("layer_locks", l -> num(l, "shelf_id") == r.i("shelf_id") && num(l, "layer") == r.i("layer")));
            return null;
        });
        s.on("cabzoo/assistant/delivery/newshelf/get_next_pkgnum", r -> {
            JsonObject sh = newShelf(s, r, r.need("shelf_id", "货架"));
            return next(s, "N" + num(sh, "id") + "-" + r.i("layer"), "", 1);
        });
        s.on("cabzoo/assistant/delivery/newshelf/trinity_manual_delivery", r -> {
            JsonObject sh = newShelf(s, r, r.need("shelf_id", "货架"));
            String unit = "N" + num(sh, "id") + "-" + r.s("layer");
            String pkg = String.format("%03d", next(s, unit, "", 1));
            JsonObject p = store(s, r, 5, num(sh, "id"), num(sh, "id"), r.s("layer"), pkg);
            p.addProperty("open_code", str(sh, "code") + "-" + r.s("layer") + "-" + pkg);
            return null;
        });
        // 打印取件码：该层下一个空闲编号，从它打印到结束编号
        s.on("cabzoo/assistant/code/printf", r -> {
            JsonObject sh = newShelf(s, r, r.need("shelf_code", "货架号"));
            if (r.i("layer") < 1 || r.i("layer") > num(sh, "layers")) throw new Fail(10205, "货架层不存在: " + r.s("shelf_code") + "-" + r.s("layer"));
            return o("min_layernum", next(s, "N" + num(sh, "id") + "-" + r.i("layer"), "", 1));
        });
        s.on("cabzoo/assistant/delivery/newshelf/check_order_exist", r -> Parcels.byCode(s, r, r.need("exp_code", "运单号")) != null);
        s.on("cabzoo/assistant/delivery/newshelf/shelf_batch", r -> {
            JsonObject sh = newShelf(s, r, r.need("shelf_id", "货架"));
            String unit = "N" + num(sh, "id") + "-" + r.s("layer");
            String pkg = String.format("%03d", next(s, unit, "", 1));
            JsonObject p = store(s, r, 5, num(sh, "id"), num(sh, "id"), r.s("layer"), pkg);
            p.addProperty("open_code", str(sh, "code") + "-" + r.s("layer") + "-" + pkg);
            List<JsonObject> l = new ArrayList<>();
            l.add(Parcels.expressInfo(s, p));
            return l;
        });
    }

    /** ocrSubmit / ocrConfirm：按上传时的存储参数接驳或入库 */
    private static JsonObject submitted(StubServer s, Req r, JsonObject up) {
        int type = num(up, "storage_type");
        String pkg = str(up, "pkg_num"), layer = str(up, "layer");
        int pid = num(up, "storage_pid"), sid = num(up, "storage_id");
        r.f.putIfAbsent("express_id", str(up, "express_id"));
        r.f.putIfAbsent("batch_id", str(up, "batch_id"));
        if (!r.f.containsKey("payment") || r.s("payment").isEmpty()) r.f.put("payment", str(up, "payment"));
        String open = pkg;
        if (type == 2) {
            JsonObject l = layerById(s, sid).getAsJsonObject("layer");
            layer = str(l, "layer");
            open = str(l, "region") + layer + "-" + pkg;
        } else if (type == 5) {
            open = str(s.need("new_shelves", pid, "货架"), "code") + "-" + layer + "-" + pkg;
        }
        JsonObject p = store(s, r, type, pid, sid, layer, pkg);
        if (type != 0) p.addProperty("open_code", open);
        p.addProperty("img", str(up, "img"));
        up.addProperty("exp_code", str(p, "exp_code"));
        return o("img_id", str(up, "img_id"), "exp_code", str(p, "exp_code"), "payment", num(p, "payment"),
                "express_id", str(p, "express_id"), "express_name", str(Parcels.express(s, str(p, "express_id")), "name"));
    }
}

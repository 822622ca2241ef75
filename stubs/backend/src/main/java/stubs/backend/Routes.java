/*
 * The paths of the roadtrans web service stand-in (under /roadtrans-webservice/api/) and the work
 * behind each. Most paths follow one pattern (list with filters and paging, get one, add, update,
 * delete, set a state), so they are a table of generic handlers over Store's collections; the
 * others (login, registration, agreeing bids, dispatching, billing, ...) are methods below.
 *
 * List filters are written "param", "param=field" (equal), "param~field" (contains),
 * "param>field" / "param<field" (from / to, for dates), "param@field" (city code or name prefix),
 * "param+field" (at least, numbers), "@field" (equals the requesting user's company); a filter
 * whose param is absent, empty or "null" is skipped. Lists come newest first ("!asc": in the order
 * added) and are paged by page (from 1) and limit when limit is sent.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.backend.Store.now;
import static stubs.backend.Store.str;

/**
 * Routes maps each request path to a handler closure that the constructor registers through on().
 * handle() looks the path up, throws a 404 Fail for an unknown one, and otherwise runs the handler
 * while holding the Store's monitor, so handlers read and change the shared JSON collections one
 * request at a time. Req wraps the raw fields and files: p() treats empty and "null" like absent,
 * need() turns that into a 400 Fail, and arr()/obj() parse fields sent as JSON strings. Records
 * leave through view(), which deep-copies them, drops user passwords and adds derived fields such
 * as a pallet's bid count. Several flows rely on earlier calls: a deal comes from agreeing a bid
 * or from addJyDealByPalletId, its classigns from updateYsClassign, and a bill only from classigns
 * that have no zdid yet. The set of fetched user/link_id keys behind msg/getTBMessageInfoList
 * lives in this Routes instance rather than in Store.
 */
final class Routes {
    /** A refused request: answered with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    /** One request: its fields and uploaded files. */
    final class Req {
        final Map<String, String> params;
        final Map<String, byte[]> files;

        Req(Map<String, String> params, Map<String, byte[]> files) {
            this.params = params;
            this.files = files;
        }

        /** A field; null when absent, empty or "null". */
        String p(String k) {
            String v = params.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        String need(String k) {
            String v = p(k);
            if (v == null) throw new Fail(400, "缺少参数 " + k);
            return v;
        }

        JsonArray arr(String k) {
            String v = p(k);
            if (v == null) return new JsonArray();
            JsonElement e = JsonParser.parseString(v);
            if (e.isJsonArray()) return e.getAsJsonArray();
            JsonArray a = new JsonArray();
            if (!e.isJsonNull()) a.add(e);
            return a;
        }

        JsonObject obj(String k) {
            JsonArray a = arr(k);
            if (a.size() == 0 || !a.get(0).isJsonObject()) throw new Fail(400, "参数 " + k + " 不是JSON对象");
            return a.get(0).getAsJsonObject();
        }

        /** The requesting user (by the username field), or null. */
        JsonObject user() {
            return store.find("users", "username", p("username"));
        }

        /** The company code sent (compcode), else the requesting user's company. */
        String comp() {
            String c = p("compcode");
            if (c == null) c = str(user(), "comp_code");
            return c;
        }
    }

    private static final Pattern SPEC = Pattern.compile("^(\\w+)(?:([=~<>@+])(\\w+))?$");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;
    private final Map<String, Handler> table = new HashMap<>();

    Routes(Store store) {
        this.store = store;
        account();
        codes();
        pallets();
        trades();
        transport();
        contracts();
        money();
        settings();
        inland();
    }

    Object handle(String path, Map<String, String> params, Map<String, byte[]> files) {
        Handler h = table.get(path);
        if (h == null) throw new Fail(404, "未知的接口 " + path);
        synchronized (store) {
            return h.handle(new Req(params, files));
        }
    }

    private void on(String path, Handler h) {
        table.put(path, h);
    }

    // ---------------------------------------------------------------- account (code/*, alimsg)

    private void account() {
        on("code/login", r -> {
            JsonObject u = store.find("users", "username", r.need("username"));
            if (u == null) throw new Fail(500, "用户不存在");
            if (!r.need("password").equals(str(u, "password"))) throw new Fail(500, "用户名或密码错误");
            // last_time (上次登录) is the login before this one; login_time keeps this one for the next
            if (str(u, "login_time") != null) u.addProperty("last_time", str(u, "login_time"));
            u.addProperty("login_time", now());
            u.addProperty("times", num(str(u, "times")).intValue() + 1);
            return str(u, "username");
        });
        on("code/getUserInfo", r -> {
            JsonObject u = r.user();
            return u == null ? null : view("users", u);
        });
        on("code/findUsername", r -> {
            JsonArray names = new JsonArray();
            String phone = r.need("phoneno"), id = r.p("id");
            for (JsonObject u : store.all("users")) {
                boolean phoneOk = phone.equals(str(u, "tel")) || phone.equals(str(u, "mobile"));
                boolean idOk = id == null || u.entrySet().stream()
                        .anyMatch(e -> e.getValue().isJsonPrimitive() && id.equalsIgnoreCase(e.getValue().getAsString()));
                if (phoneOk && idOk) names.add(str(u, "username"));
            }
            if (names.size() == 0) throw new Fail(500, "没有找到对应的用户名");
            return names;
        });
        on("code/resetPassWord", r -> {
            JsonObject u = store.find("users", "username", r.need("loginname"));
            if (u == null) throw new Fail(500, "用户不存在");
            u.addProperty("password", r.need("pwd"));
            return "1";
        });
        on("code/updateUserPassWord", r -> {
            JsonObject u = needUser(r);
            if (!r.need("oldpassword").equals(str(u, "password"))) throw new Fail(500, "原密码错误");
            u.addProperty("password", r.need("newpassword"));
            return "1";
        });
        on("code/updateLoginPhone", r -> {
            JsonObject u = needUser(r);
            u.addProperty("tel", r.need("phone"));
            u.addProperty("mobile", r.need("phone"));
            return "1";
        });
        on("alimsg/getVercode", r -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", r.need("mobile"));
            sms.addProperty("code", code);
            sms.addProperty("template", r.p("template"));
            sms.addProperty("msgtime", now());
            store.add("smscodes", sms);
            return code;
        });
        on("code/userRegister", this::register);
        on("code/getRegisterInfo", r -> {
            JsonObject reg = registration(r.need("compcode"));
            if (reg == null) throw new Fail(500, "没有注册信息");
            return reg;
        });
        on("code/accountAuditing", this::audit);
        on("code/getPermissions", r -> {
            JsonObject u = needUser(r);
            return u.has("permissions") ? u.get("permissions") : new JsonArray();
        });
        on("code/getUserAptitudeInfo", this::aptitude);
        on("code/uploadImage", r -> {
            if (r.files.isEmpty()) throw new Fail(400, "没有上传文件");
            Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
            String name = System.currentTimeMillis() + "_" + (store.all("images").size() + 1) + "_"
                    + f.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
            store.putFile(name, f.getValue());
            JsonObject img = new JsonObject();
            img.addProperty("name", name);
            img.addProperty("original", f.getKey());
            img.addProperty("size", f.getValue().length);
            img.addProperty("username", r.p("username"));
            img.addProperty("msgtime", now());
            store.add("images", img);
            return name;
        });
        on("code/getImageByName", r -> {
            String name = r.need("imageName");
            byte[] data = store.file(name.substring(name.lastIndexOf('/') + 1));
            if (data == null) throw new Fail(404, "图片不存在");
            return Base64.getEncoder().encodeToString(data);
        });
        on("code/getVersionInfo", r -> {
            JsonObject versions = store.settings.has("version") ? store.settings.getAsJsonObject("version") : new JsonObject();
            String app = r.p("appname") == null ? "SHIPPER" : r.p("appname");
            if (!versions.has(app)) throw new Fail(500, "没有版本信息");
            return versions.get(app);
        });
        on("code/getNoAnswerNaireList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : store.all("naires")) {
                if (r.p("isuse") != null && n.has("isuse") && !r.p("isuse").equals(str(n, "isuse"))) continue;
                if (!blankOrEq(str(n, "user_role"), r.p("user_role")) || !blankOrEq(str(n, "code_cityport"), r.p("code_cityport"))) continue;
                if (!answered(n, r.p("username"))) out.add(n);
            }
            return out;
        });
        on("code/insertNaireQuestionAnswer", r -> {
            JsonArray answers = r.arr("answerListStr");
            for (JsonElement a : answers) {
                JsonObject o = a.getAsJsonObject();
                def(o, "login_name", r.p("username"));
                o.addProperty("msgtime", now());
                store.add("naireanswers", o);
            }
            return String.valueOf(answers.size());
        });
    }

    private JsonObject needUser(Req r) {
        JsonObject u = r.user();
        if (u == null) throw new Fail(500, "用户不存在");
        return u;
    }

    // A questionnaire counts as answered by a user once an answer (Answer: option_id, login_name)
    // of that user names one of its options.
    private boolean answered(JsonObject naire, String username) {
        Set<String> options = new LinkedHashSet<>();
        for (JsonElement s : naire.has("question_stem") ? naire.getAsJsonArray("question_stem") : new JsonArray()) {
            JsonObject stem = s.getAsJsonObject();
            for (JsonElement o : stem.has("question_option") ? stem.getAsJsonArray("question_option") : new JsonArray()) {
                options.add(str(o.getAsJsonObject(), "option_id"));
            }
        }
        for (JsonObject a : store.all("naireanswers")) {
            if (username != null && username.equalsIgnoreCase(str(a, "login_name")) && options.contains(str(a, "option_id"))) return true;
        }
        return false;
    }

    // Registration (loginstr LoginInfo, rmcompstr CompanyRmInfo, companyclientstr CompanyClientInfo,
    // consumerclientstr ConsumerClientInfo, cbinfostr CbInfo, imagepathliststr [ImagePathInfo],
    // userrelationliststr [CompanyInfo]): a user, its company (when new), its ship archive, and a
    // registration record in the shape getRegisterInfo returns (AccountInfo), waiting for the audit.
    private Object register(Req r) {
        JsonObject login = optObj(r, "loginstr"), comp = optObj(r, "rmcompstr"), cc = optObj(r, "companyclientstr"),
                pc = optObj(r, "consumerclientstr"), cb = optObj(r, "cbinfostr");
        String name = str(login, "userName");
        if (name == null || name.isEmpty()) throw new Fail(500, "用户名不能为空");
        name = name.toUpperCase();
        if (store.find("users", "username", name) != null) throw new Fail(500, "用户名已存在");
        if (str(login, "password") == null) throw new Fail(500, "密码不能为空");
        String compCode = first(login, "compCode");
        if (compCode == null) compCode = String.format("C%04d", store.all("companies").size() + 1);
        String compName = str(comp, "name"), cityPort = str(comp, "cityPortCode");
        String tel = first(login, "mobile") != null ? str(login, "mobile") : str(comp, "mobile");

        JsonObject u = new JsonObject();
        u.addProperty("username", name);
        u.addProperty("password", str(login, "password"));
        u.addProperty("real_name", compName);
        u.addProperty("comp_code", compCode);
        u.addProperty("comp_name", compName);
        u.addProperty("tel", tel);
        u.addProperty("mobile", tel);
        u.addProperty("state", "0");
        u.addProperty("roleid", str(comp, "role"));
        u.addProperty("rolename", "");
        u.addProperty("add_time", now());
        u.addProperty("last_time", "");
        u.addProperty("times", 0);
        u.addProperty("deadline", "");
        u.addProperty("is_manager", "1");
        u.addProperty("code_cityport", cityPort);
        u.addProperty("name_cityport", codeText("CODE_CITYPORT", cityPort));
        u.addProperty("glyh_startcity", "");
        u.addProperty("naire_flag", "0");
        store.add("users", u);

        if (store.byId("companies", compCode) == null) {
            JsonObject c = new JsonObject();
            c.addProperty("compcode", compCode);
            c.addProperty("compname", compName);
            c.addProperty("compshortname", first(comp, "shortName", "name"));
            c.addProperty("comptype", str(comp, "type"));
            c.addProperty("compt", str(comp, "type"));
            c.addProperty("addr", str(comp, "address"));
            c.addProperty("mobile", tel);
            c.addProperty("msgtime", now());
            store.add("companies", c);
        }
        if (str(cb, "vessel") != null) {
            JsonObject ship = new JsonObject();
            String[] pairs = {"vessel", "vessel", "shiptype", "shipType", "length", "shipLength", "weight", "weight",
                "start_city", "startCity", "end_city", "endCity", "linker", "linker", "linkno", "linkNo", "ssss", "mobile", "qq", "qq", "remark", "remark"};
            for (int i = 0; i < pairs.length; i += 2) ship.addProperty(pairs[i], str(cb, pairs[i + 1]));
            ship.addProperty("comp_code", compCode);
            ship.addProperty("comp_name", compName);
            ship.addProperty("username", name);
            ship.addProperty("user_name", compName);
            ship.addProperty("user_code", name);
            ship.addProperty("adder", name);
            ship.addProperty("msgtime", now());
            ship.addProperty("state", "待审核");
            store.add("shiparchives", ship);
        }
        JsonObject reg = new JsonObject();
        reg.addProperty("account_name", name);
        reg.addProperty("account_type", str(comp, "role"));
        reg.addProperty("user_type", str(comp, "type"));
        reg.addProperty("user_code", name);
        reg.addProperty("comp_code", compCode);
        reg.addProperty("comp_name", compName);
        reg.addProperty("enterprise_name", compName);
        reg.addProperty("comp_nature", str(comp, "type"));
        reg.addProperty("comp_address", str(comp, "address"));
        reg.addProperty("legal_person", str(cc, "legalPersonName"));
        reg.addProperty("registered_capital", str(cc, "registeredCapital"));
        reg.addProperty("license_no", str(cc, "businessLicense"));
        reg.addProperty("certificate_no", str(cc, "legalPersonPaperNo"));
        reg.addProperty("real_name", compName);
        reg.addProperty("id_type", first(pc, "paperType") != null ? str(pc, "paperType") : str(cc, "legalPersonPaperType"));
        reg.addProperty("id_number", first(pc, "paperNo") != null ? str(pc, "paperNo") : str(cc, "legalPersonPaperNo"));
        reg.addProperty("address", str(comp, "address"));
        reg.addProperty("address_detail", str(comp, "address"));
        String[] slots = {"idcard_front_image", "idcard_back_image", "bus_license_image"};
        for (JsonElement e : r.arr("imagepathliststr")) {
            JsonObject img = e.getAsJsonObject();
            String url = str(img, "url"), slot = str(img, "slot");
            if (url != null && slot != null && slot.matches("[012]")) reg.addProperty(slots[Integer.parseInt(slot)], url.substring(url.lastIndexOf('/') + 1));
        }
        reg.addProperty("smrz", "0");
        reg.addProperty("rzremark", "");
        reg.add("companies", r.arr("userrelationliststr"));
        store.add("registrations", reg);
        return name;
    }

    private JsonObject registration(String code) {
        for (JsonObject reg : store.all("registrations")) {
            for (String f : new String[] {"account_id", "user_code", "comp_code"}) if (eq(code, str(reg, f))) return reg;
        }
        return null;
    }

    // accountAuditing: smrz 1 passes, -1 refuses; the registration (compcode: its account_id,
    // rzuser: its user code, compt: its company code), the user and its ship archives take the outcome.
    private Object audit(Req r) {
        String smrz = r.need("smrz");
        JsonObject reg = null;
        for (String k : new String[] {"compcode", "rzuser", "compt"}) if (reg == null && r.p(k) != null) reg = registration(r.p(k));
        if (reg == null) throw new Fail(500, "没有找到待审核的账号");
        boolean ok = "1".equals(smrz);
        reg.addProperty("smrz", smrz);
        reg.addProperty("rzremark", r.p("rzremark") == null ? "" : r.p("rzremark"));
        reg.addProperty("rztime", now());
        JsonObject u = store.find("users", "username", str(reg, "user_code"));
        if (u != null) u.addProperty("state", ok ? "1" : "-1");
        for (JsonObject ship : filter(null, store.all("shiparchives"), "user_code:" + str(reg, "user_code"))) {
            ship.addProperty("state", ok ? "已审核" : "审核未通过");
        }
        return smrz;
    }

    // getUserAptitudeInfo: the company (CompanyInfo) with its counts of trucks, members and deals.
    private Object aptitude(Req r) {
        String code = r.need("compcode");
        JsonObject c = store.byId("companies", code);
        if (c == null) throw new Fail(500, "企业不存在");
        JsonObject out = c.deepCopy();
        String monthAgo = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 30L * 86400000L));
        int all = 0, recent = 0;
        for (JsonObject d : store.all("deals")) {
            if (eq(code, str(d, "code_fyer")) || eq(code, str(d, "code_carrier"))) {
                all++;
                if (String.valueOf(str(d, "createtime")).compareTo(monthAgo) >= 0) recent++;
            }
        }
        out.addProperty("jy_all_count", all);
        out.addProperty("jy_30_count", recent);
        out.addProperty("truck_count", filter(null, store.all("trucks"), "compcode:" + code).size());
        out.addProperty("hyx_count", filter(null, store.all("users"), "comp_code:" + code).size());
        return out;
    }

    /** A JSON object field, or an empty object when absent or not an object (Gson writes "null"). */
    private static JsonObject optObj(Req r, String k) {
        JsonArray a = r.arr(k);
        return a.size() > 0 && a.get(0).isJsonObject() ? a.get(0).getAsJsonObject() : new JsonObject();
    }

    // ---------------------------------------------------------------- code lists and relations (code/*)

    private void codes() {
        on("code/getBaseCode", r -> codeList(r, false));
        on("code/selectBaseCodeInfo", r -> codeList(r, true));
        on("code/getCargoCode", list("cargocodes", "compcode", "!asc"));
        // The goods forms take the first rule, vehicle team and party for none chosen: these lists open with --请选择--.
        on("code/getCodeJjgz", r -> placeholder("", textValue(filter(r, store.all("biddingrules"), "compcode"), "gzid", "gzname")));
        on("code/getCodeJjgzList", list("biddingrules", "compcode"));
        on("code/addCodeJjgz", r -> {
            JsonObject g = r.obj("jjgzStr");
            g.remove("gzid");
            conditions(g, r.arr("jjgzmxStr"));
            def(g, "compcode", r.comp());
            g.addProperty("adder", r.p("username"));
            g.addProperty("msgtime", now());
            return store.add("biddingrules", g);
        });
        on("code/updateCodeJjgz", r -> {
            JsonObject g = merge("biddingrules", r.obj("jjgzStr"));
            if (r.p("jjgzmxStr") != null) conditions(g, r.arr("jjgzmxStr"));
            return str(g, "gzid");
        });
        on("code/deleteCodeJjgz", delete("biddingrules", "gzid"));
        on("code/selectsfrlist", r -> {
            // Shippers, consignees and payers: the company itself and its customers.
            String code = r.comp();
            JsonArray out = placeholder("", new JsonArray());
            JsonObject own = store.byId("companies", code);
            if (own != null) out.add(party(code, str(own, "compname"), str(own, "compshortname"), "self"));
            for (JsonObject rel : filter(r, store.all("userrels"), "compcode=comp")) {
                if ("0".equals(str(rel, "khlevel"))) continue;
                out.add(party(str(rel, "khcomp"), str(rel, "khcompname"), str(rel, "khcompshortname"), str(rel, "khlevel")));
            }
            return out;
        });
        on("code/selectuserrellist", list("userrels", "compcode=comp", "khlevel", "khcompname~khcompname"));
        on("code/selectnouserrellist", r -> {
            String code = r.comp();
            Set<String> related = new LinkedHashSet<>();
            for (JsonObject rel : store.all("userrels")) if (eq(code, str(rel, "comp"))) related.add(str(rel, "khcomp"));
            JsonArray out = new JsonArray();
            for (JsonObject c : filter(r, store.all("companies"), "khcompname~compname")) {
                if (eq(code, str(c, "compcode")) || related.contains(str(c, "compcode"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("comp", code);
                o.addProperty("khcomp", str(c, "compcode"));
                o.addProperty("khcompname", str(c, "compname"));
                o.addProperty("khcompshortname", str(c, "compshortname"));
                o.addProperty("phone", str(c, "mobile"));
                o.addProperty("compt", str(c, "compt"));
                out.add(o);
            }
            return out;
        });
        on("code/insertuserrel", r -> {
            JsonObject o = r.obj("userStr");
            def(o, "comp", r.comp());
            if (o.has("khcomp") && store.byId("companies", str(o, "khcomp")) != null) {
                JsonObject c = store.byId("companies", str(o, "khcomp"));
                def(o, "khcompname", str(c, "compname"));
                def(o, "khcompshortname", str(c, "compshortname"));
                def(o, "compt", str(c, "compt"));
            }
            for (JsonObject rel : store.all("userrels")) {
                if (eq(str(rel, "comp"), str(o, "comp")) && eq(str(rel, "khcomp"), str(o, "khcomp")) && eq(str(rel, "khlevel"), str(o, "khlevel"))) {
                    throw new Fail(500, "该客户关系已存在");
                }
            }
            def(o, "adder", r.p("username"));
            def(o, "addtime", now());
            return store.add("userrels", o);
        });
        on("code/deleteuserrel", r -> {
            JsonObject o = r.obj("userStr");
            String comp = str(o, "comp") != null ? str(o, "comp") : r.comp();
            boolean gone = store.all("userrels").removeIf(rel -> eq(str(rel, "comp"), comp)
                    && eq(str(rel, "khcomp"), str(o, "khcomp")) && (str(o, "khlevel") == null || eq(str(rel, "khlevel"), str(o, "khlevel"))));
            if (!gone) throw new Fail(500, "记录不存在");
            return "1";
        });
        on("code/getFanKuiInfoList", list("feedback", "username=user_name", "info_type", "model_name", "state"));
        on("code/addFankuiInfo", add("feedback", "fankuistr", (r, o) -> {
            o.addProperty("user_name", r.p("username"));
            def(o, "code_comp", str(r.user(), "comp_code"));
            def(o, "tel", str(r.user(), "tel"));
            def(o, "record_name", str(r.user(), "real_name"));
            o.addProperty("record_time", now());
            def(o, "state", "0");
        }));
        on("code/revokeFanKuiInfo", set("feedback", "fan_id", "state:3", "oper_time:now", "oper_name=username"));
        on("code/IsVesselExist", r -> store.find("shiparchives", "vessel", r.need("vessel")) == null ? "0" : "1");
    }

    private Object codeList(Req r, boolean full) {
        String other = r.p("code_other");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.codes(r.need("code_belong"))) {
            JsonObject c = e.getAsJsonObject();
            if (other != null && c.has("code_other") && !other.equals(str(c, "code_other"))) continue;
            if (full) {
                JsonObject o = c.deepCopy();
                def(o, "code", str(c, "value"));
                def(o, "name", str(c, "text"));
                out.add(o);
            } else {
                JsonObject o = new JsonObject();
                o.addProperty("text", str(c, "text"));
                o.addProperty("value", str(c, "value"));
                out.add(o);
            }
        }
        return out;
    }

    // The conditions of a bidding rule (RuleCondition: field, operator, value) are kept as sent
    // (jjgzmx), and each one's value also under its field (creditscore, vehiclenum, businessnum),
    // as BiddingRule reads them.
    private static void conditions(JsonObject rule, JsonArray mx) {
        rule.add("jjgzmx", mx);
        for (JsonElement e : mx) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "field") != null) rule.addProperty(str(c, "field"), str(c, "value"));
        }
    }

    private String codeText(String belong, String value) {
        for (JsonElement e : store.codes(belong)) if (eq(value, str(e.getAsJsonObject(), "value"))) return str(e.getAsJsonObject(), "text");
        return null;
    }

    private static JsonObject party(String code, String name, String shortName, String level) {
        JsonObject o = new JsonObject();
        o.addProperty("compcode", code);
        o.addProperty("compname", name);
        o.addProperty("compshortname", shortName == null ? name : shortName);
        o.addProperty("khlevel", level);
        o.addProperty("text", shortName == null ? name : shortName);
        o.addProperty("value", code);
        return o;
    }

    // ---------------------------------------------------------------- pallets (cargo/hp)

    private void pallets() {
        on("cargo/hp/addHpPalletMainInfo", r -> {
            JsonObject o = r.obj("hpStr");
            o.remove("pallet_id");
            String comp = r.comp();
            def(o, "code_publisher", comp);
            def(o, "name_publisher", companyName(str(o, "code_publisher")));
            def(o, "adder", r.p("username"));
            def(o, "code_palletstatus", "0");
            def(o, "jyflag", "0");
            o.addProperty("msgtime", now());
            o.addProperty("publishtime", now());
            String id = store.add("pallets", o);
            palletParts(r, id);
            String cargo = str(o, "cargomark");
            if (cargo != null && filter(null, store.all("cargocodes"), "compcode:" + comp, "cargoname:" + cargo).isEmpty()) {
                JsonObject cc = new JsonObject();
                cc.addProperty("cargoname", cargo);
                cc.addProperty("compcode", comp);
                store.add("cargocodes", cc);
            }
            return id;
        });
        on("cargo/hp/updateHpPalletMainInfo", r -> {
            JsonObject p = merge("pallets", r.obj("hpStr"));
            palletParts(r, str(p, "pallet_id"));
            return str(p, "pallet_id");
        });
        on("cargo/hp/getHpPalletMainInfoListFPR", list("pallets", "code_publisher", "querycargo=cargomark", "state=code_palletstatus",
                "appoint=mark_appoint", "cargo_describe~cargo_describe", "startcity@code_start_city", "endcity@code_end_city"));
        on("cargo/hp/getHpPalletMainInfo", one("pallets", "pallet_id"));
        on("cargo/hp/getHpGkwtList", list("gkwt", "pallet_id", "!asc"));
        on("cargo/hp/getHpCtnInfoList", list("ctns", "pallet_id", "!asc"));
        on("cargo/hp/updateHpPalletMainstate", set("pallets", "pallet_id", "code_palletstatus=palletstatus"));
        // Closing a pallet: it stays, with status 1, as the detail screen shows it afterwards.
        on("cargo/hp/deleteHpPalletMainInfo", set("pallets", "pallet_id", "code_palletstatus:1"));
        on("cargo/hp/getJYMID", r -> String.format("%06d", RANDOM.nextInt(1000000)));
        // Its first entry (value "0", GoodsEditActivity's open bidding) is no team.
        on("cargo/hp/getVehicleTeamInfo", r -> placeholder("0", textValue(filter(null, store.all("vehicleteams"), "compcode:" + r.comp()), "value", "text", "name")));
        // An entrust's zydd is the name of its place (国际货柜, PSA, 其他); the requests send the
        // place's KADC code (XDF, PSA, OT), whose text is that name; an empty place (the login's preload) is every place.
        on("cargo/hp/getEntrustInfoList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : filter(r, store.all("entrusts"), "@comp_code", "cargotype=code_pallet_type", "starttime>cONTRACT_DTE", "endtime<cONTRACT_DTE")) {
                if (atPlace(e, r.p("zydd"))) out.add(e);
            }
            return page(r, "entrusts", out, false);
        });
        on("cargo/hp/getEntrustInfo", r -> {
            for (JsonObject e : filter(r, store.all("entrusts"), "taskno=wtno", "cargotype=code_pallet_type", "seccode")) {
                if (atPlace(e, r.p("codedepartment"))) return e;
            }
            throw new Fail(500, "未查询到该委托信息");
        });
    }

    private boolean atPlace(JsonObject entrust, String place) {
        return place == null || place.isEmpty() || eq(place, str(entrust, "zydd")) || eq(codeText("KADC", place), str(entrust, "zydd"));
    }

    // The entrusts (gkwtStr) and containers (ctnStr) of a pallet, replaced whenever sent.
    private void palletParts(Req r, String palletId) {
        if (r.params.containsKey("gkwtStr")) {
            store.all("gkwt").removeIf(g -> eq(palletId, str(g, "pallet_id")));
            for (JsonElement e : r.arr("gkwtStr")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject full = store.find("entrusts", "wtno", str(g, "wtno"));
                JsonObject rec = full == null ? new JsonObject() : full.deepCopy();
                rec.remove("entrust_id");
                for (Map.Entry<String, JsonElement> en : g.entrySet()) rec.add(en.getKey(), en.getValue());
                rec.addProperty("pallet_id", Integer.parseInt(palletId));
                store.add("gkwt", rec);
            }
        }
        if (r.params.containsKey("ctnStr")) {
            store.all("ctns").removeIf(c -> eq(palletId, str(c, "pallet_id")));
            for (JsonElement e : r.arr("ctnStr")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("pallet_id", Integer.parseInt(palletId));
                store.add("ctns", c);
            }
        }
    }

    // ---------------------------------------------------------------- bids and deals (cargo/bj, cargo/jy, cargo/yl)

    private void trades() {
        on("cargo/bj/getHpBjinfoList", list("bids", "pallet_id"));
        on("cargo/bj/getHpBjInfo", one("bids", "bjid"));
        on("cargo/bj/agreeHpBjInfo", r -> agree(r, false));
        on("cargo/bj/agreeHpBjinfoAndOtherRefuse", r -> agree(r, true));
        on("cargo/bj/deleteHpBjInfo", r -> {
            JsonObject b = need("bids", r.need("bjid"));
            if (!"0".equals(str(b, "bjstate"))) throw new Fail(500, "该报价已处理");
            // Refusing deletes the bid (the path's name), so it leaves the pallet's bids.
            store.remove("bids", str(b, "bjid"));
            return "1";
        });
        // A carrier's bid (the carrier app's path), so that bids can be had here.
        on("cargo/bj/addHpBjInfo", r -> {
            JsonObject b = r.p("bjStr") != null ? r.obj("bjStr") : fields(r);
            JsonObject p = need("pallets", str(b, "pallet_id"));
            if (!"0".equals(str(p, "code_palletstatus"))) throw new Fail(500, "货盘已关闭");
            def(b, "bjer", str(r.user(), "comp_code"));
            def(b, "cn_bjer", companyName(str(b, "bjer")));
            def(b, "adder", r.p("username"));
            b.addProperty("bjstate", "0");
            b.addProperty("readtag", "0");
            b.addProperty("msgtime", now());
            b.addProperty("applytime", now());
            return store.add("bids", b);
        });
        on("cargo/jy/getJyDealByPalletId", list("deals", "pallet_id"));
        on("cargo/jy/getJyDealList", list("deals", "code_fyer", "fyr~fyer"));
        on("cargo/jy/getJyDealInfo", one("deals", "jyid"));
        on("cargo/jy/updateJyDelState", set("deals", "jyid", "deltype=state", "delcomp=delcomp", "delremark=delremark", "applytime:now"));
        on("cargo/jy/addJyDealByPalletId", r -> str(newDeal(r, need("pallets", r.need("pallet_id")), null), "deal_id"));
        on("cargo/yl/getYlJsylMainInfoList", list("capacities", "cyrcomp", "startcity@startcity", "endcity@endcity", "vehicletype", "cityport"));
        on("cargo/yl/getYlJsylMainInfoById", one("capacities", "ylid"));
        // A carrier's capacity (the carrier app's path).
        on("cargo/yl/addYlJsylMainInfo", r -> {
            JsonObject c = r.p("ylStr") != null ? r.obj("ylStr") : fields(r);
            def(c, "cyrcomp", str(r.user(), "comp_code"));
            def(c, "compname", companyName(str(c, "cyrcomp")));
            def(c, "cityport", str(r.user(), "code_cityport"));
            def(c, "state", "0");
            c.addProperty("msgtime", now());
            return store.add("capacities", c);
        });
    }

    private Object agree(Req r, boolean refuseOthers) {
        JsonObject b = need("bids", r.need("bjid"));
        if (!"0".equals(str(b, "bjstate"))) throw new Fail(500, "该报价已处理");
        JsonObject p = need("pallets", str(b, "pallet_id"));
        b.addProperty("bjstate", "1");
        b.addProperty("qytime", now());
        if (refuseOthers) {
            for (JsonObject o : store.all("bids")) {
                if (o != b && eq(str(o, "pallet_id"), str(p, "pallet_id")) && "0".equals(str(o, "bjstate"))) o.addProperty("bjstate", "2");
            }
        }
        p.addProperty("jyflag", "1");
        if (refuseOthers) p.addProperty("code_palletstatus", "2");
        return str(newDeal(r, p, b), "deal_id");
    }

    private JsonObject newDeal(Req r, JsonObject p, JsonObject bid) {
        JsonObject d = new JsonObject();
        d.addProperty("pallet_id", num(str(p, "pallet_id")).intValue());
        d.addProperty("cargomark", str(p, "cargomark"));
        d.addProperty("cargo_describe", str(p, "cargo_describe"));
        d.addProperty("code_start_city", str(p, "code_start_city"));
        d.addProperty("code_end_city", str(p, "code_end_city"));
        d.addProperty("code_pallet_type", str(p, "code_pallet_type"));
        d.addProperty("code_fyer", str(p, "code_publisher"));
        d.addProperty("fyer", companyName(str(p, "code_publisher")));
        String carrier = bid != null ? str(bid, "bjer") : str(p, "specified_carrier");
        d.addProperty("code_carrier", carrier);
        d.addProperty("carrier", bid != null && str(bid, "cn_bjer") != null ? str(bid, "cn_bjer") : companyName(carrier));
        d.add("djje", bid != null && bid.has("bj") ? bid.get("bj") : p.get("intent_price"));
        d.addProperty("yfjsfs", bid != null ? str(bid, "yfjsfs") : str(p, "jsflag"));
        if (bid != null) d.addProperty("bjid", num(str(bid, "bjid")).intValue());
        d.addProperty("jytype", bid != null ? "1" : "0");
        d.addProperty("creator", r.p("username"));
        d.addProperty("createtime", now());
        d.addProperty("state", "0");
        d.addProperty("deltype", "0");
        String id = store.add("deals", d);
        d.addProperty("deal_no", "JY" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", Integer.parseInt(id)));
        return d;
    }

    // ---------------------------------------------------------------- dispatch, bills, messages (cargo/ys, cargo/zd, msg)

    private void transport() {
        on("cargo/ys/getYsClassignByPalletId", list("classigns", "pallet_id", "!asc"));
        on("cargo/ys/getYsClassignInfoById", one("classigns", "classign_id"));
        on("cargo/ys/getYsClassignInfoByTrucknoOrDealId", list("classigns", "deal_id", "truckno~truckno", "!asc"));
        // Both lists open with an empty choice: DispatcherDispatchActivity takes the first entry for "none picked".
        on("cargo/ys/getUserTruckList", r -> choices(textValue(filter(null, store.all("trucks"), "compcode:" + r.comp()), "value", "text", "truckno")));
        on("cargo/ys/getUserDriverList", r -> choices(textValue(filter(null, store.all("drivers"), "compcode:" + r.comp()), "value", "text", "name")));
        // Dispatching (ysStr: TruckDispatch rows) adds or updates the deal's classigns; each new one
        // waits to start (state 0), costs the deal's price (amount) and gets a waybill number
        // (journal). The deal is then under way (state 1).
        on("cargo/ys/updateYsClassign", r -> {
            JsonObject d = need("deals", r.need("deal_id"));
            int n = 0;
            for (JsonElement e : r.arr("ysStr")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject old = store.byId("classigns", str(c, "classign_id"));
                if (old != null) {
                    for (Map.Entry<String, JsonElement> en : c.entrySet()) old.add(en.getKey(), en.getValue());
                    c = old;
                } else {
                    c.remove("classign_id");
                    for (String k : new String[] {"deal_id", "deal_no", "pallet_id", "code_fyer", "fyer", "code_carrier", "carrier", "code_pallet_type", "cargomark"}) {
                        if (d.has(k)) c.add(k, d.get(k));
                    }
                    def(c, "state", "0");
                    c.add("price", d.get("djje"));
                    c.add("amount", d.get("djje"));
                    c.addProperty("card_state", "0");
                    c.addProperty("preferential_state", "0");
                    c.addProperty("adder", r.p("username"));
                    c.addProperty("msgtime", now());
                    String id = store.add("classigns", c);
                    c.addProperty("journal", "YS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", Integer.parseInt(id)));
                }
                JsonObject driver = store.find("drivers", "value", str(c, "driver"));
                if (driver != null) c.addProperty("driverName", str(driver, "text"));
                n++;
            }
            d.addProperty("state", "1");
            return String.valueOf(n);
        });
        // The shipper confirms a classign's start (state 2, the deal is in transport: 2) and its
        // arrival (state 4; the deal is done, 3, once all its classigns are).
        on("cargo/ys/confirmYsClassignStateFYRStart", r -> {
            JsonObject c = need("classigns", r.need("classign_id"));
            c.addProperty("state", "2");
            c.addProperty("fyr_start_time", now());
            JsonObject d = store.byId("deals", str(c, "deal_id"));
            if (d != null) d.addProperty("state", "2");
            return "1";
        });
        on("cargo/ys/confirmYsClassignStateFYREnd", r -> {
            JsonObject c = need("classigns", r.need("classign_id"));
            c.addProperty("state", "4");
            c.addProperty("fyr_end_time", now());
            JsonObject d = store.byId("deals", str(c, "deal_id"));
            if (d != null && filter(null, store.all("classigns"), "deal_id:" + str(d, "deal_id")).stream().allMatch(o -> "4".equals(str(o, "state")))) {
                d.addProperty("state", "3");
            }
            return "1";
        });

        on("cargo/zd/getBillInfoForFHR", list("bills", "fhr", "skr", "state", "starttime>msgtime", "endtime<msgtime"));
        on("cargo/zd/getYsClassignByZdId", list("classigns", "zdid", "!asc"));
        on("cargo/zd/updateBillStateById", set("bills", "zdid", "state=state", "paytime:now"));
        on("cargo/zd/getUnGenerateBillCYR", r -> {
            // The list starts with a "choose" entry: the app's filter takes its first entry for none.
            Map<String, String> carriers = new LinkedHashMap<>();
            carriers.put("", "--请选择--");
            for (JsonObject c : unbilled(r)) carriers.putIfAbsent(str(c, "code_carrier"), str(c, "carrier"));
            JsonArray out = new JsonArray();
            carriers.forEach((code, name) -> {
                JsonObject o = new JsonObject();
                o.addProperty("text", name == null ? code : name);
                o.addProperty("value", code);
                out.add(o);
            });
            return out;
        });
        // Each task row also carries the list's own fields (the app's BillItem title, code, name, date).
        on("cargo/zd/selectUnGenerateBillInfoForFPR", r -> {
            JsonArray rows = page(r, "classigns",
                    filter(r, unbilled(r), "code_carrier", "deal_no~deal_no", "starttime>msgtime", "endtime<msgtime"), true);
            for (JsonElement e : rows) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("title", str(o, "deal_no"));
                o.addProperty("code", str(o, "journal"));
                o.addProperty("name", str(o, "truckno"));
                o.addProperty("date", str(o, "msgtime"));
            }
            return rows;
        });
        on("cargo/zd/addBillInfo", r -> {
            JsonObject b = r.obj("zdstr");
            b.remove("zdid");
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonElement e : r.arr("ysidstr")) {
                JsonObject c = need("classigns", e.isJsonObject() ? str(e.getAsJsonObject(), "classign_id") : e.getAsString());
                if (str(c, "zdid") != null) throw new Fail(500, "运单 " + str(c, "classign_id") + " 已生成账单");
                tasks.add(c);
            }
            if (tasks.isEmpty()) throw new Fail(500, "没有选择运单");
            def(b, "fhr", str(tasks.get(0), "code_fyer"));
            def(b, "cn_fhr", companyName(str(b, "fhr")));
            def(b, "skr", str(tasks.get(0), "code_carrier"));
            def(b, "cn_skr", companyName(str(b, "skr")));
            def(b, "state", "0");
            b.addProperty("adder", r.p("username"));
            b.addProperty("msgtime", now());
            String id = store.add("bills", b);
            for (JsonObject c : tasks) c.addProperty("zdid", Integer.parseInt(id));
            return id;
        });

        on("msg/addTBMessage", r -> {
            JsonObject m = new JsonObject();
            for (String k : new String[] {"conType", "data", "sender", "receiver", "isGroupSend", "params"}) m.addProperty(k, r.p(k));
            // type is a message template (704: capacity consultation); the app lists it by its
            // hundreds digit (MessageAdapter: 7xx 运力消息).
            m.addProperty("type", num(r.p("type")).intValue());
            m.addProperty("sender_name", companyName(str(r.user(), "comp_code")));
            m.addProperty("receiver_name", companyName(r.p("receiver")));
            m.addProperty("title", "7043".equals(r.p("conType")) ? "货盘咨询" : "运力咨询");
            m.addProperty("summary", r.p("params") + " 向您咨询" + ("7043".equals(r.p("conType")) ? "货盘 " + r.p("data") : "运力"));
            m.addProperty("content", str(m, "summary"));
            m.addProperty("create_time", now());
            m.addProperty("state", 0);
            return store.add("messages", m);
        });
        Set<String> fetched = new LinkedHashSet<>();
        on("msg/getTBMessageInfoList", r -> {
            JsonObject u = r.user();
            String name = r.p("username"), comp = str(u, "comp_code");
            List<JsonObject> mine = new ArrayList<>();
            // flag 0 asks for the messages not fetched yet: each goes to a user once, the app keeps it in its own table.
            for (JsonObject m : store.all("messages")) {
                String to = str(m, "receiver"), from = str(m, "sender");
                if ((eq(to, name) || eq(to, comp) || eq(from, name) || "SYS".equals(to) || "1".equals(str(m, "isGroupSend")))
                        && (!"0".equals(r.p("flag")) || fetched.add(name + "/" + str(m, "link_id")))) mine.add(m);
            }
            return page(r, "messages", mine, false);
        });
    }

    private List<JsonObject> unbilled(Req r) {
        String fyer = r.p("code_fyer") != null ? r.p("code_fyer") : str(r.user(), "comp_code");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.all("classigns")) if (str(c, "zdid") == null && eq(fyer, str(c, "code_fyer"))) out.add(c);
        return out;
    }

    // ---------------------------------------------------------------- contracts and evaluations (cargo/ht, cargo/pj)

    private void contracts() {
        on("cargo/ht/getJyHetongList", list("contracts", "code_fyer"));
        on("cargo/ht/getJyDealByCompcode", r -> {
            List<JsonObject> free = new ArrayList<>();
            for (JsonObject d : filter(r, store.all("deals"), "compcode=code_fyer")) {
                if (store.find("contracts", "deal_id", str(d, "deal_id")) == null) free.add(d);
            }
            return page(r, "deals", free, false);
        });
        on("cargo/ht/addJyHetong", r -> {
            JsonObject h = r.obj("htStr");
            h.remove("ht_id");
            JsonObject d = need("deals", str(h, "deal_id"));
            if (store.find("contracts", "deal_id", str(d, "deal_id")) != null) throw new Fail(500, "该交易已有合同");
            for (String k : new String[] {"deal_no", "pallet_id", "code_carrier", "carrier", "code_fyer", "fyer", "code_pallet_type"}) {
                if (!h.has(k) && d.has(k)) h.add(k, d.get(k));
            }
            def(h, "state", "0");
            // The launcher signs on its own side: the shipper (code_fyer) as fyercreator, the carrier as carriercreator.
            h.addProperty(eq(str(r.user(), "comp_code"), str(h, "code_fyer")) ? "fyercreator" : "carriercreator", r.p("username"));
            h.addProperty("fyercreatetime", now());
            return store.add("contracts", h);
        });
        on("cargo/ht/updateJyHetong", r -> {
            JsonObject h = merge("contracts", r.obj("htStr"));
            h.addProperty("applytime", now());
            return str(h, "ht_id");
        });
        on("cargo/ht/deleteJyHetong", r -> {
            String id = r.need("ht_id");
            if (!store.remove("contracts", id)) throw new Fail(500, "记录不存在");
            store.all("supplements").removeIf(s -> eq(id, str(s, "ht_id")));
            return "1";
        });
        on("cargo/ht/getJyHetongMBList", list("templates", "mbowner"));
        on("cargo/ht/addJyHetongMB", add("templates", "htMBStr", (r, o) -> {
            def(o, "mbowner", str(r.user(), "comp_code"));
            o.addProperty("fyercreator", r.p("username"));
            o.addProperty("fyercreatetime", now());
        }));
        on("cargo/ht/deleteJyHetongMB", delete("templates", "mb_id"));
        on("cargo/ht/getJyHetongBCByHtId", list("supplements", "ht_id"));
        on("cargo/ht/addJyHetongBC", add("supplements", "htBCStr", (r, o) -> {
            JsonObject h = need("contracts", str(o, "ht_id"));
            def(o, "state", "0");
            o.addProperty(eq(str(r.user(), "comp_code"), str(h, "code_fyer")) ? "fyercreator" : "carriercreator", r.p("username"));
            o.addProperty("fyercreatetime", now());
            o.addProperty("applytime", now());
        }));
        on("cargo/ht/updateJyHetongBC", r -> {
            JsonObject s = merge("supplements", r.obj("htBCStr"));
            s.addProperty("applytime", now());
            return str(s, "bc_id");
        });
        on("cargo/ht/deleteJyHetongBC", delete("supplements", "bc_id"));

        on("cargo/pj/getJyDealListUnPinJiaForFPR", r -> {
            String fyer = r.need("code_fyer");
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject d : store.all("deals")) {
                if (!eq(fyer, str(d, "code_fyer"))) continue;
                if (filter(null, store.all("evaluations"), "deal_id:" + str(d, "deal_id"), "pjz:" + fyer).isEmpty()) open.add(d);
            }
            return page(r, "deals", open, false);
        });
        on("cargo/pj/getJyPinJiaInfoByCompCode", list("evaluations", "pjz", "bpjz"));
        on("cargo/pj/getJyPinJiaInfobyDealid", list("evaluations", "dealid=deal_id", "!asc"));
        on("cargo/pj/addPinJiaInfo", add("evaluations", "pjstr", (r, o) -> {
            JsonObject d = need("deals", str(o, "deal_id"));
            def(o, "deal_no", str(d, "deal_no"));
            def(o, "pjz", str(r.user(), "comp_code"));
            def(o, "bpjz", eq(str(o, "pjz"), str(d, "code_fyer")) ? str(d, "code_carrier") : str(d, "code_fyer"));
            def(o, "pjz_name", companyName(str(o, "pjz")));
            def(o, "bpjz_name", companyName(str(o, "bpjz")));
            // Stored as sent: state 0 may still be edited once (the edit sends 1), pjtype 1 is an append (追评).
            def(o, "state", "0");
            def(o, "pjtype", "0");
            if ("1".equals(str(o, "pjtype"))) {
                // the party's first evaluation of the deal now has its append time, so it offers no second append
                for (JsonObject first : filter(null, store.all("evaluations"), "deal_id:" + str(o, "deal_id"),
                        "pjz:" + str(o, "pjz"), "pjtype:0")) first.addProperty("zptime", now());
            }
            o.addProperty("creator", r.p("username"));
            o.addProperty("createtime", now());
        }));
        on("cargo/pj/updateJyPinJiaInfo", r -> str(merge("evaluations", r.obj("pjstr")), "pjid"));
    }

    // ---------------------------------------------------------------- wallet (wallet/*)

    private void money() {
        on("wallet/sumAllMoney", r -> balance(r.comp()).toPlainString());
        on("wallet/addWalletDetail", r -> {
            JsonArray items = r.arr("walletStr");
            String comp = r.comp();
            BigDecimal left = balance(comp);
            for (JsonElement e : items) {
                JsonObject w = e.getAsJsonObject();
                BigDecimal m = num(str(w, "money"));
                left = "O".equalsIgnoreCase(str(w, "inout")) ? left.subtract(m) : left.add(m);
            }
            if (left.signum() < 0) throw new Fail(500, "余额不足");
            String id = null;
            for (JsonElement e : items) {
                JsonObject w = e.getAsJsonObject();
                w.remove("wallet_detail_id");
                def(w, "compcode", comp);
                w.addProperty("adder", r.p("username"));
                w.addProperty("msgtime", now());
                id = store.add("wallet", w);
            }
            return id;
        });
        on("wallet/selectWalletDetail", list("wallet", "compcode", "type", "starttime>msgtime", "endtime<msgtime"));
    }

    private BigDecimal balance(String comp) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject w : store.all("wallet")) {
            if (!eq(comp, str(w, "compcode"))) continue;
            BigDecimal m = num(str(w, "money"));
            sum = "O".equalsIgnoreCase(str(w, "inout")) ? sum.subtract(m) : sum.add(m);
        }
        return sum.stripTrailingZeros();
    }

    // ---------------------------------------------------------------- notification settings (msgsetting/*)

    // The app sends the chosen phones (phonelistStr) as plain numbers; each is kept as a
    // PhoneRecord {phone, remark}, the remark taken from the registered phones (msphones).
    private JsonArray phoneRecords(JsonArray phones) {
        JsonArray out = new JsonArray();
        for (JsonElement e : phones) {
            if (e.isJsonObject()) {
                out.add(e);
                continue;
            }
            JsonObject p = new JsonObject(), reg = store.find("msphones", "phone", e.getAsString());
            p.addProperty("phone", e.getAsString());
            p.addProperty("remark", reg == null ? null : str(reg, "remark"));
            out.add(p);
        }
        return out;
    }

    private void settings() {
        on("msgsetting/getMsSetting", r -> {
            JsonObject on = new JsonObject();
            for (JsonObject s : filter(r, store.all("mssettings"), "compcode=comp_code", "type=setting_value")) on.addProperty(str(s, "setting_belong"), 1);
            return on;
        });
        on("msgsetting/msgSettingSwitch", r -> {
            JsonObject s = r.obj("settingStr");
            def(s, "comp_code", str(r.user(), "comp_code"));
            store.all("mssettings").removeIf(o -> eq(str(o, "comp_code"), str(s, "comp_code"))
                    && eq(str(o, "setting_belong"), str(s, "setting_belong")) && eq(str(o, "setting_value"), str(s, "setting_value")));
            if ("I".equalsIgnoreCase(r.need("type"))) {
                s.remove("id");
                s.addProperty("msgtime", now());
                store.add("mssettings", s);
            }
            return "1";
        });
        // Routes (RouteInfo) with the phones (PhoneRecord) sent along in phonelistStr.
        on("msgsetting/getMsHpInfo", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject h : filter(r, store.all("mshpinfos"), "compcode=comp_code", "type")) {
                JsonObject o = h.deepCopy();
                JsonObject publisher = store.byId("companies", str(h, "code_publisher"));
                if (publisher != null) {
                    o.addProperty("publisher", str(publisher, "compshortname") == null ? str(publisher, "compname") : str(publisher, "compshortname"));
                }
                JsonArray phones = new JsonArray();
                for (JsonElement e : h.has("phones") ? h.getAsJsonArray("phones") : new JsonArray()) {
                    JsonObject ph = e.getAsJsonObject(), q = new JsonObject();
                    q.addProperty("PHONE", str(ph, "phone"));
                    q.addProperty("REMARK", str(ph, "remark"));
                    phones.add(q);
                }
                o.add("phones", phones);
                out.add(o);
            }
            return out;
        });
        on("msgsetting/addMsHpInfo", r -> {
            JsonObject h = r.obj("msHpInfoStr");
            h.remove("id");
            def(h, "comp_code", str(r.user(), "comp_code"));
            h.add("phones", phoneRecords(r.arr("phonelistStr")));
            h.addProperty("msgtime", now());
            return store.add("mshpinfos", h);
        });
        // The app names one phone of a route: that phone leaves the route, and a route left without phones goes.
        on("msgsetting/deleteMsHpInfo", r -> {
            JsonObject h = r.obj("msHpInfoStr");
            String[] route = {"comp_code", "code_start_place", "code_end_place", "type", "code_publisher", "jsflag", "cashpayment", "lightcargo"};
            boolean gone = false;
            for (JsonObject o : store.all("mshpinfos")) {
                if (!same(o, h, route)) continue;
                for (Iterator<JsonElement> i = o.getAsJsonArray("phones").iterator(); i.hasNext(); ) {
                    if (eq(str(i.next().getAsJsonObject(), "phone"), str(h, "phone"))) {
                        i.remove();
                        gone = true;
                    }
                }
            }
            if (!gone) throw new Fail(500, "记录不存在");
            store.all("mshpinfos").removeIf(o -> same(o, h, route) && o.getAsJsonArray("phones").size() == 0);
            return "1";
        });
        // Appointed-pallet (ZDHP) and write-card (YHXK) settings per customer company and channel:
        // records {comp_code, code_belong, type (the channel, SettingItem.sub_type), info_value (the
        // company), compshortname, phones [PhoneRecord]}. The list shows each customer with type
        // <1 ZDHP | 2 YHXK><channel><1 set | 0 not set>, as the setting screens read it.
        on("msgsetting/getSpecifyMsBaseInfo", r -> {
            String comp = r.comp(), belong = r.need("code_belong"), channel = r.p("type");
            Map<String, JsonObject> items = new LinkedHashMap<>();
            for (JsonObject rel : filter(null, store.all("userrels"), "comp:" + comp)) {
                items.putIfAbsent(str(rel, "khcomp"), baseInfoItem(belong, channel, str(rel, "khcomp"), str(rel, "khcompshortname"), "0"));
            }
            for (JsonObject o : filter(null, store.all("msbaseinfos"), "comp_code:" + comp, "code_belong:" + belong, "type:" + channel)) {
                items.put(str(o, "info_value"), baseInfoItem(belong, channel, str(o, "info_value"), str(o, "compshortname"), "1"));
            }
            JsonArray out = new JsonArray();
            items.values().forEach(out::add);
            return out;
        });
        on("msgsetting/getMsBaseInfoPhone", r -> {
            JsonObject b = r.obj("baseInfoStr");
            for (JsonObject o : filter(null, store.all("msbaseinfos"), "comp_code:" + first(b, "compcode"), "code_belong:" + str(b, "type"),
                    "type:" + str(b, "sub_type"), "info_value:" + str(b, "info_value"))) {
                return o.get("phones");
            }
            return new JsonArray();
        });
        on("msgsetting/operMsBaseInfo", r -> {
            JsonObject b = r.obj("baseInfoStr");
            String comp = first(b, "compcode") != null ? str(b, "compcode") : r.comp();
            int n = 0;
            for (JsonElement e : r.arr("infolistStr")) {
                String v = e.getAsString();
                store.all("msbaseinfos").removeIf(o -> eq(str(o, "comp_code"), comp) && eq(str(o, "code_belong"), str(b, "type"))
                        && eq(str(o, "type"), str(b, "sub_type")) && eq(str(o, "info_value"), v));
                if ("I".equalsIgnoreCase(r.need("flag"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("comp_code", comp);
                    o.addProperty("code_belong", str(b, "type"));
                    o.addProperty("type", str(b, "sub_type"));
                    o.addProperty("info_value", v);
                    JsonObject c = store.byId("companies", v);
                    o.addProperty("compshortname", c == null ? v : str(c, "compshortname"));
                    o.add("phones", phoneRecords(r.arr("phonelistStr")));
                    o.addProperty("msgtime", now());
                    store.add("msbaseinfos", o);
                }
                n++;
            }
            return String.valueOf(n);
        });
        // A PhoneRecord carries no channel, so the type sent with the list is not a filter.
        on("msgsetting/getMsPhoneList", list("msphones", "compcode", "phone~phone", "!asc"));
        on("msgsetting/addMsPhoneList", add("msphones", "phoneStr", (r, o) -> {
            def(o, "compcode", str(r.user(), "comp_code"));
            def(o, "username", r.p("username"));
            o.addProperty("create_time", now());
        }));
        on("msgsetting/deleteMsPhoneList", delete("msphones", "id"));
        on("msgsetting/getPublisherInfo", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : store.all("companies")) {
                if (eq(r.comp(), str(c, "compcode")) || eq(r.comp(), str(c, "parent"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("COMPSHORTNAME", str(c, "compshortname") == null ? str(c, "compname") : str(c, "compshortname"));
                    o.addProperty("CODE_FYER", str(c, "compcode"));
                    out.add(o);
                }
            }
            return out;
        });
    }

    private static JsonObject baseInfoItem(String belong, String channel, String company, String shortName, String set) {
        JsonObject o = new JsonObject();
        o.addProperty("info_value", company);
        o.addProperty("compshortname", shortName);
        o.addProperty("type", ("ZDHP".equalsIgnoreCase(belong) ? "1" : "2") + (channel == null ? "" : channel) + set);
        return o;
    }

    // ---------------------------------------------------------------- inland water (nhtrans/*)

    private void inland() {
        BiConsumer<Req, JsonObject> publisher = (r, o) -> {
            def(o, "code_publisher", str(r.user(), "comp_code"));
            o.addProperty("adder", r.p("username"));
            o.addProperty("msgtime", now());
        };
        on("nhtrans/selectNhHYInfoList", list("cargosources", "comp_code=code_publisher", "cargomark~cargomark",
                "start_city@code_start_city", "end_city@code_end_city", "adder"));
        on("nhtrans/insertNhHYInfo", add("cargosources", "hyStr", publisher));
        on("nhtrans/updateNhHYInfo", r -> str(merge("cargosources", r.obj("hyStr")), "pallet_id"));
        on("nhtrans/deleteNhHYInfo", delete("cargosources", "apply_id"));
        on("nhtrans/selectNhCYInfoList", list("shipsources", "comp_code=code_publisher", "weight+weight",
                "start_city@code_start_city", "end_city@code_end_city"));
        on("nhtrans/insertNhCYInfo", add("shipsources", "cyStr", publisher));
        on("nhtrans/updateNhCYInfo", r -> str(merge("shipsources", r.obj("cyStr")), "apply_id"));
        on("nhtrans/deleteNhCYInfo", delete("shipsources", "apply_id"));
        on("nhtrans/selectNhCBInfoList", list("shiparchives", "comp_code", "vessel~vessel", "shiptype",
                "start_city@start_city", "end_city@end_city", "rzname~comp_name"));
        // A ship archive is audited with its user's account (accountAuditing): one added by an
        // audited user is audited already.
        on("nhtrans/insertNhCBInfo", add("shiparchives", "cbStr", (r, o) -> {
            if (str(o, "vessel") != null && store.find("shiparchives", "vessel", str(o, "vessel")) != null) throw new Fail(500, "该船舶已存在");
            def(o, "comp_code", str(r.user(), "comp_code"));
            def(o, "comp_name", str(r.user(), "comp_name"));
            def(o, "username", r.p("username"));
            def(o, "user_name", str(r.user(), "real_name"));
            def(o, "user_code", r.p("username"));
            def(o, "state", "1".equals(str(r.user(), "state")) ? "已审核" : "待审核");
            o.addProperty("adder", r.p("username"));
            o.addProperty("msgtime", now());
        }));
        on("nhtrans/updateNhCBInfo", r -> str(merge("shiparchives", r.obj("cbStr")), "apply_id"));
        on("nhtrans/deleteNhCBInfo", delete("shiparchives", "apply_id"));
        on("nhtrans/selectNhFileInfoList", list("channelfiles", "type", "title~title", "content~content", "adder"));
        on("nhtrans/insertNhFileInfo", add("channelfiles", "fileStr", (r, o) -> {
            o.addProperty("adder", r.p("username"));
            def(o, "adder_name", str(r.user(), "real_name"));
            o.addProperty("msgtime", now());
        }));
        on("nhtrans/updateNhFileInfo", r -> str(merge("channelfiles", r.obj("fileStr")), "id"));
        on("nhtrans/deleteNhFileInfo", delete("channelfiles", "id"));
        on("nhtrans/selectNhUserInfoList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : store.all("users")) {
                if (!"1".equals(str(u, "nh_user"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("text", str(u, "real_name") == null ? str(u, "username") : str(u, "real_name"));
                o.addProperty("value", str(u, "username"));
                out.add(o);
            }
            return out;
        });
        on("nhtrans/isNhUserInfo", r -> "1".equals(str(r.user(), "nh_user")) ? "1" : "0");
    }

    // ---------------------------------------------------------------- generic handlers

    private Handler list(String coll, String... specs) {
        boolean asc = List.of(specs).contains("!asc");
        return r -> page(r, coll, filter(r, store.all(coll), specs), asc);
    }

    private Handler one(String coll, String param) {
        return r -> view(coll, need(coll, r.need(param)));
    }

    private Handler add(String coll, String jsonParam, BiConsumer<Req, JsonObject> defaults) {
        return r -> {
            String id = null;
            for (JsonElement e : r.arr(jsonParam)) {
                JsonObject o = e.getAsJsonObject();
                o.remove(Store.ID_FIELDS.get(coll));
                defaults.accept(r, o);
                id = store.add(coll, o);
            }
            if (id == null) throw new Fail(400, "缺少参数 " + jsonParam);
            return id;
        };
    }

    private Handler delete(String coll, String param) {
        return r -> {
            if (!store.remove(coll, r.need(param))) throw new Fail(500, "记录不存在");
            return "1";
        };
    }

    /** Sets fields of one record: "field=param" takes a sent field (when sent), "field:value" a value ("now": the time). */
    private Handler set(String coll, String param, String... assignments) {
        return r -> {
            JsonObject o = need(coll, r.need(param));
            for (String a : assignments) {
                int i = a.indexOf(':'), j = a.indexOf('=');
                if (i > 0) {
                    String v = a.substring(i + 1);
                    o.addProperty(a.substring(0, i), v.equals("now") ? now() : v);
                } else if (r.p(a.substring(j + 1)) != null) {
                    o.addProperty(a.substring(0, j), r.p(a.substring(j + 1)));
                }
            }
            return "1";
        };
    }

    /** Copies the fields of a sent record onto the stored one with the same id. */
    private JsonObject merge(String coll, JsonObject sent) {
        JsonObject o = need(coll, str(sent, Store.ID_FIELDS.get(coll)));
        for (Map.Entry<String, JsonElement> en : sent.entrySet()) o.add(en.getKey(), en.getValue());
        return o;
    }

    private JsonObject need(String coll, String id) {
        JsonObject o = store.byId(coll, id);
        if (o == null) throw new Fail(500, "记录不存在: " + id);
        return o;
    }

    /** Filters by specs (see the top comment); "field:value" (no request) matches a fixed value. */
    List<JsonObject> filter(Req r, List<JsonObject> src, String... specs) {
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject o : src) {
            for (String s : specs) if (!match(r, o, s)) continue next;
            out.add(o);
        }
        return out;
    }

    private boolean match(Req r, JsonObject o, String spec) {
        if (spec.startsWith("!")) return true;
        if (spec.startsWith("@")) {
            String comp = r == null ? null : str(r.user(), "comp_code");
            return comp == null || eq(comp, str(o, spec.substring(1)));
        }
        int colon = spec.indexOf(':');
        if (colon > 0) return eq(spec.substring(colon + 1), str(o, spec.substring(0, colon)));
        Matcher m = SPEC.matcher(spec);
        if (!m.matches()) throw new IllegalArgumentException(spec);
        String v = r.p(m.group(1));
        if (v == null) return true;
        String op = m.group(2) == null ? "=" : m.group(2);
        String f = str(o, m.group(3) == null ? m.group(1) : m.group(3));
        if (f == null) return false;
        switch (op) {
            case "~":
                return f.toLowerCase().contains(v.toLowerCase());
            case ">":
                return f.compareTo(v) >= 0;
            case "<":
                return f.substring(0, Math.min(f.length(), v.length())).compareTo(v) <= 0;
            case "@":
                String c = v;
                while (c.matches(".*\\d\\d") && c.endsWith("00") && c.length() > 2) c = c.substring(0, c.length() - 2);
                // A bare city name (the capacity filter's pick) matches within a "省-市-区" path.
                return f.startsWith(c) || f.contains(v);
            case "+":
                return num(f).compareTo(num(v)) >= 0;
            default:
                return v.equalsIgnoreCase(f);
        }
    }

    /** Newest first unless asc; paged by page (from 1) and limit when limit is sent. */
    private JsonArray page(Req r, String coll, List<JsonObject> list, boolean asc) {
        List<JsonObject> l = new ArrayList<>(list);
        if (!asc) Collections.reverse(l);
        int limit = num(r.p("limit")).intValue(), page = Math.max(1, num(r.p("page")).intValue());
        if (limit > 0) l = l.subList(Math.min(l.size(), (page - 1) * limit), Math.min(l.size(), page * limit));
        JsonArray out = new JsonArray();
        for (JsonObject o : l) out.add(view(coll, o));
        return out;
    }

    /** The record as sent out: a copy, with derived fields. */
    private JsonObject view(String coll, JsonObject o) {
        JsonObject v = o.deepCopy();
        if (coll.equals("users")) v.remove("password");
        if (coll.equals("feedback") && str(o, "state") != null && str(o, "state").matches("[0-3]")) {
            // Feedback shows its state by name (the detail screen offers revoking only while 待处理);
            // the list's filter takes the code (fankui_state).
            v.addProperty("state", new String[] {"待处理", "处理中", "处理完成", "已撤销"}[Integer.parseInt(str(o, "state"))]);
        }
        if (coll.equals("pallets")) {
            int bids = filter(null, store.all("bids"), "pallet_id:" + str(o, "pallet_id")).size();
            v.addProperty("bjcount", bids);
            v.addProperty("hasbj", bids > 0 ? "1" : "0");
            // The pallet's containers ("type*count;...") and entrust numbers ("a/b"), as the lists show them.
            StringBuilder ctns = new StringBuilder(), wtnos = new StringBuilder();
            for (JsonObject c : filter(null, store.all("ctns"), "pallet_id:" + str(o, "pallet_id"))) {
                ctns.append(ctns.length() > 0 ? ";" : "").append(str(c, "ctntype")).append('*').append(str(c, "ctnnum"));
            }
            for (JsonObject g : filter(null, store.all("gkwt"), "pallet_id:" + str(o, "pallet_id"))) {
                wtnos.append(wtnos.length() > 0 ? "/" : "").append(str(g, "wtno"));
            }
            if (ctns.length() > 0) v.addProperty("ctninfo", ctns.toString());
            if (wtnos.length() > 0) v.addProperty("wtnoinfo", wtnos.toString());
            // The specified carrier's name (a vehicle team of the convoy list) and the bidding rule's name, as the detail shows them.
            JsonObject team = store.find("vehicleteams", "value", str(o, "specified_carrier")), rule = store.byId("biddingrules", str(o, "gzid"));
            if (team != null) v.addProperty("specified_carrier_name", first(team, "text", "name"));
            if (rule != null) v.addProperty("gzcontent", str(rule, "gzname"));
        }
        return v;
    }

    private static JsonArray placeholder(String value, JsonArray items) {
        JsonObject none = new JsonObject();
        none.addProperty("text", "--请选择--");
        none.addProperty("value", value);
        JsonArray out = new JsonArray();
        out.add(none);
        out.addAll(items);
        return out;
    }

    private static JsonArray choices(JsonArray items) {
        JsonObject none = new JsonObject();
        none.addProperty("text", "请选择");
        none.addProperty("value", "");
        JsonArray out = new JsonArray();
        out.add(none);
        out.addAll(items);
        return out;
    }

    private JsonArray textValue(List<JsonObject> list, String valueField, String... textFields) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            JsonObject tv = new JsonObject();
            tv.addProperty("text", first(o, textFields) == null ? str(o, valueField) : first(o, textFields));
            tv.addProperty("value", str(o, valueField));
            out.add(tv);
        }
        return out;
    }

    /** All the request's fields as one record (paths that take plain fields instead of a JSON string). */
    private static JsonObject fields(Req r) {
        JsonObject o = new JsonObject();
        r.params.forEach((k, v) -> {
            if (!k.equals("username") && !k.equals("AppName")) o.addProperty(k, v);
        });
        return o;
    }

    private String companyName(String code) {
        JsonObject c = store.byId("companies", code);
        return c == null ? null : str(c, "compname");
    }

    private static boolean same(JsonObject a, JsonObject b, String... fields) {
        for (String f : fields) if (b.has(f) && !eq(str(a, f), str(b, f))) return false;
        return true;
    }

    private static boolean blankOrEq(String have, String want) {
        return have == null || have.isEmpty() || want == null || have.equals(want);
    }

    private static String first(JsonObject o, String... fields) {
        for (String f : fields) {
            String v = str(o, f);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    /** Sets a field when it is absent, null or empty. */
    private static void def(JsonObject o, String field, String value) {
        String v = str(o, field);
        if ((v == null || v.isEmpty()) && value != null) o.addProperty(field, value);
    }

    private static boolean eq(String a, String b) {
        return a != null && a.equalsIgnoreCase(b);
    }

    private static BigDecimal num(String s) {
        try {
            return s == null ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}

package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Funcs of the stand-in server (see StubServer) for the rest: recall notices, the base config,
 * update check with the release packages it announces, crash reports and complaints.
 */
final class MiscFuncs {

    static void register(Map<String, Func> funcs) {
        funcs.put("app_notice_list", MiscFuncs::notices);
        funcs.put("app_basecfg", MiscFuncs::baseConfig);
        funcs.put("app_checkupdate", MiscFuncs::checkUpdate);
        funcs.put("app_crash_add", MiscFuncs::crash);
        funcs.put("app_complain_add", MiscFuncs::complain);
    }

    /** The release with the highest version for the call's OS type (default android), or null. */
    private static JsonObject latest(Call call) {
        String ostype = call.param("ostype").isEmpty() ? "android" : call.param("ostype");
        JsonObject latest = null;
        for (JsonObject release : call.store.releases) {
            if (Store.str(release, "ostype").equals(ostype)
                    && (latest == null || release.get("version").getAsInt() > latest.get("version").getAsInt())) {
                latest = release;
            }
        }
        return latest;
    }

    /** The package of the release whose url has this path: a zip holding its versionname and note; else null. */
    static byte[] apk(Store store, String path) {
        for (JsonObject release : store.releases) {
            if (URI.create(Store.str(release, "url")).getPath().equals(path)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("release.txt"));
                    zip.write((Store.str(release, "versionname") + "\n" + Store.str(release, "note"))
                            .getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return bytes.toByteArray();
            }
        }
        return null;
    }

    /** Notices newest first; a key keeps those whose product, maker, batch or code contain it. */
    private static Reply notices(Call call) {
        String key = call.param("key");
        List<JsonObject> notices = Store.newestFirst(call.store.notices, "recalldate");
        if (!key.isEmpty()) {
            notices.removeIf(notice -> !(Store.str(notice, "productname") + "\n" + Store.str(notice, "corpname") + "\n"
                    + Store.str(notice, "batchno") + "\n" + Store.str(notice, "productcode")).contains(key));
        }
        return Reply.list(notices);
    }

    /** The base config (company image path, service phone) with the latest release of the OS type. */
    private static Reply baseConfig(Call call) {
        JsonObject config = call.store.basecfg.deepCopy();
        JsonObject release = latest(call);
        if (release != null) {
            for (String key : release.keySet()) {
                config.add(key, release.get(key).deepCopy());
            }
        }
        return Reply.ok(config);
    }

    /** 200 with url and note only when a newer version than the client's exists. */
    private static Reply checkUpdate(Call call) {
        Integer version = Call.number(call.param("version"), -1);
        if (version == null || version < 0) {
            return Reply.fail("303");
        }
        JsonObject release = latest(call);
        if (release == null || release.get("version").getAsInt() <= version) {
            return Reply.fail("309", "当前已是最新版本");
        }
        return Reply.ok("发现新版本" + Store.str(release, "versionname"), release.deepCopy());
    }

    private static Reply crash(Call call) {
        String content = call.param("crash_content");
        if (content.isEmpty()) {
            return Reply.fail("305");
        }
        JsonObject report = new JsonObject();
        report.addProperty("user_name", call.param("user_name"));
        report.addProperty("crash_content", content);
        report.addProperty("imei", call.header("IMEI"));
        report.addProperty("create_time", Store.now());
        call.store.crashReports.add(report);
        return Reply.ok("提交成功", new JsonObject());
    }

    /** Keeps every field of the complaint with the user and time; content and a known product are needed. */
    private static Reply complain(Call call) {
        String codeLv1 = call.param("code_lv1");
        String productcode = call.param("productcode");
        if (call.param("content").isEmpty() || codeLv1.isEmpty() && productcode.isEmpty()) {
            return Reply.fail("305");
        }
        if (!codeLv1.isEmpty() ? !call.store.codes.containsKey(codeLv1) : !call.store.products.containsKey(productcode)) {
            return Reply.fail("309", "未查询到该商品信息");
        }
        JsonObject complaint = call.body.deepCopy();
        complaint.addProperty("complainid", call.store.newId());
        complaint.addProperty("user_number", call.phone);
        complaint.addProperty("create_time", Store.now());
        call.store.complaints.add(complaint);
        return Reply.ok("投诉已提交，感谢您的反馈", Call.pick(complaint, "complainid"));
    }
}

package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Funcs of the stand-in server (see StubServer) for products: lookup by scanned code, the
 * anti-counterfeit check (counts queries per code, compares regions, records history), the query
 * history and the distributor.
 */
final class ProductFuncs {

    private static final String[] CORP_FIELDS = {"corpname", "address", "phone", "fax", "contacts", "connum", "website", "email"};

    static void register(Map<String, Func> funcs) {
        funcs.put("app_scan_query", ProductFuncs::scanQuery);
        funcs.put("app_product_check", ProductFuncs::check);
        funcs.put("app_verifydetail_list", ProductFuncs::history);
        funcs.put("app_agency_detail", ProductFuncs::agency);
    }

    /** The full ProductBean record of a code: product, maker, distributor name and batch, or null. */
    static JsonObject productRecord(Store store, String codeLv1) {
        JsonObject code = store.codes.get(codeLv1);
        if (code == null) {
            return null;
        }
        JsonObject record = store.products.get(Store.str(code, "productcode")).deepCopy();
        JsonObject corp = store.corps.get(Store.str(record, "corpid"));
        for (String key : CORP_FIELDS) {
            record.addProperty(key, Store.str(corp, key));
        }
        record.addProperty("agencyname", Store.str(store.agencies.get(Store.str(record, "agencyid")), "agencyname"));
        for (String key : new String[]{"code_lv1", "batchno", "validdate", "corporderid"}) {
            record.addProperty(key, Store.str(code, key));
        }
        return record;
    }

    /** Counts one check of the code and appends it to the user's history; returns the new count. */
    static int recordQuery(Store store, String phone, String codeLv1, String region, String time) {
        JsonObject code = store.codes.get(codeLv1);
        int times = code.get("querytimes").getAsInt() + 1;
        code.addProperty("querytimes", times);
        if (times == 1) {
            code.addProperty("firstquerytime", time);
        }
        code.addProperty("lastquerytime", time);
        JsonObject row = new JsonObject();
        row.addProperty("code_lv1", codeLv1);
        row.addProperty("productcode", Store.str(code, "productcode"));
        row.addProperty("productname", Store.str(store.products.get(Store.str(code, "productcode")), "prodname"));
        row.addProperty("region_name", region);
        row.addProperty("querydate", time);
        Store.list(store.history, phone).add(row);
        return times;
    }

    /** Whether the user's region lies in the sale region ("全国", or one of its provinces/cities); unknown counts as inside. */
    static boolean inRegion(String saleRegion, String userRegion) {
        if (userRegion.isEmpty() || saleRegion.contains("全国")) {
            return true;
        }
        for (String region : saleRegion.split("[、,，;；\\s]+")) {
            String name = region.replaceAll("(省|市|自治区)$", "");
            if (!name.isEmpty() && userRegion.contains(name)) {
                return true;
            }
        }
        return false;
    }

    private static Reply scanQuery(Call call) {
        JsonObject record = productRecord(call.store, call.param("code_lv1", "codelv"));
        return record == null ? Reply.fail("309", "未查询到该商品信息") : Reply.ok(record);
    }

    private static Reply check(Call call) {
        String codeLv1 = call.param("code_lv1");
        JsonObject code = call.store.codes.get(codeLv1);
        if (code == null || !Store.str(code, "productcode").equals(call.param("productcode"))) {
            return Reply.fail("309", "未查询到该商品信息，请谨防假冒");
        }
        String region = call.param("usr_region");
        String previous = Store.str(code, "lastquerytime");
        String now = Store.now();
        int times = recordQuery(call.store, call.phone, codeLv1, region, now);
        JsonObject product = productRecord(call.store, codeLv1);
        String saleRegion = Store.str(product, "sale_region");
        boolean inRegion = inRegion(saleRegion, region);
        String info = times == 1 ? "该商品为正品，您是首次查询此码的用户"
                : "该码已被查询" + times + "次，首次查询时间" + Store.str(code, "firstquerytime") + "，请谨防假冒";
        if (!inRegion) {
            info += "；查询地" + region + "不在该商品的销售区域（" + saleRegion + "）内";
        }
        JsonObject result = new JsonObject();
        result.addProperty("lastquerytime", previous.isEmpty() ? now : previous);
        result.addProperty("usr_region", region);
        result.addProperty("sale_region", saleRegion);
        result.addProperty("querytimes", times);
        result.addProperty("isregion", inRegion ? 1 : 0);
        result.addProperty("info", info);
        result.addProperty("prodname", Store.str(product, "prodname"));
        result.addProperty("verifysum", String.valueOf(times));
        result.addProperty("corpname", Store.str(product, "corpname"));
        result.addProperty("corporderid", Store.str(product, "corporderid"));
        return Reply.ok(info, result);
    }

    private static Reply history(Call call) {
        List<JsonObject> rows = Store.newestFirst(Store.list(call.store.history, call.phone), "querydate");
        // the query time goes out as a database timestamp's text, with its fraction
        rows.forEach(row -> row.addProperty("querydate", Store.str(row, "querydate") + ".0"));
        return Reply.list(rows);
    }

    private static Reply agency(Call call) {
        JsonObject agency = call.store.agencies.get(call.param("agencyid"));
        return agency == null ? Reply.fail("309", "未查询到该经销商信息") : Reply.ok(agency.deepCopy());
    }
}

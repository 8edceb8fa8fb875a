package stubserver;

import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Funcs of the stand-in server (see StubServer) for the user's lists: favourites (products by
 * code, posts by id) and "my products".
 */
final class ListFuncs {

    static void register(Map<String, Func> funcs) {
        funcs.put("app_fav_add", ListFuncs::favAdd);
        funcs.put("app_fav_list", ListFuncs::favList);
        funcs.put("app_fav_cancel", ListFuncs::favCancel);
        funcs.put("app_myproduct_add", ListFuncs::myProductAdd);
        funcs.put("app_myproduct_list", ListFuncs::myProductList);
        funcs.put("app_myproduct_del", ListFuncs::myProductDel);
    }

    /**
     * Adds a favourite of type "1" (product, linkid = code_lv1) or "0" (post, linkid = postid),
     * titled after its target; null if the target is unknown.
     */
    static JsonObject addFavourite(Store store, String phone, String type, String linkid, String time) {
        JsonObject fav = new JsonObject();
        fav.addProperty("favid", store.newId());
        fav.addProperty("linkid", linkid);
        fav.addProperty("fav_type", type);
        if ("1".equals(type) && store.codes.containsKey(linkid)) {
            JsonObject product = ProductFuncs.productRecord(store, linkid);
            fav.addProperty("productcode", Store.str(product, "productcode"));
            fav.addProperty("name", Store.str(product, "prodname"));
            fav.addProperty("content", Store.str(product, "corpname"));
        } else if ("0".equals(type) && store.posts.containsKey(linkid)) {
            JsonObject post = store.posts.get(linkid);
            fav.addProperty("productcode", "");
            fav.addProperty("name", Store.str(post, "title"));
            fav.addProperty("content", ForumFuncs.summary(post));
        } else {
            return null;
        }
        fav.addProperty("fav_time", time);
        Store.list(store.favourites, phone).add(fav);
        return fav;
    }

    /** Adds a code to the user's products, named after its product; null if the code is unknown. */
    static JsonObject addMyProduct(Store store, String phone, String codeLv1, String time) {
        JsonObject product = ProductFuncs.productRecord(store, codeLv1);
        if (product == null) {
            return null;
        }
        JsonObject item = Call.pick(product, "code_lv1", "productcode", "corpname", "batchno", "validdate");
        item.addProperty("productname", Store.str(product, "prodname"));
        item.addProperty("create_time", time);
        Store.list(store.myProducts, phone).add(item);
        return item;
    }

    private static Reply favAdd(Call call) {
        String type = call.param("fav_type");
        String linkid = call.param("favid", "linkid");
        if (!type.equals("0") && !type.equals("1")) {
            return Reply.fail("303");
        }
        for (JsonObject fav : Store.list(call.store.favourites, call.phone)) {
            if (Store.str(fav, "fav_type").equals(type) && Store.str(fav, "linkid").equals(linkid)) {
                return Reply.fail("301", "已收藏过了");
            }
        }
        JsonObject fav = addFavourite(call.store, call.phone, type, linkid, Store.now());
        return fav == null ? Reply.fail("309") : Reply.ok("收藏成功", fav.deepCopy());
    }

    private static Reply favList(Call call) {
        String type = call.param("fav_type");
        List<JsonObject> favs = Store.newestFirst(Store.list(call.store.favourites, call.phone), "fav_time");
        if (!type.isEmpty()) {
            favs.removeIf(fav -> !Store.str(fav, "fav_type").equals(type));
        }
        return Reply.list(favs);
    }

    private static Reply favCancel(Call call) {
        String favid = call.param("favid");
        return remove(Store.list(call.store.favourites, call.phone), favid, "favid", "linkid")
                ? Reply.ok("取消收藏成功", new JsonObject()) : Reply.fail("309");
    }

    private static Reply myProductAdd(Call call) {
        String codeLv1 = call.param("code_lv1");
        if (Store.find(Store.list(call.store.myProducts, call.phone), "code_lv1", codeLv1) != null) {
            return Reply.fail("301", "该商品已在我的物品中");
        }
        JsonObject item = addMyProduct(call.store, call.phone, codeLv1, Store.now());
        return item == null ? Reply.fail("309", "未查询到该商品信息") : Reply.ok("添加成功", item.deepCopy());
    }

    private static Reply myProductList(Call call) {
        return Reply.list(Store.newestFirst(Store.list(call.store.myProducts, call.phone), "create_time"));
    }

    private static Reply myProductDel(Call call) {
        return remove(Store.list(call.store.myProducts, call.phone), call.param("code_lv1"), "code_lv1")
                ? Reply.ok("删除成功", new JsonObject()) : Reply.fail("309");
    }

    /** Removes the first record whose value under one of the keys equals id. */
    static boolean remove(List<JsonObject> records, String id, String... keys) {
        for (String key : keys) {
            for (Iterator<JsonObject> it = records.iterator(); it.hasNext() && !id.isEmpty(); ) {
                if (Store.str(it.next(), key).equals(id)) {
                    it.remove();
                    return true;
                }
            }
        }
        return false;
    }
}

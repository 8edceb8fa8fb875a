package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The state of the stand-in server (see StubServer), kept in memory and seeded from data.json.
 * Records are Gson objects whose keys are the client's field names. The public methods let a test
 * read what the server made, e.g. the SMS code of a phone.
 */
public final class Store {

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Set<String>> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, JsonObject> corps = new HashMap<>();
    final Map<String, JsonObject> agencies = new HashMap<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final Map<String, JsonObject> codes = new LinkedHashMap<>();
    final Map<String, JsonObject> postdirs = new LinkedHashMap<>();
    final Map<String, JsonObject> posts = new LinkedHashMap<>();
    final Map<String, Set<String>> praises = new HashMap<>();
    final Map<String, List<JsonObject>> favourites = new HashMap<>();
    final Map<String, List<JsonObject>> myProducts = new HashMap<>();
    final Map<String, List<JsonObject>> history = new HashMap<>();
    final Map<String, List<JsonObject>> reminders = new HashMap<>();
    final List<JsonObject> notices = new ArrayList<>();
    final List<JsonObject> releases = new ArrayList<>();
    final List<JsonObject> crashReports = new ArrayList<>();
    final List<JsonObject> complaints = new ArrayList<>();
    final Map<String, byte[]> images = new HashMap<>();
    final JsonObject basecfg;
    final String qrPrefix;
    private int lastId = 1000;

    /** Reads data.json from the class path, else from stubs/stubserver/ under the working directory. */
    static Store load() throws IOException {
        InputStream in = Store.class.getResourceAsStream("data.json");
        if (in == null) {
            in = new FileInputStream("stubs/stubserver/data.json");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    private Store(JsonObject data) {
        basecfg = data.getAsJsonObject("basecfg");
        qrPrefix = str(data, "qr_prefix");
        for (JsonObject corp : objects(data, "corps")) {
            corps.put(str(corp, "corpid"), corp);
        }
        for (JsonObject agency : objects(data, "agencies")) {
            agencies.put(str(agency, "agencyid"), agency);
        }
        for (JsonObject product : objects(data, "products")) {
            String productcode = str(product, "productcode");
            for (JsonElement element : (JsonArray) product.remove("codes")) {
                JsonObject code = element.getAsJsonObject();
                code.addProperty("productcode", productcode);
                code.addProperty("querytimes", 0);
                codes.put(str(code, "code_lv1"), code);
            }
            expand(product, "instruse");
            if (!str(product, "catalog").isEmpty()) {
                images.put(str(product, "catalog"), png(str(product, "catalog")));
            }
            products.put(productcode, product);
        }
        notices.addAll(objects(data, "notices"));
        for (JsonObject dir : objects(data, "postdirs")) {
            expand(dir, "dir_logo");
            postdirs.put(str(dir, "dirid"), dir);
        }
        for (JsonObject post : objects(data, "posts")) {
            expand(post, "content_url");
            posts.put(str(post, "postid"), post);
        }
        releases.addAll(objects(data, "releases"));

        // Users last: their lists refer to products and posts. Seeded queries are replayed in time
        // order, so the codes' counters and first/last query times agree with the history.
        List<JsonObject> queries = new ArrayList<>();
        for (JsonObject user : objects(data, "users")) {
            String phone = str(user, "phone");
            tokens.computeIfAbsent(phone, k -> new LinkedHashSet<>()).add(str(user, "token"));
            for (JsonObject fav : objects(user, "favourites")) {
                ListFuncs.addFavourite(this, phone, str(fav, "fav_type"), str(fav, "linkid"), str(fav, "fav_time"));
            }
            for (JsonObject item : objects(user, "myproducts")) {
                ListFuncs.addMyProduct(this, phone, str(item, "code_lv1"), str(item, "create_time"));
            }
            for (JsonObject query : objects(user, "history")) {
                query.addProperty("phone", phone);
                queries.add(query);
            }
            for (JsonObject task : objects(user, "reminders")) {
                task.addProperty("taskid", newId());
                list(reminders, phone).add(task);
            }
            for (String key : new String[]{"phone", "token", "favourites", "myproducts", "history", "reminders"}) {
                user.remove(key);
            }
            user.addProperty("user_number", phone);
            expand(user, "logo_url");
            users.put(phone, user);
        }
        queries.sort((a, b) -> str(a, "querydate").compareTo(str(b, "querydate")));
        for (JsonObject query : queries) {
            ProductFuncs.recordQuery(this, str(query, "phone"), str(query, "code_lv1"), str(query, "region_name"),
                    str(query, "querydate"));
        }
    }

    // ---- what a test may read ----

    /** The last SMS code app_user_getvalidcode made for the phone and app_user_reg has not used, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The first device token bound to the phone (a seeded user's token), or null. */
    public synchronized String token(String phone) {
        Set<String> bound = tokens.get(phone);
        return bound == null || bound.isEmpty() ? null : bound.iterator().next();
    }

    public synchronized boolean hasToken(String phone, String token) {
        Set<String> bound = tokens.get(phone);
        return bound != null && bound.contains(token);
    }

    /** The profile the server holds for the phone (a copy), or null. */
    public synchronized JsonObject user(String phone) {
        JsonObject user = users.get(phone);
        return user == null ? null : user.deepCopy();
    }

    /** The text of the QR code printed for a product code, as ScanActivity parses it. */
    public synchronized String qrText(String codeLv1) {
        return qrPrefix + "?codelv=" + codeLv1 + "&productcode=" + str(codes.get(codeLv1), "productcode");
    }

    /** How often app_product_check has checked the code (seeded history included). */
    public synchronized int queryTimes(String codeLv1) {
        return codes.get(codeLv1).get("querytimes").getAsInt();
    }

    public synchronized List<JsonObject> favourites(String phone) {
        return copies(list(favourites, phone));
    }

    public synchronized List<JsonObject> myProducts(String phone) {
        return copies(list(myProducts, phone));
    }

    public synchronized List<JsonObject> history(String phone) {
        return copies(list(history, phone));
    }

    public synchronized List<JsonObject> reminders(String phone) {
        return copies(list(reminders, phone));
    }

    public synchronized List<JsonObject> crashReports() {
        return copies(crashReports);
    }

    public synchronized List<JsonObject> complaints() {
        return copies(complaints);
    }

    /** The bytes served at .../img/name (seeded placeholder or uploaded avatar), or null. */
    public synchronized byte[] image(String name) {
        return images.get(name);
    }

    // ---- helpers for the funcs ----

    String newId() {
        return String.valueOf(++lastId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A value as text, "" when the record or the key is missing. */
    static String str(JsonObject record, String key) {
        JsonElement value = record == null ? null : record.get(key);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    /** The first record whose value under key equals value, or null. */
    static JsonObject find(Iterable<JsonObject> records, String key, String value) {
        for (JsonObject record : records) {
            if (str(record, key).equals(value)) {
                return record;
            }
        }
        return null;
    }

    static List<JsonObject> list(Map<String, List<JsonObject>> lists, String phone) {
        return lists.computeIfAbsent(phone, k -> new ArrayList<>());
    }

    /** Copies of the records, the latest first by the given time key (later additions first on ties). */
    static List<JsonObject> newestFirst(List<JsonObject> records, String timeKey) {
        List<JsonObject> sorted = copies(records);
        Collections.reverse(sorted);
        sorted.sort((a, b) -> str(b, timeKey).compareTo(str(a, timeKey)));
        return sorted;
    }

    static List<JsonObject> copies(List<JsonObject> records) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject record : records) {
            copies.add(record.deepCopy());
        }
        return copies;
    }

    private static List<JsonObject> objects(JsonObject data, String key) {
        List<JsonObject> objects = new ArrayList<>();
        if (data.has(key)) {
            for (JsonElement element : data.getAsJsonArray(key)) {
                objects.add(element.getAsJsonObject());
            }
        }
        return objects;
    }

    /** Makes a relative path of the data absolute on the server; an img/ path gets its placeholder image. */
    private void expand(JsonObject record, String key) {
        String path = str(record, key);
        if (path.isEmpty() || path.startsWith("http")) {
            return;
        }
        if (path.startsWith("img/")) {
            images.put(path.substring(4), png(path));
        }
        record.addProperty(key, StubServer.BASE_URL + "/" + path);
    }

    private static final int[] PALETTE = {0x4e79a7, 0xf28e2b, 0xe15759, 0x76b7b2, 0x59a14f, 0xedc948, 0xb07aa1, 0x9c755f};

    /** A small solid PNG whose colour follows the name, as placeholder art. */
    static byte[] png(String name) {
        int size = 96;
        int rgb = PALETTE[(name.hashCode() & 0x7fffffff) % PALETTE.length];
        byte[] row = new byte[1 + size * 3];
        for (int x = 0; x < size; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < size; y++) {
                    deflater.write(row);
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(header);
            ihdr.writeInt(size);
            ihdr.writeInt(size);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream chunk = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        chunk.writeInt(data.length);
        chunk.writeBytes(type);
        chunk.write(data);
        chunk.writeInt((int) crc.getValue());
    }
}

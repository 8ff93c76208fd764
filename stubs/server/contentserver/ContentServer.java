/*
 * Stand-in for the app's content server, which can't be had here. It answers the form POSTs that
 * RestClient sends to index_function.php (the "tag" field names the operation) from the data in
 * stubs/server/seed.json, and serves the pictures in stubs/server/images under /admin/image/.
 * Each device's languages and favourites live in memory while it runs. start() runs it on a free
 * port of 127.0.0.1 and points the JVM's HTTP proxy at it, so the app's host names stay as they are.
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ContentServer {
    private static final File DIR = new File("stubs/server");
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new Gson();

    /** Seed lists by name: languages, categories, texts, images, notifications, quotes. */
    private final Map<String, List<Map<String, String>>> seed;
    private final Map<String, String> deviceLanguages = new HashMap<>();
    private final Map<String, Set<String>> favouriteTexts = new HashMap<>();
    /** Per device: image id to the title it was saved under. */
    private final Map<String, Map<String, String>> favouriteImages = new HashMap<>();
    /** Per tag: the page numbers asked for, in order. */
    private final Map<String, List<String>> pagesAsked = new HashMap<>();
    private final HttpServer server;

    private ContentServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(DIR, "seed.json").toPath(), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(reader, new TypeToken<Map<String, List<Map<String, String>>>>() {
            }.getType());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server and sends every plain HTTP request of this JVM to it. */
    public static ContentServer start() throws IOException {
        ContentServer contentServer = new ContentServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(contentServer.server.getAddress().getPort()));
        return contentServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** What the server holds for a device: its languages, favourite text ids, image ids and titles. */
    public synchronized String languagesOf(String deviceId) {
        return deviceLanguages.get(deviceId);
    }

    public synchronized Set<String> favouriteTextsOf(String deviceId) {
        return new LinkedHashSet<>(texts(deviceId));
    }

    public synchronized Map<String, String> favouriteImagesOf(String deviceId) {
        return new LinkedHashMap<>(images(deviceId));
    }

    public synchronized List<String> pagesAsked(String tag) {
        return new ArrayList<>(pagesAsked.getOrDefault(tag, new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type;
        if (path.endsWith("/index_function.php")) {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                body = GSON.toJson(answer(form)).getBytes(StandardCharsets.UTF_8);
            }
            type = "application/json";
        } else {
            File image = new File(new File(DIR, "images"), path.substring(path.lastIndexOf('/') + 1));
            if (!path.startsWith("/admin/image/") || !image.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(image.toPath());
            type = "image/png";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> answer(Map<String, String> form) {
        String tag = String.valueOf(form.get("tag"));
        String device = form.get("f_diviceid");
        if (form.containsKey("page")) {
            pagesAsked.computeIfAbsent(tag, key -> new ArrayList<>()).add(form.get("page"));
        }
        switch (tag) {
            case "Language":
                return found(seed.get("languages"));
            case "DeviceRegisteredLan":
                deviceLanguages.put(form.get("device_id"), form.get("lan_id"));
                return reply(true);
            case "Category":
            case "CategoryImage":
                return found(categories(ids(form.get("lan_id")), ids(form.get("cat_id"))));
            case "ListingShayari":
                return page(inCategory("texts", form), form.get("page"));
            case "ListingShayariImage":
                return page(inCategory("images", form), form.get("page"));
            case "ListingShayariSingle":
                return page(from(inCategory("texts", form), form.get("single_id")), form.get("page"));
            case "ListingShayariImagesSingle":
                return page(from(inCategory("images", form), form.get("single_id")), form.get("page"));
            case "SearchShayari":
                return search(ids(form.get("lan_id")), form.get("search_txt"), form.get("page"));
            case "ListingNotification":
                return page(seed.get("notifications"), form.get("page"));
            case "ListingQuoteofDay":
                return page(seed.get("quotes"), form.get("page"));
            case "AddFavoritText":
                return reply(texts(device).add(form.get("text_id")));
            case "DeleteFavoritText":
                return reply(texts(device).remove(form.get("text_id")));
            case "AvailableFavoritText":
                return reply(texts(device).contains(form.get("text_id")));
            case "AddFavorit":
                images(device).put(form.get("image_id"), form.get("f_title"));
                return reply(true);
            case "DeleteFavorit":
                return reply(images(device).remove(form.get("image_id")) != null);
            case "AvailableFavoritImages":
                return reply(images(device).containsKey(form.get("image_id")));
            case "ListingFavoritText":
                return found(favouriteTextList(device));
            case "ListingFavorit":
                return found(favouriteImageList(device));
            default:
                return reply(false);
        }
    }

    private List<Map<String, String>> categories(Set<String> languages, Set<String> only) {
        LocalDate newSince = LocalDate.now().minusDays(7);
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> category : seed.get("categories")) {
            String id = category.get("id");
            if (!only.isEmpty() && !only.contains(id)) {
                continue;
            }
            Map<String, String> item = new LinkedHashMap<>(category);
            for (String kind : Arrays.asList("text", "image")) {
                int total = 0;
                int recent = 0;
                for (Map<String, String> entry : seed.get(kind + "s")) {
                    if (id.equals(entry.get("category")) && languages.contains(entry.get("language"))) {
                        total++;
                        if (!LocalDate.parse(entry.get("reg_date")).isBefore(newSince)) {
                            recent++;
                        }
                    }
                }
                item.put("total_" + kind, String.valueOf(total));
                item.put("new_total_" + kind, String.valueOf(recent));
            }
            // A category is listed when it has a text or an image in those languages.
            if (!item.get("total_text").equals("0") || !item.get("total_image").equals("0")) {
                result.add(item);
            }
        }
        return result;
    }

    /** The texts or images of cat_id in the languages of lan_id, with status and c_name. */
    private List<Map<String, String>> inCategory(String kind, Map<String, String> form) {
        Set<String> languages = ids(form.get("lan_id"));
        Map<String, String> category = byId("categories", form.get("cat_id"));
        String categoryName = category == null ? null : category.get("c_name");
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> entry : seed.get(kind)) {
            if (entry.get("category").equals(form.get("cat_id")) && languages.contains(entry.get("language"))) {
                Map<String, String> item = new LinkedHashMap<>(entry);
                item.put("status", "1");
                item.put("c_name", categoryName);
                result.add(item);
            }
        }
        return result;
    }

    /** The list from the item whose id is singleId on; empty when it is not there. */
    private static List<Map<String, String>> from(List<Map<String, String>> list, String singleId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("id").equals(singleId)) {
                return list.subList(i, list.size());
            }
        }
        return new ArrayList<>();
    }

    private Map<String, Object> search(Set<String> languages, String text, String page) {
        String wanted = String.valueOf(text).toLowerCase(Locale.ROOT);
        List<Map<String, String>> matches = new ArrayList<>();
        for (Map<String, String> entry : seed.get("texts")) {
            if (languages.contains(entry.get("language")) && entry.get("details").toLowerCase(Locale.ROOT).contains(wanted)) {
                matches.add(new LinkedHashMap<>(entry));
            }
        }
        String totalPages = String.valueOf((matches.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        for (Map<String, String> match : matches) {
            match.put("total_page", totalPages);
        }
        return page(matches, page);
    }

    private List<Map<String, String>> favouriteTextList(String device) {
        List<Map<String, String>> result = new ArrayList<>();
        for (String id : texts(device)) {
            Map<String, String> text = byId("texts", id);
            if (text != null) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("id", id);
                item.put("details", text.get("details"));
                item.put("color_code", text.get("color_code"));
                result.add(item);
            }
        }
        return result;
    }

    private List<Map<String, String>> favouriteImageList(String device) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map.Entry<String, String> favourite : images(device).entrySet()) {
            Map<String, String> image = byId("images", favourite.getKey());
            if (image != null) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("id", favourite.getKey());
                item.put("image", image.get("image"));
                item.put("f_title", favourite.getValue());
                result.add(item);
            }
        }
        return result;
    }

    private Map<String, String> byId(String kind, String id) {
        for (Map<String, String> entry : seed.get(kind)) {
            if (entry.get("id").equals(id)) {
                return entry;
            }
        }
        return null;
    }

    private Set<String> texts(String device) {
        return favouriteTexts.computeIfAbsent(device, key -> new LinkedHashSet<>());
    }

    private Map<String, String> images(String device) {
        return favouriteImages.computeIfAbsent(device, key -> new LinkedHashMap<>());
    }

    /** Page numbers start at 1; a page past the end, or one that is not a number, is nothing. */
    private static Map<String, Object> page(List<Map<String, String>> list, String page) {
        int number;
        try {
            number = Integer.parseInt(String.valueOf(page));
        } catch (NumberFormatException e) {
            return reply(false);
        }
        int start = (number - 1) * PAGE_SIZE;
        if (number < 1 || start >= list.size()) {
            return reply(false);
        }
        return found(list.subList(start, Math.min(start + PAGE_SIZE, list.size())));
    }

    private static Map<String, Object> found(List<Map<String, String>> data) {
        Map<String, Object> reply = reply(!data.isEmpty());
        if (!data.isEmpty()) {
            reply.put("data", data);
        }
        return reply;
    }

    /** error is "0" when the operation was done or something was found, "1" otherwise. */
    private static Map<String, Object> reply(boolean done) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", done ? "0" : "1");
        return reply;
    }

    private static Set<String> ids(String list) {
        Set<String> ids = new LinkedHashSet<>();
        if (list != null) {
            for (String id : list.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}

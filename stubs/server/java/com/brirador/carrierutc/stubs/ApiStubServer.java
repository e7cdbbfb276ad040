package com.brirador.carrierutc.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server, which cannot be had; the start command and the tests run the
 * app against it. It serves every ApiInterFace path under /api/ on a loopback port, the store
 * listing page that UpdateChecker reads, and a plain placeholder image for the image URLs, with
 * every reply computed from stub-seed.json and the request. Run on its own with a port argument.
 */
public class ApiStubServer {

    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter EVENT_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter DAY_LABEL = DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH);
    private static final String[] MEASUREMENTS = {"PM25", "PM10"};

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject seed;
    /** Every registration request body received, in order. */
    public final List<JsonObject> registrations = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Event id to the ids of the devices that said they are interested. */
    public final Map<String, Set<String>> interestedDevices = new ConcurrentHashMap<>();
    /** The version the store listing shows; starts as the seed's. */
    public volatile String publishedVersion;

    private ApiStubServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(
                ApiStubServer.class.getResourceAsStream("/stub-seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        publishedVersion = seed.get("version").getAsString();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::api);
        // A Google Play listing page carries far more markup than this bare page, which holds only
        // the "Current Version" label and publishedVersion in the span after it.
        server.createContext("/store/", ex -> send(ex, 200, "text/html; charset=utf-8",
                ("<html><body><div>Current Version</div><span>" + publishedVersion + "</span></body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
        server.createContext("/uploads/", this::image);
        server.setExecutor(executor);
    }

    /** Starts serving on 127.0.0.1; port 0 picks a free port. */
    public static ApiStubServer start(int port) {
        try {
            ApiStubServer stub = new ApiStubServer(port);
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ApiStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API: " + stub.apiUrl() + "\nStore listing: " + stub.storeUrl());
    }

    private String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The base URL for Retrofit (the carrierutc.api.url setting). */
    public String apiUrl() {
        return root() + "api/";
    }

    /** The store listing page's URL (the carrierutc.store.url setting). */
    public String storeUrl() {
        return root() + "store/apps/details?id=com.brirador.carrierutc";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void api(HttpExchange ex) throws IOException {
        JsonObject req = new JsonObject();
        if ("POST".equals(ex.getRequestMethod())) {
            JsonElement body = new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            if (body.isJsonObject()) {
                req = body.getAsJsonObject();
            }
        }
        JsonObject reply;
        switch (ex.getRequestURI().getPath().substring("/api/".length())) {
            case "air-pollution": reply = airPollution(str(req, "locationId")); break;
            case "air-quality-detail": reply = airQualityDetail(str(req, "measurement")); break;
            case "weekly-pollution": reply = weeklyPollution(str(req, "locationId")); break;
            case "events": reply = events(); break;
            case "event-detail": reply = eventDetail(str(req, "eventId"), str(req, "deviceId")); break;
            case "event-interest": reply = interest(str(req, "eventId"), str(req, "deviceId")); break;
            case "search-events": reply = searchEvents(str(req, "type"), str(req, "search"), str(req, "page")); break;
            case "blog-categories": reply = reply(false, 200, "Categories", seed.get("categories")); break;
            case "blogs": reply = blogsList(str(req, "categoryId"), str(req, "page")); break;
            case "blog-detail": reply = blogDetail(str(req, "blogId")); break;
            case "search-blogs": reply = searchBlogs(str(req, "search"), str(req, "page")); break;
            case "register": reply = register(req); break;
            default:
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** One registration a phone number. */
    private synchronized JsonObject register(JsonObject req) {
        for (JsonObject earlier : registrations) {
            if (str(earlier, "phone").equals(str(req, "phone"))) {
                return reply(true, 409, "This phone number is already registered", null);
            }
        }
        registrations.add(req);
        return reply(true, 200, "Registered successfully", null);
    }

    private void image(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.endsWith(".png")) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // One solid colour per image path, so different images tell apart.
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** numeric: the status as a number (BaseResponse, BlogDetailResponce) or as text ("200"). */
    private static JsonObject reply(boolean numeric, int status, String message, JsonElement payload) {
        JsonObject o = new JsonObject();
        if (numeric) {
            o.addProperty("status", status);
        } else {
            o.addProperty("status", String.valueOf(status));
        }
        o.addProperty("message", message);
        if (payload != null) {
            o.add("payload", payload);
        }
        return o;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray page(List<JsonObject> items, String page) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            p = 1;
        }
        JsonArray out = new JsonArray();
        for (int i = (p - 1) * PAGE_SIZE; i < items.size() && i < p * PAGE_SIZE; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private static JsonObject payload(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    // Air quality

    /** The area with that id, or the first one when the id is empty. */
    private JsonObject area(String id) {
        JsonArray areas = seed.getAsJsonArray("areas");
        if (id.isEmpty()) {
            return areas.size() > 0 ? areas.get(0).getAsJsonObject() : null;
        }
        return find(areas, id);
    }

    /** Index of the band the value falls in: the first whose upper limit it does not pass. */
    private int band(String measurement, double value) {
        JsonArray bands = seed.getAsJsonArray("bands");
        for (int i = 0; i < bands.size() - 1; i++) {
            if (value <= bands.get(i).getAsJsonObject().get(measurement).getAsDouble()) {
                return i;
            }
        }
        return bands.size() - 1;
    }

    private JsonObject bandAt(int i) {
        return seed.getAsJsonArray("bands").get(i).getAsJsonObject();
    }

    /** The band's range as text: "0-30", "31-60", ..., and ">250" for the last. */
    private String level(String measurement, int i) {
        int low = i == 0 ? 0 : bandAt(i - 1).get(measurement).getAsInt();
        JsonElement max = bandAt(i).get(measurement);
        if (max == null || max.isJsonNull()) {
            return ">" + low;
        }
        return (i == 0 ? 0 : low + 1) + "-" + max.getAsInt();
    }

    private JsonObject reading(String measurement, JsonElement value) {
        JsonObject band = bandAt(band(measurement, value.getAsDouble()));
        JsonObject o = new JsonObject();
        o.addProperty("value", value.getAsString());
        o.addProperty("quality", band.get("name").getAsString());
        o.addProperty("color", band.get("color").getAsString());
        return o;
    }

    private static JsonElement latest(JsonObject area, String key) {
        JsonArray days = area.getAsJsonArray(key);
        return days.get(days.size() - 1);
    }

    private JsonObject airPollution(String locationId) {
        JsonObject area = area(locationId);
        if (area == null) {
            return reply(true, 404, "No area found with id " + locationId, null);
        }
        JsonArray areaList = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("areas")) {
            JsonObject a = new JsonObject();
            for (String key : new String[]{"id", "tower_id", "name"}) {
                a.add(key, e.getAsJsonObject().get(key));
            }
            areaList.add(a);
        }
        JsonElement pm25 = latest(area, "pm25");
        JsonArray precautions = new JsonArray();
        for (JsonElement text : bandAt(band("PM25", pm25.getAsDouble())).getAsJsonArray("precautions")) {
            precautions.add(payload("text", text));
        }
        JsonObject p = payload("area_list", areaList);
        p.add("PM25", reading("PM25", pm25));
        p.add("PM10", reading("PM10", latest(area, "pm10")));
        p.add("health_precaution", precautions);
        return reply(true, 200, "Air quality of " + area.get("name").getAsString(), p);
    }

    private JsonObject airQualityDetail(String measurement) {
        if (!measurement.equals("PM25") && !measurement.equals("PM10")) {
            return reply(false, 404, "Unknown measurement " + measurement, null);
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < seed.getAsJsonArray("bands").size(); i++) {
            JsonObject band = bandAt(i);
            JsonObject o = new JsonObject();
            o.add("name", band.get("name"));
            o.addProperty("level", level(measurement, i));
            o.add("color", band.get("color"));
            o.add("display_text", band.get("display_text"));
            list.add(o);
        }
        return reply(false, 200, measurement + " levels", payload("event_list", list));
    }

    private JsonObject weeklyPollution(String locationId) {
        JsonObject area = area(locationId);
        if (area == null) {
            return reply(false, 404, "No area found with id " + locationId, null);
        }
        JsonObject p = new JsonObject();
        for (String measurement : MEASUREMENTS) {
            JsonArray values = area.getAsJsonArray(measurement.toLowerCase(Locale.ROOT));
            JsonArray days = new JsonArray();
            for (int i = 0; i < values.size(); i++) {
                JsonObject day = reading(measurement, values.get(i));
                day.remove("quality");
                // The last reading is today's, the ones before it the days before.
                day.addProperty("day", LocalDate.now().minusDays(values.size() - 1 - i).format(DAY_LABEL));
                days.add(day);
            }
            p.add(measurement.toLowerCase(Locale.ROOT), days);
        }
        JsonArray scale = new JsonArray();
        for (int i = 0; i < seed.getAsJsonArray("bands").size(); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("pm25", level("PM25", i));
            row.add("color", bandAt(i).get("color"));
            row.addProperty("pm10", level("PM10", i));
            row.add("result", bandAt(i).get("name"));
            scale.add(row);
        }
        p.add("pm_scale", scale);
        return reply(false, 200, "Weekly pollution of " + area.get("name").getAsString(), p);
    }

    // Events

    private static LocalDate date(JsonObject event) {
        return LocalDate.now().plusDays(event.get("day").getAsLong());
    }

    private JsonObject event(JsonObject e) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "heading", "event_address", "description"}) {
            o.add(key, e.get(key));
        }
        o.addProperty("event_date", date(e).format(EVENT_DATE));
        JsonArray images = new JsonArray();
        for (JsonElement name : e.getAsJsonArray("images")) {
            images.add(seed.get("image_base").getAsString() + name.getAsString());
        }
        o.add("event_image", images);
        return o;
    }

    /** Events of the type ("past", "upcoming", else all) whose heading holds the text; upcoming soonest first, others latest first. */
    private List<JsonObject> events(String type, String search) {
        List<JsonObject> seedEvents = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("events")) {
            JsonObject o = e.getAsJsonObject();
            boolean upcoming = !date(o).isBefore(LocalDate.now());
            if ((type.equals("past") && upcoming) || (type.equals("upcoming") && !upcoming)) {
                continue;
            }
            if (o.get("heading").getAsString().toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) {
                seedEvents.add(o);
            }
        }
        Comparator<JsonObject> byDate = Comparator.comparing(ApiStubServer::date);
        seedEvents.sort(type.equals("upcoming") ? byDate : byDate.reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : seedEvents) {
            out.add(event(o));
        }
        return out;
    }

    private JsonObject events() {
        JsonObject p = new JsonObject();
        p.add("upcoming_event", new Gson().toJsonTree(events("upcoming", "")));
        p.add("past_events", new Gson().toJsonTree(events("past", "")));
        return reply(false, 200, "Events", p);
    }

    private Set<String> devices(String eventId) {
        return interestedDevices.computeIfAbsent(eventId, k -> ConcurrentHashMap.newKeySet());
    }

    private JsonObject eventDetail(String eventId, String deviceId) {
        JsonObject e = find(seed.getAsJsonArray("events"), eventId);
        if (e == null) {
            return reply(false, 404, "No event found with id " + eventId, null);
        }
        JsonObject o = event(e);
        o.addProperty("number_interested_users", String.valueOf(devices(eventId).size()));
        o.addProperty("user_interest", devices(eventId).contains(deviceId) ? "1" : "0");
        return reply(false, 200, "Event detail", payload("eventDetailPayload", o));
    }

    private JsonObject interest(String eventId, String deviceId) {
        JsonObject e = find(seed.getAsJsonArray("events"), eventId);
        if (e == null) {
            return reply(false, 404, "No event found with id " + eventId, null);
        }
        if (!devices(eventId).add(deviceId)) {
            return reply(false, 409, "You are already registered for this event", null);
        }
        return reply(false, 200, "Thank you! You are registered for " + e.get("heading").getAsString(), null);
    }

    private JsonObject searchEvents(String type, String search, String page) {
        return reply(true, 200, "Events", payload("events", page(events(type, search), page)));
    }

    // Blogs

    private JsonObject blog(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "heading", "create_date", "description"}) {
            o.add(key, b.get(key));
        }
        o.addProperty("event_image", seed.get("image_base").getAsString() + "blogs/" + str(b, "id") + ".png");
        return o;
    }

    /** Blogs of the category (any when null) whose heading holds the text, newest first. */
    private List<JsonObject> blogs(String categoryId, String search) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("blogs")) {
            JsonObject b = e.getAsJsonObject();
            if ((categoryId == null || str(b, "category_id").equals(categoryId))
                    && str(b, "heading").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) {
                out.add(blog(b));
            }
        }
        out.sort(Comparator.comparing((JsonObject b) -> str(b, "create_date")).reversed());
        return out;
    }

    private JsonObject blogsList(String categoryId, String page) {
        return reply(true, 200, "Blogs", payload("blogs", page(blogs(categoryId, ""), page)));
    }

    private JsonObject blogDetail(String blogId) {
        JsonObject b = find(seed.getAsJsonArray("blogs"), blogId);
        if (b == null) {
            return reply(true, 404, "No blog found with id " + blogId, null);
        }
        return reply(true, 200, "Blog detail", blog(b));
    }

    private JsonObject searchBlogs(String search, String page) {
        return reply(true, 200, "Blogs", payload("events", page(blogs(null, search), page)));
    }
}

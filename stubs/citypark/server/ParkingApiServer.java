// Stand-in for the parking API (network/ApiClient and the api/ interfaces), which cannot be had here. It answers every
// call of the api/ interfaces under /v1/ (form fields in, BaseResult's {code, message, data} out, code 200 on success)
// from state held in memory; each instance starts afresh from the data files beside this class:
//   parks.json     the parks (ParkInfo's keys, plus spaceTotal, rent_status, type and is_charging for RentPark);
//   orders.json    parking orders by plate; entered / left / paidAgo are minutes before the server was made (no left:
//                  the car is still in), paidAmount what was paid before (a car that left has paid in full);
//   vehicles.json  plates with their engine and frame numbers and violations (car/confirm, peccancy/index);
//   accounts.json  users who signed up before, with their cars and rent applications (from/days: days from today);
//   pages.json     the help and about pages; start.json the current app version, APK and ad image (index/start);
//   files/         the APK and images, served at /files/NAME.
// Fees: every started hour at the park's day price; free (customerType 0) and monthly (2) cars pay nothing.
// Point the app at it with System.setProperty("citypark.api.url", server.url()).
package citypark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Serves the app's HTTP API from memory: answer sends paths under /files/ as bytes read from the
 * class's resources, takes /v1/ calls as POST (or DELETE for car/<id>), and passes them to call,
 * whose switch returns the data that result wraps as {code, message, data}. Calls outside OPEN
 * need an Authorization header that tokens maps to a user id; a token marked by expireToken gets
 * code 9994 and a new token in the response's Authorization header. A Refused thrown by check or a
 * lookup becomes its code and message, and UNKNOWN becomes a 404. Users, cars, orders and rent
 * applications live in the lists built by the constructor, with every id taken from the one lastId
 * counter. The public synchronized methods let a test read SMS codes, payments and feedback, or
 * change state between calls.
 */
public class ParkingApiServer extends StandInServer {
    private static final int OK = 200, REFUSED = 4000, STALE_AMOUNT = 4017, TOKEN_EXPIRED = 9994;
    /** The calls the app makes logged out: the login screen, the splash and home (index/start), the park map. */
    private static final Set<String> OPEN = Set.of("user/sendSms", "user/login", "user/passwordLogin", "index/start", "park/index");
    private static final String ALIPAY_APP_ID = "2016000000000000", WECHAT_APP_ID = "wx0000000000000000", WECHAT_MCH_ID = "1900000000";
    private static final String WECHAT_KEY = "citypark0standin0wechat0key00000";
    private static final Object UNKNOWN = new Object();

    private final long made = now();
    private final Random random = new Random();
    private final List<Park> parks = data("parks.json", new TypeToken<List<Park>>() {}.getType());
    private final List<Order> orders = data("orders.json", new TypeToken<List<Order>>() {}.getType());
    private final List<Vehicle> vehicles = data("vehicles.json", new TypeToken<List<Vehicle>>() {}.getType());
    private final Map<String, String> pages = data("pages.json", new TypeToken<Map<String, String>>() {}.getType());
    private final JsonObject start = data("start.json", JsonObject.class);
    private final List<User> users = new ArrayList<>();
    private final List<RentApply> rentApplies = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<String> expired = new HashSet<>();
    private final List<String> feedbacks = new ArrayList<>(), moveCarRequests = new ArrayList<>(), payments = new ArrayList<>();
    private int lastId;

    public ParkingApiServer() {
        for (Order o : orders) {
            o.orderId = ++lastId;
            o.inputTime = made - o.entered * 60;
            o.outputTime = o.left == 0 ? 0 : made - o.left * 60;
            o.payTime = o.paidAgo == 0 ? o.outputTime : made - o.paidAgo * 60;
        }
        List<JsonObject> accounts = data("accounts.json", new TypeToken<List<JsonObject>>() {}.getType());
        for (JsonObject account : accounts) {
            User user = GSON.fromJson(account, User.class);
            user.id = ++lastId;
            for (Car car : user.car) {
                car.id = ++lastId;
                car.yun_user_media_no_id = ++lastId;
            }
            users.add(user);
            for (JsonElement e : account.getAsJsonArray("rent")) {
                JsonObject r = e.getAsJsonObject();
                long from = LocalDate.now().plusDays(r.get("from").getAsInt()).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
                apply(user, park(r.get("parkId").getAsInt()), user.nickname, user.mobile, r.get("plate").getAsString(),
                        from, from + r.get("days").getAsInt() * 86400L - 1).status = r.get("status").getAsInt();
            }
        }
    }

    /** http://127.0.0.1:PORT/v1/ */
    public String url() {
        return root() + "v1/";
    }

    /** The last code sent to this number by user/sendSms, as the phone would receive it. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The user's token expires: the next call with it gets code 9994 and a fresh token. */
    public synchronized void expireToken(String mobile) {
        int id = user(mobile).id;
        tokens.forEach((token, user) -> {
            if (user == id) {
                expired.add(token);
            }
        });
    }

    /** The user with this mobile (cars, password...), or null. */
    public synchronized User user(String mobile) {
        return users.stream().filter(user -> user.mobile.equals(mobile)).findFirst().orElse(null);
    }

    /** The user's rent applications, newest first. */
    public synchronized List<RentApply> rentApplies(String mobile) {
        int id = user(mobile).id;
        return rentApplies.stream().filter(apply -> apply.userId == id).collect(Collectors.toList());
    }

    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Plates that move-car requests were sent for, e.g. "京A12345". */
    public synchronized List<String> moveCarRequests() {
        return new ArrayList<>(moveCarRequests);
    }

    /** Payments asked for: "parkOrderId pay_way amount" or "RA<rent_apply_id> pay_way amount". */
    public synchronized List<String> payments() {
        return new ArrayList<>(payments);
    }

    /** A newer app is published: index/start answers this android_version. */
    public synchronized void publishVersion(int versionCode) {
        start.addProperty("android_version", String.valueOf(versionCode));
    }

    /** The car of the order came in minutes earlier, so more is due (what the app last read becomes stale). */
    public synchronized void extendStay(String parkOrderId, int minutes) {
        orders.stream().filter(o -> o.parkOrderId.equals(parkOrderId)).forEach(o -> o.inputTime -= minutes * 60L);
    }

    @Override
    void answer(HttpExchange ex, String path, Map<String, String> f) throws IOException {
        if (path.matches("/files/[\\w.-]+")) {
            try (InputStream in = resource("files/" + path.substring(7))) {
                if (in == null) {
                    sendJson(ex, 404, null);
                } else {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive", in.readAllBytes());
                }
            }
            return;
        }
        String call = path.startsWith("/v1/") ? path.substring(4) : "";
        if ("DELETE".equals(ex.getRequestMethod()) && call.matches("car/\\d+")) {
            f.put("yun_user_media_no_id", call.substring(4));
            call = "DELETE car";
        } else if (!"POST".equals(ex.getRequestMethod())) {
            sendJson(ex, 405, null);
            return;
        }
        User user = null;
        if (!OPEN.contains(call)) {
            String token = ex.getRequestHeaders().getFirst("Authorization");
            Integer id = token == null ? null : tokens.get(token);
            if (id == null) {
                sendJson(ex, 401, null);
                return;
            }
            user = byId(id);
            if (expired.contains(token)) {
                ex.getResponseHeaders().set("Authorization", token(user));
                sendJson(ex, 200, result(TOKEN_EXPIRED, "登录已过期", null));
                return;
            }
        }
        Map<String, Object> result;
        try {
            Object data = call(ex, call, f, user);
            if (data == UNKNOWN) {
                sendJson(ex, 404, null);
                return;
            }
            result = result(OK, "success", data);
        } catch (Refused r) {
            result = result(r.code, r.getMessage(), null);
        }
        sendJson(ex, 200, result);
    }

    private Object call(HttpExchange ex, String call, Map<String, String> f, User user) {
        switch (call) {
            case "user/sendSms": {
                String mobile = f.getOrDefault("mobile", "");
                check(mobile.matches("1\\d{10}"), "手机号码格式不正确");
                smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                usedCodes.remove(mobile);
                return null;
            }
            case "user/login":
                useCode(f.get("mobile"), f.get("verify_code"));
                return signIn(ex, f.get("mobile"));
            case "user/passwordLogin": {
                User u = user(f.get("mobile"));
                check(u != null && u.password != null && u.password.equals(f.get("password")), "手机号或密码错误");
                return signIn(ex, u.mobile);
            }
            case "user/profile":
                return profile(user);
            case "index/content":
                check(pages.containsKey(f.get("code")), "页面不存在");
                return pages.get(f.get("code"));
            case "feedback/create":
                feedbacks.add(text(f, "content"));
                return null;
            case "user/modifyMobile":
                check(user(f.get("mobile")) == null, "该手机号已注册");
                useCode(f.get("mobile"), f.get("verify_code"));
                user.mobile = f.get("mobile");
                return null;
            case "user/modifyPassword":
                check(text(f, "password").equals(f.get("password_confirmation")), "两次输入的密码不一致");
                user.password = f.get("password");
                return null;
            case "index/start":
                return start;
            case "car/index":
                return page(user.car, f);
            case "car/addMediaNo": {
                String plate = plate(user, f.get("media_no"));
                Car car = new Car();
                car.id = ++lastId;
                car.yun_user_media_no_id = ++lastId;
                car.prefix = plate.substring(0, 1);
                car.number = plate.substring(1);
                car.type = num(f, "type");
                car.power = num(f, "power");
                car.is_default = user.car.isEmpty() ? 1 : 0;
                user.car.add(car);
                return null;
            }
            case "car/modifyMediaNo": {
                Car car = car(user, num(f, "user_media_no_id"));
                String plate = f.getOrDefault("media_no", "").trim().toUpperCase();
                if (!plate.equals(car.prefix + car.number)) {
                    plate = plate(user, plate);
                    car.prefix = plate.substring(0, 1);
                    car.number = plate.substring(1);
                    car.is_valid = 0;
                    car.engineno = car.frameno = null;
                }
                car.type = num(f, "type");
                car.power = num(f, "power");
                if (num(f, "status") == 1) {
                    setDefault(user, car);
                }
                return null;
            }
            case "car/setDefault":
                setDefault(user, car(user, num(f, "user_media_no_id")));
                return null;
            case "DELETE car": {
                Car car = car(user, num(f, "yun_user_media_no_id"));
                user.car.remove(car);
                if (car.is_default == 1 && !user.car.isEmpty()) {
                    user.car.get(0).is_default = 1;
                }
                return null;
            }
            case "car/confirm": {
                Car car = user.car.stream().filter(c -> c.id == num(f, "id")).findFirst().orElseThrow(() -> new Refused(REFUSED, "车辆不存在"));
                Vehicle v = vehicle(car.prefix + car.number, f.get("engineno"), f.get("frameno"));
                car.engineno = v.engineno;
                car.frameno = v.frameno;
                car.is_valid = 1;
                return null;
            }
            case "car/moveSms":
                moveCarRequests.add(text(f, "prefix") + text(f, "number"));
                return null;
            case "peccancy/index": {
                Vehicle v = vehicle(f.get("carno"), f.get("engineno"), f.get("classno"));
                int money = 0, points = 0;
                for (JsonElement e : v.violations) {
                    money += e.getAsJsonObject().get("fine").getAsInt();
                    points += e.getAsJsonObject().get("point").getAsInt();
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("totalCount", v.violations.size());
                data.put("totalMoney", money);
                data.put("totalFen", points);
                data.put("list", v.violations);
                return data;
            }
            case "park/index": {
                double lat = Double.parseDouble(f.get("latitude")), lon = Double.parseDouble(f.get("longitude"));
                double reach = num(f, "distance") * (num(f, "search_unit") == 0 ? 1000.0 : 1.0);
                List<Park> near = parks.stream().filter(p -> (num(f, "rent_status") != 1 || p.rent_status == 1) && metres(p, lat, lon) <= reach)
                        .sorted(Comparator.comparingDouble(p -> metres(p, lat, lon))).collect(Collectors.toList());
                return list(near.size(), near);
            }
            case "user/orderList":
                return page(orders(user).stream().map(this::order).filter(o -> num(f, "orderType") != 1 || (int) o.get("payStatus") != 1)
                        .collect(Collectors.toList()), f);
            case "user/detail":
                return order(order(user, f.get("park_order_id")));
            case "user/payOrder": {
                Order o = order(user, f.get("park_order_id"));
                BigDecimal due = due(o);
                check(due.signum() > 0, "该订单无需支付");
                if (new BigDecimal(f.getOrDefault("shouldPay", "0")).compareTo(due) != 0) {
                    throw new Refused(STALE_AMOUNT, "订单金额已变化");
                }
                return pay(o.parkOrderId, due, "停车费 " + o.mediaNo, f.get("pay_way"));
            }
            case "park/rentDetail":
                return rentPark(park(num(f, "id")));
            case "rentApply/apply": {
                Park p = park(num(f, "yun_park_id"));
                check(p.rent_status == 1 && p.rentRemain > 0, "该停车场暂无可租车位");
                long from = Long.parseLong(f.getOrDefault("start_time", "0")), to = Long.parseLong(f.getOrDefault("end_time", "0"));
                check(to > from, "租用时间不正确");
                check(new BigDecimal(f.getOrDefault("price", "0")).compareTo(rentCost(p, from, to)) == 0, "租金不正确");
                apply(user, p, text(f, "guest_name"), text(f, "guest_phone"), text(f, "plate_number"), from, to);
                return null;
            }
            case "rentApply/rentStatus":
                return page(rentApplies(user.mobile), f);
            case "rentorder/cancel": {
                RentApply apply = rentApply(user, num(f, "rent_apply_id"));
                check(apply.status == 1 || apply.status == 2, "该申请不能取消");
                apply.status = 4;
                return null;
            }
            case "rentorder/confirmRentOrder": {
                RentApply apply = rentApply(user, num(f, "rent_apply_id"));
                check(apply.status == 2, "该申请不能支付");
                return pay("RA" + apply.rent_apply_id, new BigDecimal(apply.price), "车位租赁 " + apply.park_name, f.get("pay_way"));
            }
            default:
                return UNKNOWN;
        }
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        return result;
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new Refused(REFUSED, message);
        }
    }

    private static int num(Map<String, String> f, String name) {
        return Integer.parseInt(f.getOrDefault(name, "0"));
    }

    private static String text(Map<String, String> f, String name) {
        String value = f.getOrDefault(name, "").trim();
        check(!value.isEmpty(), name + " 不能为空");
        return value;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String money(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    private static Map<String, Object> list(int total, List<?> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", total);
        data.put("list", new ArrayList<>(list));
        return data;
    }

    /** One page (page from 1, per_page rows) of all; total counts all. */
    private static Map<String, Object> page(List<?> all, Map<String, String> f) {
        int size = Math.max(1, num(f, "per_page")), from = Math.min(all.size(), (Math.max(1, num(f, "page")) - 1) * size);
        return list(all.size(), all.subList(from, Math.min(all.size(), from + size)));
    }

    private void useCode(String mobile, String code) {
        check(smsCodes.containsKey(mobile) && !usedCodes.contains(mobile) && smsCodes.get(mobile).equals(code), "验证码错误");
        usedCodes.add(mobile);
    }

    private User account(String mobile) {
        User user = user(mobile);
        if (user == null) {
            user = new User();
            user.id = ++lastId;
            user.mobile = mobile;
            user.nickname = "用户" + mobile.substring(mobile.length() - 4);
            users.add(user);
        }
        return user;
    }

    private User signIn(HttpExchange ex, String mobile) {
        User user = account(mobile);
        ex.getResponseHeaders().set("Authorization", token(user));
        return profile(user);
    }

    /** A new token for the user; the user's earlier tokens are dropped. */
    private String token(User user) {
        tokens.values().removeIf(id -> id == user.id);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    private User byId(int id) {
        return users.stream().filter(user -> user.id == id).findFirst().orElse(null);
    }

    private User profile(User user) {
        user.hasOrder = orders(user).stream().anyMatch(o -> o.outputTime == 0 || due(o).signum() > 0);
        return user;
    }

    /** The user's car with this yun_user_media_no_id. */
    private static Car car(User user, int bindingId) {
        return user.car.stream().filter(car -> car.yun_user_media_no_id == bindingId).findFirst().orElseThrow(() -> new Refused(REFUSED, "车辆不存在"));
    }

    /** The plate upper-cased, checked as a plate that the user has not added yet. */
    private static String plate(User user, String plate) {
        String p = plate == null ? "" : plate.trim().toUpperCase();
        check(p.matches("\\p{IsHan}[A-Z0-9]{4,7}"), "车牌号不正确");
        for (Car car : user.car) {
            check(!p.equals(car.prefix + car.number), "该车辆已添加");
        }
        return p;
    }

    private static void setDefault(User user, Car car) {
        for (Car c : user.car) {
            c.is_default = c == car ? 1 : 0;
        }
    }

    private Vehicle vehicle(String plate, String engineno, String frameno) {
        return vehicles.stream().filter(v -> v.plate.equalsIgnoreCase(plate) && v.engineno.equalsIgnoreCase(engineno) && v.frameno.equalsIgnoreCase(frameno))
                .findFirst().orElseThrow(() -> new Refused(REFUSED, "车牌号、发动机号或车架号不符"));
    }

    private Park park(int id) {
        return parks.stream().filter(p -> p.parkId == id).findFirst().orElseThrow(() -> new Refused(REFUSED, "停车场不存在"));
    }

    private static double metres(Park p, double lat, double lon) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(Double.parseDouble(p.lat));
        double dLon = Math.toRadians(Double.parseDouble(p.lon) - lon);
        double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The orders of the user's plates, newest first. */
    private List<Order> orders(User user) {
        return orders.stream().filter(o -> user.car.stream().anyMatch(car -> o.mediaNo.equals(car.prefix + car.number)))
                .sorted(Comparator.comparingLong((Order o) -> -o.inputTime)).collect(Collectors.toList());
    }

    private Order order(User user, String parkOrderId) {
        return orders(user).stream().filter(o -> o.parkOrderId.equals(parkOrderId)).findFirst().orElseThrow(() -> new Refused(REFUSED, "订单不存在"));
    }

    private BigDecimal fee(Order o) {
        if (o.customerType == 0 || o.customerType == 2) {
            return BigDecimal.ZERO;
        }
        long minutes = ((o.outputTime == 0 ? now() : o.outputTime) - o.inputTime) / 60;
        return new BigDecimal(park(o.parkId).priceDay).multiply(BigDecimal.valueOf((minutes + 59) / 60));
    }

    private BigDecimal paid(Order o) {
        return o.outputTime != 0 ? fee(o) : new BigDecimal(o.paidAmount);
    }

    private BigDecimal due(Order o) {
        return fee(o).subtract(paid(o)).max(BigDecimal.ZERO);
    }

    /** OrderInfo's and OrderDetail's keys. */
    private Map<String, Object> order(Order o) {
        Park p = park(o.parkId);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", o.orderId);
        order.put("parkOrderId", o.parkOrderId);
        order.put("parkId", o.parkId);
        order.put("parkName", p.name);
        order.put("address", p.address);
        order.put("mediaNo", o.mediaNo);
        order.put("customerType", o.customerType);
        order.put("payType", o.payType);
        order.put("inputTime", o.inputTime);
        order.put("outputTime", o.outputTime);
        order.put("payTime", o.payTime);
        order.put("timeCount", String.valueOf(((o.outputTime == 0 ? now() : o.outputTime) - o.inputTime) / 60));
        order.put("amount", money(fee(o)));
        order.put("paidAmount", money(paid(o)));
        order.put("shouldPay", money(due(o)));
        order.put("payStatus", o.outputTime != 0 && due(o).signum() == 0 ? 1 : 0);
        return order;
    }

    /** OrderPay: Alipay's order string for pay_way 1, else WeChat's fields, signed. The payment itself is left to those apps. */
    private Map<String, String> pay(String tradeNo, BigDecimal amount, String subject, String payWay) {
        payments.add(tradeNo + " " + payWay + " " + money(amount));
        Map<String, String> pay = new TreeMap<>();
        if ("1".equals(payWay)) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", tradeNo);
            biz.addProperty("total_amount", money(amount));
            biz.addProperty("subject", subject);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            // Alipay's app-pay order string also carries sign and sign_type and writes timestamp
            // as "yyyy-MM-dd HH:mm:ss"; this one has no signature and gives timestamp in seconds
            // since 1970.
            pay.put("order_string", "app_id=" + ALIPAY_APP_ID + "&biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + now() + "&version=1.0");
            return pay;
        }
        pay.put("appid", WECHAT_APP_ID);
        pay.put("partnerid", WECHAT_MCH_ID);
        pay.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        pay.put("noncestr", Long.toHexString(random.nextLong()));
        pay.put("timestamp", String.valueOf(now()));
        pay.put("package", "Sign=WXPay");
        StringBuilder text = new StringBuilder();
        pay.forEach((name, value) -> text.append(name).append('=').append(value).append('&'));
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((text + "key=" + WECHAT_KEY).getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02X", b));
            }
            pay.put("sign", sign.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return pay;
    }

    /** RentPark's keys. */
    private Map<String, Object> rentPark(Park p) {
        check(p.rent_status == 1, "该停车场不出租车位");
        Map<String, Object> park = new LinkedHashMap<>();
        park.put("id", p.parkId);
        park.put("yun_park_id", p.parkId);
        park.put("name", p.name);
        park.put("address", p.address);
        park.put("image", p.image);
        park.put("latitude", p.lat);
        park.put("longitude", p.lon);
        park.put("day_price", p.priceDay);
        park.put("day_begin_time", p.day_begin_time);
        park.put("day_end_time", p.day_end_time);
        park.put("night_price", Double.parseDouble(p.priceNight));
        park.put("night_begin_time", p.night_begin_time);
        park.put("night_end_time", p.night_end_time);
        park.put("status", 1);
        park.put("type", p.type);
        park.put("spaceTotal", p.spaceTotal);
        park.put("spaceRemain", p.spaceRemain);
        park.put("rent_price", p.rentPrice);
        park.put("rent_status", p.rent_status);
        park.put("is_charging", p.is_charging);
        return park;
    }

    /** The rent price for every day from the start's day to the end's, both counted. */
    private static BigDecimal rentCost(Park p, long from, long to) {
        return new BigDecimal(p.rentPrice).multiply(BigDecimal.valueOf(Math.round((to + 1 - from) / 86400.0)));
    }

    private RentApply apply(User user, Park p, String name, String phone, String plate, long from, long to) {
        RentApply apply = new RentApply();
        apply.rent_apply_id = ++lastId;
        apply.userId = user.id;
        apply.parkId = p.parkId;
        apply.park_name = p.name;
        apply.guest_name = name;
        apply.guest_phone = phone;
        apply.plate_number = plate;
        apply.start_time = from;
        apply.end_time = to;
        apply.price = money(rentCost(p, from, to));
        apply.status = 1;
        rentApplies.add(0, apply);
        return apply;
    }

    private RentApply rentApply(User user, int id) {
        return rentApplies.stream().filter(apply -> apply.rent_apply_id == id && apply.userId == user.id).findFirst()
                .orElseThrow(() -> new Refused(REFUSED, "申请不存在"));
    }

    private static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** UserInfo's keys; password is kept but never sent. */
    public static class User {
        public int id;
        public String mobile, nickname, avatar, balance = "0";
        public boolean hasOrder;
        public List<Car> car = new ArrayList<>();
        public transient String password;
    }

    /** Car's keys. */
    public static class Car {
        public int id, yun_user_media_no_id;
        public String prefix, number, frameno, engineno;
        public int type, power, is_default, is_valid;
    }

    /** RentApply's keys; status 1 applied, 2 confirmed and unpaid, 3 paid, 4 cancelled. */
    public static class RentApply {
        public int rent_apply_id, status;
        public String park_name, plate_number, price;
        public long start_time, end_time;
        public transient int userId, parkId;
        public transient String guest_name, guest_phone;
    }

    private static class Park {
        int parkId, spaceTotal, spaceRemain, rent_status, rentTotal, rentRemain, type, is_charging;
        String name, address, image, lat, lon, priceDay, priceNight, rentPrice;
        String day_begin_time, day_end_time, night_begin_time, night_end_time;
    }

    private static class Order {
        String parkOrderId, mediaNo, paidAmount = "0";
        int parkId, customerType, payType;
        long entered, left, paidAgo;
        transient int orderId;
        transient long inputTime, outputTime, payTime;
    }

    private static class Vehicle {
        String plate, engineno, frameno;
        JsonArray violations;
    }
}

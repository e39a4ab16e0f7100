// Stand-in for the app's server: the in-memory state (users, sessions, skills, orders, posts, ...),
// its first population from seed.json, and the JSON views the answers are built from.
package mmdplay.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import mmdplay.server.AppServer.ApiError;

final class Store {

    static final long DAY = 24L * 3600 * 1000;
    /** How long a login stays valid; past it the token answers 1006. */
    static final long SESSION_TTL = Long.getLong("mmdplay.server.sessionHours", 24L * 30) * 3600 * 1000;
    static final long PIN_TTL = 5 * 60 * 1000;

    // ---- entities ----

    abstract static class Entity {
        int id;
    }

    static final class User extends Entity {
        String mobile, password, nickName, headImgUrl, sign, voiceUrl, videoUrl, figureImgUrl, mmdCode;
        String nickNameColorCode, contactName, contactPhone, contactAddress, alipayId, alipayName;
        String realName, idCard, idCardFrontImg, idCardBehindImg, wechatInfo, qqInfo;
        int sex, cityId, voiceDuration, playType, officialType, authStatus;
        int videoAuditStatus = 3; // 0 under review, 1 passed, 2 failed, 3 no video
        int vipGrowth, playGrowth, inviterId, lastAnnouncementRead;
        int authApplyStatus = 3; // 0 under review, 1 passed, 2 failed, 3 never applied
        int snsPushType = 1, imPushType = 1, missionPushType = 1, stealthType;
        boolean inviteRewarded;
        Long birthday;
        long createTime, lastTime;
        double balance, bonus, integral;
        List<String> tags = new ArrayList<>();
        Set<Integer> follows = new LinkedHashSet<>();
        Set<Integer> blacks = new LinkedHashSet<>();
    }

    static final class Session {
        String token;
        int userId;
        long expiresAt;
    }

    static final class Pin {
        String pin;
        long expiresAt;
    }

    static final class Price extends Entity {
        int price, orderCount;
    }

    static final class Level extends Entity {
        String skillTypeLevelName;
    }

    static final class Tag extends Entity {
        String evaluationTagName;
    }

    static final class SkillType extends Entity {
        String skillName, skillLogoImg, unit, applyDescription, applyExampleImg;
        List<Price> prices = new ArrayList<>();
        List<Level> levels = new ArrayList<>();
        List<Tag> tags = new ArrayList<>();
    }

    /** A user's skill: the application record and, once passed, the playable skill with its price. */
    static final class UserSkill extends Entity {
        int userId, skillTypeId, priceId, levelId, orderCount;
        int applyStatus = 1; // 0 under review, 1 passed, 2 refused
        double discount = 1;
        String content;
        List<String> imgs = new ArrayList<>();
        long createTime;
    }

    static final class Coupon extends Entity {
        int userId, orderId;
        String couponName;
        double discountAmount, conditionAmount;
        int days;
        long expireTime;
    }

    static final class Order extends Entity {
        String code, remark, refundDescription;
        int userId, playUserId, skillTypeId, serviceNum, status, isEvaluation, userSkillId;
        Integer couponId;
        double price, amount;
        long reserveTime, createTime;
    }

    static final class Evaluation extends Entity {
        int orderId, userId, playUserId, skillTypeId, anonymous, score;
        Integer tagId;
        String content;
        List<String> imgUrls = new ArrayList<>();
        long createTime;
    }

    static final class GiftConf extends Entity {
        String giftName, giftLogoImg;
        int giftAmount, intimacyValue;
    }

    static final class GiftRecord extends Entity {
        int fromUserId, toUserId, giftConfId, num;
        long createTime;
    }

    static final class ProtectConf extends Entity {
        String protectLogoImg;
        int protectDay, protectAmount;
    }

    static final class Protect extends Entity {
        int userId, toUserId, confId;
        long createTime, expireTime;
    }

    static final class Mission extends Entity {
        int userId, skillTypeId, needNum, status; // 0 open, 1 chosen, 2 cancelled
        double price;
        String description;
        long reserveTime, createTime;
    }

    static final class Join extends Entity {
        int missionId, userId, audioDuration;
        boolean selected;
        String content, audioUrl;
        long createTime;
    }

    static final class Topic extends Entity {
        String title, description, topicImg;
        long createTime;
    }

    static final class Article extends Entity {
        int userId, audioDuration, recommend;
        Integer topicId;
        String description, audioUrl;
        List<String> imgUrls = new ArrayList<>();
        long createTime;
        boolean deleted;
    }

    static final class Comment extends Entity {
        int articleId, userId;
        Integer replyUserId;
        String content;
        long createTime;
        boolean deleted;
    }

    static final class Like extends Entity {
        int articleId, userId;
        long createTime;
    }

    /** Interaction notice: 0 like, 1 comment, 2 follow, 3 mention. */
    static final class UserMessage extends Entity {
        int toUserId, fromUserId, messageType, articleId, commentId;
        boolean read, deleted;
        long createTime;
    }

    /** System notice: 0 order, 1 gift, 2 guard, 3 text. */
    static final class SystemMessage extends Entity {
        int userId, messageType, orderId, giftNum, protectUserId;
        String title, content, giftLogoImg;
        boolean read;
        long createTime;
    }

    static final class Announcement extends Entity {
        String title, content, imgUrl, webUrl;
        int linkType, objectId;
        long createTime;
    }

    /** One wallet movement. account: 0 balance, 1 bonus, 2 integral; type: 0 income, 1 expense. */
    static final class Bill extends Entity {
        int userId, account, type;
        double amount;
        String remark;
        long createTime;
    }

    /**
     * A mall item. type: 0 physical, 1 coupon (couponAmount/couponCondition/couponDays given to the
     * user), 2 nice number (mmdCode becomes the user's), 3 direct recharge (rewardBalance M币).
     */
    static final class MallItem extends Entity {
        String goodsName, goodsHeadImgUrl, description, mmdCode;
        List<String> goodsImgUrls = new ArrayList<>();
        int type, integral, stock, couponDays, rewardBalance;
        double couponAmount, couponCondition;
    }

    static final class Exchange extends Entity {
        int userId, mallItemId, integral;
        String goodsName;
        long createTime;
    }

    static final class BuyNow extends Entity {
        String goodsName, goodsHeadImgUrl, description, goodsInfo;
        List<String> goodsImgUrls = new ArrayList<>();
        int expendType, expendValue, stock; // expendType 0 integral, 1 balance
        int rewardBalance; // M币 credited to the buyer
        int startOffsetMinutes, durationMinutes;
        long startTime, endTime;
        List<Integer> buyers = new ArrayList<>();
    }

    static final class DailyMission {
        int missionType, needNum, award;
        String titile, content;
    }

    /** A recharge waiting for its payment; nothing here marks it paid. */
    static final class PayOrder extends Entity {
        int userId, amount;
        String channel, outTradeNo, status;
        long createTime;
    }

    static final class Report extends Entity {
        int userId, targetId;
        String kind, reason, description, img;
        long createTime;
    }

    static final class Ad {
        String adImgUrl, webUrl, title;
        int linkType, objectId;
    }

    static final class Benefit {
        int id;
        String benefitsName, description, levelCode, selectImg, unselectedImg;
    }

    static final class Named {
        String name, url;
    }

    static final class Service {
        int userId;
        String customerServiceSign, workStratTime, workEndTime;
    }

    static final class NiceCode {
        String activationCode, mmdCode;
        int usedBy;
    }

    static final class City {
        int id;
        String cityName;
    }

    static final class Province {
        String provinceName;
        List<City> citys = new ArrayList<>();
    }

    static final class Version {
        int versionCode;
        String versionName, url, description;
    }

    static final class StoredFile {
        final byte[] bytes;
        final String mimeType;

        StoredFile(byte[] bytes, String mimeType) {
            this.bytes = bytes;
            this.mimeType = mimeType;
        }
    }

    /** The shape of seed.json. */
    static final class Seed {
        List<Province> regions = new ArrayList<>();
        List<SkillType> skillTypes = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<UserSkill> userSkills = new ArrayList<>();
        List<Topic> topics = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<GiftConf> giftConfs = new ArrayList<>();
        List<ProtectConf> protectConfs = new ArrayList<>();
        List<MallItem> mallItems = new ArrayList<>();
        List<Exchange> exchanges = new ArrayList<>();
        List<BuyNow> buyNows = new ArrayList<>();
        List<Mission> missions = new ArrayList<>();
        List<Announcement> announcements = new ArrayList<>();
        List<Ad> ads = new ArrayList<>();
        Ad startUpAd;
        Version version;
        List<Named> playHelp = new ArrayList<>();
        List<Service> customerServices = new ArrayList<>();
        List<Benefit> vipBenefits = new ArrayList<>();
        List<Benefit> playBenefits = new ArrayList<>();
        List<Integer> vipLevels = new ArrayList<>();
        List<Integer> playLevels = new ArrayList<>();
        List<Coupon> welcomeCoupons = new ArrayList<>();
        List<NiceCode> niceCodes = new ArrayList<>();
        List<DailyMission> dailyMissions = new ArrayList<>();
        Map<String, String> pages = new HashMap<>();
        double giftShare, orderShare, inviteReward;
        String vipCentreUrl, playCentreUrl, rollUrl, wechatAppId;
    }

    // ---- state ----

    final String baseUrl;
    final Seed seed;
    final SecureRandom random = new SecureRandom();
    private final byte[] uploadSecret = new byte[20];
    private final String uploadAccessKey;

    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Pin> pins = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final List<UserSkill> userSkills = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Evaluation> evaluations = new ArrayList<>();
    final List<GiftRecord> giftRecords = new ArrayList<>();
    final List<Protect> protects = new ArrayList<>();
    final List<Mission> missions = new ArrayList<>();
    final List<Join> joins = new ArrayList<>();
    final List<Topic> topics = new ArrayList<>();
    final List<Article> articles = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Like> likes = new ArrayList<>();
    final List<UserMessage> userMessages = new ArrayList<>();
    final List<SystemMessage> systemMessages = new ArrayList<>();
    final List<Bill> bills = new ArrayList<>();
    final List<Exchange> exchanges = new ArrayList<>();
    final List<PayOrder> payOrders = new ArrayList<>();
    final List<Report> reports = new ArrayList<>();
    /** userId -> "yyyyMMdd" -> missionType -> 1 when its award is taken. */
    final Map<String, Integer> dailyAwards = new HashMap<>();
    private int nextId = 100000;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        random.nextBytes(uploadSecret);
        uploadAccessKey = "ak" + Long.toHexString(random.nextLong());
        String text;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not on the class path next to mmdplay.server.Store");
            text = new String(AppServer.readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Seed pictures are named "files/seed/..."; they become URLs on this server, each served as
        // a small solid-colour placeholder.
        Matcher m = Pattern.compile("\"files/(seed/[^\"]+)\"").matcher(text);
        while (m.find()) {
            files.put(m.group(1), new StoredFile(placeholderPng(m.group(1)), "image/png"));
        }
        text = text.replace("\"files/", "\"" + baseUrl + "files/");
        seed = AppServer.GSON.fromJson(text, Seed.class);
        for (Map.Entry<String, String> page : seed.pages.entrySet()) {
            files.put("pages/" + page.getKey(), new StoredFile(page.getValue().getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8"));
        }
        long now = now();
        for (User u : seed.users) {
            u.createTime = now - 30 * DAY + u.id * 3600_000L;
            u.lastTime = now - u.id * 600_000L;
            addUser(u);
        }
        for (UserSkill s : seed.userSkills) {
            s.id = newId();
            s.createTime = now - 20 * DAY;
            userSkills.add(s);
        }
        for (Topic t : seed.topics) {
            t.createTime = now - 10 * DAY + t.id * 3600_000L;
            topics.add(t);
        }
        for (Article a : seed.articles) {
            a.id = newId();
            a.createTime = now - 5 * DAY + a.id % 100 * 3600_000L;
            articles.add(a);
        }
        for (Comment c : seed.comments) {
            // In the seed, articleId counts from 1 in the order the articles are listed.
            c.articleId = seed.articles.get(c.articleId - 1).id;
            c.id = newId();
            c.createTime = now - 2 * DAY + c.id % 100 * 60_000L;
            comments.add(c);
        }
        for (Mission mi : seed.missions) {
            mi.id = newId();
            mi.createTime = now - 3600_000L;
            mi.reserveTime = now + DAY;
            missions.add(mi);
        }
        for (Exchange e : seed.exchanges) {
            e.id = newId();
            e.createTime = now - 20 * DAY + exchanges.size() * 3600_000L;
            exchanges.add(e);
        }
        for (BuyNow b : seed.buyNows) {
            b.startTime = now + b.startOffsetMinutes * 60_000L;
            b.endTime = b.startTime + b.durationMinutes * 60_000L;
        }
        for (Announcement a : seed.announcements) {
            a.createTime = now - DAY + a.id * 60_000L;
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    int newId() {
        return ++nextId;
    }

    void addUser(User u) {
        if (u.mmdCode == null) u.mmdCode = String.valueOf(100000 + u.id);
        if (u.nickNameColorCode == null) u.nickNameColorCode = "#333333";
        if (u.headImgUrl == null || u.headImgUrl.isEmpty()) {
            // Every user has an avatar: one registered without a picture gets the default one.
            files.putIfAbsent("seed/head-default.png", new StoredFile(placeholderPng("seed/head-default.png"), "image/png"));
            u.headImgUrl = baseUrl + "files/seed/head-default.png";
        }
        users.add(u);
        for (Coupon c : seed.welcomeCoupons) giveCoupon(u, c.couponName, c.discountAmount, c.conditionAmount, c.days);
    }

    void giveCoupon(User u, String name, double discountAmount, double conditionAmount, int days) {
        Coupon mine = new Coupon();
        mine.id = newId();
        mine.userId = u.id;
        mine.couponName = name;
        mine.discountAmount = discountAmount;
        mine.conditionAmount = conditionAmount;
        mine.expireTime = now() + days * DAY;
        coupons.add(mine);
    }

    // ---- look-ups ----

    static <T> T find(Collection<T> list, Predicate<T> p) {
        for (T t : list) {
            if (p.test(t)) return t;
        }
        return null;
    }

    static <T> List<T> filter(Collection<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (p.test(t)) out.add(t);
        }
        return out;
    }

    /** Newest first (by id, which grows with time). */
    static <T extends Entity> List<T> newest(List<T> list) {
        List<T> out = new ArrayList<>(list);
        out.sort(Comparator.comparingInt((T e) -> e.id).reversed());
        return out;
    }

    static <T extends Entity> T byId(List<T> list, int id, String what) {
        for (T t : list) {
            if (t.id == id) return t;
        }
        throw new ApiError(1404, what + "不存在");
    }

    User user(int id) {
        return byId(users, id, "用户");
    }

    User userOrNull(int id) {
        return find(users, u -> u.id == id);
    }

    SkillType skillType(int id) {
        return byId(seed.skillTypes, id, "技能");
    }

    // ---- sessions and pins ----

    String newSession(User u) {
        Session s = new Session();
        s.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        s.userId = u.id;
        s.expiresAt = now() + SESSION_TTL;
        sessions.put(s.token, s);
        return s.token;
    }

    User sessionUser(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) throw new ApiError(1005, "请先登录");
        if (s.expiresAt < now()) {
            sessions.remove(token);
            throw new ApiError(1006, "登录已过期，请重新登录");
        }
        User u = user(s.userId);
        u.lastTime = now();
        return u;
    }

    String makePin(String mobile) {
        Pin p = new Pin();
        p.pin = String.format("%06d", random.nextInt(1_000_000));
        p.expiresAt = now() + PIN_TTL;
        pins.put(mobile, p);
        // The pin is only printed to standard output, and no SMS is sent to the phone.
        System.out.println("SMS pin for " + mobile + ": " + p.pin);
        return p.pin;
    }

    /** Checks a pin; consume=true makes it single-use. */
    void checkPin(String mobile, String pin, boolean consume) {
        Pin p = pins.get(mobile);
        if (p == null || pin == null || !p.pin.equals(pin)) throw new ApiError(1002, "验证码错误");
        if (p.expiresAt < now()) {
            pins.remove(mobile);
            throw new ApiError(1003, "验证码已过期");
        }
        if (consume) pins.remove(mobile);
    }

    // ---- money ----

    /** Moves money on one of the user's accounts and writes the bill; 7004 when balance or bonus is short. */
    void pay(User u, int account, double amount, String remark) {
        double have = account == 0 ? u.balance : account == 1 ? u.bonus : u.integral;
        if (amount > have + 1e-9) {
            throw account == 2 ? new ApiError(7005, "积分不足") : new ApiError(7004, account == 0 ? "余额不足，请先充值" : "收益不足");
        }
        move(u, account, -amount, remark);
    }

    void earn(User u, int account, double amount, String remark) {
        move(u, account, amount, remark);
    }

    private void move(User u, int account, double delta, String remark) {
        if (delta == 0) return;
        if (account == 0) u.balance = round(u.balance + delta);
        else if (account == 1) u.bonus = round(u.bonus + delta);
        else u.integral = round(u.integral + delta);
        Bill b = new Bill();
        b.id = newId();
        b.userId = u.id;
        b.account = account;
        b.type = delta > 0 ? 0 : 1;
        b.amount = Math.abs(delta);
        b.remark = remark;
        b.createTime = now();
        bills.add(b);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static int levelOf(List<Integer> thresholds, int value) {
        int level = 0;
        for (int i = 0; i < thresholds.size(); i++) {
            if (value >= thresholds.get(i)) level = i;
        }
        return level;
    }

    int vipLevel(User u) {
        return levelOf(seed.vipLevels, u.vipGrowth);
    }

    int playLevel(User u) {
        return levelOf(seed.playLevels, u.playGrowth);
    }

    // ---- notices ----

    void notifyUser(int toUserId, int fromUserId, int type, int articleId, int commentId) {
        if (toUserId == fromUserId) return;
        UserMessage m = new UserMessage();
        m.id = newId();
        m.toUserId = toUserId;
        m.fromUserId = fromUserId;
        m.messageType = type;
        m.articleId = articleId;
        m.commentId = commentId;
        m.createTime = now();
        userMessages.add(m);
    }

    SystemMessage notifySystem(int userId, int type, String title, String content) {
        SystemMessage m = new SystemMessage();
        m.id = newId();
        m.userId = userId;
        m.messageType = type;
        m.title = title;
        m.content = content;
        m.createTime = now();
        systemMessages.add(m);
        return m;
    }

    private static final Pattern MENTION = Pattern.compile("@[^@$]*\\$\\[(\\d+)]");

    /** "@nick$[id]" marks in a text, as the app writes them, become mention notices. */
    void notifyMentions(String text, int fromUserId, int articleId, int commentId) {
        if (text == null) return;
        Matcher m = MENTION.matcher(text);
        Set<Integer> done = new LinkedHashSet<>();
        while (m.find()) {
            int id = Integer.parseInt(m.group(1));
            if (done.add(id) && userOrNull(id) != null) notifyUser(id, fromUserId, 3, articleId, commentId);
        }
    }

    // ---- derived values ----

    static int age(Long birthday) {
        if (birthday == null || birthday == 0) return 0;
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthday);
        Calendar n = Calendar.getInstance();
        int age = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    City city(int cityId) {
        for (Province p : seed.regions) {
            for (City c : p.citys) {
                if (c.id == cityId) return c;
            }
        }
        return null;
    }

    String provinceName(int cityId) {
        for (Province p : seed.regions) {
            for (City c : p.citys) {
                if (c.id == cityId) return p.provinceName;
            }
        }
        return "";
    }

    /** The guard of a user: the one whose running guard began last, or null. */
    Protect guardOf(int userId) {
        Protect best = null;
        for (Protect p : protects) {
            if (p.toUserId == userId && p.expireTime > now() && (best == null || p.createTime >= best.createTime)) best = p;
        }
        return best;
    }

    /** Intimacy of fromUser towards toUser: the intimacy of all gifts sent. */
    int intimacy(int fromUserId, int toUserId) {
        int sum = 0;
        for (GiftRecord g : giftRecords) {
            if (g.fromUserId == fromUserId && g.toUserId == toUserId) sum += giftConf(g.giftConfId).intimacyValue * g.num;
        }
        return sum;
    }

    GiftConf giftConf(int id) {
        return byId(seed.giftConfs, id, "礼物");
    }

    List<String> smallUrls(List<String> urls) {
        List<String> out = new ArrayList<>();
        for (String u : urls) out.add(small(u));
        return out;
    }

    /** The thumbnail address of a picture (the same file; Qiniu-style image parameters are ignored). */
    static String small(String url) {
        return url == null || url.isEmpty() || url.contains("?") ? url : url + "?imageView2/1/w/200/h/200";
    }

    static List<String> splitUrls(String joined) {
        List<String> out = new ArrayList<>();
        if (joined == null) return out;
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    // ---- JSON views ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], AppServer.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(AppServer.GSON.toJsonTree(o));
        return a;
    }

    /** The user fields most list rows show (no id/userId; callers add the id their row means). */
    JsonObject userView(User u) {
        Protect guard = guardOf(u.id);
        User guardUser = guard == null ? null : userOrNull(guard.userId);
        City c = city(u.cityId);
        return obj("nickName", u.nickName, "headImgUrl", u.headImgUrl, "smallHeadImgUrl", small(u.headImgUrl),
                "sex", u.sex, "age", age(u.birthday), "birthday", u.birthday, "tags", u.tags,
                "vipLevelId", vipLevel(u), "playLevelId", playLevel(u), "nickNameColorCode", u.nickNameColorCode,
                "playType", u.playType, "officialType", u.officialType, "authStatus", u.authStatus,
                "sign", u.sign, "mmdCode", Long.parseLong(u.mmdCode), "lastTime", u.lastTime, "cityId", u.cityId,
                "cityName", c == null ? "" : c.cityName, "provinceName", provinceName(u.cityId),
                "protectUserId", guardUser == null ? 0 : guardUser.id,
                "protectSmallHeadImgUrl", guardUser == null ? null : small(guardUser.headImgUrl));
    }

    /** A row that is a user: id and userId both the user's id, plus follow state towards the viewer. */
    JsonObject userRow(User u, User viewer) {
        JsonObject o = userView(u);
        o.addProperty("id", u.id);
        o.addProperty("userId", u.id);
        o.addProperty("createTime", u.createTime);
        o.addProperty("isFollow", viewer != null && viewer.follows.contains(u.id) ? 1 : 0);
        return o;
    }

    /** The same row with isFollow as the follow lists read it (see followState). */
    JsonObject followRow(User u, User viewer) {
        JsonObject o = userRow(u, viewer);
        o.addProperty("isFollow", followState(viewer, u));
        return o;
    }

    /** 0 none, 1 the viewer follows u, 2 u follows the viewer, 3 both. */
    static int followState(User viewer, User u) {
        return (viewer.follows.contains(u.id) ? 1 : 0) + (u.follows.contains(viewer.id) ? 2 : 0);
    }

    /** Adds the fields of a user to a row about something that user did (row keeps its own id). */
    JsonObject byUser(JsonObject row, int userId) {
        User u = userOrNull(userId);
        if (u != null) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : userView(u).entrySet()) {
                if (!row.has(e.getKey())) row.add(e.getKey(), e.getValue());
            }
        }
        row.addProperty("userId", userId);
        return row;
    }

    // ---- uploads ----

    /** A Qiniu-form upload token: accessKey:sign:policy, policy = base64url {"scope","deadline"}. */
    String uploadToken() {
        long deadline = now() / 1000 + 3600;
        String policy = b64(("{\"scope\":\"mmdplay\",\"deadline\":" + deadline + "}").getBytes(StandardCharsets.UTF_8));
        return uploadAccessKey + ":" + b64(hmac(policy)) + ":" + policy;
    }

    /** Null when the token is one this server made and has not run out, else the reason. */
    String checkUploadToken(String token) {
        // Only the access key, the signature and the deadline count. Unlike Qiniu, the scope here
        // picks no bucket and binds no key, and any other policy fields are ignored.
        String[] parts = token.trim().split(":");
        if (parts.length != 3 || !parts[0].equals(uploadAccessKey) || !parts[1].equals(b64(hmac(parts[2])))) {
            return "bad token";
        }
        String policy = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\"deadline\":(\\d+)").matcher(policy);
        if (!m.find() || Long.parseLong(m.group(1)) * 1000 < now()) return "token out of date";
        return null;
    }

    private byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(uploadSecret, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    /** Qiniu's file hash (etag): SHA-1 of the data, or of the 4 MB blocks' SHA-1s, prefixed and base64url. */
    static String etag(byte[] data) {
        try {
            int block = 4 << 20;
            byte[] digest;
            byte prefix;
            if (data.length <= block) {
                digest = MessageDigest.getInstance("SHA-1").digest(data);
                prefix = 0x16;
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int off = 0; off < data.length; off += block) {
                    MessageDigest one = MessageDigest.getInstance("SHA-1");
                    one.update(data, off, Math.min(block, data.length - off));
                    all.update(one.digest());
                }
                digest = all.digest();
                prefix = (byte) 0x96;
            }
            byte[] out = new byte[digest.length + 1];
            out[0] = prefix;
            System.arraycopy(digest, 0, out, 1, digest.length);
            return b64(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 64x64 PNG of one colour picked from the name, for seed pictures. */
    static byte[] placeholderPng(String name) {
        int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
        int w = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(0x89);
        png.write('P');
        png.write('N');
        png.write('G');
        png.write(new byte[]{13, 10, 26, 10}, 0, 4);
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.write(n >>> 24);
        out.write(n >>> 16);
        out.write(n >>> 8);
        out.write(n);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write((int) (c >>> 24));
        out.write((int) (c >>> 16));
        out.write((int) (c >>> 8));
        out.write((int) c);
    }
}

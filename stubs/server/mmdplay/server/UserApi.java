// Stand-in for the app's server: log-in, accounts, profiles, follows, wallet and bills, notices,
// upload and IM tokens (LoginService, UserService, ConfigService, PayService, MessageService).
package mmdplay.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToDoubleFunction;

import mmdplay.server.AppServer.ApiError;
import mmdplay.server.AppServer.Call;
import mmdplay.server.Store.User;

import static mmdplay.server.Store.filter;
import static mmdplay.server.Store.find;
import static mmdplay.server.Store.newest;
import static mmdplay.server.Store.now;
import static mmdplay.server.Store.obj;
import static mmdplay.server.Store.small;

/**
 * Serves the user, log-in, wallet and notice routes from the in-memory Store, answering each call
 * with JSON built from its users, bills, messages and seed data.
 */
final class UserApi {

    private UserApi() {
    }

    static void register(AppServer s) {
        // ---- log-in ----
        s.route("login/sendSmsPin", c -> {
            c.store.makePin(mobile(c));
            return true;
        });
        s.route("login/checkSmsPin", c -> {
            c.store.checkPin(mobile(c), c.str("pin"), false);
            return true;
        });
        s.route("login/loginBySmsPin", c -> {
            String mobile = mobile(c);
            c.store.checkPin(mobile, c.str("pin"), false);
            User u = byMobile(c, mobile);
            // The pin stays valid for an unregistered phone: the app goes on to register with it.
            if (u == null) throw new ApiError(1007, "该手机号未注册");
            c.store.pins.remove(mobile);
            return loginData(c, u, c.store.newSession(u));
        });
        s.route("login/loginByPwd", c -> {
            User u = byMobile(c, mobile(c));
            if (u == null) throw new ApiError(1007, "该手机号未注册");
            if (u.password == null || !u.password.equals(c.str("password"))) throw new ApiError(1004, "密码错误");
            return loginData(c, u, c.store.newSession(u));
        });
        s.route("login/loginByWechat", c -> {
            // WeChat sign-in is not rebuilt: no account is bound to any WeChat code here.
            c.str("wechatInfo");
            throw new ApiError(1033, "该微信未绑定账号");
        });
        s.route("login/register", c -> {
            String mobile = c.bodyStr("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new ApiError(1001, "请输入正确的手机号");
            if (byMobile(c, mobile) != null) throw new ApiError(1008, "该手机号已注册");
            // The profile step is optional (the app's 跳过 sends what was typed): no nickname gets one from the phone.
            String typed = c.bodyStr("nickName");
            boolean named = typed != null && !typed.trim().isEmpty();
            String nickName = named ? typed.trim() : "用户" + mobile.substring(7);
            if (named && find(c.store.users, x -> nickName.equals(x.nickName)) != null) throw new ApiError(1009, "昵称已被使用");
            c.store.checkPin(mobile, c.bodyStr("pin"), true);
            User u = new User();
            u.id = c.store.newId();
            u.mobile = mobile;
            u.password = c.bodyStr("password");
            u.nickName = nickName;
            u.sex = c.bodyInt("sex", 1);
            u.birthday = c.bodyLong("birthday");
            u.cityId = c.bodyInt("cityId", 0);
            u.headImgUrl = c.bodyUrl("headImgUrl");
            u.createTime = u.lastTime = now();
            String invite = c.bodyStr("inviteMmdCode");
            if (invite != null && !invite.trim().isEmpty()) {
                User inviter = find(c.store.users, x -> invite.trim().equals(x.mmdCode));
                if (inviter == null) throw new ApiError(1011, "邀请码不存在");
                u.inviterId = inviter.id;
            }
            c.store.addUser(u);
            return loginData(c, u, c.store.newSession(u));
        });
        s.route("login/resetPassword", c -> {
            String mobile = mobile(c);
            User u = byMobile(c, mobile);
            if (u == null) throw new ApiError(1007, "该手机号未注册");
            String password = c.str("password");
            c.store.checkPin(mobile, c.str("pin"), true);
            u.password = password;
            return true;
        });
        s.route("login/loginOut", c -> {
            c.user();
            c.store.sessions.remove(c.token);
            return true;
        });

        // ---- own account ----
        s.route("user/mine", c -> loginData(c, c.user(), c.token));
        s.route("user/queryUserAccountInfo", c -> account(c.user()));
        s.route("user/updateUserDetail", c -> {
            User u = c.user();
            String nick = c.bodyStr("nickName");
            if (nick != null) {
                if (nick.trim().isEmpty()) throw new ApiError(1001, "请输入昵称");
                if (find(c.store.users, x -> x != u && nick.trim().equals(x.nickName)) != null) throw new ApiError(1009, "昵称已被使用");
                u.nickName = nick.trim();
            }
            if (c.bodyStr("headImgUrl") != null) u.headImgUrl = c.bodyUrl("headImgUrl");
            if (c.bodyStr("sign") != null) u.sign = c.bodyStr("sign");
            if (c.bodyLong("birthday") != null) u.birthday = c.bodyLong("birthday");
            if (c.bodyInteger("cityId") != null) u.cityId = c.bodyInteger("cityId");
            if (c.bodyStr("figureImgUrl") != null) u.figureImgUrl = c.bodyUrl("figureImgUrl");
            if (c.bodyStr("voiceUrl") != null) {
                u.voiceUrl = c.bodyUrl("voiceUrl");
                u.voiceDuration = c.bodyInt("voiceDuration", 0);
            }
            if (c.bodyStr("videoUrl") != null) {
                u.videoUrl = c.bodyUrl("videoUrl");
                // A new video waits for review; an empty url removes the video.
                u.videoAuditStatus = u.videoUrl.isEmpty() ? 3 : 0;
            }
            return true;
        });
        s.route("user/updatePassword", c -> {
            User u = c.user();
            if (u.password != null && !u.password.equals(c.str("password"))) throw new ApiError(1004, "原密码错误");
            u.password = c.str("newPassword");
            return true;
        });
        s.route("user/sendUpdateMobileSmsPin", c -> {
            c.user();
            String mobile = mobile(c);
            if (byMobile(c, mobile) != null) throw new ApiError(1008, "该手机号已注册");
            c.store.makePin(mobile);
            return true;
        });
        s.route("user/updateMobile", c -> {
            User u = c.user();
            String mobile = mobile(c);
            if (u.password != null && !u.password.equals(c.str("password"))) throw new ApiError(1004, "密码错误");
            if (byMobile(c, mobile) != null) throw new ApiError(1008, "该手机号已注册");
            c.store.checkPin(mobile, c.str("pin"), true);
            u.mobile = mobile;
            return true;
        });
        s.route("user/addUserAuthRecord", c -> {
            User u = c.user();
            String name = c.bodyStr("name");
            String idCard = c.bodyStr("idCard");
            if (name == null || name.trim().isEmpty()) throw new ApiError(1001, "请输入姓名");
            if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) throw new ApiError(1001, "身份证号格式不正确");
            if (c.bodyStr("idCardFrontImg") == null || c.bodyStr("idCardBehindImg") == null) throw new ApiError(1001, "请上传身份证照片");
            if (u.authApplyStatus == 1) throw new ApiError(1032, "已完成实名认证");
            u.realName = name.trim();
            u.idCard = idCard.toUpperCase(Locale.ROOT);
            u.idCardFrontImg = c.bodyUrl("idCardFrontImg");
            u.idCardBehindImg = c.bodyUrl("idCardBehindImg");
            // The review checks the ID number's check digit (GB 11643).
            u.authApplyStatus = idCardValid(u.idCard) ? 1 : 2;
            u.authStatus = u.authApplyStatus == 1 ? 1 : 0;
            c.store.notifySystem(u.id, 3, "实名认证", u.authApplyStatus == 1 ? "实名认证已通过" : "实名认证未通过：身份证号有误");
            return true;
        });
        s.route("user/updateContactInfo", c -> {
            User u = c.user();
            u.contactName = c.optStr("contactName");
            u.contactPhone = c.optStr("contactPhone");
            u.contactAddress = c.optStr("contactAddress");
            return true;
        });
        s.route("user/bindingWithdrawInfo", c -> {
            User u = c.user();
            u.alipayId = c.str("alipayId");
            u.alipayName = c.str("alipayName");
            return true;
        });
        s.route("user/updateUserConf", c -> {
            User u = c.user();
            if (c.bodyInteger("snsPushType") != null) u.snsPushType = c.bodyInteger("snsPushType");
            if (c.bodyInteger("imPushType") != null) u.imPushType = c.bodyInteger("imPushType");
            if (c.bodyInteger("missionPushType") != null) u.missionPushType = c.bodyInteger("missionPushType");
            if (c.bodyInteger("stealthType") != null) u.stealthType = c.bodyInteger("stealthType");
            return true;
        });
        s.route("user/bindingNiceMmdCode", c -> {
            User u = c.user();
            String code = c.str("activationCode").trim();
            Store.NiceCode nice = find(c.store.seed.niceCodes, n -> n.activationCode.equalsIgnoreCase(code));
            if (nice == null) throw new ApiError(1012, "激活码无效");
            if (nice.usedBy != 0) throw new ApiError(1013, "激活码已被使用");
            nice.usedBy = u.id;
            u.mmdCode = nice.mmdCode;
            return true;
        });
        s.route("user/updateWechatInfo", c -> {
            c.user().wechatInfo = c.str("wechatInfo");
            return true;
        });
        s.route("user/updateQqInfo", c -> {
            c.user().qqInfo = c.str("qqInfo");
            return true;
        });
        s.route("user/vipCentre", c -> {
            User u = c.user();
            int level = c.store.vipLevel(u);
            return obj("vipCentreUrl", c.store.seed.vipCentreUrl, "lastVipLevelCode", level, "vipGrowthValue", u.vipGrowth,
                    "gapVipGrowthValue", gap(c.store.seed.vipLevels, level, u.vipGrowth),
                    "userBenefitsList", benefits(c.store.seed.vipBenefits, level));
        });
        s.route("user/playLevelCentre", c -> {
            User u = c.user();
            int level = c.store.playLevel(u);
            return obj("playCentreUrl", c.store.seed.playCentreUrl, "lastPlayLevelCode", level, "playGrowthValue", u.playGrowth,
                    "gapPlayGrowthValue", gap(c.store.seed.playLevels, level, u.playGrowth),
                    "userBenefitsList", benefits(c.store.seed.playBenefits, level));
        });
        s.route("user/queryUserInviteRecordList", c -> {
            User u = c.user();
            List<User> invited = newest(filter(c.store.users, x -> x.inviterId == u.id));
            JsonArray out = new JsonArray();
            for (User x : c.page(invited)) {
                out.add(obj("id", x.id, "inviteNickName", x.nickName, "inviteSmallHeadImgUrl", small(x.headImgUrl),
                        "status", x.inviteRewarded ? 1 : 0, "bonusAmount", c.store.seed.inviteReward, "createTime", x.createTime));
            }
            return out;
        });

        // ---- other users ----
        s.route("user/queryUserDetail", c -> userDetail(c, c.store.user(c.integer("userId")), c.viewer()));
        s.route("user/follow", c -> {
            User u = c.user();
            User other = c.store.user(c.integer("followUserId"));
            if (other == u) throw new ApiError(1001, "不能关注自己");
            if (other.blacks.contains(u.id)) throw new ApiError(1014, "对方已将你拉黑");
            if (u.follows.add(other.id)) c.store.notifyUser(other.id, u.id, 2, 0, 0);
            return true;
        });
        s.route("user/cancelFollow", c -> {
            c.user().follows.remove(c.integer("followUserId"));
            return true;
        });
        s.route("user/black", c -> {
            User u = c.user();
            User other = c.store.user(c.integer("blackUserId"));
            if (other == u) throw new ApiError(1001, "不能拉黑自己");
            u.blacks.add(other.id);
            u.follows.remove(other.id);
            other.follows.remove(u.id);
            return true;
        });
        s.route("user/cancelBlack", c -> {
            c.user().blacks.remove(c.integer("blackUserId"));
            return true;
        });
        s.route("user/queryBlackUserList", c -> {
            User u = c.user();
            List<User> list = new ArrayList<>();
            for (int id : u.blacks) list.add(c.store.user(id));
            JsonArray out = new JsonArray();
            for (User x : c.page(list)) out.add(obj("id", x.id, "nickName", x.nickName, "smallHeadImgUrl", small(x.headImgUrl)));
            return out;
        });
        s.route("user/queryAllFollowUserList", c -> {
            User u = c.user();
            JsonArray out = new JsonArray();
            for (int id : u.follows) out.add(c.store.followRow(c.store.user(id), u));
            return out;
        });
        s.route("user/queryFansUserList", c -> {
            User u = c.user();
            List<User> fans = filter(c.store.users, x -> x.follows.contains(u.id));
            JsonArray out = new JsonArray();
            for (User x : c.page(fans)) out.add(c.store.followRow(x, u));
            return out;
        });
        s.route("user/queryAllMentionUserList", c -> {
            // Everyone the caller follows, grouped under the first letter of the nickname ("#" for others).
            User u = c.user();
            Map<String, JsonArray> groups = new TreeMap<>();
            for (int id : u.follows) {
                User x = c.store.user(id);
                String key = x.nickName == null || x.nickName.isEmpty() ? "#" : x.nickName.substring(0, 1).toUpperCase(Locale.ROOT);
                if (!key.matches("[A-Z]")) key = "#";
                groups.computeIfAbsent(key, k -> new JsonArray()).add(obj("id", x.id, "nickName", x.nickName, "smallHeadImgUrl", small(x.headImgUrl)));
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : groups.entrySet()) out.add(obj("key", e.getKey(), "userList", e.getValue()));
            return out;
        });
        s.route("user/queryUserIntimacyList", c -> {
            int toUserId = c.bodyInt("fromUserId", 0);
            List<Map.Entry<Integer, Integer>> ranked = intimacyRanking(c.store, toUserId);
            int pageSize = c.bodyInt("pageSize", 15);
            int from = Math.max(0, c.bodyInt("pageNo", 1) - 1) * pageSize;
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, Integer> e : Call.slice(ranked, from, pageSize)) {
                JsonObject row = c.store.userRow(c.store.user(e.getKey()), c.viewer());
                row.addProperty("intimacyValue", e.getValue());
                out.add(row);
            }
            return out;
        });
        s.route("user/addReportUserRecord", c -> {
            User u = c.user();
            c.store.user(c.bodyInt("reportUserId", 0));
            report(c, u, "user", c.bodyInt("reportUserId", 0), c.bodyStr("reportReason"), c.bodyStr("description"), c.bodyUrl("reportImg"));
            return true;
        });
        s.route("search/searchUser", c -> {
            String text = c.bodyStr("content");
            if (text == null || text.trim().isEmpty()) throw new ApiError(1001, "请输入搜索内容");
            String q = text.trim().toLowerCase(Locale.ROOT);
            List<User> hits = filter(c.store.users, x -> q.equals(x.mmdCode) || x.nickName != null && x.nickName.toLowerCase(Locale.ROOT).contains(q));
            JsonArray out = new JsonArray();
            for (User x : c.page(hits, c.bodyInt("pageNo", 1), c.bodyInt("pageSize", 15), 0)) out.add(c.store.userRow(x, c.viewer()));
            return out;
        });
        s.route("user/queryRankList", c -> {
            User me = c.viewer();
            Store st = c.store;
            JsonObject o = new JsonObject();
            // sns: likes and comments the user's posts received; recharge: M币 spent; bonus: income earned.
            rank(c, o, "sns", u -> filter(st.likes, l -> find(st.articles, a -> a.id == l.articleId && a.userId == u.id) != null).size()
                    + filter(st.comments, m -> !m.deleted && find(st.articles, a -> a.id == m.articleId && a.userId == u.id) != null).size(), me);
            rank(c, o, "recharge", u -> sum(st, u, 0, 1), me);
            rank(c, o, "bonus", u -> sum(st, u, 1, 0), me);
            return o;
        });

        // ---- app-wide ----
        s.route("user/queryStartUpAd", c -> c.store.seed.startUpAd);
        s.route("user/queryPlayHelp", c -> c.store.seed.playHelp);
        s.route("user/queryUserCustomerServiceList", c -> {
            JsonArray out = new JsonArray();
            int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
            for (Store.Service sv : c.store.seed.customerServices) {
                User u = c.store.user(sv.userId);
                int start = Integer.parseInt(sv.workStratTime.substring(0, 2));
                int end = Integer.parseInt(sv.workEndTime.substring(0, 2));
                out.add(obj("id", sv.userId, "userId", sv.userId, "nickName", u.nickName, "smallHeadImgUrl", small(u.headImgUrl),
                        "customerServiceSign", sv.customerServiceSign, "workStratTime", sv.workStratTime, "workEndTime", sv.workEndTime,
                        "status", hour >= start && hour < end ? 1 : 0));
            }
            return out;
        });
        s.route("user/queryNewVersion", c -> {
            Store.Version v = c.store.seed.version;
            String client = c.headers.getFirst("appVersion");
            boolean newer = client == null || compareVersions(v.versionName, client) > 0;
            return obj("isNew", newer ? 1 : 0, "url", v.url, "versionName", v.versionName, "versionCode", v.versionCode, "description", v.description);
        });

        // ---- config: uploads and IM ----
        s.route("file/getQiNiuToken", c -> {
            // Also for guests: registration uploads the avatar before the account exists.
            c.userOrGuest();
            return c.store.uploadToken();
        });
        s.route("im/getRongCloudToken", c -> {
            User u = c.user();
            // The IM takes the part before ':' as the IM user id, which is the app's user id.
            return u.id + ":" + c.token.substring(0, 8);
        });
        s.route("im/getImUserById", c -> imUser(c, c.store.user(c.integer("userId"))));
        s.route("im/getImUserByIds", c -> {
            JsonArray out = new JsonArray();
            for (String id : c.str("userIds").split(",")) {
                User u = id.trim().isEmpty() ? null : c.store.userOrNull(Integer.parseInt(id.trim()));
                if (u != null) out.add(imUser(c, u));
            }
            return out;
        });

        // ---- wallet ----
        s.route("pay/wechatRecharge", c -> {
            Store.PayOrder p = payOrder(c, "wechat");
            String nonce = Long.toHexString(c.store.random.nextLong());
            String ts = String.valueOf(now() / 1000);
            // The prepay id is made up locally from the order number, and partnerid is a fixed
            // value. WeChat Pay's APP payment instead gets the prepay id from its unified-order
            // API. Its sign is computed over the sorted key=value pairs of appid, partnerid,
            // prepayid, package, noncestr and timestamp together with the merchant key, not as a
            // bare MD5 of four concatenated values.
            String prepay = "wx" + p.outTradeNo;
            return obj("appid", c.store.seed.wechatAppId, "partnerid", "1900000109", "prepayid", prepay, "packageValue", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", ts, "sign", sign(c.store.seed.wechatAppId + prepay + nonce + ts), "outTradeNo", p.outTradeNo);
        });
        s.route("pay/alipayRecharge", c -> {
            Store.PayOrder p = payOrder(c, "alipay");
            // The order string here has a fixed app_id and no sign_type, timestamp or version
            // parameters. Its sign is an MD5 of biz_content alone. Alipay's app payment expects a
            // string signed over all its sorted parameters with the merchant's RSA key.
            String content = "{\"out_trade_no\":\"" + p.outTradeNo + "\",\"total_amount\":\"" + p.amount + ".00\",\"subject\":\"M币充值\"}";
            return "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + content
                    + "&out_trade_no=" + p.outTradeNo + "&sign=" + sign(content);
        });
        s.route("pay/bounsRecharge", c -> {
            User u = c.user();
            int amount = c.integer("rechargeAmount");
            if (amount <= 0) throw new ApiError(1001, "充值金额不正确");
            c.store.pay(u, 1, amount, "收益充值");
            c.store.earn(u, 0, amount, "收益充值");
            rewardInviter(c.store, u);
            return true;
        });
        s.route("pay/withdraw", c -> {
            User u = c.user();
            int amount = c.integer("withdrawAmount");
            if (u.authApplyStatus != 1) throw new ApiError(1031, "请先完成实名认证");
            if (u.alipayId == null) throw new ApiError(1010, "请先绑定提现账号");
            if (amount <= 0) throw new ApiError(1001, "提现金额不正确");
            c.store.pay(u, 1, amount, "提现到支付宝 " + u.alipayId);
            return true;
        });
        s.route("bill/queryUserAccountBillBalanceList", c -> bills(c, 0));
        s.route("bill/queryUserAccountBillBonusList", c -> bills(c, 1));
        s.route("bill/queryUserAccountBillIntegralList", c -> bills(c, 2));

        // ---- notices ----
        s.route("message/queryHomeMessageNum", c -> {
            // The home screen asks on every resume, also before log-in: a guest has no notices.
            User u = c.userOrGuest();
            if (u == null) {
                return obj("likeNum", 0, "commentNum", 0, "followNum", 0, "mentionedNum", 0, "systemNum", 0, "announcementNum", 0, "discoveryMessage", 0);
            }
            int[] byType = unreadByType(c.store, u);
            int system = filter(c.store.systemMessages, m -> m.userId == u.id && !m.read).size();
            int announcements = filter(c.store.seed.announcements, a -> a.id > u.lastAnnouncementRead).size();
            int interactions = byType[0] + byType[1] + byType[2] + byType[3];
            return obj("likeNum", byType[0], "commentNum", byType[1], "followNum", byType[2], "mentionedNum", byType[3],
                    "systemNum", system, "announcementNum", announcements, "discoveryMessage", interactions > 0 ? 1 : 0);
        });
        s.route("message/queryDiscoveryMessageNum", c -> {
            int[] byType = unreadByType(c.store, c.user());
            return obj("likeNum", byType[0], "commentNum", byType[1], "followNum", byType[2], "mentionedNum", byType[3]);
        });
        s.route("message/queryMessageUserList", c -> {
            User u = c.user();
            int type = c.bodyInt("messageType", 0);
            List<Store.UserMessage> list = newest(filter(c.store.userMessages, m -> m.toUserId == u.id && m.messageType == type && !m.deleted));
            JsonArray out = new JsonArray();
            for (Store.UserMessage m : c.page(list)) {
                m.read = true;
                out.add(userMessage(c.store, m, u));
            }
            return out;
        });
        s.route("message/deleteMessageUser", c -> {
            User u = c.user();
            Store.UserMessage m = Store.byId(c.store.userMessages, c.integer("id"), "消息");
            if (m.toUserId != u.id) throw new ApiError(1403, "无权操作");
            m.deleted = true;
            return true;
        });
        s.route("message/queryMessageSystemList", c -> {
            User u = c.user();
            JsonArray out = new JsonArray();
            for (Store.SystemMessage m : c.page(newest(filter(c.store.systemMessages, x -> x.userId == u.id)))) {
                m.read = true;
                Store.Order order = m.orderId == 0 ? null : find(c.store.orders, o -> o.id == m.orderId);
                User guard = m.protectUserId == 0 ? null : c.store.userOrNull(m.protectUserId);
                out.add(obj("id", m.id, "messageType", m.messageType, "title", m.title, "content", m.content,
                        "acceptOrderStatus", order != null && order.status == 0 ? 0 : 1, "orderId", m.orderId,
                        "giftLogoImg", m.giftLogoImg, "giftNum", m.giftNum, "protectUserId", m.protectUserId,
                        "protectSmallHeadImgUrl", guard == null ? null : small(guard.headImgUrl), "createTime", m.createTime));
            }
            return out;
        });
        s.route("message/queryMessageAnnouncementList", c -> {
            User u = c.user();
            List<Store.Announcement> list = newest(c.store.seed.announcements);
            for (Store.Announcement a : list) u.lastAnnouncementRead = Math.max(u.lastAnnouncementRead, a.id);
            return c.page(list);
        });
    }

    // ---- helpers ----

    private static String mobile(Call c) {
        String m = c.str("mobile").trim();
        if (!m.matches("1\\d{10}")) throw new ApiError(1001, "请输入正确的手机号");
        return m;
    }

    private static User byMobile(Call c, String mobile) {
        return find(c.store.users, u -> mobile.equals(u.mobile));
    }

    /** LoginData / MineData: token, user, userAccount, userDetail, userConf. */
    static JsonObject loginData(Call c, User u, String token) {
        Store st = c.store;
        JsonObject user = st.userRow(u, null);
        user.addProperty("mobile", u.mobile);
        JsonObject detail = st.userView(u);
        detail.addProperty("id", u.id);
        detail.addProperty("userId", u.id);
        detail.addProperty("voiceUrl", u.voiceUrl);
        detail.addProperty("voiceDuration", u.voiceDuration);
        detail.addProperty("videoUrl", u.videoUrl);
        detail.addProperty("videoAuditStatus", u.videoAuditStatus);
        detail.addProperty("figureImgUrl", u.figureImgUrl);
        detail.add("figureImgUrls", Store.arr(Store.splitUrls(u.figureImgUrl)));
        detail.addProperty("authStatus", u.authStatus);
        detail.addProperty("mobile", u.mobile);
        return obj("token", token, "user", user, "userAccount", account(u), "userDetail", detail,
                "userConf", obj("snsPushType", u.snsPushType, "imPushType", u.imPushType, "missionPushType", u.missionPushType, "stealthType", u.stealthType));
    }

    static JsonObject account(User u) {
        return obj("userId", u.id, "balance", u.balance, "bonus", u.bonus, "integral", (int) u.integral, "authApplyStatus", u.authApplyStatus,
                "contactName", u.contactName, "contactPhone", u.contactPhone, "contactAddress", u.contactAddress,
                "alipayId", u.alipayId, "alipayName", u.alipayName);
    }

    private static JsonObject userDetail(Call c, User u, User viewer) {
        Store st = c.store;
        if (viewer != null && u.blacks.contains(viewer.id)) throw new ApiError(1014, "对方已将你拉黑");
        JsonObject d = st.userRow(u, viewer);
        d.addProperty("videoUrl", u.videoAuditStatus == 1 ? u.videoUrl : null);
        d.addProperty("voiceUrl", u.voiceUrl);
        d.addProperty("voiceDuration", u.voiceDuration);
        JsonArray portraits = new JsonArray();
        if (u.videoAuditStatus == 1 && u.videoUrl != null && !u.videoUrl.isEmpty()) portraits.add(obj("type", 0, "url", u.headImgUrl));
        for (String url : Store.splitUrls(u.figureImgUrl)) portraits.add(obj("type", 1, "url", url));
        d.add("portraitList", portraits.size() == 0 ? null : portraits);

        JsonArray skills = new JsonArray();
        for (Store.UserSkill s : TradeApi.playableSkills(st, u.id)) skills.add(TradeApi.skillView(st, s));
        JsonArray articleImgs = new JsonArray();
        for (Store.Article a : newest(filter(st.articles, a -> a.userId == u.id && !a.deleted && !a.imgUrls.isEmpty()))) {
            if (articleImgs.size() == 4) break;
            articleImgs.add(obj("id", a.id, "headImgUrl", small(a.imgUrls.get(0))));
        }
        JsonArray intimacy = new JsonArray();
        for (Map.Entry<Integer, Integer> e : intimacyRanking(st, u.id)) {
            if (intimacy.size() == 3) break;
            User x = st.user(e.getKey());
            intimacy.add(obj("userId", x.id, "smallHeadImgUrl", small(x.headImgUrl), "intimacyValue", e.getValue()));
        }
        return obj("userDetail", d, "userPlaySkillList", skills, "articleHeadImgList", articleImgs, "userIntimacyList", intimacy,
                "giftConf", st.seed.giftConfs, "protectConf", st.seed.protectConfs);
    }

    /** Senders to a user, highest intimacy first. */
    static List<Map.Entry<Integer, Integer>> intimacyRanking(Store st, int toUserId) {
        Map<Integer, Integer> sums = new HashMap<>();
        for (Store.GiftRecord g : st.giftRecords) {
            if (g.toUserId == toUserId) sums.merge(g.fromUserId, st.giftConf(g.giftConfId).intimacyValue * g.num, Integer::sum);
        }
        List<Map.Entry<Integer, Integer>> list = new ArrayList<>(sums.entrySet());
        list.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        return list;
    }

    private static JsonObject imUser(Call c, User u) {
        JsonObject o = c.store.userRow(u, c.viewer());
        o.addProperty("portraitUri", u.headImgUrl);
        return o;
    }

    private static int gap(List<Integer> thresholds, int level, int value) {
        return level + 1 < thresholds.size() ? thresholds.get(level + 1) - value : 0;
    }

    private static JsonArray benefits(List<Store.Benefit> list, int level) {
        JsonArray out = new JsonArray();
        for (Store.Benefit b : list) {
            out.add(obj("id", b.id, "benefitsName", b.benefitsName, "description", b.description, "levelCode", b.levelCode,
                    "selectImg", b.selectImg, "unselectedImg", b.unselectedImg, "get", level >= Integer.parseInt(b.levelCode) ? 1 : 0));
        }
        return out;
    }

    private static void rank(Call c, JsonObject o, String name, ToDoubleFunction<User> score, User me) {
        List<User> all = new ArrayList<>(c.store.users);
        Map<Integer, Double> scores = new HashMap<>();
        for (User u : all) scores.put(u.id, score.applyAsDouble(u));
        all.removeIf(u -> scores.get(u.id) <= 0);
        all.sort(Comparator.comparingDouble((User u) -> -scores.get(u.id)).thenComparingInt(u -> u.id));
        JsonArray list = new JsonArray();
        for (User u : all.subList(0, Math.min(20, all.size()))) {
            JsonObject row = c.store.userRow(u, me);
            row.addProperty("rankValue", scores.get(u.id));
            list.add(row);
        }
        o.add(name + "RankList", list);
        String mine = "user" + Character.toUpperCase(name.charAt(0)) + name.substring(1) + "Rank";
        o.addProperty(mine, me == null ? 0 : all.indexOf(me) + 1);
    }

    private static double sum(Store st, User u, int account, int type) {
        double total = 0;
        for (Store.Bill b : st.bills) {
            if (b.userId == u.id && b.account == account && b.type == type) total += b.amount;
        }
        return total;
    }

    static void report(Call c, User u, String kind, int targetId, String reason, String description, String img) {
        if (reason == null || reason.trim().isEmpty()) throw new ApiError(1001, "请选择举报原因");
        Store.Report r = new Store.Report();
        r.id = c.store.newId();
        r.userId = u.id;
        r.kind = kind;
        r.targetId = targetId;
        r.reason = reason;
        r.description = description;
        r.img = img;
        r.createTime = now();
        c.store.reports.add(r);
    }

    /** Unread interaction notices of the user, counted by messageType (0 like, 1 comment, 2 follow, 3 mention). */
    private static int[] unreadByType(Store st, User u) {
        int[] byType = new int[4];
        for (Store.UserMessage m : st.userMessages) {
            if (m.toUserId == u.id && !m.read && !m.deleted) byType[m.messageType]++;
        }
        return byType;
    }

    private static JsonObject userMessage(Store st, Store.UserMessage m, User me) {
        User from = st.userOrNull(m.fromUserId);
        Store.Article a = m.articleId == 0 ? null : find(st.articles, x -> x.id == m.articleId);
        Store.Comment cm = m.commentId == 0 ? null : find(st.comments, x -> x.id == m.commentId);
        boolean gone = a != null && a.deleted || cm != null && cm.deleted;
        return obj("id", m.id, "messageType", m.messageType, "fromUserId", m.fromUserId,
                "fromUserNickName", from == null ? null : from.nickName, "fromUserSmallHeadImgUrl", from == null ? null : small(from.headImgUrl),
                "isFollow", from == null ? 0 : Store.followState(me, from), "snsArticleId", m.articleId,
                "imgUrl", a == null || a.imgUrls.isEmpty() ? null : small(a.imgUrls.get(0)),
                "commentContent", cm != null ? cm.content : a != null && m.messageType == 3 ? a.description : null,
                "isDelete", gone ? 1 : 0, "createTime", m.createTime);
    }

    private static JsonArray bills(Call c, int account) {
        User u = c.user();
        JsonArray out = new JsonArray();
        for (Store.Bill b : c.page(newest(filter(c.store.bills, x -> x.userId == u.id && x.account == account)))) {
            out.add(obj("id", b.id, "type", b.type, account == 2 ? "integral" : "amount", b.amount, "remark", b.remark, "createTime", b.createTime));
        }
        return out;
    }

    private static Store.PayOrder payOrder(Call c, String channel) {
        User u = c.user();
        int amount = c.integer("rechargeAmount");
        if (amount <= 0) throw new ApiError(1001, "充值金额不正确");
        Store.PayOrder p = new Store.PayOrder();
        p.id = c.store.newId();
        p.userId = u.id;
        p.amount = amount;
        p.channel = channel;
        p.status = "pending";
        p.createTime = now();
        p.outTradeNo = String.format("R%d%06d", p.createTime, p.id % 1_000_000);
        c.store.payOrders.add(p);
        return p;
    }

    private static String sign(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first recharge of an invited user earns the inviter the invite reward. */
    static void rewardInviter(Store st, User u) {
        if (u.inviterId == 0) return;
        User inviter = st.userOrNull(u.inviterId);
        if (inviter != null && !u.inviteRewarded) {
            u.inviteRewarded = true;
            st.earn(inviter, 1, st.seed.inviteReward, "邀请好友奖励：" + u.nickName);
        }
    }

    /** GB 11643 check digit of an 18-character ID number. */
    static boolean idCardValid(String id) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}

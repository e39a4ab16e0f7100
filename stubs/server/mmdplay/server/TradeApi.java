// Stand-in for the app's server: skills and prices, the home page, orders, coupons, evaluations,
// gifts, guards, tasks, the integral mall, flash sales and daily missions.
package mmdplay.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mmdplay.server.AppServer.ApiError;
import mmdplay.server.AppServer.Call;
import mmdplay.server.Store.Evaluation;
import mmdplay.server.Store.Mission;
import mmdplay.server.Store.Order;
import mmdplay.server.Store.SkillType;
import mmdplay.server.Store.User;
import mmdplay.server.Store.UserSkill;

import static mmdplay.server.Store.DAY;
import static mmdplay.server.Store.byId;
import static mmdplay.server.Store.filter;
import static mmdplay.server.Store.find;
import static mmdplay.server.Store.newest;
import static mmdplay.server.Store.now;
import static mmdplay.server.Store.obj;
import static mmdplay.server.Store.small;

final class TradeApi {

    private TradeApi() {
    }

    static void register(AppServer s) {
        // ---- skills ----
        s.route("skill/querySkillTypeList", c -> {
            JsonArray out = new JsonArray();
            for (SkillType t : c.store.seed.skillTypes) out.add(obj("id", t.id, "skillName", t.skillName, "skillLogoImg", t.skillLogoImg, "unit", t.unit));
            return out;
        });
        s.route("skill/queryEvaluationTagList", c -> {
            JsonArray out = new JsonArray();
            for (Store.Tag t : c.store.skillType(c.integer("skillTypeId")).tags) out.add(obj("id", t.id, "evaluationTagName", t.evaluationTagName));
            return out;
        });
        s.route("skill/querySkillTypeApplyList", c -> {
            User u = c.user();
            JsonArray out = new JsonArray();
            for (SkillType t : c.store.seed.skillTypes) {
                UserSkill us = find(c.store.userSkills, x -> x.userId == u.id && x.skillTypeId == t.id);
                out.add(obj("id", us == null ? 0 : us.id, "skillTypeId", t.id, "skillName", t.skillName, "skillLogoImg", t.skillLogoImg,
                        "applyStatus", us == null ? 3 : us.applyStatus, "applyDescription", t.applyDescription, "applyExampleImg", t.applyExampleImg,
                        "skillContent", us == null ? null : us.content, "skillImg", us == null ? null : String.join(",", us.imgs),
                        "skillImgs", us == null ? null : us.imgs));
            }
            return out;
        });
        s.route("skill/addSkillApplyRecord", c -> {
            User u = c.user();
            SkillType t = c.store.skillType(c.bodyInt("skillTypeId", 0));
            UserSkill us = find(c.store.userSkills, x -> x.userId == u.id && x.skillTypeId == t.id);
            if (us == null) {
                us = new UserSkill();
                us.id = c.store.newId();
                us.userId = u.id;
                us.skillTypeId = t.id;
                us.priceId = t.prices.get(0).id;
                us.levelId = t.levels.isEmpty() ? 0 : t.levels.get(0).id;
                us.createTime = now();
                c.store.userSkills.add(us);
            } else if (us.applyStatus == 0) {
                throw new ApiError(1023, "申请审核中");
            }
            us.content = c.bodyStr("skillContent");
            us.imgs = Store.splitUrls(c.bodyUrl("skillImg"));
            // The review passes an application that describes the skill and shows at least one picture.
            us.applyStatus = us.content != null && !us.content.trim().isEmpty() && !us.imgs.isEmpty() ? 1 : 2;
            if (us.applyStatus == 1) u.playType = 1;
            c.store.notifySystem(u.id, 3, "技能审核", t.skillName + (us.applyStatus == 1 ? " 技能审核通过" : " 技能审核未通过：请填写技能介绍并上传截图"));
            return true;
        });
        s.route("skill/deleteUserPlaySkill", c -> {
            User u = c.user();
            UserSkill us = byId(c.store.userSkills, c.integer("id"), "技能");
            if (us.userId != u.id) throw new ApiError(1403, "无权操作");
            c.store.userSkills.remove(us);
            if (playableSkills(c.store, u.id).isEmpty()) u.playType = 0;
            return true;
        });
        s.route("skill/updateUserPlaySkillConf", c -> {
            User u = c.user();
            UserSkill us = byId(c.store.userSkills, c.bodyInt("id", 0), "技能");
            if (us.userId != u.id || us.applyStatus != 1) throw new ApiError(1403, "无权操作");
            SkillType t = c.store.skillType(us.skillTypeId);
            Store.Price p = byId(t.prices, c.bodyInt("skillTypePriceId", 0), "价格");
            if (p.orderCount > us.orderCount) throw new ApiError(1015, "接单数达到" + p.orderCount + "后才能选择该价格");
            double discount = c.bodyNum("skillTypePriceDiscount", 1);
            if (discount <= 0 || discount > 1) throw new ApiError(1001, "折扣不正确");
            us.priceId = p.id;
            us.discount = Math.round(discount * 100) / 100.0;
            return true;
        });
        s.route("skill/queryUserPlaySkillList", c -> {
            User u = c.user();
            JsonArray out = new JsonArray();
            for (UserSkill us : playableSkills(c.store, u.id)) {
                JsonObject o = skillView(c.store, us);
                JsonArray prices = new JsonArray();
                for (Store.Price p : c.store.skillType(us.skillTypeId).prices) prices.add(obj("id", p.id, "price", p.price, "orderCount", p.orderCount));
                o.add("skillPriceVoList", prices);
                out.add(o);
            }
            return out;
        });
        s.route("skill/queryPlaySkillList", c -> {
            JsonArray out = new JsonArray();
            for (UserSkill us : playableSkills(c.store, c.store.user(c.integer("userId")).id)) out.add(skillView(c.store, us));
            return out;
        });
        s.route("skill/querySkillDetail", c -> {
            int userId = c.integer("userId");
            int typeId = c.integer("skillTypeId");
            UserSkill us = find(playableSkills(c.store, userId), x -> x.skillTypeId == typeId);
            if (us == null) throw new ApiError(1404, "该用户未开通此技能");
            List<Evaluation> evs = newest(filter(c.store.evaluations, e -> e.playUserId == userId && e.skillTypeId == typeId));
            double avg = 0;
            for (Evaluation e : evs) avg += e.score;
            JsonArray list = new JsonArray();
            for (Evaluation e : evs.subList(0, Math.min(3, evs.size()))) list.add(evaluationView(c.store, e));
            return obj("evaluationAvgScore", evs.isEmpty() ? 0 : Store.round(avg / evs.size()), "evaluationTotalSize", evs.size(),
                    "userPlaySkill", skillView(c.store, us), "evaluationList", list);
        });

        // ---- home and player lists ----
        s.route("user/queryIndexData", c -> {
            Store st = c.store;
            JsonArray playList = new JsonArray();
            for (SkillType t : st.seed.skillTypes) {
                List<UserSkill> players = playersOf(st, t.id);
                if (players.isEmpty()) continue;
                JsonArray rows = new JsonArray();
                for (UserSkill us : players.subList(0, Math.min(4, players.size()))) rows.add(playerRow(st, us, c.viewer()));
                playList.add(obj("skillTypeId", t.id, "skillName", t.skillName, "skillLogoImg", t.skillLogoImg, "userPlayList", rows));
            }
            Store.BuyNow next = null;
            for (Store.BuyNow b : st.seed.buyNows) {
                if (buyNowStatus(b) != 2 && (next == null || b.startTime < next.startTime)) next = b;
            }
            return obj("adList", st.seed.ads, "buyNow", next == null ? null : buyNowView(st, next), "playList", playList);
        });
        s.route("user/queryPlayListBySkill", c -> {
            Store st = c.store;
            SkillType t = st.skillType(c.bodyInt("skillTypeId", 0));
            Integer sex = c.bodyInteger("sex");
            Integer levelId = c.bodyInteger("skillTypeLevelId");
            Integer priceId = c.bodyInteger("skillTypePriceId");
            boolean onlyDiscount = c.bodyInt("discount", 0) == 1;
            List<UserSkill> players = filter(playersOf(st, t.id), us -> (sex == null || st.user(us.userId).sex == sex)
                    && (levelId == null || us.levelId == levelId) && (priceId == null || us.priceId == priceId) && (!onlyDiscount || us.discount < 1));
            JsonArray rows = new JsonArray();
            for (UserSkill us : c.page(players, c.bodyInt("pageNo", 1), c.bodyInt("pageSize", 20), 0)) rows.add(playerRow(st, us, c.viewer()));
            JsonArray levels = new JsonArray();
            for (Store.Level l : t.levels) levels.add(obj("id", l.id, "skillTypeLevelName", l.skillTypeLevelName));
            JsonArray prices = new JsonArray();
            for (Store.Price p : t.prices) prices.add(obj("id", p.id, "price", p.price));
            return obj("levelNameList", levels, "priceList", prices, "userPlayList", rows);
        });

        // ---- orders ----
        s.route("order/addOrder", c -> {
            Store st = c.store;
            User u = c.user();
            User player = st.user(c.bodyInt("playUserId", 0));
            if (player == u) throw new ApiError(1001, "不能给自己下单");
            int typeId = c.bodyInt("skillTypeId", 0);
            UserSkill us = find(playableSkills(st, player.id), x -> x.skillTypeId == typeId);
            if (us == null) throw new ApiError(1404, "该陪玩未开通此技能");
            int num = c.bodyInt("serviceNum", 0);
            if (num < 1) throw new ApiError(1001, "请选择数量");
            long reserve = c.bodyLong("reserveTime") == null ? 0 : c.bodyLong("reserveTime");
            if (reserve < now() - 10 * 60_000L) throw new ApiError(1001, "预约时间已过");
            double unit = unitPrice(st, us);
            double total = Store.round(unit * num);
            Integer couponId = c.bodyInteger("couponId");
            Store.Coupon coupon = null;
            if (couponId != null && couponId != 0) {
                coupon = byId(st.coupons, couponId, "优惠券");
                if (coupon.userId != u.id || coupon.orderId != 0 || coupon.expireTime < now()) throw new ApiError(1024, "优惠券不可用");
                if (coupon.conditionAmount > total) throw new ApiError(1024, "未达到优惠券使用条件");
                total = Math.max(0, Store.round(total - coupon.discountAmount));
            }
            SkillType t = st.skillType(typeId);
            st.pay(u, 0, total, "下单：" + t.skillName + " × " + num);
            Order o = new Order();
            o.id = st.newId();
            o.code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
            o.userId = u.id;
            o.playUserId = player.id;
            o.skillTypeId = typeId;
            o.userSkillId = us.id;
            o.serviceNum = num;
            o.price = unit;
            o.amount = total;
            o.couponId = coupon == null ? null : coupon.id;
            o.remark = c.bodyStr("remark");
            o.reserveTime = reserve;
            o.createTime = now();
            st.orders.add(o);
            if (coupon != null) coupon.orderId = o.id;
            u.vipGrowth += (int) total;
            Store.SystemMessage m = st.notifySystem(player.id, 0, "新订单", u.nickName + " 向你下单 " + t.skillName + " × " + num);
            m.orderId = o.id;
            return true;
        });
        s.route("order/querySaveOrderRecordList", c -> orderList(c, true));
        s.route("order/queryAcceptOrderRecordList", c -> orderList(c, false));
        s.route("order/acceptOrder", c -> {
            Order o = order(c, false, 0);
            o.status = 1;
            c.store.notifySystem(o.userId, 3, "订单已接单", "你的订单 " + o.code + " 已被接单");
            return true;
        });
        s.route("order/refuseOrder", c -> {
            Order o = order(c, false, 0);
            o.status = 6;
            refund(c.store, o, "订单被拒退款");
            c.store.notifySystem(o.userId, 3, "订单被拒", "你的订单 " + o.code + " 已被拒绝，款项已退回");
            return true;
        });
        s.route("order/cancelOrder", c -> {
            Order o = order(c, true, 0);
            o.status = 5;
            refund(c.store, o, "取消订单退款");
            return true;
        });
        s.route("order/confirmOrder", c -> {
            Order o = order(c, true, 1);
            settle(c.store, o);
            return true;
        });
        s.route("order/applyRefundOrder", c -> {
            Order o = order(c, true, 1);
            o.status = 3;
            o.refundDescription = c.optStr("description");
            c.store.notifySystem(o.playUserId, 3, "退款申请", "订单 " + o.code + " 申请退款");
            return true;
        });
        s.route("order/cancelRefundOrder", c -> {
            Order o = order(c, true, 3);
            settle(c.store, o);
            return true;
        });
        s.route("order/queryCouponRecordList", c -> {
            JsonArray out = new JsonArray();
            for (Store.Coupon k : usableCoupons(c)) {
                out.add(obj("id", k.id, "couponName", k.couponName, "discountAmount", k.discountAmount, "conditionAmount", k.conditionAmount,
                        "remainingDays", (int) Math.ceil((k.expireTime - now()) / (double) DAY)));
            }
            return out;
        });
        s.route("order/queryCouponRecordNum", c -> usableCoupons(c).size());
        s.route("order/addEvaluation", c -> {
            Store st = c.store;
            User u = c.user();
            Order o = byId(st.orders, c.bodyInt("orderId", 0), "订单");
            if (o.userId != u.id) throw new ApiError(1403, "无权操作");
            if (o.status != 2) throw new ApiError(1025, "订单完成后才能评价");
            if (o.isEvaluation == 1) throw new ApiError(1016, "已评价");
            int score = (int) Math.round(c.bodyNum("score", 0));
            if (score < 1 || score > 5) throw new ApiError(1001, "请评分");
            Integer tagId = c.bodyInteger("evaluationTagId");
            if (tagId != null && find(st.skillType(o.skillTypeId).tags, t -> t.id == tagId) == null) throw new ApiError(1001, "评价标签不存在");
            Evaluation e = new Evaluation();
            e.id = st.newId();
            e.orderId = o.id;
            e.userId = u.id;
            e.playUserId = o.playUserId;
            e.skillTypeId = o.skillTypeId;
            e.tagId = tagId;
            e.score = score;
            e.anonymous = c.bodyInt("anonymous", 0);
            e.content = c.bodyStr("content");
            e.imgUrls = Store.splitUrls(c.bodyUrl("imgUrl"));
            e.createTime = now();
            st.evaluations.add(e);
            o.isEvaluation = 1;
            return true;
        });
        s.route("order/queryEvaluationList", c -> {
            int userId = c.bodyInt("playUserId", 0);
            int typeId = c.bodyInt("skillTypeId", 0);
            JsonArray out = new JsonArray();
            for (Evaluation e : c.page(newest(filter(c.store.evaluations, e -> e.playUserId == userId && e.skillTypeId == typeId)))) {
                out.add(evaluationView(c.store, e));
            }
            return out;
        });
        s.route("order/queryOrderEvaluationByOrderId", c -> {
            int orderId = c.integer("orderId");
            Evaluation e = find(c.store.evaluations, x -> x.orderId == orderId);
            if (e == null) throw new ApiError(1404, "该订单还没有评价");
            return evaluationView(c.store, e);
        });

        // ---- gifts and guards ----
        s.route("gift/queryGiftConfList", c -> c.store.seed.giftConfs);
        s.route("gift/sendGift", c -> {
            Store st = c.store;
            User u = c.user();
            User to = st.user(c.bodyInt("fromUserId", 0));
            if (to == u) throw new ApiError(1001, "不能给自己送礼物");
            Store.GiftConf g = st.giftConf(c.bodyInt("giftConfId", 0));
            int num = c.bodyInt("giftNum", 0);
            if (num < 1) throw new ApiError(1001, "请选择礼物数量");
            int cost = g.giftAmount * num;
            st.pay(u, 0, cost, "送礼物：" + g.giftName + " × " + num + " 给 " + to.nickName);
            st.earn(to, 1, Store.round(cost * st.seed.giftShare), "收到礼物：" + g.giftName + " × " + num);
            u.vipGrowth += cost;
            Store.GiftRecord r = new Store.GiftRecord();
            r.id = st.newId();
            r.fromUserId = u.id;
            r.toUserId = to.id;
            r.giftConfId = g.id;
            r.num = num;
            r.createTime = now();
            st.giftRecords.add(r);
            Store.SystemMessage m = st.notifySystem(to.id, 1, "收到礼物", u.nickName + " 送给你 " + num + " 个" + g.giftName);
            m.giftLogoImg = g.giftLogoImg;
            m.giftNum = num;
            return true;
        });
        s.route("gift/queryGetGIft", c -> {
            User u = c.user();
            Map<Integer, Integer> sums = new LinkedHashMap<>();
            for (Store.GiftRecord r : c.store.giftRecords) {
                if (r.toUserId == u.id) sums.merge(r.giftConfId, r.num, Integer::sum);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, Integer> e : sums.entrySet()) {
                Store.GiftConf g = c.store.giftConf(e.getKey());
                out.add(obj("giftConfId", g.id, "giftName", g.giftName, "giftLogoImg", g.giftLogoImg, "sumNum", e.getValue()));
            }
            return out;
        });
        s.route("protect/protect", c -> {
            Store st = c.store;
            User u = c.user();
            User to = st.user(c.bodyInt("fromUserId", 0));
            if (to == u) throw new ApiError(1001, "不能守护自己");
            Store.ProtectConf pc = byId(st.seed.protectConfs, c.bodyInt("protectConfId", 0), "守护");
            st.pay(u, 0, pc.protectAmount, "守护 " + to.nickName + " " + pc.protectDay + "天");
            st.earn(to, 1, Store.round(pc.protectAmount * st.seed.giftShare), "被守护：" + u.nickName);
            u.vipGrowth += pc.protectAmount;
            Store.Protect running = find(st.protects, p -> p.userId == u.id && p.toUserId == to.id && p.expireTime > now());
            Store.Protect p = new Store.Protect();
            p.id = st.newId();
            p.userId = u.id;
            p.toUserId = to.id;
            p.confId = pc.id;
            p.createTime = now();
            p.expireTime = (running == null ? now() : running.expireTime) + pc.protectDay * DAY;
            st.protects.add(p);
            Store.SystemMessage m = st.notifySystem(to.id, 2, "新的守护", u.nickName + " 守护了你 " + pc.protectDay + " 天");
            m.protectUserId = u.id;
            return true;
        });

        // ---- tasks ----
        s.route("mission/addMission", c -> {
            Store st = c.store;
            User u = c.user();
            SkillType t = st.skillType(c.bodyInt("skillTypeId", 0));
            double price = Store.round(c.bodyNum("price", 0));
            int need = c.bodyInt("needNum", 0);
            String description = c.bodyStr("description");
            if (price <= 0) throw new ApiError(1001, "请输入赏金");
            if (need < 1) throw new ApiError(1001, "请输入人数");
            if (description == null || description.trim().isEmpty()) throw new ApiError(1001, "请输入任务描述");
            st.pay(u, 0, Store.round(price * need), "发布任务：" + t.skillName);
            Mission m = new Mission();
            m.id = st.newId();
            m.userId = u.id;
            m.skillTypeId = t.id;
            m.price = price;
            m.needNum = need;
            m.description = description;
            Long reserve = c.bodyLong("reserveTime");
            m.reserveTime = reserve == null ? now() : reserve;
            m.createTime = now();
            st.missions.add(m);
            return true;
        });
        s.route("mission/queryMissionRecordList", c -> missionRows(c, newest(c.store.missions)));
        s.route("mission/queryMineMissionRecordList", c -> {
            User u = c.user();
            return missionRows(c, newest(filter(c.store.missions, m -> m.userId == u.id)));
        });
        s.route("mission/queryMissionRecordDetail", c -> {
            Mission m = byId(c.store.missions, c.integer("id"), "任务");
            User me = c.viewer();
            JsonObject detail = missionView(c.store, m);
            detail.addProperty("isJoin", me != null && find(c.store.joins, j -> j.missionId == m.id && j.userId == me.id) != null ? 1 : 0);
            JsonArray joins = new JsonArray();
            List<Store.Join> all = newest(filter(c.store.joins, j -> j.missionId == m.id));
            for (Store.Join j : c.page(all, 1, 15, 0)) joins.add(joinView(c.store, j));
            return obj("missionRecordDetail", detail, "missionJoinRecordList", joins);
        });
        s.route("mission/queryMissionJoinRecordList", c -> {
            int missionId = c.bodyInt("missionId", 0);
            JsonArray out = new JsonArray();
            for (Store.Join j : c.page(newest(filter(c.store.joins, x -> x.missionId == missionId)))) out.add(joinView(c.store, j));
            return out;
        });
        s.route("mission/joinMission", c -> {
            Store st = c.store;
            User u = c.user();
            Mission m = byId(st.missions, c.bodyInt("missionId", 0), "任务");
            if (u.playType != 1) throw new ApiError(1017, "成为陪玩后才能参与任务");
            if (m.userId == u.id) throw new ApiError(1001, "不能参与自己的任务");
            if (m.status != 0) throw new ApiError(1026, "任务已结束");
            if (find(st.joins, j -> j.missionId == m.id && j.userId == u.id) != null) throw new ApiError(1027, "已参与该任务");
            String content = c.bodyStr("content");
            String audio = c.bodyUrl("audioUrl");
            if ((content == null || content.trim().isEmpty()) && (audio == null || audio.isEmpty())) throw new ApiError(1001, "请输入内容或录制语音");
            Store.Join j = new Store.Join();
            j.id = st.newId();
            j.missionId = m.id;
            j.userId = u.id;
            j.content = content;
            j.audioUrl = audio;
            j.audioDuration = c.bodyInt("audioDuration", 0);
            j.createTime = now();
            st.joins.add(j);
            st.notifySystem(m.userId, 3, "任务有人参与", u.nickName + " 参与了你的任务");
            return true;
        });
        s.route("mission/confirmMissionSelect", c -> {
            Store st = c.store;
            User u = c.user();
            Mission m = byId(st.missions, c.bodyInt("id", 0), "任务");
            if (m.userId != u.id) throw new ApiError(1403, "无权操作");
            if (m.status != 0) throw new ApiError(1026, "任务已结束");
            List<Store.Join> chosen = new ArrayList<>();
            JsonElement ids = c.body().get("selectJoinIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement e : ids.getAsJsonArray()) {
                    Store.Join j = byId(st.joins, e.getAsInt(), "参与记录");
                    if (j.missionId != m.id) throw new ApiError(1001, "参与记录不属于该任务");
                    if (!chosen.contains(j)) chosen.add(j);
                }
            }
            if (chosen.isEmpty()) throw new ApiError(1001, "请选择参与者");
            if (chosen.size() > m.needNum) throw new ApiError(1001, "最多选择" + m.needNum + "人");
            m.status = 1;
            SkillType t = st.skillType(m.skillTypeId);
            // Each chosen participant gets a running order paid from the reward; it settles as any order.
            for (Store.Join j : chosen) {
                j.selected = true;
                Order o = new Order();
                o.id = st.newId();
                o.code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
                o.userId = u.id;
                o.playUserId = j.userId;
                o.skillTypeId = m.skillTypeId;
                UserSkill us = find(st.userSkills, x -> x.userId == j.userId && x.skillTypeId == m.skillTypeId);
                o.userSkillId = us == null ? 0 : us.id;
                o.serviceNum = 1;
                o.price = m.price;
                o.amount = m.price;
                o.remark = m.description;
                o.reserveTime = m.reserveTime;
                o.createTime = now();
                o.status = 1;
                st.orders.add(o);
                st.notifySystem(j.userId, 3, "任务入选", "你参与的" + t.skillName + "任务已被选中，已生成陪玩订单");
            }
            st.earn(u, 0, Store.round(m.price * (m.needNum - chosen.size())), "任务剩余赏金退回");
            return true;
        });
        s.route("mission/cancelMission", c -> {
            Store st = c.store;
            User u = c.user();
            Mission m = byId(st.missions, c.integer("id"), "任务");
            if (m.userId != u.id) throw new ApiError(1403, "无权操作");
            if (m.status != 0) throw new ApiError(1026, "任务已结束");
            m.status = 2;
            st.earn(u, 0, Store.round(m.price * m.needNum), "取消任务退款");
            return true;
        });

        // ---- integral mall ----
        s.route("integralMall/queryIntegralMallConfList", c -> {
            User u = c.viewer();
            Integer type = c.bodyInteger("type");
            List<Store.MallItem> items = filter(c.store.seed.mallItems, m -> type == null || m.type == type);
            JsonArray rows = new JsonArray();
            for (Store.MallItem m : c.page(items, c.bodyInt("pageNo", 1), c.bodyInt("pageSize", 20), 0)) rows.add(mallView(m));
            return obj("integral", u == null ? 0 : (int) u.integral, "roleUrl", c.store.seed.rollUrl, "dataList", rows);
        });
        s.route("integralMall/queryIntegralMallConfDetail", c -> mallView(byId(c.store.seed.mallItems, c.integer("id"), "商品")));
        s.route("integralMall/integralExchange", c -> {
            Store st = c.store;
            User u = c.user();
            Store.MallItem m = byId(st.seed.mallItems, c.integer("id"), "商品");
            if (m.stock <= 0) throw new ApiError(1018, "已兑完");
            if (m.type == 0 && (u.contactAddress == null || u.contactAddress.trim().isEmpty())) throw new ApiError(1030, "请先填写收货地址");
            if (m.type == 2 && find(st.users, x -> m.mmdCode.equals(x.mmdCode)) != null) throw new ApiError(1018, "该靓号已被使用");
            st.pay(u, 2, m.integral, "兑换：" + m.goodsName);
            m.stock--;
            if (m.type == 1) st.giveCoupon(u, m.goodsName, m.couponAmount, m.couponCondition, m.couponDays);
            if (m.type == 2) u.mmdCode = m.mmdCode;
            if (m.type == 3) st.earn(u, 0, m.rewardBalance, "积分兑换：" + m.goodsName);
            Store.Exchange e = new Store.Exchange();
            e.id = st.newId();
            e.userId = u.id;
            e.mallItemId = m.id;
            e.goodsName = m.goodsName;
            e.integral = m.integral;
            e.createTime = now();
            st.exchanges.add(e);
            return true;
        });
        s.route("integralMall/queryIntegralExchangeRecordList", c -> {
            User u = c.user();
            return c.page(newest(filter(c.store.exchanges, e -> e.userId == u.id)));
        });

        // ---- flash sales ----
        s.route("buyNow/queryStartBuyNowConfList", c -> {
            List<Store.BuyNow> list = new ArrayList<>(c.store.seed.buyNows);
            list.sort(Comparator.comparingLong(b -> b.startTime));
            JsonArray out = new JsonArray();
            for (Store.BuyNow b : list) out.add(buyNowView(c.store, b));
            return out;
        });
        s.route("buyNow/queryBuyNowConfById", c -> buyNowView(c.store, byId(c.store.seed.buyNows, c.integer("id"), "秒杀")));
        s.route("buyNow/buyNow", c -> {
            Store st = c.store;
            User u = c.user();
            Store.BuyNow b = byId(st.seed.buyNows, c.integer("id"), "秒杀");
            int status = buyNowStatus(b);
            if (status == 0) throw new ApiError(1019, "秒杀未开始");
            if (status == 2) throw new ApiError(1019, b.stock <= 0 ? "已抢光" : "秒杀已结束");
            if (b.buyers.contains(u.id)) throw new ApiError(1020, "每人限抢一次");
            st.pay(u, b.expendType == 0 ? 2 : 0, b.expendValue, "秒杀：" + b.goodsName);
            b.stock--;
            b.buyers.add(u.id);
            if (b.rewardBalance > 0) st.earn(u, 0, b.rewardBalance, "秒杀获得：" + b.goodsName);
            return true;
        });

        // ---- daily missions ----
        s.route("dailyMission/queryDailyMissionCompleteList", c -> {
            User u = c.user();
            JsonArray out = new JsonArray();
            for (Store.DailyMission d : c.store.seed.dailyMissions) {
                int done = dailyCount(c.store, u, d.missionType);
                out.add(obj("missionType", d.missionType, "titile", d.titile, "content", d.content, "needNum", d.needNum,
                        "completeNum", Math.min(done, d.needNum), "status", dailyStatus(c.store, u, d), "award", d.award));
            }
            return out;
        });
        s.route("dailyMission/signIn", c -> {
            User u = c.user();
            Store.DailyMission d = daily(c.store, 0);
            if (dailyStatus(c.store, u, d) != 1) throw new ApiError(1021, "今日已签到");
            c.store.dailyAwards.put(dayKey(u, 0), 1);
            c.store.earn(u, 2, d.award, "每日签到");
            return true;
        });
        s.route("dailyMission/receiveAward", c -> {
            User u = c.user();
            Store.DailyMission d = daily(c.store, c.integer("missionType"));
            int status = dailyStatus(c.store, u, d);
            if (status == 0) throw new ApiError(1022, "任务未完成");
            if (status == 2) throw new ApiError(1022, "奖励已领取");
            c.store.dailyAwards.put(dayKey(u, d.missionType), 1);
            c.store.earn(u, 2, d.award, "每日任务：" + d.titile);
            return true;
        });
    }

    // ---- skills ----

    static List<UserSkill> playableSkills(Store st, int userId) {
        return filter(st.userSkills, s -> s.userId == userId && s.applyStatus == 1);
    }

    /** Players of a skill type, most orders first. */
    private static List<UserSkill> playersOf(Store st, int typeId) {
        List<UserSkill> list = filter(st.userSkills, s -> s.skillTypeId == typeId && s.applyStatus == 1);
        list.sort(Comparator.comparingInt((UserSkill s) -> -s.orderCount).thenComparingInt(s -> s.id));
        return list;
    }

    static double unitPrice(Store st, UserSkill us) {
        return Store.round(originalPrice(st, us) * us.discount);
    }

    private static int originalPrice(Store st, UserSkill us) {
        SkillType t = st.skillType(us.skillTypeId);
        Store.Price p = find(t.prices, x -> x.id == us.priceId);
        return p == null ? t.prices.get(0).price : p.price;
    }

    /** A playable skill with its price, level and evaluation tag counts. */
    static JsonObject skillView(Store st, UserSkill us) {
        SkillType t = st.skillType(us.skillTypeId);
        Store.Level level = find(t.levels, l -> l.id == us.levelId);
        Map<String, Integer> tagCounts = new LinkedHashMap<>();
        for (Evaluation e : st.evaluations) {
            if (e.playUserId == us.userId && e.skillTypeId == us.skillTypeId && e.tagId != null) {
                Store.Tag tag = find(t.tags, x -> x.id == e.tagId);
                if (tag != null) tagCounts.merge(tag.evaluationTagName, 1, Integer::sum);
            }
        }
        JsonArray tags = new JsonArray();
        for (Map.Entry<String, Integer> e : tagCounts.entrySet()) tags.add(obj("evaluationTagName", e.getKey(), "evaluationTagCount", e.getValue()));
        return obj("id", us.id, "userId", us.userId, "skillTypeId", t.id, "skillName", t.skillName, "skillLogoImg", t.skillLogoImg,
                "skillTypeLevelId", us.levelId, "skillTypeLevelName", level == null ? null : level.skillTypeLevelName,
                "skillTypePriceId", us.priceId, "originalPrice", originalPrice(st, us), "skillTypePriceDiscount", us.discount,
                "price", unitPrice(st, us), "unit", t.unit, "skillContent", us.content, "orderCount", us.orderCount,
                "skillImgs", us.imgs, "skillImg", String.join(",", us.imgs), "evaluationTagList", tags);
    }

    /** A player row in the home page and the player list: the user (id = user id) with this skill's price. */
    private static JsonObject playerRow(Store st, UserSkill us, User viewer) {
        User u = st.user(us.userId);
        JsonObject o = st.userRow(u, viewer);
        SkillType t = st.skillType(us.skillTypeId);
        Store.Level level = find(t.levels, l -> l.id == us.levelId);
        o.addProperty("skillTypeId", t.id);
        o.addProperty("skillName", t.skillName);
        o.addProperty("skillTypeLevelName", level == null ? null : level.skillTypeLevelName);
        o.addProperty("price", unitPrice(st, us));
        o.addProperty("originalPrice", originalPrice(st, us));
        o.addProperty("unit", t.unit);
        o.addProperty("orderCount", us.orderCount);
        o.addProperty("discountTag", us.discount < 1 ? 1 : 0);
        o.addProperty("newTag", now() - u.createTime < 7 * DAY ? 1 : 0);
        return o;
    }

    private static JsonObject evaluationView(Store st, Evaluation e) {
        JsonObject o = obj("id", e.id, "orderId", e.orderId, "score", e.score, "content", e.content, "createTime", e.createTime,
                "anonymous", e.anonymous, "imgUrls", e.imgUrls, "smallImgUrls", st.smallUrls(e.imgUrls));
        Store.Tag tag = e.tagId == null ? null : find(st.skillType(e.skillTypeId).tags, t -> t.id == e.tagId);
        o.addProperty("evaluationTagName", tag == null ? null : tag.evaluationTagName);
        if (e.anonymous == 1) {
            o.addProperty("nickName", "匿名用户");
            o.addProperty("vipLevelId", 0);
            o.addProperty("nickNameColorCode", "#333333");
            o.add("tags", new JsonArray());
            return o;
        }
        return st.byUser(o, e.userId);
    }

    // ---- orders ----

    /** The caller's order by the query id, checked for side (buyer or player) and status. */
    private static Order order(Call c, boolean asBuyer, int status) {
        User u = c.user();
        Order o = byId(c.store.orders, c.integer("id"), "订单");
        if ((asBuyer ? o.userId : o.playUserId) != u.id) throw new ApiError(1403, "无权操作");
        if (o.status != status) throw new ApiError(1028, "订单状态已变更，请刷新");
        return o;
    }

    private static void refund(Store st, Order o, String remark) {
        st.earn(st.user(o.userId), 0, o.amount, remark);
        if (o.couponId != null) {
            Store.Coupon k = find(st.coupons, x -> x.id == o.couponId);
            if (k != null) k.orderId = 0;
        }
    }

    /** Completes an order: the player is paid and gains an order and growth. */
    private static void settle(Store st, Order o) {
        o.status = 2;
        User p = st.user(o.playUserId);
        st.earn(p, 1, Store.round(o.amount * st.seed.orderShare), "订单收入：" + o.code);
        p.playGrowth += (int) o.amount + 10;
        UserSkill us = find(st.userSkills, x -> x.id == o.userSkillId);
        if (us != null) us.orderCount++;
        st.notifySystem(p.id, 3, "订单完成", "订单 " + o.code + " 已完成，收入已到账");
    }

    private static JsonArray orderList(Call c, boolean placed) {
        User u = c.user();
        Integer status = c.bodyInteger("status");
        List<Order> list = newest(filter(c.store.orders, o -> (placed ? o.userId : o.playUserId) == u.id && (status == null || o.status == status)));
        JsonArray out = new JsonArray();
        for (Order o : c.page(list)) {
            JsonObject row = obj("id", o.id, "code", o.code, "skillTypeId", o.skillTypeId, "skillName", c.store.skillType(o.skillTypeId).skillName,
                    "price", o.price, "amount", o.amount, "serviceNum", o.serviceNum, "reserveTime", o.reserveTime, "remark", o.remark,
                    "status", o.status, "isEvaluation", o.isEvaluation, "createTime", o.createTime);
            out.add(c.store.byUser(row, placed ? o.playUserId : o.userId));
        }
        return out;
    }

    private static List<Store.Coupon> usableCoupons(Call c) {
        User u = c.user();
        String amount = c.optStr("orderAmount");
        double orderAmount = amount == null ? 0 : Double.parseDouble(amount);
        List<Store.Coupon> list = filter(c.store.coupons, k -> k.userId == u.id && k.orderId == 0 && k.expireTime > now()
                && (orderAmount <= 0 || k.conditionAmount <= orderAmount));
        list.sort(Comparator.comparingDouble((Store.Coupon k) -> -k.discountAmount).thenComparingLong(k -> k.expireTime));
        return list;
    }

    // ---- tasks ----

    private static JsonObject missionView(Store st, Mission m) {
        List<Store.Join> joins = filter(st.joins, j -> j.missionId == m.id);
        List<String> heads = new ArrayList<>();
        for (Store.Join j : joins) {
            if (heads.size() < 5) heads.add(small(st.user(j.userId).headImgUrl));
        }
        JsonObject o = obj("id", m.id, "status", m.status, "needNum", m.needNum, "price", m.price, "totalAmount", Store.round(m.price * m.needNum),
                "reserveTime", m.reserveTime, "description", m.description, "skillTypeId", m.skillTypeId,
                "skillName", st.skillType(m.skillTypeId).skillName, "createTime", m.createTime, "joinCount", joins.size(),
                "joinSmallHeadImgUrlList", heads);
        return st.byUser(o, m.userId);
    }

    private static JsonArray missionRows(Call c, List<Mission> list) {
        JsonArray out = new JsonArray();
        for (Mission m : c.page(list)) out.add(missionView(c.store, m));
        return out;
    }

    private static JsonObject joinView(Store st, Store.Join j) {
        return st.byUser(obj("id", j.id, "missionId", j.missionId, "content", j.content, "audioUrl", j.audioUrl,
                "audioDuration", j.audioDuration, "createTime", j.createTime, "selected", j.selected), j.userId);
    }

    // ---- mall and flash sales ----

    private static JsonObject mallView(Store.MallItem m) {
        return obj("id", m.id, "type", m.type, "goodsName", m.goodsName, "goodsHeadImgUrl", m.goodsHeadImgUrl, "goodsImgUrls", m.goodsImgUrls,
                "description", m.description, "integral", m.integral, "laveStockNum", m.stock, "status", m.stock > 0 ? 0 : 1);
    }

    /** 0 not started, 1 on sale, 2 over (time out or sold out). */
    private static int buyNowStatus(Store.BuyNow b) {
        long now = now();
        return now < b.startTime ? 0 : now < b.endTime && b.stock > 0 ? 1 : 2;
    }

    private static JsonObject buyNowView(Store st, Store.BuyNow b) {
        List<String> names = new ArrayList<>();
        for (int id : b.buyers) names.add(st.user(id).nickName);
        return obj("id", b.id, "goodsName", b.goodsName, "goodsHeadImgUrl", b.goodsHeadImgUrl, "goodsImgUrls", b.goodsImgUrls,
                "description", b.description, "goodsInfo", b.goodsInfo, "expendType", b.expendType, "expendValue", b.expendValue,
                "laveStockNum", b.stock, "startTime", b.startTime, "endTime", b.endTime, "status", buyNowStatus(b), "nickNames", names);
    }

    // ---- daily missions ----

    private static String dayKey(User u, int type) {
        return u.id + ":" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ":" + type;
    }

    private static Store.DailyMission daily(Store st, int type) {
        Store.DailyMission d = find(st.seed.dailyMissions, x -> x.missionType == type);
        if (d == null) throw new ApiError(1404, "任务不存在");
        return d;
    }

    /** Today's count of the action a daily mission asks for: 0 sign-in, 1 posts, 2 comments, 3 likes, 4 gifts sent. */
    private static int dailyCount(Store st, User u, int type) {
        long start = startOfToday();
        switch (type) {
            case 0:
                return st.dailyAwards.containsKey(dayKey(u, 0)) ? 1 : 0;
            case 1:
                return filter(st.articles, a -> a.userId == u.id && a.createTime >= start).size();
            case 2:
                return filter(st.comments, x -> x.userId == u.id && x.createTime >= start).size();
            case 3:
                return filter(st.likes, l -> l.userId == u.id && l.createTime >= start).size();
            case 4:
                return filter(st.giftRecords, g -> g.fromUserId == u.id && g.createTime >= start).size();
            default:
                return 0;
        }
    }

    /** Sign-in: 1 can sign, 2 signed. Others: 0 not done, 1 award waiting, 2 award taken. */
    private static int dailyStatus(Store st, User u, Store.DailyMission d) {
        if (d.missionType == 0) return st.dailyAwards.containsKey(dayKey(u, 0)) ? 2 : 1;
        if (st.dailyAwards.containsKey(dayKey(u, d.missionType))) return 2;
        return dailyCount(st, u, d.missionType) >= d.needNum ? 1 : 0;
    }

    private static long startOfToday() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
        cal.set(java.util.Calendar.MINUTE, 0);
        cal.set(java.util.Calendar.SECOND, 0);
        cal.set(java.util.Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}

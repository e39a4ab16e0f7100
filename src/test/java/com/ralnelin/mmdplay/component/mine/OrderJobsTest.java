/*
 * Drives the order screens end to end under Robolectric by logging in as fixture users by phone
 * number, placing or advancing orders through the UI or directly through HttpEngine's order
 * service, and walking the screens. Each tap is followed by next, which returns the activity just
 * started, and returnResult hands a child screen's result back to its parent. Screen assertions
 * are checked against stored state read back through placedOrders or the order service, so what
 * the UI shows must agree with the server. AppHost.login between calls lets one test act as both
 * customer and companion. The order helper reads the newest placed order, so it must run right
 * after its own addOrder.
 */
package com.ralnelin.mmdplay.component.mine;

import static com.ralnelin.mmdplay.AppHost.clickText;
import static com.ralnelin.mmdplay.AppHost.confirmDialog;
import static com.ralnelin.mmdplay.AppHost.pickTime;
import static com.ralnelin.mmdplay.AppHost.placedOrders;
import static com.ralnelin.mmdplay.AppHost.png;
import static com.ralnelin.mmdplay.AppHost.returnResult;
import static com.ralnelin.mmdplay.AppHost.right;
import static com.ralnelin.mmdplay.AppHost.row;
import static com.ralnelin.mmdplay.AppHost.tap;
import static com.ralnelin.mmdplay.AppHost.text;
import static com.ralnelin.mmdplay.AppHost.texts;
import static com.ralnelin.mmdplay.AppHost.title;
import static com.ralnelin.mmdplay.AppHost.waitFor;

import static com.ralnelin.mmdplay.AppHost.idle;
import static com.ralnelin.mmdplay.AppHost.launch;
import static com.ralnelin.mmdplay.AppHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.mmdplay.AppHost;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.component.home.AddOrderActivity;
import com.ralnelin.mmdplay.component.home.AddOrderDetailActivity;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.component.message.ChatActivity;
import com.ralnelin.mmdplay.component.message.SystemNotificationActivity;
import com.ralnelin.mmdplay.model.beans.gift.SendGiftBean;
import com.ralnelin.mmdplay.model.beans.order.AddOrderBean;
import com.ralnelin.mmdplay.model.beans.order.CouponRecordListResult.CouponRecordItem;
import com.ralnelin.mmdplay.model.beans.order.OrderEvaluationByOrderIdResult;
import com.ralnelin.mmdplay.model.beans.order.OrderRecordItem;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * Runs every activity in Robolectric's simulated Android runtime, so taps, dialogs, toasts and
 * started intents can be inspected from the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Runs before every test, so each one starts from the same AppHost.server() and
     * synchronousRx() setup; most assertions read a toast or a row straight after a tap, with
     * idle() only at a few points.
     */
    @Before
    public void setUp() {
        AppHost.server();
        AppHost.synchronousRx();
    }

    /** J22: from a companion's page, pick a skill, time, count and remark, take a coupon and pay. */
    @Test
    public void placeOrderWithCouponFromCompanionPage() {
        // Acts as the customer; the same account places the orders in most tests below.
        AppHost.login("13800000005");
        Intent detail = new Intent().putExtra("extra_user_id", 3);
        Activity userPage = launch(UserDetailActivity.class, detail);
        // The add-order button on the user page opens the order form, which next picks up as the
        // latest started activity.
        tap(userPage, R.id.rl_add_order);
        Activity form = next(userPage);
        assertTrue(form instanceof AddOrderActivity);

        tap(form, R.id.cet_choose_skill);
        Activity chooser = next(form);
        // Takes the first skill in the chooser; its title and the unit price below are fixture
        // data.
        RecyclerView skills = chooser.findViewById(R.id.recycler_view);
        assertEquals("声优聊天", text(row(skills, 0), R.id.tv_play_title));
        row(skills, 0).performClick();
        // The form only shows the chosen skill and price after it receives the chooser's result,
        // which returnResult delivers.
        returnResult(form, chooser);
        assertEquals("声优聊天", right(form, R.id.cet_choose_skill));
        assertEquals("15.00M币", right(form, R.id.cet_unit_price));

        // The count starts at 1, so two taps raise it to 3 and the total becomes 3 × 15.00 =
        // 45.00.
        tap(form, R.id.tv_gift_add);
        tap(form, R.id.tv_gift_add);
        assertEquals("45.00M币", right(form, R.id.cet_all_price));
        // Picks a time one day ahead so it is not rejected as past, then checks that the field
        // ends with the chosen 20:30.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tap(form, R.id.cet_choose_time);
        pickTime(tomorrow, 20, 30);
        assertTrue(right(form, R.id.cet_choose_time).endsWith("20:30"));
        // Reopening the picker and cancelling its dialog must leave the chosen time in place; the
        // stored reserve time is compared with this field after paying.
        tap(form, R.id.cet_choose_time);
        ShadowDialog.getLatestDialog().cancel();
        idle();
        ((EditText) form.findViewById(R.id.et_more_info)).setText("晚上一起聊天");

        tap(form, R.id.btn_add_order);
        Activity summary = next(form);
        assertTrue(summary instanceof AddOrderDetailActivity);
        // Reads the usable coupon count for an amount of 45 straight from the service, so the
        // summary label can be checked against it and the count can be compared again after
        // paying.
        int usable = HttpEngine.getOrderService().queryCouponRecordNum(45).blockingFirst().data;
        assertTrue(usable > 0);
        assertEquals(usable + "张可用", right(summary, R.id.cti_coupon));
        assertEquals("¥45.00", right(summary, R.id.cti_all_price));

        tap(summary, R.id.cti_coupon);
        Activity coupons = next(summary);
        RecyclerView list = coupons.findViewById(R.id.recycler_view);
        // The first adapter item is the coupon that gets clicked; its name and discount drive the
        // expected discount and final price.
        CouponRecordItem best = (CouponRecordItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals(best.getCouponName(), text(row(list, 0), R.id.tv_discount_name));
        row(list, 0).performClick();
        // idle lets the click's work finish; choosing a coupon closes the coupon list.
        idle();
        assertTrue(coupons.isFinishing());
        // The discount is shown negated, and the final price is 45 minus the discount, e.g. a 5.00
        // coupon gives -¥5.00 and ¥40.00.
        assertEquals("-¥" + NumberFormatUtils.formatTwoDecimals(best.getDiscountAmount()), right(summary, R.id.cti_discounts_price));
        assertEquals("¥" + NumberFormatUtils.formatTwoDecimals(45 - best.getDiscountAmount()), right(summary, R.id.cti_final_price));

        // A successful payment closes both the summary and the form.
        tap(summary, R.id.btn_add_order);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(summary.isFinishing());
        assertTrue(form.isFinishing());
        // placedOrders(null) lists the customer's orders newest first, so index 0 is the order
        // just paid.
        OrderRecordItem placed = placedOrders(null).get(0);
        assertEquals("晚上一起聊天", placed.getRemark());
        assertEquals(3, placed.getServiceNum());
        assertEquals(right(form, R.id.cet_choose_time), DateUtils.formatDateMinute(placed.getReserveTime()));
        // The stored price is the unit price of 15, not the 45 total; the count of 3 is kept
        // separately as serviceNum.
        assertEquals(15.0, placed.getPrice(), 0.001);
        // Paying with the coupon uses it up, so the usable count for 45 drops by exactly one.
        assertEquals(usable - 1, (int) HttpEngine.getOrderService().queryCouponRecordNum(45).blockingFirst().data);
    }

    /** J22 rules: the chat plugin's non-companion check, no skill, count 1..99, past time, 7004. */
    @Test
    public void orderFromChatPluginChecksAndLowBalance() {
        // A different customer, used to reach the low-balance path.
        AppHost.login("13800000006");
        // User 5 cannot be ordered from, so the chat plugin only shows a toast and starts no
        // screen; the chat is then destroyed so it does not linger behind the next one.
        ActivityController<ChatActivity> chatWithUser = chat(5);
        clickText(chatWithUser.get(), "下单");
        assertEquals("对方非陪玩用户 无法下单", ShadowToast.getTextOfLatestToast());
        chatWithUser.pause().stop().destroy();

        // After the form opens, the chat is paused and stopped as a covered screen would be, as
        // the chat helper's comment requires.
        ActivityController<ChatActivity> chat = chat(3);
        clickText(chat.get(), "下单");
        Activity form = next(chat.get());
        chat.pause().stop();
        assertTrue(form instanceof AddOrderActivity);
        assertEquals("Mia", text(form, R.id.tv_nickname));
        // Submitting before a skill is chosen is refused with a toast and opens nothing.
        tap(form, R.id.btn_add_order);
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());

        // Subtracting at 1 leaves the count at 1, the lower bound.
        tap(form, R.id.tv_gift_subtract);
        assertEquals("1", text(form, R.id.tv_gift_number));
        // 100 taps from 1 would reach 101, but the count stops at 99.
        for (int i = 0; i < 100; i++) {
            tap(form, R.id.tv_gift_add);
        }
        assertEquals("99", text(form, R.id.tv_gift_number));
        // A time in the past is not kept: the field falls back to the current time, formatted to
        // the minute.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        tap(form, R.id.cet_choose_time);
        pickTime(yesterday, 8, 0);
        assertEquals(DateUtils.formatDateMinute(System.currentTimeMillis()), right(form, R.id.cet_choose_time));

        tap(form, R.id.cet_choose_skill);
        Activity chooser = next(form);
        row(chooser.findViewById(R.id.recycler_view), 0).performClick();
        returnResult(form, chooser);
        // At the 99 cap, 99 × 15.00 gives 1485.00.
        assertEquals("1485.00M币", right(form, R.id.cet_all_price));
        tap(form, R.id.btn_add_order);
        Activity summary = next(form);
        // With too little balance, paying shows a toast and opens PayPlatformActivity while the
        // summary stays open, so the order can be paid after topping up.
        tap(summary, R.id.btn_add_order);
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertTrue(next(summary) instanceof PayPlatformActivity);
        assertTrue(!summary.isFinishing());
    }

    /** J23: the order centre from the mine tab opens the four order lists. */
    @Test
    public void orderCentreRowsOpenTheOrderLists() {
        // The order centre is reached from the mine tab's order entry on the main screen.
        AppHost.login("13800000006");
        Activity main = launch(MainActivity.class);
        tap(main, R.id.tv_mine);
        tap(main, R.id.tv_order);
        Activity centre = next(main);
        assertTrue(centre instanceof OrderCenterActivity);
        // Rows and expected titles are paired by index; each tap starts a new list screen, and
        // next(centre) returns the one just opened.
        int[] rows = {R.id.cti_order_takes, R.id.cti_order_sends, R.id.cti_order_gifts, R.id.cti_order_tasks};
        String[] titles = {"下单记录", "接单记录", "收到的礼物", "我的任务"};
        for (int i = 0; i < rows.length; i++) {
            tap(centre, rows[i]);
            assertEquals(titles[i], title(next(centre)));
        }
    }

    /** J24: my orders — cancel a waiting one, refund and cancel the refund, confirm, filter by status. */
    @Test
    public void myOrdersActionsAndStatusFilter() {
        AppHost.login("13800000005");
        // Three orders go to companion 4 in this order; the list shows them newest first, so 确认 is
        // row 0, 退款 is row 1 and 取消 is row 2.
        int waiting = order(4, 2, "J24 取消");
        int refunding = order(4, 2, "J24 退款");
        int confirming = order(4, 2, "J24 确认");
        // As the companion, accept two of the orders; the first one stays waiting so it can still
        // be cancelled.
        AppHost.login("13800000004");
        HttpEngine.getOrderService().acceptOrder(refunding).blockingFirst();
        HttpEngine.getOrderService().acceptOrder(confirming).blockingFirst();
        AppHost.login("13800000005");
        Activity centre = launch(OrderCenterActivity.class);
        tap(centre, R.id.cti_order_takes);
        Activity orders = next(centre);
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        assertEquals("J24 确认", text(row(list, 0), R.id.tv_remark));
        assertEquals("进行中", text(row(list, 0), R.id.tv_status));
        assertEquals("待接单", text(row(list, 2), R.id.tv_status));

        // On a waiting row the first action is cancel, and it only goes through after its confirm
        // dialog.
        tap(row(list, 2).findViewById(R.id.tv_action1));
        confirmDialog("是否取消订单？");
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消", text(row(list, 2), R.id.tv_status));
        // The row shows its status and no longer offers 取消.
        assertTrue(texts(row(list, 2)).contains("已取消"));
        // Both checks hold only because contains matches whole entries: 已取消 is present while no
        // entry equals 取消.
        assertFalse(texts(row(list, 2)).contains("取消"));

        // On an accepted row the second action opens the refund form; returnResult hands its
        // result back so the row can show the new status.
        tap(row(list, 1).findViewById(R.id.tv_action2));
        Activity refund = next(orders);
        ((EditText) refund.findViewById(R.id.et_description)).setText("临时有事");
        tap(refund.findViewById(R.id.btn_apply));
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        returnResult(orders, refund);
        assertEquals("退款中", text(row(list, 1), R.id.tv_status));
        // Reads the stored side: the refund request must leave the order with status 3, matching
        // the 退款中 shown in the row.
        assertEquals(3, placedOrders(3).get(0).getStatus());
        // Cancelling the refund goes through a confirm dialog; afterwards a screen opens for the
        // same order id.
        tap(row(list, 1).findViewById(R.id.tv_action1));
        confirmDialog("是否取消退款？");
        assertEquals("取消退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals(refunding, next(orders).getIntent().getIntExtra("extra_edit_order_id", 0));

        // Confirming the in-progress order opens the evaluation screen for it, and the row's first
        // action becomes 评价.
        tap(row(list, 0).findViewById(R.id.tv_action1));
        confirmDialog("是否确认？");
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        Activity evaluate = next(orders);
        assertTrue(evaluate instanceof OrderEvaluationEditActivity);
        assertEquals(confirming, evaluate.getIntent().getIntExtra("extra_edit_order_id", 0));
        assertEquals("评价", text(row(list, 0), R.id.tv_action1));

        // The bar icon shows the status filter panel; picking a chip hides it again and reloads
        // the list.
        tap(orders.findViewById(R.id.bar_right_icon));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.rl_screen).getVisibility());
        RecyclerView chips = orders.findViewById(R.id.rv_screen);
        // The chip at index 3 is 已确定; it keeps only rows with status 2.
        assertEquals("已确定", text(row(chips, 3), R.id.tv_screen));
        row(chips, 3).performClick();
        idle();
        assertEquals(View.INVISIBLE, orders.findViewById(R.id.rl_screen).getVisibility());
        // Both the confirmed order and the order whose refund was withdrawn are left with status
        // 2, so both stay under this filter.
        assertEquals("J24 确认", text(row(list, 0), R.id.tv_remark));
        assertEquals("J24 退款", text(row(list, 1), R.id.tv_remark));
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            assertEquals(2, ((OrderRecordItem) row).getStatus());
        }
        // The cancelled order is stored with status 5 and is the newest one in that status.
        assertEquals(5, placedOrders(5).get(0).getStatus());
        assertEquals(waiting, placedOrders(5).get(0).getId());
    }

    /** J25 + J26: evaluate a completed order with score, tag, name shown, text and a picture, then view it. */
    @Test
    public void evaluateCompletedOrderThenViewEvaluation() throws Exception {
        AppHost.login("13800000005");
        // The order is placed by the customer, accepted by companion 4 and confirmed by the
        // customer again, so its row offers 评价.
        int id = order(4, 2, "J25 评价");
        AppHost.login("13800000004");
        HttpEngine.getOrderService().acceptOrder(id).blockingFirst();
        AppHost.login("13800000005");
        HttpEngine.getOrderService().confirmOrder(id).blockingFirst();
        Activity centre = launch(OrderCenterActivity.class);
        tap(centre, R.id.cti_order_takes);
        Activity orders = next(centre);
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        assertEquals("评价", text(row(list, 0), R.id.tv_action1));
        tap(row(list, 0).findViewById(R.id.tv_action1));
        Activity edit = next(orders);

        RecyclerView tags = edit.findViewById(R.id.recycler_view);
        // The second tag is picked; the show screen later displays this same tag name.
        assertEquals("意识好", text(row(tags, 1), R.id.tv_tag_name));
        row(tags, 1).performClick();
        View stars = edit.findViewById(R.id.rbv_score);
        // A single move event at 70% of the rating view's width, 5 pixels down, sets the score,
        // which the view shows as 4.0.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, stars.getWidth() * 0.7f, 5, 0));
        assertEquals("4.0", text(edit, R.id.tv_score));
        tap(edit.findViewById(R.id.tv_anonymous));
        ((EditText) edit.findViewById(R.id.et_description)).setText("枪法很稳");
        // Permissions are granted first, so the add cell goes straight to the picker instead of
        // asking for them.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        pickImage(edit, Uri.fromFile(png("evaluation.png")));
        // The edit grid counts two items after one picture, while the stored evaluation holds a
        // single image URL.
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.rv_image)).getAdapter().getItemCount());

        tap(edit.findViewById(R.id.btn_apply));
        // Submitting uploads the picture before saving, so the test waits for the screen to finish
        // before reading the toast.
        waitFor(edit::isFinishing);
        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
        returnResult(orders, edit);
        assertEquals("查看评价", text(row(list, 0), R.id.tv_action1));
        // Reads the saved evaluation back from the server and checks that its one image URL
        // answers with HTTP 200.
        OrderEvaluationByOrderIdResult saved = HttpEngine.getOrderService().queryOrderEvaluationByOrderId(id).blockingFirst();
        assertEquals("糖糖", saved.data.getNickName());
        assertEquals(1, saved.data.getImgUrls().size());
        assertEquals(200, AppHost.httpStatus(saved.data.getImgUrls().get(0)));

        // With an evaluation saved, the same action now opens the read-only show screen with the
        // score, tag, text and one picture.
        tap(row(list, 0).findViewById(R.id.tv_action1));
        Activity show = next(orders);
        assertTrue(show instanceof OrderEvaluationShowActivity);
        assertEquals("4.0", text(show, R.id.tv_score));
        assertEquals("意识好", text(show, R.id.tv_tag_name));
        assertEquals("枪法很稳", text(show, R.id.tv_description));
        assertEquals(1, ((RecyclerView) show.findViewById(R.id.rv_image)).getAdapter().getItemCount());
    }

    /** J25 checks: empty text, camera permission refused, a picture that cannot be uploaded. */
    @Test
    public void evaluationChecksAndUploadFailure() {
        AppHost.login("13800000005");
        // The edit screen is launched directly with the extras it reads: order id, skill type id
        // and list position.
        Intent intent = new Intent().putExtra("extra_edit_order_id", order(4, 2, "J25 检查"))
                .putExtra("extra_order_skill_type_id", 2).putExtra("extra_order_position", 0);
        Activity edit = launch(OrderEvaluationEditActivity.class, intent);
        // An empty description is refused before anything is uploaded.
        tap(edit.findViewById(R.id.btn_apply));
        assertEquals("请输入评价", ShadowToast.getTextOfLatestToast());

        // Tapping the add cell without permissions asks for them; denying both, with request code
        // 1, gives the refusal toast.
        tap(row(edit.findViewById(R.id.rv_image), 0).findViewById(R.id.siv_add));
        String[] asked = shadowOf(edit).getLastRequestedPermission().requestedPermissions;
        edit.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝了拍照和照片读取权限！", ShadowToast.getTextOfLatestToast());

        // With the same permissions granted, the picker is answered with a file that does not
        // exist in the cache directory, so the upload must fail.
        shadowOf(edit.getApplication()).grantPermissions(asked);
        pickImage(edit, Uri.fromFile(new File(edit.getCacheDir(), "missing.png")));
        ((EditText) edit.findViewById(R.id.et_description)).setText("不错");
        tap(edit.findViewById(R.id.btn_apply));
        // The failure arrives asynchronously, so the test polls for the toast; the screen stays
        // open so the user can retry.
        waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!edit.isFinishing());
    }

    /** J27: the companion opens the new-order notice, accepts one order and refuses another. */
    @Test
    public void acceptAndRefuseIncomingOrdersFromNotice() {
        AppHost.login("13800000005");
        // Both orders go to companion 2 with skill type 3; the refused one is placed last, so it
        // is row 0 in the companion's list.
        int accepted = order(2, 3, "J27 接单");
        int refused = order(2, 3, "J27 拒单");
        AppHost.login("13800000002");
        Activity notices = launch(SystemNotificationActivity.class);
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        // Row 1 of the notices is the new-order notice, and its order link opens the incoming
        // list.
        assertEquals("新订单", text(row(list, 1), R.id.tv_title));
        tap(row(list, 1).findViewById(R.id.tv_order));
        Activity incoming = next(notices);
        assertEquals("接单记录", title(incoming));
        RecyclerView rows = incoming.findViewById(R.id.recycler_view);
        assertEquals("J27 拒单", text(row(rows, 0), R.id.tv_remark));
        assertEquals("待接单", text(row(rows, 1), R.id.tv_status));

        // Accepting goes through a confirm dialog, and afterwards the row no longer offers 接单.
        tap(row(rows, 1).findViewById(R.id.tv_action1));
        confirmDialog("是否接单？");
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(row(rows, 1)).contains("进行中"));
        assertFalse(texts(row(rows, 1)).contains("接单"));
        // The second action refuses the order; as before, contains matches whole entries, so 已拒单
        // is present while 拒单 is not.
        tap(row(rows, 0).findViewById(R.id.tv_action2));
        confirmDialog("是否拒绝接单？");
        assertEquals("拒单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(row(rows, 0)).contains("已拒单"));
        assertFalse(texts(row(rows, 0)).contains("拒单"));

        // Back on the customer side, the refused order has status 6 and the accepted one has
        // status 1, newest first.
        AppHost.login("13800000005");
        List<OrderRecordItem> mine = placedOrders(null);
        assertEquals(refused, mine.get(0).getId());
        assertEquals(6, mine.get(0).getStatus());
        assertEquals(accepted, mine.get(1).getId());
        assertEquals(1, mine.get(1).getStatus());
    }

    /** J28: the gifts I received, summed per gift, in the order centre's grid. */
    @Test
    public void giftsIReceivedShowInGrid() {
        AppHost.login("13800000005");
        // The same bean is sent twice with giftNum 2, so the grid shows one summed cell, 玫瑰X4.
        SendGiftBean gift = new SendGiftBean();
        gift.fromUserId = 6;
        gift.giftConfId = 2;
        gift.giftNum = 2;
        HttpEngine.getGiftService().sendGift(gift).blockingFirst();
        HttpEngine.getGiftService().sendGift(gift).blockingFirst();
        AppHost.login("13800000006");
        Activity centre = launch(OrderCenterActivity.class);
        tap(centre, R.id.cti_order_gifts);
        Activity gifts = next(centre);
        RecyclerView grid = gifts.findViewById(R.id.recycler_view);
        assertEquals("玫瑰X4", text(row(grid, 0), R.id.tv_gift));
        // The grid's item count is a multiple of 3, so its last row of three is always full.
        assertEquals(0, grid.getAdapter().getItemCount() % 3);
    }

    // ---- helpers ----

    /** Taps the add cell of the picture grid and answers the picker with the given picture. */
    private static void pickImage(Activity activity, Uri picture) {
        // Permissions must already be granted; otherwise the add cell requests them instead of
        // starting the picker.
        tap(row(activity.findViewById(R.id.rv_image), 0).findViewById(R.id.siv_add));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Answers the picker with RESULT_OK and the picture as the result data; idle lets the
        // screen add it to the grid.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
    }

    /** Places an order (one unit, an hour from now) as the logged-in user and returns its id. */
    private static int order(int playUserId, int skillTypeId, String remark) {
        AddOrderBean bean = new AddOrderBean();
        bean.playUserId = playUserId;
        bean.skillTypeId = skillTypeId;
        bean.serviceNum = 1;
        bean.remark = remark;
        // One hour ahead, so the time is never refused as past.
        bean.reserveTime = System.currentTimeMillis() + 3600_000L;
        assertEquals(200, HttpEngine.getOrderService().addOrder(bean).blockingFirst().code);
        // placedOrders lists newest first, so this is only the new order if nothing else was
        // placed in between.
        return placedOrders(null).get(0).getId();
    }

    /**
     * The chat screen with a user, opened by its conversation uri as the chat list does; the
     * caller pauses it when another screen covers it, so the chat no longer counts as viewed.
     */
    private static ActivityController<ChatActivity> chat(int userId) {
        // The conversation URI carries the target user in targetId; setClassName routes the view
        // intent straight to ChatActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.ralnelin.mmdplay/conversation/private?targetId="
                + userId + "&title=chat")).setClassName("com.ralnelin.mmdplay", ChatActivity.class.getName());
        // setup takes the chat through create, start and resume, and idle lets its loading finish
        // before the caller taps.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        idle();
        return chat;
    }
}

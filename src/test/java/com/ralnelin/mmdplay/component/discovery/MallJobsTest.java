/*
 * Robolectric tests cover daily missions, the integral mall, redeeming and exchange records,
 * checking screens against the session user's integral as the server reports it. Each test logs in
 * as its own phone number, so the integral changes of different tests do not overlap. The flow is
 * always: read the integral, tap through the screens, let AppHost.idle run the pending work, then
 * assert the toast, the rows and the integral's change. Guest behaviour is tested separately, with
 * no login at all.
 */
package com.ralnelin.mmdplay.component.discovery;

import static com.ralnelin.mmdplay.AppHost.row;
import static com.ralnelin.mmdplay.AppHost.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnelin.mmdplay.AppHost;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseWebActivity;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.model.beans.DailyMissionCompleteItem;
import com.ralnelin.mmdplay.model.beans.integralMall.IntegralExchangeRecordListResult;
import com.ralnelin.mmdplay.model.beans.integralMall.IntegralMallConfListResult;
import com.ralnelin.mmdplay.model.beans.sns.AddSnsArticleBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;

/** J86-J89: daily missions, the integral mall, redeeming and the exchange records. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    @Before
    public void setUp() {
        AppHost.server();
        AppHost.synchronousRx();
    }

    /** J86: Discovery tile 3, sign in; the row's button goes and the server adds the award. */
    @Test
    public void signInFromDailyMissions() {
        AppHost.login("13800000004");
        // The integral is read before signing in, so the award is measured as a difference.
        int before = integral();
        Activity missions = discoveryTile(R.id.rl_root_3);
        RecyclerView list = missions.findViewById(R.id.recycler_view);
        View row = row(list, 0);
        assertEquals("每日签到", text(row, R.id.tv_title));
        // Row 0 is the sign-in mission, not yet done today (0/1).
        assertEquals("0/1", text(row, R.id.tv_progress));
        assertEquals("签到", text(row, R.id.tv_do_something));

        row.findViewById(R.id.tv_do_something).performClick();
        // AppHost.idle runs the request and the list update before the toast and the row are
        // checked.
        AppHost.idle();
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // The row is fetched again because the list rebinds it after the update.
        row = row(list, 0);
        assertEquals("1/1", text(row, R.id.tv_progress));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_do_something).getVisibility());
        // Signing in is worth 5, so 100 becomes 105.
        assertEquals(before + 5, integral());
    }

    /** J86: an unfinished mission ignores taps ("未完成"); a finished one is claimed once ("领取"). */
    @Test
    public void claimAwardOfFinishedMission() {
        AppHost.login("13800000005");
        AddSnsArticleBean post = new AddSnsArticleBean();
        post.description = "今天的任务完成了";
        // Publishing a post finishes the post mission for this user, so that mission can be
        // claimed below.
        assertEquals(200, HttpEngine.getSnsService().addSnsArticle(post).blockingFirst().code);
        int before = integral();
        Activity missions = AppHost.launch(DailyMissionCompleteListActivity.class);
        RecyclerView list = missions.findViewById(R.id.recycler_view);
        List<DailyMissionCompleteItem> data = ((DailyMissionCompleteListActivity.MyAdapter) list.getAdapter()).getData();

        // The loop keeps the last mission that has a non-zero type and status 0. It must not be
        // row 0.
        int unfinished = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getMissionType() != 0 && data.get(i).getStatus() == 0) {
                unfinished = i;
            }
        }
        assertTrue(unfinished > 0);
        View row = row(list, unfinished);
        assertEquals("未完成", text(row, R.id.tv_do_something));
        row.findViewById(R.id.tv_do_something).performClick();
        AppHost.idle();
        // No toast has been shown in this test, so any toast from the tap would make this value
        // non-null.
        assertNull(ShadowToast.getTextOfLatestToast());

        row = row(list, 1);
        assertEquals("发布动态", text(row, R.id.tv_title));
        assertEquals("领取", text(row, R.id.tv_do_something));
        row.findViewById(R.id.tv_do_something).performClick();
        AppHost.idle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.tv_do_something).getVisibility());
        // data was fetched before the claim, so status 2 here shows that the adapter's own list
        // was updated in place.
        assertEquals(2, data.get(1).getStatus());
        // Claiming the post mission adds 10.
        assertEquals(before + 10, integral());
    }

    /** J86-J88: missions, records and redeeming need a session; the login screen opens instead. */
    @Test
    public void guestIsSentToLogin() {
        AppHost.launch(DailyMissionCompleteListActivity.class);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The login screen is started from the application context, so it is read from the
        // application's shadow and not the activity's.
        assertEquals(LoginActivity.class.getName(), startedByApp().getComponent().getClassName());

        MallCenterActivity mall = AppHost.launch(MallCenterActivity.class);
        View header = row(mall.findViewById(R.id.recycler_view), 0);
        // The mall opens for a guest and shows 0积分.
        assertEquals("0积分", text(header, R.id.tv_integral));
        header.findViewById(R.id.tv_integral_record).performClick();
        assertEquals(LoginActivity.class, AppHost.next(mall).getClass());

        Activity detail = AppHost.launch(MallCenterDetailActivity.class, new Intent().putExtra("extra_id", 1));
        detail.findViewById(R.id.btn_pay).performClick();
        AppHost.idle();
        assertEquals(LoginActivity.class, AppHost.next(detail).getClass());
    }

    /** J87: Discovery tile 6, the user's integral, the goods grid, a category, the rules and a goods. */
    @Test
    public void browseMall() {
        AppHost.login("13800000001");
        Activity mall = discoveryTile(R.id.rl_root_6);
        RecyclerView grid = mall.findViewById(R.id.recycler_view);
        View header = row(grid, 0);
        assertEquals(integral() + "积分", text(header, R.id.tv_integral));
        List<IntegralMallConfListResult.DataListBean> goods = ((MallCenterActivity.MyAdapter) grid.getAdapter()).getData();
        // Five goods follow the header at row 0, so the fifth goods (sold out, stock 0 with its
        // status label shown) is row 5.
        assertEquals(5, goods.size());
        View coupon = row(grid, 1);
        assertEquals("5元优惠券", text(coupon, R.id.tv_title));
        assertEquals("50积分", text(coupon, R.id.tv_integral));
        View soldOut = row(grid, 5);
        assertEquals("库存: 0", text(soldOut, R.id.tv_stock_num));
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tv_status).getVisibility());

        // Row 4 of the header's category list narrows the grid to a single goods.
        row(header.findViewById(R.id.item_recycler_view), 4).performClick();
        AppHost.idle();
        goods = ((MallCenterActivity.MyAdapter) grid.getAdapter()).getData();
        assertEquals(1, goods.size());
        assertEquals("10M币直充", goods.get(0).getGoodsName());

        // The filtered goods is now the only row after the header.
        row(grid, 1).performClick();
        Activity detail = AppHost.next(mall);
        assertEquals("10M币直充", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("120积分", ((TextView) detail.findViewById(R.id.tv_integral)).getText().toString());

        header.findViewById(R.id.tv_integral_question).performClick();
        Intent rules = shadowOf(mall).getNextStartedActivity();
        assertEquals(MyBaseWebActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("积分规则", rules.getStringExtra("extra_title"));
        // The rules open in the web activity with their own title and a URL ending in the rules
        // page.
        assertTrue(rules.getStringExtra("extra_url").endsWith("files/pages/mall-rules.html"));
    }

    /** J88 then J89: redeem a coupon; the integral drops and the record heads the exchange list. */
    @Test
    public void redeemAndSeeRecord() {
        AppHost.login("13800000003");
        int before = integral();
        MallCenterActivity mall = AppHost.launch(MallCenterActivity.class);
        RecyclerView grid = mall.findViewById(R.id.recycler_view);
        row(grid, 1).performClick();
        Activity detail = AppHost.next(mall);
        assertEquals("5元优惠券", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // Goods that can be redeemed show 兑换 on the pay button.
        assertEquals("兑换", ((TextView) detail.findViewById(R.id.btn_pay)).getText().toString());

        detail.findViewById(R.id.btn_pay).performClick();
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Redeeming asks for confirmation in a dialog first, and only the OK button sends the
        // request.
        assertEquals("是否兑换商品？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        AppHost.idle();
        assertEquals("兑换成功,系统将尽快发货", ShadowToast.getTextOfLatestToast());
        // The coupon costs 50, so an integral of 300 drops to 250.
        assertEquals(before - 50, integral());

        row(grid, 0).findViewById(R.id.tv_integral_record).performClick();
        Activity records = AppHost.next(mall);
        // Row 1 holds the newest record, which is the coupon just redeemed, at -50.
        View first = row(records.findViewById(R.id.recycler_view), 1);
        assertEquals("5元优惠券", text(first, R.id.tv_remark));
        assertEquals("-50", text(first, R.id.tv_pay_status));
    }

    /** J88: the server refuses (short of integral, no address); cancel sends nothing; ended goods can't be taken. */
    @Test
    public void refusedRedeemings() {
        AppHost.login("13800000007");
        int before = integral();
        // This user is refused with goods 2 for lack of integral and with goods 4 for lack of an
        // address. Each answer comes back as the toast.
        assertEquals("积分不足", redeem(2));
        assertEquals("请先填写收货地址", redeem(4));

        Activity detail = AppHost.launch(MallCenterDetailActivity.class, new Intent().putExtra("extra_id", 1));
        detail.findViewById(R.id.btn_pay).performClick();
        AppHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppHost.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The integral is unchanged by the two refusals and by the cancel, since before was read
        // ahead of all three.
        assertEquals(before, integral());

        detail = AppHost.launch(MallCenterDetailActivity.class, new Intent().putExtra("extra_id", 5));
        TextView pay = detail.findViewById(R.id.btn_pay);
        assertEquals("已结束", pay.getText().toString());
        // Ended goods show 已结束, and the button cannot be clicked.
        assertFalse(pay.isClickable());
    }

    /** J89: records come 15 a page; the next page continues after the last shown, then the list ends. */
    @Test
    public void exchangeRecordsPage() {
        AppHost.login("13800000002");
        Activity records = AppHost.launch(IntegralExchangeRecordListActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        List<IntegralExchangeRecordListResult.IntegralExchangeRecordItem> data =
                ((IntegralExchangeRecordListActivity.MyAdapter) list.getAdapter()).getData();
        // The first page holds 15 records.
        assertEquals(15, data.size());
        // Row 15 is the last record of the first page. Binding it loads one more record, for 16 in
        // all.
        row(list, 15);
        AppHost.idle();
        assertEquals(16, data.size());
        HashSet<Integer> ids = new HashSet<>();
        for (IntegralExchangeRecordListResult.IntegralExchangeRecordItem record : data) {
            ids.add(record.getId());
        }
        // All 16 ids are distinct, so the second page does not repeat a record from the first.
        assertEquals(16, ids.size());
        row(list, 17);
        AppHost.idle();
        // Records sit in rows 1 to 16, so row 17 is the end-of-list row, and no further record
        // arrives.
        assertEquals("没有更多数据了", text(row(list, 17), android.R.id.text1));
        assertEquals(16, data.size());
        assertEquals("-120", text(row(list, 1), R.id.tv_pay_status));
        // The newest record (-120) comes first and the oldest (-50) comes last.
        assertEquals("-50", text(row(list, 16), R.id.tv_pay_status));
    }

    /** Opens the Discovery tab of the main screen and taps one of its tiles. */
    private static Activity discoveryTile(int tile) {
        // The main screen is switched to the Discovery tab first, because the tiles only belong to
        // that tab.
        MainActivity main = AppHost.main();
        AppHost.tab(main, R.id.tv_discovery);
        main.findViewById(tile).performClick();
        return AppHost.next(main);
    }

    /** Opens a goods' detail, confirms the exchange and returns the toast. */
    private static String redeem(int id) {
        // Each call launches a new detail screen for the goods, confirms in the dialog and returns
        // whatever toast the server's answer produced.
        Activity detail = AppHost.launch(MallCenterDetailActivity.class, new Intent().putExtra("extra_id", id));
        detail.findViewById(R.id.btn_pay).performClick();
        AppHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AppHost.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent startedByApp() {
        // Some screens start login from the application context and not from an activity, so the
        // next start is read from the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The session user's integral as the server holds it. */
    private static int integral() {
        // The integral is read from the server each time, never from a screen, so before-and-after
        // differences reflect what the server charged or awarded.
        return HttpEngine.getUserService().queryUserAccountInfo().blockingFirst().data.getIntegral();
    }
}

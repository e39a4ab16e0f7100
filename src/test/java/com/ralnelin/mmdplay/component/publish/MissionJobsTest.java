/*
 * Robolectric tests that drive the task features through real screens: publishing a task, browsing
 * the task hall, the owner's and a participant's task screens, and the order centre's task list.
 * Each test logs in by phone number, launches an activity and taps views through AppHost helpers.
 * It follows each new screen with next() and checks toasts, dialogs, texts and intent extras. The
 * helpers publish() and join() seed tasks and joins straight through HttpEngine's mission service
 * instead of the UI. Tests switch the acting user mid-way by logging in again, so the order of
 * logins decides whose view each screen shows.
 */
package com.ralnelin.mmdplay.component.publish;

import static com.ralnelin.mmdplay.AppHost.confirmDialog;
import static com.ralnelin.mmdplay.AppHost.pickTime;
import static com.ralnelin.mmdplay.AppHost.placedOrders;
import static com.ralnelin.mmdplay.AppHost.returnResult;
import static com.ralnelin.mmdplay.AppHost.right;
import static com.ralnelin.mmdplay.AppHost.row;
import static com.ralnelin.mmdplay.AppHost.tap;
import static com.ralnelin.mmdplay.AppHost.text;
import static com.ralnelin.mmdplay.AppHost.title;
import static com.ralnelin.mmdplay.AppHost.waitFor;

import static com.ralnelin.mmdplay.AppHost.idle;
import static com.ralnelin.mmdplay.AppHost.launch;
import static com.ralnelin.mmdplay.AppHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.mmdplay.AppHost;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.component.mine.OrderCenterActivity;
import com.ralnelin.mmdplay.component.mine.PayPlatformActivity;
import com.ralnelin.mmdplay.component.mine.VoiceActivity;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.mission.AddMissionBean;
import com.ralnelin.mmdplay.model.beans.mission.JoinMissionBean;
import com.ralnelin.mmdplay.model.beans.mission.MissionRecordListResult.MissionRecordItem;
import com.ralnelin.mmdplay.model.beans.order.OrderRecordItem;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MissionJobsTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of any login or launch, so each test's calls go through
        // the server and Rx setup made here.
        AppHost.server();
        AppHost.synchronousRx();
    }

    /** J29: publish a task from the main screen's centre button; it opens the task hall with it on top. */
    @Test
    public void publishTaskThenSeeItInTheHall() {
        AppHost.login("13800000005");
        Activity main = launch(MainActivity.class);
        tap(main, R.id.iv_publish);
        Activity publish = next(main);
        assertTrue(publish instanceof PublishActivity);
        tap(publish, R.id.cet_choose_skill);
        Activity chooser = next(publish);
        RecyclerView types = chooser.findViewById(R.id.recycler_view);
        // The chooser's row 2 must be the game type, and clicking it plus returnResult copies the
        // choice back into the publish form.
        assertEquals("英雄联盟", text(row(types, 2), R.id.tv_play_title));
        row(types, 2).performClick();
        returnResult(publish, chooser);
        assertEquals("英雄联盟", right(publish, R.id.cet_choose_skill));
        ((EditText) publish.findViewById(R.id.et_unit_price)).setText("12.5");
        // The total is unit price times people: 12.5 × 1 gives "12.50M币", and one tap on add makes
        // 2 people, so the next line expects 25.00.
        assertEquals("12.50M币", right(publish, R.id.cet_all_price));
        tap(publish, R.id.tv_person_add);
        assertEquals("25.00M币", right(publish, R.id.cet_all_price));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tap(publish, R.id.cet_choose_time);
        pickTime(tomorrow, 19, 0);
        ((EditText) publish.findViewById(R.id.et_more_info)).setText("J29 周末上分");

        // Publishing closes the form and opens the hall, with the new task in row 1.
        tap(publish, R.id.btn_publish);
        assertEquals("任务发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());
        Activity hall = next(publish);
        assertEquals("任务大厅", title(hall));
        View row = row(hall.findViewById(R.id.recycler_view), 1);
        // The hall shows the unit price (12.50), not the 25.00 total, and the people count 2 on
        // its own line.
        assertEquals("赏金：12.50M币", text(row, R.id.tv_price));
        assertEquals("需求人数：2人", text(row, R.id.tv_person_number));
        assertEquals("英雄联盟", text(row, R.id.tv_skill_name));
        // Only the time of day is checked, so the test does not depend on how the date part is
        // formatted.
        assertTrue(text(row, R.id.tv_reverse_time).endsWith(" 19:00"));
        assertEquals("派单中", text(row, R.id.tv_join_status));
        assertEquals("0人参与", text(row, R.id.tv_join_count));
    }

    /** J29 checks in order, the people count 1..99, a past time taken as now, and 7004 -> recharge. */
    @Test
    public void publishChecksAndLowBalance() {
        AppHost.login("13800000006");
        Activity publish = launch(PublishActivity.class);
        // The checks fire in a fixed order: service, then price, then time, then description. Each
        // toast appears only once the earlier fields are filled.
        tap(publish, R.id.btn_publish);
        assertEquals("请选择服务", ShadowToast.getTextOfLatestToast());
        tap(publish, R.id.cet_choose_skill);
        Activity chooser = next(publish);
        row(chooser.findViewById(R.id.recycler_view), 0).performClick();
        returnResult(publish, chooser);
        ((EditText) publish.findViewById(R.id.et_unit_price)).setText(".");
        tap(publish, R.id.btn_publish);
        assertEquals("请输入任务单价", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_unit_price)).setText("10");
        tap(publish, R.id.btn_publish);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        // A picker closed without a choice leaves the time unset.
        tap(publish, R.id.cet_choose_time);
        // Cancelling the picker and idling must leave the time empty, so the same "choose a time"
        // toast comes back.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        tap(publish, R.id.btn_publish);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        tap(publish, R.id.cet_choose_time);
        pickTime(yesterday, 8, 0);
        // A time picked yesterday at 08:00 is replaced by the current time, shown to the minute.
        assertEquals(DateUtils.formatDateMinute(System.currentTimeMillis()), right(publish, R.id.cet_choose_time));
        tap(publish, R.id.btn_publish);
        assertEquals("请描述您的需求", ShadowToast.getTextOfLatestToast());

        // Subtracting at 1 keeps the count at 1, the lower bound.
        tap(publish, R.id.tv_person_subtract);
        assertEquals("1", text(publish, R.id.tv_person_number));
        // A hundred taps from 1 would reach 101, but the count stops at 99.
        for (int i = 0; i < 100; i++) {
            tap(publish, R.id.tv_person_add);
        }
        assertEquals("99", text(publish, R.id.tv_person_number));
        // 99 people × 10 gives 990.00.
        assertEquals("990.00M币", right(publish, R.id.cet_all_price));
        ((EditText) publish.findViewById(R.id.et_more_info)).setText("J29 检查");
        tap(publish, R.id.btn_publish);
        // With every check passed, the server's low-balance answer shows a toast and opens the
        // recharge screen. The publish form is left open so it can be sent again.
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertTrue(next(publish) instanceof PayPlatformActivity);
        assertTrue(!publish.isFinishing());
    }

    /** J30: the hall pages by 15; my own task opens the owner screen, another's the participant screen. */
    @Test
    public void hallPagesAndOpensOwnerOrParticipantScreen() {
        AppHost.login("13800000001");
        for (int i = 1; i <= 15; i++) {
            // Fifteen tasks fill exactly one hall page, since the helper and the hall both page by
            // 15.
            publish(4, 1, 1, "J30 第" + i + "个");
        }
        Activity hall = launch(MissionRecordListActivity.class);
        RecyclerView list = hall.findViewById(R.id.recycler_view);
        // rows is the adapter's own data list, so it grows in place when later pages load.
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(15, rows.size());
        // Reaching row 15 is expected to load a further page. Row 1 holds the first item, as
        // participant() also assumes.
        row(list, 15);
        idle();
        assertTrue(rows.size() > 15);
        Set<Integer> ids = new HashSet<>();
        for (Object row : rows) {
            ids.add(((MissionRecordItem) row).getId());
        }
        // Equal sizes mean the second page repeated no id from the first.
        assertEquals(rows.size(), ids.size());
        // The newest task comes first in the hall.
        assertEquals("J30 第15个", ((MissionRecordItem) rows.get(0)).getDescription());

        row(list, 1).performClick();
        // The same user who published the tasks gets the owner screen.
        assertTrue(next(hall) instanceof OwnerMissionRecordActivity);
        AppHost.login("13800000003");
        hall = launch(MissionRecordListActivity.class);
        list = hall.findViewById(R.id.recycler_view);
        row(list, 1).performClick();
        Activity other = next(hall);
        assertTrue(other instanceof ParticipantMissionRecordActivity);
        assertEquals("J30 第15个", text(other, R.id.tv_description));
        row(list, 1).findViewById(R.id.civ_header).performClick();
        Activity owner = next(hall);
        assertTrue(owner instanceof UserDetailActivity);
        // The avatar opens the publisher's profile. The test expects the user behind 13800000001
        // to have id 1.
        assertEquals(1, owner.getIntent().getIntExtra("extra_user_id", 0));
    }

    /** J31: the owner must pick one to N joiners; confirming makes orders, cancelling removes the task. */
    @Test
    public void ownerSelectsJoinersAndCancelsTask() {
        AppHost.login("13800000005");
        // Published first, so it is older and sits in row 2 below the chosen task.
        int cancelled = publish(1, 10, 1, "J31 取消");
        int chosen = publish(1, 10, 1, "J31 选人");
        join("13800000001", chosen, "我打野");
        join("13800000002", chosen, "我辅助");
        // join() left the session as the last joiner, so the owner logs in again.
        AppHost.login("13800000005");
        Activity hall = launch(MissionRecordListActivity.class);
        RecyclerView list = hall.findViewById(R.id.recycler_view);
        row(list, 1).performClick();
        Activity owner = next(hall);
        TextView ok = owner.findViewById(R.id.btn_ok);
        // The button reads chosen/needed, here 0 of 1.
        assertEquals("确定(0/1)", ok.getText().toString());
        tap(owner, R.id.btn_ok);
        confirmDialog("是否确认选择？");
        assertEquals("至少选择一名参与者", ShadowToast.getTextOfLatestToast());

        RecyclerView joins = owner.findViewById(R.id.rv_join_list);
        // The later join comes first, so row 0 is the second joiner.
        assertEquals("我辅助", text(row(joins, 0), R.id.tv_description));
        row(joins, 0).performClick();
        assertEquals("确定(1/1)", ok.getText().toString());
        row(joins, 1).performClick();
        // A second pick with needNum 1 is refused, and the count stays 1/1.
        assertEquals("选择人数不能大于需求人数", ShadowToast.getTextOfLatestToast());
        tap(owner, R.id.btn_ok);
        confirmDialog("是否确认选择？");
        assertEquals("操作成功,已生成对应陪玩订单", ShadowToast.getTextOfLatestToast());
        assertEquals("已接单", text(owner, R.id.tv_join_status));
        // After confirming, the selection controls are hidden and the task shows as taken, in both
        // the owner screen and the hall row.
        assertEquals(View.GONE, owner.findViewById(R.id.rl_controller).getVisibility());
        assertEquals("已接单", text(row(list, 1), R.id.tv_join_status));
        // The order made for the task carries its description as remark and belongs to user 2, the
        // chosen joiner.
        OrderRecordItem made = placedOrders(null).get(0);
        assertEquals("J31 选人", made.getRemark());
        assertEquals(2, made.getUserId());
        assertEquals(1, made.getStatus());

        row(list, 2).performClick();
        Activity second = next(hall);
        assertEquals(cancelled, second.getIntent().getIntExtra("extra_task_id", 0));
        tap(second, R.id.btn_cancel);
        confirmDialog("是否取消任务？");
        assertTrue(second.isFinishing());
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // The cancelled task must be gone from the hall's data after the owner screen closes.
            assertTrue(((MissionRecordItem) row).getId() != cancelled);
        }
    }

    /** J32: join another's task by text and by voice; who sees the join button. */
    @Test
    public void joinTaskByTextAndByVoice() throws Exception {
        AppHost.login("13800000005");
        int ended = publish(1, 5, 2, "J32 已取消");
        // Cancelled through the service so the participant screen can be checked on a task that is
        // no longer open.
        HttpEngine.getMissionService().cancelMission(ended).blockingFirst();
        int task = publish(1, 5, 2, "J32 参与");
        AppHost.login("13800000006");
        // 13800000006 gets no join button on the open task, and 13800000001 none on the cancelled
        // one.
        assertEquals(View.GONE, participant(task).findViewById(R.id.btn_ok).getVisibility());
        AppHost.login("13800000001");
        assertEquals(View.GONE, participant(ended).findViewById(R.id.btn_ok).getVisibility());

        Activity detail = participant(task);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_ok).getVisibility());
        tap(detail, R.id.btn_ok);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_text));
        Activity text = next(detail);
        tap(text.findViewById(R.id.bar_right_text));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // An empty text gives a toast and leaves no dialog showing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        ((EditText) text.findViewById(R.id.et_text)).setText("我来打野");
        tap(text.findViewById(R.id.bar_right_text));
        assertEquals("参与成功", ShadowToast.getTextOfLatestToast());
        assertTrue(text.isFinishing());
        // After joining, the button disappears and the new text heads the join list.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_ok).getVisibility());
        assertEquals("我来打野", text(row(detail.findViewById(R.id.rv_join_list), 0), R.id.tv_description));

        AppHost.login("13800000002");
        detail = participant(task);
        tap(detail, R.id.btn_ok);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_voice));
        // Both requested permissions are answered as denied under request code 2, which must
        // produce the refusal toast.
        String[] asked = shadowOf(detail).getLastRequestedPermission().requestedPermissions;
        detail.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝了录音权限！", ShadowToast.getTextOfLatestToast());
        // Once both permissions are granted, the same path opens the recorder.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(detail, R.id.btn_ok);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_voice));
        Activity recorder = next(detail);
        assertTrue(recorder instanceof VoiceActivity);
        tap(recorder, R.id.btn_record);
        // About 3000 ms between the two taps gives the 3'' length shown next.
        AppHost.idleFor(3000);
        tap(recorder, R.id.btn_record);
        Activity voice = next(recorder);
        assertTrue(voice instanceof JoinMissionVoiceActivity);
        assertEquals("3''", text(voice, R.id.tv_play_record_minute));
        tap(voice.findViewById(R.id.bar_right_text));
        // The first send is expected to report an upload failure, and waitFor polls for it.
        waitFor(() -> "上传语音失败".equals(ShadowToast.getTextOfLatestToast()));

        Uri recording = voice.getIntent().getParcelableExtra("extra_voice_uri");
        // Writes 2048 bytes to the file at the recording URI's path, then sends again with text.
        try (FileOutputStream out = new FileOutputStream(new File(recording.getPath()))) {
            out.write(new byte[2048]);
        }
        ((EditText) voice.findViewById(R.id.et_text)).setText("语音报名");
        tap(voice.findViewById(R.id.bar_right_text));
        waitFor(voice::isFinishing);
        assertEquals("参与成功", ShadowToast.getTextOfLatestToast());
        View mine = row(detail.findViewById(R.id.rv_join_list), 0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_play_record).getVisibility());
        assertEquals("3''", text(mine, R.id.tv_play_record_minute));
        // Two joins are counted: the text one and this voice one.
        assertEquals("2人参与", text(detail, R.id.tv_join_count));
    }

    /** J33: my published tasks from the order centre, opening the owner screen. */
    @Test
    public void myPublishedTasksOpenOwnerScreen() {
        AppHost.login("13800000005");
        // A price of 7.5 is shown with two decimals as "7.50M币" on the owner screen.
        int task = publish(2, 7.5f, 1, "J33 我的任务");
        Activity centre = launch(OrderCenterActivity.class);
        tap(centre, R.id.cti_order_tasks);
        Activity mine = next(centre);
        assertEquals("我的任务", title(mine));
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        assertEquals("J33 我的任务", text(row(list, 1), R.id.tv_description));
        assertEquals("派单中", text(row(list, 1), R.id.tv_join_status));
        row(list, 1).performClick();
        Activity owner = next(mine);
        assertTrue(owner instanceof OwnerMissionRecordActivity);
        assertEquals("赏金：7.50M币", text(owner, R.id.tv_price));
        assertEquals(task, owner.getIntent().getIntExtra("extra_task_id", 0));
    }

    // ---- helpers ----

    /** Publishes a task an hour from now as the logged-in user and returns its id. */
    private static int publish(int skillTypeId, float price, int needNum, String description) {
        AddMissionBean bean = new AddMissionBean();
        bean.skillTypeId = skillTypeId;
        bean.price = price;
        bean.needNum = needNum;
        bean.description = description;
        // The reservation is one hour (3,600,000 ms) ahead, so the time is never in the past.
        bean.reserveTime = System.currentTimeMillis() + 3600_000L;
        // Code 200 is the only success the helper accepts.
        assertEquals(200, HttpEngine.getMissionService().addMission(bean).blockingFirst().code);
        PageBean page = new PageBean();
        page.pageNo = 1;
        page.pageSize = 15;
        // Takes the newest of the caller's own tasks as the one just added, relying on
        // newest-first order.
        return HttpEngine.getMissionService().queryMineMissionRecordList(page).blockingFirst().data.get(0).getId();
    }

    private static void join(String mobile, int task, String content) {
        // The login stays in effect after the call, so callers must log in again to act as someone
        // else.
        AppHost.login(mobile);
        JoinMissionBean bean = new JoinMissionBean();
        bean.missionId = task;
        bean.content = content;
        assertEquals(200, HttpEngine.getMissionService().joinMission(bean).blockingFirst().code);
    }

    /** The task's participant screen, opened from its row in the hall. */
    private static Activity participant(int task) {
        Activity hall = launch(MissionRecordListActivity.class);
        RecyclerView list = hall.findViewById(R.id.recycler_view);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Only the rows loaded when the hall opens are searched. Data index i sits at row i + 1.
        for (int i = 0; i < rows.size(); i++) {
            if (((MissionRecordItem) rows.get(i)).getId() == task) {
                row(list, i + 1).performClick();
                return next(hall);
            }
        }
        // A task missing from that first load fails the test here rather than opening the wrong
        // screen.
        throw new AssertionError("task " + task + " not in the hall");
    }
}

/*
 * Shows a paged list of mission records from the mission service, with pull-to-refresh, load-more
 * and a row layout per record. refresh() requests page 1 and replaces the adapter's data.
 * loadMore() requests the page held in pageNumber, along with the id of the last shown record, and
 * appends the result. showRecords() advances pageNumber after each successful page, so the two
 * request paths share that counter. The event handlers change rows by list position. Tapping a row
 * opens the owner or participant screen, chosen by comparing the record's user id with the stored
 * user id.
 */
package com.ralnelin.mmdplay.component.publish;

import io.reactivex.schedulers.Schedulers;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.MissionCancelEvent;
import com.ralnelin.mmdplay.event.MissionConfirmEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.mission.MissionRecordListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.FlowLayout;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表
 */
public class MissionRecordListActivity extends MyBaseActivity implements EventSubscriber {
    /**
     * Both bound fields are assigned by MissionRecordListActivity_ViewBinding and set back to null
     * when it unbinds.
     */
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Initial backing list handed to the adapter; the rest of the class reads rows through
     * adapter.getData() rather than this field.
     */
    List<MissionRecordListResult.MissionRecordItem> missionRecords = new ArrayList<>();

    private MyAdapter adapter;
    /**
     * Next page number to request: refresh() sets it to 1 and showRecords() increments it after
     * each successful response, e.g. refresh → 2, first load-more asks for 2 → 3.
     */
    private int pageNumber = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_mission_record_list;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("任务大厅")
                .build();
    }

    @Override
    protected void initView() {
        // Tints the pull-to-refresh spinner.
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.item_publish_order_tasks, missionRecords);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        // Fires only for views registered with addOnClickListener in convert, here the avatar, and
        // opens that record's user profile.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
                if (view.getId() == R.id.civ_header) {
                    UserDetailActivity.start(getContext(), adapter.getData().get(i).getUserId());
                }
        });
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Reads the stored "user_id", falling back to 0 when it is absent; a record whose
            // userId equals it opens the owner screen, otherwise the participant screen, each
            // given the record id and row index.
            int celebUserId = PreferenceHelper.getInstance(getContext()).getInt("user_id", 0);
            if (adapter.getData().get(i).getUserId() == celebUserId) {
                //主人
                OwnerMissionRecordActivity.start(getContext(), adapter.getData().get(i).getId(), i);
            } else {
                //参与者
                ParticipantMissionRecordActivity.start(getContext(), adapter.getData().get(i).getId(), i);
            }
        });
        recyclerView.setAdapter(adapter);
        // The parent is passed only for layout params (attachToRoot is false); the view is then
        // added as the adapter's header row.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_line_view, (ViewGroup) recyclerView.getParent(), false);
        adapter.addHeaderView(view);
        swipeRefreshLayout.setOnRefreshListener(() -> refresh());
        // Shows the spinner up front because refresh(), called from initData, does not turn it on
        // itself.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    protected void destroyData() {

    }

    @Subscribe
    public void onTaskCancelEvent(MissionCancelEvent event) {
        // Uses the event's position as an index into the adapter's data list, the same kind of
        // index handed to the detail screens on row click.
        int position = event.getPosition();
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onTaskSuccessEvent(MissionConfirmEvent event) {
        int position = event.getPosition();
        // Status 1 is rendered by convert as "已接单" in green; notifyDataSetChanged redraws every
        // row, including the header.
        adapter.getData().get(position).setStatus(1);
        adapter.notifyDataSetChanged();
    }

    public class MyAdapter extends BaseQuickAdapter<MissionRecordListResult.MissionRecordItem, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<MissionRecordListResult.MissionRecordItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MissionRecordListResult.MissionRecordItem item) {
            helper.addOnClickListener(R.id.civ_header);
            Glide.with(MissionRecordListActivity.this.getContext()).load(item.getSmallHeadImgUrl()).into((ImageView)helper.getView(R.id.civ_header));
            helper.setText(R.id.tv_nickname, item.getNickName());
            // The nickname color code must be a string Color.parseColor accepts, such as
            // "#RRGGBB", or binding this row throws.
            helper.setTextColor(R.id.tv_nickname, Color.parseColor(item.getNickNameColorCode()));
            // In setGone the boolean means visible: true shows the view, false hides it. The VIP
            // label appears only when the tag list is non-empty, e.g. level id 3 shows "VIP3".
            if (item.getTags() != null && item.getTags().size() > 0) {
                helper.setGone(R.id.tv_vip_level, true);
                helper.setText(R.id.tv_vip_level, "VIP"+item.getVipLevelId());
            } else {
                helper.setGone(R.id.tv_vip_level, false);
            }
            helper.setText(R.id.tv_price, "赏金："+ NumberFormatUtils.formatTwoDecimals(item.getPrice())+"M币");
            helper.setText(R.id.tv_time,  DateUtils.getRelativeTimeOrDate(item.getCreateTime()));
            helper.setText(R.id.tv_person_number, "需求人数："+ item.getNeedNum() + "人");
            helper.setText(R.id.tv_skill_name, item.getSkillName());
            helper.setText(R.id.tv_reverse_time, "预约时间："+ DateUtils.formatDateMinute(item.getReserveTime()));
            // With no participants, both the avatar strip and the extra image are hidden.
            if (item.getJoinCount() == 0) {
                helper.setGone(R.id.fl_images, false);
                helper.setGone(R.id.iv_image, false);
            } else {
                ((FlowLayout)helper.getView(R.id.fl_images)).clearUrls();
                ((FlowLayout)helper.getView(R.id.fl_images)).setUrls(item.getJoinSmallHeadImgUrlList());
                helper.setGone(R.id.fl_images, true);
                // The extra image shows only above four participants, e.g. 5 joined → shown, 4
                // joined → hidden.
                if (item.getJoinCount() > 4) {
                    helper.setGone(R.id.iv_image, true);
                } else {
                    helper.setGone(R.id.iv_image, false);
                }
            }
            helper.setText(R.id.tv_join_count, item.getJoinCount() + "人参与");
            // Status codes map to labels: 0 pending (orange), 1 accepted (green), 2 cancelled
            // (black).
            if (item.getStatus() == 0) {
                helper.setText(R.id.tv_join_status, "派单中");
                helper.setTextColor(R.id.tv_join_status, getResources().getColor(R.color.text_orange4));
            } else if (item.getStatus() == 1) {
                helper.setText(R.id.tv_join_status,"已接单");
                helper.setTextColor(R.id.tv_join_status, getResources().getColor(R.color.text_green1));
            } else if (item.getStatus() == 2) {
                helper.setText(R.id.tv_join_status, "已取消");
                helper.setTextColor(R.id.tv_join_status,getResources().getColor(R.color.text_black4));
            }
        }
    }

    private void showRecords(boolean isRefresh, List<MissionRecordListResult.MissionRecordItem> records) {
        // Incremented even when the page is empty. A refresh installs the records as the new data,
        // even when empty or null; a later page is appended only if it has items.
        pageNumber++;
        int count = (records == null) ? 0 : records.size();
        if (isRefresh) {
            adapter.setNewData(records);
        } else {
            if (count > 0) {
                adapter.addData(records);
            }
        }
        // An empty page ends paging, with isRefresh passed through so an empty first page and an
        // empty later page end differently; a non-empty page lets load-more fire again.
        if (count == 0) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void loadMore() {
        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNumber;
        // Same page size as refresh(), so both paths page through 15 records at a time.
        pageBean.pageSize = 15;
        // Requires at least one loaded record, since the last row's id is sent as lastId for the
        // server to continue after it.
        pageBean.lastId = adapter.getData().get(adapter.getData().size() - 1).getId();
        HttpEngine.getMissionService()
                .queryMissionRecordList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<MissionRecordListResult>() {
                    @Override
                    protected void onSuccess200(MissionRecordListResult missionRecordListResult) {
                        handleSuccess(missionRecordListResult);
                    }

                    @Override
                    protected void onSuccessOtherCode(MissionRecordListResult missionRecordListResult) {
                        handleOtherCode(missionRecordListResult);
                    }

                    protected void handleSuccess(MissionRecordListResult data) {
                        showRecords(false, data.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // A non-200 code runs the base observer's handling, then marks this load-more
                    // attempt as failed.
                    protected void handleOtherCode(MissionRecordListResult data) {
                        super.onSuccessOtherCode(data);
                        adapter.loadMoreFail();
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        adapter.loadMoreFail();
                    }
                });
    }

    private void refresh() {
        pageNumber = 1;
        // Load-more is switched off while page 1 is in flight, so a load-more with a stale
        // pageNumber or lastId cannot run alongside it.
        adapter.setEnableLoadMore(false);
        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNumber;
        pageBean.pageSize = 15;
        // lastId 0 asks for the list from its start.
        pageBean.lastId = 0;
        HttpEngine.getMissionService()
                .queryMissionRecordList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<MissionRecordListResult>() {
                    @Override
                    protected void onSuccess200(MissionRecordListResult missionRecordListResult) {
                        handleSuccess(missionRecordListResult);
                    }

                    @Override
                    protected void onSuccessOtherCode(MissionRecordListResult missionRecordListResult) {
                        handleOtherCode(missionRecordListResult);
                    }

                    // Each outcome (success, other code, failure) re-enables load-more and stops
                    // the spinner, so neither stays stuck after a refresh.
                    protected void handleSuccess(MissionRecordListResult data) {
                        showRecords(true, data.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(MissionRecordListResult data) {
                        super.onSuccessOtherCode(data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

}

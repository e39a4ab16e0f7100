/*
 * Shows the user's daily missions as a list where each row has a progress bar and an action
 * button, and lets the user sign in or collect a reward from that button. initData loads the list
 * from the daily mission service on an IO thread and refills the shared items list on the main
 * thread. MyAdapter renders each item. The child click listener set in initView sends the sign-in
 * or award request and, when the server answers true, calls initData again so the buttons reflect
 * the new status. The success callbacks use adapter, so they rely on initView having created it.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.DailyMissionCompleteItem;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DailyMissionCompleteListActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * This is the backing list handed to the adapter. initData clears and refills this same
     * instance rather than replacing it, so the adapter and the click handler's
     * items.get(position) both see the current data.
     */
    private List<DailyMissionCompleteItem> items = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_daily_mission_complete_list;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("每日任务").build();
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyAdapter(R.layout.item_discovery_daily_mission_complete_list, items);
        recyclerView.setAdapter(adapter);
        // Only clicks on the action button arrive here, because convert registers tv_do_something
        // as a child click target. Only status 1 sends a request; clicks on items with any other
        // status are ignored, even though some of those buttons are visible.
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            if (view.getId() == R.id.tv_do_something) {
                DailyMissionCompleteItem item = items.get(position);
                if (item.getStatus() == 1) {

                    // Mission type 0 goes to the sign-in call, and every other type is passed as
                    // the argument to receiveAward.
                    if (item.getMissionType() == 0) {// 签到
                        HttpEngine.getDailyMissionService().signIn().subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<BooleanResult>() {
                            @Override
                            protected void onSuccess200(BooleanResult result) {
                                // A false result shows nothing and leaves the list unchanged. A
                                // true result reloads the whole list from the server instead of
                                // editing the clicked item locally.
                                if (result.data) {
                                    showToast("签到成功");
                                    initData();
                                }
                            }


                        });
                    } else {// 领取奖励
                        HttpEngine.getDailyMissionService().receiveAward(item.getMissionType())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<BooleanResult>() {
                            @Override
                            protected void onSuccess200(BooleanResult result) {
                                if (result.data) {
                                    showToast("领取成功");
                                    initData();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

        // Only a successful response touches the list, replacing its whole contents; otherwise the
        // current rows stay as they are.
        HttpEngine.getDailyMissionService().queryDailyMissionCompleteList().subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<BaseResult<List<DailyMissionCompleteItem>>>() {
            @Override
            protected void onSuccess200(BaseResult<List<DailyMissionCompleteItem>> result) {

                items.clear();
                items.addAll(result.data);
                adapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    protected void destroyData() {
    }

    public class MyAdapter extends BaseQuickAdapter<DailyMissionCompleteItem, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<DailyMissionCompleteItem>
                data) {
            super(layoutResId, data);
        }

        /**
         * The button state is chosen by mission type, then by status. For type 0, status 1 shows
         * an enabled sign-in button and any other status hides it. For other types, status 0 shows
         * a disabled-style button, 1 shows an enabled collect button and 2 hides it.
         */
        @Override
        protected void convert(BaseViewHolder holder, DailyMissionCompleteItem item) {
            // Without this registration the listener set in initView would never receive clicks on
            // the button.
            holder.addOnClickListener(R.id.tv_do_something);
            holder.setText(R.id.tv_title, item.getTitile());
            holder.setText(R.id.tv_description, item.getContent());
            // With 2 done out of 5 needed, this reads "2/5".
            holder.setText(R.id.tv_progress, item.getCompleteNum() + "/" + item.getNeedNum());

            ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pb_progress);
            // Max is set before progress because ProgressBar clamps progress to the current max.
            // On a recycled row left with max 3, setting progress 5 first would store 3 before the
            // new max of 10 was applied.
            progressBar.setMax(item.getNeedNum());
            progressBar.setProgress(item.getCompleteNum());

            TextView doButton = (TextView) holder.getView(R.id.tv_do_something);
            if (item.getMissionType() == 0) {
                if (item.getStatus() == 1) {
                    doButton.setVisibility(View.VISIBLE);
                    doButton.setBackgroundResource(R.drawable.shape_bg_common_btn);
                    doButton.setText("签到");
                } else {
                    // INVISIBLE rather than GONE keeps the button's layout space, so rows with and
                    // without a button stay aligned.
                    doButton.setVisibility(View.INVISIBLE);
                }
            } else {
                if (item.getStatus() == 0) {
                    doButton.setVisibility(View.VISIBLE);
                    doButton.setBackgroundResource
                            (R.drawable.shape_bg_common_btn_no_enable);
                    doButton.setText("未完成");
                } else if (item.getStatus() == 1) {
                    doButton.setVisibility(View.VISIBLE);
                    doButton.setBackgroundResource(R.drawable.shape_bg_common_btn);
                    doButton.setText("领取");
                } else if (item.getStatus() == 2) {
                    doButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}

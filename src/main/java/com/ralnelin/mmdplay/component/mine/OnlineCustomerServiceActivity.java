/*
 * Lists the customer-service agents returned by the user service and opens a private chat with one
 * who is online. initView reads the signed-in user's id and builds the adapter. initData fetches
 * the list and replaces the adapter's rows. Only rows with status 1 show the consult button and
 * register its click. The child-click listener then starts a chat, unless the agent is the user.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.user.UserCustomerServiceListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.utils.rongim.RongImHelper;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服
 */

public class OnlineCustomerServiceActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    List<UserCustomerServiceListResult.UserCustomerServiceItem> serviceList = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Signed-in user's id, or 0 when none is saved; compared with each agent's id so the user
     * cannot chat with themself.
     */
    private int userId;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_online_customer_service;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("在线客服")
                .build();
    }

    @Override
    protected void initView() {
        userId = PreferenceHelper.getInstance(getContext()).getInt("user_id", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.item_mine_online_customer_service, serviceList);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {

                // The only registered child view is the consult button, so every child click here
                // is a consult request.
                if(((UserCustomerServiceListResult.UserCustomerServiceItem) adapter.getData().get(position)).getUserId() == userId ){
                    showToast("不能和自己聊天");
                    return;
                }
                // Starts a private chat, passing the agent's id as a string and the nickname as
                // the chat title.
                RongImHelper.startPrivateChat(this, String.valueOf(((UserCustomerServiceListResult.UserCustomerServiceItem) adapter.getData().get(position)).getUserId()), (((UserCustomerServiceListResult.UserCustomerServiceItem) adapter.getData().get(position)).getNickName()));
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

        HttpEngine.getUserService().queryUserCustomerServiceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {

                    @Override
                    protected void onSuccess200(Object result) {
                        onListLoaded((UserCustomerServiceListResult) result);
                    }

                    protected void onListLoaded(UserCustomerServiceListResult result){
                        // Replaces the adapter data with the server's list on a 200 result; other
                        // codes leave the list as it was.
                        adapter.setNewData(result.data);
                    }
                });

    }

    /**
     * Nothing is held that needs releasing.
     */
    @Override
    protected void destroyData() {

    }

    public class MyAdapter extends BaseQuickAdapter<UserCustomerServiceListResult.UserCustomerServiceItem, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<UserCustomerServiceListResult.UserCustomerServiceItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserCustomerServiceListResult.UserCustomerServiceItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, UserCustomerServiceListResult.UserCustomerServiceItem item){

            Glide.with(mContext).load(item.getSmallHeadImgUrl()).into((ImageView) helper.getView(R.id.civ_header));
            helper.setText(R.id.tv_user_name, item.getNickName());
            // The label is followed by the start time, a dash and the end time as the server sends
            // them.
            helper.setText(R.id.tv_online_time, "在线时间: "+item.getWorkStratTime()+"-"+item.getWorkEndTime());
            helper.setText(R.id.tv_obligation, item.getCustomerServiceSign());

            // Status 1 shows the consult button and hides the offline label; any other status
            // shows the reverse. INVISIBLE keeps both views' space, so row height does not change.
            if (item.getStatus() == 1) {
                helper.getView(R.id.tv_consult).setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.tv_consult);
                helper.getView(R.id.tv_off_line).setVisibility(View.INVISIBLE);
            }else{
                helper.getView(R.id.tv_consult).setVisibility(View.INVISIBLE);
                helper.getView(R.id.tv_off_line).setVisibility(View.VISIBLE);
            }

        }
    }
}

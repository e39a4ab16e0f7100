package com.ralnelin.mmdplay.component.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseFragment;
import com.ralnelin.mmdplay.event.HomeMessageEvent;
import com.ralnelin.mmdplay.event.LogoutEvent;
import com.ralnelin.mmdplay.event.MessageReceivedEvent;
import com.ralnelin.mmdplay.event.UserInfoUpdateEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.config.ImUserByIdResult;
import com.ralnelin.mmdplay.model.beans.message.HomeMessageNumResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.utils.rongim.RongImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends MyBaseFragment {
    List<Conversation> conversations = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_communique_number)
    TextView tvCommuniqueNumber;
    @BindView(R.id.tv_system_number)
    TextView tvSystemNumber;
    private MyAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_message;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyAdapter(R.layout.item_message_conversation, conversations);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rl_root) {
                UIConversation conversation = UIConversation.obtain(getContext(), (Conversation) adapter.getData().get(position), false);
                RongImHelper.startPrivateChat(getContext(), conversation.getConversationTargetId(), conversation.getUIConversationTitle());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }


    private void loadConversations() {
        RongIM.getInstance()
                .getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        handleConversations(conversations);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }

                    void handleConversations(List<Conversation> conversations) {
                        if (conversations == null || conversations.size() == 0) {
                            adapter.setNewData(new ArrayList<>());
                        } else {
                            adapter.setNewData(conversations);
                            loadUserInfos(conversations);
                        }
                    }
                });
    }

    private void loadUserInfos(List<Conversation> conversations) {
        StringBuilder ids = new StringBuilder();
        for (Conversation conversation : conversations) {
            ids.append(conversation.getTargetId()).append(",");
        }
        ids.deleteCharAt(ids.length() - 1);
        HttpEngine.getConfigService()
                .getImUserByIds(ids.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object data) {
                        handleUserInfos((BaseResult<List<ImUserByIdResult.ImUserByIdData>>) data);
                    }

                    void handleUserInfos(BaseResult<List<ImUserByIdResult.ImUserByIdData>> data) {
                        for (ImUserByIdResult.ImUserByIdData iuibd : data.data) {
                            Uri avatar = Uri.parse(iuibd.getSmallHeadImgUrl());
                            UserInfo userInfo = new UserInfo(String.valueOf(iuibd.getUserId()), iuibd.getNickName(), avatar);
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }

                        adapter.notifyDataSetChanged();
                    }
                });

    }

    @Override
    protected void resumeView() {
        super.resumeView();
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                loadConversations();
            } else {
                String rongToken = PreferenceHelper.getInstance(getContext()).getString("rong_token", "");
                if (!TextUtils.isEmpty(rongToken)) {
                    RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {

                        }

                        @Override
                        public void onSuccess(String s) {
                            onConnectSuccess(s);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }

                        void onConnectSuccess(String s) {
                            loadConversations();
                        }
                    });
                }
            }
            HttpEngine.getMessageService()
                    .queryHomeMessageNum()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object data) {
                            handleHomeMessageNum((HomeMessageNumResult) data);
                        }

                        protected void handleHomeMessageNum(HomeMessageNumResult data) {
                            HomeMessageEvent event = new HomeMessageEvent(data.data);
                            EventBus.getDefault().post(event);
                        }
                    });
        }

    }

    @Override
    protected void destroyData() {

    }

    @OnClick(R.id.iv_address_list)
    public void onIvRingClicked() {
        startActivity(new Intent(getContext(), AddressListActivity.class));
    }

    @OnClick(R.id.rl_communique)
    public void onRlCommuniqueClicked() {
        tvCommuniqueNumber.setVisibility(View.INVISIBLE);
        startActivity(new Intent(getContext(), CommuniqueActivity.class));
    }

    @OnClick(R.id.rl_system)
    public void onRlSystemClicked() {
        tvSystemNumber.setVisibility(View.INVISIBLE);
        startActivity(new Intent(getContext(), SystemNotificationActivity.class));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onHomeMessageNumEvent(HomeMessageEvent event) {
        if (event.getData().getAnnouncementNum() > 0) {
            tvCommuniqueNumber.setVisibility(View.VISIBLE);
            tvCommuniqueNumber.setText(String.valueOf(event.getData().getAnnouncementNum()));
        } else {
            tvCommuniqueNumber.setVisibility(View.INVISIBLE);
        }

        if (event.getData().getSystemNum() > 0) {
            tvSystemNumber.setVisibility(View.VISIBLE);
            tvSystemNumber.setText(String.valueOf(event.getData().getSystemNum()));
        } else {
            tvSystemNumber.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    public void onLogoutSuccessEvent(LogoutEvent event) {
        if (adapter != null) {
            adapter.setNewData(new ArrayList<>());
        }
    }

    @Subscribe
    public void onRefreshUserInfoEvent(UserInfoUpdateEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onNewMessageEvent(MessageReceivedEvent event) {
        loadConversations();
    }

    public class MyAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<Conversation> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Conversation item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, Conversation conversation) {
            helper.addOnClickListener(R.id.rl_root);
            UIConversation uiConversation = UIConversation.obtain(MessageFragment.this.getContext(), conversation, false);
            Glide.with(MessageFragment.this.getContext()).load(uiConversation.getIconUrl()).into((ImageView) helper.getView(R.id.iv_header));
            helper.setText(R.id.tv_title, uiConversation.getUIConversationTitle());
            helper.setText(R.id.tv_message, uiConversation.getConversationContent());
            helper.setText(R.id.tv_time, DateUtils.formatShortDate(uiConversation.getUIConversationTime()));
            if (conversation.getUnreadMessageCount() == 0) {
                helper.setVisible(R.id.tv_number, false);
            } else {
                helper.setVisible(R.id.tv_number, true);
                if (uiConversation.getUnReadMessageCount() > 99) {
                    helper.setText(R.id.tv_number, "99");
                } else {
                    helper.setText(R.id.tv_number, String.valueOf(uiConversation.getUnReadMessageCount()));
                }
            }

            helper.getView(R.id.ll_delete).setOnClickListener(view -> deleteConversation(conversation, view));
        }

        final void deleteConversation(Conversation conversation,View view) {
            RongIM.getInstance()
                    .removeConversation(conversation.getConversationType(), conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            handleDeleteResult(aBoolean);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            showToast("删除失败");
                        }

                        void handleDeleteResult(Boolean aBoolean) {
                            showToast("删除成功");
                            loadConversations();
                        }
                    });
        }
    }
}

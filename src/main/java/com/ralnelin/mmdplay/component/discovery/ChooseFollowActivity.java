/*
 * Shows the user's followed accounts grouped under letter headers, with a side letter bar for
 * jumping between groups, so one of them can be picked for an @mention. initData loads the groups
 * and flattens them into userList, which the adapter reads directly. Tapping a row returns that
 * user under "extra_choose_user" with RESULT_OK and closes the screen; AddTopicVoiceActivity reads
 * that key.
 */
package com.ralnelin.mmdplay.component.discovery;

import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.discovery.adapter.ContactAdapter;
import com.ralnelin.mmdplay.component.discovery.adapter.StickyHeaderDecoration;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.user.AllMentionUserListResult;
import com.ralnelin.mmdplay.model.beans.user.UserListBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.LetterSideBar;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * 选择关注的人页面
 */


public class ChooseFollowActivity extends MyBaseActivity {

    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.tv_letter_result)
    TextView tvLetterResult;
    @BindView(R.id.letter_side_bar)
    LetterSideBar letterSideBar;

    private ContactAdapter contactAdapter;
    /**
     * The adapter holds this same list, so it is changed only by clear and add followed by a
     * notify, and never replaced.
     */
    private ArrayList<UserListBean> userList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_choose_follow;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("选择关注的人").build();
    }

    @Override
    protected void initView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMain.setLayoutManager(layoutManager);
        contactAdapter = new ContactAdapter(this, userList);
        rvMain.setAdapter(contactAdapter);
        rvMain.addItemDecoration(new StickyHeaderDecoration(contactAdapter));
        contactAdapter.setOnItemClickListener((view, pos) -> {
            //选择某个item
            Intent intent = new Intent();
            // The key has to match the one AddTopicVoiceActivity reads in onActivityResult.
            intent.putExtra("extra_choose_user", userList.get(pos));
            setResult(RESULT_OK, intent);
            finish();
        });

        letterSideBar.setLetterTouchListener(new LetterSideBar.LetterTouchListener() {
            @Override
            public void onLetterChanged(String letter) {
                tvLetterResult.setText(letter);
                // Only the first character of the touched letter is used for matching against each
                // user's key.
                char key = letter.toCharArray()[0];
                if (tvLetterResult.getVisibility() == View.GONE)
                    tvLetterResult.setVisibility(View.VISIBLE);
                // Scrolls to the first user with that key, which is the top of its group because
                // users are added group by group. A letter with no users leaves the list where it
                // is.
                for (int i = 0; i < userList.size(); i++) {
                    if (userList.get(i).getKey() == key) {
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }

            @Override
            public void onTouchUp() {
                if (tvLetterResult.getVisibility() == View.VISIBLE)
                    tvLetterResult.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        HttpEngine.getUserService().queryAllMentionUserList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<AllMentionUserListResult>() {
                    @Override
                    protected void onSuccess200(AllMentionUserListResult data) {
                        handleUserList(data);
                    }

                    protected void handleUserList(AllMentionUserListResult data) {
                        userList.clear();
                        for (AllMentionUserListResult.AllMentionUserItem itemData : data.data) {
                            // Each group's key is cut to its first character and stored on every
                            // user in the group; the side bar and the sticky headers both rely on
                            // it.
                            final char key = itemData.getKey().toCharArray()[0];
                            for (UserListBean item : itemData.getUserList()) {
                                item.setKey(key);
                                userList.add(item);
                            }
                            // Runs after each group is added, so the list redraws as every group
                            // is appended.
                            contactAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void destroyData() {

    }
}

/*
 * Lists every followed user from a single request, with a local nickname search and a follow
 * toggle on each row. initData fills allFollows in place. A search action copies matches into
 * filteredFollows and points the adapter at them, and clearing the search box points it back at
 * allFollows. When opened with extra_from_chat set, tapping a row returns that user as an
 * AddressInfo result and closes the screen instead of opening the user's details. Follow and
 * unfollow need a stored user_token and change the row's code in place.
 */
package com.ralnelin.mmdplay.component.message;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.user.AllFollowUserListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.KeyboardUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.utils.rongim.AddressInfo;
import com.ralnelin.mmdplay.widget.CommonSearchView;
import com.ralnelin.mmdplay.widget.UserTagsView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddressFollowListActivity extends MyBaseActivity {

    @BindView(R.id.csv_search)
    CommonSearchView csvSearch;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SearchAdapter adapter;

    /**
     * Full list from the server. The adapter is created over this same object, so the list must be
     * refilled in place rather than replaced.
     */
    private List<AllFollowUserListResult.FollowUser> allFollows = new ArrayList<>();
    /**
     * Reused for every search: it is cleared and refilled, then handed to the adapter.
     */
    private List<AllFollowUserListResult.FollowUser> filteredFollows = new ArrayList<>();

    /**
     * True when the caller asked for a pick result rather than browsing; it is read once from the
     * intent in initView.
     */
    private boolean fromChat;

    @Override
    protected int getContentView() {
        return R.layout.activity_message_address_follow_list;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(new AddressFollowListClickListener(this))
                .setTitle("我的关注")
                .build();
    }

    @Override
    protected void initView() {
        fromChat = getIntent().getBooleanExtra("extra_from_chat", false);

        csvSearch.getEdittext().setOnEditorActionListener((textView, actionId, keyEvent) -> {
            boolean ret;
            // Only the keyboard's search action is handled. Returning false for any other action
            // leaves it to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = csvSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    // An empty or blank keyword is rejected with a toast but is still reported as
                    // handled.
                    showToast("请输入搜索昵称");
                    ret = true;
                } else {
                    // Matching is case-insensitive, because both the keyword here and each
                    // nickname in filterByKeyword are lower-cased.
                    AddressFollowListActivity.this.filterByKeyword(keyword.trim().toLowerCase());
                    KeyboardUtils.hideKeyboard((MyBaseActivity) getContext());
                    ret = true;
                }
            } else {
                ret = false;
            }
            return ret;
        });
        csvSearch.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering runs only on the search action, but clearing the box restores the full
                // list at once.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    adapter.setNewData(allFollows);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new SearchAdapter(R.layout.item_message_address_follows, allFollows);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // In pick mode, the tapped user's id, nickname, small head image URL and code are
            // packed into an AddressInfo and returned with RESULT_OK.
            if(fromChat){
                AllFollowUserListResult.FollowUser user = (AllFollowUserListResult.FollowUser) adapter.getData().get(position);
                Intent intent = new Intent();
                AddressInfo addressBean = new AddressInfo();
                addressBean.setUserId(user.getId());
                addressBean.setNickName(user.getNickName());
                addressBean.setHeaderUrl(user.getSmallHeadImgUrl());
                addressBean.setMmdCode(user.getMmdCode());
                intent.putExtra("extra_address_info", addressBean);
                setResult(Activity.RESULT_OK, intent);
                // Finishing right after setResult delivers the pick to the caller.
                finish();
            }else {
                UserDetailActivity.start(getContext(), ((AllFollowUserListResult.FollowUser) adapter.getData().get(position)).getId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps users whose nickname contains the keyword; for example, keyword "an" keeps "Ann" and
     * "Joanna" and drops "Bob". Each nickname must be non-null, or toLowerCase throws
     * NullPointerException. When nothing matches, the list shows empty.
     */
    private void filterByKeyword(String keyword) {
        filteredFollows.clear();
        for (AllFollowUserListResult.FollowUser user : allFollows) {
            if (user.getNickName().toLowerCase().contains(keyword)) {
                filteredFollows.add(user);
            }
        }
        adapter.setNewData(filteredFollows);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // All followed users come in one response, with no paging. There is no failure override,
        // so errors get only MyObserver's default handling.
        HttpEngine.getUserService().queryAllFollowUserList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<AllFollowUserListResult>() {

                    @Override
                    protected void onSuccess200(AllFollowUserListResult allFollowUserListResult) {
                        handleSuccess(allFollowUserListResult);
                    }

                    protected void handleSuccess(AllFollowUserListResult allFollowUserListResult) {
                        // Clearing and refilling keeps the same list object that the adapter and
                        // the text watcher share.
                        allFollows.clear();
                        // data must be non-null, or addAll throws NullPointerException.
                        allFollows.addAll(allFollowUserListResult.data);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void destroyData() {

    }

    /**
     * Uses the same code pairs as the fans list: follow moves 0 to 1 and 2 to 3, and unfollow
     * moves 1 to 0 and 3 to 2.
     */
    private void toggleFollow(AllFollowUserListResult.FollowUser user) {
        //0、2:未关注 1、3:已关注
        if (user.getIsFollow() == 0 || user.getIsFollow() == 2) {//关注

            follow(user);
        } else {
            //取消关注
            cancelFollow(user);
        }
    }

    //取消关注
    private void cancelFollow(AllFollowUserListResult.FollowUser user) {
        // An empty stored user_token opens the login screen instead of sending the request.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            HttpEngine.getUserService().cancelFollow(user.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {

                        @Override
                        protected void onSuccess200(BooleanResult booleanResult) {
                            handleResult(booleanResult);
                        }

                        protected void handleResult(BooleanResult booleanResult) {
                            // The code changes only when the server answers true. The same user
                            // object sits in allFollows and in any filtered list, so both see the
                            // change.
                            if (booleanResult.data) {
                                if (user.getIsFollow() == 1) {
                                    user.setIsFollow(0);
                                } else {
                                    user.setIsFollow(2);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    //关注
    private void follow(AllFollowUserListResult.FollowUser user) {

        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            HttpEngine.getUserService().follow(user.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {

                        @Override
                        protected void onSuccess200(BooleanResult booleanResult) {
                            handleResult(booleanResult);
                        }

                        protected void handleResult(BooleanResult booleanResult) {
                            // Following from 0 gives 1. From any other code, which is 2 when
                            // reached through toggleFollow, it gives 3.
                            if (booleanResult.data) {
                                if (user.getIsFollow() == 0) {
                                    user.setIsFollow(1);
                                } else {
                                    user.setIsFollow(3);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * Binds each followed user's row, whichever list the adapter currently holds.
     */
    public class SearchAdapter extends BaseQuickAdapter<AllFollowUserListResult.FollowUser, BaseViewHolder> {

        public SearchAdapter(@LayoutRes int layoutResId, @Nullable List<AllFollowUserListResult.FollowUser> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllFollowUserListResult.FollowUser item) {
            fillItem(helper, item);
        }

        protected void fillItem(BaseViewHolder helper, AllFollowUserListResult.FollowUser user) {
            Glide.with(AddressFollowListActivity.this.getContext()).load(user.getSmallHeadImgUrl()).into((ImageView) helper.getView(R.id.civ_header));
            helper.setText(R.id.tv_nickname, user.getNickName());
            ((UserTagsView)helper.getView(R.id.user_tags_view)).bind(user.getSex(), user.getAge(), user.getTags(), user.getVipLevelId(), user.getPlayLevelId());

            // Codes 0 and 2 share the not-followed icon. A code outside 0 to 3 keeps the icon the
            // reused holder had before.
            if (user.getIsFollow() == 0) {
                helper.setImageResource(R.id.iv_follow_status, R.drawable.icon_discovery_follow_no);
            } else if (user.getIsFollow() == 1) {
                helper.setImageResource(R.id.iv_follow_status, R.drawable.icon_discovery_follow_yes);
            } else if (user.getIsFollow() == 2) {
                helper.setImageResource(R.id.iv_follow_status, R.drawable.icon_discovery_follow_no);
            } else if (user.getIsFollow() == 3) {
                helper.setImageResource(R.id.iv_follow_status, R.drawable.icon_discovery_follow_all_yes);
            }

            // A fresh listener holding this row's user is set on each bind, because holders are
            // recycled.
            helper.getView(R.id.iv_follow_status).setOnClickListener(new FollowUserClickListener(this, user));
        }

        /**
         * Forwards a row's follow-icon click to the activity's toggleFollow.
         */
        final void onFollowClick(AllFollowUserListResult.FollowUser user, View view) {
            toggleFollow(user);
        }
    }

    /**
     * Title bar back action; it closes the screen without setting a result.
     */
    final void onBackClick(View view) {
        finish();
    }
}

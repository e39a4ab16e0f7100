/*
 * Shows one rank board passed in its arguments: the first three entries fill fixed header slots
 * and any further entries go into a RecyclerView. newInstance stores the list in a Bundle, and
 * initData reads it back and picks how many header slots to show from the list size. Each header
 * slot and each list row show the same fields of an entry: small avatar, nickname in its own
 * color, and a tags view bound from sex, age, tags and two level ids. The first entry's full head
 * image also fills the header background.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseFragment;
import com.ralnelin.mmdplay.model.beans.user.RankListResult;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.UserTagsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表
 */

public class RankListFragment extends MyBaseFragment {


    @BindView(R.id.civ_header1)
    CircleImageView civHeader1;
    @BindView(R.id.tv_nickname1)
    TextView tvNickname1;
    @BindView(R.id.user_tags_view1)
    UserTagsView userTagsView1;
    @BindView(R.id.rl_header_1)
    RelativeLayout rlHeader1;
    @BindView(R.id.civ_header2)
    CircleImageView civHeader2;
    @BindView(R.id.tv_nickname2)
    TextView tvNickname2;
    @BindView(R.id.user_tags_view2)
    UserTagsView userTagsView2;
    @BindView(R.id.rl_header_2)
    RelativeLayout rlHeader2;
    @BindView(R.id.civ_header3)
    CircleImageView civHeader3;
    @BindView(R.id.tv_nickname3)
    TextView tvNickname3;
    @BindView(R.id.user_tags_view3)
    UserTagsView userTagsView3;
    @BindView(R.id.rl_header_3)
    RelativeLayout rlHeader3;
    @BindView(R.id.iv_header_bg)
    ImageView iv_header_bg;
    @BindView(R.id.rv_rank_list)
    RecyclerView rvRankList;

    /**
     * Entries from index 3 on, shown by the adapter; stays null when the board has three or fewer
     * entries.
     */
    private List<RankListResult.RankListData.RankItemBean> rankItems;

    @Override
    protected int getContentView() {
        return R.layout.fragment_discovery_rank_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The key must match the one newInstance writes; the arguments are set by newInstance.
        ArrayList<RankListResult.RankListData.RankItemBean> list = getArguments().getParcelableArrayList(
                "extra_rank_list");
        // INVISIBLE rather than GONE keeps the empty slots' space in the layout, so the header
        // keeps its shape for short or empty boards.
        if (list == null || list.size() == 0) {
            rlHeader1.setVisibility(View.INVISIBLE);
            rlHeader2.setVisibility(View.INVISIBLE);
            rlHeader3.setVisibility(View.INVISIBLE);
        } else {
            // Size picks the slots: 1 shows slot 1, 2 shows slots 1 and 2, and 3 or more shows all
            // three.
            if (list.size() == 1) {
                rlHeader1.setVisibility(View.VISIBLE);
                rlHeader2.setVisibility(View.INVISIBLE);
                rlHeader3.setVisibility(View.INVISIBLE);

                Glide.with(getContext()).load(list.get(0).getSmallHeadImgUrl()).into(civHeader1);
                tvNickname1.setText(list.get(0).getNickName());
                // parseColor needs a color string it can read, such as #RRGGBB; a code it cannot
                // read throws IllegalArgumentException.
                tvNickname1.setTextColor(Color.parseColor(list.get(0).getNickNameColorCode()));
                userTagsView1.bind(list.get(0).getSex(), list.get(0).getAge(), list.get(0).getTags(),
                        list.get(0).getVipLevelId() , list.get(0).getPlayLevelId());
            } else if (list.size() == 2) {
                rlHeader1.setVisibility(View.VISIBLE);
                rlHeader2.setVisibility(View.VISIBLE);
                rlHeader3.setVisibility(View.INVISIBLE);

                Glide.with(getContext()).load(list.get(0).getSmallHeadImgUrl()).into(civHeader1);
                tvNickname1.setText(list.get(0).getNickName());
                tvNickname1.setTextColor(Color.parseColor(list.get(0).getNickNameColorCode()));
                userTagsView1.bind(list.get(0).getSex(), list.get(0).getAge(), list.get(0).getTags(),
                        list.get(0).getVipLevelId() , list.get(0).getPlayLevelId());

                Glide.with(getContext()).load(list.get(1).getSmallHeadImgUrl()).into(civHeader2);
                tvNickname2.setText(list.get(1).getNickName());
                tvNickname2.setTextColor(Color.parseColor(list.get(1).getNickNameColorCode()));
                userTagsView2.bind(list.get(1).getSex(), list.get(1).getAge(), list.get(1).getTags(),
                        list.get(1).getVipLevelId() , list.get(1).getPlayLevelId());

            } else {
                rlHeader1.setVisibility(View.VISIBLE);
                rlHeader2.setVisibility(View.VISIBLE);
                rlHeader3.setVisibility(View.VISIBLE);

                Glide.with(getContext()).load(list.get(0).getSmallHeadImgUrl()).into(civHeader1);
                tvNickname1.setText(list.get(0).getNickName());
                tvNickname1.setTextColor(Color.parseColor(list.get(0).getNickNameColorCode()));
                userTagsView1.bind(list.get(0).getSex(), list.get(0).getAge(), list.get(0).getTags(),
                        list.get(0).getVipLevelId() , list.get(0).getPlayLevelId());

                Glide.with(getContext()).load(list.get(1).getSmallHeadImgUrl()).into(civHeader2);
                tvNickname2.setText(list.get(1).getNickName());
                tvNickname2.setTextColor(Color.parseColor(list.get(1).getNickNameColorCode()));
                userTagsView2.bind(list.get(1).getSex(), list.get(1).getAge(), list.get(1).getTags(),
                        list.get(1).getVipLevelId() , list.get(1).getPlayLevelId());

                Glide.with(getContext()).load(list.get(2).getSmallHeadImgUrl()).into(civHeader3);
                tvNickname3.setText(list.get(2).getNickName());
                tvNickname3.setTextColor(Color.parseColor(list.get(2).getNickNameColorCode()));
                userTagsView3.bind(list.get(2).getSex(), list.get(2).getAge(), list.get(2).getTags(),
                        list.get(2).getVipLevelId() , list.get(2).getPlayLevelId());

                // Only boards longer than three get a list; with exactly three entries the
                // RecyclerView gets no adapter.
                if (list.size() > 3) {
                    // subList is a view over list, not a copy; for 10 entries it holds indexes 3
                    // to 9, the seven entries ranked 4 to 10.
                    rankItems = list.subList(3, list.size());
                    LinearLayoutManager manager = new LinearLayoutManager(getContext());
                    manager.setSmoothScrollbarEnabled(true);
                    // Auto-measure lets the list size itself to its rows, and with nested
                    // scrolling off it does not pass scroll events to a nested-scrolling parent.
                    manager.setAutoMeasureEnabled(true);
                    rvRankList.setLayoutManager(manager);
                    rvRankList.setHasFixedSize(true);
                    rvRankList.setNestedScrollingEnabled(false);

                    MyAdapter adapter = new MyAdapter(R.layout.item_discovery_rank_list, rankItems);
                    rvRankList.setAdapter(adapter);
                }
            }
        }
        // Runs for any non-empty list, apart from the branches above, and uses getHeadImgUrl
        // rather than the small avatar URL used in the slots.
        if (list!= null && list.size() >= 1){
            String headImgUrl = list.get(0).getHeadImgUrl();
            Glide.with(this).load(headImgUrl).into(iv_header_bg);
        }
    }

    @Override
    protected void destroyData() {

    }

    /**
     * The list travels as a parcelable ArrayList in the arguments, so the entry type is Parcelable
     * and the fragment can be rebuilt from its arguments alone.
     */
    public static RankListFragment newInstance(ArrayList<RankListResult.RankListData.RankItemBean> list) {
        RankListFragment frag = new RankListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("extra_rank_list", list);
        frag.setArguments(args);
        return frag;
    }

    @OnClick(R.id.rl_header_2)
    public void onRlHeader2Clicked() {

    }

    @OnClick(R.id.rl_header_1)
    public void onRlHeader1Clicked() {

    }

    @OnClick(R.id.rl_header_3)
    public void onRlHeader3Clicked() {

    }

    /**
     * Binds each entry of rankItems to one item_discovery_rank_list row.
     */
    public class MyAdapter extends BaseQuickAdapter<RankListResult.RankListData.RankItemBean,
            BaseViewHolder> {

        public MyAdapter(int layoutResId, List<RankListResult.RankListData.RankItemBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RankListResult.RankListData.RankItemBean item) {
            convertRankItem(helper, item);
        }

        protected void convertRankItem(BaseViewHolder holder, RankListResult.RankListData.RankItemBean item) {
            // the first three entries are shown in the header
            holder.setText(R.id.tv_ranking_num, String.valueOf(holder.getLayoutPosition()+4));

            Glide.with(RankListFragment.this.getContext()).load(item.getSmallHeadImgUrl())
                    .into((ImageView) holder.getView(R.id.civ_header));
            holder.setText(R.id.tv_nickname, item.getNickName());
            holder.setTextColor(R.id.tv_nickname, Color.parseColor(item.getNickNameColorCode()));
            ((UserTagsView)holder.getView(R.id.user_tags_view)).bind(item.getSex(), item.getAge(), item.getTags(),
                    item.getVipLevelId() , item.getPlayLevelId());

            holder.setText(R.id.tv_description, item.getSign());
        }

    }

}

/*
 * Shows a report form for one article. The caller passes the article id and the author's nickname,
 * and the screen shows the nickname highlighted in a heading. Seven fixed reasons appear in a
 * three-column single-choice grid. The report button sends the chosen reason and a required
 * free-text description to the SNS service. The grid adapter draws each reason's selected flag as
 * a radio icon, and the click handler keeps that flag and selectedReason in step. A true result
 * from the server shows a toast and closes the screen.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.mine.bean.MineItemBean;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.sns.AddReportArticleRecordBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReportArticleRecordActivity extends MyBaseActivity {

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rv_report_title)
    RecyclerView rvReportTitle;
    @BindView(R.id.et_detail)
    EditText etDetail;

    /**
     * Backing list shared with the adapter; selection changes are made in place on these items and
     * then redrawn.
     */
    private List<MineItemBean> reportReasons;
    /**
     * The reason sent with the report. It starts as the first entry and is replaced on each grid
     * tap.
     */
    private MineItemBean selectedReason;
    /**
     * Read from the launch intent; 0 when the extra is absent.
     */
    private int articleId;

    /**
     * Builds the intent with the extra keys that initView reads back, so the keys here and there
     * must stay identical.
     */
    public static void start(Context context, int articleId, String nickname) {
        Intent starter = new Intent(context, ReportArticleRecordActivity.class);
        starter.putExtra("extra_article_id", articleId);
        starter.putExtra("extra_nickname", nickname);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_reprot_article_record;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("举报").build();
    }

    @Override
    protected void initView() {
        articleId = getIntent().getIntExtra("extra_article_id", 0);

        String nickname = getIntent().getStringExtra("extra_nickname");
        // The highlight covers only the nickname. It starts at index 2, after the two-character
        // prefix, and ends at 2 plus the nickname length, just before the suffix; for a
        // 5-character nickname the span is [2, 7).
        String s = "举报" + nickname + "原因";
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_blue1));
        builder.setSpan(span, 2, nickname.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvNickname.setText(builder);

        reportReasons = buildReasons();
        // This matches buildReasons, where only the first item starts selected, so a report sent
        // without any tap uses that reason.
        selectedReason = reportReasons.get(0);
        rvReportTitle.setLayoutManager(new GridLayoutManager(getContext(), 3));
        MyAdapter adapter = new MyAdapter(R.layout.item_home_report_title, reportReasons);
        rvReportTitle.setAdapter(adapter);
        // Single-choice update: the tapped position becomes selectedReason, and each item's flag
        // is set to whether its index equals the tapped one. Tapping index 2 leaves only the third
        // reason selected.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            for (int j = 0; j < reportReasons.size(); j++) {
                if (j == i) {
                    selectedReason = reportReasons.get(j);
                }
                reportReasons.get(j).selected = (j == i);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    @OnClick(R.id.btn_report)
    public void onViewClicked() {
        String detail = etDetail.getText().toString();
        // A blank description stops the submit with a toast, and no request is made.
        if(TextUtils.isEmpty(detail)){
            showToast("请输入要补充的内容");
        }else {
            AddReportArticleRecordBean param = new AddReportArticleRecordBean();
            param.articleId = articleId;
            param.reportReason = selectedReason.title;
            param.description = etDetail.getText().toString();
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // so the toast and finish below run on the UI thread.
            HttpEngine.getSnsService().addReportArticleRecord(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object o) {
                            BooleanResult result = (BooleanResult) o;
                            // Only a true data flag counts as success; a false one neither shows a
                            // message nor closes the screen.
                            if(result.data){
                                showToast("举报成功");
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * Returns a fresh list of seven reasons in display order, with only the first marked selected;
     * initView relies on that first-selected state.
     */
    private List<MineItemBean> buildReasons() {
        List<MineItemBean> reportReasons = new ArrayList<>();

        MineItemBean item1 = new MineItemBean();
        item1.selected = true;
        item1.title = "垃圾营销";

        MineItemBean item2 = new MineItemBean();
        item2.selected = false;
        item2.title = "不实信息";

        MineItemBean item3 = new MineItemBean();
        item3.selected = false;
        item3.title = "有害信息";

        MineItemBean item4 = new MineItemBean();
        item4.selected = false;
        item4.title = "违法信息";

        MineItemBean item5 = new MineItemBean();
        item5.selected = false;
        item5.title = "淫秽信息";

        MineItemBean item6 = new MineItemBean();
        item6.selected = false;
        item6.title = "被人身攻击";

        MineItemBean item7 = new MineItemBean();
        item7.selected = false;
        item7.title = "抄袭我的内容";

        reportReasons.add(item1);
        reportReasons.add(item2);
        reportReasons.add(item3);
        reportReasons.add(item4);
        reportReasons.add(item5);
        reportReasons.add(item6);
        reportReasons.add(item7);

        return reportReasons;
    }

    /////////////////////////////////////adapter/////////////////////////////////////////////////////
    public class MyAdapter extends BaseQuickAdapter<MineItemBean, BaseViewHolder> {

        /**
         * Hands the row layout id and the shared reason list to BaseQuickAdapter, which inflates
         * the layout for each row.
         */
        public MyAdapter(int layoutResId, List<MineItemBean> data) {
            super(layoutResId, data);
        }

        /**
         * Called by BaseQuickAdapter for each row it binds; the drawing is done in bindReason.
         */
        @Override
        protected void convert(BaseViewHolder helper, MineItemBean item) {
            bindReason(helper, item);
        }

        protected void bindReason(BaseViewHolder helper, MineItemBean item) {
            // The icon mirrors the item's selected flag, so after notifyDataSetChanged each row
            // shows the radio state set by the click handler.
            helper.setImageResource(R.id.iv_is_select, item.selected ? R.drawable.icon_radio_selected : R.drawable.icon_radio_unselected);
            helper.setText(R.id.tv_report_title, item.title);
        }
    }

}

/*
 * Screen that lists skill types fetched from the server and returns the tapped one to the caller
 * as an activity result. initView wires the adapter to the shared skillTypes list. initData
 * requests the list on an IO thread and, on the main thread, replaces the list contents and
 * refreshes the adapter. Tapping a row puts that item into the result Intent under
 * "extra_choose_play_type", sets RESULT_OK and closes the screen.
 */
package com.ralnelin.mmdplay.component.publish;

import android.app.Activity;
import android.content.Intent;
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
import com.ralnelin.mmdplay.model.beans.skill.SkillTypeListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChoosePlayTypeActivity extends MyBaseActivity {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  /**
   * The adapter holds this same list object, so it must be changed in place with clear and addAll
   * rather than reassigned, or the adapter would keep showing the old list.
   */
  List<SkillTypeListResult.SkillTypeItem> skillTypes = new ArrayList<>();
  private MyAdapter adapter;

  @Override
  protected int getContentView() {

    return R.layout.activity_mine_choose_play_type;
  }

  @Override
  protected void initTitle() {

    new TitleBar.Builder(this).setTitle("选择服务").build();
  }

  @Override
  protected void initView() {

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new MyAdapter(R.layout.item_mine_choose_play_type, skillTypes);
    adapter.setOnItemClickListener((adapter, view, position) -> {
      Intent intent = new Intent();
      // position indexes skillTypes directly, which matches the adapter's rows because both use
      // the same list.
      intent.putExtra("extra_choose_play_type", skillTypes.get(position));
      setResult(Activity.RESULT_OK, intent);
      finish();
    });
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void initData() {

    HttpEngine.getSkillService()
        .querySkillTypeList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MyObserver<SkillTypeListResult>() {
          @Override
          protected void onSuccess200(SkillTypeListResult result) {

            showSkillTypes(result);
          }


          protected void showSkillTypes(SkillTypeListResult result) {

            // Clearing first means a repeated response replaces the rows instead of appending
            // duplicates.
            skillTypes.clear();
            skillTypes.addAll(result.data);
            adapter.notifyDataSetChanged();
          }
        });
  }

  @Override
  protected void destroyData() {

  }

  public class MyAdapter extends BaseQuickAdapter<SkillTypeListResult.SkillTypeItem, BaseViewHolder> {

    public MyAdapter(int layoutResId, List<SkillTypeListResult.SkillTypeItem> data) {

      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkillTypeListResult.SkillTypeItem item) {

      bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, SkillTypeListResult.SkillTypeItem item) {

      Glide.with(ChoosePlayTypeActivity.this.getContext()).load(item.getSkillLogoImg()).into((ImageView) holder.getView(R.id.iv_play_image_url));
      holder.setText(R.id.tv_play_title, item.getSkillName());
      // Hides the divider under the last row only. For example, with 3 items, the row at adapter
      // position 2 loses its line.
      if (holder.getAdapterPosition() == getData().size() - 1) {
        holder.getView(R.id.view_line).setVisibility(View.GONE);
      }
    }
  }

}

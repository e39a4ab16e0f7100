/*
 * Shows a single description string in a TextView. newInstance stores the text in the fragment's
 * arguments bundle, and initData reads it back after the view is bound.
 */
package com.ralnelin.mmdplay.component.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseFragment;

public class VipDescriptionFragment extends MyBaseFragment {

    @BindView(R.id.tv_description)
    TextView tvDescription;

    /**
     * Passing the text through setArguments rather than a field keeps it in the arguments bundle
     * the platform saves with the fragment.
     */
    public static VipDescriptionFragment newInstance(String description) {
        VipDescriptionFragment fragment = new VipDescriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_description", description);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_mine_vip_description;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // getArguments is non-null only for instances built by newInstance. A null description
        // leaves the view showing no text.
        tvDescription.setText(bundle.getString("extra_description"));
    }

    @Override
    protected void destroyData() {

    }
}

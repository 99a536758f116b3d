/*
 * Binds MineItemBean rows for BaseQuickAdapter: each row gets its name, icon and end text, and
 * only the last row hides its divider.
 */
package com.rallalio.supervise.ui.mine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.supervise.R;
import com.rallalio.supervise.bean.MineItemBean;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<MineItemBean, BaseViewHolder> {

    private List<MineItemBean> data;

    public MineAdapter(int layoutResId, @Nullable List<MineItemBean> data) {
        super(layoutResId, data);
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineItemBean mineItemBean) {
        baseViewHolder.setText(R.id.tv_item_name,mineItemBean.getText());
        baseViewHolder.setImageResource(R.id.mine_icon,mineItemBean.getDrawable());
        // With six items, position 5 equals 6 - 1 and hides the divider. The else branch shows it
        // again because recycled holders keep their earlier visibility.
        if (baseViewHolder.getLayoutPosition() == data.size() - 1){
            baseViewHolder.setVisible(R.id.divider_view,false);
        }else {
            baseViewHolder.setVisible(R.id.divider_view,true);
        }
        baseViewHolder.setText(R.id.endText,mineItemBean.getEndText());
    }
}

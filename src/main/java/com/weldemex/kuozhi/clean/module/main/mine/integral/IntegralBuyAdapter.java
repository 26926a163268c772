/*
 * Binds each package from the loaded settings to a grid cell: a discount label, the amount with
 * the unit name, and the price. It also tints the one cell marked by selectItem. replaceData must
 * run before any cell binds, because convert reads the unit name from the stored bean. Selection
 * is a single index shared by all cells, and changing it rebinds the whole list.
 */
package com.weldemex.kuozhi.clean.module.main.mine.integral;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.IntegralBuyBean;
import com.weldemex.kuozhi.clean.utils.NumberCovertUtils;
import com.weldemex.kuozhi.clean.widget.LabelView;
import com.weldemex.kuozhi.v3.util.ListUtils;

public class IntegralBuyAdapter extends BaseQuickAdapter<IntegralBuyBean.IntegralSettingBean, BaseViewHolder> {


    /**
     * Set by replaceData even when the bean has no packages, so the name is there for any later
     * bind.
     */
    private IntegralBuyBean integralBuyBean ;
    public IntegralBuyAdapter() {
        super(R.layout.rv_item_integral_buy);
    }

    private int selPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, IntegralBuyBean.IntegralSettingBean item) {

        LabelView labelView = helper.getView(R.id.labelView);

        // The discount is a string parsed as a float, so a null or non-numeric value throws here.
        // A value of 10 or more hides the label. Below 9, e.g. "8.5", uses the first colour; from
        // 9 up to under 10, e.g. "9.5", uses the second.
        if (Float.parseFloat(item.discount)>=10){
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(NumberCovertUtils.getRoundResult(item.discount,2)+"折");
            if (Float.parseFloat(item.discount)<9){
                labelView.setBgColor(ColorUtils.getColor(R.color.bule_EA000B));
            } else
                labelView.setBgColor(ColorUtils.getColor(R.color.bule_399EFA));
        }

        helper.setText(R.id.tvIntegral, item.exchange+"个"+integralBuyBean.name);
        helper.setText(R.id.tvPrice, "仅需"+NumberCovertUtils.getRoundResult(item.price,2)+"元");
        LinearLayout llContent = helper.getView(R.id.llContent);
        // Until something is picked, no selected state or colour is set and the layout defaults
        // apply. After a pick, every bind sets both states, so recycled cells do not keep old
        // colours.
        if(selPosition>=0){
           if(selPosition == helper.getAdapterPosition()){
               llContent.setSelected(true);
               helper.setTextColor(R.id.tvIntegral, Color.parseColor("#399EFA"));
               helper.setTextColor(R.id.tvPrice, Color.parseColor("#399EFA"));
            }else {
               llContent.setSelected(false);
               helper.setTextColor(R.id.tvIntegral, Color.parseColor("#666666"));
               helper.setTextColor(R.id.tvPrice, Color.parseColor("#666666"));
           }
        }
    }

    public void selectItem(int position){
        // Tapping the selected cell again skips the full rebind.
        if(position == selPosition)
            return;
        selPosition = position;
        notifyDataSetChanged();
    }

    public int getSelPosition() {
        return selPosition;
    }

    public void replaceData(IntegralBuyBean integralBuyBean) {
        this.integralBuyBean = integralBuyBean;
        // A null bean, or one with no packages, leaves the current list as it was.
        if(integralBuyBean==null||!ListUtils.haveData(integralBuyBean.integralSetting))
            return;
        super.replaceData(integralBuyBean.integralSetting);
    }
}

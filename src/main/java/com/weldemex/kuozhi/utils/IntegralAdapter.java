/*
 * Fills each row of a points list with the entry's created time, note and amount as text in three
 * TextViews of the given layout.
 */
package com.weldemex.kuozhi.utils;

import android.content.Context;

import com.weldemex.R;
import com.weldemex.kuozhi.clean.bean.Integral;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class IntegralAdapter extends CommonAdapter<Integral.IntegralBean> {


    public IntegralAdapter(Context context, int layoutId, List<Integral.IntegralBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Integral.IntegralBean integralBean, int position) {
        // No formatting is applied here; each row shows the three values exactly as the bean
        // returns them.
        holder.setText(R.id.tv_time, integralBean.getCreatedTime())
                .setText(R.id.tv_content, integralBean.getNote())
                .setText(R.id.tv_integral, integralBean.getAmount());
    }
}

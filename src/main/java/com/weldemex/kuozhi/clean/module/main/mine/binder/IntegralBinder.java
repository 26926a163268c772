/*
 * Shows one points record as a list row: its time, how the points were gained or spent, and the
 * signed amount in a colour that marks its direction. The record's type decides both the sign and
 * the colour, and only the value "outflow" counts as spending.
 */
package com.weldemex.kuozhi.clean.module.main.mine.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.Integral;
import com.weldemex.kuozhi.clean.utils.biz.TimeUtils;

import me.drakeet.multitype.ItemViewBinder;

public class IntegralBinder extends ItemViewBinder<Integral.IntegralBean, IntegralBinder.ViewHolder> {
    private Context mActivity;

    public IntegralBinder(Context activity) {
        mActivity = activity;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_integral,parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Integral.IntegralBean item) {
        // The timestamp is in seconds and is scaled to milliseconds before formatting; a null or
        // non-numeric value throws.
        holder.tvTime.setText(TimeUtils.getTime(TimeUtils.SIMPLE_DATE_FORMAT,Long.parseLong(item.getCreatedTime())*1000));
        holder.tvContent.setText(item.getWay());
        holder.tvIntegral.setText(item.getAmount());

        // equals is called on the constant, so a null type gives false and shows as income, with
        // no exception.
        boolean isOutcome = "outflow".equals(item.getType());
        // Example: amount "20" with type "outflow" shows "-20" in the outcome colour; any other
        // type shows "+20" in the income colour.
        if (isOutcome){
            holder.tvIntegral.setText("-"+item.getAmount());
        }else{
            holder.tvIntegral.setText("+"+item.getAmount());
        }
        // Both colours are resolved through the context given to the constructor.
        holder.tvIntegral.setTextColor(isOutcome? ContextCompat.getColor(mActivity, R.color.integral_outcome) : ContextCompat.getColor(mActivity,R.color.integral_income));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public TextView tvContent;
        public TextView tvIntegral;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvIntegral = itemView.findViewById(R.id.tv_integral);
        }
    }
}

/*
 * Shows a user's orders in a RecyclerView, or one empty placeholder row when there are none. The
 * adapter holds the list itself: addItems and clear change it, and mCurrentDataState, set by both
 * and recomputed on every getItemCount call, chooses between the order row and the placeholder for
 * every position. Each bound order row shows time, number, cover, title, price and a state label.
 * Only a "created" order gets a clickable label, which opens the payment screen with the values
 * captured when the row was bound.
 */
package com.weldemex.kuozhi.clean.module.main.mine.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.OrderListItem;
import com.weldemex.kuozhi.clean.module.main.mine.MineFragment;
import com.weldemex.kuozhi.clean.module.order.payments.PaymentsActivity;
import com.weldemex.kuozhi.clean.utils.biz.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import utils.GlideApp;

public class MyOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed to the constructor is kept by reference, not copied, so clear and addItems
     * change the caller's list too.
     */
    private List<OrderListItem> mItems;

    private static final int EMPTY = 0;
    private static final int NOT_EMPTY = 1;
    /**
     * Holds EMPTY or NOT_EMPTY and is returned as the view type of every position, so all rows on
     * screen are of one kind at a time.
     */
    private int mCurrentDataState;
    private Context mContext;

    public MyOrderAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public MyOrderAdapter(Context context, List<OrderListItem> items) {
        super();
        mItems = items;
        mContext = context;
        mCurrentDataState = EMPTY;
    }

    /**
     * Does not notify the view, so the emptied list shows only after a later notify, such as the
     * one in addItems.
     */
    public void clear() {
        mItems.clear();
        mCurrentDataState = EMPTY;
    }

    /**
     * Appends to what is already held; calling clear first gives a replacement instead. Adding an
     * empty list to an empty adapter leaves EMPTY, and the notify then redraws the single
     * placeholder row.
     */
    public void addItems(List<OrderListItem> items) {
        mItems.addAll(items);
        if (mItems.size() > 0) {
            mCurrentDataState = NOT_EMPTY;

        } else {
            mCurrentDataState = EMPTY;
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the first order with the given number as "success", which onBindViewHolder draws as a
     * disabled finished label. A number that matches nothing changes nothing and triggers no
     * redraw.
     */
    public void updateItem(String sn) {
        for (OrderListItem item : mItems
                ) {
            if (item.getSn().equals(sn)) {
                item.setState("success");
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Returns null for an empty list; otherwise a position outside 0..size-1 throws from List.get.
     */
    public OrderListItem getItem(int position) {
        return (mItems == null || mItems.size() == 0) ? null : mItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return mCurrentDataState;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Decides by mCurrentDataState rather than viewType; the two agree because getItemViewType
        // returns that field.
        if (mCurrentDataState == NOT_EMPTY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_order, viewGroup, false);
            return new ViewHolder(view);
        } else {
            //设置空布局，空白view,无负责拦截点击事件
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_mine_adapter_empty, viewGroup, false);
            return new MineFragment.EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The placeholder row has nothing to bind.
        if (mCurrentDataState == NOT_EMPTY) {
            OrderListItem orderListItem = mItems.get(position);
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvOrderTime.setText(TimeUtils.getTime(TimeUtils.DEFAULT_DATE_FORMAT, orderListItem.getCreatedTime()));
            holder.tvOrderNo.setText("订单号：" + orderListItem.getSn());
            GlideApp.with(mContext).asDrawable()
                    .load(orderListItem.getCover().middle)
                    .into(holder.ivCover);
            holder.tvCourseTitle.setText(orderListItem.getTitle());
            holder.tvOrderPrice.setText(orderListItem.getPayAmountWithUnit());
            // Every branch sets enabled, text and background, because holders are reused and would
            // otherwise keep the previous order's label.
            switch (orderListItem.getState()) {
                case "created":
                    holder.tvOrderState.setEnabled(true);
                    holder.tvOrderState.setText(R.string.order_state_created);
                    holder.tvOrderState.setBackground(mContext.getResources().getDrawable(R.drawable.my_order_pay_bg));
                    holder.tvOrderState.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.font_s));
                    holder.tvOrderState.setTextColor(mContext.getResources().getColor(R.color.white));
                    // targetId and payAmount arrive as strings; a value that is not a number
                    // throws NumberFormatException while the row is being bound.
                    initPayEvent(holder.tvOrderState, orderListItem.getTargetType(), Integer.parseInt(orderListItem.getTargetId()), orderListItem.getSn(), Float.valueOf(orderListItem.getPayAmount()));
                    break;
                case "paid":
                case "success":
                case "finished":
                    holder.tvOrderState.setEnabled(false);
                    holder.tvOrderState.setText(R.string.order_state_success);
                    holder.tvOrderState.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.font_m));
                    holder.tvOrderState.setTextColor(mContext.getResources().getColor(R.color.secondary2_color));
                    holder.tvOrderState.setBackground(null);
                    break;
                case "closed":
                    holder.tvOrderState.setEnabled(false);
                    holder.tvOrderState.setText(R.string.order_state_closed);
                    holder.tvOrderState.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.font_m));
                    holder.tvOrderState.setTextColor(mContext.getResources().getColor(R.color.secondary2_color));
                    holder.tvOrderState.setBackground(null);
                    break;
                case "refunded":
                    holder.tvOrderState.setEnabled(false);
                    holder.tvOrderState.setText(R.string.order_state_refunded);
                    holder.tvOrderState.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.font_m));
                    holder.tvOrderState.setTextColor(mContext.getResources().getColor(R.color.secondary2_color));
                    holder.tvOrderState.setBackground(null);
                    break;
                default:
                    // Disabled as above, so a pay listener left from a "created" bind cannot fire.
                    holder.tvOrderState.setEnabled(false);
                    holder.tvOrderState.setText(orderListItem.getState());
                    holder.tvOrderState.setBackground(null);
            }
        }
    }

    /**
     * Replaces any earlier listener on the label. The arguments are captured at bind time, so a
     * click pays for the order last bound to this holder.
     */
    private void initPayEvent(View view, final String targetType, final int targetId, final String orderSn, final float price) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentsActivity.launchForUnfinishedOrder(mContext, targetType, targetId, orderSn, price);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Also recomputes mCurrentDataState from the list size, so the view type follows the list
        // whatever changed it. With 3 orders it returns 3; with none it returns 1, the placeholder
        // row.
        if (mItems.size() > 0) {
            mCurrentDataState = NOT_EMPTY;
            return mItems.size();
        }
        mCurrentDataState = EMPTY;
        return 1;
    }

    /**
     * Looks up the row's views once per inflated row, so each bind only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;
        TextView tvOrderTime, tvOrderNo, tvCourseTitle, tvOrderPrice, tvOrderState;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvOrderTime = itemView.findViewById(R.id.tv_order_time);
            tvOrderNo = itemView.findViewById(R.id.tv_order_no);
            tvCourseTitle = itemView.findViewById(R.id.tv_course_title);
            tvOrderPrice = itemView.findViewById(R.id.tv_order_price);
            tvOrderState = itemView.findViewById(R.id.tv_order_state);
        }
    }
}

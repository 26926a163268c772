/*
 * Lists the logged-in user's orders in a RecyclerView. initView creates the adapter that
 * loadOrders later fills. loadOrders runs on every resume and again whenever a login or logout
 * message arrives. A logged-out user gets an emptied list at once, with no request; otherwise the
 * server's order list replaces what the adapter held.
 */
package com.weldemex.kuozhi.clean.module.main.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.OrderApi;
import com.weldemex.kuozhi.clean.bean.OrderListItem;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.main.mine.order.MyOrderAdapter;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.model.sys.MessageType;
import com.weldemex.kuozhi.v3.model.sys.WidgetMessage;
import com.weldemex.kuozhi.v3.ui.base.BaseFragment;

import java.util.List;

/**
 * The first tab of the 我 page: the user's orders, or the empty view.
 */
public class MineFragment extends BaseFragment {
    /**
     * Created in initView and only filled by loadOrders, so initView must run before the first
     * load.
     */
    private MyOrderAdapter mAdapter;

    public static Fragment getInstance() {
        return new MineFragment();
    }

    /** The row shown while there is no order. */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the views are found later in initView.
        setContainerView(R.layout.fragment_mine);
    }

    @Override
    protected void initView(View view) {
        RecyclerView orders = view.findViewById(R.id.rv_orders);
        orders.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyOrderAdapter(mContext);
        orders.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // an order paid meanwhile shows its new state
        loadOrders();
    }

    private void loadOrders() {
        // With no user there is nothing to fetch, so the list is emptied directly. This covers the
        // logout message as well.
        if (app.loginUser == null) {
            mAdapter.clear();
            // The change is announced explicitly here, since clear alone is followed by no other
            // update on this path.
            mAdapter.notifyDataSetChanged();
            return;
        }
        HttpUtils.getInstance().addTokenHeader(app.token).createApi(OrderApi.class).getMyOrders()
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<List<OrderListItem>>() {
                    @Override
                    public void onNext(List<OrderListItem> orders) {
                        // Clearing before adding replaces the list, so repeated loads from resume
                        // and from messages never duplicate orders.
                        mAdapter.clear();
                        mAdapter.addItems(orders);
                    }
                });
    }

    @Override
    public MessageType[] getMsgTypes() {
        // The two messages this fragment subscribes to; both lead to invoke.
        return new MessageType[]{new MessageType("login_success"), new MessageType("logout_success")};
    }

    @Override
    public void invoke(WidgetMessage message) {
        // Every subscribed message triggers the same reload, and loadOrders then decides by
        // whether a user is logged in.
        loadOrders();
    }
}

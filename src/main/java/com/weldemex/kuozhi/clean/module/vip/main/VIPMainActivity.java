/*
 * Lists the school's VIP levels in a ListView built in code, with no layout file. The levels are
 * fetched once in onCreate, without a token header. On the main thread they become an ArrayAdapter
 * that shows each VipLevel's toString() in a simple one-line row. An empty reply leaves the list
 * empty.
 */
package com.weldemex.kuozhi.clean.module.vip.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.PluginsApi;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.model.bal.VipLevel;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

import java.util.List;

/**
 * The school's VIP levels, as the server lists them.
 */
public class VIPMainActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, VIPMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.vip_levels);
        ListView levels = new ListView(this);
        setContentView(levels);
        HttpUtils.getInstance().createApi(PluginsApi.class).getVIPLevels()
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<List<VipLevel>>() {
                    @Override
                    public void onNext(List<VipLevel> vipLevels) {
                        // simple_list_item_1 shows each level's toString() on one line, in the
                        // server's order.
                        levels.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, vipLevels));
                    }
                });
    }
}

/*
 * Builds the hot-tag header grid, loads its tags and opens a tag search when one is tapped. The
 * constructor registers with the default EventBus, then createView must be called: it stores the
 * context, wires the grid to a HotTagAdapter and starts the hottest-tags request through
 * ProductSearchPresenter. The result arrives later as a KeyValue event in getHotTag, which hands
 * the list to the adapter. The owner calls unregister to leave the bus.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.hot;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.common.task.RequestContext;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.HottestTagsInfo;
import com.brirovan.yicaifuapp.common.view.MyGridView;
import com.brirovan.yicaifuapp.module.product.ProductSearchListActivity;
import com.brirovan.yicaifuapp.module.transaction.ProductSearchPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HotTagManager {
    /**
     * Built in initViews from the context cast to RequestContext, so the context passed to
     * createView must implement that type.
     */
    private ProductSearchPresenter transactionHelper;
    private Context context;
    private HotTagAdapter hotTagAdapter;
    private MyGridView gridView;

    public HotTagManager() {
        // Registering here lets the presenter's result event reach getHotTag; unregister undoes
        // it.
        EventBus.getDefault().register(this);
    }

    public View createView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent; the list attaches it when it is added as a header.
        View view = inflater.inflate(R.layout.hot_lable_manager_layout, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        gridView = (MyGridView) view.findViewById(R.id.gridview);
        gridView.setBackgroundColor(Color.WHITE);
        // Not focusable: a focused grid in the list's header and the list take the focus from each
        // other on every layout, each time asking for another layout, so the page never settles.
        gridView.setFocusable(false);
        gridView.setOnItemClickListener(onItemClickListener);
        // Needs the context stored in createView, which runs before this method.
        hotTagAdapter = new HotTagAdapter(context);
        gridView.setAdapter(hotTagAdapter);
        // The cast throws ClassCastException if the context is not a RequestContext.
        transactionHelper = new ProductSearchPresenter((RequestContext) context);
        // The request returns nothing here; the tags arrive as an event.
        transactionHelper.loadHottestTags(16);
    }

    /**
     * This field initializer runs before the constructor body, but the listener reads
     * hotTagAdapter and context only at click time, and by then createView has set both.
     */
    AdapterView.OnItemClickListener onItemClickListener  = (new AdapterView.OnItemClickListener () {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // The adapter is marked before the search opens, so the tapped tag is redrawn as
            // selected.
            hotTagAdapter.setSelectedPosition(position);
            HottestTagsInfo.HotTag item = (HottestTagsInfo.HotTag) parent.getAdapter().getItem(position);
            if(item!=null){
                ProductSearchListActivity.ProductSearchListActivityInitInfo info = new ProductSearchListActivity.ProductSearchListActivityInitInfo ();
                info.tagId = item.getId();
                info.tag = item.getName();
                // The search screen receives the tag's id and name through the init-info object.
                ProductSearchListActivity.start(context,info);
            }
        }
    });

    @Subscribe
    public void getHotTag(KeyValue event) {
        // Every KeyValue event posted on the default bus reaches this method, so it compares the
        // key with the presenter's success key and ignores the rest.
        if (transactionHelper.hotTagsSuccessEvent.equals(event.key)) {
            // A matching key means the value is a HottestTagsInfo; its tag list replaces the
            // adapter's data.
            List<HottestTagsInfo.HotTag> data =((HottestTagsInfo) event.value).getData();
            hotTagAdapter.setData(data);
        }

    }

    public void unregister() {
        // The check turns a second call into a no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}

/*
 * Shared base of the address and bank card lists. initView reads the arguments, sets up the list
 * and add button, creates the presenter and calls load. Loaded data returns through
 * eventBusHandler under the subclass's refresh key and replaces the items. In mode 1 a choice is
 * re-made and posted after every refresh. The reload key just calls load again. Subclasses supply
 * the keys, the loading call, the list extraction, the default and same-item tests, row binding,
 * and what opening or adding does.
 */
package com.brirovan.yicaifuapp.module.transaction.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * What the address and bank card lists of TrancationSettingDelegate share: the list, loaded by
 * TrancationSettingPresenter and refreshed from its EventBus posts, the add button, and what a tap
 * does in each mode (TrancationSettingParams.addressMode): 0 opens the item, 1 selects it and
 * posts it, 2 posts it and closes the screen.
 */
abstract class TrancationSettingListFragment<T> extends BaseFragment {

    /**
     * Keys shared by arguments(), which writes them, and initView, which reads them.
     */
    static final String ARG_MODE = "mode";
    static final String ARG_ADDABLE = "addable";
    static final String ARG_ADD_TEXT = "addText";
    static final String ARG_PULL_REFRESH = "pullRefresh";

    /**
     * Created in initView just before the first load, and used by subclasses' load.
     */
    protected TrancationSettingPresenter presenter;
    /**
     * Filled only by the refresh handler, which clears it and refills it as a whole.
     */
    private final List<T> items = new ArrayList<>();
    private PullToRefreshListView listView;
    /**
     * The last item chosen in mode 1; after a refresh it is matched again through sameItem.
     */
    private T selected;
    private int mode;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A reused row is rebound in full by bindRow, so no old text remains.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.trancation_setting_item, parent, false);
            final T item = items.get(position);
            bindRow(row, item);
            TextView edit = (TextView) row.findViewById(R.id.setting_item_edit);
            edit.setVisibility(canEdit() ? View.VISIBLE : View.GONE);
            // The listener is set again on every bind, so a reused row edits the item it now
            // shows.
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit(item);
                }
            });
            return row;
        }
    };

    /** The arguments createView hands each list. */
    static Bundle arguments(TrancationSettingDelegate.TrancationSettingParams params, String addText) {
        Bundle args = new Bundle();
        // The address mode applies to both lists.
        args.putInt(ARG_MODE, params.addressMode);
        args.putBoolean(ARG_ADDABLE, params.addressAddable);
        args.putString(ARG_ADD_TEXT, addText);
        args.putBoolean(ARG_PULL_REFRESH, params.enablePullRefresh);
        return args;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trancation_setting_list;
    }

    @Override
    public void initView(View view) {
        // Without arguments the list behaves as mode 0, shows the add button and has
        // pull-to-refresh off.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mode = args.getInt(ARG_MODE);
        ((TextView) view.findViewById(R.id.setting_list_title)).setText(getTitle());
        TextView add = (TextView) view.findViewById(R.id.setting_add);
        add.setText(args.getString(ARG_ADD_TEXT));
        // The default of true matches the default of TrancationSettingParams.addressAddable.
        add.setVisibility(args.getBoolean(ARG_ADDABLE, true) ? View.VISIBLE : View.GONE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        listView = (PullToRefreshListView) view.findViewById(R.id.setting_list);
        listView.setMode(args.getBoolean(ARG_PULL_REFRESH) ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                load();
            }
        });
        ListView list = listView.getRefreshableView();
        list.setEmptyView(view.findViewById(R.id.setting_list_empty));
        // Only mode 1 keeps a checked row.
        list.setChoiceMode(mode == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The inner list counts header views in position, so they are taken off. With one
                // header, position 1 is items[0].
                onItemTapped(items.get(position - ((ListView) parent).getHeaderViewsCount()));
            }
        });
        // Built before load runs on the next line, because load uses it.
        presenter = new TrancationSettingPresenter(baseActivity);
        load();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void eventBusHandler(KeyValue keyValue) {
        if (getRefreshKey().equals(keyValue.key)) {
            items.clear();
            // A null value or a null list leaves items empty, so a failed load shows the empty
            // view.
            if (keyValue.value != null && listOf(keyValue.value) != null) {
                items.addAll(listOf(keyValue.value));
            }
            adapter.notifyDataSetChanged();
            // Ends the pull indicator whether or not a pull started this load.
            listView.onRefreshComplete();
            // The loop does not stop early, so the last match wins. With no earlier choice and
            // items [A, B default, C default], C is kept. With nothing matching, the first item is
            // used, or null on an empty list.
            if (mode == 1) {
                T keep = null;
                for (T item : items) {
                    if (selected != null ? sameItem(item, selected) : isDefault(item)) {
                        keep = item;
                    }
                }
                // Posts even when the choice is unchanged, so subscribers hear the current pick
                // after every refresh.
                select(keep != null ? keep : items.isEmpty() ? null : items.get(0));
            }
        } else if (getReloadKey().equals(keyValue.key)) {
            load();
        }
    }

    private void onItemTapped(T item) {
        if (mode == 0) {
            open(item);
        } else if (mode == 1) {
            select(item);
        } else {
            // Mode 2 posts the pick, then closes the hosting activity.
            EventBus.getDefault().post(new KeyValue<>(getSelectKey(), item));
            getActivity().finish();
        }
    }

    /** Marks the item chosen and posts it (null when the list is empty). */
    private void select(T item) {
        selected = item;
        // indexOf uses equals. A null or absent item checks no row but is still posted.
        int position = items.indexOf(item);
        if (position >= 0) {
            // Headers are added back, because the inner list's positions include them.
            listView.getRefreshableView().setItemChecked(position + listView.getRefreshableView().getHeaderViewsCount(), true);
        }
        EventBus.getDefault().post(new KeyValue<>(getSelectKey(), item));
    }

    protected abstract String getTitle();

    protected abstract String getRefreshKey();

    protected abstract String getReloadKey();

    protected abstract String getSelectKey();

    protected abstract void load();

    protected abstract List<T> listOf(Object response);

    protected abstract boolean isDefault(T item);

    protected abstract boolean sameItem(T item, T other);

    protected abstract void bindRow(View row, T item);

    protected abstract void open(T item);

    protected abstract void add();

    /**
     * Returning false hides every row's edit label; a subclass overrides both this and edit to
     * enable editing.
     */
    protected boolean canEdit() {
        return false;
    }

    protected void edit(T item) {
    }
}

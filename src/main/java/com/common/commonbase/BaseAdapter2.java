/*
 * Backs a list adapter with a List<T>: the count and the items come from the list. getView creates
 * a row only when no recycled view is given, and it binds the row on every call. Row creation and
 * binding pass through chains of overridable methods, so a subclass can implement whichever name
 * it uses. findChildView caches child lookups in a SparseArray stored as a tag on the row, so
 * repeated binds skip findViewById. setItems, clear and addItems call notifyDataSetChanged so the
 * list redraws.
 */
package com.common.commonbase;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.common.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter2<T> extends BaseAdapter {

    /**
     * The list passed in is kept by reference, so changes made outside show up after the next
     * notifyDataSetChanged.
     */
    private List<T> items;
    protected Context context;

    public BaseAdapter2(Context context) {
        init(context, new ArrayList<T>());
    }

    public BaseAdapter2(Context context, List<T> items) {
        init(context, items);
    }

    private void init(Context context, List<T> items) {
        this.items = items;
        this.context = context;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        this.notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null when items is null; a position out of range throws from the list.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not stay with its item when the data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view type decides which layout is created; with BaseAdapter's default single
            // type it is 0.
            convertView = createView(getItemViewType(position));
        }
        // Binding runs on every call, for new and recycled rows alike, so bindView must set every
        // field it shows.
        bindView(convertView, position, getItemViewType(position));
        return convertView;
    }

    /**
     * 创建一个view
     *
     * @param layoutResId 填充控件ID
     * @return inflateView View
     */
    public View inflateView(int layoutResId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout's root params are not applied.
        return inflater.inflate(layoutResId, null);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildView(View target, int viewResId) {
        // The cache lives on the row under the adapter_key tag, so it follows the row when the row
        // is recycled.
        SparseArray<View> childs = (SparseArray<View>) target.getTag(R.id.adapter_key);
        if (childs == null) {
            childs = new SparseArray<View>();
            target.setTag(R.id.adapter_key, childs);
        }

        View child = childs.get(viewResId);
        // A null lookup is stored too, but it is retried each time because get returns null for
        // it.
        if (child == null) {
            child = target.findViewById(viewResId);
            childs.put(viewResId, child);
        }

        // Unchecked cast: a wrong target type fails with a ClassCastException at the caller's
        // assignment.
        return (T) child;
    }

    // Subclasses override one of createView, createItemView and getItemView, and one of bindView
    // and bindItemView; the others hand on to it.
    public View createView(int viewType) { return createItemView(viewType); }
    /**
     * The default chain ends at getItemView, which returns null, so a subclass that overrides none
     * of the three makes getView return null.
     */
    public View createItemView(int viewType) { return getItemView(viewType); }
    public View getItemView(int viewType) { return null; }
    public void bindView(View view, int position, int viewType) { bindItemView(view, position, viewType); }
    public void bindItemView(View view, int position, int viewType) { }

    // The same members under the names subclasses call them by.
    public static <T extends View> T findView(View target, int viewResId) { return findChildView(target, viewResId); }
    public View inflateLayout(int layoutResId) { return inflateView(layoutResId); }
    public View inflate(int layoutResId) { return inflateView(layoutResId); }
    public List<T> getDataList() { return getItems(); }
    public List<T> getData() { return getItems(); }
    public List<T> getList() { return getItems(); }
    public void setData(List<T> items) { setItems(items); }
    public void addData(List<T> items) { addItems(items); }
    public void clearData() { clear(); }
}

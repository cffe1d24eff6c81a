/*
 * Base for filter panels. A static factory maps product type values to panel classes and keeps
 * created panels in a static cache keyed by caller name. Each panel inflates a shared layout,
 * turns an XML item list into one grid per item, and persists choices in SharedPreferences named
 * by getPanelName. Subclasses call createRootView and then buildGrids from createView, and route
 * reset and confirm to resetSelections and saveSelections. Grid children and selectItems must stay
 * in the same order, because saving pairs them by index.
 */
package com.brirovan.yicaifuapp.module.product.select;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.common.util.ScreenUtil;
import com.dravizo.library.baseconfig.config.ProductType;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.compare.SelectInfoXmlParser;
import com.brirovan.yicaifuapp.common.view.SelectGridView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ProductSelectPanel<T> {

    /**
     * Shared by all callers; entries stay until releasePanels removes them by a matching caller
     * name.
     */
    private static Map<String, ProductSelectPanel> panelCache = new HashMap<String, ProductSelectPanel>();

    /**
     * Maps ProductType values to the panel class that is instantiated reflectively, so each class
     * needs a no-argument constructor.
     */
    private static Map<Integer, Class> panelClasses = new HashMap<Integer, Class>();

    private SelectCallback callback;

    protected LinearLayout contentLayout;

    private View rootView;

    protected Context context;

    public ScrollView scrollView;

    protected List<SelectItem> selectItems;

    private SharedPreferences preferences;

    public abstract View createView(Context context, SelectCallback callback);

    public abstract void onReset();

    public abstract void setQijianIndex(int openQijanIndex);

    public abstract void setShowQijianTab(boolean showQijianTab);

    public abstract void onConfirm();

    public static ProductSelectPanel createPanel(int selectType, boolean cache,
            String key) {
        if (panelClasses.size() == 0) {
            panelClasses.put(ProductType.LIST_QIJIAN.getValue(),
                    QijianSelectPanel.class);
            panelClasses.put(ProductType.LIST_JI_HE_XIN_TUO.getValue(),
                    XintuoSelectFragment.class);
            panelClasses.put(ProductType.LIST_JI_HE_ZI_GUAN.getValue(),
                    ZiguanSelectFragment.class);
            panelClasses.put(ProductType.LIST_ZHAI_QUAN.getValue(),
                    ZhaiquanSelectPanel.class);
            panelClasses.put(ProductType.LIST_ZHENG_QUAN.getValue(),
                    ZhengquanSelectPanel.class);
            panelClasses.put(ProductType.LIST_GU_QUAN.getValue(),
                    GuQuanSelectPanel.class);
            panelClasses.put(ProductType.LIST_CHUANG_XIN.getValue(),
                    ChuangXinSelectPanel.class);

        }
        ProductSelectPanel result = null;
        // Only a value matching some ProductType goes on; anything else, such as -1, returns null.
        // A ProductType with no registered class reaches instantiatePanel, where the null lookup
        // throws inside the try and null is returned.
        for (int i = 0; i < ProductType.values().length; i++) {
            if (selectType == ProductType.values()[i].getValue()) {
                return instantiatePanel(selectType, cache, key);
            }
        }
        return result;
    }

    private static ProductSelectPanel instantiatePanel(int selectType,
            boolean cache, String key) {
        ProductSelectPanel result = null;
        try {
            // The key is the caller name followed by the panel class name, which lets
            // releasePanels match on the caller name.
            String cacheKey = key
                    + panelClasses.get(selectType).getName();
            Class clazz = panelClasses.get(selectType);
            if (cache) {
                if (panelCache.containsKey(cacheKey)) {
                    result = panelCache.get(cacheKey);
                } else {
                    result = (ProductSelectPanel) clazz.newInstance();
                    panelCache.put(cacheKey, result);
                }
            } else {
                // uncached panels are still registered so releasePanels can find them
                result = (ProductSelectPanel) clazz.newInstance();
                // Each uncached request replaces the previous entry for the same caller and class,
                // so only the latest such panel is released later.
                panelCache.put(cacheKey + "isSignMode", result);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public View inflateLayout(Context context, int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public View createRootView(Context context, SelectCallback callback,
            String xmlFilename) {
        // Later calls return the first root unchanged and ignore the new context, callback and
        // file name.
        if (rootView != null) {
            return rootView;
        }
        this.context = context;
        this.callback = callback;
        rootView = inflateRootView();
        loadSelectItems(xmlFilename);
        return rootView;
    }

    protected void loadSelectItems(String xmlFilename) {
        try {
            selectItems = SelectInfoXmlParser.parseSelectInfos(context,
                    xmlFilename);
            // If parsing throws, preferences is not assigned and selectItems keeps its earlier
            // value.
            preferences = context.getSharedPreferences(getPanelName(),
                    Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one grid per item, in list order, with a 20 dp top margin (density times 20, for
     * example 60 px at density 3). Each grid is labelled by the option keys and restored from the
     * index set saved under the item key plus _index.
     */
    protected void buildGrids() {
        for (SelectItem select : selectItems) {
            SelectGridView gridView = new SelectGridView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams
                    .setMargins(0, (int) (ScreenUtil.getDensity(context) * 20F), 0, 0);
            contentLayout.addView(gridView, layoutParams);
            Set<String> key = select.getOptions().keySet();
            gridView.setData(select.getTitle(),
                    key.toArray(new String[key.size()]));
            gridView.setSelectPosition(preferences
                    .getStringSet(select.getKey() + "_index", null));
        }
    }

    protected View inflateRootView() {
        View layout = LayoutInflater.from(context).inflate(
                R.layout.select_layout, null);
        contentLayout = (LinearLayout) layout.findViewById(R.id.content);
        return layout;
    }

    /**
     * Clears every stored value in this panel's preferences file, including the _index sets, then
     * unselects each grid on screen.
     */
    public void resetSelections() {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                this.getPanelName(), Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        clearGridSelections();
    }

    private void clearGridSelections() {
        int count = contentLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = contentLayout.getChildAt(i);
            if (v != null) {
                // Every child of contentLayout is taken to be a SelectGridView, since buildGrids
                // adds only those.
                SelectGridView gridView = (SelectGridView) v;
                gridView.clearSelection();
            }
        }
    }

    public void saveSelections() {
        // Writing is skipped when the grid count differs from the item count, because items are
        // paired with grids by position; the callback still runs either way.
        if (selectItems.size() == contentLayout.getChildCount()) {
            preferences = context.getSharedPreferences(this.getPanelName(),
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            for (int i = 0, size = contentLayout.getChildCount(); i < size; i++) {
                View v = contentLayout.getChildAt(i);
                if (v != null) {
                    SelectGridView gridView = (SelectGridView) v;
                    SelectItem select = selectItems.get(i);
                    // Turns the grid's comma-separated selected labels into the matching option
                    // values, which are stored under the item key.
                    String result = joinSelectedValues((Map<String, T>) select.getOptions(),
                            gridView.getSelectResult());
                    editor.putString(select.getKey(), result);
                    if (select.isSaveIndex()) {
                        editor.putStringSet(select.getKey() + "_index",
                                gridView.getSelectPosition());
                    }
                }
            }
            editor.commit();
        }
        if (callback != null) {
            callback.onSelectConfirmed();
        }
    }

    public abstract void release();

    public abstract String getPanelName();

    /**
     * Inserts a new item at position when that index is below the list size, otherwise appends it;
     * new items always save their grid index.
     */
    protected void addItem(String title, Map<String, String> options,
            String key, int position) {
        SelectItem selectItem = new SelectItem();
        selectItem.setTitle(title);
        selectItem.setOptions(options);
        selectItem.setKey(key);
        selectItem.setSaveIndex(true);
        if (selectItems.size() > position) {
            selectItems.add(position, selectItem);
        } else {
            selectItems.add(selectItem);
        }

    }

    /**
     * Maps selected option labels to their values and joins them with commas, dropping labels not
     * in options. For example, options {A:1, C:3} with selected "A,B,C" give "1,3"; a single label
     * is looked up directly. An empty outcome, including null options or an empty selection,
     * returns null rather than an empty string.
     */
    protected String joinSelectedValues(Map<String, T> options, String selected) {
        String result = "";
        if (options != null && !TextUtils.isEmpty(selected)) {
            if (selected.contains(",")) {
                String[] temp = selected.split(",");
                for (int i = 0, len = temp.length; i < len; i++) {
                    if (options.containsKey(temp[i])) {
                        result += options.get(temp[i]) + ",";
                    }
                }
                if (result.endsWith(",")) {
                    result = result.substring(0, result.length() - 1);
                }
            } else {
                if (options.containsKey(selected)) {
                    result = "" + options.get(selected);
                }
            }
        }
        return TextUtils.isEmpty(result) ? null : result;
    }

    /**
     * Releases and removes every cached panel whose key contains contextName, using the iterator's
     * remove so the map can change during the walk. It works on the static cache no matter which
     * panel it is called on.
     */
    public void releasePanels(String contextName) {
        Iterator entries = panelCache.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry thisEntry = (Map.Entry) entries.next();
            String key = (String) thisEntry.getKey();
            if (key.contains(contextName)) {
                ProductSelectPanel value = (ProductSelectPanel) thisEntry
                        .getValue();
                value.release();
                entries.remove();
            }

        }

    }
}

/*
 * Keeps the product comparison list in a shared-preferences string set under the key
 * "COMPARE_DATA", where each entry is the JSON form of one CompareDataInfo. addCompareData
 * serializes a single product, merges it into the stored set through saveCompareData, then posts
 * the freshly reread list on the default EventBus. replaceCompareData overwrites the whole set
 * instead of merging. getCompareDataList and getCompareCount read the same key back, and
 * containsProduct searches a list that has already been read.
 */
package com.brirovan.yicaifuapp.common.compare;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravizo.library.baseconfig.common.util.SharedPrefsUtil;
import com.dravizo.library.baseconfig.request.JsonUtil;
import com.brirovan.yicaifuapp.bean.CompareDataInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 产品对比相关方法
 */
public class CompareDataHelper {

    /**
     * 添加产品到对比区
     * @param context
     * @param productId 产品ID
     * @param productTypeId 产品类型ID
     * @param title 产品的缩略名
     */
    public static void addCompareData(Context context, int productId, int productTypeId , String title) {
        Set<String> set = new HashSet<String>();
        CompareDataInfo info = new CompareDataInfo();
        info.setProductId(productId);
        info.setProductTypeId(productTypeId);
        info.setsTitle(title);
        // The set holds JSON strings, so an identical product adds nothing, while the same product
        // ID with a different title or type becomes a second entry.
        set.add(JsonUtil.parseBean(info));
        saveCompareData(context, set, false);
        // The event carries the whole list reread after the commit, not only the product just
        // added.
        org.greenrobot.eventbus.EventBus.getDefault().post(getCompareDataList(context));
    }

    /**
     * 保存产品对比列表
     * @param context
     * @param set 新添加的对比数据
     * @param isClear 是否清除原有数据
     */
    private static void saveCompareData(Context context, Set<String> set, boolean isClear) {
        SharedPreferences preferences = SharedPrefsUtil.getCompareDataPrefs(context);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        // 清空
        if(isClear) {
            prefsEditor.putStringSet("COMPARE_DATA", null);
            prefsEditor.commit();
        }
        // 以前的数据
        Set<String> existSet = new HashSet<>();
        Set<String> prefsSet = preferences.getStringSet("COMPARE_DATA", null);
        if(prefsSet != null) {
            existSet.addAll(prefsSet);
        }
        existSet.addAll(set);
        prefsEditor.putStringSet("COMPARE_DATA", existSet);
        prefsEditor.commit();
    }

    /**
     * 获取产品对比数据列表
     */
    public static List<CompareDataInfo> getCompareDataList(Context context) {
        Set<String> set = SharedPrefsUtil.getCompareDataPrefs(context).getStringSet("COMPARE_DATA", null);
        List<CompareDataInfo> list = new ArrayList<>();
        if(set != null) {
            for(String entry: set) {
                // Entries are parsed one by one, so the list follows the set's iteration order,
                // which has no fixed order.
                CompareDataInfo info = JsonUtil.parseString(entry, CompareDataInfo.class);
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 获取当前对比区的产品数量
     * @param context
     */
    public static int getCompareCount(Context context) {
        Set<String> set = SharedPrefsUtil.getCompareDataPrefs(context).getStringSet("COMPARE_DATA", null);
        if(set != null) {
            // Counts the raw stored strings, which equals the size of the list getCompareDataList
            // builds.
            return set.size();
        } else {
            return 0;
        }
    }

    /**
     * Matches on productId alone with a linear scan; a null or empty list gives false.
     */
    public static boolean containsProduct(List<CompareDataInfo> list, int productId) {
        if(list != null) {
            for(CompareDataInfo info: list) {
                if(productId == info.getProductId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores exactly the given list, dropping everything else; a null list leaves storage
     * untouched, and unlike addCompareData no event is posted.
     */
    public static void replaceCompareData(Context context, List<CompareDataInfo> list) {
        if(list != null) {
            Set<String> set = new HashSet<String>();
            for(CompareDataInfo info:list) {
                set.add(JsonUtil.parseBean(info));
            }
            saveCompareData(context, set, true);
        }
    }
}

/*
 * Holds the fixed label-to-code tables behind the province filter and four sort menus, along with
 * cached arrays of their labels for display. Each table is a LinkedHashMap, so the label array a
 * getter builds keeps the order of the put calls, and a label picked at index i comes back as that
 * map's key. Each getter fills its array once and returns the same array afterwards. The last
 * static block starts a background thread that calls every getter, so the arrays are usually ready
 * before the first menu opens.
 */
package com.brirovan.yicaifuapp.module.product;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 项目检索的筛选及排序类
 */
public class ProductFilterOptions {
    /* -------------------------省市区检索项-------------------------- */
    public static final Map<String, Integer> provinceCodes;

    static {
        // Insertion order matters: getProvinceNames yields "北京" at index 0 and "新疆" last, in
        // exactly the order listed.
        provinceCodes = new LinkedHashMap<String, Integer>();
        provinceCodes.put("北京", 110000);
        provinceCodes.put("天津", 120000);
        provinceCodes.put("上海", 310000);
        provinceCodes.put("河北", 130000);
        provinceCodes.put("广东", 440000);
        provinceCodes.put("浙江", 330000);
        provinceCodes.put("江苏", 320000);
        provinceCodes.put("重庆", 500000);
        provinceCodes.put("山东", 370000);
        provinceCodes.put("福建", 350000);
        provinceCodes.put("江西", 360000);
        provinceCodes.put("内蒙古", 150000);
        provinceCodes.put("辽宁", 210000);
        provinceCodes.put("吉林", 220000);
        provinceCodes.put("黑龙江", 230000);
        provinceCodes.put("安徽", 340000);
        provinceCodes.put("山西", 140000);
        provinceCodes.put("河南", 410000);
        provinceCodes.put("湖北", 420000);
        provinceCodes.put("湖南", 430000);
        provinceCodes.put("广西", 450000);
        provinceCodes.put("海南", 460000);
        provinceCodes.put("四川", 510000);
        provinceCodes.put("贵州", 520000);
        provinceCodes.put("云南", 530000);
        provinceCodes.put("西藏", 540000);
        provinceCodes.put("陕西", 610000);
        provinceCodes.put("甘肃", 620000);
        provinceCodes.put("青海", 630000);
        provinceCodes.put("宁夏", 640000);
        provinceCodes.put("新疆", 650000);
    }

    /**
     * Null until the first getProvinceNames call and never reset after that.
     */
    private static String[] provinceNames;

    public static String[] getProvinceNames() {
        // The check-then-assign is not synchronized. A caller on another thread running at the
        // same moment may build its own array, but both hold the same labels in the same order.
        // The same array instance is returned every time, so writing into it changes later
        // results.
        if (provinceNames == null) {
            Set<String> nameSet = provinceCodes.keySet();
            provinceNames = nameSet.toArray(new String[nameSet.size()]);
        }
        return provinceNames;
    }

    /* -------------------------综合排序项-------------------------- */
    public static final Map<String, Integer> fullSortOptions;

    static {
        fullSortOptions = new LinkedHashMap<String, Integer>();
        // A label's code depends on the map: "佣金最高" is 3 here and in ratingSortOptions but 2 in
        // basicSortOptions and commissionSortOptions. A chosen label must therefore be looked up
        // in the same map its name array came from.
        fullSortOptions.put("默认", -1);
        fullSortOptions.put("佣金最高", 3);
        fullSortOptions.put("收益最高", 4);
        fullSortOptions.put("评级最优", 8);
        fullSortOptions.put("抵/质押率最优", 10);
    }

    private static String[] fullSortNames;

    /**
     * Same lazy pattern as getProvinceNames; for this map it yields five labels starting with
     * "默认".
     */
    public static String[] getFullSortNames() {
        if (fullSortNames == null) {
            Set<String> nameSet = fullSortOptions.keySet();
            fullSortNames = nameSet.toArray(new String[nameSet.size()]);
        }
        return fullSortNames;
    }

    /* -------------------------基础排序项-------------------------- */
    public static final Map<String, Integer> basicSortOptions;

    static {
        // Three options here, two shared with fullSortOptions, and "佣金最高" carries a different code
        // than it does there.
        basicSortOptions = new LinkedHashMap<String, Integer>();
        basicSortOptions.put("默认", -1);
        basicSortOptions.put("佣金最高", 2);
        basicSortOptions.put("评级最优", 8);
    }

    private static String[] basicSortNames;

    /**
     * Yields "默认", "佣金最高", "评级最优" in that order.
     */
    public static String[] getBasicSortNames() {
        if (basicSortNames == null) {
            Set<String> nameSet = basicSortOptions.keySet();
            basicSortNames = nameSet.toArray(new String[nameSet.size()]);
        }
        return basicSortNames;
    }


    /*
    评级排序项
     */
    public static final Map<String, Integer> ratingSortOptions;

    static {
        // Same labels as basicSortOptions, but with the fullSortOptions code for "佣金最高".
        ratingSortOptions = new LinkedHashMap<String, Integer>();
        ratingSortOptions.put("默认", -1);
        ratingSortOptions.put("佣金最高", 3);
        ratingSortOptions.put("评级最优", 8);
    }

    private static String[] ratingSortNames;

    /**
     * Same lazy caching as the other getters, over ratingSortOptions.
     */
    public static String[] getRatingSortNames() {
        if (ratingSortNames == null) {
            Set<String> nameSet = ratingSortOptions.keySet();
            ratingSortNames = nameSet.toArray(new String[nameSet.size()]);
        }
        return ratingSortNames;
    }

    /*
    佣金排序项
     */
    public static final Map<String, Integer> commissionSortOptions;

    static {
        // The smallest menu, with just two entries.
        commissionSortOptions = new LinkedHashMap<String, Integer>();
        commissionSortOptions.put("默认", -1);
        commissionSortOptions.put("佣金最高", 2);
    }

    private static String[] commissionSortNames;

    /**
     * Same lazy caching, yielding a two-element array.
     */
    public static String[] getCommissionSortNames() {
        if (commissionSortNames == null) {
            Set<String> nameSet = commissionSortOptions.keySet();
            commissionSortNames = nameSet.toArray(new String[nameSet.size()]);
        }
        return commissionSortNames;
    }

    /*
    在后台线程中预先生成各选项名称数组
     */
    static {
        // Static initializers run in source order, so this block starts only after every map above
        // is filled. The thread therefore never sees an empty map. It only warms the caches, and
        // callers still get correct arrays if they call a getter first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getProvinceNames();
                getFullSortNames();
                getCommissionSortNames();
                getBasicSortNames();
                getRatingSortNames();
            }
        }).start();
    }


}

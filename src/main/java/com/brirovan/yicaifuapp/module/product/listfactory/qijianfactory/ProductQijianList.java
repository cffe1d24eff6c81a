/*
 * Creates and tracks the list controllers for the six ProductQijianType lists. A caller passes a
 * type value, a caching flag and a key suffix. The type is checked against the enum and its
 * controller class is built by reflection. Every instance goes into one static map shared by all
 * subclasses, so reloadByKey and destroyByKey can later reach any of them by a key substring. The
 * class also holds a list height, which subclasses read when they size their list view.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory;

import com.brirovan.yicaifuapp.module.product.listfactory.ProductListController;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class ProductQijianList extends ProductListController {

    /**
     * Keys are keySuffix followed by the controller's full class name. Uncached controllers get
     * "isSignMode" appended, so one suffix can map to a cached and an uncached instance of the
     * same class.
     */
    private static Map<String, ProductQijianList> instances = new HashMap<>();
    private static Map<Integer, Class> classesByType = new HashMap<>();

    public static ProductQijianList getOrCreateController(int productType, boolean isCaching, String keySuffix) {
        // The type-to-class table is filled only on the first call, while it is still empty; later
        // calls reuse it.
        if (classesByType.size() == 0) {
            classesByType.put(ProductQijianType.LIST_QIJIAN_ALL.getValue(), ProductQijianAll.class);
            classesByType.put(ProductQijianType.LIST_QIJIAN_MINGSHAN.getValue(), ProductQijianMingShan.class);
            classesByType.put(ProductQijianType.LIST_QIJIAN_DACHUAN.getValue(), ProductQijianDaChuan.class);
            classesByType.put(ProductQijianType.LIST_QIJIAN_SENGLIN.getValue(), ProductQijianSenlin.class);
            classesByType.put(ProductQijianType.LIST_QIJIAN_QUNXING.getValue(), ProductQijianQunXing.class);
            classesByType.put(ProductQijianType.LIST_QIJIAN_HAIYANG.getValue(), ProductQijianHaiyang.class);
        }
        ProductQijianList controller = null;
        boolean isQijianSign = false;
        // Unknown type values are rejected here before any lookup. For example, 23 matches
        // LIST_QIJIAN_SENGLIN and goes on, while 30 matches nothing and the method returns null.
        for (int type = 0; type < ProductQijianType.values().length; type++) {
            if (productType == ProductQijianType.values()[type].getValue()) {
                isQijianSign = true;
                break;
            }
        }
        if (isQijianSign) {
            controller = instantiate(productType, isCaching, keySuffix);
            controller.setListType(controller.getProductType());
        }
        return controller;
    }

    private static ProductQijianList instantiate(int productType,
                                                 boolean isCaching, String keySuffix) {
        ProductQijianList controller = null;
        try {
            // With suffix "home" and type 23, the key is "home" plus the full name of
            // ProductQijianSenlin.
            String key = keySuffix + classesByType.get(productType).getName();
            Class classType = classesByType.get(productType);
            if (isCaching) {
                // In caching mode the same key always returns the same object, so its view and
                // state outlive the caller.
                if (instances.containsKey(key)) {
                    controller = instances.get(key);
                } else {
                    controller = (ProductQijianList) classType.newInstance();
                    instances.put(key, controller);
                }
            } else {
                // In non-caching mode each call builds a fresh instance and overwrites the
                // previous "isSignMode" entry for that key.
                controller = (ProductQijianList) classType.newInstance();
                instances.put(key + "isSignMode", controller);
            }
        } catch (Exception e) {
            // A reflection failure is printed and null is returned.
            e.printStackTrace();
        }
        return controller;
    }
    private int listHeight;

    /**
     * Returns the height stored by setListHeight, or 0 if it was never set; ProductQijianSenlin
     * applies it to its list in createContentView.
     */
    public int delayResetListView() {
        return listHeight;
    }

    public void setListHeight(int height) {
        listHeight = height;
    }

    @Override
    public void reloadByKey(String key) {
        // Matching is by substring over the shared map. Every controller, of any subclass, whose
        // key contains the argument has its filters cleared and is then refreshed, in that order.
        for (Map.Entry<String, ProductQijianList> info : instances.entrySet()) {
            if (info.getKey().contains(key)) {
                info.getValue().resetFilters();
                info.getValue().refreshPage();
            }
        }
    }

    @Override
    public void destroyByKey(String key) {
        Iterator<Map.Entry<String, ProductQijianList>> it = instances
                .entrySet().iterator();
        // Entries are removed through the iterator so the map can shrink during the walk without a
        // ConcurrentModificationException.
        while (it.hasNext()) {
            Map.Entry<String, ProductQijianList> info = it
                    .next();
            if (info.getKey().contains(key)) {
                info.getValue().onDestroyController();
                it.remove();
            }
        }
    }

}

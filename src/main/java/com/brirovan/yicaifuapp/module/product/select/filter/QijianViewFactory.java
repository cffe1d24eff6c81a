/*
 * Maps selection type values to panel classes and hands out panel instances, caching them in a
 * static map keyed by source plus class name. instantiatePanel fills the type-to-class map on
 * first use, checks the type against the enum values, then calls createPanel. releasePanels calls
 * release on every cached panel whose key contains a given source and then drops it.
 */
package com.brirovan.yicaifuapp.module.product.select.filter;

import com.brirovan.yicaifuapp.module.product.select.ProductQijianSelectType;
import com.brirovan.yicaifuapp.module.product.select.ProductSelectPanel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public  abstract  class QijianViewFactory extends ProductSelectPanel{

    /**
     * Static, so cached panels are shared by all callers until releasePanels removes them.
     */
    private static Map<String, QijianViewFactory> viewCache = new HashMap<>();
    private static Map<Integer, Class> viewClasses = new HashMap<>();

    public static QijianViewFactory instantiatePanel(int staringType, boolean isMobile, String source){
        if(viewClasses.size() == 0){
            viewClasses.put(ProductQijianSelectType.LIST_QIJIAN_MINGSHAN.getValue(), MingshanView.class);
            viewClasses.put(ProductQijianSelectType.LIST_QIJIAN_DACHUAN.getValue(), DachuanView.class);
            viewClasses.put(ProductQijianSelectType.LIST_QIJIAN_SENGLIN.getValue(), SenlinView.class);
            viewClasses.put(ProductQijianSelectType.LIST_QIJIAN_QUNXING.getValue(), QunxingView.class);
            viewClasses.put(ProductQijianSelectType.LIST_QIJIAN_HAIYANG.getValue(), HaiyangView.class);
        }

        for(int i = 0; i < ProductQijianSelectType.values().length; i++){
            if(staringType == ProductQijianSelectType.values()[i].getValue()){
                return createPanel(staringType, isMobile, source);
            }
        }
        return null;
    }

    public static QijianViewFactory createPanel(int quijianType, boolean isMobile, String source) {
        QijianViewFactory uid = null;
        try {
            // For an unregistered type, get returns null, so getName throws; the catch prints the
            // error and null is returned.
            String key = source + viewClasses.get(quijianType).getName();
            Class clazz = viewClasses.get(quijianType);
            // With isMobile, the key is looked up and either reused or filled. Otherwise a new
            // instance is always created and stored under the key plus the isSignMode suffix,
            // replacing any earlier one.
            if(isMobile)
            if(viewCache.containsKey(key)){
                uid = viewCache.get(key);
            }else{
                uid = (QijianViewFactory) clazz.newInstance();
                viewCache.put(key, uid);
            } else{
                uid = (QijianViewFactory) clazz.newInstance();
                viewCache.put(key + "isSignMode", uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    @Override
    public void releasePanels(String source){
        Iterator<Map.Entry<String, QijianViewFactory>> iterator = viewCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, QijianViewFactory> entry = iterator.next();
            String key = entry.getKey();
            if (key.contains(source)) {
                entry.getValue().release();
                iterator.remove();
            }
        }
    }
}

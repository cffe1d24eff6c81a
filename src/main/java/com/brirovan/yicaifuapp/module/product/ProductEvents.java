/*
 * Posts product-type changes on the default EventBus: postProductTypeEvent sends a
 * ProductTypeEvent carrying type 1 first, then a KeyValue that pairs productTypeAction with the
 * given filter state, so subscribers can pick out the second post by its key. ProductFilterState
 * carries a title, checked and visible flags, an optional keyword and an ActionExtra.
 */
package com.brirovan.yicaifuapp.module.product;

import android.content.Context;

import com.dravizo.library.baseconfig.common.helper.KeyValue;

import org.greenrobot.eventbus.EventBus;

public class ProductEvents {
    /**
     * Key of the KeyValue posted with the filter state; subscribers compare against this string to
     * recognise the post.
     */
    public static String productTypeAction = "com.brirovan.yicaifuapp.action.PRODUCT_TYPE_ACTION";

    public static void postProductTypeEvent(Context context, ProductFilterState filter){
        EventBus.getDefault().post(new ProductTypeEvent(1));
        EventBus.getDefault().post(new KeyValue<>(productTypeAction, filter));
    }

    public static class ProductTypeEvent {
        public ProductTypeEvent(int type) {
            this.type = type;
        }

        public int type;

    }

    public static class ProductFilterState {
        public String title;
        public boolean checked = false ;
        public boolean visible = true;
        public String keyword = null ;

        ActionExtra filter;

        public ProductFilterState() {

        }

        public ProductFilterState(String keyword, String title, ActionExtra filter, boolean checked, boolean visible) {
            this.title = title;
            this.filter = filter;
            this.checked = checked;
            this.visible = visible;
            this.keyword = keyword ;
        }

        /**
         * Clears title and keyword and sets both flags to true; filter keeps whatever it held.
         */
        public void reset(){
            this.title = null ;
            this.keyword = null ;

            this.checked = true ;
            this.visible = true ;
        }

    }

    public static class ActionExtra{

    }
}

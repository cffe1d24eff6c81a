/*
 * Gives fragments a shared base layout. onCreateView inflates base_fragment_layout once and keeps
 * its title, content and empty-state views in protected fields. Later calls return the same root
 * view. The title view starts hidden.
 */
package com.common.commonbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.R;
import com.common.view.TitleVIew;

/**
 * Fragment 基类
 */
public class CommonBaseFragment extends RxFragment{

    protected View rootView;

    protected RelativeLayout baseRelativeLayout,baseLayout,titleLayout;

    protected LinearLayout emptyLayout;

    protected TitleVIew titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept when the view is recreated, so the fields keep pointing at the
        // first inflation.
        if(rootView == null) {
            //复制一份baselayout xml
            rootView = inflater.inflate(R.layout.base_fragment_layout, null);
            initViews(rootView);
        }
        return rootView;
    }
    private void initViews(View view) {
        titleLayout = (RelativeLayout) view.findViewById(R.id.base_title_layout);
        baseLayout =(RelativeLayout) view.findViewById(R.id.base_layout);
        titleView = (TitleVIew)view.findViewById(R.id.base_titleview);
        // Hidden by default, so a subclass has to make it visible to show a title.
        titleView.setVisibility(View.GONE);
        baseRelativeLayout =(RelativeLayout) view.findViewById(R.id.base_relative_layout);
        emptyLayout =(LinearLayout) view.findViewById(R.id.base_empty_id);
    }
}

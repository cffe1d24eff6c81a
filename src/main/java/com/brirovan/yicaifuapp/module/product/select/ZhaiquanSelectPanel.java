/*
 * Builds a product filter screen made of base-class grids, a province grid and a chip showing the
 * device's current province. The first createView finds the views, sets up the location client,
 * restores the saved province choice, then requests hidden-price options; the grids are built only
 * once that request succeeds or fails. The province filter has two mutually exclusive sources, a
 * grid pick or the location chip, and both write into provinceText, which onConfirm saves along
 * with the grid positions. A relocation tap starts the location client, and LocationCallback shows
 * the first two characters of the reported province, stores them and stops the client.
 */
package com.brirovan.yicaifuapp.module.product.select;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.common.task.TaskManager;
import com.common.task.ResponseCallback;
import com.common.util.LogUtil;
import com.google.gson.internal.LinkedHashTreeMap;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.SelectShouYiLiResponse;
import com.brirovan.yicaifuapp.common.view.SelectGridView;
import com.brirovan.yicaifuapp.module.product.ProductFilterOptions;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 债权 - 搜索
 */
public class ZhaiquanSelectPanel extends ProductSelectPanel implements View.OnClickListener, SelectGridView.GridSelectCallback {
    private SelectGridView provinceGrid;
    private View rootView;
    private LinearLayout provinceContent;
    private String[] provinces;
    /**
     * Cleared after the first createView, so views, listeners and the network request are set up
     * once even though createRootView runs on every call.
     */
    private boolean firstShow = true;
    private LocationClient locationClient;
    private LocationCallback locationListener;
    /**
     * 省份选择面板
     */
    private RelativeLayout locationLayout, shengfenLayout;
    private TextView provinceText, locationText;
    private RelativeLayout arrowLayout;
    private SharedPreferences prefs;
    private ImageView arrowIcon, locationIcon;
    /**
     * Preference file and key for the last located province, kept apart from the per-panel file
     * that holds the confirmed selection.
     */
    private String locationPrefName = "share_locationTextName", locationTextKey = "locationTextName";
    private RelativeLayout relocationLayout;
    private ImageView refreshIcon;
    private ProgressBar refreshProgress;

    @Override
    public View createView(Context context, SelectCallback callback) {
        rootView = super.createRootView(context, callback, "product_select_zhaiquan.xml");
        if (!firstShow) {
            return rootView;
        }

        initViews();
        // Restoring needs the views found by initViews; the grids themselves are built later by
        // the request callbacks.
        restoreSelection();
        loadHiddenPrices();
        firstShow = false;
        return rootView;
    }

    private void restoreSelection() {
        provinces = ProductFilterOptions.getProvinceNames();
        // The grid receives the full province list before a saved selection is applied to it.
        provinceGrid.setData("省份", provinces);
        //恢复省份信息设置
        prefs = context.getSharedPreferences(getPanelName(), Context.MODE_PRIVATE);
        provinceText.setText(prefs.getString("provinceId_text", null));
        provinceGrid.setSelectPosition(prefs.getStringSet("provinceId_index", null));

        String valueLoc = context.getSharedPreferences(locationPrefName, Context.MODE_PRIVATE).getString(locationTextKey, null);
        //默认位置  上海
        locationText.setText(TextUtils.isEmpty(valueLoc) ? "上海" : valueLoc);
    }

    private void loadHiddenPrices() {
        ResponseCallback resCallback = new ResponseCallback() {
            @Override
            public void onResponse(Object resObj, String oriResJson, Bundle bundle) {
                handleResponse((SelectShouYiLiResponse) resObj, oriResJson, bundle);

            }

            public void handleResponse(SelectShouYiLiResponse resObj, String ex, Bundle bundle) {
                // Options are added only for a successful response with exactly one data entry
                // whose hidden-price list is non-empty; any other shape goes straight to
                // buildGrids.
                if(resObj!=null&&resObj.isSuccess()){
                    List<SelectShouYiLiResponse.DataBean> data = resObj.getData();
                    if(data!=null&&data.size()==1){
                        SelectShouYiLiResponse.DataBean dataBean = data.get(0);
                        if(dataBean!=null){
                            List<SelectShouYiLiResponse.DataBean.YcfTRrustHiddenPricesBean> ycfTrusthiddenPrices = dataBean.getYcfTrusthiddenPrices();
                            if(ycfTrusthiddenPrices!=null&&ycfTrusthiddenPrices.size()>0){
                                // Keyed by title in insertion order, so a repeated title keeps one
                                // entry holding the later value.
                                Map<String,String> select=new LinkedHashTreeMap<>();
                                for(int i=0;i<ycfTrusthiddenPrices.size();i++){
                                    select.put(ycfTrusthiddenPrices.get(i).getTitle(),ycfTrusthiddenPrices.get(i).getVal());
                                }
                                // Inserted at index 1 of the item list under the key hiddenPrices,
                                // before buildGrids below renders it.
                                addItem("基准收益:",select,"hiddenPrices",1);

                            }

                        }

                    }

                }
                // Runs for every handled response, successful or not, and onFailure does the same,
                // so the grids are built either way.
                buildGrids();
            }

            @Override
            public void onFailure(Throwable throwable, String responseJson, Bundle bundle) {
                buildGrids();
            }
        };

        // The request asks for a single config type list, sent as a one-element JSON array.
        JSONArray typelist = new JSONArray();
        typelist.put("ycf-trust_hiddenPrices");

        TaskManager dataloader = ControlFactory.create(context, true);
        dataloader.addRequest(RequestBuilder.create("https://app-api.example/api/Product/ProductConfigGetTypeList")
                .addParam("typelist", typelist)
                .setCallback(resCallback)
                .setResponseClass(SelectShouYiLiResponse.class)
                .build());
        dataloader.start();

    }

    /**
     * 初始化视图
     */
    protected void initViews() {
        provinceContent = (LinearLayout) rootView.findViewById(R.id.shengfen_content_id);
        provinceContent.setVisibility(View.VISIBLE);
        provinceGrid = (SelectGridView) rootView.findViewById(R.id.product_provice);
        // Four province names per row; registering this panel as the result callback routes grid
        // picks to onSelectResult.
        provinceGrid.setColumns(4);
        provinceGrid.setUpdateTipsTitle(false);
        provinceGrid.setSelectResultCallBack(this);

        locationLayout = (RelativeLayout) rootView.findViewById(R.id.location_relativelayout);
        shengfenLayout = (RelativeLayout) rootView.findViewById(R.id.sheng_fen_id);
        provinceText = (TextView) rootView.findViewById(R.id.provice_text);
        locationText = (TextView) rootView.findViewById(R.id.sheng_fen_text_id);
        arrowLayout = (RelativeLayout) rootView.findViewById(R.id.arrow_icon_layout);
        arrowIcon = (ImageView) rootView.findViewById(R.id.arrow_icon);
        locationIcon = (ImageView) rootView.findViewById(R.id.location_icon);
        relocationLayout = (RelativeLayout) rootView.findViewById(R.id.relocation);
        refreshProgress = (ProgressBar) rootView.findViewById(R.id.refresh_progress);
        refreshIcon = (ImageView) rootView.findViewById(R.id.refresh_icon);

        // The listener is registered here, but the client is started only by the relocation tap.
        locationClient = new LocationClient(context);
        initLocationOptions();
        locationListener = new LocationCallback();
        locationClient.registerLocationListener(locationListener);
        bindClicks();
    }

    private void initLocationOptions() {
        LocationClientOption option = new LocationClientOption();
        // Battery-saving mode, a 5000 ms repeat span and address info turned on so the result
        // carries a province; LocationCallback stops the client after the first result.
        LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Battery_Saving;
        option.setLocationMode(tempMode);
        String tempcoor = "bd09ll";
        option.setCoorType(tempcoor);
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    protected void bindClicks() {
        arrowLayout.setOnClickListener(this);
        shengfenLayout.setOnClickListener(this);
        relocationLayout.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.arrow_icon_layout:
                arrowIcon.setBackgroundResource(R.drawable.arrow_up);
                provinceGrid.setVisibility(View.VISIBLE);
                // The delay lets the newly shown grid lay out before scrolling to the bottom, so
                // the grid ends up in view.
                if (scrollView != null) {
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 100);
                }
                break;
            case R.id.sheng_fen_id:
                toggleLocation();
                break;
            case R.id.relocation:
                // The spinner replaces the refresh icon until LocationCallback swaps them back.
                refreshIcon.setVisibility(View.GONE);
                refreshProgress.setVisibility(View.VISIBLE);
                locationClient.start();
                // A selected location chip is cleared, along with the grid and province text,
                // because its province may change with the new fix.
                if (shengfenLayout.isSelected()) {
                    shengfenLayout.setBackgroundResource(R.drawable.shape_shaixuan_normal_bj);
                    shengfenLayout.setSelected(false);
                    locationText.setTextColor(0xFF838383);
                    provinceGrid.clearSelection();
                    provinceText.setText(null);
                    locationIcon.setBackgroundResource(R.drawable.location_icon);
                }
                break;
        }
    }

    @Override
    public void onReset() {
        // Base items are reset first, then the province grid, chip and text.
        super.resetSelections();
        resetSelection();
    }

    private void resetSelection() {
        if (shengfenLayout.isSelected()) {
            shengfenLayout.setBackgroundResource(R.drawable.shape_shaixuan_normal_bj);
            shengfenLayout.setSelected(false);
            locationText.setTextColor(0xFF838383);
            provinceGrid.clearSelection();
            locationIcon.setBackgroundResource(R.drawable.location_icon);
        }
        // Runs whether or not the chip was selected, so the grid and text are cleared in both
        // cases.
        provinceGrid.clearSelection();
        provinceText.setText("");
    }

    @Override
    public void onConfirm() {
        super.saveSelections();
        // Takes the province text as shown, whether it came from the grid or the location chip,
        // together with the province code table, and stores the joined result under provinceIds.
        String provinceIds = joinSelectedValues(ProductFilterOptions.provinceCodes, provinceText.getText().toString());
        prefs = context.getSharedPreferences(getPanelName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("provinceIds", provinceIds);
        editor.putStringSet("provinceId_index", provinceGrid.getSelectPosition());
        editor.putString("provinceId_text", provinceText.getText().toString());
        // commit writes synchronously, so restoreSelection in a later panel instance reads these
        // values.
        editor.commit();
    }

    @Override
    public void release() {

    }

    private void toggleLocation() {

        // Selecting the chip clears the grid and copies the located province into provinceText;
        // deselecting clears both, so at most one source is active.
        if (shengfenLayout.isSelected()) {
            shengfenLayout.setBackgroundResource(R.drawable.shape_shaixuan_normal_bj);
            shengfenLayout.setSelected(false);
            provinceGrid.clearSelection();
            provinceText.setText(null);
            locationText.setTextColor(0xFF838383);
            locationIcon.setBackgroundResource(R.drawable.location_icon);
        } else {
            shengfenLayout.setBackgroundResource(R.drawable.shape_shaixuan_select_bj);
            provinceGrid.clearSelection();
            shengfenLayout.setSelected(true);
            provinceText.setText(locationText.getText());
            locationText.setTextColor(0xffffffff);
            locationIcon.setBackgroundResource(R.drawable.location_icon_wrlte);
        }
    }

    @Override
    public void onSelectResult(String gridSelectText) {
        // A grid pick overrides the location chip: the text comes from the grid and the chip is
        // deselected.
        provinceText.setText(gridSelectText);
        if (shengfenLayout.isSelected()) {
            shengfenLayout.setBackgroundResource(R.drawable.shape_shaixuan_normal_bj);
            shengfenLayout.setSelected(false);
            locationText.setTextColor(0xFF838383);
            locationIcon.setBackgroundResource(R.drawable.location_icon);
        }
    }

    @Override
    public String getPanelName() {
        // Also names the preference file that holds the confirmed selection.
        return getClass().getSimpleName();
    }

    @Override
    public void setShowQijianTab(boolean visible) {

    }

    @Override
    public void setQijianIndex(int index) {

    }


    /**
     * Receives each location fix while the client is running.
     */
    public class LocationCallback implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(bdLocation.getTime());
            sb.append("\nerror code : ");
            sb.append(bdLocation.getLocType());
            sb.append("\nlatitude : ");//纬度
            sb.append(bdLocation.getLatitude());
            sb.append("\nlontitude : ");//经度
            sb.append(bdLocation.getLongitude());
            sb.append("\nradius : ");//半径
            sb.append(bdLocation.getRadius());
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(bdLocation.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(bdLocation.getSatelliteNumber());//获取卫星数
                sb.append("\ndirection : ");
                sb.append("\naddr : ");
                sb.append(bdLocation.getAddrStr());
                sb.append(bdLocation.getDirection());
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append("\nprovince : ");
                sb.append(bdLocation.getProvince());
                sb.append("\noperationers : ");//获取运营商信息
                sb.append(bdLocation.getOperators());
            }

            String provice = bdLocation.getProvince();
            // Names shorter than two characters leave the shown and saved location unchanged; for
            // example 上海市 is shown and saved as 上海.
            if (provice != null && provice.length() >= 2) {
                String provinceStr = provice.substring(0, 2);
                locationText.setText(provinceStr);
                SharedPreferences.Editor editor = context.getSharedPreferences(locationPrefName, Context.MODE_PRIVATE).edit();
                editor.putString(locationTextKey, provinceStr);
                editor.commit();
                LogUtil.log("Location","current location is --->"+provinceStr);
            }
            // The icons are restored and the client stopped whether or not a province arrived,
            // which ends the 5000 ms repeats after one fix.
            refreshIcon.setVisibility(View.VISIBLE);
            refreshProgress.setVisibility(View.GONE);
            locationClient.stop();
        }
    }


}

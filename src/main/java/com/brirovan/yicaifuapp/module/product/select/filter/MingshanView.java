/*
 * Supplies the province filter panel: besides the base class grids, it shows a grid of province
 * names and a tile holding the user's located province, and the user can pick either a grid entry
 * or that tile but not both. The tile text comes from Baidu location results and is kept in a
 * separate preferences file, so the next createView shows the last located province, with 上海 as
 * the default. The chosen text lives in provinceText. onConfirm turns it into province codes and
 * saves it with the grid positions, and createView reads it back to restore the panel.
 */
package com.brirovan.yicaifuapp.module.product.select.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.common.util.LogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.view.SelectGridView;
import com.brirovan.yicaifuapp.module.product.ProductFilterOptions;
import com.brirovan.yicaifuapp.module.product.select.SelectCallback;

public class MingshanView extends QijianViewFactory implements View.OnClickListener, SelectGridView.GridSelectCallback {

    /**
     * Handles a location result: it shortens the province to its first two characters, shows and
     * stores it, then restores the refresh icon and stops the client, so one relocation tap yields
     * one update.
     */
    public class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation arg0) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(arg0.getTime());
            sb.append("\nerror code : ");
            sb.append(arg0.getLocType());
            sb.append("\nlatitude : ");
            sb.append(arg0.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(arg0.getLongitude());
            sb.append("\nradius : ");
            sb.append(arg0.getRadius());
            if (arg0.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(arg0.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(arg0.getSatelliteNumber());
                sb.append("\ndirection : ");
                sb.append("\naddr : ");
                sb.append(arg0.getAddrStr());
                sb.append(arg0.getDirection());
            } else if (arg0.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\nprovince : ");
                sb.append(arg0.getProvince());
                sb.append("\noperationers : ");
                sb.append(arg0.getOperators());
            }
            String addrString = arg0.getProvince();
            // A null or one-character province leaves the tile and the stored value untouched, but
            // the spinner is still hidden and the client stopped below.
            if (addrString != null && addrString.length() >= 2) {
                addrString = addrString.substring(0, 2); //北京巿 取“北京”
                locationText.setText(addrString);
                // Written to its own preferences file rather than the panel one, so createView
                // reads it back whether or not the user ever confirmed.
                SharedPreferences sharedPreferences = context.getSharedPreferences(sharedLocationPrefName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(locationTextKey, addrString);
                editor.commit();
                LogUtil.log("Location", "current location is --->" + addrString);
            }
            refreshIcon.setVisibility(View.VISIBLE);
            refreshProgress.setVisibility(View.GONE);
            // Stopping after the first result keeps the 5000 ms scan span set in
            // initLocationClient from delivering repeated updates.
            locationClient.stop();
        }
    }

    private View rootView4;
    private LocationClient locationClient;
    private LocationListener locationListener;
    private TextView locationText;
    private SharedPreferences prefs;
    private RelativeLayout locationLayout, arrowLayout, provinceLayout;
    private LinearLayout provinceContent;
    private ImageView locationIcon, arrowIcon;
    private ProgressBar refreshProgress;
    private ImageView refreshIcon;
    private RelativeLayout relocationLayout;
    private TextView provinceText;

    /**
     * Grid of province names from ProductFilterOptions; its selection and the location tile
     * exclude each other.
     */
    private SelectGridView provinceGrid;

    private String[] provinceNames;
    /**
     * File name and key under which the last located province is kept, shared by the listener and
     * createView.
     */
    private String sharedLocationPrefName = "share_locationTextName";
    private String locationTextKey = "locationTextName";

    /**
     * True until the first createView, so view binding, location client setup and restoring saved
     * choices happen once per instance.
     */
    private boolean haveLoad = true;

    @Override
    public void setQijianIndex(int lastSelectIndex) {
    }

    @Override
    public void setShowQijianTab(boolean showQijianTab) {
    }

    @Override
    public View createView(Context ctx, SelectCallback callback) {
        rootView4 = super.createRootView(ctx, callback, "product_select_qijian_mingshan.xml");
        if (haveLoad) {
            buildGrids();
            // Must run before setData below, because it is what assigns provinceGrid and the other
            // views, and it also registers the location listener.
            clearGridSelections();

            provinceNames = ProductFilterOptions.getProvinceNames();
            provinceGrid.setData("省份", provinceNames);



            // Restores what onConfirm saved under the panel name MingshanView: the chosen province
            // text and the grid positions; both are null before the first confirm.
            prefs = context.getSharedPreferences(this.getPanelName(), Context.MODE_PRIVATE);
            String provinceFlag = prefs.getString("provinceId_text", null);

            provinceText.setText(provinceFlag);
            provinceGrid.setSelectPosition(prefs.getStringSet("provinceId_index", null));
            SharedPreferences sharedPreferences = context.getSharedPreferences(sharedLocationPrefName, Context.MODE_PRIVATE);
            String locationTxt = sharedPreferences.getString(locationTextKey, null);
            // An empty or missing stored province falls back to 上海.
            locationText.setText(TextUtils.isEmpty(locationTxt) ? "上海" : locationTxt);
            haveLoad = false;
        }

        return rootView4;
    }

    /**
     * Looks up the province views from rootView4, so createRootView must have run first. It sets
     * the grid to four columns with picks reported to onSelectResult, creates and configures the
     * location client, registers the listener, then wires the clicks.
     */
    protected void clearGridSelections() {
        provinceContent = (LinearLayout) rootView4.findViewById(R.id.shengfen_content_id);
        provinceContent.setVisibility(View.VISIBLE);
        provinceGrid = (SelectGridView) rootView4.findViewById(R.id.product_provice);
        provinceGrid.setColumns(4);
        provinceGrid.setUpdateTipsTitle(false);
        provinceGrid.setSelectResultCallBack(this);
        locationLayout = (RelativeLayout) rootView4.findViewById(R.id.location_relativelayout);
        provinceLayout = (RelativeLayout) rootView4.findViewById(R.id.sheng_fen_id);
        provinceText = (TextView) rootView4.findViewById(R.id.provice_text);
        locationText = (TextView) rootView4.findViewById(R.id.sheng_fen_text_id);
        arrowLayout = (RelativeLayout) rootView4.findViewById(R.id.arrow_icon_layout);
        arrowIcon = (ImageView) rootView4.findViewById(R.id.arrow_icon);
        locationIcon = (ImageView) rootView4.findViewById(R.id.location_icon);
        relocationLayout = (RelativeLayout) rootView4.findViewById(R.id.relocation);
        refreshProgress = (ProgressBar) rootView4.findViewById(R.id.refresh_progress);
        refreshIcon = (ImageView) rootView4.findViewById(R.id.refresh_icon);

        locationClient = new LocationClient(context);
        initLocationClient();
        locationListener = new LocationListener();
        locationClient.registerLocationListener(locationListener);
        bindClickListeners();
    }

    /**
     * 設置定位 配置項
     */
    private void initLocationClient() {
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式
        locationOption.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        locationOption.setScanSpan(5 * 1000);//设置发起定位请求的间隔时间为5000ms
        locationOption.setIsNeedAddress(true);//返回的定位结果包含地址信息

        locationClient.setLocOption(locationOption);
    }

    /**
     * Only the arrow, the location tile and the relocation view get click listeners; the grid
     * reports picks through its own callback.
     */
    protected void bindClickListeners() {
        arrowLayout.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        relocationLayout.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.arrow_icon_layout:
                // Shows the province grid with an up arrow. When the base class supplies a
                // scrollView, it scrolls to the bottom after a 100 ms delay, giving layout time to
                // include the grid.
                arrowIcon.setBackgroundResource(R.drawable.arrow_up);
                provinceGrid.setVisibility(View.VISIBLE);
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
                toggleLocationSelection();
                break;
            case R.id.relocation:
                // Swaps the refresh icon for a spinner until LocationListener receives a result
                // and swaps them back.
                refreshIcon.setVisibility(View.GONE);
                refreshProgress.setVisibility(View.VISIBLE);
                locationClient.start();
                // A selected tile is cleared, and provinceText with it, because its text may
                // change once the new location arrives.
                if (provinceLayout.isSelected()) {
                    provinceLayout.setBackgroundResource(R.drawable.shape_shaixuan_normal_bj);
                    provinceLayout.setSelected(false);
                    locationText.setTextColor(0xff838383);
                    provinceGrid.clearSelection();
                    provinceText.setText(null);
                    locationIcon.setBackgroundResource(R.drawable.location_icon);
                }
                break;
        }
    }

    @Override
    public String getPanelName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onReset() {
        super.resetSelections();
        resetLocationSelection();
    }

    private void resetLocationSelection(){
        if (provinceLayout.isSelected()) {
            provinceLayout.setBackgroundResource(R.drawable.shape_shaixuan_normal_bj);
            provinceLayout.setSelected(false);
            locationText.setTextColor(0xff838383);
            provinceGrid.clearSelection();
            locationIcon.setBackgroundResource(R.drawable.location_icon);
        }
        // provinceText is emptied even when the tile was not selected, which also drops any
        // province text chosen through the grid.
        provinceText.setText("");
    }

    @Override
    public void onConfirm() {
        super.saveSelections();
        // provinceText holds either the tile's province or the grid result. joinSelectedValues
        // maps it against ProductFilterOptions.provinceCodes to the ids stored as provinceIds.
        String belongIds = joinSelectedValues(ProductFilterOptions.provinceCodes, provinceText.getText().toString());
        prefs = context.getSharedPreferences(this.getPanelName(), context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("provinceIds", belongIds);
        editor.putStringSet("provinceId_index", provinceGrid.getSelectPosition());
        editor.putString("provinceId_text", provinceText.getText().toString());
        // commit writes synchronously, so the values are stored before confirm returns and are
        // ready for the next createView.
        editor.commit();
    }

    @Override
    public void release() {
    }

    /**
     * Selecting the tile clears the grid and copies the located province into provinceText; for
     * example, with 北京 in the tile, provinceText becomes 北京. Deselecting clears both and restores
     * the unselected look.
     */
    private void toggleLocationSelection() {
        if (!provinceLayout.isSelected()) {
            provinceLayout.setBackgroundResource(R.drawable.shape_shaixuan_select_bj);
            provinceGrid.clearSelection();
            provinceLayout.setSelected(true);
            provinceText.setText(locationText.getText());
            locationText.setTextColor(Color.WHITE);
            locationIcon.setBackgroundResource(R.drawable.location_icon_wrlte);
        } else {
            provinceLayout.setBackgroundResource(R.drawable.shape_shaixuan_normal_bj);
            provinceLayout.setSelected(false);
            provinceGrid.clearSelection();
            provinceText.setText(null);
            locationText.setTextColor(0xff838383);
            locationIcon.setBackgroundResource(R.drawable.location_icon);
        }
    }

    /**
     * Called by the grid with its result text, which replaces provinceText. A selected location
     * tile is then deselected, so only the grid choice remains.
     */
    @Override
    public void onSelectResult(String result) {
        provinceText.setText(result);
        if (provinceLayout.isSelected()) {
            provinceLayout.setBackgroundResource(R.drawable.shape_shaixuan_normal_bj);
            provinceLayout.setSelected(false);
            locationText.setTextColor(0xff838383);
            locationIcon.setBackgroundResource(R.drawable.location_icon);
        }
    }
}

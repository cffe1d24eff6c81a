/*
 * Builds a filter panel where the user picks provinces for trust products, and adds a yield-rate
 * option row fetched from the server. The first createView call binds the views and the location
 * client, restores the last confirmed selection, then sends the rate request; its callback adds
 * the row and calls buildGrids. A province comes either from the grid or from a chip holding the
 * located province, and choosing one clears the other, so the province text view holds whichever
 * is active. onConfirm writes that state to preferences named after the class, while the located
 * province goes to a preference file that ZiguanSelectFragment also uses.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClient;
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
 * 声明：信托
 */

public class XintuoSelectFragment extends ProductSelectPanel implements View.OnClickListener, SelectGridView.GridSelectCallback {

    private SharedPreferences mPref;
    private LocationReceiver myListener;

    private LocationClient mLocationClient;
    private SelectGridView mProvinceGridView;
    private TextView mProvinceTextView;
    private TextView mLocationView;
    private RelativeLayout mArrowLayout;
    private RelativeLayout mLocationLayout;
    private RelativeLayout mShengfenLayout;
    private ImageView mArrowIco;
    private ImageView mLocationIco;
    private ProgressBar mRefreshProgress;
    private ImageView mRefreshView;
    private RelativeLayout mRelocationLayout;
    private String[] provinceNames;

    /**
     * Names the preference file that holds the last located province. ZiguanSelectFragment uses
     * the same file name and key, so a location found in either panel appears in both.
     */
    private String mShareLocationTextName = "share_locationTextName";
    private String locationTextName = "locationTextName";
    private View view;

    /**
     * Makes binding, restoring and the rate request run once per instance, even if createView is
     * called again.
     */
    private boolean isInitSelectState = true;
    private LinearLayout shengfenContentId;

    @Override
    public View createView(Context context, SelectCallback callback) {
        // clearGridSelections must run before setPreSelectState because it finds the grid and text
        // views that the restore step writes into. In the other order those fields would still be
        // null.
        this.view = super.createRootView(context, callback, "product_select_xintuo.xml");
        if (isInitSelectState) {
            clearGridSelections();
            setPreSelectState();
            getShouyiRate();
            isInitSelectState = false;
        }
        return view;
    }

    private void setPreSelectState() {
        provinceNames = ProductFilterOptions.getProvinceNames();
        mProvinceGridView.setData("省份", provinceNames);
        // The file name comes from getPanelName, which is the class's simple name, so each panel
        // class keeps its own saved selection.
        mPref = context.getSharedPreferences(getPanelName(),Context.MODE_PRIVATE);
        //省份id身后text
        String provinceText = mPref.getString("provinceId_text", null);
        mProvinceTextView.setText(provinceText);
        // getStringSet returns null when nothing has been confirmed yet, so on a first run the
        // grid receives null.
        mProvinceGridView.setSelectPosition(mPref.getStringSet("provinceId_index", null));
        SharedPreferences spRead = context.getSharedPreferences(mShareLocationTextName, Context.MODE_PRIVATE);
        String shengFenText = spRead.getString(locationTextName, null);
        // When no location was saved (null or empty), the chip shows the fixed label 上海 until a
        // location result arrives.
        if (TextUtils.isEmpty(shengFenText)) {
            shengFenText = "上海";
        }
        mLocationView.setText(shengFenText);
    }


    /**
     * 收益率请求：ycf-trust_hiddenPrices
     */
    private void getShouyiRate() {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(Object response, String code, Bundle data) {
                // The cast depends on setResponseClass(SelectShouYiLiResponse.class) being set on
                // the request built below.
                parseProductCnt((SelectShouYiLiResponse) response, code, data);
            }

            public void parseProductCnt(SelectShouYiLiResponse hiddenpricesResponse, String code, Bundle data) {
                if (hiddenpricesResponse != null && hiddenpricesResponse.isSuccess()) {
                    List<SelectShouYiLiResponse.DataBean> dataBeanList = hiddenpricesResponse.getData();
                    // The rate list is read only when the data list has exactly one element. Zero
                    // or several elements skip the rate row but still reach buildGrids.
                    if (dataBeanList != null && dataBeanList.size() == 1) {
                        SelectShouYiLiResponse.DataBean dataBean = dataBeanList.get(0);
                        if (dataBean != null) {
                            List<SelectShouYiLiResponse.DataBean.YcfTRrustHiddenPricesBean> ycfTrusthiddenPricesBeanList = dataBean.getYcfTrusthiddenPrices();
                            if (ycfTrusthiddenPricesBeanList != null && ycfTrusthiddenPricesBeanList.size() > 0) {
                                // Gson's LinkedHashTreeMap keeps insertion order, so the options
                                // follow the server's order. A repeated title keeps its first
                                // position but takes the later value: titles A, B, A give {A:
                                // third val, B: second val}.
                                Map<String, String> map = new LinkedHashTreeMap<>();
                                for (int i = 0; i < ycfTrusthiddenPricesBeanList.size(); i++) {
                                    map.put(ycfTrusthiddenPricesBeanList.get(i).getTitle(), ycfTrusthiddenPricesBeanList.get(i).getVal());
                                }
                                addItem("收益率:", map, "hiddenPrices", 1);
                            }
                        }
                    }
                }
                // Runs on every path, including an unsuccessful or malformed response, and
                // onFailure calls it as well. The panel's grids are therefore built whether or not
                // the rate row was added.
                buildGrids();
            }

            @Override
            public void onFailure(Throwable error, String content, Bundle data) {
                buildGrids();
            }
        };

        JSONArray params = new JSONArray();
        // org.json's put returns the same array, so typelist and params are one array holding the
        // single type name.
        JSONArray typelist = params.put("ycf-trust_hiddenPrices");
        TaskManager controller = ControlFactory.create(context, true);
        RequestBuilder requestBuilder = RequestBuilder.create("https://api4app.example/api/Product/ProductConfigGetTypeList")
                .addParam("typelist", typelist)
                .setCallback(callback)
                .setResponseClass(SelectShouYiLiResponse.class);
        // The request is queued and then started. Its callback is the only place in this class
        // that calls buildGrids.
        controller.addRequest(requestBuilder.build());
        controller.start();
    }

    protected void clearGridSelections() {
        // Finds every view this class later uses. setPreSelectState, onClick and LocationReceiver
        // all depend on these fields being set here first.
        shengfenContentId = (LinearLayout) view.findViewById(R.id.shengfen_content_id);
        shengfenContentId.setVisibility(View.VISIBLE);
        mProvinceGridView = (SelectGridView) view.findViewById(R.id.product_provice);
        mProvinceGridView.setColumns(4);
        mProvinceGridView.setUpdateTipsTitle(false);
        // The grid reports picks through onSelectResult, which keeps the grid and the location
        // chip mutually exclusive.
        mProvinceGridView.setSelectResultCallBack(this);

        mLocationLayout = (RelativeLayout) view.findViewById(R.id.location_relativelayout);
        mShengfenLayout = (RelativeLayout) view.findViewById(R.id.sheng_fen_id);
        mProvinceTextView = (TextView) view.findViewById(R.id.provice_text);
        mLocationView = (TextView) view.findViewById(R.id.sheng_fen_text_id);

        mArrowLayout = (RelativeLayout) view.findViewById(R.id.arrow_icon_layout);
        mArrowIco = (ImageView) view.findViewById(R.id.arrow_icon);
        mLocationIco = (ImageView) view.findViewById(R.id.location_icon);
        mRelocationLayout = (RelativeLayout) view.findViewById(R.id.relocation);
        mRefreshProgress = (ProgressBar) view.findViewById(R.id.refresh_progress);
        mRefreshView = (ImageView) view.findViewById(R.id.refresh_icon);

        // Only configured and registered here; nothing is requested until the relocation button
        // calls start().
        mLocationClient = new LocationClient(context);
        //获取定位类的私有方法：即定义LocationClientOption类
        initLocationOption();
        myListener = new LocationReceiver();
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);

        bindClickListeners();
    }


    protected void bindClickListeners() {
        mArrowLayout.setOnClickListener(this);
        mShengfenLayout.setOnClickListener(this);
        mRelocationLayout.setOnClickListener(this);
    }

    private void initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        //设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        //坐标类型
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        // Asks the SDK to fill in address fields, which LocationReceiver needs in order to read
        // getProvince.
        option.setIsNeedAddress(true);
        //设置locationClientOption
        mLocationClient.setLocOption(option);
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // The analytics agent is told about every click before the panel handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.arrow_icon_layout:
                mArrowIco.setBackgroundResource(R.drawable.arrow_up);
                mProvinceGridView.setVisibility(View.VISIBLE);
                 // The scroll is posted with a delay so that it runs after the newly shown grid is
                 // laid out, letting fullScroll reach the new bottom.
                 if (scrollView != null) {
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 100);
                }
                break;

            case R.id.sheng_fen_id:
                toggleLocationSelection();
                break;
            case R.id.relocation:
                // Replaces the refresh icon with a spinner. LocationReceiver swaps them back and
                // stops the client after the first result.
                mRefreshView.setVisibility(View.GONE);
                mRefreshProgress.setVisibility(View.VISIBLE);
                mLocationClient.start();
                // If the chip was selected, it is cleared together with the grid and the province
                // text, so no province stays chosen while the new location is pending.
                if (mShengfenLayout != null && mShengfenLayout.isSelected()) {
                    mShengfenLayout.setBackgroundResource(R.drawable.shape_shaixuan_normal_bj);
                    mShengfenLayout.setSelected(false);
                    mLocationView.setTextColor(0xff838383);
                    mProvinceGridView.clearSelection();
                    mProvinceTextView.setText(null);
                    mLocationIco.setBackgroundResource(R.drawable.location_icon);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReset() {
        // The inherited reset runs first, then the province state is cleared.
        super.resetSelections();
        clearSelection();
    }
    private void clearSelection() {
        if (mShengfenLayout != null && mShengfenLayout.isSelected()) {
            mShengfenLayout.setBackgroundResource(R.drawable.shape_shaixuan_normal_bj);
            mShengfenLayout.setSelected(false);
            mLocationView.setTextColor(0xff838383);
            mProvinceGridView.clearSelection();
            mLocationIco.setBackgroundResource(R.drawable.location_icon);
        }
        // Runs whether or not the chip was selected, so the grid and the province text always end
        // up empty.
        mProvinceGridView.clearSelection();
        mProvinceTextView.setText("");
    }

    @Override
    public void onConfirm() {
        super.saveSelections();

        // The inherited joinSelectedValues derives the province code string from the province
        // text. That text holds either the grid result or the located name copied in by
        // toggleLocationSelection.
        String code = joinSelectedValues(ProductFilterOptions.provinceCodes, mProvinceTextView.getText().toString());
        mPref = context.getSharedPreferences(getPanelName(),Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("provinceIds", code);
        // setPreSelectState restores the index set and text saved here. commit writes
        // synchronously before returning.
        editor.putStringSet("provinceId_index", mProvinceGridView.getSelectPosition());
        editor.putString("provinceId_text", mProvinceTextView.getText().toString());
        editor.commit();
    }
    /**
     * This panel has nothing to release and keeps no tab state, so these overrides are empty.
     */
    @Override
    public void release() {
    }

    @Override
    public void setShowQijianTab(boolean showUserSelection) {

    }

    @Override
    public void setQijianIndex(int index) {

    }

    /**
     * 点击定位到的省份
     */
    private void toggleLocationSelection() {
        if (null != mShengfenLayout) {
            boolean selected = mShengfenLayout.isSelected();
            // Selecting the chip clears the grid and copies the located name into the province
            // text, and deselecting clears both. At most one source feeds onConfirm.
            if (!selected) {
                mShengfenLayout.setBackgroundResource(R.drawable.shape_shaixuan_select_bj);
                mProvinceGridView.clearSelection();
                mShengfenLayout.setSelected(true);
                // For example, a chip showing 上海 puts 上海 into the province text.
                mProvinceTextView.setText(mLocationView.getText());
                mLocationView.setTextColor(0xffffffff);
                mLocationIco.setBackgroundResource(R.drawable.location_icon_wrlte);

            } else {
                mShengfenLayout.setBackgroundResource(R.drawable.shape_shaixuan_normal_bj);
                mShengfenLayout.setSelected(false);
                mProvinceGridView.clearSelection();
                mProvinceTextView.setText(null);
                mLocationView.setTextColor(0xff838383);
                mLocationIco.setBackgroundResource(R.drawable.location_icon);
            }

        }
    }

    @Override
    public void onSelectResult(String text) {
        // The grid calls this with its result text. A grid pick replaces the located province, so
        // the chip returns to its unselected look.
        mProvinceTextView.setText(text);
        if (mShengfenLayout != null && mShengfenLayout.isSelected()) {
            mShengfenLayout.setBackgroundResource(R.drawable.shape_shaixuan_normal_bj);
            mShengfenLayout.setSelected(false);
            mLocationView.setTextColor(0xff838383);
            mLocationIco.setBackgroundResource(R.drawable.location_icon);
        }
    }

    @Override
    public String getPanelName() {
        // Also serves as the preference file name, e.g. "XintuoSelectFragment".
        return this.getClass().getSimpleName();
    }

    /**
     * 定位监听
     * 用于接受异步返回的定位结果，参数是BDLocation类型参数
     */
    public class LocationReceiver implements com.baidu.location.BDLocationListener {

        /**
         * Receives location results from the client that onClick starts.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {

            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == 61) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\ndirection : ");
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append(location.getDirection());
            } else if (location.getLocType() == 161) {
                sb.append("\nprovince : ");
                sb.append(location.getProvince());
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
            }

            // Keeps only the first two characters of the province, e.g. 上海市 becomes 上海. A null
            // name or one shorter than two characters leaves the chip and the saved value
            // unchanged.
            String strLocationProvice = location.getProvince();
            if (strLocationProvice != null && strLocationProvice.length() >= 2) {
                strLocationProvice =  strLocationProvice.substring(0, 2);
                mLocationView.setText(strLocationProvice);

                // The trimmed name is saved so that setPreSelectState shows it the next time
                // either panel is built.
                SharedPreferences.Editor editor = context.getSharedPreferences(mShareLocationTextName, Context.MODE_PRIVATE).edit();
                editor.putString(locationTextName,strLocationProvice);
                editor.commit();

                LogUtil.log("Location", "current location is --->" + strLocationProvice);
            }
            // These lines run even when no province came back, so the spinner always ends. stop()
            // keeps the client from reporting again until the next relocation tap.
            mRefreshView.setVisibility(View.VISIBLE);
            mRefreshProgress.setVisibility(View.GONE);
            mLocationClient.stop();
        }

    }



}

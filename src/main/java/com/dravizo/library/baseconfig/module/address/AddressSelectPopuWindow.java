/*
 * Shows a centered popup with three wheels for choosing a province, city and county from
 * AddressDataLoader, and reports the chosen names to a listener on confirm. show inflates the
 * layout and builds a ViewHolder that binds the views and wires listeners. It then loads provinces
 * and opens the popup. Picking a province reloads cities, and picking a city reloads counties. The
 * old address passed to show pre-selects each wheel from indexes saved in SharedPreferences on the
 * last confirm. The id getters return -1 until show has built the ViewHolder.
 */
package com.dravizo.library.baseconfig.module.address;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.common.util.LogUtil;
import com.common.util.ScreenUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.R;
import com.dravizo.library.baseconfig.common.util.CommonPopup;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectPopuWindow {

    private Context context;
    private ViewHolder viewHolder;
    private OnAddressSelectedListener listener;
    private CommonPopup dialog;
    /**
     * Previous names, used as SharedPreferences keys to find the wheel index to restore; each is
     * cleared once its saved index has been applied.
     */
    private String provinceOld = "";
    private String cityOld = "";
    private String countyOld = "";

    public AddressSelectPopuWindow(Context context, OnAddressSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Each call builds a fresh layout and ViewHolder, so selections carry over between calls only
     * through the saved indexes.
     */
    public void show(String provinceOld, String cityOld, String countyOld) {
        this.provinceOld = provinceOld;
        this.cityOld = cityOld;
        this.countyOld = countyOld;
        LogUtil.error("provincesOldStr cityOldStr countyOldStr ->" + provinceOld + " " + cityOld + " " + countyOld);

        View rootView = LayoutInflater.from(context).inflate(R.layout.address_select_pop_layout, null);
        viewHolder = new ViewHolder(rootView);
        // Provinces load before the popup opens, while cities and counties load only from the
        // wheel selection listeners.
        viewHolder.loadProvinces();
        dialog = DateDialogUtils.showPopup(context, rootView, true, Gravity.CENTER);
    }

    /**
     * The county wheel shows only when requested and the city wheel is visible. Hiding it also
     * stops county loading and county selection in the listeners. Before show this does nothing.
     */
    public void setCountyVisible(boolean visible) {
        if (viewHolder != null) {
            boolean citySelectVisible = viewHolder.cityWheelCircularPicker.getVisibility() == View.VISIBLE;
            viewHolder.countyWheelCircularPicker.setVisibility((visible && citySelectVisible) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each getter returns -1 before show or when its level has no selected name; otherwise it
     * returns the id AddressDataLoader gives for that name.
     */
    public int getSelectProvincesId() {
        int id = -1;
        if (viewHolder != null) {
            id = viewHolder.getProvinceId();
        }
        LogUtil.info("getSelectProvincesId id ->" + id);
        return id;
    }

    public int getSelectCityId() {
        int id = -1;
        if (viewHolder != null) {
            id = viewHolder.getCityId();
        }
        LogUtil.info("getSelectCityId id ->" + id);
        return id;
    }

    public int getSelectCountyId() {
        int id = -1;
        if (viewHolder != null) {
            id = viewHolder.getCountyId();
        }
        LogUtil.info("getSelectCountyId id ->" + id);
        return id;
    }

    /**
     * An inner class, so it reads the outer context, listener, dialog and old-name fields. It
     * keeps the current selection as names plus wheel indexes, where an empty name and -1 mean
     * nothing chosen.
     */
    class ViewHolder {

        @BindView(R.id.btnConfirm)
        Button btnConfirm;
        @BindView(R.id.btnCancel)
        Button btnCancel;
        @BindView(R.id.provincesWheelCircularPicker)
        WheelCurvedPicker provincesWheelCircularPicker;
        @BindView(R.id.cityWheelCircularPicker)
        WheelCurvedPicker cityWheelCircularPicker;
        @BindView(R.id.countyWheelCircularPicker)
        WheelCurvedPicker countyWheelCircularPicker;

        private String selectedProvince = "";
        private String selectedCity = "";
        private String selectedCounty = "";

        private int selectedProvinceIndex = -1;
        private int selectedCityIndex = -1;
        private int selectedCountyIndex = -1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            // Sets 30 dp spacing between items on each wheel, converted to pixels for the device.
            provincesWheelCircularPicker.setItemSpace(ScreenUtil.dpToPx(view.getContext(), 30.0F));
            cityWheelCircularPicker.setItemSpace(ScreenUtil.dpToPx(view.getContext(), 30.0F));
            countyWheelCircularPicker.setItemSpace(ScreenUtil.dpToPx(view.getContext(), 30.0F));

            provincesWheelCircularPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolling(float distance, float rate) {

                }

                @Override
                public void onWheelSelected(int count, String name) {
                    // A new province clears all three selections, so a city or county from the
                    // previous province can't be confirmed with it. The city wheel then reloads
                    // only if it is visible.
                    resetSelection();
                    selectedProvince = name;
                    selectedProvinceIndex = count;
                    if (cityWheelCircularPicker.getVisibility() != View.GONE) {
                        loadCities(name);
                    }
                }

                @Override
                public void onWheelScrollStateChanged(int state) {

                }
            });

            cityWheelCircularPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolling(float distance, float rate) {

                }

                @Override
                public void onWheelSelected(int count, String name) {
                    selectedCity = name;
                    selectedCityIndex = count;
                    // The county list reloads for the new city name only while the county wheel is
                    // visible.
                    if (countyWheelCircularPicker.getVisibility() != View.GONE) {
                        loadCounties(name);
                    }
                }

                @Override
                public void onWheelScrollStateChanged(int state) {

                }
            });

            countyWheelCircularPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolling(float distance, float rate) {

                }

                @Override
                public void onWheelSelected(int count, String name) {
                    // While the county wheel is hidden, county picks are ignored, so
                    // selectedCounty stays empty after a province change.
                    if (countyWheelCircularPicker.getVisibility() != View.GONE) {
                        selectedCounty = name;
                        selectedCountyIndex = count;
                    }
                }

                @Override
                public void onWheelScrollStateChanged(int state) {

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Passes the click to the VdsAgent instrumentation before handling it.
                    VdsAgent.onClick(this, view);
                    dismissPopup();
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The listener gets names, which may be empty for unselected levels. The
                    // selection is saved before the popup closes so the next show can restore it.
                    if (listener != null) {
                        listener.onAddressSelected(selectedProvince, selectedCity, selectedCounty);
                    }
                    saveSelection();
                    dismissPopup();
                }
            });
        }

        public int getProvinceId() {
            // Each level is looked up by name and type (2 province, 3 city, 4 county): 北京市 is a
            // province and a city.
            return TextUtils.isEmpty(selectedProvince) ? -1 : AddressDataLoader.getIdByNameAndType(selectedProvince, 2);
        }

        public int getCityId() {
            return TextUtils.isEmpty(selectedCity) ? -1 : AddressDataLoader.getIdByNameAndType(selectedCity, 3);
        }

        public int getCountyId() {
            return TextUtils.isEmpty(selectedCounty) ? -1 : AddressDataLoader.getIdByNameAndType(selectedCounty, 4);
        }

        /**
         * Empties the file, then stores each level's wheel index under that level's name, e.g. a
         * province at index 3 under the province name; an unselected level stores -1. A city whose
         * name equals its province's writes to the same key, so the city index is the one kept.
         */
        private void saveSelection() {
            SharedPreferences.Editor editor = context.getSharedPreferences("share_name_address_select", context.MODE_PRIVATE).edit();
            editor.clear(); // 清空上一次的存储信息
            editor.putInt(selectedProvince, TextUtils.isEmpty(selectedProvince) ? -1 : selectedProvinceIndex);
            editor.putInt(selectedCity, TextUtils.isEmpty(selectedCity) ? -1 : selectedCityIndex);
            editor.putInt(selectedCounty, TextUtils.isEmpty(selectedCounty) ? -1 : selectedCountyIndex);
            LogUtil.info("save select info -> " + selectedProvince + " " + selectedCity + " " + selectedCounty + "->" + selectedProvinceIndex + " " + selectedCityIndex + " " + selectedCountyIndex);
            // commit writes synchronously, so the indexes are stored before the popup is
            // dismissed.
            editor.commit();
        }

        /**
         * Returns -1 for a name never saved, which the load methods treat as having no saved
         * position.
         */
        private int getSavedIndex(String name) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("share_name_address_select", context.MODE_PRIVATE);
            return sharedPreferences.getInt(name, -1);
        }

        /**
         * Dismisses only an open dialog, then nulls it so later calls do nothing.
         */
        private void dismissPopup() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        /**
         * Provinces are the children of parent id 1. The wheel starts on the saved index for
         * provinceOld if there is one; otherwise on index 3 when there are at least 7 entries
         * (e.g. the fourth of 10), else on index 0. An empty list leaves the wheel untouched.
         */
        private void loadProvinces() {
            LogUtil.info("loadProvinces");
            List<String> provinces = AddressDataLoader.getNamesByParentId(1);
            if (provinces != null && provinces.size() > 0) {
                provincesWheelCircularPicker.setData(provinces);
                if (getSavedIndex(provinceOld) >= 0) {
                    provincesWheelCircularPicker.setItemIndex(getSavedIndex(provinceOld));
                    provinceOld = ""; // 选择省份只记录一次 避免重复定位
                } else if (provinces.size() >= 7) {
                    provincesWheelCircularPicker.setItemIndex(3);
                } else {
                    provincesWheelCircularPicker.setItemIndex(0);
                }
            }

        }

        /**
         * Cities come from the province name and use the same saved, 3 or 0 start rule, applying
         * cityOld once. With no cities, both the city and county wheels are emptied so entries
         * from the previous province don't remain.
         */
        private void loadCities(String queryParams) {
            LogUtil.info("loadCitys, queryParams is ->" + queryParams);
            List<String> citys = AddressDataLoader.getCityNamesByName(queryParams);
            if (citys != null && citys.size() > 0) {
                cityWheelCircularPicker.setData(citys);
                if (getSavedIndex(cityOld) >= 0) {
                    cityWheelCircularPicker.setItemIndex(getSavedIndex(cityOld));
                    cityOld = "";
                } else if (citys.size() >= 7) {
                    cityWheelCircularPicker.setItemIndex(3);
                } else {
                    cityWheelCircularPicker.setItemIndex(0);
                }
            } else {
                List<String> citysEmpty = new ArrayList<String>();
                cityWheelCircularPicker.setData(citysEmpty);
                List<String> countysEmpty = new ArrayList<String>();
                countyWheelCircularPicker.setData(countysEmpty);
            }
        }

        /**
         * Counties are the children of the city's id, looked up by name with type 3. With none,
         * only the county wheel is emptied.
         */
        private void loadCounties(String queryParams) {
            LogUtil.info("loadCountys, queryParams is ->" + queryParams);
            List<String> countys = AddressDataLoader.getNamesByParentId(AddressDataLoader.getIdByNameAndType(queryParams, 3));
            if (countys != null && countys.size() > 0) {
                countyWheelCircularPicker.setData(countys);
                if (getSavedIndex(countyOld) >= 0) {
                    countyWheelCircularPicker.setItemIndex(getSavedIndex(countyOld));
                    countyOld = "";
                } else if (countys.size() >= 7) {
                    countyWheelCircularPicker.setItemIndex(3);
                } else {
                    countyWheelCircularPicker.setItemIndex(0);
                }
            } else {
                List<String> countysEmpty = new ArrayList<String>();
                countyWheelCircularPicker.setData(countysEmpty);
            }
        }

        /**
         * Runs on each province change; the id getters then read every level as unselected until
         * new picks arrive.
         */
        private void resetSelection() {
            selectedProvince = "";
            selectedCity = "";
            selectedCounty = "";
            selectedProvinceIndex = -1;
            selectedCityIndex = -1;
            selectedCountyIndex = -1;
        }
    }

    /**
     * Receives names rather than ids. The getSelect...Id methods read the same selection and can
     * fetch the ids afterwards, since the ViewHolder outlives the dismissed popup.
     */
    public interface OnAddressSelectedListener {
        void onAddressSelected(String province, String city, String county);
    }
}

/*
 * Holds the three lists of province, city and area entries carried in an address response.
 * AddressDataLoader.importAddresses reads each list through its getter and stores every entry as a
 * table row.
 */
package com.dravizo.library.baseconfig.module.address.bean;

import java.util.List;

public class ProvinceCityListInfo {
    private List<ProvinceCityInfo> areaList;

    private List<ProvinceCityInfo> provinceList;

    private List<ProvinceCityInfo> cityList;

    public List<ProvinceCityInfo> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<ProvinceCityInfo> areaList) {
        this.areaList = areaList;
    }

    public List<ProvinceCityInfo> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<ProvinceCityInfo> provinceList) {
        this.provinceList = provinceList;
    }

    public List<ProvinceCityInfo> getCityList() {
        return cityList;
    }

    public void setCityList(List<ProvinceCityInfo> cityList) {
        this.cityList = cityList;
    }
}

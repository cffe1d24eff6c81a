/*
 * Holds one row of the fxList in DetailPevcInfo: a title, an earning rate and three prices, all as
 * text. Its serialVersionUID is fixed at 1L, so serialized instances keep the same version id
 * after field changes unless that constant is edited.
 */
package com.brirovan.yicaifuapp.bean;

import java.io.Serializable;

public class FxListInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String title;
    public String earningRate;
    public String price;
    public String groupPrice; //团队单
    public String employeePrice;//员工内购单
    public String getGroupPrice() {
        return groupPrice;
    }
    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getEmployeePrice() {
        return employeePrice;
    }

    /**
     * The only method that assigns employeePrice, storing the argument unchanged.
     */
    public void EmployeePrice(String employeePrice) {
        this.employeePrice = employeePrice;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEarningRate() {
        return earningRate;
    }

    public void setEarningRate(String earningRate) {
        this.earningRate = earningRate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}

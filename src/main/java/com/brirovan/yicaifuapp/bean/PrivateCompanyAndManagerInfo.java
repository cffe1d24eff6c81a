/*
 * Holds two independent lists, companies and managers, both public and null until assigned;
 * nothing here links a manager to a company or requires the lists to match in length.
 */
package com.brirovan.yicaifuapp.bean;

import java.util.List;

public class PrivateCompanyAndManagerInfo {
    public List<CompanyListInfo> companyList;
    public List<ManagerListInfo> managerList;

    public List<CompanyListInfo> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<CompanyListInfo> companyList) {
        this.companyList = companyList;
    }

    public List<ManagerListInfo> getManagerList() {
        return managerList;
    }

    public void setManagerList(List<ManagerListInfo> managerList) {
        this.managerList = managerList;
    }
}

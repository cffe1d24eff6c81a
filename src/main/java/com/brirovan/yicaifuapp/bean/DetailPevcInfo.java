/*
 * Holds the detail record carried by DetailPevcResponse: raise state and dates, target scale,
 * investment terms, manager and company descriptions, commission text, share links, and a list of
 * FxListInfo rows that pair a title with an earning rate and prices. Every field is private and
 * reached only through plain accessors that store and return values unchanged. It is Serializable
 * with no declared serialVersionUID, so the runtime derives one from the class shape. Any field
 * change alters that id. The fxList elements are FxListInfo, which is Serializable too, so the
 * whole object graph can be written out.
 */
package com.brirovan.yicaifuapp.bean;

import java.io.Serializable;
import java.util.List;

public class DetailPevcInfo implements Serializable {
    /**
     * Stays null until setFxList is called. The setter keeps the caller's list reference, so later
     * edits to that list are visible through getFxList.
     */
    private List<FxListInfo> fxList;
    /**
     * Independent of financialCommissionStr further down: the two are separate fields, and nothing
     * here derives one from the other.
     */
    private String financialCommission;
    private String backBrokerage;
    private String bestEarningRate;//超额收益分成
    private String qaListSrc;//问题链接

    public String getQaListSrc() {
        return qaListSrc;
    }

    public void setQaListSrc(String qaListSrc) {
        this.qaListSrc = qaListSrc;
    }

    public String getBestEarningRate() {
        return bestEarningRate;
    }

    public void setBestEarningRate(String bestEarningRate) {
        this.bestEarningRate = bestEarningRate;
    }

    /**
     * Backed by the private bestPrice field declared a few lines below.
     */
    public String getBestPrice() {
        return bestPrice;
    }

    public void setBestPrice(String bestPrice) {
        this.bestPrice = bestPrice;
    }

    /**
     * Kept as text even though it holds an amount, so any unit or formatting passes through. Parse
     * it before comparing amounts.
     */
    private String bestPrice; //最低起投金额
    public List<FxListInfo> getFxList() {
        return fxList;
    }

    public void setFxList(List<FxListInfo> fxList) {
        this.fxList = fxList;
    }

    public String getBackBrokerage() {
        return backBrokerage;
    }

    public void setBackBrokerage(String backBrokerage) {
        this.backBrokerage = backBrokerage;
    }
    public String getShareLogo() {
        return shareLogo;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    private String shareUrl;
    private String shareLogo;

    /**
     * Returns false until setIsStructuring stores true.
     */
    public boolean isStructuring() {
        return isStructuring;
    }

    public void setIsStructuring(boolean isStructuring) {
        this.isStructuring = isStructuring;
    }

    /**
     * The primitive boolean defaults to false, so an unset flag and an explicit false look the
     * same.
     */
    private  boolean isStructuring;
    private  String saleStatusName;

    public String getSaleStatusName() {
        return saleStatusName;
    }

    public void setSaleStatusName(String saleStatusName) {
        this.saleStatusName = saleStatusName;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    /**
     * Private and 0 until set.
     */
    private int orderCount;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String email;

    public String getFinancialCommissionStr() {
        return financialCommissionStr;
    }

    public void setFinancialCommissionStr(String financialCommissionStr) {
        this.financialCommissionStr = financialCommissionStr;
    }

    /**
     * Stored beside financialCommission with no link between them; each setter changes only its
     * own field.
     */
    private String financialCommissionStr;

    public String getFinancialCommission() {
        return financialCommission;
    }

    public void setFinancialCommission(String financialCommission) {
        this.financialCommission = financialCommission;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    /**
     * sTitle and title are separate fields with separate accessor pairs; setting one leaves the
     * other as it was.
     */
    private String  sTitle;
    private String  title;
    /**
     * An int, so an unset instance reports 0 here; any caller that maps codes to states must
     * handle 0 as well.
     */
    private  int  raiseStatus;
    /**
     * Dates and terms here are plain strings, stored and returned without parsing.
     */
    private String  raiseDate;
    private String  targetScale;
    private String  managementOrganization;
    private String  organizationType;
    private String  expectRevenue;
    private String  investmentStart;
    private String  investmentTerm;
    private String  investmentDirection;
    private String  managementExp;
    private String  divided;
    /**
     * capitalType is an int code while fundType just below is text, so the two are compared in
     * different ways.
     */
    private int     capitalType;
    private String  fundType;
    private String  managerReward;
    private String  raiseProgress;
    private String  raiseBank;
    private String  xmld;
    private String  manageTeamDesc;
    private String  fundCompanyDesc;
    private String  investmentConcept;
    private String  riskControl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRaiseStatus() {
        return raiseStatus;
    }

    public void setRaiseStatus(int raiseStatus) {
        this.raiseStatus = raiseStatus;
    }

    public String getRaiseDate() {
        return raiseDate;
    }

    public void setRaiseDate(String raiseDate) {
        this.raiseDate = raiseDate;
    }

    public String getTargetScale() {
        return targetScale;
    }

    public void setTargetScale(String targetScale) {
        this.targetScale = targetScale;
    }

    public String getManagementOrganization() {
        return managementOrganization;
    }

    public void setManagementOrganization(String managementOrganization) {
        this.managementOrganization = managementOrganization;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public String getExpectRevenue() {
        return expectRevenue;
    }

    public void setExpectRevenue(String expectRevenue) {
        this.expectRevenue = expectRevenue;
    }

    public String getInvestmentStart() {
        return investmentStart;
    }

    public void setInvestmentStart(String investmentStart) {
        this.investmentStart = investmentStart;
    }

    public String getInvestmentTerm() {
        return investmentTerm;
    }

    public void setInvestmentTerm(String investmentTerm) {
        this.investmentTerm = investmentTerm;
    }

    public String getInvestmentDirection() {
        return investmentDirection;
    }

    public void setInvestmentDirection(String investmentDirection) {
        this.investmentDirection = investmentDirection;
    }

    public String getManagementExp() {
        return managementExp;
    }

    public void setManagementExp(String managementExp) {
        this.managementExp = managementExp;
    }

    public String getDivided() {
        return divided;
    }

    public void setDivided(String divided) {
        this.divided = divided;
    }

    /**
     * Returns the raw int code; any mapping to a label is left to the caller.
     */
    public int getCapitalType() {
        return capitalType;
    }

    public void setCapitalType(int capitalType) {
        this.capitalType = capitalType;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getManagerReward() {
        return managerReward;
    }

    public void setManagerReward(String managerReward) {
        this.managerReward = managerReward;
    }

    /**
     * Returns the text exactly as stored; no number is parsed from it here.
     */
    public String getRaiseProgress() {
        return raiseProgress;
    }

    public void setRaiseProgress(String raiseProgress) {
        this.raiseProgress = raiseProgress;
    }

    public String getRaiseBank() {
        return raiseBank;
    }

    public void setRaiseBank(String raiseBank) {
        this.raiseBank = raiseBank;
    }

    public String getXmld() {
        return xmld;
    }

    public void setXmld(String xmld) {
        this.xmld = xmld;
    }

    public String getManageTeamDesc() {
        return manageTeamDesc;
    }

    public void setManageTeamDesc(String manageTeamDesc) {
        this.manageTeamDesc = manageTeamDesc;
    }

    public String getFundCompanyDesc() {
        return fundCompanyDesc;
    }

    public void setFundCompanyDesc(String fundCompanyDesc) {
        this.fundCompanyDesc = fundCompanyDesc;
    }

    public String getInvestmentConcept() {
        return investmentConcept;
    }

    public void setInvestmentConcept(String investmentConcept) {
        this.investmentConcept = investmentConcept;
    }

    public String getRiskControl() {
        return riskControl;
    }

    public void setRiskControl(String riskControl) {
        this.riskControl = riskControl;
    }
}

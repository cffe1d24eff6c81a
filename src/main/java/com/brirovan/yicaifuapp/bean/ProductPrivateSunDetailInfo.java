/*
 * Holds one detail record as a flat bag of values: most fields are public and also wrapped by
 * get/set pairs, while a few are private and reachable only through accessors. No accessor
 * computes, converts or validates anything. Each getter returns one field and each setter assigns
 * one, so a value written either way is seen by both routes. Two list fields keep whatever list
 * reference they are given. The class is Serializable, and ProductPrivateSunDetailResponse carries
 * an instance as its data.
 */
package com.brirovan.yicaifuapp.bean;

import java.io.Serializable;
import java.util.List;

public class ProductPrivateSunDetailInfo implements Serializable {
    /**
     * Fixed at 1 so Java serialization treats edited versions of this class as compatible;
     * changing it makes earlier serialized instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Readable directly and through isNew()/setNew; false when never set.
     */
    public boolean isNew;
    /**
     * An int, so an unset id reads 0 and cannot be told apart from a stored 0.
     */
    public int id;
    public String title;//产品名称
    /**
     * Stored independently of title; nothing here derives one from the other.
     */
    public String sTitle;//产品短名称
    public String manager;//基金管理人
    public String company;//基金管理公司
    /**
     * The three growth figures are doubles that default to 0.0, so a missing value looks the same
     * as a real zero; no rounding or range check happens here.
     */
    public double monthRate;// 近一月增长率
    public double yearRate;// 近一年增长率
    public double foundRate;//基金成立以来收益率
    /**
     * Stored as a double, unlike outPrice, backPrice, buyPrice and managePrice, which are Strings
     * and need parsing before any arithmetic; a double holds decimal amounts only approximately.
     */
    public double priceStart;//起投金额
    public double priceEnd;//递增幅度
    /**
     * Both timestamps are kept as raw Strings; this class never parses them, so format checks and
     * ordering are left to the reader.
     */
    public String createTime;//创建时间
    public String updateTime;//更新时间
    public String openDate;
    public String recommend;//是否推荐
    /**
     * statusId, saleStatus, status and privateSaleStatus are independent ints; setting one never
     * updates the others, so callers must keep them consistent themselves.
     */
    public int statusId;//状态
    /**
     * These are Strings, so values arrive and leave as text and may be null; compare or parse them
     * with that in mind.
     */
    public String outPrice;
    public String backPrice;
    public String buyPrice;//认购费
    public String managePrice;
    public String pic;//图片
    public String download;//下载路径
    public String buyStart;
    public String assets;
    public String intro;
    public String content;
    public String tuoGuanYinHang;
    public String zhengQuanJingJi;
    public String fengBiQi;//封闭期
    public String fengBiQiZhun;
    public String jieGouXingShi;//结构型式
    public String touZiLiNian;//投资理念
    /**
     * Both are int while the rate fields above are double, so any fractional value must be rounded
     * by the caller before it is stored.
     */
    public int tdsyTc;
    public int glfTc;//管理费

    /**
     * Returns the stored text unparsed, or null if nothing was set; decoding its contents is left
     * to the caller.
     */
    public String getHistoryResultsJson() {
        return historyResultsJson;
    }

    public void setHistoryResultsJson(String historyResultsJson) {
        this.historyResultsJson = historyResultsJson;
    }

    public String getYearResultsJson() {
        return yearResultsJson;
    }

    public void setYearResultsJson(String yearResultsJson) {
        this.yearResultsJson = yearResultsJson;
    }

    public String getCooperationAgreement() {
        return cooperationAgreement;
    }

    public void setCooperationAgreement(String cooperationAgreement) {
        this.cooperationAgreement = cooperationAgreement;
    }

    public String getFeiYongMingXi() {
        return feiYongMingXi;
    }

    public void setFeiYongMingXi(String feiYongMingXi) {
        this.feiYongMingXi = feiYongMingXi;
    }

    /**
     * These fields are declared below the accessors that use them; Java resolves fields at class
     * level, so the order has no effect.
     */
    public String historyResultsJson;//历史业绩图表
    public String yearResultsJson;//历史业绩
    public String cooperationAgreement;
    public String feiYongMingXi;//费用明细

    /**
     * Unlike most fields here, the two share fields are private and reachable only through their
     * getters and setters.
     */
    private String shareUrl;
    private String shareLogo;
    public int saleStatus;//是否在销售
    public int productTypeId;//产品类型id
    public String productTypeName;//产品类型名称
    public int adminId;//基金经理id
    public int status;
    /**
     * Held as an int although the other rate fields are doubles, so setNowRate accepts only whole
     * numbers.
     */
    public int nowRate;//收益率
    /**
     * Private, with its setter placed before its getter; like the other ints it reads 0 until set.
     */
    private int orderCount;
    private String productStatus;//在售  过期
    public String school;
    public String wenHua;
    public String birthDay;
    public String year;
    public String gljj;
    public String notes;//其他备注
    public String finDate;//成立时间
    public String managerTel;

    /**
     * Separate from manager above; nothing here copies one into the other, so the two may hold
     * different values.
     */
    public String managerName;
    /**
     * An int defaulting to 0 with no tie to orderCount; each is set on its own.
     */
    public int orderId;
    private String fundChannel;
    public int level;
    public int privateSaleStatus;
    /**
     * The setter keeps the passed list itself and the getter returns that same list, so edits
     * through either reference change this object's state; the field is null until set. For Java
     * serialization to succeed, the list and its elements must be serializable too.
     */
    private List<ProductNetWorthInfo> privateProductNetWorthList;//净值列表
    private String touziCeLv;
    private String levelIntro;
    private String saleStatusName;

    public String getSaleStatusName() {
        return saleStatusName;
    }

    public void setSaleStatusName(String saleStatusName) {
        this.saleStatusName = saleStatusName;
    }

    public String getFundChannel() {
        return fundChannel;
    }

    /**
     * Named setFundChannels while the getter is getFundChannel; callers must use this exact name
     * to write fundChannel.
     */
    public void setFundChannels(String fundChannel) {
        this.fundChannel = fundChannel;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    /**
     * A public field that also has a getter and setter, so both routes read and write the same
     * value.
     */
    public String backBrokerage;
    public String getBackBrokerage() {
        return backBrokerage;
    }

    public void setBackBrokerage(String backBrokerage) {
        this.backBrokerage = backBrokerage;
    }
    /**
     * Lower-case-i twin of getLevelIntro and setLevelIntro further down; all four read or write
     * the single levelIntro field, so a write through one pair is visible through the other.
     */
    public String getLevelintro() {
        return levelIntro;
    }
    public void setLevelintro(String levelIntro) {
        this.levelIntro = levelIntro;
    }

    /**
     * productOrganizationId, issuerId and issuerCompanyId are separate ints with no link checked
     * here; each reads 0 until set.
     */
    public int productOrganizationId;


    public int issuerId;
    public String userTotals;
    public String generalUser;
    /**
     * Private; read with isStructuring() and written with setIsStructuring, false until set.
     */
    private boolean isStructuring;

    public String getQaListSrc() {
        return qaListSrc;
    }

    public void setQaListSrc(String qaListSrc) {
        this.qaListSrc = qaListSrc;
    }

    /**
     * Declared after its accessors; only getQaListSrc and setQaListSrc reach it.
     */
    private String qaListSrc;

    public boolean isStructuring() {
        return isStructuring;
    }

    public void setIsStructuring(boolean isStructuring) {
        // Named setIsStructuring rather than setStructuring; callers must use this name.
        this.isStructuring = isStructuring;
    }

    public int sort;
    public String xmld;//项目理由
    public int issuerCompanyId;
    public String saleType;
    public String privateProductType;
    public String introduction;
    /**
     * Private and reachable only through getEmail/setEmail; no address format is checked.
     */
    private String email;
    /**
     * Public and also exposed via getFxList/setFxList; both routes share one list reference, which
     * is null until assigned.
     */
    public List<FxListInfo> fxList;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRaiseBuildTime() {
        return raiseBuildTime;
    }

    public void setRaiseBuildTime(String raiseBuildTime) {
        this.raiseBuildTime = raiseBuildTime;
    }

    public String getRaiseProgress() {
        return raiseProgress;
    }

    public void setRaiseProgress(String raiseProgress) {
        this.raiseProgress = raiseProgress;
    }

    /**
     * Public fields whose accessors sit just above; writing the field directly or through the
     * setter has the same effect.
     */
    public String raiseBuildTime;
    public String raiseProgress;
    public String getXmld() {
        return xmld;
    }

    public void setXmld(String xmld) {
        this.xmld = xmld;
    }

    public String getTgyjbc() {
        return tgyjbc;
    }

    public void setTgyjbc(String tgyjbc) {
        this.tgyjbc = tgyjbc;
    }

    public String getRaiseAccount() {
        return raiseAccount;
    }

    public void setRaiseAccount(String raiseAccount) {
        this.raiseAccount = raiseAccount;
    }

    public String tgyjbc;
    public String raiseAccount;

    public String getTouziCeLv() {
        return touziCeLv;
    }

    public void setTouziCeLv(String touziCeLv) {
        this.touziCeLv = touziCeLv;
    }


    /**
     * Returns the held reference, not a copy, so callers can alter the list this object keeps.
     */
    public List<ProductNetWorthInfo> getPrivateProductNetWorthList() {
        return privateProductNetWorthList;
    }

    /**
     * Stores the caller's list without copying; later changes the caller makes to it are seen
     * here.
     */
    public void setPrivateProductNetWorthList(List<ProductNetWorthInfo> privateProductNetWorthList) {
        this.privateProductNetWorthList = privateProductNetWorthList;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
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


    /**
     * The accessors below return or assign one field each with no validation, so nulls, zeros and
     * negatives pass through unchanged.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public double getMonthRate() {
        return monthRate;
    }

    public void setMonthRate(double monthRate) {
        this.monthRate = monthRate;
    }

    public double getYearRate() {
        return yearRate;
    }

    public void setYearRate(double yearRate) {
        this.yearRate = yearRate;
    }

    public double getFoundRate() {
        return foundRate;
    }

    public void setFoundRate(double foundRate) {
        this.foundRate = foundRate;
    }

    public double getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(double priceStart) {
        this.priceStart = priceStart;
    }

    public double getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(double priceEnd) {
        this.priceEnd = priceEnd;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getOutPrice() {
        return outPrice;
    }

    public void setOutPrice(String outPrice) {
        this.outPrice = outPrice;
    }

    public String getBackPrice() {
        return backPrice;
    }

    public void setBackPrice(String backPrice) {
        this.backPrice = backPrice;
    }

    public String getManagePrice() {
        return managePrice;
    }

    public void setManagePrice(String managePrice) {
        this.managePrice = managePrice;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getBuyStart() {
        return buyStart;
    }

    public void setBuyStart(String buyStart) {
        this.buyStart = buyStart;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerTel() {
        return managerTel;
    }

    public void setManagerTel(String managerTel) {
        this.managerTel = managerTel;
    }

    public String getFinDate() {
        return finDate;
    }

    public void setFinDate(String finDate) {
        this.finDate = finDate;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getWenHua() {
        return wenHua;
    }

    public void setWenHua(String wenHua) {
        this.wenHua = wenHua;
    }
    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getGljj() {
        return gljj;
    }

    public void setGljj(String gljj) {
        this.gljj = gljj;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }


    public int getNowRate() {
        return nowRate;
    }

    /**
     * Takes an int, so a double rate must be converted by the caller; an (int) cast truncates
     * toward zero, turning 4.8 into 4.
     */
    public void setNowRate(int nowRate) {
        this.nowRate = nowRate;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public int getGlfTc() {
        return glfTc;
    }

    public void setGlfTc(int glfTc) {
        this.glfTc = glfTc;
    }

    public int getTdsyTc() {
        return tdsyTc;
    }

    public void setTdsyTc(int tdsyTc) {
        this.tdsyTc = tdsyTc;
    }

    public int getProductOrganizationId() {
        return productOrganizationId;
    }

    public void setProductOrganizationId(int productOrganizationId) {
        this.productOrganizationId = productOrganizationId;
    }

    public int getIssuerCompanyId() {
        return issuerCompanyId;
    }

    public void setIssuerCompanyId(int issuerCompanyId) {
        this.issuerCompanyId = issuerCompanyId;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getPrivateProductType() {
        return privateProductType;
    }

    public void setPrivateProductType(String privateProductType) {
        this.privateProductType = privateProductType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIssuerId() {
        return issuerId;
    }

    public void setIssuerId(int issuerId) {
        this.issuerId = issuerId;
    }

    public String getUserTotals() {
        return userTotals;
    }

    public void setUserTotals(String userTotals) {
        this.userTotals = userTotals;
    }

    public String getGeneralUser() {
        return generalUser;
    }

    public void setGeneralUser(String generalUser) {
        this.generalUser = generalUser;
    }

    public String getTuoGuanYinHang() {
        return tuoGuanYinHang;
    }

    public void setTuoGuanYinHang(String tuoGuanYinHang) {
        this.tuoGuanYinHang = tuoGuanYinHang;
    }

    public String getZhengQuanJingJi() {
        return zhengQuanJingJi;
    }

    public void setZhengQuanJingJi(String zhengQuanJingJi) {
        this.zhengQuanJingJi = zhengQuanJingJi;
    }

    public String getFengBiQi() {
        return fengBiQi;
    }

    public void setFengBiQi(String fengBiQi) {
        this.fengBiQi = fengBiQi;
    }

    public String getFengBiQiZhun() {
        return fengBiQiZhun;
    }

    public void setFengBiQiZhun(String fengBiQiZhun) {
        this.fengBiQiZhun = fengBiQiZhun;
    }

    public String getJieGouXingShi() {
        return jieGouXingShi;
    }

    public void setJieGouXingShi(String jieGouXingShi) {
        this.jieGouXingShi = jieGouXingShi;
    }

    public String getTouZiLiNian() {
        return touZiLiNian;
    }

    public void setTouZiLiNian(String touZiLiNian) {
        this.touZiLiNian = touZiLiNian;
    }

    public String getFengXianKongZhi() {
        return fengXianKongZhi;
    }

    public void setFengXianKongZhi(String fengXianKongZhi) {
        this.fengXianKongZhi = fengXianKongZhi;
    }

    /**
     * Declared after its accessors; it is also reachable directly because it is public.
     */
    public String fengXianKongZhi;

    public int getPrivateSaleStatus() {
        return privateSaleStatus;
    }

    public void setPrivateSaleStatus(int privateSaleStatus) {
        this.privateSaleStatus = privateSaleStatus;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Same field as getLevelintro above; either getter returns whatever was last written through
     * any of the four levelIntro accessors.
     */
    public String getLevelIntro() {
        return levelIntro;
    }

    public void setLevelIntro(String levelIntro) {
        this.levelIntro = levelIntro;
    }

    /**
     * The method and the public field share the name isNew, which Java allows because fields and
     * methods live in separate namespaces.
     */
    public boolean isNew() {
        return isNew;
    }

    /**
     * The parameter name differs from the field, so the plain assignment writes the field without
     * needing this.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public List<FxListInfo> getFxList() {
        return fxList;
    }

    /**
     * Stores the list reference as given; passing null clears the list.
     */
    public void setFxList(List<FxListInfo> fxList) {
        this.fxList = fxList;
    }
}

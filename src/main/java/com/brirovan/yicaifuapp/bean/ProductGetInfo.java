/*
 * Holds the full detail of one product as a flat, serializable record: titles, company and manager
 * contacts, location, scale, term, threshold, yield text, risk-control text, a list of FxListInfo
 * entries and several status values. Most descriptive values are strings, so figures such as scale
 * or term arrive as display text and must be parsed before any arithmetic. Many fields are public
 * and also have accessors, and both paths reach the same storage. Because the class is
 * Serializable, an instance can be written out and read back, which requires every referenced
 * object, including each FxListInfo in fxList, to be serializable too.
 */
package com.brirovan.yicaifuapp.bean;

import java.io.Serializable;
import java.util.List;

public class ProductGetInfo implements Serializable {
    /**
     * Fixed at 1 so that serialized copies stay readable after compatible field edits; change it
     * only when old stored instances must be rejected.
     */
    private static final long serialVersionUID = 1L;
    public int id;
    public String title;
    /**
     * Reached through getsTitle and setsTitle, with a lowercase s.
     */
    private String sTitle; // 产品小标题
    private String highlights; // 产品亮点
    public String groupName;
    public String pmName;//公司名称
    private String shareLogo;
    private String shareUrl;
    public String provinceCitySimple;
    public String touZiLingYu;
    public String guiMo;
    public String qiXian;
    public String touZiMenkan;
    /**
     * Yield text kept as a string, as in OrderListItemInfo.DataBean, so it must be parsed before
     * any arithmetic.
     */
    public String bqqsr;
    public String bankInfo;
    public String dyl;//抵押率
    public String shouYiType;
    public String peibi;
    public String daXiao;
    public String pmmob;//公司电话
    public String pmUserName;//管理人名字
    public String rzzt;//融资状态
    public String fundInvest; // 资金投向
    public String sourceRepayment; // 还款来源
    public String windControl; // 风控措施
    public String contents;
    /**
     * Null until set; getFxList returns this same list, and setFxList stores the caller's list as
     * is, so edits made on either side are shared.
     */
    public List<com.brirovan.yicaifuapp.bean.FxListInfo> fxList;

    public String jingDu;//经度
    /**
     * Codes 1 to 5 held as a string, so compare them with equals; null means no type was set.
     */
    private String fundType;//项目类型：1-直投、2-私募基金、3-权益、4-保险、5-固定收益
    /**
     * Defaults to false when nothing sets it.
     */
    private boolean isStructuring;// 是否结构化（适用于私募产品类型）
    private String saleStatusName;

    /**
     * Held as text, so a progress bar needs it parsed to a number first.
     */
    private String raiseProgress; // 募集进度
    private float jdt; //经纬度

    private String email;//经理人邮箱

    /**
     * Defaults to 0, which cannot be told apart from a product with no orders.
     */
    private int orderCount;//订单数量

    private String payStatus;//支付状态

    /**
     * Reads 0 when unset; no range is enforced.
     */
    private int level;//等级

    /**
     * Read and written through getLevelintro and setLevelintro, with a lowercase i.
     */
    private String levelIntro;//等级简介

    private String qaListSrc;//问答列表样式

    public String getQaListSrc() {
        return qaListSrc;
    }

    public void setQaListSrc(String qaListSrc) {
        this.qaListSrc = qaListSrc;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    /**
     * Returns the flag through the is prefix, while the setter is named setIsStructuring.
     */
    public boolean isStructuring() {
        return isStructuring;
    }

    public void setIsStructuring(boolean isStructuring) {
        this.isStructuring = isStructuring;
    }

    public String getSaleStatusName() {
        return saleStatusName;
    }

    public void setSaleStatusName(String saleStatusName) {
        this.saleStatusName = saleStatusName;
    }

    public String getRaiseProgress() {
        return raiseProgress;
    }

    public void setRaiseProgress(String raiseProgress) {
        this.raiseProgress = raiseProgress;
    }

    public String getJingDu() {
        return jingDu;
    }

    public void setJingDu(String jingDu) {
        this.jingDu = jingDu;
    }

    public float getJdt() {
        return jdt;
    }

    public void setJdt(float jdt) {
        this.jdt = jdt;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Returns the stored count; nothing here derives it from any order list.
     */
    public int getOrderCount() {
        return orderCount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelintro() {
        return levelIntro;
    }

    public void setLevelintro(String levelIntro) {
        this.levelIntro = levelIntro;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getHighlights() {
        return highlights;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public String getPmName() {
        return pmName;
    }

    public void setPmName(String pmName) {
        this.pmName = pmName;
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

    public String getPmUserName() {
        return pmUserName;
    }

    public void setPmUserName(String pmUserName) {
        this.pmUserName = pmUserName;
    }

    public String getPmmob() {
        return pmmob;
    }

    public void setPmmob(String pmmob) {
        this.pmmob = pmmob;
    }

    public String getDaXiao() {
        return daXiao;
    }

    public void setDaXiao(String daXiao) {
        this.daXiao = daXiao;
    }

    public String getPeibi() {
        return peibi;
    }

    public void setPeibi(String peibi) {
        this.peibi = peibi;
    }

    public String getShouYiType() {
        return shouYiType;
    }

    public void setShouYiType(String shouYiType) {
        this.shouYiType = shouYiType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getProvinceCitySimple() {
        return provinceCitySimple;
    }

    public void setProvinceCitySimple(String provinceCitySimple) {
        this.provinceCitySimple = provinceCitySimple;
    }

    public String getTouZiLingYu() {
        return touZiLingYu;
    }

    public void setTouZiLingYu(String touZiLingYu) {
        this.touZiLingYu = touZiLingYu;
    }

    public String getGuiMo() {
        return guiMo;
    }

    public void setGuiMo(String guiMo) {
        this.guiMo = guiMo;
    }

    public String getQiXian() {
        return qiXian;
    }

    public void setQiXian(String qiXian) {
        this.qiXian = qiXian;
    }

    public String getTouZiMenkan() {
        return touZiMenkan;
    }

    public void setTouZiMenkan(String touZiMenkan) {
        this.touZiMenkan = touZiMenkan;
    }

    public String getBqqsr() {
        return bqqsr;
    }

    public void setBqqsr(String bqqsr) {
        this.bqqsr = bqqsr;
    }

    public String getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(String bankInfo) {
        this.bankInfo = bankInfo;
    }

    /**
     * Returns the rate as text, so a value such as a percentage must be parsed before use.
     */
    public String getDyl() {
        return dyl;
    }

    public void setDyl(String dyl) {
        this.dyl = dyl;
    }

    public String getRzzt() {
        return rzzt;
    }

    public void setRzzt(String rzzt) {
        this.rzzt = rzzt;
    }

    public String getFundInvest() {
        return fundInvest;
    }

    public void setFundInvest(String fundInvest) {
        this.fundInvest = fundInvest;
    }

    public String getSourceRepayment() {
        return sourceRepayment;
    }

    public void setSourceRepayment(String sourceRepayment) {
        this.sourceRepayment = sourceRepayment;
    }

    public String getWindControl() {
        return windControl;
    }

    public void setWindControl(String windControl) {
        this.windControl = windControl;
    }

    /**
     * Returns the contents text as stored, with no escaping or trimming here.
     */
    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    /**
     * id is also a public field, so a direct write skips setId; both reach the same value.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * title, like many fields here, is also public, so the accessor and the field are
     * interchangeable.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FxListInfo> getFxList() {
        return fxList;
    }

    /**
     * Replaces the whole list reference, and passing null clears it.
     */
    public void setFxList(List<FxListInfo> fxList) {
        this.fxList = fxList;
    }
}

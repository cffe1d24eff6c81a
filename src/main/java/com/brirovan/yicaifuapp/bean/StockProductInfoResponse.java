/*
 * Carries one product record and, through the data list of the same type, can also carry a list of
 * such records, so one class serves both the list and each entry in it. Some fields are public and
 * can be read or written directly as well as through accessors. The rest are private and can only
 * be reached through their get, set or is methods. Every accessor just reads or writes its field
 * with no check or conversion, so an int, float or boolean that was never set reads as 0, 0.0 or
 * false and looks the same as a real zero. Instances are Serializable under a fixed version id.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extending BaseResponse lets an instance be handled wherever a BaseResponse is expected, and
 * everything declared below is added on top of that base.
 */
public class StockProductInfoResponse extends BaseResponse implements Serializable {
    /**
     * Pinning the id at 1 means Java serialization does no version check against older serialized
     * instances. Changing a field's type, for example nianHuaShouYiEnd from float to String, makes
     * those stored instances fail to read back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A public field like this can be assigned directly, skipping its setter; since setters add
     * nothing, both routes leave the same value.
     */
    public String  adminId;
    public String sTitle;
    public String  addr;
    /**
     * Held as text while its partner nianHuaShouYiEnd below is a float, so code that treats the
     * two as a range must parse this one first; "5.5" stays a string here.
     */
    public String      nianHuaShouYiStart;

    public float  nianHuaShouYiEnd;
    public String   touZiLingYu;

    /**
     * Also exposed through getProductTypeId and setProductTypeId, which touch this same public
     * field; an absent value reads as 0.
     */
    public  int productTypeId;      //阳光私募的类型.

    public  String      provinceCitySimple;

    public  String       title;

    /**
     * Each element is itself a StockProductInfoResponse with its own data field. The getter hands
     * back this list itself, so adding to or clearing it changes this object.
     */
    public ArrayList<StockProductInfoResponse> data;

    /**
     * Private, unlike the public fields around it, so other code must go through getBuyPrice and
     * setBuyPrice.
     */
    private String  buyPrice;    //金融页面

    public  int   level;        //3 私募   2  首发项目    0  大咖项目

    /**
     * Stored as a float, so a rate such as 0.1 is kept as the nearest float value rather than
     * exactly 0.1.
     */
    public float defaultCashBackRate;  //默认返现比例：

    public String    backBrokerage;  //返现佣金.

    public String   comment;//:”共有1个评论”

    /**
     * Kept as preformatted text, so it cannot be compared numerically without parsing first.
     */
    public String        bestPrice;    //:”16.7"

    public String       bestEarningRate;    //”58.9%”

    public String prospectiveEarnings;

    /**
     * An int kept apart from id and productId; each has its own accessors, and setting one never
     * changes the others.
     */
    public  int         bid;

    public  String      overType;   //结束时间

    public float jdt;           //进度

    public  String qiXian;     //期限

    /**
     * The only double in the class; every other fractional value is a float, so this one keeps
     * about 15 to 16 significant digits instead of about 7.
     */
    public double financialCommission;

    public String qiXianTitle;          //期限标题

    public String      payStatus;      //支付状态.

    public String lingYu;          //领域

    public String  investmentTerm;              //投资期限:

    public String  investmentStart;             //投资起点

    /**
     * Numeric status, while isSales and payStatus are text; the class never derives one from
     * another.
     */
    public int statusId;

    public String isSales;                //是否在售

    public String raiseProgress;

    public String    smallPic;             //房车 缩略图.

    private String    pic;

    private String    download;             //房车和古董红酒有.

    private String    contents;             //房车和古董红酒有.

    /**
     * Its getter is getHasAdded, while most other booleans here use an is-prefixed getter.
     */
    public boolean hasAdded;             //是否关注过, 关注过了进度可以不显示了(true 不显示进度，否则显示进度).

    /**
     * Defaults to 0 when never set, so a record with no id and one whose id is 0 look the same.
     */
    public int id;

    public String   productName;        //产品名称.

    public String   productPoint;         //亮点

    public String   suitablePeople;     //适合人群

    public String market;           //销售市场  前三个使用这个. 单位。

    private String createTime;

    private String email;

    private int  phase;
    private String openDate;
    /**
     * Text field read by getRecommend. The boolean isRecommend further down uses the same setter
     * name, setRecommend, and Java picks which field to write from the argument type, so
     * setRecommend("1") and setRecommend(true) update different fields.
     */
    private String recommend;

    public String fundType;         //基金类型:

    /**
     * These private counts are only read and written through getVisitCount/setVisitCount and
     * getOrderCount/setOrderCount; nothing in the class increments them.
     */
    private int visitCount;          //浏览次数.

    private int orderCount;          //预约。

    public  String url;

    /**
     * Text, while jdt above is a float and raiseProgress another string; each has its own
     * accessors and none is computed from another.
     */
    public String jingDu;       //进度

    public int collectCount;

    public int liuLanCount;

    /**
     * Read with isHasCollect and written with setHasCollect, in addition to direct access on the
     * public field.
     */
    public boolean hasCollect;

    public float expectRevenue;         //预期收益.

    public String  touZiMenkan;             //投资门槛.

    //////////普通会员佣金.

    public String    commissionTitle;//;": "普通会员佣金（1500元/辆）",


    /**
     * Private, reached only through getBackPrice and setBackPrice.
     */
    private String    backPrice;
    ////////////////////////通用 多品类项目\区域\领域/////////////////////////////
    private float buyStart;//投资起点
    /**
     * These numeric fields are floats, which hold about 7 significant digits, so large amounts
     * lose their lowest digits; 123456789f reads back as 123456792.
     */
    private float foundRate;//成立月份
    private float priceStart;
    private float priceEnd;
    private float assets;//规模
    private float monthRate;//预期年化收益率
    private String managePrice;//管理费
    private String outPrice;//退出方式


    /**
     * The only field with an initializer: a new instance starts with this true, while every other
     * boolean starts false until set.
     */
    private boolean   isSorllProgress = true;    //直投类型才有这个.
    ////////////////租车服务  购买服务/////////////////////////////
    private String zdPrice2;//自动
    /**
     * A float like monthRate; neither is derived from the other.
     */
    private  float yearRate;

    ////////////古董珠宝  红酒///////////////////////
    private String finDate;

    //////////情报站//////////////////

    private String notes;

    ////////////////阳光私募///////////////////
    private String privateProductType;
    ////////////////////////公益流程//////////////////////////////
    private String manager;     //私募 基金经理
    private String company;//私募
    private String productRate;//产品比例
    private String touziBiaoDi;//投资标底
    private String touziCeLv;//投资策略

    private String wenHua;              //文化   餐厅 查询.
    private String school;
    private String gljj;

    private String birthDay; //生日  音乐用到   磁卡用到.
    /**
     * Its accessors are isHot and setHot, named after the field with the is dropped; isHotSale,
     * isRecommend and isSorllProgress follow the same pattern.
     */
    private boolean isHot;  //是否热销

    private boolean isHotSale;
    private boolean isRecommend;
    /**
     * Kept as a String even though the codes listed are numbers, so a caller testing for the
     * raising state must compare with "1", not the int 1.
     */
    private String  saleStatusName;     //   0  未开始募集    1.募集中   ：2  发行成功     3.发行失败

    /**
     * Shares its name with the field; Java keeps method and field names apart, so the return reads
     * the field, not the method.
     */
    public boolean isSorllProgress() {
        return isSorllProgress;
    }

    public void setSorllProgress(boolean sorllProgress) {
        isSorllProgress = sorllProgress;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    /**
     * Reads productId, which is declared below its accessors; Java allows a field to be declared
     * anywhere in the class body, and it reads 0 until set.
     */
    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    private int productId;


    /**
     * Static nested type, so a tag can be created without an outer instance. It declares no
     * serialVersionUID, so Java computes one from its members, and any change to those members
     * changes that id.
     */
    public static class TagsInfo implements Serializable {
        /**
         * The tag id is text, unlike the int id of the outer class.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }


        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }



    }

    /**
     * Null until setTagsArray is called; the getter returns the stored list itself, so a caller
     * that edits it edits this object.
     */
    private List<TagsInfo> tagsArray;

    public String getSaleStatusName() {
        return saleStatusName;
    }

    public void setSaleStatusName(String saleStatusName) {
        this.saleStatusName = saleStatusName;
    }

    public List<TagsInfo> getTagsArray() {
        return tagsArray;
    }

    public void setTagsArray(List<TagsInfo> tagsArray) {
        this.tagsArray = tagsArray;
    }

    /**
     * The explicit super() does what the implicit call would. No field is assigned here, so
     * isSorllProgress starts true and everything else keeps its default.
     */
    public StockProductInfoResponse() {
        super();
    }

    public String getBestPrice() {
        return bestPrice;
    }

    public void setBestPrice(String bestPrice) {
        this.bestPrice = bestPrice;
    }

    public String getBestEarningRate() {
        return bestEarningRate;
    }

    public void setBestEarningRate(String bestEarningRate) {
        this.bestEarningRate = bestEarningRate;
    }

    /**
     * The qijianAll accessors and showTotalCount read fields declared further down; each is a
     * plain read or write, with nothing tying the name, totals and view type together.
     */
    public String getQijianAllTypeName() {
        return qijianAllTypeName;
    }

    public void setQijianAllTypeName(String qijianAllTypeName) {
        this.qijianAllTypeName = qijianAllTypeName;
    }

    public int getShowTotalCount() {
        return showTotalCount;
    }

    public void setShowTotalCount(int showTotalCount) {
        this.showTotalCount = showTotalCount;
    }

    public int getQijianAllTypeTotal() {
        return qijianAllTypeTotal;
    }

    public void setQijianAllTypeTotal(int qijianAllTypeTotal) {
        this.qijianAllTypeTotal = qijianAllTypeTotal;
    }

    /**
     * Uses the is-prefix on the field name showqijianAllTotal, which gives isShowqijianAllTotal.
     */
    public boolean isShowqijianAllTotal() {
        return showqijianAllTotal;
    }

    public void setShowqijianAllTotal(boolean showqijianAllTotal) {
        this.showqijianAllTotal = showqijianAllTotal;
    }

    public int getQijianAllViewType() {
        return qijianAllViewType;
    }

    public void setQijianAllViewType(int qijianAllViewType) {
        this.qijianAllViewType = qijianAllViewType;
    }

    private String qijianAllTypeName;

    private int showTotalCount;

    private int qijianAllTypeTotal;
    private boolean showqijianAllTotal;
    private int qijianAllViewType;

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getVisitCount() {
        return visitCount;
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

    public int getOrderCount() {
        return orderCount;
    }


    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }


    public String getOverType() {
        return overType;
    }

    public void setOverType(String overType) {
        this.overType = overType;
    }

    public String getProductPoint() {
        return productPoint;
    }

    public void setProductPoint(String productPoint) {
        this.productPoint = productPoint;
    }

    public String getSuitablePeople() {
        return suitablePeople;
    }

    public void setSuitablePeople(String suitablePeople) {
        this.suitablePeople = suitablePeople;
    }

    public String getInvestmentStart() {
        return investmentStart;
    }

    public void setInvestmentStart(String investmentStart) {
        this.investmentStart = investmentStart;
    }

    public void setJingDu(String jingDu) {
        this.jingDu = jingDu;
    }

    public String getJingDu() {
        return jingDu;
    }


    public void setRaiseProgress(String raiseProgress) {
        this.raiseProgress = raiseProgress;
    }

    public String getRaiseProgress() {
        return raiseProgress;
    }


    public void setExpectRevenue(float expectRevenue) {
        this.expectRevenue = expectRevenue;
    }

    public float getExpectRevenue() {
        return expectRevenue;
    }


    public int getCollectCount() {
        return collectCount;
    }

    public int getLiuLanCount() {
        return liuLanCount;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setLiuLanCount(int liuLanCount) {
        this.liuLanCount = liuLanCount;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public String getInvestmentTerm() {
        return investmentTerm;
    }

    public void setInvestmentTerm(String investmentTerm) {
        this.investmentTerm = investmentTerm;
    }

    public double getFinancialCommission() {
        return financialCommission;
    }

    public void setFinancialCommission(double financialCommission) {
        this.financialCommission = financialCommission;
    }

    public void setTouZiMenkan(String touZiMenkan) {
        this.touZiMenkan = touZiMenkan;
    }

    public String getTouZiMenkan() {
        return touZiMenkan;
    }


    public String getBackBrokerage() {
        return backBrokerage;
    }

    public void setBackBrokerage(String backBrokerage) {
        this.backBrokerage = backBrokerage;
    }

    public String getProductRate() {
        return productRate;
    }

    public void setProductRate(String productRate) {
        this.productRate = productRate;
    }

    public String getZdPrice2() {
        return zdPrice2;
    }

    public void setZdPrice2(String zdPrice2) {
        this.zdPrice2 = zdPrice2;
    }

    public String getPrivateProductType() {
        return privateProductType;
    }

    public void setPrivateProductType(String privateProductType) {
        this.privateProductType = privateProductType;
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

    public String getTouziBiaoDi() {
        return touziBiaoDi;
    }

    public void setTouziBiaoDi(String touziBiaoDi) {
        this.touziBiaoDi = touziBiaoDi;
    }

    public String getTouziCeLv() {
        return touziCeLv;
    }

    public void setTouziCeLv(String touziCeLv) {
        this.touziCeLv = touziCeLv;
    }

    public float getMonthRate() {
        return monthRate;
    }

    public void setMonthRate(float monthRate) {
        this.monthRate = monthRate;
    }

    public float getYearRate() {
        return yearRate;
    }

    public void setYearRate(float yearRate) {
        this.yearRate = yearRate;
    }

    public String getManagePrice() {
        return managePrice;
    }

    public void setManagePrice(String managePrice) {
        this.managePrice = managePrice;
    }

    public String getOutPrice() {
        return outPrice;
    }

    public void setOutPrice(String outPrice) {
        this.outPrice = outPrice;
    }

    public float getFoundRate() {
        return foundRate;
    }

    public void setFoundRate(float foundRate) {
        this.foundRate = foundRate;
    }

    public float getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(float priceStart) {
        this.priceStart = priceStart;
    }

    public float getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(float priceEnd) {
        this.priceEnd = priceEnd;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    /**
     * Returns the text recommend field; the similarly named boolean is read with isRecommend
     * instead.
     */
    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getBackPrice() {
        return backPrice;
    }

    public void setBackPrice(String backPrice) {
        this.backPrice = backPrice;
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

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public float getBuyStart() {
        return buyStart;
    }

    public void setBuyStart(float buyStart) {
        this.buyStart = buyStart;
    }

    public float getAssets() {
        return assets;
    }

    public void setAssets(float assets) {
        this.assets = assets;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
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


    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public boolean isHotSale() {
        return isHotSale;
    }

    public void setHotSale(boolean hotSale) {
        isHotSale = hotSale;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    /**
     * Overloads setRecommend(String): passing a boolean writes isRecommend and leaves the text
     * recommend field untouched.
     */
    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    /**
     * Like orderId below, declared after its accessors; they start as null and 0.
     */
    private String year;

    private int orderId;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCommissionTitle() {
        return commissionTitle;
    }

    public void setCommissionTitle(String commissionTitle) {
        this.commissionTitle = commissionTitle;
    }

    public  float getDefaultCashBackRate() {
        return defaultCashBackRate;
    }

    public void setDefaultCashBackRate(float defaultCashBackRate) {
        this.defaultCashBackRate = defaultCashBackRate;
    }

    public String getProspectiveEarnings() {
        return prospectiveEarnings;
    }

    public void setProspectiveEarnings(String prospectiveEarnings) {
        this.prospectiveEarnings = prospectiveEarnings;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public float getJdt() {
        return jdt;
    }

    public void setJdt(float jdt) {
        this.jdt = jdt;
    }

    public String getQiXianTitle() {
        return qiXianTitle;
    }

    public void setQiXianTitle(String qiXianTitle) {
        this.qiXianTitle = qiXianTitle;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getLingYu() {
        return lingYu;
    }

    public void setLingYu(String lingYu) {
        this.lingYu = lingYu;
    }

    public String getIsSales() {
        return isSales;
    }

    public void setIsSales(String isSales) {
        this.isSales = isSales;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }


    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }


    public boolean getHasAdded() {
        return hasAdded;
    }

    public void setHasAdded(boolean hasAdded) {
        this.hasAdded = hasAdded;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    /**
     * The lower-case s after get mirrors the field name sTitle; getTitle further down reads the
     * separate title field.
     */
    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getQiXian() {
        return qiXian;
    }

    public void setQiXian(String qiXian) {
        this.qiXian = qiXian;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }



    /**
     * Returns a float, while getNianHuaShouYiStart returns the start of the range as a String.
     */
    public float getNianHuaShouYiEnd() {
        return nianHuaShouYiEnd;
    }

    public void setNianHuaShouYiEnd(float nianHuaShouYiEnd) {
        this.nianHuaShouYiEnd = nianHuaShouYiEnd;
    }

    public String getNianHuaShouYiStart() {
        return nianHuaShouYiStart;
    }

    public void setNianHuaShouYiStart(String nianHuaShouYiStart) {
        this.nianHuaShouYiStart = nianHuaShouYiStart;
    }

    public String getTouZiLingYu() {
        return touZiLingYu;
    }

    public void setTouZiLingYu(String touZiLingYu) {
        this.touZiLingYu = touZiLingYu;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the list reference held in data, not a copy; it is null until setData runs or the
     * public field is assigned.
     */
    public ArrayList<StockProductInfoResponse> getData() {
        return data;
    }

    public void setData(ArrayList<StockProductInfoResponse> data) {
        this.data = data;
    }


    /**
     * Private flag with getSelected and setSelected; it starts false.
     */
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }
}

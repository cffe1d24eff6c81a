/*
 * Holds the detail record of one offshore fund product as a plain data object: descriptive text,
 * fee and rate figures, manager profile, sale state, share links and a net-worth list. It has no
 * logic. Every getter returns its field, and every setter stores its argument unchanged, with no
 * validation or conversion. Most fields are public, so a caller may read or write them directly or
 * through the accessors, and both routes touch the same storage. It is Serializable with no
 * declared serialVersionUID, so the runtime derives one from the class shape, and adding, removing
 * or retyping a field changes it.
 */
package com.brirovan.yicaifuapp.bean;

import java.io.Serializable;
import java.util.List;

public class DetailOverseasFoundsInfo implements Serializable {
	/**
	 * [中资境外基金详情]返回信息
	 * */
        public int id;// id
        public String title;// 名称
        public String manager;// 基金经理 
        public String company;// 管理人 
        /**
         * The three return figures are doubles, so an unset value reads 0.0 and looks the same as
         * a true zero return. Nothing here fixes whether they hold percentages or fractions.
         */
        public double monthRate;// 月度涨幅 
        public double yearRate;// 年初至今 
        public double foundRate;// 成立至今返回 
        /**
         * Kept as text rather than a number, so any unit or formatting in the value passes through
         * untouched. A caller that needs arithmetic must parse it first.
         */
        public String raiseAccount;//已募资金
        public String raiseBuildTime;//资金封闭期（境外基金用）
        public String backBrokerage; //返佣金比例
        
        /**
         * Both amounts are doubles, and binary floating point cannot hold most decimal fractions
         * exactly. For example, 0.1 + 0.2 is not exactly 0.3, so compare or display these with
         * rounding rather than ==.
         */
        public double priceStart;// 起购金额 
        public double priceEnd;// 最低追加价格 
        /**
         * Times and dates here are strings in whatever format they were set with. Nothing parses
         * them, so sorting them as strings is lexical, not chronological, unless every value
         * shares one fixed-width format.
         */
        public String createTime;// 发布时间 
        public String updateTime;// 更新时间
        public String openDate;// 开放日期
    	/**
    	 * Held as a String, so the recommended case must be tested as text, for example
    	 * "1".equals(recommend), not as an int.
    	 */
    	public String recommend;// 是否首页推荐  1 推荐
        /**
         * Any value other than the two listed codes, including the default 0 of an unset instance,
         * matches neither case, and the caller must decide how to treat it.
         */
        public int statusId;// 1 有效   2无效
        /**
         * The fee fields for offshore funds are free text, so a rate and its unit travel together
         * exactly as given.
         */
        public String outPrice;// 基金托管费 		境外基金
        public String managePrice;// 基金年管理费 	境外基金
        public String backPrice;// 基金后收费 		境外基金
        public String buyPrice;// 下次申购费率  		境外基金 
        public String pic;// 封面图
        public String download;// 文件下载
        public String buyStart;// 下次申购时间  		境外基金 
        public String assets;// 基金总规模
        /**
         * Unset, this is 0; no order link is checked here.
         */
        public int	orderId;// 订单id
        /**
         * Independent of manager above: the two are separate fields, and neither is filled from
         * the other.
         */
        public String managerName;// 基金经理
        public String managerTel;// 基金经理电话
        public String finDate;// 融资时间
        public String notes;// 金融经历
        public String year;// 出生年月
        public String wenHua;// 文化程度
        public String school;// 毕业院校
        public String gljj;// 管理基金
        public String birthDay;// 出生日期
    	/**
    	 * An int cannot hold a fractional rate, so a value such as 4.5 can only be stored here if
    	 * the writer scales or truncates it first.
    	 */
    	public int nowRate; //当前年利率
    	public int adminId;//id
    	public int	productTypeId;//产品种类id
    	public String productTypeName; ;// 产品种类名称
    	
    	public String intro; // 介绍
    	public String content; // 内容
    	public int status; // 状态
    	public int saleStatus; // 销售状态 
    	/**
    	 * Both commission figures are ints, so any fractional part is lost before it reaches this
    	 * object.
    	 */
    	public int glfTc;// 管理费提成
    	public int tdsyTc;// 托管收益
    	public int productOrganizationId;// 产品机构
    	/**
    	 * Like the other ids here, this defaults to 0 when unset, and no link to the object it
    	 * names is checked.
    	 */
    	public int issuerCompanyId;
    	public int issuerId;//管理人
    	public String saleType;
    	public String privateProductType;
    	public String introduction;

    	
        
        public String userTotals;//查看人数
        public String generalUser;//一般投资人
        public String tuoGuanYinHang;//托管银行
        public String zhengQuanJingJi;//证券经纪
        public String fengBiQi;//封闭期
        public String fengBiQiZhun;//封闭期准
        public String jieGouXingShi;//结构形式
        public String touZiLiNian;//投资理念
        public String fengXianKongZhi;//风险控制

        /**
         * Sale state appears three times in this class: saleStatus and this field as ints, and
         * productStatus as text. Nothing here keeps them in step, so a caller must read the one
         * that fits the product kind. A value outside the listed codes, including the default 0,
         * matches neither.
         */
        public int privateSaleStatus; //1 为在售,2为售完
        /**
         * Private, so it is reached only through getProductStatus and setProductStatus.
         */
        private String productStatus; //国内基金的销售状态

        /**
         * The share link and logo are private and reached only through their accessors, unlike
         * most fields in this class.
         */
        private String shareUrl;
        private String shareLogo;

        /**
         * Its accessors are getsTitle and setsTitle, with a lowercase s after get and set,
         * matching the field name exactly.
         */
        public String sTitle;

        /**
         * Reads the private email field declared further down; Java lets a method use a field
         * declared after it.
         */
        public String getEmail() {
                return email;
        }

        public void setEmail(String email) {
                this.email = email;
        }

        private String email;

        public void setOrderCount(int orderCount) {
                this.orderCount = orderCount;
        }

        public int getOrderCount() {
                return orderCount;
        }

        /**
         * Private and 0 until setOrderCount is called.
         */
        private int orderCount;
        
        /**
         * The setter keeps the caller's list reference, not a copy, so later changes to that list
         * show through the getter, and the field stays null until set. Java serialization of this
         * object also writes the list and each element, so every element must itself be
         * serializable.
         */
        private List<ProductNetWorthInfo> privateProductNetWorthList;
        
        private String touziCeLv;
    	
        /**
         * Two accessor pairs share this one field: getLevelintro/setLevelintro and
         * getLevelIntro/setLevelIntro. A write through either is seen by both getters, and the
         * last write wins.
         */
        private String levelIntro;
        
        public int level;
        public int sort;
        
    	/**
    	 * Stored as one unparsed string; nothing in this class decodes it, so a caller must parse
    	 * it before reading its contents.
    	 */
    	public String historyResultsJson;
    	
    	public String yearResultsJson;
    	
    	public String cooperationAgreement;
    	
    	public String raiseProgress;
    	public String xmld;
    	public String tgyjbc;

        /**
         * From here on, the accessors only mirror fields. Where a field is also public, the
         * accessor and direct access reach the same value.
         */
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

        public String getBackBrokerage() {
                return backBrokerage;
        }

        public void setBackBrokerage(String backBrokerage) {
                this.backBrokerage = backBrokerage;
        }

        /**
         * Returns the same levelIntro value as getLevelIntro; only the capitalisation of the
         * method name differs.
         */
        public String getLevelintro() {
                return levelIntro;
        }

        /**
         * Writes the same field as setLevelIntro, so calling both leaves whichever ran last.
         */
        public void setLevelintro(String levelintro) {
                this.levelIntro = levelintro;
        }

        public String getTouziCeLv() {
                return touziCeLv;
        }

        public void setTouziCeLv(String touziCeLv) {
                this.touziCeLv = touziCeLv;
        }

        /**
         * Returns the stored reference itself, or null if none was set, so a caller must
         * null-check before iterating.
         */
        public List<ProductNetWorthInfo> getPrivateProductNetWorthList() {
                return privateProductNetWorthList;
        }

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

    /**
     * The lowercase s after get mirrors the field name sTitle.
     */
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

        /**
         * Returns the stored double as is; an unset value comes back as 0.0.
         */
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

        /**
         * The minimum purchase amount comes back exactly as stored, with no rounding.
         */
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

        /**
         * Returns the raw code; mapping it to valid or invalid is left to the caller.
         */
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

        public int getIssuerId() {
                return issuerId;
        }

        public void setIssuerId(int issuerId) {
                this.issuerId = issuerId;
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
        
        
        /**
         * The fields from here through getFengXianKongZhi are public text fields with plain
         * accessors; none is derived from another.
         */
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
         * Same field as getLevelintro above, so both return identical values.
         */
        public String getLevelIntro() {
                return levelIntro;
        }

        public void setLevelIntro(String levelIntro) {
                this.levelIntro = levelIntro;
        }

        /**
         * Returns the raw string; nothing is parsed or checked here.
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

        /**
         * Backed by the public feiYongMingXi field declared just below.
         */
        public String getFeiYongMingXi() {
                return feiYongMingXi;
        }

        public void setFeiYongMingXi(String feiYongMingXi) {
                this.feiYongMingXi = feiYongMingXi;
        }

        public String feiYongMingXi;

        /**
         * A field and a method may both be named isNew, because Java keeps fields and methods in
         * separate namespaces. The field defaults to false until set.
         */
        public boolean isNew;

        public boolean isNew() {
                return isNew;
        }

        /**
         * The parameter is named aNew so it does not shadow the field, letting the plain
         * assignment reach isNew without this.
         */
        public void setNew(boolean aNew) {
                isNew = aNew;
        }
}

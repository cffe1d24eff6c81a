/*
 * Holds a page of order rows: data is a list of DataBean entries, and totalCount is a count kept
 * beside the list. Each DataBean is a flat record of one order, covering its product, customer,
 * payment and commission values. Each accessor only reads or writes its own field. Unset fields
 * keep Java defaults: null for strings and lists, 0 for numbers, false for booleans. Several int
 * and String fields carry coded values whose meanings sit in the field comments, and nothing here
 * checks that a value falls within those codes.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.util.List;

public class OrderListItemInfo  extends BaseResponse {

    /**
     * Null until setData runs; a null list and an empty list both mean no rows, but only null
     * fails when iterated.
     */
    private List<DataBean> data;

    /**
     * No totalCount field is declared in this class, so these accessors read and write the one
     * inherited from BaseResponse.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a row can be created on its own without an enclosing OrderListItemInfo
     * instance.
     */
    public static class DataBean {


        /**
         * False unless set; read through isIsNew and written through setIsNew.
         */
        private boolean isNew;
        /**
         * An unset row reads 0, which is outside the listed tabs 1 to 4, so a switch on this value
         * needs a default branch.
         */
        private int tab; //用户端订单tab，1待提交订单，2待处理3待匹配4待放款
        private String appointmentPayTime; //预约时间
        private String remark;   //订单备注
        private String customerIdCard;   //客户身份证
        /**
         * An unset row reads false, which counts as not editable.
         */
        private boolean canEdit;//订单是否被预约 true为可编辑预约与否为false为不可编辑，总入口订单不可编辑已提交订单可编辑
        private String backReason;   //返回预约或者订单缘由
        /**
         * Reads 0 when unset, which matches none of the codes 1 to 3.
         */
        private int customerType;//1新签2续投3新域投
        /**
         * Only 0 and 1 are described, and 0 is also the default, so an unset row looks the same as
         * the first case.
         */
        private int status;   //状态 ‘0’：是用户点击我的已售产品跳转过去待签署的产品订单  ‘1’:是用户点击我的已售产品跳转过去待打款的产品订单
        private int orderStatusId;//订单状态Id
        /**
         * Example: orderStatusId 0 with saleStatus 1 makes the row non-editable, while
         * orderStatusId 2 with saleStatus 1 does not meet that rule.
         */
        private int saleStatus;      //产品状态  orderStatusId为0并且这个字段为1就是要变成不可编辑的状态
        private String qiXian;
        /**
         * Codes arrive as strings such as "2", so compare them with equals rather than ==; null
         * means no code was given.
         */
        private String shouYiType;//收益类型 1-权益、2-固收、3-其他、4-PE、5-VC、6-地产
        /**
         * Same string-code form as shouYiType, with its own table of codes 1 to 5.
         */
        private String touZiLingYu;//投资领域 1-个人PE、2-家族办公室、3-保险资产、4-社团、5-支持生物企业的生物制造工厂
        /**
         * Display text, so a range such as the one shown must be split and parsed before any
         * arithmetic.
         */
        private String bqqsr;//保证投资者预计年化收益（只有一种利率，填写标的利率） 例如：50~70%
        private String proviceName;//省份
        private String cityName;
        private String daXiao;
        private String peibi;//币种
        private String managerName;//管理人
        private String productOrganizationPic;
        private int productTypeId;
        private String updateTime;
        /**
         * Held as text, unlike the int status field; the two are separate values.
         */
        private String payStatus;
        /**
         * Time values such as this are plain strings with no format check here, so sorting them as
         * text gives the right order only if every value uses the same fixed-width format.
         */
        private String createTime;
        private int productId;
        private String userRealName;
        private int capitalType;
        /**
         * An int flag rather than a boolean; an unset row reads 0.
         */
        private int isEvaluation;
        private int brokerageId;
        private int orderId;
        private String title;
        private String sTitle;
        private int userId;
        /**
         * A float keeps about seven significant digits, so an amount of 12345678.91 reads back as
         * 12345679.
         */
        private float amount;
        private float costPrice;//在售原价
        private String customerName;
        /**
         * An int, unlike the float money fields, so it holds whole values only.
         */
        private int payPrice;
        private String payTime;
        private String orderStatus;
        private int brokerageStatus;
        /**
         * The same float precision limit as amount applies to this and the other float money
         * fields.
         */
        private float groupEmployeePrice;//抽佣金额
        private float transactionPrice;//实际投资成本
        private float nianHuaShouYiEnd;//年化收益
        private String brokerageUpdateTime;
        private String privateProductType;
        /**
         * Typed as Object, so it holds whatever value was assigned, and callers must check its
         * type before casting.
         */
        private Object productImage;
        private int appStatus;
        private float groupEmployeeAmount;//投资金额
        /**
         * Text companion to capitalType; nothing here keeps the two in step.
         */
        private String capitalTypeName;

        public int getTab() {
            return tab;
        }

        /**
         * Stores any int without checking it against the listed tabs.
         */
        public void setTab(int tab) {
            this.tab = tab;
        }

        public String getAppointmentPayTime() {
            return appointmentPayTime;
        }

        public void setAppointmentPayTime(String appointmentPayTime) {
            this.appointmentPayTime = appointmentPayTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCustomerIdCard() {
            return customerIdCard;
        }

        public void setCustomerIdCard(String customerIdCard) {
            this.customerIdCard = customerIdCard;
        }

        /**
         * Returns the stored flag as is; the orderStatusId and saleStatus rule is not applied
         * here.
         */
        public boolean isCanEdit() {
            return canEdit;
        }

        public void setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
        }

        public String getBackReason() {
            return backReason;
        }

        public void setBackReason(String backReason) {
            this.backReason = backReason;
        }

        public int getCustomerType() {
            return customerType;
        }

        public void setCustomerType(int customerType) {
            this.customerType = customerType;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Accepts any int; values other than 0 and 1 are not rejected.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getOrderStatusId() {
            return orderStatusId;
        }

        public void setOrderStatusId(int orderStatusId) {
            this.orderStatusId = orderStatusId;
        }

        public int getSaleStatus() {
            return saleStatus;
        }

        public void setSaleStatus(int saleStatus) {
            this.saleStatus = saleStatus;
        }

        public String getQiXian() {
            return qiXian;
        }

        public void setQiXian(String qiXian) {
            this.qiXian = qiXian;
        }

        public String getShouYiType() {
            return shouYiType;
        }

        public void setShouYiType(String shouYiType) {
            this.shouYiType = shouYiType;
        }

        public String getTouZiLingYu() {
            return touZiLingYu;
        }

        public void setTouZiLingYu(String touZiLingYu) {
            this.touZiLingYu = touZiLingYu;
        }

        public String getBqqsr() {
            return bqqsr;
        }

        public void setBqqsr(String bqqsr) {
            this.bqqsr = bqqsr;
        }

        public String getProviceName() {
            return proviceName;
        }

        public void setProviceName(String proviceName) {
            this.proviceName = proviceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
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

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getProductOrganizationPic() {
            return productOrganizationPic;
        }

        public void setProductOrganizationPic(String productOrganizationPic) {
            this.productOrganizationPic = productOrganizationPic;
        }

        public int getProductTypeId() {
            return productTypeId;
        }

        public void setProductTypeId(int productTypeId) {
            this.productTypeId = productTypeId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the float as stored; no rounding to cents happens here.
         */
        public float getTransactionPrice() {
            return transactionPrice;
        }

        public void setTransactionPrice(float transactionPrice) {
            this.transactionPrice = transactionPrice;
        }

        public float getNianHuaShouYiEnd() {
            return nianHuaShouYiEnd;
        }

        public void setNianHuaShouYiEnd(float nianHuaShouYiEnd) {
            this.nianHuaShouYiEnd = nianHuaShouYiEnd;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public void setUserRealName(String userRealName) {
            this.userRealName = userRealName;
        }

        public int getCapitalType() {
            return capitalType;
        }

        public void setCapitalType(int capitalType) {
            this.capitalType = capitalType;
        }

        public int getIsEvaluation() {
            return isEvaluation;
        }

        public void setIsEvaluation(int isEvaluation) {
            this.isEvaluation = isEvaluation;
        }

        public int getBrokerageId() {
            return brokerageId;
        }

        public void setBrokerageId(int brokerageId) {
            this.brokerageId = brokerageId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Named getSTitle with a capital S, unlike ProductGetInfo, which exposes its sTitle
         * through getsTitle.
         */
        public String getSTitle() {
            return sTitle;
        }

        public void setSTitle(String sTitle) {
            this.sTitle = sTitle;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public float getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(float costPrice) {
            this.costPrice = costPrice;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public int getPayPrice() {
            return payPrice;
        }

        /**
         * A fractional price must be cast by the caller, and the cast truncates: (int) 99.9 gives
         * 99.
         */
        public void setPayPrice(int payPrice) {
            this.payPrice = payPrice;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getBrokerageStatus() {
            return brokerageStatus;
        }

        public void setBrokerageStatus(int brokerageStatus) {
            this.brokerageStatus = brokerageStatus;
        }

        public float getGroupEmployeePrice() {
            return groupEmployeePrice;
        }

        public void setGroupEmployeePrice(float groupEmployeePrice) {
            this.groupEmployeePrice = groupEmployeePrice;
        }

        public String getBrokerageUpdateTime() {
            return brokerageUpdateTime;
        }

        public void setBrokerageUpdateTime(String brokerageUpdateTime) {
            this.brokerageUpdateTime = brokerageUpdateTime;
        }

        public String getPrivateProductType() {
            return privateProductType;
        }

        public void setPrivateProductType(String privateProductType) {
            this.privateProductType = privateProductType;
        }

        /**
         * Returns the raw Object; a null result means no image value was set.
         */
        public Object getProductImage() {
            return productImage;
        }

        public void setProductImage(Object productImage) {
            this.productImage = productImage;
        }

        public int getAppStatus() {
            return appStatus;
        }

        public void setAppStatus(int appStatus) {
            this.appStatus = appStatus;
        }

        /**
         * Returns the invested amount as a float, with the same precision limit as amount.
         */
        public float getGroupEmployeeAmount() {
            return groupEmployeeAmount;
        }

        public void setGroupEmployeeAmount(float groupEmployeeAmount) {
            this.groupEmployeeAmount = groupEmployeeAmount;
        }

        public String getCapitalTypeName() {
            return capitalTypeName;
        }

        public void setCapitalTypeName(String capitalTypeName) {
            this.capitalTypeName = capitalTypeName;
        }

        /**
         * Pairs with setIsNew; both read or write the isNew field.
         */
        public boolean isIsNew() {
            return isNew;
        }

        public void setIsNew(boolean isNew) {
            this.isNew = isNew;
        }
    }
}

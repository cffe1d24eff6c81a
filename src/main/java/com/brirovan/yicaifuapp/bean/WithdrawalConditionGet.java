/*
 * Holds withdrawal-related values: whole-number amounts and counts, a minute count with its
 * display title, an arrival-time text, one bank card, a list of bank cards, and a flag for whether
 * a withdrawal code exists. Each accessor only reads or writes its field, so limits such as a
 * minimum amount are not enforced here and must be checked by the code that uses them. Unlike the
 * response classes, it does not extend BaseResponse; it only implements Serializable, without a
 * fixed serialVersionUID.
 */
package com.brirovan.yicaifuapp.bean;

import java.io.Serializable;
import java.util.List;

public class WithdrawalConditionGet implements Serializable {
    private String afterMinutesTitle;
    private String arrivalTime;




    public String getAfterMinutesTitle() {
        return afterMinutesTitle;
    }

    public void setAfterMinutesTitle(String afterMinutesTitle) {
        this.afterMinutesTitle = afterMinutesTitle;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    /**
     * Stored next to the single bankCard field but separate from it; setting one does not change
     * the other.
     */
    private List<WithdrawalConditionGetBankCard> bankCardList;
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Amounts are int, so nothing fractional is held. With enabledAmount 50 and minWithdrawAmount
     * 100, nothing in the class flags the shortfall; the caller has to compare them.
     */
    public int getEnabledAmount() {
        return enabledAmount;
    }

    public void setEnabledAmount(int enabledAmount) {
        this.enabledAmount = enabledAmount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public WithdrawalConditionGetBankCard getBankCard() {
        return bankCard;
    }

    public void setBankCard(WithdrawalConditionGetBankCard bankCard) {
        this.bankCard = bankCard;
    }

    public boolean isHasWithdrawCode() {
        return hasWithdrawCode;
    }

    public void setHasWithdrawCode(boolean hasWithdrawCode) {
        this.hasWithdrawCode = hasWithdrawCode;
    }

    public int getMinWithdrawAmount() {
        return minWithdrawAmount;
    }

    public void setMinWithdrawAmount(int minWithdrawAmount) {
        this.minWithdrawAmount = minWithdrawAmount;
    }

    public int getAllowErrorCount() {
        return allowErrorCount;
    }

    public void setAllowErrorCount(int allowErrorCount) {
        this.allowErrorCount = allowErrorCount;
    }

    /**
     * The int minutes and the afterMinutesTitle text are set separately, so updating one leaves
     * the other as it was.
     */
    public int getAfterMinutes() {
        return afterMinutes;
    }

    public void setAfterMinutes(int afterMinutes) {
        this.afterMinutes = afterMinutes;
    }

    public List<WithdrawalConditionGetBankCard> getBankCardList() {
        return bankCardList;
    }

    public void setBankCardList(List<WithdrawalConditionGetBankCard> bankCardList) {
        this.bankCardList = bankCardList;
    }

    /**
     * Declared after their accessors; the ints start at 0, hasWithdrawCode at false and bankCard
     * at null until set.
     */
    private int userId;
    private int enabledAmount;
    private int score;
    private WithdrawalConditionGetBankCard bankCard;
    private boolean hasWithdrawCode;
    private int minWithdrawAmount;
    private int allowErrorCount;
    private int afterMinutes;
}

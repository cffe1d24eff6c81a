/*
 * Statistics payload with seven public counters, among them total users, daily visitors, partners,
 * advisors, total commission and daily visits. All are held as strings, so this class does no
 * parsing or number formatting, and any arithmetic needs a conversion by the caller.
 * DataStatInfoResponse carries one as its data.
 */
package com.brirovan.yicaifuapp.bean;

public class DataStatInfo {
    /**
     * Each field is public and also has a getter and setter, so direct access and the accessors
     * reach the same value.
     */
    public String tcount;
    public String totalUser;
    public String dailyPeople;
    public String partner;
    public String advisor;
    public String totalCommission;
    public String dailyVisits;


    public String getTcount() {
        return tcount;
    }

    public void setTcount(String tcount) {
        this.tcount = tcount;
    }

    public String getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(String totalUser) {
        this.totalUser = totalUser;
    }

    public String getDailyPeople() {
        return dailyPeople;
    }

    public void setDailyPeople(String dailyPeople) {
        this.dailyPeople = dailyPeople;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getAdvisor() {
        return advisor;
    }

    public void setAdvisor(String advisor) {
        this.advisor = advisor;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }

    public String getDailyVisits() {
        return dailyVisits;
    }

    public void setDailyVisits(String dailyVisits) {
        this.dailyVisits = dailyVisits;
    }
}

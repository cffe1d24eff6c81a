/*
 * Stores one search keyword with a millisecond timestamp as a row of the SearchProductHistoryInfo
 * table, keyed by an id the database generates.
 */
package com.dravizo.library.baseconfig.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SearchProductHistoryInfo")
public class SearchProductHistoryInfo {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String searchKeyWord;
    /**
     * Defaults to System.currentTimeMillis() at construction, so a new entry is stamped without
     * calling setTimeStamp, while rows read back keep their stored time.
     */
    @DatabaseField
    private long timeStamp = System.currentTimeMillis();

    public String getSearchKeyWord() {
        return searchKeyWord;
    }

    public void setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}

/*
 * Maps one stored push notification to a row of the NotifyInfo table through ORMLite, with public
 * fields read and written directly rather than through accessors.
 */
package com.dravizo.library.baseconfig.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "NotifyInfo")
public class NotifyInfo {
    /**
     * Assigned by the database on insert; it is private and has no accessor in this class.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    public int notifyId;
    @DatabaseField
    public int launcherType; //App拉活类型
    @DatabaseField
    public int notifyKey; //推送标记
    @DatabaseField
    public String notifyContent; //push内容
    @DatabaseField
    public String notifyTitle; //push标题
    @DatabaseField
    public int notifyStatus;//push阅读状态
    @DatabaseField
    public String notifyTime; //push时间
    @DatabaseField
    public int isRead; //客户是否阅读
    @DatabaseField
    public int userId; //uid
    @DatabaseField
    public int source;
    @DatabaseField
    public int productId; //产品Id
    @DatabaseField
    public String changeInfo; //变更内容
    @DatabaseField
    public int notifyContentId; //内容变更Id
}

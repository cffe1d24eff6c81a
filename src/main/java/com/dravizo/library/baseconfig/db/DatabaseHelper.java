/*
 * Owns the app's single SQLite database through ORMLite's open helper and keeps it in a static
 * instance. getInstance creates that instance once; requireInstance, used by DaoOperator, fails
 * while it is unset, and close clears it so the next getInstance builds a new one. onCreate builds
 * a raw table plus the entity tables on a fresh install, and onUpgrade applies the steps from the
 * installed version onward. Table work goes through DaoOperator, which reaches this helper again
 * via requireInstance, so those calls rely on the instance being set.
 */
package com.dravizo.library.baseconfig.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.common.util.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.dravizo.library.baseconfig.bean.db.AccessMaterialEmailListInfo;
import com.dravizo.library.baseconfig.bean.db.DBAddressInfo;
import com.dravizo.library.baseconfig.bean.db.NotifyInfo;
import com.dravizo.library.baseconfig.bean.db.SearchProductHistoryInfo;

/**
 * 数据库管理
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // 用来标识日志的tag
    private String logTag = "DataBaseHelper";
    private static final String DATABASE_NAME = "wealth_db";
    /**
     * Databases installed with a lower version go through onUpgrade with this value as newVersion.
     * The upgrade switch has steps for old versions 1 to 5.
     */
    private static final int DATABASE_VERSION = 6;
    private static DatabaseHelper instance = null;

    @SuppressWarnings("unused")
    private Context context;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * The context passed on the first call is kept by the instance; later calls ignore their
     * argument and return the same helper.
     */
    public synchronized static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Throws android's unchecked SQLException, not java.sql's, so callers catching the checked
     * type do not intercept it.
     */
    public synchronized static DatabaseHelper requireInstance() {
        if (instance == null) {
            throw new SQLException("instance is null,please check");
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database,
                         ConnectionSource connectionSource) {
        // Created with plain SQL, separate from the entity tables built by createAllTables.
        String sql = "create table wealth(id int,brief text)";
        database.execSQL(sql);
        // Table creation here goes through DaoOperator and the helper's connection source rather
        // than the database argument, and its failures are printed, not thrown.
        createAllTables();
        LogUtil.debug(logTag, "creat table");
    }

    /**
     * 更新sql，每次新增一个版本，就需要添加一个case
     */
    @Override
    public void onUpgrade(SQLiteDatabase database,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {
        LogUtil.debug(logTag, "onUpgrade table,oldVersion and newVersion is ->" + oldVersion + "->" + newVersion);
        // Every step after the installed version runs in order, so installs that skip versions
        // still get each earlier step.
        switch (oldVersion) {
            // Example: an install at version 3 runs createAddressTable, then creates the
            // AccessMaterialEmailListInfo table, then rebuilds search history and stops at break.
            // An oldVersion outside 1 to 5 matches no case and changes nothing.
            case 1:
                createNotifyTable(database);
            case 2:
                // For an install starting at 1, this drops the NotifyInfo table just created above
                // and makes it again. Any path through this step loses that table's rows.
                upgradeNotifyTable(database);
            case 3:
                createAddressTable(database);
            case 4:
                DaoOperator.getInstance().createTable(AccessMaterialEmailListInfo.class);
            case 5:
                // Drops and recreates the search history table, so stored history is cleared on an
                // upgrade from any version 1 to 5.
                upgradeSearchHistoryTable(database);
                break;
        }
    }

    /**
     * 新建收货地址信息表 如果是新安装软件则不会执行这个方法
     *
     * @param database
     */
    private void createAddressTable(SQLiteDatabase database) {
        DaoOperator.getInstance().createTable(DBAddressInfo.class);
    }

    /**
     * 新建通知信息表 如果是新安装软件则不会执行这个方法
     *
     * @param database
     */
    private void createNotifyTable(SQLiteDatabase database) {
        DaoOperator.getInstance().createTable(NotifyInfo.class);
    }

    /**
     * 重建通知信息表
     *
     * @param database
     */
    private void upgradeNotifyTable(SQLiteDatabase database) {
        Log.d(logTag, "updateTableNotifyInfoVersion3--start->");
        DaoOperator.getInstance().dropTable(NotifyInfo.class);
        DaoOperator.getInstance().createTable(NotifyInfo.class);
        Log.d(logTag, "updateTableNotifyInfoVersion3--end->");
    }

    private void upgradeSearchHistoryTable(SQLiteDatabase database) {
        DaoOperator.getInstance().dropTable(SearchProductHistoryInfo.class);
        DaoOperator.getInstance().createTable(SearchProductHistoryInfo.class);
    }

    /**
     * Drops the four entity tables but not the raw wealth table. Calling createAllTables
     * afterwards gives them back empty.
     */
    public void dropAllTables() {
        DaoOperator.getInstance().dropTable(SearchProductHistoryInfo.class);
        DaoOperator.getInstance().dropTable(NotifyInfo.class);
        DaoOperator.getInstance().dropTable(DBAddressInfo.class);
        DaoOperator.getInstance().dropTable(AccessMaterialEmailListInfo.class);

    }

    public void createAllTables() {
        DaoOperator.getInstance().createTable(SearchProductHistoryInfo.class);
        DaoOperator.getInstance().createTable(NotifyInfo.class);
        DaoOperator.getInstance().createTable(DBAddressInfo.class);
        DaoOperator.getInstance().createTable(AccessMaterialEmailListInfo.class);
    }

    /**
     * 关闭数据库并清空单例
     */
    @Override
    public void close() {
        // Clearing instance after closing makes requireInstance fail until getInstance is called
        // again.
        super.close();
        instance = null;
    }
}

/*
 * Rebuilds a local address table from a province/city list response and answers name and id
 * lookups against it. importAddresses clears a preferences flag, then on a background thread drops
 * and recreates the table and inserts each city, province and area entry through saveAddress. It
 * calls markFinished only when every entry was inserted. isFinished reads that same flag, so
 * callers can tell whether the table holds a complete import before running the query methods,
 * which all read the rows written here.
 */
package com.dravizo.library.baseconfig.module.address;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.util.LogUtil;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dravizo.library.baseconfig.AppConfig;
import com.dravizo.library.baseconfig.bean.db.DBAddressInfo;
import com.dravizo.library.baseconfig.db.DaoOperator;
import com.dravizo.library.baseconfig.module.address.bean.ProvinceCityGetListResponse;
import com.dravizo.library.baseconfig.module.address.bean.ProvinceCityInfo;
import com.dravizo.library.baseconfig.module.address.bean.ProvinceCityListInfo;

import java.sql.SQLException;
import java.util.List;

public class AddressDataLoader {
    /**
     * Nothing happens when the response or its data is null. The flag is reset before the thread
     * starts, so isFinished returns false for the whole time the table is being rebuilt.
     */
    public static void importAddresses(ProvinceCityGetListResponse addresses) {
        if(addresses != null) {
            final ProvinceCityListInfo listInfo = addresses.getData();
            if (listInfo != null) {
                // commit writes the flag synchronously, so a read right after this call already
                // sees false.
                AppConfig.appContext.getSharedPreferences("share_name_address_db_status", Context.MODE_PRIVATE)
                        .edit().putBoolean("address_db_status_finish", false).commit();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Dropping and recreating the table discards the rows of any earlier
                        // import before the new rows are written.
                        DaoOperator.getInstance().dropTable(DBAddressInfo.class);
                        DaoOperator.getInstance().createTable(DBAddressInfo.class);

                        List<ProvinceCityInfo> cityList = listInfo.getCityList();
                        List<ProvinceCityInfo> provinceList = listInfo.getProvinceList();
                        List<ProvinceCityInfo> areaList = listInfo.getAreaList();
                        // sum counts the inserts that returned without an exception; one
                        // SQLException ends all three loops at once, leaving sum below the total.
                        int sum = 0;
                        try {
                            for (ProvinceCityInfo city: cityList) {
                                AddressDataLoader.saveAddress(city);
                                sum ++;
                            }

                            for (ProvinceCityInfo province: provinceList) {
                                AddressDataLoader.saveAddress(province);
                                sum ++;
                            }

                            for (ProvinceCityInfo area: areaList) {
                                AddressDataLoader.saveAddress(area);
                                sum ++;
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                            LogUtil.log("address insert find SQLException");
                        }
                        // Example: 30 cities, 5 provinces and 200 areas give a total of 235. If
                        // the 100th insert throws, sum is 99 and the flag stays false.
                        if(sum == (cityList.size() + provinceList.size() + areaList.size())) {
                            LogUtil.log("address insert success and finish");
                            AddressDataLoader.markFinished(AppConfig.appContext);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Copies id, name, parent id, type and zip into a new row object and inserts it. SQL errors go
     * to the caller, so importAddresses stops counting at the first failure.
     */
    private static void saveAddress(ProvinceCityInfo address) throws SQLException{
        DBAddressInfo simpleType = new DBAddressInfo();

        simpleType.setId(address.getId());
        simpleType.setName(address.getName());
        simpleType.setParentId(address.getParentId());
        simpleType.setType(address.getType());
        simpleType.setZip(address.getZip());

        DaoOperator.getInstance().create(simpleType);
    }

    // Doubles embedded quotes so the value stays inside the quoted SQL literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("\"", "\"\"");
    }

    /**
     * Returns the names of rows whose parentId equals id, or null if the query throws. The id is
     * an int, so it is concatenated straight into the SQL.
     */
    public static List<String> getNamesByParentId(int id) {
        List<String> names = null;
        try {
            names = DaoOperator.getInstance().rawQuery(DBAddressInfo.class, "SELECT name FROM DBAddressInfo WHERE parentId = " + id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return names;
    }

    /**
     * The subquery finds the id of the row with the given name, and the outer query returns the
     * names of that row's children. The result is null only when an SQLException is caught.
     */
    public static List<String> getNamesByParentName(String name) {
        List<String> names = null;
        try {
            names = DaoOperator.getInstance().rawQuery(DBAddressInfo.class, "SELECT name FROM DBAddressInfo WHERE parentId = " +
                    "(SELECT id FROM DBAddressInfo WHERE name = \"" + escapeQuotes(name) + "\")");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return names;
    }

    /**
     * Works like getNamesByParentName, but the parent lookup only matches rows whose type is 2.
     */
    public static List<String> getCityNamesByName(String name) {
        List<String> names = null;
        try {
            names = DaoOperator.getInstance().rawQuery(DBAddressInfo.class, "SELECT name FROM DBAddressInfo WHERE parentId = " +
                    "(SELECT id FROM DBAddressInfo WHERE name = \"" + escapeQuotes(name) + "\" and type = " + 2 + ")");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return names;
    }

    /**
     * Returns the id only when exactly one row has that name. Zero matches, several matches or an
     * SQLException all give -1.
     */
    public static int getIdByName(String name) {
        try {
            DaoOperator operator = DaoOperator.getInstance();
            QueryBuilder builder = operator.queryBuilder(DBAddressInfo.class);
            builder.where().eq("name", name);
            List<DBAddressInfo> addresses = operator.query(builder);
            if (addresses != null && addresses.size() == 1) {
                return addresses.get(0).getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same as getIdByName but matches both name and type, so a name shared by rows of different
     * types can still resolve to one id.
     */
    public static int getIdByNameAndType(String name, int type) {
        try {
            DaoOperator operator = DaoOperator.getInstance();
            QueryBuilder builder = operator.queryBuilder(DBAddressInfo.class);
            builder.where().eq("name", name).and().eq("type", type);
            List<DBAddressInfo> addresses = operator.query(builder);
            if (addresses != null && addresses.size() == 1) {
                return addresses.get(0).getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Sets the same preference key that importAddresses clears, marking the table as fully
     * imported.
     */
    public static void markFinished(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("share_name_address_db_status", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("address_db_status_finish", true);
        editor.commit();
    }

    /**
     * Defaults to false, so until an import has finished this reports unfinished.
     */
    public static boolean isFinished(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("share_name_address_db_status", Context.MODE_PRIVATE);
        return preferences.getBoolean("address_db_status_finish", false);
    }
}

/*
 * Thin wrapper over ORMLite DAOs taken from the shared database helper. Each call looks up the DAO
 * for an entity class through DatabaseHelper.requireInstance, so the helper must exist through
 * getInstance before any method here runs. If it does not, requireInstance throws android's
 * unchecked SQLException, which the catch blocks here do not intercept because they catch
 * java.sql.SQLException. Record operations pass SQL errors to the caller, while createTable and
 * dropTable catch them and only log.
 */
package com.dravizo.library.baseconfig.db;

import com.common.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.misc.IOUtils;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 数据库操作封装
 */
public class DaoOperator<T> {

    private DaoOperator() {
    }

    /**
     * Returns a fresh instance on each call; the object holds no state, so instances are
     * interchangeable, and the raw type leaves T unchecked.
     */
    public static DaoOperator getInstance() {
        return new DaoOperator();
    }

    /**
     * 获取dao
     */
    public Dao<T, Integer> getDao(Class<T> cls) throws SQLException {
        try {
            DatabaseHelper helper = DatabaseHelper.requireInstance();
            return helper.getDao(cls);
        } catch (SQLException e) {
            throw e;
        }
    }

    /**
     * 获取QueryBuilder
     *
     * @throws SQLException
     */
    public QueryBuilder<T, Integer> queryBuilder(Class<T> cls)
            throws SQLException {
        Dao<T, Integer> dao = getDao(cls);
        return dao.queryBuilder();
    }

    /**
     * 获取DeleteBuilder
     *
     * @throws SQLException
     */
    public DeleteBuilder<T, Integer> deleteBuilder(Class<T> cls) throws SQLException {
        Dao<T, Integer> dao = getDao(cls);
        return dao.deleteBuilder();
    }

    /**
     * rawQuery
     *
     * @param cls
     * @param query
     * @return
     * @throws SQLException
     */
    public List<String> rawQuery(Class<T> cls, String query) throws SQLException {
        Dao<T, Integer> dao = getDao(cls);
        // Each row maps to its first column only, so a query selecting several columns keeps just
        // the leftmost value per row; for example, selecting name and id yields a list of names.
        GenericRawResults<String> rawResults = dao.queryRaw(query
                , new RawRowMapper<String>() {
                    @Override
                    public String mapRow(String[] columnNames,
                                         String[] resultColumns) throws SQLException {
                        return mapColumn(columnNames, resultColumns);
                    }

                    public String mapColumn(String[] columnNames,
                                            String[] resultColumns) throws SQLException {
                        return resultColumns[0];
                    }
                });
        // getResults reads every row into a list before the results are closed, so the returned
        // list stays usable afterwards. A failed close raises SQLException with the given message.
        List<String> results = rawResults.getResults();
        IOUtils.closeThrowSqlException(rawResults, "could not close raw results");
        return results;
    }

    /**
     * 通过queryBuilder查找数据库
     *
     * @throws SQLException
     */
    public List<T> query(QueryBuilder<T, Integer> queryBuilder) throws SQLException {
        return queryBuilder.query();
    }

    /**
     * 通过field查找数据库
     *
     * @throws SQLException
     */
    public List<T> queryByFields(Class<T> cls, Map<String, Object> fieldMap)
            throws SQLException {
        Dao<T, Integer> dao = getDao(cls);
        return dao.queryForFieldValues(fieldMap);
    }

    /**
     * 数据库新增
     *
     * @throws SQLException
     */
    public void create(T t) throws SQLException {
        // The DAO is chosen from the runtime class of t, so a subclass instance goes through the
        // DAO for that subclass, not for the declared T.
        getDao((Class<T>) t.getClass()).create(t);
    }

    /**
     * 数据库更新
     *
     * @throws SQLException
     */
    public void update(T t) throws SQLException {
        getDao((Class<T>) t.getClass()).update(t);
    }

    /**
     * 数据库删除
     *
     * @throws SQLException
     */
    public void delete(T t) throws SQLException {
        getDao((Class<T>) t.getClass()).delete(t);
    }

    /**
     * The true argument makes dropTable ignore errors, so dropping a table that does not exist
     * still logs success; other failures are only logged.
     */
    public void dropTable(Class<T> cls) {
        try {
            // 注意，这里就用到了getConnectionSource
            TableUtils.dropTable(getDao(cls)
                    .getConnectionSource(), cls, true);
            LogUtil.debug("dropTable ok," + cls.getSimpleName());
        } catch (SQLException e) {
            LogUtil.debug("dropTable fail," + cls.getSimpleName());
        }
    }

    /**
     * Creating a table that already exists fails inside TableUtils; the error is printed and the
     * method returns normally.
     */
    public void createTable(Class<T> cls) {
        try {
            // 注意，这里就用到了getConnectionSource
            TableUtils.createTable(getDao(cls)
                    .getConnectionSource(), cls);
            LogUtil.debug("creatTable ok," + cls.getSimpleName());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Checks the database that AppConfig.init opens. The tests confirm it holds the expected tables,
 * that an upgrade from version 1 recreates the tables dropped here, and that LogoutHelper.logout
 * clears the login preferences and the NotifyInfo rows. Queries go through DaoOperator.rawQuery,
 * which yields each row's single selected column as a string, even for count(*). tearDown closes
 * the shared DatabaseHelper instance, so the next test's init reopens it.
 */
package com.dravizo.library.baseconfig.db;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.dravizo.library.baseconfig.AppConfig;
import com.dravizo.library.baseconfig.bean.db.NotifyInfo;
import com.dravizo.library.baseconfig.common.util.LogoutHelper;
import com.dravizo.library.baseconfig.settings.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppConfig.init(app, true);
    }

    @After
    public void tearDown() {
        DatabaseHelper.requireInstance().close();
    }

    @Test
    public void theDatabaseOpensWithItsTables() throws Exception {
        // sqlite_master lists every table. containsAll tolerates extra tables, such as SQLite's
        // own.
        List<String> tables = DaoOperator.getInstance().rawQuery(NotifyInfo.class,
                "SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name");

        assertTrue(tables.containsAll(Arrays.asList("AccessMaterialEmailListInfo", "DBAddressInfo", "NotifyInfo",
                "SearchProductHistoryInfo", "wealth")));
    }

    @Test
    public void aVersionOneDatabaseGetsTheTablesOfEveryLaterVersion() throws Exception {
        // Fakes an old file: three tables are dropped and the stored version is set to 1, so the
        // next open runs the upgrade path from version 1.
        SQLiteDatabase old = DatabaseHelper.requireInstance().getWritableDatabase();
        old.execSQL("DROP TABLE NotifyInfo");
        old.execSQL("DROP TABLE DBAddressInfo");
        old.execSQL("DROP TABLE AccessMaterialEmailListInfo");
        old.setVersion(1);
        DatabaseHelper.requireInstance().close();

        // On reopen, SQLiteOpenHelper sees version 1 below the current version and runs the
        // upgrade steps. The count reaches 3 only if those steps recreate all three tables.
        DatabaseHelper.getInstance(app);
        assertEquals(Arrays.asList("3"), DaoOperator.getInstance().rawQuery(NotifyInfo.class, "SELECT count(*) FROM sqlite_master"
                + " WHERE name IN ('NotifyInfo', 'DBAddressInfo', 'AccessMaterialEmailListInfo')"));
    }

    @Test
    public void logoutClearsTheLoginAndTheTables() throws Exception {
        // login 7 and a name in "wealth_share" make UserPrefs report a signed-in user.
        app.getSharedPreferences("wealth_share", 0).edit().putInt("login", 7).putString("name", "张三").commit();
        assertTrue(UserPrefs.isLoggedIn(app));
        DaoOperator.getInstance().create(new NotifyInfo());

        LogoutHelper.logout(app);
        // Logout finishes asynchronously, so this loop waits up to about 30 seconds for the second
        // exit broadcast, idling the main looper each round.
        for (int i = 0; i < 3000 && exitBroadcasts() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(UserPrefs.isLoggedIn(app));
        assertEquals("", UserPrefs.getUserName(app));
        assertEquals(Arrays.asList("0"), DaoOperator.getInstance().rawQuery(NotifyInfo.class, "SELECT count(*) FROM NotifyInfo"));
        // Once at the start, and again when the caches are gone.
        assertEquals(2, exitBroadcasts());
    }

    private int exitBroadcasts() {
        int count = 0;
        // Iterates over a copy, so a broadcast added while counting cannot break the loop.
        for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            count += "com.brirovan.yicaifu.app.EXIT_LOGIN_ACTION".equals(intent.getAction()) ? 1 : 0;
        }
        return count;
    }
}

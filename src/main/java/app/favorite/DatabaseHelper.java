/*
 * Opens one shared SQLite database through ORMLite, creates the user and favorite tables, and
 * hands out DAOs cached by class simple name. getInstance builds the helper on first use with the
 * application context, a fixed database name and schema version 4, and BaseDao subclasses call
 * getDao on it while they are being built. close tears the singleton down, so the next getInstance
 * builds a fresh helper and cache. Both onCreate and onUpgrade run the same create-if-missing
 * steps, so a version bump never drops or alters an existing table.
 */
package app.favorite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.util.LogUtil;

import com.priverex.profile.AppApplication;
import com.priverex.profile.bean.FavoriteItem;
import com.priverex.profile.bean.InstaUser;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Shared singleton, set by getInstance and reset to null by close.
     */
    public static DatabaseHelper instance = null;
    /**
     * DAOs keyed by Class.getSimpleName, so the key ignores the package; a cached null counts as a
     * miss in getDao.
     */
    public Map<String, Dao> daoCache;

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);

        daoCache = new HashMap<>();

    }

    /**
     * Double-checked creation: the outer null test skips locking once the helper exists, and the
     * inner test stops two threads that both saw null from building two helpers.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(AppApplication.getAppContext(), "ins_profile", null, 4);
                }
            }
        }
        return instance;
    }

    @Override
    public void close() {
        super.close();

        // Clearing the singleton after the superclass close makes a later getInstance open a new
        // helper instead of returning this closed one with its cached DAOs.
        instance = null;
        daoCache.clear();
        daoCache = null;
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }

        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }

        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

        // The version numbers are passed as 0 because onUpgrade never reads them.
        onUpgrade(database, connectionSource, 0, 0);

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        try {
            // createTableIfNotExists only adds missing tables, and any failure is logged, not
            // rethrown.
            TableUtils.createTableIfNotExists(connectionSource, InstaUser.class);
            // 收藏夹表初始化
            TableUtils.createTableIfNotExists(connectionSource, FavoriteItem.class);


        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
    }
}

/*
 * Gives each entity wrapper a typed ORMLite dao taken from the shared DatabaseHelper, plus delete
 * helpers. Subclasses read the public dao field directly, and every method here treats a null dao
 * as a no-op.
 */
package app.favorite.base;

import app.favorite.DatabaseHelper;
import app.text.TextFormat;
import app.util.LogUtil;

import com.j256.ormlite.dao.Dao;

public abstract class BaseDao<T> {
    public Dao<T, Integer> dao = null;

    /**
     * A failure to obtain the DAO is logged and leaves dao null, so construction itself never
     * throws.
     */
    public BaseDao(Class<T> clazz) {
        try {
            dao = DatabaseHelper.getInstance().getDao(clazz);
        } catch (Exception e) {
            LogUtil.logThrowable(e);
            dao = null;
        }
    }

    /**
     * Returns -1 when dao is null or the delete throws; otherwise the number of rows removed.
     */
    public int deleteById(int id) {
        int res = -1;
        LogUtil.logVerbose(TextFormat.concat("delete single shortcut id=", id));
        if (dao != null) {
            try {
                res = dao.deleteById(id);
            } catch (Exception e) {
                LogUtil.logThrowable(e);
            }
        }
        return res;
    }

    public void deleteAll() {
        LogUtil.logVerbose("delete all shortcut");
        if (dao != null) {
            try {
                // A delete builder with no where clause removes every row of the table.
                dao.deleteBuilder().delete();
            } catch (Exception e) {
                LogUtil.logThrowable(e);
            }
        }
    }
}

/*
 * Stores favorite items in the shared database, one row per profile picture URL, and reads them
 * back newest first. getInstance builds a single wrapper whose typed dao comes from BaseDao.
 * insertFavorite calls hasPicUrl before creating a row and stamps createAt, which getFavorites
 * sorts on.
 */
package app.favorite;

import android.text.TextUtils;

import app.favorite.base.BaseDao;
import app.util.LogUtil;

import com.priverex.profile.bean.FavoriteItem;

import java.util.List;

public class FavoriteDao extends BaseDao<FavoriteItem> {
    public static FavoriteDao instance;

    public FavoriteDao() {
        super(FavoriteItem.class);
    }

    public static FavoriteDao getInstance() {
        if (instance == null) {
            // Locks on the entity class rather than on FavoriteDao.class; the inner null test
            // still keeps a single instance.
            synchronized (FavoriteItem.class) {
                if (instance == null) {
                    instance = new FavoriteDao();
                }
            }
        }
        return instance;
    }


    /**
     * True only when at least one stored row has exactly this profile_pic_url; a missing dao or a
     * failed query both give false, which insertFavorite reads as "not stored yet".
     */
    public boolean hasPicUrl(String pic_url) {

        List<FavoriteItem> items = null;
        if (dao != null) {
            try {

                items = dao.queryBuilder().where().eq("profile_pic_url", pic_url).query();
                if (items.size() > 0) {
                    return true;
                }
            } catch (Exception e) {
                LogUtil.logThrowable(e);
            }
        }
        return false;
    }


    public List<FavoriteItem> getFavorites() {
        List<FavoriteItem> result = null;
        try {
            // Sorted by createAt descending; when dao is null or the query fails, the exception is
            // caught and null is returned, not an empty list.
            result = dao.queryBuilder().orderBy("createAt", false).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Result codes: -1 for a null or empty picture URL, -2 when that URL is already stored,
     * otherwise the row count from create, which stays 0 if dao is null or the insert throws.
     * Example: inserting the same URL twice gives 1, then -2.
     */
    public int insertFavorite(FavoriteItem item) {
        if (TextUtils.isEmpty(item.profile_pic_url)) {
            return -1;
        }
        if (!hasPicUrl(item.profile_pic_url)) {
            int res = 0;

            // Stamped just before create so the new row sorts first in getFavorites.
            item.createAt = System.currentTimeMillis();


            if (dao != null) {
                try {
                    res = dao.create(item);
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                }
            }
            return res;
        }
        return -2;

    }

}

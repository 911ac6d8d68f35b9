/*
 * Keeps the stored users in the shared database, one row per profile picture URL, read back newest
 * first. Like FavoriteDao, insertUser runs its own duplicate query, stamps createAt and creates
 * the row, and getUsers sorts on that stamp.
 */
package app.favorite;

import android.text.TextUtils;

import app.favorite.base.BaseDao;
import app.util.LogUtil;

import com.priverex.profile.bean.InstaUser;

import java.util.List;

public class UserDao extends BaseDao<InstaUser> {
    public static UserDao instance;

    public UserDao() {
        super(InstaUser.class);
    }

    public static UserDao getInstance() {
        if (instance == null) {
            synchronized (InstaUser.class) {
                if (instance == null) {
                    instance = new UserDao();
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 for a null or empty picture URL, -2 if a row with the same URL exists, and
     * otherwise create's row count (0 when dao is null or the insert throws). A failed duplicate
     * query leaves hasPicUrl false, so the insert is still attempted.
     */
    public int insertUser(InstaUser item) {
        if (TextUtils.isEmpty(item.profile_pic_url)) {
            return -1;
        }
        int result = 0;
        boolean hasPicUrl = false;
        if (dao != null) {
            try {

                List<InstaUser> items = dao.queryBuilder().where().eq("profile_pic_url", item.profile_pic_url).query();
                hasPicUrl = items.size() > 0;
            } catch (Exception e) {
                LogUtil.logThrowable(e);
            }
        }
        if (!hasPicUrl) {
            item.createAt = System.currentTimeMillis();

            if (dao != null) {
                try {
                    result = dao.create(item);
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                }
            }
            return result;
        }
        return -2;
    }

    public List<InstaUser> getUsers() {
        List<InstaUser> result = null;
        try {
            // Newest first; null if dao is missing or the query throws.
            result = dao.queryBuilder().orderBy("createAt", false).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}

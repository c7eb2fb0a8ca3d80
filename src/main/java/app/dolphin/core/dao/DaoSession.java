/*
 * Builds one greenDAO session. It copies each DAO's configuration from the master's map, gives
 * each copy the requested identity scope, then creates three DAOs bound to this session and
 * registers them by entity class.
 */
package app.dolphin.core.dao;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.gen.ChapterInfoDao;
import com.valvaza.maintext.gen.DolphinBookDao;
import com.valvaza.maintext.gen.MarkDao;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.serverconnect.connectbean.mark.Mark;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session of a database, written as greenDAO's generator would write it; callers read the DAOs as fields.
 */
public class DaoSession extends AbstractDaoSession {

    public final DolphinBookDao dolphinBookDao;
    public final ChapterInfoDao chapterInfoDao;
    public final MarkDao markDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned before initIdentityScope, so the scope is set on this session's
        // copy and not on the map the master keeps for later sessions.
        DaoConfig chapterInfoDaoConfig = daoConfigMap.get(ChapterInfoDao.class).clone();
        chapterInfoDaoConfig.initIdentityScope(type);
        DaoConfig dolphinBookDaoConfig = daoConfigMap.get(DolphinBookDao.class).clone();
        dolphinBookDaoConfig.initIdentityScope(type);
        DaoConfig markDaoConfig = daoConfigMap.get(MarkDao.class).clone();
        markDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have scopes, because each DAO takes its
        // identity scope from the config it receives.
        chapterInfoDao = new ChapterInfoDao(chapterInfoDaoConfig, this);
        dolphinBookDao = new DolphinBookDao(dolphinBookDaoConfig, this);
        markDao = new MarkDao(markDaoConfig, this);

        // Registration lets the session's generic insert, load and delete calls find the right DAO
        // from an entity's class.
        registerDao(ChapterInfo.class, chapterInfoDao);
        registerDao(DolphinBook.class, dolphinBookDao);
        registerDao(Mark.class, markDao);
    }
}

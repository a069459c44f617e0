/*
 * Builds the greenDAO session for the downloaded-theme database: the constructor makes one
 * ThemeObjectDao from its own config and registers it under ThemeInfo, so the session's generic
 * entity calls for ThemeInfo reach that dao.
 */
package brivanor.system.theme.dao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import brivanor.system.theme.ThemeInfo;

/**
 * The greenDAO session of the downloaded-theme database.
 */
public class DaoSession extends AbstractDaoSession {
    private final ThemeObjectDao themeObjectDao;

    public DaoSession(Database db) {
        super(db);
        DaoConfig config = new DaoConfig(db, ThemeObjectDao.class);
        // With IdentityScopeType.None, greenDAO builds fresh ThemeInfo objects on each load
        // instead of reusing cached instances of the same row.
        config.initIdentityScope(IdentityScopeType.None);
        themeObjectDao = new ThemeObjectDao(config, this);
        registerDao(ThemeInfo.class, themeObjectDao);
    }

    public ThemeObjectDao getThemeObjectDao() {
        return themeObjectDao;
    }
}

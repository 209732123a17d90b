package com.googletranslationer.db.cls;

import android.database.sqlite.SQLiteDatabase;

import com.googletranslationer.db.dao.TranslationEntryDao;
import com.googletranslationer.db.datas.TranslationEntry;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;

import java.util.List;

/**
 * Stand-in (see GoogleTranslationer): the translation cache, a greenDAO table in an in-memory
 * database. As nothing is translated, nothing is ever stored, and every lookup finds nothing.
 */
public class TranslationDBMgr {

    private static TranslationDBMgr instance;

    private final TranslationEntryDao dao;

    private TranslationDBMgr() {
        StandardDatabase db = new StandardDatabase(SQLiteDatabase.create(null));
        TranslationEntryDao.createTable(db, true);
        DaoConfig config = new DaoConfig(db, TranslationEntryDao.class);
        config.initIdentityScope(IdentityScopeType.None);
        dao = new TranslationEntryDao(config);
    }

    public static synchronized TranslationDBMgr Ins() {
        if (instance == null) {
            instance = new TranslationDBMgr();
        }
        return instance;
    }

    /** Query by (source text, target language); callers set both parameters before unique(). */
    public Query<TranslationEntry> getTranslationEntryQuery(String srcText, String dstLang) {
        return dao.queryBuilder().where(TranslationEntryDao.Properties.SrcText.eq(srcText),
                TranslationEntryDao.Properties.DstLang.eq(dstLang)).build();
    }

    /** The entry whose translation into dstLang is this text (a reverse lookup), or null. */
    public TranslationEntry queryTranslationEntryTrans(String translationText, String dstLang) {
        List<TranslationEntry> list = dao.queryBuilder().where(
                TranslationEntryDao.Properties.TranslationText.eq(translationText),
                TranslationEntryDao.Properties.DstLang.eq(dstLang)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }
}

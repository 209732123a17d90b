/*
 * Sets up one greenDAO session over a single database. For every entity it builds a DaoConfig from
 * the map passed in, gives it an identity scope of the requested type, creates the matching DAO
 * from that config and this session, and registers the DAO under its entity class. The constructor
 * must keep that order: each DAO is built from a finished config, and session-level calls can only
 * route an entity object once its class is registered. Callers then reach the DAOs through the
 * getters. clear() empties every config's identity scope without touching the database.
 */
package com.vellanex.data.db;

import com.vallarex.NewVod.datas.LocalMovie;
import com.vallarex.NewVod.datas.Movie_list;
import com.vallarex.NewVod.datas.Primary_label;
import com.vallarex.NewVod.datas.Search_list;
import com.vallarex.live.EpgObj;
import com.vallarex.live.PlayBackData;
import com.models.belvidor.datas.BELVIDORKind;
import com.models.belvidor.datas.BELVIDORMovie;
import com.models.belvidor.datas.BELVIDORMovieUrl;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.db.datas.VodSub;
import com.prinolix.db.datas.VodTopic;

import detail.MovieDetailBuilder;

import java.util.Map;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, each built in the constructor from the map entry keyed by that DAO
     * class; it holds the table's column layout and, after initIdentityScope, the entity cache
     * that clear() empties.
     */
    private final DaoConfig localMovieDaoConfig;
    private final DaoConfig movie_listDaoConfig;
    private final DaoConfig primary_labelDaoConfig;
    private final DaoConfig search_listDaoConfig;
    private final DaoConfig epgObjDaoConfig;
    private final DaoConfig playBackDataDaoConfig;
    private final DaoConfig belviDorKindDaoConfig;
    private final DaoConfig belviDorMovieDaoConfig;
    private final DaoConfig belviDorMovieDetailDaoConfig;
    private final DaoConfig belviDorMovieUrlDaoConfig;
    private final DaoConfig vODPlayUrlDaoConfig;
    private final DaoConfig vodKindDaoConfig;
    private final DaoConfig vodMovieDaoConfig;
    private final DaoConfig vodSubDaoConfig;
    private final DaoConfig vodTopicDaoConfig;

    /**
     * Each DAO is created once per session and handed to every caller of its getter, so any
     * identity-scope cache behind it is shared by those callers.
     */
    private final LocalMovieDao localMovieDao;
    private final Movie_listDao movie_listDao;
    private final Primary_labelDao primary_labelDao;
    private final Search_listDao search_listDao;
    private final EpgObjDao epgObjDao;
    private final PlayBackDataDao playBackDataDao;
    private final BELVIDORKindDao belviDorKindDao;
    private final BELVIDORMovieDao belviDorMovieDao;
    private final BELVIDORMovieDetailDao belviDorMovieDetailDao;
    private final BELVIDORMovieUrlDao belviDorMovieUrlDao;
    private final VODPlayUrlDao vODPlayUrlDao;
    private final VodKindDao vodKindDao;
    private final VodMovieDao vodMovieDao;
    private final VodSubDao vodSubDao;
    private final VodTopicDao vodTopicDao;

    /**
     * The map must hold an entry for each of the fifteen DAO classes looked up below; type decides
     * whether entities loaded through this session are cached by key.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database and the entity-class map that registerDao fills
        // further down.
        super(db);

        // A separate DaoConfig object is built from the map's entry for each DAO, and the identity
        // scope is set on that object rather than on the map's entry.
        localMovieDaoConfig = new DaoConfig(daoConfigMap.get(LocalMovieDao.class));
        // With IdentityScopeType.Session this config gets a cache, so loading the same key twice
        // yields the same entity object; with IdentityScopeType.None no cache is kept and each
        // load makes a new object. Every config here receives the same type.
        localMovieDaoConfig.initIdentityScope(type);

        movie_listDaoConfig = new DaoConfig(daoConfigMap.get(Movie_listDao.class));
        movie_listDaoConfig.initIdentityScope(type);

        primary_labelDaoConfig = new DaoConfig(daoConfigMap.get(Primary_labelDao.class));
        primary_labelDaoConfig.initIdentityScope(type);

        search_listDaoConfig = new DaoConfig(daoConfigMap.get(Search_listDao.class));
        search_listDaoConfig.initIdentityScope(type);

        epgObjDaoConfig = new DaoConfig(daoConfigMap.get(EpgObjDao.class));
        epgObjDaoConfig.initIdentityScope(type);

        playBackDataDaoConfig = new DaoConfig(daoConfigMap.get(PlayBackDataDao.class));
        playBackDataDaoConfig.initIdentityScope(type);

        belviDorKindDaoConfig = new DaoConfig(daoConfigMap.get(BELVIDORKindDao.class));
        belviDorKindDaoConfig.initIdentityScope(type);

        belviDorMovieDaoConfig = new DaoConfig(daoConfigMap.get(BELVIDORMovieDao.class));
        belviDorMovieDaoConfig.initIdentityScope(type);

        belviDorMovieDetailDaoConfig = new DaoConfig(daoConfigMap.get(BELVIDORMovieDetailDao.class));
        belviDorMovieDetailDaoConfig.initIdentityScope(type);

        belviDorMovieUrlDaoConfig = new DaoConfig(daoConfigMap.get(BELVIDORMovieUrlDao.class));
        belviDorMovieUrlDaoConfig.initIdentityScope(type);

        vODPlayUrlDaoConfig = new DaoConfig(daoConfigMap.get(VODPlayUrlDao.class));
        vODPlayUrlDaoConfig.initIdentityScope(type);

        vodKindDaoConfig = new DaoConfig(daoConfigMap.get(VodKindDao.class));
        vodKindDaoConfig.initIdentityScope(type);

        vodMovieDaoConfig = new DaoConfig(daoConfigMap.get(VodMovieDao.class));
        vodMovieDaoConfig.initIdentityScope(type);

        vodSubDaoConfig = new DaoConfig(daoConfigMap.get(VodSubDao.class));
        vodSubDaoConfig.initIdentityScope(type);

        vodTopicDaoConfig = new DaoConfig(daoConfigMap.get(VodTopicDao.class));
        vodTopicDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all fifteen configs have their identity scopes, and each
        // receives this session as its owner.
        localMovieDao = new LocalMovieDao(localMovieDaoConfig, this);
        movie_listDao = new Movie_listDao(movie_listDaoConfig, this);
        primary_labelDao = new Primary_labelDao(primary_labelDaoConfig, this);
        search_listDao = new Search_listDao(search_listDaoConfig, this);
        epgObjDao = new EpgObjDao(epgObjDaoConfig, this);
        playBackDataDao = new PlayBackDataDao(playBackDataDaoConfig, this);
        belviDorKindDao = new BELVIDORKindDao(belviDorKindDaoConfig, this);
        belviDorMovieDao = new BELVIDORMovieDao(belviDorMovieDaoConfig, this);
        belviDorMovieDetailDao = new BELVIDORMovieDetailDao(belviDorMovieDetailDaoConfig, this);
        belviDorMovieUrlDao = new BELVIDORMovieUrlDao(belviDorMovieUrlDaoConfig, this);
        vODPlayUrlDao = new VODPlayUrlDao(vODPlayUrlDaoConfig, this);
        vodKindDao = new VodKindDao(vodKindDaoConfig, this);
        vodMovieDao = new VodMovieDao(vodMovieDaoConfig, this);
        vodSubDao = new VodSubDao(vodSubDaoConfig, this);
        vodTopicDao = new VodTopicDao(vodTopicDaoConfig, this);

        // Maps each entity class to its DAO so session-level calls given an entity object can find
        // the right DAO. MovieDetailBuilder is the class registered for belviDorMovieDetailDao, so
        // objects of that class are routed there.
        registerDao(LocalMovie.class, localMovieDao);
        registerDao(Movie_list.class, movie_listDao);
        registerDao(Primary_label.class, primary_labelDao);
        registerDao(Search_list.class, search_listDao);
        registerDao(EpgObj.class, epgObjDao);
        registerDao(PlayBackData.class, playBackDataDao);
        registerDao(BELVIDORKind.class, belviDorKindDao);
        registerDao(BELVIDORMovie.class, belviDorMovieDao);
        registerDao(MovieDetailBuilder.class, belviDorMovieDetailDao);
        registerDao(BELVIDORMovieUrl.class, belviDorMovieUrlDao);
        registerDao(VODPlayUrl.class, vODPlayUrlDao);
        registerDao(VodKind.class, vodKindDao);
        registerDao(VodMovie.class, vodMovieDao);
        registerDao(VodSub.class, vodSubDao);
        // After the last registration each entity class listed here maps to exactly one DAO; an
        // entity class not listed has no DAO the session's entity-based calls can find.
        registerDao(VodTopic.class, vodTopicDao);
    }
    
    /**
     * Clears the identity scope of every config of this session; the DAOs and the database are left in place. A
     * new config field must be cleared here as well, or it keeps its state after the others are
     * cleared.
     */
    public void clear() {
        localMovieDaoConfig.clearIdentityScope();
        movie_listDaoConfig.clearIdentityScope();
        primary_labelDaoConfig.clearIdentityScope();
        search_listDaoConfig.clearIdentityScope();
        epgObjDaoConfig.clearIdentityScope();
        playBackDataDaoConfig.clearIdentityScope();
        belviDorKindDaoConfig.clearIdentityScope();
        belviDorMovieDaoConfig.clearIdentityScope();
        belviDorMovieDetailDaoConfig.clearIdentityScope();
        belviDorMovieUrlDaoConfig.clearIdentityScope();
        vODPlayUrlDaoConfig.clearIdentityScope();
        vodKindDaoConfig.clearIdentityScope();
        vodMovieDaoConfig.clearIdentityScope();
        vodSubDaoConfig.clearIdentityScope();
        // Only the caches are emptied: rows already written stay in the database, and the next
        // load by key builds a fresh object instead of returning a cached one.
        vodTopicDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO created in the constructor, so the same instance comes
     * back on every call for the life of the session.
     */
    public LocalMovieDao getLocalMovieDao() {
        return localMovieDao;
    }

    public Movie_listDao getMovie_listDao() {
        return movie_listDao;
    }

    public Primary_labelDao getPrimary_labelDao() {
        return primary_labelDao;
    }

    public Search_listDao getSearch_listDao() {
        return search_listDao;
    }

    public EpgObjDao getEpgObjDao() {
        return epgObjDao;
    }

    public PlayBackDataDao getPlayBackDataDao() {
        return playBackDataDao;
    }

    public BELVIDORKindDao getBELVIDORKindDao() {
        return belviDorKindDao;
    }

    public BELVIDORMovieDao getBELVIDORMovieDao() {
        return belviDorMovieDao;
    }

    public BELVIDORMovieDetailDao getBELVIDORMovieDetailDao() {
        return belviDorMovieDetailDao;
    }

    public BELVIDORMovieUrlDao getBELVIDORMovieUrlDao() {
        return belviDorMovieUrlDao;
    }

    public VODPlayUrlDao getVODPlayUrlDao() {
        return vODPlayUrlDao;
    }

    public VodKindDao getVodKindDao() {
        return vodKindDao;
    }

    public VodMovieDao getVodMovieDao() {
        return vodMovieDao;
    }

    public VodSubDao getVodSubDao() {
        return vodSubDao;
    }

    public VodTopicDao getVodTopicDao() {
        return vodTopicDao;
    }

}

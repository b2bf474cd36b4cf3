/*
 * Implements the generic DaoHelper operations for one entity type by delegating each call to the
 * AbstractDao given at construction. Single-entity calls map directly to the DAO, and the varargs
 * and Iterable overloads use the DAO's transactional InTx variants. Each property-based method
 * builds a fresh QueryBuilder with a single equality condition and runs it as a select, delete or
 * count query. Subclasses supply the concrete DAO and implement hasKey.
 */
package com.telink.bluetooth.storage.helper;

import com.telink.bluetooth.storage.entity.IEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public abstract class AbsDaoHelper<E extends IEntity, K> implements DaoHelper<E, K> {

    /**
     * Set once by the constructor; subclasses also use it for their own queries.
     */
    protected AbstractDao<E, K> mDao;

    public AbsDaoHelper(AbstractDao<E, K> dao) {
        this.mDao = dao;
    }

    @Override
    public QueryBuilder<E> queryBuilder() {
        return mDao.queryBuilder();
    }

    /**************************** 单个插入 START *****************************/

    /**
     * 添加新数据
     *
     * @param entity
     * @return
     */
    @Override
    public long insert(E entity) {
        // Returns the row id greenDAO reports for the new row; a key already present makes the SQL
        // insert fail, so use insertOrUpdate to overwrite.
        return mDao.insert(entity);
    }

    /**
     * 添加或更新
     *
     * @param entity
     * @return
     */
    @Override
    public long insertOrUpdate(E entity) {
        // Maps to insert-or-replace, so a row with the same key is overwritten rather than
        // rejected.
        return mDao.insertOrReplace(entity);
    }

    @Override
    public void insertOrUpdate(E... entities) {
        // All given entities are written inside one transaction.
        mDao.insertOrReplaceInTx(entities);
    }

    @Override
    public void insertOrUpdate(Iterable<E> entities) {
        // The true flag asks greenDAO to set the key back on each entity after writing it.
        mDao.insertOrReplaceInTx(entities, true);
    }

    /**
     * 添加新数据
     *
     * @param entities
     */
    @Override
    public void insert(E... entities) {
        mDao.insertInTx(entities);
    }

    /**
     * 添加数据
     *
     * @param entities
     */
    @Override
    public void insert(Iterable<E> entities) {
        mDao.insertInTx(entities, true);
    }
    /**************************** 单个插入 END *******************************/

    /**************************** 更新数据 START *****************************/
    @Override
    public void deleteById(K key) {
        mDao.deleteByKey(key);
    }

    @Override
    public void deleteById(K... keys) {
        mDao.deleteByKeyInTx(keys);
    }

    @Override
    public void deleteByProperty(Property property, Object value) {
        QueryBuilder<E> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(property.eq(value));
        DeleteQuery<E> deleteQuery = queryBuilder.buildDelete();
        // Rows are deleted in SQL, but entities already loaded stay attached in the DAO's identity
        // scope.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除 1 条数据
     *
     * @param entity
     */
    @Override
    public void delete(E entity) {
        mDao.delete(entity);
    }

    @Override
    public void delete(E... entities) {
        mDao.deleteInTx(entities);
    }

    /**
     * 删除多条数据
     *
     * @param entities
     */
    @Override
    public void delete(Iterable<E> entities) {
        mDao.deleteInTx(entities);
    }

    /**
     * 删除所有数据
     */
    @Override
    public void deleteAll() {
        mDao.deleteAll();
    }

    /**
     * 更新一条数据
     *
     * @param entity
     */
    @Override
    public void update(E entity) {
        mDao.update(entity);
    }
    /**************************** 更新数据 END *******************************/

    /**************************** 检索数据 START *****************************/
    @Override
    public E findById(K id) {
        // Returns null when no row has this key.
        return mDao.load(id);
    }

    /**
     * 查询所有数据
     *
     * @return
     */
    @Override
    public List<E> findAll() {
        return mDao.loadAll();
    }

    @Override
    public E findUniqueByProperty(Property key, Object value) {
        QueryBuilder<E> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(key.eq(value));
        Query<E> query = queryBuilder.build();
        // unique() gives null for no match and throws DaoException when more than one row matches.
        return query.unique();
    }

    @Override
    public List<E> findByProperty(Property key, Object value) {
        QueryBuilder<E> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(key.eq(value));
        Query<E> query = queryBuilder.build();
        // Returns an empty list when nothing matches.
        return query.list();
    }
    /**************************** 检索数据 END *******************************/

    /**************************** 检索数据 START *****************************/
    /**
     * 获取数据总量
     *
     * @return
     */
    @Override
    public long getTotalCount() {
        return mDao.count();
    }

    @Override
    public long getTotalCountByProperty(Property property, Object value) {
        QueryBuilder<E> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(property.eq(value));
        CountQuery<E> query = queryBuilder.buildCount();
        // Counts in SQL without loading any entity.
        return query.count();

    }
    /**************************** 检索数据 END *******************************/
}

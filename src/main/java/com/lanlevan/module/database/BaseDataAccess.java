/*
 * Implements the generic DataAccess operations by forwarding each call to one greenDAO
 * AbstractDao, fetched once from a DaoHolder when the object is built. Single-entity calls go to
 * the plain dao methods. The varargs and List overloads use the InTx variants, so a batch runs in
 * one transaction. query() hands the same dao to a new DBQuery.
 */
package com.lanlevan.module.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

public abstract class BaseDataAccess<T,K> implements DataAccess<T, K>{

	private AbstractDao<T,K> dao;
	
	public BaseDataAccess(DaoHolder<T,K> daoHolder){
		this.dao=daoHolder.getDao();
	}
	
	@Override
	public long insert(T entity){
		return dao.insert(entity);
	}
	
	@Override
	public void insert(T... entities){
		dao.insertInTx(entities);
	}
	
	@Override
	public void insert(List<T> entities){
		dao.insertInTx(entities);
	}
	
	@Override
	public void deleteByKey(K key){
		dao.deleteByKey(key);
	}
	
	@Override
	public void delete(T entity){
		dao.delete(entity);
	}
	
	@Override
	public void deleteByKey(K ... keys){
		dao.deleteByKeyInTx(keys);
	}
	
	@Override
	public void deleteByKey(List<K> keys){
		dao.deleteByKeyInTx(keys);
	}
	
	@Override
	public void delete(T... entities){
		dao.deleteInTx(entities);
	}
	
	@Override
	public void delete(List<T> entities){
		dao.deleteInTx(entities);
	}
	
	@Override
	public void deleteAll(){
		dao.deleteAll();
	}
	
	@Override
	public void update(T entity){
		dao.update(entity);
	}
	
	@Override
	public void update(List<T> entities){
		dao.updateInTx(entities);
	}
	
	@Override
	public void update(T... entities){
		dao.updateInTx(entities);
	}
	
	@Override
	public T load(K key){
		return dao.load(key);
	}
	
	@Override
	public List<T> loadAll(){
		return dao.loadAll();
	}
	
	@Override
	public long count() {
		return dao.count();
	}
	
	@Override
	public DBQuery<T> query(){
		return new DBQuery<T>(dao); 
	}

	@Override
	public void execSql(String sql){
		SQLiteDatabase database = dao.getDatabase();
		//data changes: cached entities are detached, so later loads read the rows again
		for(T entity : dao.loadAll()) dao.detach(entity);
		database.execSQL(sql);
	}
	
}

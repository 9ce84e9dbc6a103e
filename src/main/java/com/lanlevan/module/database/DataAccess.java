/*
 * Declares the CRUD, counting, querying and raw SQL operations for entities of type T keyed by K,
 * with batch overloads taking varargs or a List. BaseDataAccess implements each one by delegating
 * to a greenDAO dao.
 */
package com.lanlevan.module.database;

import java.util.List;

public interface DataAccess<T,K> {

	public long insert(T entity);
	public void insert(List<T> entities);
	public void insert(T ...entities);
	public void deleteByKey(K key);
	public void deleteByKey(K ... keys);
	public void deleteByKey(List<K> keys);
	public void delete(T entity);
	public void delete(List<T> entities);
	public void delete(T ... entities);
	public void deleteAll();
	public void update(T entity);
	public void update(List<T> entities);
	public void update(T ... entities);
	public T load(K key);
	public List<T> loadAll();
	public long count() ;
	public DBQuery<T> query();
	public void execSql(String sql);
	
}

/*
 * Carries a greenDAO AbstractDao, which BaseDataAccess takes in its constructor.
 */
package com.lanlevan.module.database;

import de.greenrobot.dao.AbstractDao;

public class DaoHolder<T,K>{
	private AbstractDao<T,K> dao;

	public DaoHolder(AbstractDao<T, K> dao) {
		super();
		this.dao = dao;
	}

	public AbstractDao<T,K> getDao() {
		return dao;
	}
	
	
}

/*
 * Wraps one greenDAO QueryBuilder taken from the dao at construction. Its chainable filter, order
 * and paging calls all change that same builder before count, list or delete runs it. Conditions
 * arrive as QueryCondition and columns as ColumnDef, and the private helpers unwrap them into the
 * greenDAO types.
 */
package com.lanlevan.module.database;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DBQuery<T> {

	private QueryBuilder<T> queryBuilder;
	
	public DBQuery(AbstractDao<T, ?> dao){
		if(dao==null){
			throw new RuntimeException("AbstractDao can't be null in DBOperationParam's constructor!");
		}
		this.queryBuilder=dao.queryBuilder();
	}
	
	public DBQuery<T> where(QueryCondition condition,QueryCondition ... additional){
		queryBuilder.where(condition.condition, toConditions(additional));
		return this;
	}
	
	/**
	 * Adds one OR group to the where clause, and that group is ANDed with conditions from other
	 * where calls.
	 */
	public DBQuery<T> whereOr(QueryCondition cond1,QueryCondition cond2,QueryCondition ... conds){
		queryBuilder.whereOr(cond1.condition, cond2.condition, toConditions(conds));
		return this;
	}
	
	/**
	 * Only builds a combined condition without adding it to the query, so the result must be
	 * passed to where or whereOr to take effect.
	 */
	public QueryCondition orConditions(QueryCondition cond1,QueryCondition cond2,QueryCondition ... conds){
		return new QueryCondition(queryBuilder.or(cond1.condition, cond2.condition, toConditions(conds)));
	}
	
	public QueryCondition andConditions(QueryCondition cond1,QueryCondition cond2,QueryCondition ... conds){
		return new QueryCondition(queryBuilder.and(cond1.condition, cond2.condition, toConditions(conds)));
	}
	
	public DBQuery<T> orderAsc(ColumnDef... columns){
		queryBuilder.orderAsc(toProperties(columns));
		return this;
	}
	
	public DBQuery<T> orderDesc(ColumnDef... columns){
		queryBuilder.orderDesc(toProperties(columns));
		return this;
	}
	
	/**
	 * Rows are skipped by from, then at most max are returned: limit(20, 40) yields rows 41 to 60
	 * of the ordered result.
	 */
	public DBQuery<T> limit(int max,int from){
		queryBuilder.limit(max);
		queryBuilder.offset(from);
		return this;
	}
	
	private Property[] toProperties(ColumnDef... columns){
		int len = columns.length;
		Property[] result = new Property[len];
		for(int i=0;i<len;i++){
			result[i]=columns[i].property;
		}
		return result;
	}
	
	private WhereCondition[] toConditions(QueryCondition ...conds){
		int len = conds.length;
		WhereCondition[] result = new WhereCondition[len];
		for(int i=0;i<len;i++){
			result[i]=conds[i].condition;
		}
		return result;
	}
	
	public long count(){
		return queryBuilder.buildCount().count(); 
	}
	
	/**
	 * Copies the builder's result into a new ArrayList.
	 */
	public List<T> list(){
		List<T> result = new ArrayList<T>();
		Iterator<T> iter = queryBuilder.list().iterator();
		while(iter.hasNext()){
			result.add(iter.next());
		}
		return result;
	}

	public void delete() {
		queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
	}
	
}

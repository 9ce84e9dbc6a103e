/*
 * Wraps a greenDAO WhereCondition; DBQuery reads the package-private field to build queries.
 */
package com.lanlevan.module.database;

import de.greenrobot.dao.query.WhereCondition;

public class QueryCondition {
	
	WhereCondition condition;
	
	public QueryCondition(WhereCondition condition) {
		this.condition=condition;
	}
	
}

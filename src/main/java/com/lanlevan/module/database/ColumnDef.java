/*
 * Describes one table column as a name, an SQL type, constraint text and a greenDAO Property, and
 * turns the Property's comparison helpers into QueryCondition objects that DBQuery accepts. Other
 * classes read the package-private fields directly: DBQuery uses property for ordering, and
 * DatabaseUpgrader.createTableSql uses name, type and constraint to write column definitions.
 */
package com.lanlevan.module.database;

import com.lanlevan.module.database.node.DBColumnType;

import de.greenrobot.dao.Property;

import java.util.Collection;

public class ColumnDef{
	
	String name;
	DBColumnType type;
	String constraint;
	Property property;
	
	public ColumnDef(String name,DBColumnType type,String constraint,Property property){
		this.name=name;
		this.type=type;
		this.constraint=constraint;
		this.property=property;
	}
	
	public QueryCondition equalTo(Object value){
		return new QueryCondition(property.eq(value));
	}
	
	public QueryCondition notEqualTo(Object value){
		return new QueryCondition(property.notEq(value));
	}
	
	/**
	 * The value goes into the LIKE clause as given, so callers supply their own wildcards; for
	 * example, like("%ann%") matches any text containing ann.
	 */
	public QueryCondition like(String value){
		return new QueryCondition(property.like(value));
	}
	
	/**
	 * Maps to SQL BETWEEN, which includes both ends: between(1, 5) keeps rows whose value is 1 or
	 * 5.
	 */
	public QueryCondition between(Object value1,Object value2){
		return new QueryCondition(property.between(value1, value2));
	}
	
	public QueryCondition in(Object... values){
		return new QueryCondition(property.in(values));
	}
	
	public QueryCondition in(Collection<?> values){
		return new QueryCondition(property.in(values));
	}
	
	public QueryCondition notIn(Object... values){
		return new QueryCondition(property.notIn(values));
	}
	
	public QueryCondition notIn(Collection<?> values){
		return new QueryCondition(property.notIn(values));
	}
	
	public QueryCondition greaterThan(Object value){
		return new QueryCondition(property.gt(value));
	}
	
	public QueryCondition lessThan(Object value){
		return new QueryCondition(property.lt(value));
	}
	
	public QueryCondition greaterOrEqual(Object value){
		return new QueryCondition(property.ge(value));
	}
	
	public QueryCondition lessOrEqual(Object value){
		return new QueryCondition(property.le(value));
	}

	public QueryCondition isNull(){
		return new QueryCondition(property.isNull());
	}
	
	public QueryCondition isNotNull(){
		return new QueryCondition(property.isNotNull());
	}
	
}

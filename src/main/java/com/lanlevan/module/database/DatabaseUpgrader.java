/*
 * Upgrades an SQLite schema from a declarative layout resource. The resource is inflated into a
 * view tree of Root, Table, Version and Column nodes, and each Column says which column to add,
 * drop or modify. upgrade walks each non-memory table, sorts its versions ascending, applies those
 * between the old and new version, then calls the listener. It inflates whatever layoutId holds,
 * so setLayoutId must come first. createTableSql separately builds a create statement from the
 * static ColumnDef fields of a TableDefinition subclass.
 */
package com.lanlevan.module.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.lanlevan.module.AppGlobals;
import com.lanlevan.module.database.node.Column;
import com.lanlevan.module.database.node.DBColumnAction;
import com.lanlevan.module.database.node.DBColumnType;
import com.lanlevan.module.database.node.DBTableType;
import com.lanlevan.module.database.node.Root;
import com.lanlevan.module.database.node.Table;
import com.lanlevan.module.database.node.Version;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DatabaseUpgrader {
	
	private UpgradeListener listener;
	private int layoutId;
	Root root;
	
	public void setListener(UpgradeListener listener) {
		this.listener = listener;
	}

	public UpgradeListener getListener() {
		return listener;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
	
	public void upgrade(SQLiteDatabase db,int oldVersion,int newVersion){
		
		Context context = AppGlobals.getContext();
		
		// Without an application context, nothing is inflated or applied and the listener is not
		// called.
		if(context==null){
			return;
		}
		
		root = (Root) View.inflate(context, layoutId, null);
		
		//first check the version
		if(root.getMaxVersionNumber()!=newVersion){
			// This is thrown before any table is touched, so a layout whose highest version
			// differs from newVersion changes nothing.
			throw new RuntimeException( "the maxVersion from app is not equals with the version from generator!");
		}
		
		int tableCount = root.getChildCount();
		
		List<Version> targetVersions = new ArrayList<Version>();
		for(int i=0;i<tableCount;i++){
			Table table = (Table)root.getChildAt(i);
			DBTableType type = table.getType();
			if(type==DBTableType.MEMORY){
				continue;
			}
			// The list is reused across tables, so it is emptied for each one.
			targetVersions.clear();
			int versionCount = table.getChildCount();
			for(int j=0;j<versionCount;j++){
				Version version = (Version)table.getChildAt(j);
				targetVersions.add(version);
			}
			Collections.sort(targetVersions, new VersionComparator());
			for(Version version:targetVersions){
				// Only versions in the range (oldVersion, newVersion] run, in ascending order:
				// with old 2, new 4 and versions 1, 3 and 4, version 3 is applied and then 4.
				if(version.getValue()>oldVersion&&version.getValue()<=newVersion){
					applyVersion(db,table.getTableName(),version);
				}
			}
		}
		if(listener!=null){
			listener.onUpgrade(db,oldVersion,newVersion);
		}
	}
	
	private void applyVersion(SQLiteDatabase db,String tableName,Version version){
		int count = version.getChildCount();
		for(int i=0;i<count;i++){
			Column column = (Column)version.getChildAt(i);
			applyColumn(db,tableName,column);
		}
	}
	
	private void applyColumn(SQLiteDatabase db,String tableName,Column column) {
		root.getDbName();
		String field = column.getName();
		DBColumnType columnType = column.getType();
		String sqlType = "TEXT";
		// Cases without a break fall through: Int shares INTEGER with Long, Float shares REAL with
		// Double, and Boolean and Byte share INTEGER with Short; any other type keeps TEXT.
		switch(columnType){
		case String: sqlType="TEXT";break;
		case Int:;
		case Long: sqlType="INTEGER";break;
		case Float:;
		case Double: sqlType="REAL";break;
		case Date: sqlType="INTEGER";break;
		case ByteArray: sqlType="BLOB";break;
		case Boolean:; 
		case Byte:;
		case Short: sqlType="INTEGER";break;
		}
		String constraint = column.getConstraint();
		
		DBColumnAction action = column.getAction();
		switch(action){
		case INSERT: addColumn(db,tableName,field,sqlType,constraint);break;
		case DELETE: dropColumn(db,tableName,field);break;
		case MODIFY: modifyColumn(db,tableName,field,constraint);break;
		}
	}
	
	private void addColumn(SQLiteDatabase db,String tableName,String columnName,String columnType,String columnConstraint){
		// Builds a statement such as: alter table user add column age INTEGER default 0.
		String sql = "alter table "+tableName+" add column "+columnName+" "+columnType+" "+columnConstraint;
		db.execSQL(sql);
	}
	
	private void modifyColumn(SQLiteDatabase db,String tableName,String columnName,String columnConstraint){
		//column modification is not implemented
	}
	
	private void dropColumn(SQLiteDatabase db,String tableName,String columnName){
		// The table is rebuilt: every column except the dropped one is copied into temp, the
		// original is dropped, and temp is renamed back.
		List<String> columnNames = getColumnNames(db,tableName);
		columnNames.remove(columnName);
		String columnSqls = "";
		for(String item:columnNames){
			columnSqls+=","+item;
		}
		// Strips the leading comma: dropping age from id,name,age turns ,id,name into id,name.
		if(columnSqls.length()>2){
			columnSqls = columnSqls.substring(1);
		}
		// If any of the three statements throws, endTransaction runs without
		// setTransactionSuccessful, so the rebuild is rolled back.
		try{
			db.beginTransaction();
			db.execSQL("create table if not exists temp as select "+columnSqls+" from "+tableName);
			db.execSQL("drop table "+tableName);
			db.execSQL("alter table temp rename to "+tableName);
			db.setTransactionSuccessful();
		}
		finally{
			db.endTransaction();
		}
	}
	
	private List<String> getColumnNames(SQLiteDatabase db,String table){
        String[] columns = null;  
        String selection = null;  
        String[] selectionArgs = null;  
        String groupBy = null;  
        String having = null;  
        String orderBy = null;  
        // A limit of 0,0 returns no rows, but the cursor still reports the table's column names.
        String limit = "0,0";  
        Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        List<String> result = new ArrayList<String>();
        result.addAll(Arrays.asList(cursor.getColumnNames()));
        return result;  
	}
	
	public String createTableSql(String dbName,String tableName,Class<? extends TableDefinition> cls){
		
		StringBuilder builder = new StringBuilder();
		
		builder.append(" create table if not exists "+dbName+"."+tableName+" ( ");
		
		for(Field field:cls.getDeclaredFields()){
			try{
				// field.get(null) reads a static field, so each declared field is expected to be a
				// static ColumnDef.
				ColumnDef columnDef = (ColumnDef) field.get(null);
				builder.append(columnDef.name + " "+ columnDef.type + " " + columnDef.constraint + " , ");
			}catch(IllegalArgumentException e){
				e.printStackTrace();
			}catch(IllegalAccessException e){
				e.printStackTrace();
			}
		}
		
		int length = builder.length();
		
		// Removes the comma of the last " , " separator: the text ends in a comma then a space,
		// and delete drops only the character at length-2.
		builder.delete(length-2, length-1);
		
		builder.append(" ); ");
		
		return builder.toString();
		
	}
	
}

package com.lanlevan.module.database;

// base for classes whose static ColumnDef fields describe a table
public class TableDefinition {
}

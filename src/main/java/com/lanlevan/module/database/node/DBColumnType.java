/*
 * Lists the column data types with the integer codes used in XML attributes, and turns a code back
 * into a type.
 */
package com.lanlevan.module.database.node;

/**
 * 列的数据类型
 */
public enum DBColumnType {
    Boolean(0), Byte(1), Short(2), Int(3), Long(4), Float(5), Double(6),
    String(7), ByteArray(8), Date(9);
    int code;

    DBColumnType(int code){
        this.code = code;
    }

    /**
     * Codes 0 to 9 map one to one; anything else, such as 10 or -1, gives String rather than null.
     */
    public static DBColumnType fromCode(int code) {
        switch(code){
            case 0: return Boolean;
            case 1: return Byte;
            case 2: return Short;
            case 3: return Int;
            case 4: return Long;
            case 5: return Float;
            case 6: return Double;
            case 7: return String;
            case 8: return ByteArray;
            case 9: return Date;
            default: return String;
        }
    }

}

/*
 * Two table storage kinds, looked up by case-insensitive name or by code.
 */
package com.lanlevan.module.database.node;

/**
 * 表的存储类型
 */
public enum DBTableType {DISK, MEMORY;

    public static DBTableType fromName(String name) {
        for (DBTableType type : values()) {
            if (type.name().equalsIgnoreCase(name)) return type;
        }

        return null;
    }

    /**
     * Only 0 and 1 are known; any other code gives null, unlike the column enums' fallbacks.
     */
    public static DBTableType fromCode(int code) {
        switch (code) {
            case 0: return DISK;
            case 1: return MEMORY;
            default: return null;
        }
    }
}

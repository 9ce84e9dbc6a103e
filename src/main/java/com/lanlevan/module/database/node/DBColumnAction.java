/*
 * Lists the three kinds of column change and maps integer codes from XML and case-insensitive
 * names to them.
 */
package com.lanlevan.module.database.node;

/**
 * 列的变更操作类型
 */
public enum DBColumnAction {
    INSERT(0), MODIFY(1), DELETE(2);
    int code;

    private DBColumnAction(int code){
        this.code = code;
    }

    /**
     * Any code other than 1 or 2, negatives included, maps to INSERT, so this never returns null.
     */
    public static DBColumnAction fromCode(int code) {
        switch(code){
            case 0: return INSERT;
            case 1: return MODIFY;
            case 2: return DELETE;
            default: return INSERT;
        }
    }

    /**
     * Unlike fromCode, an unmatched name returns null, and a null name throws because
     * equalsIgnoreCase is called on it.
     */
    public static DBColumnAction fromName(String name) {
        if (name.equalsIgnoreCase("INSERT")) return INSERT;
        else if (name.equalsIgnoreCase("MODIFY")) return MODIFY;
        else if (name.equalsIgnoreCase("DELETE")) return DELETE;
        else return null;
    }
}

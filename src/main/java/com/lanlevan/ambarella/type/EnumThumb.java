/*
 * Thumbnail kinds; nameOf returns the constant name unchanged, so thumb stays lower case.
 */
package com.lanlevan.ambarella.type;

/**
 * 缩略图的类型
 */
public enum EnumThumb {
    thumb,
    IDR,
    FULLVIEW;

    public static String nameOf(EnumThumb thumb){ return thumb.name();}


}

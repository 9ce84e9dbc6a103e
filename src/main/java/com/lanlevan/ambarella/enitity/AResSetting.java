/*
 * Reply type with no keys beyond the base result code and message id.
 */
package com.lanlevan.ambarella.enitity;

public class AResSetting extends AResBase {
}

/*
 * Reply type with only the result code and message id of its base.
 */
package com.lanlevan.ambarella.enitity;

public class AResCd extends AResBase {
}

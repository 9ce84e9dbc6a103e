package com.lanlevan.ambarella.enitity;

/**
 * Keys every reply carries: the result code (0 means success) and the message id it answers.
 */
public class AResBase {
    private int rval;
    private int msg_id;

    public int getRval() {
        return rval;
    }

    /**
     * Records which message id this reply answers.
     */
    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }
}

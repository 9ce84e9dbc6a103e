/*
 * Builds a file listing locally, with an empty file map and the message id preset to the FILE_LS
 * code.
 */
package com.lanlevan.ambarella.enitity;

import com.lanlevan.ambarella.MsgId;

import java.util.HashMap;
import java.util.Map;

public class AResLsFile extends AResBase {

    Map<String,String> files;

    public AResLsFile() {
        // The map is created empty and can be changed, so callers fill it through getFiles().
        files = new HashMap<>();
        this.setMsg_id(MsgId.FILE_LS.code);
    }

    public Map<String, String> getFiles() {
        return files;
    }

}

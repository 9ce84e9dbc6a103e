package com.lanlevan.ambarella;

public class ProtocolKeys {

    /**************************Json Keys****************************/
    //response key-value for DCIM
    public static final String DCIM_PREFIX = "tmp/SD0/DCIM/";

    /**
     * Listings drop any file whose name ends with this suffix, compared in lower case.
     */
    public static final String B_MP4_NAME = "b.mp4";

    //json response code key
    public static final String RVAL_KEY = "rval";
    //json response param key
    public static final String PARAM_KEY = "param";
    //token json key
    public static final String TOKEN_KEY = "token";
    //msg_id key
    public static final String MSG_ID_KEY = "msg_id";

    /**
     * Request keys for a partial fetch: start offset and byte count.
     */
    public static final String OFFSET_KEY = "offset";
    public static final String FETCH_SIZE_KEY = "fetch_size";
    public static final String SERVER_KEY = "server";

    public static final String TYPE_KEY = "type";
    public static final String STORAGE_PATH_KEY = "storage_path";
    /**************************Json Keys****************************/




}

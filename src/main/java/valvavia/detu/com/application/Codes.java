/*
 * Groups request codes passed with startActivityForResult; each has its own value so returned
 * results can be told apart.
 */
package valvavia.detu.com.application;

public final class Codes {
    public static final class Holder {
    }

    // 请求码
    public static final class RequestCodes {
        public static final int requestImagePick = 1001;
        public static final int requestCrop = 1002;
        public static final int requestSettings = 1004;
    }
}

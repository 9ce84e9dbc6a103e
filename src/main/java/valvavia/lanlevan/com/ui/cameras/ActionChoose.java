/*
 * Enumerates three camera actions, PREVIEW, RECORDING and TAKE_PHOTO, as plain constants.
 */
package valvavia.lanlevan.com.ui.cameras;

public enum  ActionChoose {
    PREVIEW,
    RECORDING,
    TAKE_PHOTO,
}

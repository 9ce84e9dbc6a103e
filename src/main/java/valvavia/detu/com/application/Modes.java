/*
 * Integer screen display modes; modeNone, -1, means no mode.
 */
package valvavia.detu.com.application;

public interface Modes {
    // 屏幕显示模式
    public static final int modeNone = -1;
    public static final int modePrimary = 1;
    public static final int modeSecondary = 2;
}

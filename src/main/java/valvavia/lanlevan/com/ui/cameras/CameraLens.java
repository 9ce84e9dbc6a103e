/*
 * Enumerates four lens labels, A through D, with no fields or behavior.
 */
package valvavia.lanlevan.com.ui.cameras;

public enum CameraLens {
    A,
    B,
    C,
    D;
}

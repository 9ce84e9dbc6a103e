/*
 * Called through CallbackRunner when the connect request count drops to zero or below.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

public interface CompletionCallback {
    public void onComplete();
}

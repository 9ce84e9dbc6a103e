/*
 * Posted by onRequestFinished so that the connect completion callback runs from the handler's
 * queue.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

class CallbackRunner implements Runnable {
    final CameraManager manager;
    CallbackRunner(CameraManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        manager.callback.onComplete();
    }
}

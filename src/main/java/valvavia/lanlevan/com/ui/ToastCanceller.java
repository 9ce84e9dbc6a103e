/*
 * Hide task that cancels ActivityBase's shared toast when ToastShower's 1000 ms timer fires.
 */
package valvavia.lanlevan.com.ui;

final class ToastCanceller implements Runnable {
    @Override
    public void run() {
        ActivityBase.toast.cancel();
    }
}

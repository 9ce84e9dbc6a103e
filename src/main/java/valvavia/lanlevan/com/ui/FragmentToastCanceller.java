/*
 * Hide task for FragmentBase's shared toast, run 1000 ms after the latest showToast call.
 */
package valvavia.lanlevan.com.ui;

final class FragmentToastCanceller implements Runnable {
    @Override
    public void run() {
        FragmentBase.toast.cancel();
    }
}

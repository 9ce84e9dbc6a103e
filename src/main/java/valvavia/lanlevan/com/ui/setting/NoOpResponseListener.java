/*
 * Response listener that ignores both outcomes; it is used where a reply is expected but not
 * needed, such as saving setting states. onSuccess forwards to onResponse, which does nothing.
 */
package valvavia.lanlevan.com.ui.setting;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.entity.BaseEntiy;

class NoOpResponseListener extends SpResponseListener<BaseEntiy> {

    final CameraSettingResponseListener parentListener;

    NoOpResponseListener(CameraSettingResponseListener parentListener) {
        super();
        this.parentListener = parentListener;
    }

    @Override
    public void onSuccess(int cmd, int status, BaseEntiy data) {
        onResponse(cmd, status, data);
    }

    @Override
    public void onError(int cmd, int errorCode) {
        // do nothing
    }

    /**
     * Empty, so both success and error are discarded.
     */
    public void onResponse(int mode, int status, BaseEntiy data) {
        // do nothing
    }

}

package valvavia.detu.com.application;

import com.lanlevan.module.net.core.NetConstants;
import com.lanlevan.module.net.core.PathProvider;

/**
 * Supplies NetClient's base URL and API path. Every request is sent against the fixed host
 * returned below.
 */
class ApiConfig implements PathProvider {
    final App app;

    ApiConfig(App app) {
        this.app = app;
    }

    @Override
    public String getApiUrl() {
        return "https://www.test.camera.example/api/mobile2/";
    }

    @Override
    public String getApiPath() {
        return NetConstants.apiPath();
    }

}

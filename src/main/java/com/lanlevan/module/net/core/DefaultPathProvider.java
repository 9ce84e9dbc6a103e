/*
 * Supplies the fixed API URL constant and the API path built from NetConstants; NetClient uses it
 * until another PathProvider is set.
 */
package com.lanlevan.module.net.core;

final class DefaultPathProvider implements PathProvider {
    @Override
    public String getApiUrl() {
        return NetConstants.API_URL;
    }

    @Override
    public String getApiPath() {
        return NetConstants.apiPath();
    }
}

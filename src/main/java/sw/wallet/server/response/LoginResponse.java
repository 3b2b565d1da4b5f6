/*
 * Login reply with the status fields plus the app config as data.
 */
package sw.wallet.server.response;

import sw.wallet.bean.AppConfig;

public class LoginResponse extends BaseResponse {
    private AppConfig data;

    public AppConfig getData() {
        return data;
    }
}

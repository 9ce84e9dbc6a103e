/*
 * Static client for account requests. Each public method fills a RequestBuilder with an endpoint
 * name and form parameters, then hands it to the inherited request call as a POST. Login, mobile
 * registration and third-party login wrap the caller's callback with storeUserCode. That way the
 * user code in a successful reply is written to the private UserCode preferences before the caller
 * hears of it. getUserCode reads that stored value, and logout only erases it locally. Third-party
 * login also adds a sign parameter: a lowercase digest of its sorted fields followed by a fixed
 * suffix.
 */
package com.lanlevan.module.net.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanlevan.module.AppGlobals;
import com.lanlevan.module.libs.DTUtils;
import com.lanlevan.module.libs.Digests;
import com.lanlevan.module.net.core.ApiResponse;
import com.lanlevan.module.net.core.Method;
import com.lanlevan.module.net.core.NetClient;
import com.lanlevan.module.net.core.RequestBuilder;
import com.lanlevan.module.net.core.SimpleResponseCallback;

import java.io.File;
import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class NetIdentity extends NetClient {

    /**
     * Profile record taken from the data list of login, registration and third-party replies, with
     * public fields and plain accessors.
     */
    public static class DataUserInfo implements Serializable
    {
        /**
         * Fixed so that instances serialized earlier still deserialize; changing it makes Java
         * reject them with InvalidClassException.
         */
        private static final long serialVersionUID = -4894431221190684363L;

        public String nickname;
        public int sex;
        public String domainname;
        public String headphoto;
        public String personalinfo;
        public String address;
        public String mobile;
        public boolean isMobileValid;
        public boolean isWeixinUser;
        public boolean isQqUser;
        public boolean isWeiboUser;
        public String userCode;
        public boolean isFollow;

        public String getNickname() {
            return nickname;
        }
        public String getDomainname() {
            return domainname;
        }
        public String getHeadphoto() {
            return headphoto;
        }

        public String getPersonalinfo() {
            return personalinfo;
        }
        public int getSex() {
            return sex;
        }
        public String getAddress() {
            return address;
        }
        public String getMobile() {
            return mobile;
        }
        public boolean isMobileValid() {
            return isMobileValid;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public String getUsercode() {
            return userCode;
        }
        public boolean isWeixinUser() {
            return isWeixinUser;
        }
        public boolean isQqUser() {
            return isQqUser;
        }
        public boolean isWeiboUser() {
            return isWeiboUser;
        }
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        public void setDomainname(String domainname) {
            this.domainname = domainname;
        }
        public void setHeadphoto(String headphoto) {
            this.headphoto = headphoto;
        }
        public void setPersonalinfo(String personalinfo) {
            this.personalinfo = personalinfo;
        }
        public void setSex(int sex) {
            this.sex = sex;
        }
        public void setAddress(String address) {
            this.address = address;
        }
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
        public void setIs_mobile_valid(boolean isMobileValid) {
            this.isMobileValid = isMobileValid;
        }
        public void setIs_follow(boolean isFollow) {
            this.isFollow = isFollow;
        }
        public void setIs_weixin_user(boolean isWeixinUser) {
            this.isWeixinUser = isWeixinUser;
        }

        public void setIs_qq_user(boolean isQqUser) {
            this.isQqUser = isQqUser;
        }
        public void setIs_weibo_user(boolean isWeiboUser) {
            this.isWeiboUser = isWeiboUser;
        }
        /**
         * Besides setting the field, this persists the value through setUserCode, which commits
         * synchronously. A call on the main thread therefore waits for the disk write.
         */
        public void setUsercode(String usercode) {
            this.userCode = usercode;
            setUserCode(usercode);
        }
    }

    /**
     * Every read and write of the user code goes through this one private preferences file.
     * AppGlobals must already hold a context before any of these methods runs.
     */
    private static SharedPreferences getUserCodePrefs(){
        return AppGlobals.getContext().getSharedPreferences("UserCode", Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string when no code has been stored, after clearUserCode, or after a null
     * was stored.
     */
    public static String getUserCode() {
        return getUserCodePrefs().getString("userCode", "");
    }

    public static void setUserCode(String userCode) {
        SharedPreferences pref = getUserCodePrefs();
        // commit writes synchronously and its boolean result is ignored. A null userCode removes
        // the key, as SharedPreferences treats putString with null as a removal.
        pref.edit().putString("userCode", userCode).commit();
    }

    /**
     * Writes an empty string rather than removing the key, so getUserCode returns the same value
     * either way.
     */
    public static void clearUserCode() {
        setUserCode("");
    }

    private static final String SET_PASSWORD_ACTION = "set_password";
    private static final String OLD_PASSWORD_KEY = "oldpassword";
    private static final String NEW_PASSWORD_KEY = "password";

    /**
     * Sends oldpassword and password to set_password. The callback is passed straight through, so
     * the stored user code is untouched.
     */
    public static void changePassword(String oldPassword, String newPassword, final SimpleResponseCallback<Void> callback) {
        RequestBuilder requestBuilder = new RequestBuilder()
                .setEndpoint(SET_PASSWORD_ACTION)
                .putParam(OLD_PASSWORD_KEY, oldPassword)
                .putParam(NEW_PASSWORD_KEY, newPassword);
        request(Method.POST, requestBuilder, callback);
    }

    private static final String LOGIN_ACTION = "login";
    private static final String USERNAME_KEY = "username";
    private static final String PASSWORD_KEY = "password";

    /**
     * The reply goes through storeUserCode, so a successful login updates the stored code before
     * the caller's onSuccess runs.
     */
    public static void login(String userName, String password, final SimpleResponseCallback<DataUserInfo> callback) {
        RequestBuilder requestBuilder = new RequestBuilder()
                .setEndpoint(LOGIN_ACTION)
                .putParam(USERNAME_KEY, userName)
                .putParam(PASSWORD_KEY, password);
        request(Method.POST, requestBuilder, storeUserCode(callback));
    }

    /**
     * Gson fills DataUserInfo by field name and so skips setUsercode, which stores the user code: the reply of a
     * login or registration stores it here.
     */
    private static SimpleResponseCallback<DataUserInfo> storeUserCode(final SimpleResponseCallback<DataUserInfo> callback) {
        return new SimpleResponseCallback<DataUserInfo>() {
            @Override
            public void onSuccess(int resultCode, String responseBody, ApiResponse<DataUserInfo> jsonResponse) {
                // Only the first entry of the data list is used. The list must hold at least one,
                // since get(0) on an empty list throws before the caller is reached.
                DataUserInfo info = jsonResponse.getData().get(0);
                // Setting the field to its own value is what triggers the preference write inside
                // setUsercode.
                info.setUsercode(info.userCode);
                // The caller receives the same response object, whose profile has already been
                // stored.
                callback.onSuccess(resultCode, responseBody, jsonResponse);
            }

            @Override
            public void onFailure(int resultCode, Throwable t) {
                callback.onFailure(resultCode, t);
            }

            // Start and finish are forwarded as well, so the caller's progress hooks run as if the
            // caller had been passed in directly.
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        };
    }

    /**
     * No request is sent; only the locally stored user code is emptied.
     */
    public static void logout() {
        clearUserCode();
    }

    private static final String THIRDPART_CALLBACK_ACTION = "thirdpart_callback";
    /**
     * type must be non-null, because equalsIgnoreCase is called on it, and the match ignores case.
     * DefaultLocale is suppressed for the toLowerCase call on the digest. The reply goes through
     * storeUserCode, as in login.
     */
    @SuppressLint("DefaultLocale")
    public static void thirdPartLogin(String type, String openId, String unionId, String headphoto,
                                      String nickName, int sex, String selfDescription, final SimpleResponseCallback<DataUserInfo> callback)
            throws NoSuchAlgorithmException {
        // TreeMap keeps keys in ascending order, so the signed text has a fixed field order
        // however the puts are arranged. The order is appversion, headphoto, identifier,
        // mobiledevice, mobilesystem, nickname, openid, personalinfo, sex, type, then unionid when
        // present.
        Map<String,String> queryKeys = new TreeMap<String,String>();

        queryKeys.put("headphoto", headphoto);
        queryKeys.put("personalinfo", selfDescription);
        queryKeys.put("openid", openId);
        queryKeys.put("sex", String.valueOf(sex));
        queryKeys.put("nickname", nickName);
        queryKeys.put("type", type);
        // These four app and device values enter the signed text only; this method does not add
        // them to the request with putParam.
        queryKeys.put("appversion", DTUtils.getVersionName(AppGlobals.getContext()));
        queryKeys.put("identifier", DTUtils.getPackageName(AppGlobals.getContext()));
        queryKeys.put("mobiledevice", DTUtils.getDeviceModel());
        queryKeys.put("mobilesystem", DTUtils.getSystemVersion());
        // unionid is signed, as it is sent, only for the weixin type and when non-empty.
        if(type.equalsIgnoreCase("weixin") && !TextUtils.isEmpty(unionId))
            queryKeys.put("unionid", unionId);
        queryKeys.put("mobilesystem",DTUtils.getSystemVersion());

        // Each entry becomes key=value&, and a null value is written as the text null. For
        // example, sex 1 and type qq contribute sex=1&type=qq&.
        StringBuffer sb = new StringBuffer();
        for(Map.Entry<String, String> entry: queryKeys.entrySet()){
            sb.append(entry.getKey() + "=" + entry.getValue() + "&");
        }

        // The suffix follows the last &, so the digest covers every field plus this suffix.
        sb.append("SIGN_SALT_PLACEHOLDER");
        // The form repeats the user fields that were signed, with the same values, under the same
        // keys.
        RequestBuilder requestBuilder = new RequestBuilder()
                .setEndpoint(THIRDPART_CALLBACK_ACTION)
                .putParam("headphoto",headphoto)
                .putParam("personalinfo",selfDescription)
                .putParam("openid",openId)
                .putParam("sex",sex)
                .putParam("nickname",nickName)
                .putParam("type",type);
        if(type.equalsIgnoreCase("weixin") && !TextUtils.isEmpty(unionId))
            requestBuilder.putParam("unionid",unionId);
        // The digest is lowercased before it is sent as sign.
        requestBuilder.putParam("sign", Digests.digest(sb.toString()).toLowerCase());

        request(Method.POST, requestBuilder, storeUserCode(callback));
    }

    private static final String GET_REGISTER_CODE_ACTION = "get_register_mobile_code";
    private static final String MOBILE_KEY = "mobile";

    /**
     * Requests a registration code for the given mobile. Nothing is stored locally; the outcome
     * arrives only through the callback.
     */
    public static void getRegisterMobileCode(String mobile, final SimpleResponseCallback<Void> callback) {
        RequestBuilder requestBuilder = new RequestBuilder()
                .setEndpoint(GET_REGISTER_CODE_ACTION)
                .putParam(MOBILE_KEY, mobile);
        request(Method.POST, requestBuilder, callback);
    }

    private static final String CHECK_REGISTER_CODE_ACTION = "check_register_mobile_code";
    private static final String CODE_KEY = "code";

    /**
     * Sends the mobile and the code the user received; success or failure comes only through the
     * callback.
     */
    public static void checkRegisterMobileCode(String mobile, String code, final SimpleResponseCallback<Void> callback) {
        RequestBuilder requestBuilder = new RequestBuilder()
                .setEndpoint(CHECK_REGISTER_CODE_ACTION)
                .putParam(MOBILE_KEY, mobile)
                .putParam(CODE_KEY, code);
        request(Method.POST, requestBuilder, callback);
    }

    private static final String MOBILE_REGISTER_ACTION = "mobile_register";

    /**
     * Uses the same password key as login. The reply is wrapped by storeUserCode, so a successful
     * registration stores the user code exactly as login does.
     */
    public static void registerByMobile(String mobile, String code, String password, final SimpleResponseCallback<DataUserInfo> callback) {
        RequestBuilder requestBuilder = new RequestBuilder()
                .setEndpoint(MOBILE_REGISTER_ACTION)
                .putParam(MOBILE_KEY, mobile)
                .putParam(CODE_KEY, code)
                .putParam(PASSWORD_KEY, password);
        request(Method.POST, requestBuilder, storeUserCode(callback));
    }

    private static final String FIND_PASSWORD_ACTION = "find_password";

    /**
     * The mobile is sent under the username key, not the mobile key. The callback is not wrapped,
     * so no user code is stored from this reply.
     */
    public static void findPassword(String mobile, final SimpleResponseCallback<DataUserInfo> callback) {
        RequestBuilder requestBuilder = new RequestBuilder()
                .setEndpoint(FIND_PASSWORD_ACTION)
                .putParam(USERNAME_KEY, mobile);
        request(Method.POST, requestBuilder, callback);
    }

    private static final String FIND_RESET_PASSWORD_ACTION = "find_reset_password";

    /**
     * Sends the mobile under the username key, plus the new password and the code. No user code is
     * stored from the reply.
     */
    public static void resetPassword(String mobile, String newPwd, String code, final SimpleResponseCallback<DataUserInfo> callback) {
        RequestBuilder requestBuilder = new RequestBuilder()
                .setEndpoint(FIND_RESET_PASSWORD_ACTION)
                .putParam(USERNAME_KEY, mobile)
                .putParam(PASSWORD_KEY, newPwd)
                .putParam(CODE_KEY, code);
        request(Method.POST, requestBuilder, callback);
    }

    public static void setUserInfo(String nickname, int sex, String selfDescription, String domainname,
                                   File headPhoto, final SimpleResponseCallback<DataUserInfo> callback) {
        // Only what the caller supplies is sent: null strings, a null file and a sex of 0 or below
        // are left out. For example, a nickname with sex 0 sends just nickname. The photo is added
        // with putFile.
        RequestBuilder requestBuilder = new RequestBuilder().setEndpoint("set_user_info");
        if(nickname!=null)
            requestBuilder.putParam("nickname", nickname);
        if(sex>0)
            requestBuilder.putParam("sex", sex);
        if(selfDescription != null)
            requestBuilder.putParam("personalinfo", selfDescription);
        if(domainname!=null)
            requestBuilder.putParam("domainname", domainname);
        if(headPhoto!=null)
            requestBuilder.putFile("headphoto", headPhoto);
        request(Method.POST, requestBuilder, callback);
    }

    /**
     * content and contact are both added on every call, even when null.
     */
    public static void sendFeedback(String content, String contact, final SimpleResponseCallback<Void> callback) {
        RequestBuilder requestBuilder = new RequestBuilder()
                .setEndpoint("set_feedback")
                .putParam("content", content).putParam("contact", contact);
        request(Method.POST, requestBuilder, callback);
    }

}

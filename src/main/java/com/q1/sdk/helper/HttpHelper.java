/*
 * Builds and sends the SDK's account, captcha, binding, password, real-name, session, config and
 * order requests. Most calls start from getPublicParams, a key-sorted map of common query values,
 * and pass it with a body map through putSign, which adds the body JSON and an HMAC-SHA256 sign
 * and URL-encodes every value. wrapperUrl then builds the lowercased URL from fresh common values
 * plus the signed timestamp and sign. postJson and patchJson first write the current token into a
 * shared static header map, while getJson sends the signed map as query parameters. All three
 * share getDefaultResponseCallback, which parses results and, on a 403, refreshes the session and
 * resends once.
 */
package com.q1.sdk.helper;

import com.google.gson.internal.LinkedTreeMap;
import com.q1.common.http.callback.ResponseCallback;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.HttpUtils;
import com.q1.sdk.R;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.entity.BindingEntity;
import com.q1.sdk.entity.ConfigEntity;
import com.q1.sdk.entity.ErrorEntity;
import com.q1.sdk.entity.GameUserInfo;
import com.q1.sdk.entity.LoginEntity;
import com.q1.sdk.entity.OrderEntity;
import com.q1.sdk.entity.Response;
import com.q1.sdk.http.ResponseParser;
import com.q1.sdk.http.Router;
import com.q1.sdk.service.UserService;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.ResUtils;
import com.q1.sdk.utils.StringUtil;
import com.q1.sdk.utils.TimeUtils;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class HttpHelper {

    /**
     * Read once when the class loads, from the object pool. Token reads, and the token save after
     * a refresh, all go through this instance.
     */
    private static UserService mUserService = ObjectPoolController.getUserService();
    /**
     * Named values for the isShowLoading argument, which is handed to DefaultResponseCallback.
     */
    private static boolean showLoading = true;
    private static boolean noShowLoading = false;
    /**
     * One header map shared by every request. setHeaders overwrites its Authorization entry just
     * before each POST or PATCH is handed to HttpUtils.
     */
    private static Map<String, Object> mHeaders = new HashMap();

    /**
     * Shows the pattern most calls follow: body fields go in insertion order, the common params
     * are signed together with the body JSON, and the body is then POSTed to a URL that carries
     * only the common params, timestamp and sign.
     */
    public static void bindingByCaptcha(String account, String captcha,
                                        final InnerCallback<String> innerCallback) {
        Map<String, Object> body = new LinkedTreeMap<>();
        body.put("account", account);
        body.put("captcha", captcha);
        Map<String, Object> params = getPublicParams();
        putSign(params, body);
        String url = wrapperUrl(Router.Cmd.BIND_CAPTCHA, params);
        postJson(url, showLoading, body, innerCallback);
    }

    public static void bindingByPassword(String account, String password,
                                         final InnerCallback<String> innerCallback) {
        Map<String, Object> body = new LinkedTreeMap<>();
        body.put("account", account);
        body.put("password", password);
        Map<String, Object> params = getPublicParams();
        putSign(params, body);
        String url = wrapperUrl(Router.Cmd.BIND_PWD, params);
        postJson(url, showLoading, body, innerCallback);
    }

    public static void bindingCheck(String account, final InnerCallback<BindingEntity> innerCallback) {
        Map<String, Object> body = new LinkedTreeMap<>();
        body.put("account", account);
        Map<String, Object> params = getPublicParams();
        putSign(params, body);
        String url = wrapperUrl(Router.Cmd.BINDING_CHECK, params);
        postJson(url, showLoading, body, innerCallback);
    }

    public static void bindMobile(String mobile, String captcha,
                                  final InnerCallback<String> innerCallback) {
        Map<String, Object> body = new LinkedTreeMap<>();
        body.put("mobile", mobile);
        body.put("captcha", captcha);
        Map<String, Object> params = getPublicParams();
        putSign(params, body);
        String url = wrapperUrl(Router.Cmd.BIND_MOBILE, params);
        // Uses PATCH rather than POST, as do changePassword, findPassword and idAuth.
        patchJson(url, showLoading, body, innerCallback);
    }

    /**
     * 修改密码
     */
    public static void changePassword(String password, final InnerCallback<String> innerCallback) {
        Map<String, Object> body = new LinkedTreeMap<>();
        body.put("password", password);
        Map<String, Object> params = getPublicParams();
        putSign(params, body);
        String url = wrapperUrl(Router.Cmd.CHANGE_PWD, params);
        patchJson(url, showLoading, body, innerCallback);
    }

    /**
     * 账户，短信验证码联合验证
     */
    public static void checkCaptcha(String account, String captcha, int captchaType,
                                    final InnerCallback<String> innerCallback) {
        Map<String, Object> body = new LinkedTreeMap<>();
        body.put("account", account);
        body.put("captcha", captcha);
        body.put("captchatype", captchaType);
        Map<String, Object> params = getPublicParams();
        putSign(params, body);
        String url = wrapperUrl(Router.Cmd.CHECK_CAPTCHAS, params);
        postJson(url, showLoading, body, innerCallback);
    }

    /**
     * 检测手机号
     */
    public static void checkMobile(String token, String mobile,
                                   final InnerCallback<Integer> innerCallback) {
        Map<String, Object> body = new LinkedTreeMap<>();
        body.put("token", token);
        body.put("mobile", mobile);
        Map<String, Object> params = getPublicParams();
        putSign(params, body);
        String url = wrapperUrl(Router.Cmd.CHECK_MOBILE, params);
        postJson(url, noShowLoading, body, innerCallback);
    }

    /**
     * 获取用户名是否存在
     */
    public static void checkUserNameExist(String account,
                                          final InnerCallback<Boolean> innerCallback) {
        // Unlike the body calls, the account goes into the signed map itself. The whole map,
        // URL-encoded by putSign, becomes the GET query on the bare route, with no wrapperUrl.
        Map<String, Object> params = getPublicParams();
        params.put("account", account);
        String url = Router.makeUrl(Router.Cmd.ACCOUNT_EXIST);
        putSign(params, null);
        getJson(url, noShowLoading, params, innerCallback);
    }

    /**
     * 找回账户密码
     */
    public static void findPassword(String account, String password, String captcha,
                                    final InnerCallback<String> innerCallback) {
        Map<String, Object> body = new LinkedTreeMap<>();
        body.put("account", account);
        body.put("password", password);
        body.put("captcha", captcha);
        Map<String, Object> params = getPublicParams();
        putSign(params, body);
        String url = wrapperUrl(Router.Cmd.FIND_PWD, params);
        patchJson(url, showLoading, body, innerCallback);
    }

    public static void getCaptcha(String mobile, int captchaType,
                                  final InnerCallback<String> innerCallback) {
        Map<String, Object> body = new LinkedTreeMap<>();
        body.put("mobile", mobile);
        body.put("captchatype", captchaType);
        Map<String, Object> params = getPublicParams();
        putSign(params, body);
        String url = wrapperUrl(Router.Cmd.REQUEST_CAPTCHA, params);
        postJson(url, showLoading, body, innerCallback);
    }

    public static void getConfig(final InnerCallback<ConfigEntity> innerCallback) {
        // Signs only the common parameters and sends them as the GET query, with no body.
        Map<String, Object> params = getPublicParams();
        String url = Router.makeUrl(Router.Cmd.GET_APPSETTING);
        putSign(params, null);
        getJson(url, noShowLoading, params, innerCallback);
    }

    private static <T> ResponseCallback<Response<Object>> getDefaultResponseCallback(
            final String method,
            final String url,
            final boolean isShowLoading,
            final Map<String, Object> params,
            final InnerCallback<T> innerCallback) {

        // isShowLoading goes to DefaultResponseCallback. The method, url and params captured here
        // are what a retry after a refresh resends.
        DefaultResponseCallback<Response<Object>> callback = new DefaultResponseCallback<Response<Object>>
                (isShowLoading) {
            @Override
            public void onSuccess(Response<Object> response) {
                // The parser is given the callback's runtime class, and its return is cast to T
                // unchecked.
                Object obj = ResponseParser.getInstance().parse(response.getResult(),
                        innerCallback.getClass());
                innerCallback.onSuccess((T) obj, response.getMessage());
            }

            @Override
            public void onFailure(int status, Throwable throwable) {
                String errorMsg = throwable.getMessage();
                // A 403 triggers a session refresh. After a successful refresh the request is
                // resent once with the same method, url and body (method null: this is the resend,
                // or the refresh itself). If the refresh fails, the caller gets its failure.
                if (status == 403 && method != null) {
                    refreshSessionInternal(method, url, params, innerCallback);
                } else {
                    // The error text is first read as ErrorEntity JSON. If that throws, for
                    // example on non-JSON text or a null entity, the raw message goes to the
                    // caller with code -1, and texts naming an unknown host or a socket timeout
                    // are replaced by the localized network hint.
                    try {
                        ErrorEntity errorEntity = GsonUtils.toBean(errorMsg, ErrorEntity.class);
                        innerCallback.onFailure(errorEntity.getErrorCode(), errorEntity.getMessage());
                    } catch (Exception e) {
                        if (errorMsg != null && (errorMsg.contains("UnknownHostException")
                                || errorMsg.contains("SocketTimeoutException"))) {
                            errorMsg = ResUtils.getString(R.string.q1_hint_network);
                        }
                        innerCallback.onFailure(-1, errorMsg);
                    }
                }
            }
        };
        return callback;

    }

    public static <T> void getJson(String url, boolean isShowLoading, Map<String,
            Object> params, InnerCallback<T> innerCallback) {
        ResponseCallback<Response<Object>> callback = getDefaultResponseCallback("GET", url,
                isShowLoading, params, innerCallback);
        // A GET carries no Authorization header. Its signed, encoded params become the query.
        HttpUtils.get(url, params, callback);
    }

    /**
     * Rebuilds the common parameters with the timestamp and sign of the signed parameters, so the
     * query matches what was signed.
     */
    private static StringBuilder getPublicBuilder(Router.Cmd cmd, Map<String, Object> signedParams) {
        String url = Router.makeUrl(cmd);
        // Common params are built again, so pid, appid, uuid and clienttype come unencoded from
        // this fresh map, while timestamp and sign are the URL-encoded values that putSign left in
        // the signed map.
        Map<String, Object> params = getPublicParams();
        params.put("timestamp", signedParams.get("timestamp"));
        params.put("sign", signedParams.get("sign"));

        // Because the map is rebuilt, the "body" entry added during signing is not in the query;
        // the server gets the body only as the request body.
        return new StringBuilder().append(url + "?").append(StringUtil.convertMap2String(params));
    }

    private static Map<String, Object> getPublicParams() {
        // Keys are sorted so that converting the map gives a fixed order. For a body call the
        // signed key order is appid, body, clienttype, pid, timestamp, uuid.
        Map<String,Object> params = new TreeMap<String, Object>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        params.put("pid", Q1MetaUtils.pid());
        params.put("appid", Q1MetaUtils.appId());
        params.put("uuid", ObjectPoolController.getDeviceManager().getUuid());
        params.put("clienttype", 2);
        // A new timestamp is read on each call, which is why getPublicBuilder copies the signed
        // one back.
        params.put("timestamp", TimeUtils.getNowTimeStamp());

        return params;
    }

    public static void getSendCaptcha(String account, int captchaType,
                                      final InnerCallback<String> innerCallback) {
        Map<String, Object> body = new LinkedTreeMap<>();
        body.put("account", account);
        body.put("captchatype", captchaType);
        Map<String, Object> params = getPublicParams();
        putSign(params, body);
        String url = wrapperUrl(Router.Cmd.SEND_CAPTCHA, params);
        postJson(url, showLoading, body, innerCallback);
    }

    /**
     * Signs the common parameters alone and posts with a null body.
     */
    public static void guestLogin(final InnerCallback<LoginEntity> innerCallback) {
        Map<String, Object> params = getPublicParams();
        putSign(params, null);
        String url = wrapperUrl(Router.Cmd.GUEST_LOGIN, params);
        postJson(url, showLoading, null, innerCallback);
    }

    /**
     * 实名认证
     */
    public static void idAuth(String name, String idCardNo,
                              final InnerCallback<String> innerCallback) {
        Map<String, Object> body = new LinkedTreeMap<>();
        body.put("realname", name);
        // The ID number is lowercased before it enters the body, so both the signed value and the
        // sent value use the lowercase form.
        body.put("identitynumber", idCardNo.toLowerCase());
        // Here the body enters the signed map already URL-encoded by setBodyUrlEncoder, and
        // putSign gets no body, so the sign covers the encoded JSON rather than the raw JSON the
        // other calls sign. The PATCH still sends the raw body map.
        Map<String, Object> params = setBodyUrlEncoder(getPublicParams(), body);
        putSign(params, null);
        String url = wrapperUrl(Router.Cmd.REAL_NAME, params);
        patchJson(url, showLoading, body, innerCallback);
    }

    /**
     * 手机验证码登录
     */
    public static void loginByCaptcha(String mobile, String code,
                                      final InnerCallback<LoginEntity> innerCallback) {
        Map<String, Object> body = new LinkedTreeMap<>();
        body.put("mobile", mobile);
        body.put("captcha", code);
        // isbind is always false for captcha login.
        body.put("isbind", false);
        Map<String, Object> params = getPublicParams();
        putSign(params, body);
        String url = wrapperUrl(Router.Cmd.PHONE_LOGIN, params);
        postJson(url, showLoading, body, innerCallback);
    }

    /**
     * 帐户密码登录
     */
    public static void loginByPassword(String account, String password,
                                       final InnerCallback<LoginEntity> innerCallback) {
        Map<String, Object> body = new LinkedTreeMap<>();
        body.put("account", account);
        body.put("password", password);
        Map<String, Object> params = getPublicParams();
        putSign(params, body);
        String url = wrapperUrl(Router.Cmd.ACCOUNT_LOGIN, params);
        postJson(url, showLoading, body, innerCallback);
    }

    public static void order(int payType, int serverId, String actorId, String userId,
                             String payNum, String orderItem, String orderNo, String orderSign,
                             ResponseCallback<OrderEntity> responseCallback) {
        // Order parameters are not signed and use their own key names. They go out as a plain GET,
        // and the caller's callback is used directly, so a 403 here triggers no session refresh.
        Map<String, Object> params = new HashMap<>(16);
        params.put("GameID", Q1MetaUtils.appId());
        params.put("PID", Q1MetaUtils.pid());
        params.put("uuid", Q1Utils.uuid());
        params.put("UserID", userId);
        params.put("PayNum", payNum);
        // payType 1 maps to weixin; 2 and every other value map to alipay.
        if (payType == 1) {
            params.put("bankcode", "weixin");
        } else if(payType ==2) {
            params.put("bankcode", "alipay");
        } else {
            params.put("bankcode", "alipay");
        }
        params.put("actorid", actorId);
        params.put("jsoncallback", "json");
        params.put("OrderItem", orderItem);
        params.put("OrderNO", orderNo);
        params.put("OrderSign", orderSign);
        params.put("serverid", serverId);
        params.put("time", TimeUtils.getNowTimeStamp());

        String url = Router.makeUrl(Router.Cmd.ORDER);
        HttpUtils.get(url, params, responseCallback);
    }

    public static <T> void patchJson(final String url, final boolean isShowLoading,
                                     final Map<String, Object> params,
                                     final InnerCallback<T> innerCallback) {
        // The header is rebuilt from the stored token right before each request, so a token saved
        // by a refresh reaches later calls.
        setHeaders(mUserService.getToken());
        HttpUtils.patchJson(url, params, mHeaders, getDefaultResponseCallback("PATCH", url, isShowLoading, params, innerCallback));
    }

    public static <T> void postJson(final String url, final boolean isShowLoading,
                                    final Map<String, Object> params,
                                    final InnerCallback<T> innerCallback) {
        setHeaders(mUserService.getToken());
        HttpUtils.postJson(url, params, mHeaders, getDefaultResponseCallback("POST", url, isShowLoading, params, innerCallback));
    }

    /**
     * Changes params in place. It adds a non-empty body as JSON under "body", signs the key-sorted
     * string with the app key, stores the sign, then URL-encodes every value, the sign included.
     * The returned sign is the unencoded one, and callers read timestamp and sign from params only
     * after this call.
     */
    private static String putSign(Map<String, Object> params, Map<String, Object> body) {
        if (null != body && body.size() > 0) {
            String json = GsonUtils.toJson(body);
            params.put("body", json);
        }
        // Every caller here passes a map from getPublicParams, so the entries are in key order
        // when converted.
        String sParams = StringUtil.convertMap2String(params);
        // the signed string may carry passwords and tokens, so only its length is logged
        Q1LogUtils.d("convertMap2String length:" + sParams.length());
        // The app key from the metadata is the HMAC secret; the result is 64 lowercase hex
        // characters.
        String sign = HMACSHA256Helper.sha256_HMAC(sParams, Q1MetaUtils.appKey());
        Q1LogUtils.d("sign:" + sign);
        params.put("sign", sign);
        // Encoding runs after signing, so the sign covers the raw values, while the values later
        // read by getPublicBuilder or sent as a GET query are encoded.
        urlEncodeParams(params);

        return sign;
    }

    public static void quicklyMobile(String token, boolean bindNext, InnerCallback<LoginEntity> innerCallback) {
        Map<String, Object> body = new LinkedTreeMap();
        body.put("token", token);
        body.put("isbind", bindNext);
        Map<String, Object> params = getPublicParams();
        putSign(params, body);
        String url = wrapperUrl(Router.Cmd.PHONE_QUICKLY_LOGIN, params);
        postJson(url, showLoading, body, innerCallback);
    }

    /**
     * 重新获取session
     */
    public static void refreshSession(final InnerCallback<LoginEntity> innerCallback,
                                      boolean refresh) {
        // The body carries the stored refresh and access tokens. The "refresh" flag is added only
        // when refresh is true.
        Map<String, Object> body = new LinkedTreeMap<>();
        body.put("refreshtoken", mUserService.getRefreshToken());
        body.put("accesstoken", mUserService.getToken());
        if (refresh) {
            body.put("refresh", refresh);
        }
        Map<String, Object> params = getPublicParams();
        putSign(params, body);
        String url = wrapperUrl(Router.Cmd.REFRESH_TAKENS, params);
        // a 403 to the refresh itself is a failure, not a reason for another refresh
        setHeaders(mUserService.getToken());
        HttpUtils.postJson(url, body, mHeaders, getDefaultResponseCallback(null, url, noShowLoading, body, innerCallback));
    }

    /**
     * Chains a refresh and a retry: the original callback receives either the refresh failure or
     * the retried request's outcome, never both.
     */
    private static <T> void refreshSessionInternal(final String method, final String url,
                                                   final Map<String, Object> params,
                                                   final InnerCallback<T> innerCallback) {
        // A refresh failure goes to the original request's callback.
        refreshSession(new InnerCallback<LoginEntity>() {
            @Override
            public void onFailure(int status, String message) {
                innerCallback.onFailure(status, message);
            }

            @Override
            public void onSuccess(LoginEntity obj, String message) {
                // The new tokens are stored before the header is rebuilt, so the retry carries the
                // fresh access token.
                mUserService.saveToken(obj.getAccessToken(), obj.getRefreshToken());
                // The retry uses the first request's method, without a loading indicator, and a
                // 403 to it refreshes no more.
                setHeaders(mUserService.getToken());
                ResponseCallback<Response<Object>> callback = getDefaultResponseCallback(null, url,
                        noShowLoading, params, innerCallback);
                // Any method other than GET or PATCH is retried as POST.
                if ("GET".equals(method)) {
                    // Like the first GET, the GET retry sends no header map.
                    HttpUtils.get(url, params, callback);
                } else if ("PATCH".equals(method)) {
                    HttpUtils.patchJson(url, params, mHeaders, callback);
                } else {
                    HttpUtils.postJson(url, params, mHeaders, callback);
                }
            }
        }, false);
    }

    public static void registerByPassword(String account, String password, boolean isBind,
                                          final InnerCallback<LoginEntity> innerCallback) {
        Map<String, Object> body = new LinkedTreeMap<>();
        body.put("account", account);
        body.put("password", password);
        body.put("isbind", isBind);
        Map<String, Object> params = getPublicParams();

        putSign(params, body);
        String url = wrapperUrl(Router.Cmd.ACCOUNT_REGISTER, params);
        postJson(url, showLoading, body, innerCallback);
    }

    /**
     * Returns the same params map it was given, with the body JSON URL-encoded under "body". A
     * null or empty body leaves the map unchanged.
     */
    private static Map<String, Object> setBodyUrlEncoder(Map<String, Object> params,
                                                         Map<String, Object> body) {
        if (null != body && body.size() > 0) {
            String urlEncoderJson = URLEncoder.encode(GsonUtils.toJson(body));
            // the body may carry a real name and an ID number, so only its length is logged
            Q1LogUtils.d("body length:" + urlEncoderJson.length());
            params.put("body", urlEncoderJson);
        }

        return params;
    }

    public static void setHeaders(String token) {
        // Overwrites the single Authorization entry; a null token gives the text "Bearer null".
        mHeaders.put("Authorization", "Bearer " + token);
    }

    private static void urlEncodeParams(Map<String, Object> params) {
        Set<String> keys = params.keySet();
        // Keys are copied to an array first, so the loop can replace values while walking them.
        String[] keysArray = keys.toArray(new String[keys.size()]);
        for (int i = 0; i < keysArray.length; i++) {
            String key = keysArray[i];
            // Each value becomes its encoded toString; for example the body {"a":"b"} becomes
            // %7B%22a%22%3A%22b%22%7D.
            params.put(key, URLEncoder.encode(params.get(key).toString()));
        }
    }

    public static void userInfo() {
        Map<String, Object> params = new LinkedTreeMap<>();
        Q1LogUtils.d("get userInfo");
        // Sends the access token as the session query value on an unsigned GET with no
        // Authorization header.
        params.put("session", ObjectPoolController.getUserService().getAccessToken());
        params.put("rtype", "json");
        String url = Router.makeUrl(Router.Cmd.USERINFO);
        HttpUtils.get(url, params, new DefaultResponseCallback<GameUserInfo>() {
            @Override
            public void onSuccess(GameUserInfo response) {

            }

            @Override
            public void onFailure(int status, Throwable throwable) {

            }
        });
    }

    private static String wrapperUrl(Router.Cmd cmd, Map<String, Object> signedParams) {
        // Lowercases the whole URL, route included, so percent escapes such as %3A become %3a; the
        // sign is already lowercase hex.
        return getPublicBuilder(cmd, signedParams).toString().toLowerCase();
    }
}

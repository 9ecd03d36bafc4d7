/*
 * Common request parameters: the PARAM_ names paired with one field each for app key, OS type,
 * nonce, timestamp, device id, API version and signature. It has only getters and setters and
 * builds nothing itself, so callers fill every field, including sig. timestamp is a primitive long
 * and reads 0 when unset; the String fields read null. toString quotes most values but leaves out
 * sig, and prints client_os_type and timestamp without quotes.
 */
package com.eldatix.clean.ximalaya.entity;

public class XimaPublicParams {

    public static final String PARAM_APP_KEY = "app_key";
    public static final String PARAM_CLIENT_OS_TYPE = "client_os_type";
    public static final String PARAM_NONCE = "nonce";
    public static final String PARAM_TIMESTAMP = "timestamp";
    public static final String PARAM_DEVICE_ID = "device_id";
    public static final String PARAM_SERVER_API_VERSION = "server_api_version";
    public static final String PARAM_SIG = "sig";

    private String app_key;//请求方的app
    private String client_os_type;//请求方的设备类型
    private String nonce;//随机串
    private long timestamp;//客户端时间戳
    private String device_id;//客户端设备唯一标识
    private String server_api_version;//服务端接口版本号
    private String sig;//签名

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getClient_os_type() {
        return client_os_type;
    }

    public void setClient_os_type(String client_os_type) {
        this.client_os_type = client_os_type;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getServer_api_version() {
        return server_api_version;
    }

    public void setServer_api_version(String server_api_version) {
        this.server_api_version = server_api_version;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    /**
     * The output is labelled XiMaPublicParam, and a null field prints as the text null.
     */
    @Override public String toString() {
        return "XiMaPublicParam{"
                + "app_key='"
                + app_key
                + '\''
                + ", client_os_type="
                + client_os_type
                + ", nonce='"
                + nonce
                + '\''
                + ", timestamp="
                + timestamp
                + ", device_id='"
                + device_id
                + '\''
                + ", server_api_version='"
                + server_api_version
                + '\''
                + '}';
    }
}

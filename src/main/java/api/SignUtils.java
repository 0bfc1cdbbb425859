/*
 * Builds the signed query parameters appended to request URLs and provides small JSON-to-map
 * helpers. buildSignedUrl calls buildQueryString, which joins the ordered map from
 * buildCommonParams. That map holds a timestamp, a version string built from system info, the uid,
 * the device id, the URL-encoded param, and an MD5 signature over the URL, time, uid, param and
 * restored token. The token is restored by picking characters in an order chosen from
 * shuffleTable, which the static block fills once.
 */
package api;

import android.os.Build;
import android.text.TextUtils;

import com.onlinenovel.base.ui.NMBaseApplication;

import util.DeviceIdUtils;
import util.SystemInfoUtils;
import util.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUtils {

    /**
     * Maps each index from 0 to 7 to six character positions; unscrambleToken chooses the index.
     */
    public static Hashtable<Integer, int[]> shuffleTable = new Hashtable<Integer, int[]>();

    static {
        shuffleTable.put(0, new int[]{0, 5, 9, 15, 22, 28});
        shuffleTable.put(1, new int[]{2, 8, 19, 25, 30, 31});
        shuffleTable.put(2, new int[]{20, 25, 31, 3, 4, 8});
        shuffleTable.put(3, new int[]{25, 31, 0, 9, 13, 17});
        shuffleTable.put(4, new int[]{29, 2, 11, 17, 21, 26});
        shuffleTable.put(5, new int[]{10, 15, 18, 29, 2, 3});
        shuffleTable.put(6, new int[]{5, 10, 15, 17, 18, 22});
        shuffleTable.put(7, new int[]{8, 20, 22, 27, 19, 21});
    }

    /**
     * 用于将json转换成map
     */
    public static HashMap<String, String> parseJsonToMap(JSONObject jsonObject) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            Iterator<?> iterator = jsonObject.keys();

            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                // Every value is stored through toString, so numbers, booleans and nested objects
                // or arrays become their JSON text.
                map.put(key, (String) jsonObject.get(key).toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 签名md5加密
     *
     * @param plainText 加密内容
     */
    public static String md5(String plainText) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] btInput = plainText.getBytes();
            byte[] mdInBytes = messageDigest.digest(btInput);
            StringBuilder sb = new StringBuilder();
            for (byte b : mdInBytes) {
                // Each byte becomes two uppercase hex digits that are lowered afterwards, giving
                // 32 lowercase characters; for example, byte 0x0A becomes "0A" and then "0a".
                sb.append(String.format("%02X", b));
            }
            return sb.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Without an MD5 provider, the input is returned unhashed.
        return plainText;
    }

    /**
     * UTF-8 URL编码
     */
    public static String urlEncode(String content) {
        try {
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 构建请求参数
     *
     * @param param 请求参数
     */
    public static HashMap<String, Object> buildParams(String url, JSONObject param, boolean isPost) {
        // appId is inserted first; the copied param entries follow in the HashMap order that
        // jsonToMap produced.
        HashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("appId", "YOUR_APP_ID");
        if (param != null) {
            params.putAll(SignUtils.jsonToMap(param));
        }
        return params;
    }

    /**
     * 构造签名参数
     */
    public static Map<String, String> buildCommonParams(String url, String param) {
        Map<String, String> signUrl = new LinkedHashMap<>();
        List<String> systemMessageInfo = SystemInfoUtils.getSystemInfo();

        // Three empty strings are used when no system info exists, so the get(0) to get(2) calls
        // below still succeed.
        if (systemMessageInfo == null) {
            systemMessageInfo = new ArrayList<>();
            systemMessageInfo.add("");
            systemMessageInfo.add("");
            systemMessageInfo.add("");
        }

        String packageName = systemMessageInfo.get(0);
        String appKey = systemMessageInfo.get(1);
        String deviceName = android.os.Build.VERSION.RELEASE;
        String channelId = systemMessageInfo.get(2);
        String token = null;
        int flag = 0;
        // If reading or restoring the token fails, token stays null and flag stays 0;
        // concatenation then puts the text null into the signature input.
        try {
            //动态解析token
            token = SignUtils.unscrambleToken(NMBaseApplication.getUserInfo().token);
            flag = NMBaseApplication.getUserInfo().flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        int time = TimeUtils.currentTimeSeconds();
        // For example, package pkg, key k, release 13, flag 0 and channel c give pkg_3_k_13_0_c.
        String version = packageName + "_3_" + appKey + "_" + deviceName + "_" + flag + "_" + channelId;
        int uid = NMBaseApplication.getUserInfo().uid;
        String deviceId = DeviceIdUtils.getDeviceId();
        // The signature input joins url, time, uid, the raw param and token with no separators;
        // param is hashed before it is URL-encoded.
        String signature = md5(url + time + uid + param + token);
        signUrl.put("time", String.valueOf(time));
        signUrl.put("version", version);
        signUrl.put("uid", String.valueOf(uid));
        signUrl.put("deviceid", deviceId);
        signUrl.put("param", urlEncode(param));
        signUrl.put("signature", signature);
        signUrl.put("sex", String.valueOf(0));
        signUrl.put("umid", md5(deviceId));
        // If ad info is unavailable, adid is left out of the map instead of failing the whole
        // build.
        try {
            signUrl.put("adid", NMBaseApplication.getAdInfo().getAdId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signUrl;
    }

    /**
     * 构建查询字符串
     */
    public static String buildQueryString(String url, String param) {
        Map<String, String> paramsMap = buildCommonParams(url, param);
        String queryString = "";
        //拼接公共参数
        for (String key : paramsMap.keySet()) {
            queryString += key + "=" + paramsMap.get(key) + "&";
        }

        // Trims the trailing ampersand, so time=1&version=v& becomes time=1&version=v. Only param
        // is URL-encoded.
        queryString = queryString.substring(0, queryString.lastIndexOf("&"));
        return queryString;
    }

    public static String decodeAccessToken(String token) {
        return unscrambleToken(token);
    }

    /**
     * 对Token进行解密还原工作
     */
    public static String unscrambleToken(String token) {
        if (token == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        if (token.length() >= 9) {
            // Characters 2, 5 and 8 are read as one hex number and reduced modulo 8; for example,
            // "1", "0" and "a" give 0x10a = 266, and 266 % 8 = 2. A non-hex character makes
            // parseInt throw NumberFormatException.
            int i = Integer.parseInt(token.charAt(2) + "" + token.charAt(5) + token.charAt(8), 16) % 8;
            int[] order = shuffleTable.get(i);
            if (order == null) {
                result.append(token);
            } else {
                // Some orders read positions up to 31, so a shorter token can make charAt throw
                // StringIndexOutOfBoundsException.
                for (int pos : order) {
                    result.append(token.charAt(pos));
                }
            }
        } else {
            // Tokens under nine characters are returned unchanged, except that an empty token is
            // replaced by a fixed literal.
            result.append(TextUtils.isEmpty(token) ? "DEFAULT_TOKEN_PLACEHOLDER" : token);
        }
        return result.toString();
    }

    /**
     * JSONObject转Map
     *
     * @param jsonObject 需要转换的JSONObject对象
     * @return 转换后的Map对象
     */
    public static Map<String, Object> jsonToMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // opt returns JSON null as JSONObject.NULL, and arrays stay JSONArray objects; only
            // nested objects are converted, recursively.
            Object value = jsonObject.opt(key);
            if (value instanceof JSONObject) {
                value = jsonToMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * 构建含有签名的网址
     */
    public static String buildSignedUrl(String url, String param) {
        String sign = "";
        try {

            sign = url;
            // A URL that already has a query string gets the signed parameters after &, and any
            // other URL gets them after ?; for example, /list?a=1 becomes /list?a=1&time=....
            if (sign != null && sign.contains("?")) {
                sign += "&" + buildQueryString(url, param);
            } else {
                sign += "?" + buildQueryString(url, param);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the parameters yields an empty string rather than an
            // unsigned URL.
            sign = "";
        }
        return sign;
    }


}

/*
 * Wraps backend endpoints for the drama screens as RxJava Observables, with one method per
 * endpoint. Most request methods follow the same path: build an org.json body, pass it with the
 * endpoint path to SignUtils.buildParams, call the matching NovelApi proxy, and map the reply
 * through a static identity pass method. The singleton holds shared state. That state is three
 * NovelApi proxies built from RemoteApiClient's Retrofit instances, plus the access token,
 * deeplink and device login code. The token and base URL are also persisted through SpUtil.
 * setBaseUrl replaces only the main proxy, so signCheck keeps using the fixed one.
 */
package api;

import android.os.Build;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.onlinenovel.base.bean.BasePackageBean;
import com.onlinenovel.base.bean.model.drama.SDA_ConsumerRecordPackage;
import com.onlinenovel.base.bean.model.drama.SDA_DeviceLoginPackage;
import com.onlinenovel.base.bean.model.drama.SDA_DramaKFreeRechargeListPackage;
import com.onlinenovel.base.bean.model.drama.SDA_DramaPhoneLoginPackage;
import com.onlinenovel.base.bean.model.drama.SDA_DramaRecPackage;
import com.onlinenovel.base.bean.model.drama.SDA_DramaSmsCodePackage;
import com.onlinenovel.base.bean.model.drama.SDA_DramaTaskInfoPackage;
import com.onlinenovel.base.bean.model.drama.SDA_RechargeRecordPackage;
import com.onlinenovel.base.bean.model.drama.SDA_UserInfoPackage;
import com.onlinenovel.base.bean.model.drama.SDA_UserRelatePackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicEnvConfigPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicFeeModelsPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicHomeDramaListDetailRecPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicHomeDramaListRecPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicMainRecTagItemListPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicMainRecTagsPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicPrepayAppPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicRechargeOrderPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaHelpQuestionDetailPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaHelpQuestionListPackage;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaUserFeedbackListPackage;
import com.onlinenovel.novelappbase.ui.BaseNovelAppApplication;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import util.DeviceIdUtils;
import storage.SpUtil;

public class DramaRemoteRepository {
    /**
     * Stays null until getInstance first runs. After that it holds the one repository that the
     * methods below share, including the deeplink that reportPoint reads back through getInstance.
     */
    public static DramaRemoteRepository instance;
    public static final String TAG = "NovelStarRemoteRepository";

    /**
     * Retrofit for the changeable API host. setBaseUrl reassigns it together with mainApi, so the
     * two always come from the same client call.
     */
    public Retrofit retrofit;
    /**
     * Proxy used by every request method except signCheck. It is rebuilt whenever setBaseUrl
     * receives a non-null URL.
     */
    public NovelApi mainApi;
    /**
     * Built once in the constructor from RemoteApiClient's fixed Retrofit and never rebuilt.
     * signCheck therefore does not follow host changes made by setBaseUrl.
     */
    public NovelApi signApi;
    /**
     * Built in the constructor from the CDN Retrofit. setBaseUrl leaves it unchanged.
     */
    public NovelApi secondaryApi;

    /**
     * Starts empty rather than null. setDeeplink never stores null, and reportPoint attaches the
     * current value to each event it sends.
     */
    public String deeplink = "";
    /**
     * In-memory copy of the token persisted under the key accessToken. The constructor restores
     * it, and setAccessToken updates the field and the stored copy together.
     */
    public String accessToken = "";
    /**
     * Last device id sent as a login code. fetchDeviceLogin and logOut both refresh it from
     * DeviceIdUtils while building their request bodies.
     */
    public String loginCode = "";


    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists. The
     * inner test, run under the class lock, stops two threads that both saw null from each
     * building a repository. The first call runs the constructor, which creates the proxies and
     * reloads the stored token.
     */
    public static DramaRemoteRepository getInstance() {
        if (instance == null) {
            synchronized (DramaRemoteRepository.class) {
                if (instance == null) {
                    instance = new DramaRemoteRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Reads RemoteApiClient's three Retrofit instances and the application context during
     * construction, so both must be usable by the time getInstance is first called.
     */
    public DramaRemoteRepository() {
        retrofit = RemoteApiClient.getInstance().getApiRetrofit();
        mainApi = retrofit.create(NovelApi.class);
        signApi = RemoteApiClient.getInstance().getFixedRetrofit().create(NovelApi.class);
        secondaryApi = RemoteApiClient.getInstance().getCdnRetrofit().create(NovelApi.class);



        // Goes through setAccessToken instead of assigning the field directly. A null from storage
        // therefore leaves the empty default in place. A non-blank stored token also rewrites the
        // saved device id entry.
        setAccessToken(SpUtil.getString(BaseNovelAppApplication.getContext(), "accessToken"));


    }

    /**
     * Persists the host under IS_HOST_ENV_DRMAMAS, hands it to RemoteApiClient, then recreates
     * retrofit and mainApi from the client's current API Retrofit. Without the recreation, mainApi
     * would keep the proxy object built earlier. A null URL changes nothing. signApi and
     * secondaryApi are not touched.
     */
    public void setBaseUrl(String baseUrl){
        if(baseUrl != null){
            SpUtil.putString(BaseNovelAppApplication.getContext(), "IS_HOST_ENV_DRMAMAS", baseUrl);
            RemoteApiClient.getInstance().setBaseUrl(baseUrl);

            retrofit = RemoteApiClient.getInstance().getApiRetrofit();
            mainApi = retrofit.create(NovelApi.class);
        }

    }

    /**
     * Null is ignored so the field stays a string. An empty string is accepted and clears the
     * deeplink for later reportPoint events.
     */
    public void setDeeplink(String deeplink){
        if(deeplink != null){
            this.deeplink = deeplink;
        }

    }

    /**
     * Null is ignored. Any other value, including an empty one, replaces the field and is
     * persisted. Only a non-blank token also saves the current device id under
     * dramacomic_deviceid, so clearing the token leaves the last saved device id as it was.
     */
    public void setAccessToken(String accessToken) {
        if(accessToken != null){
            this.accessToken = accessToken;
            SpUtil.putString(BaseNovelAppApplication.getContext(),"accessToken", accessToken);
            if(!this.accessToken.isBlank()){
                SpUtil.putString(BaseNovelAppApplication.getContext(), "dramacomic_deviceid", DeviceIdUtils.getDeviceId());
            }
        }

    }

    public String getAccessToken(){
        return accessToken;
    }

    public String getDeeplink() {return deeplink;}


    /**
     * Sends wid and cid to the sign check path through signApi, the proxy on the fixed Retrofit.
     * If a put throws JSONException, the trace is printed and the request still goes out with
     * whatever keys were added before the failure.
     */
    public Observable<ResponseBody> signCheck(String wid, String cid){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("wid", wid);
            reqObj.put("cid", cid);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The path, the body and the flag true go to SignUtils.buildParams, and the map it returns
        // is the only argument to the NovelApi call. Every request method below repeats this shape
        // except reportPoint.
        HashMap<String, Object> parameter = SignUtils.buildParams("/index/test/sign_check", reqObj, true);
        return signApi.checkSign(parameter).map(
                responsePackage -> {
                    return passSignCheck(responsePackage);
                }
        );
    }

    /**
     * Identity step used inside map; the reply is returned unchanged. The throws Exception clause
     * fits the RxJava 2 Function that map takes, whose apply may throw checked exceptions. Every
     * pass method in this class returns its argument as is.
     */
    public static ResponseBody passSignCheck(ResponseBody responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Sends an empty JSON body for the environment domain configuration. Because it uses mainApi,
     * it goes to whichever host setBaseUrl last installed.
     */
    public Observable<SDA_DramaComicEnvConfigPackage> fetchEnvConfig(){
        JSONObject reqObj = new JSONObject();
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/fastCommon/nologin/getEnvDomain", reqObj, true);
        return mainApi.getEnvDomain(parameter).map(
                responsePackage -> {
                    return passEnvConfig(responsePackage);
                }
        );
    }

    public static SDA_DramaComicEnvConfigPackage passEnvConfig(SDA_DramaComicEnvConfigPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Writes the device id into loginCode before the request is built, so the field changes even
     * if the request later fails. The two puts sit in separate try blocks, so a failure on code
     * does not stop phoneBrand and phoneOs from being added.
     */
    public Observable<SDA_DeviceLoginPackage> fetchDeviceLogin(){
        JSONObject reqObj = new JSONObject();
        try{
            loginCode = DeviceIdUtils.getDeviceId();
            reqObj.put("code", loginCode);
        }catch (JSONException e){
            e.printStackTrace();
        }
        try{
            // Joins brand, model and OS release with underscores. For example, brand B, model M
            // and release 13 give B_M_ANDROID 13.
            reqObj.put("phoneBrand", Build.BRAND + "_" + Build.MODEL+ "_" +"ANDROID "+Build.VERSION.RELEASE);
            reqObj.put("phoneOs", 1);
        }catch (JSONException e){
            e.printStackTrace();
        }

        HashMap<String, Object> parameter = SignUtils.buildParams("/api/app/nologin/getOpenidByCode", reqObj, true);
        return mainApi.getOpenidByCode(parameter).map(
                responsePackage -> {
                    return passDeviceLogin(responsePackage);
                }
        );
    }

    public static SDA_DeviceLoginPackage passDeviceLogin(SDA_DeviceLoginPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Sends encryptionId and clickType unchanged to the clickValid path and emits the base package
     * reply as is. Neither value is checked here.
     */
    public Observable<BasePackageBean> clickValid(String encryptionId, int clickType){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("encryptionId", encryptionId);
            reqObj.put("clickType", clickType);
        }catch (JSONException e){
            e.printStackTrace();
        }

        HashMap<String, Object> parameter = SignUtils.buildParams("/api/help/clickValid", reqObj, true);
        return mainApi.clickValid(parameter).map(
                responsePackage -> {
                    return passClickValid(responsePackage);
                }
        );
    }

    public static BasePackageBean passClickValid(BasePackageBean responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Page number is sent as given, and limit is fixed at 15. The same fixed page size is used by
     * every paged request in this class.
     */
    public Observable<SDA_DramaUserFeedbackListPackage> fetchFeedbackList(int page){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("page", page);
            reqObj.put("limit", 15);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/help/getFastHelpComplainList", reqObj, true);
        return mainApi.getFeedbackList(parameter).map(
                responsePackage -> {
                    return passFeedbackList(responsePackage);
                }
        );
    }

    public static SDA_DramaUserFeedbackListPackage passFeedbackList(SDA_DramaUserFeedbackListPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Returns the same package type as fetchComplainDetail, but calls a different help path with
     * the same single encryptionId field.
     */
    public Observable<SDA_DramaHelpQuestionDetailPackage> fetchHelpAnswer(String encryptionId){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("encryptionId", encryptionId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/help/getAnswer", reqObj, true);
        return mainApi.getHelpAnswer(parameter).map(
                responsePackage -> {
                    return passHelpAnswer(responsePackage);
                }
        );
    }

    public static SDA_DramaHelpQuestionDetailPackage passHelpAnswer(SDA_DramaHelpQuestionDetailPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Sends phone, type and feedbackText without checking them. org.json put removes a key whose
     * value is null, so a null phone or text is left out of the body instead of being sent as
     * null.
     */
    public Observable<BasePackageBean> insertComplain(String phone, int type, String feedbackText){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("phone", phone);
            reqObj.put("type", type);
            reqObj.put("feedbackText", feedbackText);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/help/insertFastHelpComplain", reqObj, true);
        return mainApi.insertHelpComplain(parameter).map(
                responsePackage -> {
                    return passInsertComplain(responsePackage);
                }
        );
    }

    public static BasePackageBean passInsertComplain(BasePackageBean responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Empty JSON body; only the path and buildParams shape the request for the help question list.
     */
    public Observable<SDA_DramaHelpQuestionListPackage> fetchHelpQuestions(){
        JSONObject reqObj = new JSONObject();
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/help/getFastHelpQuestionList", reqObj, true);
        return mainApi.getHelpQuestionList(parameter).map(
                responsePackage -> {
                    return passHelpQuestionList(responsePackage);
                }
        );
    }

    public static SDA_DramaHelpQuestionListPackage passHelpQuestionList(SDA_DramaHelpQuestionListPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Single id field. The typed reply is passed through unchanged for recommendation lists.
     */
    public Observable<SDA_DramaRecPackage> fetchRecDrama(String id){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("id", id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/fastDrama/getRecDrama", reqObj, true);
        return mainApi.getRecDrama(parameter).map(
                responsePackage -> {
                    return passRecDrama(responsePackage);
                }
        );
    }

    public static SDA_DramaRecPackage passRecDrama(SDA_DramaRecPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Adds tagRelation 1 only when needAllTags is true; otherwise the key is absent rather than
     * set to 0. The reply stays a raw ResponseBody, so callers parse the JSON themselves.
     */
    public Observable<ResponseBody> fetchDrama(String id, boolean needAllTags){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("id", id);
            if(needAllTags){
                reqObj.put("tagRelation",1);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/fastDrama/getDrama", reqObj, true);
        return mainApi.getDrama(parameter).map(
                responsePackage -> {
                    return passDrama(responsePackage);
                }
        );
    }

    public static ResponseBody passDrama(ResponseBody responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Sends an empty body to the loginDestory path. Neither accessToken nor loginCode is changed
     * by this method.
     */
    public Observable<SDA_DramaPhoneLoginPackage> destroyLogin(){
        JSONObject reqObj = new JSONObject();
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/app/loginDestory", reqObj, true);
        return mainApi.destroyLogin(parameter).map(
                responsePackage -> {
                    return passLoginDestroy(responsePackage);
                }
        );
    }

    public static SDA_DramaPhoneLoginPackage passLoginDestroy(SDA_DramaPhoneLoginPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Like fetchDeviceLogin, it refreshes loginCode from DeviceIdUtils and sends it as code, but
     * without the phone description fields. accessToken is left untouched here.
     */
    public Observable<SDA_DramaPhoneLoginPackage> logOut(){
        JSONObject reqObj = new JSONObject();
        try{
            loginCode = DeviceIdUtils.getDeviceId();
            reqObj.put("code", loginCode);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/app/nologin/loginOut", reqObj, true);
        return mainApi.loginOut(parameter).map(
                responsePackage -> {
                    return passLoginOut(responsePackage);
                }
        );
    }

    public static SDA_DramaPhoneLoginPackage passLoginOut(SDA_DramaPhoneLoginPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Sends phone and verifyCode as given. No token from the reply is stored by this method.
     */
    public Observable<SDA_DramaPhoneLoginPackage> loginByPhone(String phone, String verifyCode){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("phone", phone);
            reqObj.put("verifyCode", verifyCode);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/app/nologin/loginByPhone", reqObj, true);
        return mainApi.loginByPhone(parameter).map(
                responsePackage -> {
                    return passLoginByPhone(responsePackage);
                }
        );
    }

    public static SDA_DramaPhoneLoginPackage passLoginByPhone(SDA_DramaPhoneLoginPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Uses the same getBoutiqueList path as fetchBoutiqueList. This version sends boutiqueType 1
     * and calls the typed NovelApi method, so the reply arrives as a tag item list rather than raw
     * text.
     */
    public Observable<SDA_DramaComicMainRecTagItemListPackage> fetchBoutiqueTagItems(){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("boutiqueType", 1);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/fastDrama/getBoutiqueList", reqObj, true);
        return mainApi.getBoutiqueList(parameter).map(
                responsePackage -> {
                    return passBoutiqueTagItems(responsePackage);
                }
        );
    }

    public static SDA_DramaComicMainRecTagItemListPackage passBoutiqueTagItems(SDA_DramaComicMainRecTagItemListPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Paged ranking list with the fixed limit of 15, and the same reply type as the tag and
     * boutique item lists.
     */
    public Observable<SDA_DramaComicMainRecTagItemListPackage> fetchRankings(int page){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("page", page);
            reqObj.put("limit", 15);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/fastDrama/getDramaRankings", reqObj, true);
        return mainApi.getDramaRankings(parameter).map(
                responsePackage -> {
                    return passRankings(responsePackage);
                }
        );
    }

    public static SDA_DramaComicMainRecTagItemListPackage passRankings(SDA_DramaComicMainRecTagItemListPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Paged playlist request with limit 15, sent to the fastMiniPlaylist list path.
     */
    public Observable<SDA_DramaComicHomeDramaListRecPackage> fetchHomePlaylists(int page){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("page", page);
            reqObj.put("limit", 15);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/fastMiniPlaylist/getList", reqObj, true);
        return mainApi.getPlaylistList(parameter).map(
                responsePackage -> {
                    return passHomePlaylist(responsePackage);
                }
        );
    }

    public static SDA_DramaComicHomeDramaListRecPackage passHomePlaylist(SDA_DramaComicHomeDramaListRecPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Detail for one playlist, identified only by the id field.
     */
    public Observable<SDA_DramaComicHomeDramaListDetailRecPackage> fetchPlaylistDetail(String id){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("id", id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/fastMiniPlaylist/getDetail", reqObj, true);
        return mainApi.getPlaylistDetail(parameter).map(
                responsePackage -> {
                    return passPlaylistDetail(responsePackage);
                }
        );
    }

    public static SDA_DramaComicHomeDramaListDetailRecPackage passPlaylistDetail(SDA_DramaComicHomeDramaListDetailRecPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Empty body; fetches the tag set whose ids fetchTagItems can later send as tagIds.
     */
    public Observable<SDA_DramaComicMainRecTagsPackage> fetchTags(){
        JSONObject reqObj = new JSONObject();
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/fastDrama/getTags", reqObj, true);
        return mainApi.getDramaTags(parameter).map(
                responsePackage -> {
                    return passTags(responsePackage);
                }
        );
    }

    public static SDA_DramaComicMainRecTagsPackage passTags(SDA_DramaComicMainRecTagsPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Joins a one-element list with commas, so tagIds is just the id itself; for id 12, tagIds is
     * 12. String.join turns a null element into the text null rather than failing.
     */
    public Observable<SDA_DramaComicMainRecTagItemListPackage> fetchTagItems(String id, int page){
        JSONObject reqObj = new JSONObject();
        try{
            List<String> arrayList = new ArrayList<>();
            arrayList.add(id);
            String tagIds = String.join(",", arrayList);
            reqObj.put("tagIds", tagIds);
            reqObj.put("page", page);
            reqObj.put("limit", 15);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/fastDrama/getList", reqObj, true);
        return mainApi.getDramaList(parameter).map(
                responsePackage -> {
                    return passTagItems(responsePackage);
                }
        );
    }

    public static SDA_DramaComicMainRecTagItemListPackage passTagItems(SDA_DramaComicMainRecTagItemListPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Same body and reply type as fetchHelpAnswer, but sent to the complain detail path through
     * getFeedbackDetail.
     */
    public Observable<SDA_DramaHelpQuestionDetailPackage> fetchComplainDetail(String encryptionId){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("encryptionId", encryptionId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/help/getFastHelpComplainDetail", reqObj, true);
        return mainApi.getFeedbackDetail(parameter).map(
                responsePackage -> {
                    return passComplainDetail(responsePackage);
                }
        );
    }

    public static SDA_DramaHelpQuestionDetailPackage passComplainDetail(SDA_DramaHelpQuestionDetailPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Sends dramaId to addAddiction. stopAddiction sends the identical body to its own path.
     */
    public Observable<BasePackageBean> addAddiction(String dramaId){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("dramaId", dramaId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/member/addAddiction", reqObj, true);
        return mainApi.addAddiction(parameter).map(
                responsePackage -> {
                    return passAddAddiction(responsePackage);
                }
        );
    }

    public static BasePackageBean passAddAddiction(BasePackageBean responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Sends seriesNum as an int and playSecondAccurate as a double. org.json rejects NaN and
     * infinite doubles with JSONException, which is caught here, so such a value leaves
     * playSecondAccurate out and the request goes without it.
     */
    public Observable<BasePackageBean> addRecent(String dramaId, String seriesId, int seriesNum, double playSecondAccurate){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("dramaId", dramaId);
            reqObj.put("seriesId", seriesId);
            reqObj.put("seriesNum", seriesNum);
            reqObj.put("playSecondAccurate", playSecondAccurate);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/member/addRecent", reqObj, true);
        return mainApi.addRecent(parameter).map(
                responsePackage -> {
                    return passAddRecent(responsePackage);
                }
        );
    }

    public static BasePackageBean passAddRecent(BasePackageBean responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Single type field, sent unchanged to the member fee model path.
     */
    public Observable<SDA_DramaComicFeeModelsPackage> fetchFeeModels(int type){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("type", type);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/member/getMemberFeeModel", reqObj, true);
        return mainApi.getFeeModels(parameter).map(
                responsePackage -> {
                    return passFeeModels(responsePackage);
                }
        );
    }

    public static SDA_DramaComicFeeModelsPackage passFeeModels(SDA_DramaComicFeeModelsPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Sends encryptionId and appPayType as strings to the prepay path and returns the typed prepay
     * package.
     */
    public Observable<SDA_DramaComicPrepayAppPackage> prepayApp(String encryptionId, String appPayType){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("encryptionId", encryptionId);
            reqObj.put("appPayType", appPayType);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/upay/prepayApp", reqObj, true);
        return mainApi.prepayApp(parameter).map(
                responsePackage -> {
                    return passPrepayApp(responsePackage);
                }
        );
    }

    public static SDA_DramaComicPrepayAppPackage passPrepayApp(SDA_DramaComicPrepayAppPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Builds a recharge order body. seriesNum is a String here, so it goes into the JSON as a
     * string, whereas unlockDrama and addRecent put it in as a number.
     */
    public Observable<SDA_DramaComicRechargeOrderPackage> rechargeAdd(
            String encryptionId,
            String dramaId,
            String encryptionActivityId,
            String seriesNum){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("encryptionId", encryptionId);
            reqObj.put("dramaId", dramaId);
            reqObj.put("encryptionActivityId", encryptionActivityId);
            reqObj.put("seriesNum", seriesNum);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/fastMemberRecharge/rechargeAdd", reqObj, true);
        return mainApi.addRechargeOrder(parameter).map(
                responsePackage -> {
                    return passRechargeOrder(responsePackage);
                }
        );
    }

    public static SDA_DramaComicRechargeOrderPackage passRechargeOrder(SDA_DramaComicRechargeOrderPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Mirror of addAddiction: same dramaId body, sent to the stopAddiction path.
     */
    public Observable<BasePackageBean> stopAddiction(String dramaId){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("dramaId", dramaId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/member/stopAddiction", reqObj, true);
        return mainApi.stopAddiction(parameter).map(
                responsePackage -> {
                    return passStopAddiction(responsePackage);
                }
        );
    }

    public static BasePackageBean passStopAddiction(BasePackageBean responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Same taskType and markIdx body as goTask, but sent to the finish path instead of the go
     * path.
     */
    public Observable<BasePackageBean> finishTask(int taskType, int markIdx){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("taskType", taskType);
            reqObj.put("markIdx", markIdx);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/task/finishTaskAction", reqObj, true);
        return mainApi.finishTask(parameter).map(
                responsePackage -> {
                    return passFinishTask(responsePackage);
                }
        );
    }

    public static BasePackageBean passFinishTask(BasePackageBean responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Paged list with limit 15 from the task recharge list path.
     */
    public Observable<SDA_DramaKFreeRechargeListPackage> fetchFreeRechargeList(int page){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("page", page);
            reqObj.put("limit", 15);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/task/getFastMemberTaskRechargeList", reqObj, true);
        return mainApi.getRechargeTaskList(parameter).map(
                responsePackage -> {
                    return passFreeRechargeList(responsePackage);
                }
        );
    }

    public static SDA_DramaKFreeRechargeListPackage passFreeRechargeList(SDA_DramaKFreeRechargeListPackage responsePackage) throws Exception {
        return responsePackage;
    }

    public Observable<BasePackageBean> fetchPrize(String id){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("id", id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/task/getPrize", reqObj, true);
        return mainApi.getTaskPrize(parameter).map(
                responsePackage -> {
                    return passPrize(responsePackage);
                }
        );
    }

    /**
     * Takes an SDA_DramaTaskInfoPackage and returns it as BasePackageBean. This compiles only
     * because that package type is assignable to BasePackageBean and getTaskPrize emits a value
     * assignable to it.
     */
    public static BasePackageBean passPrize(SDA_DramaTaskInfoPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Empty body to getMemberTaskInfo, keeping the full task info type.
     */
    public Observable<SDA_DramaTaskInfoPackage> fetchTaskInfo(){
        JSONObject reqObj = new JSONObject();
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/task/getMemberTaskInfo", reqObj, true);
        return mainApi.getMemberTaskInfo(parameter).map(
                responsePackage -> {
                    return passTaskInfo(responsePackage);
                }
        );
    }

    public static SDA_DramaTaskInfoPackage passTaskInfo(SDA_DramaTaskInfoPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Same body shape as finishTask, sent to goTaskAction.
     */
    public Observable<BasePackageBean> goTask(int taskType, int markIdx){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("taskType", taskType);
            reqObj.put("markIdx", markIdx);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/task/goTaskAction", reqObj, true);
        return mainApi.goTaskAction(parameter).map(
                responsePackage -> {
                    return passGoTask(responsePackage);
                }
        );
    }

    public static BasePackageBean passGoTask(BasePackageBean responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Sends encryptionId and seriesNum as an int to the unlock path.
     */
    public Observable<BasePackageBean> unlockDrama(String encryptionId, int seriesNum){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("encryptionId", encryptionId);
            reqObj.put("seriesNum", seriesNum);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/fastMemberUnlockDrama/unlockDrama", reqObj, true);
        return mainApi.unlockDrama(parameter).map(
                responsePackage -> {
                    return passUnlockDrama(responsePackage);
                }
        );
    }

    public static BasePackageBean passUnlockDrama(BasePackageBean responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Sends youngFlag and youngPassword as given. A null password drops the key from the body,
     * because org.json put removes null values.
     */
    public Observable<BasePackageBean> updateYoungFlag(int youngFlag, String youngPassword){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("youngFlag", youngFlag);
            reqObj.put("youngPassword", youngPassword);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/member/updateYoungFlag", reqObj, true);
        return mainApi.updateYoungFlag(parameter).map(
                responsePackage -> {
                    return passYoungFlag(responsePackage);
                }
        );
    }

    public static BasePackageBean passYoungFlag(BasePackageBean responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Calls the same path and NovelApi method as fetchTaskInfo. passTaskStatus widens the reply to
     * BasePackageBean, so subscribers see it only through that type.
     */
    public Observable<BasePackageBean> fetchTaskStatus(){
        JSONObject reqObj = new JSONObject();
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/task/getMemberTaskInfo", reqObj, true);
        return mainApi.getMemberTaskInfo(parameter).map(
                responsePackage -> {
                    return passTaskStatus(responsePackage);
                }
        );
    }

    public static BasePackageBean passTaskStatus(SDA_DramaTaskInfoPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Paged consume list with limit 15.
     */
    public Observable<SDA_ConsumerRecordPackage> fetchConsumerRecords(int page){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("page", page);
            reqObj.put("limit", 15);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/member/getMemberConsumeList", reqObj, true);
        return mainApi.getConsumeList(parameter).map(
                responsePackage -> {
                    return passConsumerRecord(responsePackage);
                }
        );
    }

    public static SDA_ConsumerRecordPackage passConsumerRecord(SDA_ConsumerRecordPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Sends an empty JSON body to getUserInfo and passes the typed reply through.
     */
    public Observable<SDA_UserInfoPackage> fetchUserInfo(String phone){
        JSONObject reqObj = new JSONObject();
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/member/getUserInfo", reqObj, true);
        return mainApi.getUserInfo(parameter).map(
                responsePackage -> {
                    return passUserInfo(responsePackage);
                }
        );
    }

    public static SDA_UserInfoPackage passUserInfo(SDA_UserInfoPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Paged recharge history with limit 15, from the fastMemberRecharge list path.
     */
    public Observable<SDA_RechargeRecordPackage> fetchRechargeRecords(int page){
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("page", page);
            reqObj.put("limit", 15);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/fastMemberRecharge/getList", reqObj, true);
        return mainApi.getRechargeRecords(parameter).map(
                responsePackage -> {
                    return passRechargeRecord(responsePackage);
                }
        );
    }

    public static SDA_RechargeRecordPackage passRechargeRecord(SDA_RechargeRecordPackage responsePackage) throws Exception {
        return responsePackage;
    }

    /**
     * Empty JSON body to getUserRelate; the typed reply is passed through unchanged.
     */
    public Observable<SDA_UserRelatePackage> fetchUserRelate(String phone){
        JSONObject reqObj = new JSONObject();
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/member/getUserRelate", reqObj, true);
        return mainApi.getUserRelate(parameter).map(
                responsePackage -> {
                    return passUserRelate(responsePackage);
                }
        );
    }

    public static SDA_UserRelatePackage passUserRelate(SDA_UserRelatePackage responsePackage) throws Exception {
        return responsePackage;
    }

    // boutique
    public Observable<ResponseBody> fetchBoutiqueList(){
        // Sends an empty body to the same path as fetchBoutiqueTagItems, without boutiqueType, and
        // keeps the reply as a raw ResponseBody through getBoutiqueListRaw.
        JSONObject reqObj = new JSONObject();
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/fastDrama/getBoutiqueList", reqObj, true);
        return mainApi.getBoutiqueListRaw(parameter).map(
                responsePackage -> {
                    return passBoutique(responsePackage);
                }
        );
    }

    public static ResponseBody passBoutique(ResponseBody responsePackage) throws Exception {
        return responsePackage;
    }

    // MiniSetting
    public Observable<ResponseBody> fetchMiniSetting(){
        // Empty body; the mini setting detail comes back as raw text for the caller to parse.
        JSONObject reqObj = new JSONObject();
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/fastMiniSetting/getDetail", reqObj, true);
        return mainApi.getMiniSettingDetail(parameter).map(
                responsePackage -> {
                    return passMiniSetting(responsePackage);
                }
        );
    }

    public static ResponseBody passMiniSetting(ResponseBody responsePackage) throws Exception {
        return responsePackage;
    }

    // send sms
    public Observable<SDA_DramaSmsCodePackage> sendSmsCode(String phone) {
        // Sends only the phone field. A null phone is dropped from the body by org.json rather
        // than sent.
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("phone", phone);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> parameter = SignUtils.buildParams("/api/fastCommon/sendSms", reqObj, true);
        return mainApi.sendSmsCode(parameter).map(
                responsePackage -> {
                    return passSmsCode(responsePackage);
                }
        );
    }

    public static SDA_DramaSmsCodePackage passSmsCode(SDA_DramaSmsCodePackage responsePackage) throws Exception {
        return responsePackage;
    }

    // point
    public Observable<BasePackageBean> reportPoint(JSONObject reqObj) {
        // Adds app_name and deeplink to the caller's own JSONObject. The object passed in is
        // therefore changed, and any existing keys with those names are overwritten.
        if(reqObj != null){
            try{
                reqObj.put("app_name", "NV");
                // Reads the deeplink through getInstance rather than this. When called on the
                // singleton, both refer to the same object.
                reqObj.put("deeplink", getInstance().getDeeplink());
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        // A null event makes no request. Observable.empty completes immediately without emitting,
        // so neither map nor onNext runs.
        if(reqObj == null){
            return Observable.empty();
        }
        // uploadHuntData takes a Gson JsonObject, so the org.json object is serialized and parsed
        // again. The cast holds because JSONObject.toString yields a JSON object. Unlike the other
        // calls, this body does not go through SignUtils.buildParams.
        JsonParser parser=new JsonParser();
        JsonObject o = (JsonObject) parser.parse(reqObj.toString()); // 解析字符串，得到JsonObject数据
		return mainApi.uploadHuntData(o)
            .map(
                    responsePackage -> {
                        return passPointResult(responsePackage);
                    }
            );
    }

    /**
     * Returns the upload reply unchanged.
     */
    public static BasePackageBean passPointResult(BasePackageBean responsePackage) throws Exception {
        return responsePackage;
    }


}

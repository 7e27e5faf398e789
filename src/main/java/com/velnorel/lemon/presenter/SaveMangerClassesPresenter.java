/*
 * Saves a user's managed classes. submitSave flattens the SaveMangerClassesBean given to setData
 * into form parameters, encodes its list as a JSON array string through mangerListToJson, and
 * POSTs them. Both outcomes reach the callback: the parsed BaseResponse on success and null on
 * failure. Error toasts are switched on for this request.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.SaveMangerClassesBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveMangerClassesPresenter {

    private Activity activity;
    private SaveCallback callback;
    private String tag = getClass().getSimpleName();
    private SaveMangerClassesBean data;

    public SaveMangerClassesPresenter(Activity activity){
        this.activity = activity;
    }

    public void submitSave(){
        // A raw Map, so the string fields and the JSON text go in without generic checks; data
        // must be set first, or the first field read throws NullPointerException.
        Map map = new HashMap<>();
        map.put("userId",data.userId);
        // Appending "" turns the flag into its text, for example true into "true".
        map.put("isClassManger",data.isClassManger+"");
        map.put("schoolId",data.schoolId);
        map.put("token",data.token);
        map.put("ucId",data.ucId);
        // The whole list travels as one string parameter; for example, two entries give
        // "[{...},{...}]".
        map.put("mangerList",mangerListToJson(data.mangerList));
        String url = AppUrls.buildUrl("phone/saveMangerClassess",null);
        HttpHelper.LoadingCallback2<BaseResponse> loadingCallback = new HttpHelper.LoadingCallback2<BaseResponse>(activity,BaseResponse.class){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                callback.onResult(getData());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // Failure sends null, so a null result at the caller means the request failed.
                callback.onResult(null);
            }
        };
        loadingCallback.setErrorToastEnabled(true);
        HttpHelper.post(url, map, loadingCallback);
    }

    /**
     * Builds one JSON object per entry, with the keys intoSchoolYear, mangerClassId, mangerGradeId
     * and sectionId. An empty list gives "[]", and a null list throws NullPointerException in the
     * loop.
     */
    public String mangerListToJson(List<SaveMangerClassesBean.MangerListBean> mangerList){
        JSONArray array = new JSONArray();
        for (SaveMangerClassesBean.MangerListBean mangerListBean : mangerList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("intoSchoolYear", mangerListBean.intoSchoolYear);
                jsonObject.put("mangerClassId", mangerListBean.mangerClassId);
                jsonObject.put("mangerGradeId", mangerListBean.mangerGradeId);
                jsonObject.put("sectionId",mangerListBean.sectionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(jsonObject);
        }
        return array.toString();
    }

    public void setCallback(SaveCallback callback) {
        this.callback = callback;
    }

    public void setData(SaveMangerClassesBean data) {
        this.data = data;
    }

    public interface SaveCallback{
        void onResult(BaseResponse data);
    }

}

/*
 * Saves a teacher's courses. saveTeacherCourse flattens the CommitTeacherInfoBean given to setData
 * into form parameters, turns its dataList into a JSON array string through courseListToJson, and
 * POSTs them with error toasts switched on. The callback's getResult receives the parsed
 * BaseResponse on success and null on failure, so both outcomes reach the caller.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.CommitTeacherInfoBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.List;

import jiguang.chat.api2.HttpHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveTeacherCoursePresenter {

    private Activity activity;
    private TeacherCourseCallback callback;
    private CommitTeacherInfoBean data;

    public SaveTeacherCoursePresenter(Activity activity) {
        this.activity = activity;
    }

    public void saveTeacherCourse(){
        // data must be set before this runs, or the first field read throws NullPointerException.
        HashMap map = new HashMap<>();
        map.put("userId",data.userId);
        // Appending "" turns the flag into text, for example false into "false".
        map.put("isTeacherCourse",data.isTeacherCourse+"");
        map.put("deptId",data.deptId);
        map.put("ucId",data.ucId);
        map.put("token",data.token);
        map.put("schoolId",data.schoolId);
        // A null dataList makes courseListToJson return null, so this parameter is then null
        // rather than "[]".
        map.put("dataList",courseListToJson(data.dataList));

        String url = AppUrls.buildUrl("phone/saveTeacherCourse", null);
        final HttpHelper.LoadingCallback2<BaseResponse> loadingCallback = new HttpHelper.LoadingCallback2<BaseResponse>(activity, BaseResponse.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                callback.getResult(getData());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // Null tells the caller that the request failed.
                callback.getResult(null);
            }
        };
        loadingCallback.setErrorToastEnabled(true);
        HttpHelper.post(url, map, loadingCallback);
    }

    /**
     * Each entry becomes one JSON object with the six keys subjectId, gradeId, sectionId,
     * sectionName, intoSchoolYear and classId; an empty list gives "[]", and a null list gives
     * null.
     */
    public String courseListToJson(List<CommitTeacherInfoBean.DataListBean> dataList){
        if (dataList == null)
            return null;
        JSONArray array = new JSONArray();
        for (CommitTeacherInfoBean.DataListBean dataListBean : dataList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("subjectId", dataListBean.subjectId);
                jsonObject.put("gradeId", dataListBean.gradeId);
                jsonObject.put("sectionId", dataListBean.sectionId);
                jsonObject.put("sectionName", dataListBean.sectionName);
                jsonObject.put("intoSchoolYear", dataListBean.intoSchoolYear);
                jsonObject.put("classId", dataListBean.classId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(jsonObject);
        }
        return array.toString();
    }

    public void setCallback(TeacherCourseCallback callback) {
        this.callback = callback;
    }

    public void setData(CommitTeacherInfoBean data) {
        this.data = data;
    }

    public interface TeacherCourseCallback{
        void getResult(BaseResponse data);
    }

}

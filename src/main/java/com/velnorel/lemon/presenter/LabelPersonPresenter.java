/*
 * Loads a list of people by one of three queries (department, course and grade, or label) and
 * hands the parsed result plus a caller-supplied index to a LabelPersonCallback. queryType decides
 * both the parameters built by buildParams and the endpoint returned by resolveUrl, so the two
 * switches must stay in step. The caller sets queryType, the matching ids, the index and the
 * callback before loadPersons.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.LablePersonCommonBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class LabelPersonPresenter {


    private LabelPersonCallback callback;

    private String labelId;
    private String courseId;
    private String gradeId;
    private String deptId;
    // 1: by department, 2: by course and grade, 3: by label
    private int queryType;

    /**
     * Set by setIndex and returned unchanged with the result in getResult.
     */
    private int index;

    private Activity activity;


    public LabelPersonPresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadPersons() {

        Map<String, String> params = buildParams();

        String url = AppUrls.buildUrl(resolveUrl(), null);

        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<LablePersonCommonBean>(activity, LablePersonCommonBean.class) {
            @Override
            public void onFailure(HttpException exception, String s) {
                super.onFailure(exception, s);
                // The failure path checks for a missing callback, but the success path below does
                // not, so a callback must be set before a load can succeed.
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                callback.getResult(getData(), index);
            }
        });
    }


    private Map<String, String> buildParams() {
        // Types 2 and 3 read the current user at call time to add userId; type 1 does not send it.
        UserInfoBean userInfo;
        Map<String, String> params = new HashMap<>();
        // Example: queryType 2 with courseId c and gradeId g gives the map {courseId=c,
        // userId=current user id, gradeId=g}. Any value other than 1 to 3 leaves the map empty.
        switch (queryType) {
            case 1:
                params.put("deptId", deptId);
                break;
            case 2:

                params.put("courseId", courseId);
                userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
                params.put("userId", userInfo.getUserId());
                params.put("gradeId", gradeId);
                break;
            case 3:
                params.put("labelId", labelId);
                userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
                params.put("userId", userInfo.getUserId());
                break;
        }


        return params;
    }

    private String resolveUrl() {
        switch (queryType) {
            case 1:
                return "phone/findUsersByDeptId";
            case 2:
                return "phone/getUserListByCourseAndGrade";
            case 3:
                return "phone/getLabelDetail";
            // An unknown query type gives an empty path, and that empty path is what
            // AppUrls.buildUrl receives.
            default:
                return "";
        }
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setCallback(LabelPersonCallback callback) {
        this.callback = callback;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public interface LabelPersonCallback {
        void getResult(LablePersonCommonBean bean, int index);

        void onFailure();
    }
}

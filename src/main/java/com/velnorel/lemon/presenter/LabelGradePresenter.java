/*
 * Posts the stored user's org id, as schoolId, and user id, together with a course id, to
 * phone/getGradeByCourse. It hands the parsed LableGradeResponse to a LabelGradeCallback along
 * with gradeIndex, which is never sent to the server and comes back unchanged as the pos argument.
 * Callers set the course id, grade index and listener before calling loadLabelGrade.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.LableGradeResponse;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

/**
 * 通讯录标签内的科目、年级、班级
 * */
public class LabelGradePresenter {

    private Activity activity;
    private LabelGradeCallback listener;
    private String courseId;
    /**
     * Read inside onSuccess, not when the request is sent, so calling setGradeIndex again before
     * the response arrives changes the pos that is delivered.
     */
    private int gradeIndex;

    public LabelGradePresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadLabelGrade(){
        Map<String, String> params = new HashMap<>();
        UserInfoBean userInfoBean = PreferenceStore.getInstance().getCurrentUserInfo();
        // The org id of the stored user is sent as schoolId.
        params.put("schoolId",userInfoBean.getOrgId());
        params.put("courseId",courseId);
        params.put("userId",userInfoBean.getUserId());
        HttpHelper.post(AppUrls.buildUrl("phone/getGradeByCourse",null), params,
                new HttpHelper.LoadingCallback2<LableGradeResponse>(activity,
                        LableGradeResponse.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // The response and the current gradeIndex are passed together; there is no
                        // failure path to the listener.
                        listener.getResult2(getData(),gradeIndex);
                    }
                });

    }

    public void setGradeIndex(int gradeIndex) {
        this.gradeIndex = gradeIndex;
    }

    public void setListener(LabelGradeCallback listener) {
        this.listener = listener;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public interface LabelGradeCallback{
        void getResult2(LableGradeResponse lableGradeResponse, int pos);
    }
}

/*
 * Posts a student's result for a punch, with text content and attached files, and reports the
 * outcome to the view. All four values come from setters and are read only when start runs
 * submitComment, so they must be set first; later changes affect only the next start.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学生签到评论
 */
public class PunchCommentPresenter extends BasePresenter2<MemberListView<CommonBooleanRespones>> {

    /**
     * 签到 id
     */
    private String punchId;
    /**
     * 评论内容
     */
    private String content;
    /**
     * 涉及到的文件
     */
    private String files;
    /**
     * 学生id
     */
    private String studentId;

    /**
     * 上下文对象
     */
    private Context mContext;

    public PunchCommentPresenter(Context context) {
        mContext = context;
    }


    private void submitComment() {
        Map<String, Object> params = new HashMap<>();
        params.put("punchId", punchId);
        params.put("studentId", studentId);
        // files is a single string sent as is; this class does no splitting or encoding of it.
        params.put("files", files);
        // Any field left unset is sent as a null map value, since HashMap allows null.
        params.put("content", content);

        // The subscription goes into the base composite, so detachView cancels an upload still in
        // progress.
        addSubscription(ChatApiService.withMode("normal")
                .addPunchResult(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<CommonBooleanRespones>()  {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs on the calling thread before the io work starts.
                        getView().onStartLoad();
                    }

                    @Override
                    public void onNext(CommonBooleanRespones respones) {
                        if (respones.isSuccess()) {
                            getView().onSuccess(respones);
                        } else {
                            // A reply that arrives but reports failure uses its errorMessage;
                            // onError below covers exceptions instead.
                            getView().onFailed(true, respones.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        submitComment();
    }

    public void setPunchId(String punchId) {
        this.punchId = punchId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}

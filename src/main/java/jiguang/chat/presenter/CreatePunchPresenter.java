/*
 * Sends a new punch, with its class, times, text, reminder, day count and files, through the Rx
 * chat API's publishPunch call and reports the result to a LoadCallback view. Callers fill the
 * fields through the setters, then call start(). start() gathers them into one request map and
 * subscribes, with the network work on the IO scheduler and callbacks on the main thread. A
 * response counts as success only when isSuccess() is true; otherwise, or on a transport error,
 * the view gets onFailed.
 */
package jiguang.chat.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CommonBooleanRespones;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 创建打卡作业 Presenter
 */
public class CreatePunchPresenter extends BasePresenter2<LoadCallback<CommonBooleanRespones>> {

    private String punchTime;
    private String sendUser;
    private String classId;
    private String endTime;
    private String title;
    private String content;
    private String punchRemind;
    private String files;
    /**
     * The field is a primitive, so if setCountDay is never called the request carries 0 rather
     * than leaving the key out.
     */
    private int countDay;

    private Context context;

    public CreatePunchPresenter(Context context) {
        this.context = context;
    }

    private void createPunch() {
        // Every field except files goes in even when null. files is added only when non-empty, so
        // setFiles("") or no setFiles call sends no "files" key at all. Fields are read here at
        // start() time, so later setter calls affect only a later start().
        Map<String, Object> values = new HashMap<>();
        values.put("punchTime", punchTime);
        values.put("sendUser", sendUser);
        values.put("classId", classId);
        values.put("endTime", endTime);
        values.put("title", title);
        values.put("content", content);
        values.put("punchRemind", punchRemind);
        if (!TextUtils.isEmpty(files)){
            values.put("files",files);
        }
        values.put("countDay", countDay);

        addSubscription(ChatApiService.withMode("normal")
                .publishPunch(values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    public void handleResponse(CommonBooleanRespones response) {
                        if (response.isSuccess()) {
                            getView().onSuccess(response);
                        } else {
                            // The server's errorMessage text is passed on as the toast message.
                            getView().onFailed(true, response.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((CommonBooleanRespones) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        createPunch();
    }

    public void setCountDay(int countDay) {
        this.countDay = countDay;
    }

    public void setPunchTime(String punchTime) {
        this.punchTime = punchTime;
    }

    public void setSendUser(String sendUser) {
        this.sendUser = sendUser;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPunchRemind(String punchRemind) {
        this.punchRemind = punchRemind;
    }

    public void setFiles(String files) {
        this.files = files;
    }
}

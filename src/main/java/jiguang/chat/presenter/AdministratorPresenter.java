/*
 * Fetches administrator info for a login name and a class through the Rx chat API and hands it to
 * a LoadCallback view. start() runs the request on the IO scheduler with callbacks on the main
 * thread, so setLoginName and setClassId must be called before it. The view sees onStartLoad, then
 * onSuccess, or onFailed with the exception message on a transport error.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.AdministratorInfoBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdministratorPresenter extends BasePresenter2<LoadCallback<AdministratorInfoBean>> {

    private Context context;

    private String loginName;
    private String classId;

    public AdministratorPresenter(Context context) {
        this.context = context;
    }

    /**
     * The class id is sent under the key "clasId". Both values go in even when null.
     */
    private void requestAdministrator() {
        Map<String, Object> values = new HashMap<>();
        values.put("loginName", loginName);
        values.put("clasId", classId);

        addSubscription(ChatApiService.withMode("normal")
                .getAdministrators(values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    // No success flag is checked: any parsed AdministratorInfoBean reaches
                    // onSuccess, and onFailed comes only from onError.
                    public void handleResponse(AdministratorInfoBean response) {
                        getView().onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AdministratorInfoBean) o);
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
        requestAdministrator();
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}

/*
 * Loads one user's profile and passes the whole PersonInfoBean to a MemberListView. Callers set
 * userId and call start, which runs the base start and then loadPersonInfo. The reply is requested
 * on the IO scheduler and handled on the main thread. handleBean also guards against a null bean
 * before checking success and redirect.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonInfoPresenter extends RedirectPresenter<MemberListView<PersonInfoBean>> {
    private String userId;

    public PersonInfoPresenter(Context context) {
        super(context);
    }

    private void loadPersonInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);

        addSubscription(ChatApiService.withMode("normal")
                .getPersonInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleBean(PersonInfoBean personInfoBean) {
                        // A null emission casts without error and lands here. It reports failure
                        // with an empty message instead of throwing.
                        if (personInfoBean != null) {
                            if (personInfoBean.isSuccess()) {
                                getView().onSuccess(personInfoBean);
                            } else if (personInfoBean.isRedirect()) {
                                onRedirect();
                            } else {
                                // Rejected replies also give an empty message, because the bean's
                                // error text is not passed on.
                                getView().onFailed(true, "");
                            }
                        } else {
                            getView().onFailed(true, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only thrown errors carry a message to the view.
                        getView().onFailed(true, e.getMessage());
                    }
                    @Override
                    public void onNext(Object personInfoBean) {
                        handleBean((PersonInfoBean) personInfoBean);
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
        loadPersonInfo();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

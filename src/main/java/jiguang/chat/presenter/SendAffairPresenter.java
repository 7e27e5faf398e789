/*
 * Sends a new affair object to the server and reports whether it was accepted. It takes no context
 * and builds the request inline in start from the bean given to setAffair, which must be called
 * first.
 */
package jiguang.chat.presenter;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.SendAffairBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新建事务
 */
public class SendAffairPresenter extends BasePresenter2<MemberListView<CommonBooleanRespones>> {

    /**
     * 新建事务的对象
     */
    private SendAffairBean affair;

    @Override
    public void start() {
        super.start();
        // The bean is passed whole to sendAffair rather than as a parameter map; if setAffair was
        // not called, affair is null here.
        addSubscription(ChatApiService.withMode("normal")
                .sendAffair(affair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<CommonBooleanRespones>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }

                    @Override
                    public void onNext(CommonBooleanRespones commonBooleanRespones) {
                        // Without braces each branch is a single statement; success goes to
                        // onSuccess, otherwise errorMessage goes to onFailed.
                        if (commonBooleanRespones.isSuccess())
                            getView().onSuccess(commonBooleanRespones);
                        else
                            getView().onFailed(true, commonBooleanRespones.errorMessage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }
                })
        );
    }

    public void setAffair(SendAffairBean affair) {
        this.affair = affair;
    }
}

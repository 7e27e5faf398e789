/*
 * Posts the ticket once per start and shows the reply through a MemberListView. Callers set the
 * ticket, attach a view and call start, which runs the base start before loadTicket. The request
 * runs on the IO scheduler and the reply is handled on the main thread. There is no redirect
 * branch.
 */
package jiguang.chat.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends a ticket to getQrCodeParam and reports the string response. This presenter takes no
 * Context.
 */
public class TicketPresenter extends BasePresenter2<MemberListView<CommonStringRespones>> {
    private String ticket;

    private void loadTicket() {
        Map<String, Object> map = new HashMap<>();
        // A null ticket still goes into the map if setTicket was not called.
        map.put("ticket", ticket);

        addSubscription(ChatApiService.withMode("normal")
                .getQrCodeParam(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleBean(CommonStringRespones commonStringRespones) {
                        if (commonStringRespones.isSuccess()) {
                            // The whole response bean is handed on, and the view reads what it
                            // needs from it.
                            getView().onSuccess(commonStringRespones);
                        } else {
                            // A rejected reply passes its errorMessage with true.
                            getView().onFailed(true, commonStringRespones.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Thrown errors use the same true flag.
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object commonStringRespones) {
                        // The cast assumes getQrCodeParam emits CommonStringRespones.
                        handleBean((CommonStringRespones) commonStringRespones);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs before the IO request, so loading can show first.
                        getView().onStartLoad();
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        loadTicket();
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}

/*
 * Fetches the members of one group and hands the member list to a MemberListView. Callers set
 * groupId and groupType and then call start. Both values go into the request map, as null if never
 * set. The call runs on the IO scheduler and is observed on the main thread. Each response goes to
 * onSuccess with result, to onRedirect, or to onFailed with errorMessage.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.entity.ClassMemberBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassMemberPresenter extends RedirectPresenter<MemberListView<List<ClassMemberBean.ClassMember>>> {
    private String groupId;
    private String groupType;

    public ClassMemberPresenter(Context context) {
        super(context);
    }

    private void loadClassMembers() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("groupType", groupType);

        addSubscription(ChatApiService.withMode("normal")
                .getClassMembers(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleBean(ClassMemberBean classMemberBean) {
                        if (classMemberBean.isSuccess()) {
                            // Only the result list reaches the view, not the wrapper bean, which
                            // matches the view's generic type.
                            getView().onSuccess(classMemberBean.result);
                        } else if (classMemberBean.isRedirect()) {
                            onRedirect();
                        } else {
                            getView().onFailed(true, classMemberBean.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Thrown errors also report true here, so by that flag the view cannot
                        // tell them apart from rejected responses.
                        getView().onFailed(true, e.getMessage());
                    }
                    @Override
                    public void onNext(Object classMemberBean) {
                        handleBean((ClassMemberBean) classMemberBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs when the subscription starts, before the IO work, so the view can
                        // show its loading state first.
                        getView().onStartLoad();
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        loadClassMembers();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}

/*
 * Narrows a list of chat conversations to the group conversations that have a matching entry in a
 * map of group details keyed by group id. It then hands the kept conversations, plus a map of just
 * their groups, to the view. Call setConversations and setGroupsById before start, which runs
 * filterGroups. The filtering runs inside Observable.fromCallable on the IO scheduler and is
 * delivered on the main thread. detachView unsubscribes, and every view call is guarded by a null
 * check on getView().
 */
package jiguang.chat.presenter;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.entity.ImGroupListBean;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupConversationPresenter extends BasePresenter2<GroupConversationPresenter.GroupConversationView> {
    /**
     * This is the input list; filterGroups reads it on an IO thread.
     */
    private List<Conversation> conversations;
    /**
     * Maps group id to group details; only entries matched by a kept conversation are copied into
     * the result.
     */
    private Map<Long, ImGroupListBean.DataBean> groupsById;

    @Override
    public void start() {
        super.start();

        filterGroups();
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
    }

    public void setGroupsById(Map<Long, ImGroupListBean.DataBean> groupsById) {
        this.groupsById = groupsById;
    }

    /**
     * Each call builds new result collections from scratch and adds one more subscription.
     */
    public void filterGroups() {
        addSubscription(Observable.fromCallable(() -> {
            List<Conversation> newConversations = new ArrayList<>();
            Map<Long, ImGroupListBean.DataBean> newGroups = new HashMap<>();
            // If conversations or groupsById is null, the callable throws. The error reaches the
            // empty onError, and the view gets no result.
            for (int i=0;i<conversations.size();i++) {
                Conversation conversation = conversations.get(i);
                // Conversations whose target info is not a group are skipped.
                Object targetInfo = conversation.getTargetInfo();
                if (!(targetInfo instanceof GroupInfo)) {
                    continue;
                }
                long groupId = ((GroupInfo) targetInfo).getGroupID();
                // Example: a conversation whose GroupInfo id is 1001 is kept only if groupsById
                // has key 1001 and that entry's jggroupid also equals 1001. An entry stored under
                // 1001 whose jggroupid is 1002 is dropped.
                ImGroupListBean.DataBean group = groupsById.get(groupId);
                if (group != null && group.jggroupid == groupId) {
                    newConversations.add(conversation);
                    newGroups.put(groupId, group);
                }
            }
            // Kept conversations stay in their input order, and the map holds only the groups that
            // were kept.
            return new ConversationResult(newConversations, newGroups);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ConversationResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(ConversationResult conversationResult) {
                handleResult(conversationResult);
            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().onStart();
                }
            }

            public void handleResult(ConversationResult conversationResult) {
                if (getView() != null) {
                    getView().onGroupsLoaded(conversationResult.groups, conversationResult.conversations);
                }
            }
        }));
    }

    @Override
    public void detachView() {
        super.detachView();

        // Unsubscribing stops delivery of any pending filter result after the view detaches.
        unsubscribe();
    }

    /**
     * Bundles the two outputs so that a single onNext can carry both.
     */
    class ConversationResult {
        public Map<Long, ImGroupListBean.DataBean> groups;
        public List<Conversation> conversations;

        public ConversationResult(List<Conversation> conversations, Map<Long, ImGroupListBean.DataBean> groups) {
            this.groups = groups;
            this.conversations = conversations;
        }

    }

    public interface GroupConversationView {
        void onGroupsLoaded(Map<Long, ImGroupListBean.DataBean> groups, List<Conversation> filteredConversations);
        void onStart();
    }
}

/*
 * Loads the JMessage conversation list off the main thread and splits it into three lists for a
 * ConversationView: group chats, single chats with a non-empty extra, and the remaining single
 * chats. start() and any later loadConversations() call run the split on the IO scheduler. All
 * three lists are then delivered together on the main thread, followed by onCompelete. The single
 * chat whose target id is "feedback_Android" is dropped.
 */
package jiguang.chat.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class ConversationListPresenter extends BasePresenter2<ConversationListPresenter.ConversationView> {

    private List<Conversation> singleConversations;
    private List<Conversation> groupConversations;

    private boolean topOnly;

    public ConversationListPresenter() {
        singleConversations = new ArrayList<>();
        groupConversations = new ArrayList<>();
    }

    @Override
    public void start() {
        super.start();
        loadConversations();
    }


    public void setTopOnly(boolean topOnly) {
        this.topOnly = topOnly;
    }

    /**
     * Each load builds new list objects, so lists already given to the view are not changed.
     */
    public void loadConversations() {
        // The loop walks the returned list with an iterator and removes every conversation it
        // places or drops. What remains in conversations afterwards is the single chats with an
        // empty extra. For example, [group G, single A with extra "", single B with extra "1",
        // feedback_Android] yields groups [G], singles with an extra [B] and leftovers [A].
        addSubscription(Observable.fromCallable(() -> {
            List<Conversation> singleConversations = new ArrayList<>();
            List<Conversation> groupConversations = new ArrayList<>();
            List<Conversation> conversations = JMessageClient.getConversationList();
            List<Conversation> tops = new ArrayList<>();
            // With no list, all three lists are empty, so the argument order does not matter here.
            if (conversations == null) {
                return new ConversationGroups(singleConversations, groupConversations, tops);
            }
            for (Iterator<Conversation> iterator = conversations.iterator(); iterator.hasNext(); ) {
                Conversation conv = iterator.next();
                List<Conversation> list;
                if (conv.getType() == ConversationType.group) {
                    list = groupConversations;
                } else {
                    list = singleConversations;
                    if (conv.getTargetId().equals("feedback_Android")) {
                        iterator.remove();
                        continue;
                    }
                    if (TextUtils.isEmpty(conv.getExtra())) {
                        continue;
                    }
                }
                list.add(conv);
                iterator.remove();
            }
            // ConversationGroups takes (top, group, single). The singles with a non-empty extra
            // therefore become topConversations, and the leftover empty-extra singles become
            // singleConversations.
            return new ConversationGroups(singleConversations, groupConversations, conversations);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onStart() {
                getView().onStartLoad();
            }

            @Override
            public void onCompleted() {
                getView().onCompelete();
            }

            // Errors are only logged: the view gets neither the lists nor onCompelete from this
            // load.
            @Override
            public void onError(Throwable e) {
                Log.e("SelectableRoundedImageView", "onError: " + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                showConversations((ConversationGroups) o);
            }

            // Delivers in a fixed order: the group list, then the top singles, then the other
            // singles.
            public void showConversations(ConversationGroups groups) {
                getView().getGroupChatList(groups.groupConversations);
                getView().getSingleTopConv(groups.topConversations);
                getView().getSingleChatList(groups.singleConversations);
            }
        }));
    }

    @Override
    public void detachView() {
        super.detachView();
        unsubscribe();
    }

    /**
     * Holder that carries the three sorted lists from the IO callable to the main-thread
     * subscriber.
     */
    class ConversationGroups {
        public List<Conversation> topConversations;
        public List<Conversation> groupConversations;
        public List<Conversation> singleConversations;

        public ConversationGroups(List<Conversation> topConversations, List<Conversation> groupConversations, List<Conversation> singleConversations) {
            this.topConversations = topConversations;
            this.groupConversations = groupConversations;
            this.singleConversations = singleConversations;
        }
    }

    public interface ConversationView {
        void onStartLoad();

        void onCompelete();

        void getSingleTopConv(List<Conversation> set);

        void getSingleChatList(List<Conversation> set);

        void getGroupChatList(List<Conversation> set);
    }

}

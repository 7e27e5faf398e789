/*
 * Lists the work groups the user belongs to. init removes single conversations from the local
 * conversation list and gives the rest to a GroupListPresenter. That presenter's result arrives in
 * onGroupsLoaded(bean, code), which indexes the server's groups by id and passes both lists to a
 * GroupConversationPresenter. The second presenter's result arrives in onGroupsLoaded(map,
 * conversations), which fills the RecyclerView, and tapping a row opens a dialog for that group.
 * Both presenters are created once, reused, and detached in onDestroy.
 */
package jiguang.chat.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.adapter.TransmitMsgToGroupAdapter;
import jiguang.chat.entity.ImGroupListBean;
import jiguang.chat.presenter.GroupConversationPresenter;
import jiguang.chat.presenter.GroupListPresenter;
import jiguang.chat.utils.DialogFactory;

public class AllWorkGroupActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, GroupListPresenter.GroupListCallback, GroupConversationPresenter.GroupConversationView {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.rcy_group)
    RecyclerView rcyGroup;

    /**
     * Created in init with this activity as both context and view, so its results come back
     * through onGroupsLoaded(ImGroupListBean, int).
     */
    private GroupListPresenter groupPresenter;
    /**
     * Created only when a non-empty group list and a non-empty conversation list first arrive
     * together.
     */
    private GroupConversationPresenter transmitPresenter;

    @Override
    public void onGroupsLoaded(ImGroupListBean imGroupListBean, int code) {
        // The default toast text is used when the response is null; a response with sign false
        // shows its own msg instead.
        String message = "获取工作群列表失败";
        if (imGroupListBean == null) {
            RxToast.info(this, message).show();
            return;
        }
        if (!imGroupListBean.sign) {
            message = imGroupListBean.msg;
            RxToast.info(this, message).show();
            return;
        }
        if (imGroupListBean.sign) {
            List<ImGroupListBean.DataBean> dataBeans = imGroupListBean.data;
            if (dataBeans == null) {
                return;
            }
            // Each group is keyed by its jggroupid, so if two entries share an id the later one
            // replaces the earlier.
            Map<Long, ImGroupListBean.DataBean> groupsById = new HashMap<>();
            for (ImGroupListBean.DataBean bean : dataBeans) {
                groupsById.put(bean.jggroupid, bean);
            }
            List<Conversation> conversationList = groupPresenter.getConversations();
            // With no group conversations or no server groups, nothing is handed on and the list
            // keeps no adapter.
            if (conversationList != null && !conversationList.isEmpty() && !groupsById.isEmpty()) {
                if (transmitPresenter == null) {
                    transmitPresenter = new GroupConversationPresenter();
                    transmitPresenter.attachView(this);
                }
                transmitPresenter.setConversations(conversationList);
                transmitPresenter.setGroupsById(groupsById);
                transmitPresenter.start();
            }
        }
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_all_work_group;
    }

    @Override
    protected void init() {
        headerView.setText(R.id.header_title,"所在群组").setOnClickListener(R.id.header_left_btn, v -> finish());
        rcyGroup.setLayoutManager(new LinearLayoutManager(this));
        List<Conversation> conversationList = JMessageClient.getConversationList();
        // Single conversations are removed through the iterator, which avoids a
        // ConcurrentModificationException during the walk and leaves only group conversations.
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation next = iterator.next();
            if (next.getType() == ConversationType.single) {
                iterator.remove();
            }
        }
        if (groupPresenter == null) {
            groupPresenter = new GroupListPresenter(this);
            groupPresenter.attachView(this);
        }
        groupPresenter.setConversations(conversationList);
        groupPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (transmitPresenter != null) {
            transmitPresenter.detachView();
        }
        if (groupPresenter != null) {
            groupPresenter.detachView();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Conversation conversation = (Conversation) adapter.getItem(position);
        // init filtered out single chats, so every row's conversation is treated as a group and
        // its target info is cast to GroupInfo.
        GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
        DialogFactory.showGroupDialog(this, mWidth, false, null, groupInfo, null, null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void setIsFullScreen() {
        setFullScreen(true);
    }

    @Override
    public void onGroupsLoaded(final Map<Long, ImGroupListBean.DataBean> groupsById, List<Conversation> conversations) {
        // Each result builds a new adapter that replaces any previous one, so repeated loads do
        // not stack rows.
        TransmitMsgToGroupAdapter adapter = new TransmitMsgToGroupAdapter(R.layout.selected_user_item, conversations, groupsById);
        adapter.setOnItemClickListener(this);
        rcyGroup.setAdapter(adapter);
    }
}

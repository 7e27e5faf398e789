/*
 * Lets the user rename a group chat. onCreate reads the group id from the "arg1" extra and fetches
 * its conversation, then sets up the header. The back button closes the page, and the save button
 * gives the trimmed name and id to an UpdateGroupPresenter. A text watcher keeps the name under a
 * UTF-8 byte budget by cutting back newly typed or pasted characters. The presenter answers
 * through onGroupUpdated, which on success posts the new name as a sticky event and closes the
 * page.
 */
package jiguang.chat.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import com.galtalin.baselib.views.HeaderView;
import com.vondear.rxtool.view.RxToast;

import java.io.UnsupportedEncodingException;

import jiguang.chat.R;
import jiguang.chat.R2;
import jiguang.chat.entity.BaseResponse;
import jiguang.chat.entity.GroupNameChanged;
import jiguang.chat.presenter.UpdateGroupPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑群名称
 */

public class EditGroupNameActivity extends BaseFragmentActivity implements UpdateGroupPresenter.UpdateGroupCallback{

    //header
    @BindView(R2.id.header_view)
    HeaderView headerView;
    //content
    @BindView(R2.id.et_group_name)
    EditText etGroupName;

    private GroupInfo groupInfo;

    /**
     * This is the byte budget for the name in UTF-8. The watcher rejects any text whose byte count
     * reaches this value, so at most 63 bytes remain. A value of zero or less turns the check off.
     */
    private int maxBytes = 64;
    //用于修改群名称
    private UpdateGroupPresenter updatePresenter;
    private long groupId;

    /**
     * 初始化View
     */
    private void initViews(){
        //header
        headerView.setOnClickListener(R.id.header_left_btn, view -> finish())
                .setText(R.id.header_right_txt_btn,"保存")
                .setVisible(R.id.header_right_txt_btn,View.VISIBLE)
                .setText(R.id.header_title,"编辑群名称")
                .setOnClickListener(R.id.header_right_txt_btn, view -> {
                    if (TextUtils.isEmpty(etGroupName.getText().toString())){
                        RxToast.info(EditGroupNameActivity.this,"请输入新的群名称").show();
                        return;
                    }

                    // The presenter is built and attached on the first save only, and later taps
                    // reuse it.
                    if (updatePresenter == null){
                        updatePresenter = new UpdateGroupPresenter(EditGroupNameActivity.this);
                        updatePresenter.attachView(EditGroupNameActivity.this);
                    }
                    // Adding "" turns the long id into a string. The name is trimmed here and
                    // again in onGroupUpdated, so both steps use the same text.
                    updatePresenter.setJgGroupId(groupId + "");
                    updatePresenter.setGroupName(etGroupName.getText().toString().trim());
                    updatePresenter.start();
                });

        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (text != null) {
                    // Only insertions are checked. With count 0, as in a pure deletion, nothing
                    // new can push past the budget.
                    if (count > 0){
                        try {
                            if (maxBytes > 0) {
                                // 新输入内容的结束位置
                                int addedEnd = start + count;
                                // Because addedEnd equals start + count, this first value is the
                                // whole text. Each later pass drops the last inserted char or surrogate pair.
                                String subText = text.toString().substring(0, start + count)
                                        + text.toString().substring(addedEnd);
                                // 按UTF-8字节数限制长度，超出时逐个去掉新输入的字符
                                while (subText.getBytes("utf-8").length >= maxBytes) {
                                    RxToast.info(EditGroupNameActivity.this,"输入的字符已经超过限制！").show();
                                    // Example: the text holds 60 ASCII bytes and two Chinese
                                    // characters of 3 bytes each are pasted at the end, so start
                                    // is 60 and count is 2. subText is 66 bytes. One pass makes
                                    // count 1 and subText 63 bytes, so the loop ends. The
                                    // post-decrement test stops the loop once no inserted char is
                                    // left to drop.
                                    if(count-- <= 0){
                                        break;
                                    }
                                    // If the char now last in the kept part is a high surrogate,
                                    // its low half was just cut, so it is dropped too and no half
                                    // pair is left.
                                    if (count > 0 && Character.isHighSurrogate(text.charAt(start + count - 1))) {
                                        count--;
                                    }
                                    subText = text.toString().substring(0, start + count)
                                            + text.toString().substring(addedEnd);
                                }
                                // setText below runs this watcher again with the whole text as the
                                // insertion. That text is under budget, so subText equals it and
                                // this return stops the recursion.
                                if(subText.equals(text.toString())){
                                    return;
                                }
                                // In the example above, the text is reset to 63 bytes and the
                                // cursor goes to 61.
                                etGroupName.setText(subText);

                                //设置新光标所在的位置
                                etGroupName.setSelection(start + count);
                            }
                        }catch (UnsupportedEncodingException e){
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 加载群信息
     */
    private void loadGroupInfo(){
        // If the extra is missing, the id is -1.
        groupId = getIntent().getLongExtra("arg1",-1L);

        Conversation conv = JMessageClient.getGroupConversation(groupId);

        groupInfo = (GroupInfo)conv.getTargetInfo();
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.activity_edit_group_name;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadGroupInfo();

        initViews();
    }

    @Override
    protected void prepareContent() {
        setContentLayoutEnabled(true);
    }

    @Override
    public void onGroupUpdated(BaseResponse response) {
        // A null response and a false sign both count as failure, and the page stays open for
        // another try.
        if (response == null || !response.sign){
            RxToast.info(this,"修改群名称失败").show();
        }else if (response.sign){

            // A sticky post lets a subscriber that registers after this page closes still get the
            // new name.
            EventBus.getDefault().postSticky(new GroupNameChanged(etGroupName.getText().toString().trim()));

            RxToast.warning(this,"修改群名称成功").show();

            finish();
        }
    }
}

/*
 * Edits one profile text field and saves it. The Edit_Type extra picks a single key string that is
 * reused three ways: as the intent extra holding the starting text, as the request field posted to
 * the server, and as the result extra returned to the caller. save() reads the trimmed text and
 * posts it. Only after the server accepts it does it update the bean from
 * UserInfoBean.getInstance, store it through PreferenceStore and finish.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velnorel.lemon.R;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.http.ResponseInfo;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.BasicInfoBean;

/**
 * 编辑个人资料的一个文字字段: Edit_Type 3 为姓名 (extra "TrueName"), 4 为个性签名 (extra "description")。
 * 保存后写到服务器和当前用户, 并把新文字按同一个 key 作为结果返回。
 */
public class EditTextActivity extends BaseActivity {

    private EditText contentEdit;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        // Defaults to 3, and any value other than 3 selects the signature field; for example 4 or
        // 7 both give key "description" and the title 个性签名.
        int editType = getIntent().getIntExtra("Edit_Type", 3);
        key = editType == 3 ? "TrueName" : "description";
        contentEdit = (EditText) findViewById(R.id.et_content);
        contentEdit.setText(getIntent().getStringExtra(key));
        WhiteHeaderView headerView = (WhiteHeaderView) findViewById(R.id.header_view);
        headerView.setText(R.id.header_title, editType == 3 ? "姓名" : "个性签名")
                .setText(R.id.header_right_txt_btn, "保存")
                .setVisible(R.id.header_right_txt_btn, View.VISIBLE)
                .setOnClickListener(R.id.header_left_btn, v -> finish())
                .setOnClickListener(R.id.header_right_txt_btn, v -> save());
    }

    /**
     * 保存到服务器, 成功后更新当前用户并返回
     */
    private void save() {
        // Trimmed, so leading and trailing spaces are never saved; an empty result is still
        // posted.
        final String text = contentEdit.getText().toString().trim();
        final UserInfoBean userInfo = UserInfoBean.getInstance(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getUserId());
        map.put(key, text);
        HttpHelper.post(AppUrls.buildUrl("phone/phoneSavePersonalSignature", null), map, new HttpHelper.LoadingCallback<BasicInfoBean>(this, BasicInfoBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                BasicInfoBean data = getData();
                // A null parsed body ends the callback with no toast, no result and no finish,
                // leaving the screen open.
                if (data == null) return;
                // A rejected save shows the server's message and keeps the screen open so the text
                // can be edited and sent again.
                if (!data.isSign()) {
                    showToast(data.getMsg());
                    return;
                }
                if ("TrueName".equals(key)) {
                    userInfo.setUserName(text);
                } else {
                    userInfo.setDescription(text);
                }
                PreferenceStore.getInstance().setCurrentUserInfo(userInfo);
                setResult(RESULT_OK, new Intent().putExtra(key, text));
                finish();
            }
        });
    }
}

/*
 * Shows a record button under a header and hands the finished recording back to the caller. When
 * the button reports a file, its absolute path goes into a one-item list, which is returned with
 * the duration as the activity result; the header's left button closes the screen without setting
 * a result.
 */
package jiguang.chat.activity;

import android.content.Intent;

import butterknife.BindView;

import com.galtalin.baselib.views.WhiteHeaderView;

import java.io.File;
import java.util.ArrayList;

import jiguang.chat.R;
import jiguang.chat.view.RecordVoiceButton;

public class RecordVoiceActivity extends BaseActivity {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.btn_voice)
    RecordVoiceButton btnVoice;

    private String simpleName = getClass().getSimpleName();

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_record_voice;
    }

    @Override
    protected void init() {
        headerView.setText(R.id.header_title, "录音").setOnClickListener(R.id.header_left_btn, v -> {
            finish();
        });
        // A null file leaves the screen open with no result set.
        btnVoice.setOnRecordFinishedListenter((File recordFile, int duration) -> {
            if (null != recordFile) {
                ArrayList<String> path = new ArrayList<>();
                path.add(recordFile.getAbsolutePath());
                // Reusing the launching intent means the result also carries whatever extras the
                // caller sent in.
                Intent intent = getIntent();
                intent.putExtra("extra_result_selection_path", path);
                intent.putExtra("arguments_one", duration);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}

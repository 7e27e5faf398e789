/*
 * A button that toggles recording: a non-null recorder means recording is under way. startRecord
 * writes AAC audio in an MPEG-4 container to a new file in the cache directory. stopRecord reports
 * that file and the elapsed whole seconds to the listener. A failed prepare leaves the button
 * idle. A failed stop deletes the file and reports nothing. Detaching from the window releases a
 * running recorder.
 */
package jiguang.chat.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;

/**
 * 录音按钮：点一下开始录音，再点一下结束，录好的文件和时长（秒）交给监听者
 */
public class RecordVoiceButton extends AppCompatButton implements View.OnClickListener {

    /**
     * The only recording state; click handling branches on whether it is null.
     */
    private MediaRecorder recorder;
    private File recordFile;
    private long startTime;
    private OnRecordFinishedListenter listener;

    public RecordVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("点击开始录音");
        setOnClickListener(this);
    }

    public void setOnRecordFinishedListenter(OnRecordFinishedListenter listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (recorder == null) {
            startRecord();
        } else {
            stopRecord();
        }
    }

    private void startRecord() {
        // The file is named after the current millisecond, so each recording gets its own file.
        recordFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder and output
        // file, then prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(recordFile.getAbsolutePath());
        try {
            // On failure the recorder is released and nulled, so the next click tries to start
            // again; the label is left unchanged.
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
        // elapsedRealtime keeps counting steadily even if the wall clock is changed during the
        // recording.
        startTime = SystemClock.elapsedRealtime();
        setText("录音中，点击结束");
    }

    private void stopRecord() {
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example when it
            // is called right after start; the half-written file is then deleted.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            setText("点击开始录音");
            recordFile.delete();
            return;
        }
        recorder.release();
        recorder = null;
        setText("点击开始录音");
        // Integer division drops the fraction: 2.9 s gives 2, and anything under one second gives
        // 0.
        int duration = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (listener != null) {
            listener.onRecordFinished(recordFile, duration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 页面关闭时还在录音，释放录音机
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public interface OnRecordFinishedListenter {
        void onRecordFinished(File recordFile, int duration);
    }
}

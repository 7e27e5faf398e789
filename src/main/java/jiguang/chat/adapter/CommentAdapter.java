/*
 * Binds one comment in a record's comment list: the author's name, optional text, a link icon when
 * images are attached, and up to three voice buttons. convert splits the comment's files into
 * images and everything else. The image list is stored as the link icon's tag, and the rest go to
 * setVoicePlayBtn, which labels, sizes and tags each visible button. Taps on the icon and buttons
 * are registered as child clicks, so the host reads the URL and flag from the button tags or the
 * images from the icon tag.
 */
package jiguang.chat.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxImageTool;

import java.util.LinkedList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.CommentResultData;
import jiguang.chat.entity.FileInfo;
import jiguang.chat.view.VoicePlayButton;

public class CommentAdapter extends BaseQuickAdapter<CommentResultData, BaseViewHolder> {


    public CommentAdapter(int layoutResId, @Nullable List<CommentResultData> data) {
        super(layoutResId, data);
    }

    /**
     * audioList is never null here because convert builds it, and lists longer than three match no
     * branch. Each fileRemark is parsed with Integer.valueOf for the width, so a non-numeric
     * remark throws NumberFormatException.
     */
    private void setVoicePlayBtn(final BaseViewHolder helper, List<FileInfo>audioList) {
        VoicePlayButton voice1 = (VoicePlayButton) helper.getView(R.id.voice_1);
        VoicePlayButton voice2 = (VoicePlayButton) helper.getView(R.id.voice_2);
        VoicePlayButton voice3 = (VoicePlayButton) helper.getView(R.id.voice_3);
        if (audioList.isEmpty()) {
            voice1.setVisibility(View.GONE);
            voice2.setVisibility(View.GONE);
            voice3.setVisibility(View.GONE);
        } else {
            if (audioList.size() == 1) {
                FileInfo audioFile = audioList.get(0);
                voice1.setVisibility(View.VISIBLE);
                voice2.setVisibility(View.GONE);
                voice3.setVisibility(View.GONE);
                voice1.setText( mContext,audioFile.fileRemark + "'");
                setVoicePlayWidth(voice1, Integer.valueOf(audioList.get(0).fileRemark));
                // Keyed setTag needs API level 4 (DONUT). tag_one holds the file URL and tag_two
                // records whether fileId equals "LOCAL_FILE".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
                    voice1.setTag(R.id.tag_one, audioFile.fileUrl);
                    voice1.setTag(R.id.tag_two, TextUtils.equals(audioFile.fileId, "LOCAL_FILE"));
                }
            } else if (audioList.size() == 2) {
                FileInfo voiceFile1 = audioList.get(0);
                FileInfo voiceFile2 = audioList.get(1);
                voice1.setVisibility(View.VISIBLE);
                voice2.setVisibility(View.VISIBLE);
                voice3.setVisibility(View.GONE);

                voice1.setText( mContext,voiceFile1.fileRemark + "'");
                voice2.setText( mContext,voiceFile2.fileRemark + "'");
                setVoicePlayWidth(voice1, Integer.valueOf(voiceFile1.fileRemark));
                setVoicePlayWidth(voice2, Integer.valueOf(voiceFile2.fileRemark));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.DONUT) {
                    voice1.setTag(R.id.tag_one, voiceFile1.fileUrl);
                    voice1.setTag(R.id.tag_two, TextUtils.equals(voiceFile1.fileId, "LOCAL_FILE"));
                    voice2.setTag(R.id.tag_one, voiceFile2.fileUrl);
                    voice2.setTag(R.id.tag_two, TextUtils.equals(voiceFile2.fileId, "LOCAL_FILE"));
                }
            } else if (audioList.size() == 3) {
                FileInfo voiceFile1 = audioList.get(0);
                FileInfo voiceFile2 = audioList.get(1);
                FileInfo voiceFile3 = audioList.get(2);
                voice1.setVisibility(View.VISIBLE);
                voice2.setVisibility(View.VISIBLE);
                voice3.setVisibility(View.VISIBLE);

                voice1.setText( mContext,voiceFile1.fileRemark + "'");
                voice2.setText( mContext,voiceFile2.fileRemark + "'");
                voice3.setText( mContext,voiceFile3.fileRemark + "'");
                setVoicePlayWidth(voice1, Integer.valueOf(voiceFile1.fileRemark));
                setVoicePlayWidth(voice2, Integer.valueOf(voiceFile2.fileRemark));
                setVoicePlayWidth(voice3, Integer.valueOf(voiceFile3.fileRemark));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
                    voice1.setTag(R.id.tag_one, voiceFile1.fileUrl);
                    voice1.setTag(R.id.tag_two, TextUtils.equals(voiceFile1.fileId, "LOCAL_FILE"));
                    voice2.setTag(R.id.tag_one, voiceFile2.fileUrl);
                    voice2.setTag(R.id.tag_two, TextUtils.equals(voiceFile2.fileId, "LOCAL_FILE"));
                    voice3.setTag(R.id.tag_one, voiceFile3.fileUrl);
                    voice3.setTag(R.id.tag_two, TextUtils.equals(voiceFile3.fileId, "LOCAL_FILE"));
                }
            }
        }
    }

    /**
     * Example on a 1080 px screen: length 45 gives 0.75 × 1080 = 810 px; widths under dp2px(60)
     * are replaced by dip2px(60).
     */
    private void setVoicePlayWidth(VoicePlayButton voicePlay, int length) {
        // Same scaling as the record list: length 30 gives half of RxDeviceTool.getScreenWidth(mContext).
        double playWidth = (length * 1.0 / 60) * RxDeviceTool.getScreenWidth(mContext);
        int finalWidth;
        if (playWidth < RxImageTool.dp2px(60)) {
            finalWidth = RxImageTool.dip2px(60);
        } else {
            finalWidth = (int) playWidth;
        }
        // Writes into the view's own layout params, so the new width applies at its next layout
        // pass.
        ViewGroup.LayoutParams params = voicePlay.getLayoutParams();
        params.width = finalWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentResultData item) {
        // The name is followed by a full-width colon before the comment text.
        helper.setText(R.id.comment_username, item.userName + "：");
        // The text view is shown only when the comment has text.
        helper.setGone(R.id.tv_comment, !TextUtils.isEmpty(item.commentContent));
        helper.setText(R.id.tv_comment, item.commentContent);
        // Registered on every bind, hidden or not, so the host's item-child listener gets these
        // taps; ClockInRecordAdapter forwards them with the row position.
        helper.addOnClickListener(R.id.voice_1);
        helper.addOnClickListener(R.id.voice_2);
        helper.addOnClickListener(R.id.voice_3);
        helper.addOnClickListener(R.id.icon_link);


        List<FileInfo> commfileList = item.commfileList;
        boolean hasImageFile = false;
        List<FileInfo> imageList = new LinkedList<>();
        List<FileInfo> audioList = new LinkedList<>();
        // Every file whose type is not exactly "image" is treated as audio, so a video would take
        // a voice button.
        for (FileInfo fileInfo : commfileList) {
            String fileType = fileInfo.fileType;
            if (TextUtils.equals(fileType, "image")) {
                imageList.add(fileInfo);
                hasImageFile = true;
            } else {

                audioList.add(fileInfo);
            }
        }
        // The icon shows when at least one image exists, and its tag always holds the image list,
        // empty when there are none.
        helper.setGone(R.id.icon_link, hasImageFile);
        helper.getView(R.id.icon_link).setTag(imageList);
        setVoicePlayBtn(helper, audioList);
    }


}

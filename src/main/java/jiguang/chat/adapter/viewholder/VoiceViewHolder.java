/*
 * Holds the views of one voice item in a RecyclerView: a VoicePlayButton, a remove button and an
 * upload-failed text.
 */
package jiguang.chat.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jiguang.chat.R;
import jiguang.chat.view.VoicePlayButton;

public class VoiceViewHolder extends RecyclerView.ViewHolder {
    public VoicePlayButton voicePlay;
    public ImageView removeBtn;
    public TextView uploadFailed;

    /**
     * Lookups run once, when the holder is created. A field stays null if the layout lacks that
     * id.
     */
    public VoiceViewHolder(View itemView) {
        super(itemView);
        voicePlay = itemView.findViewById(R.id.voice_play);
        removeBtn = itemView.findViewById(R.id.remove_voice);
        uploadFailed = itemView.findViewById(R.id.upload_failed);
    }
}

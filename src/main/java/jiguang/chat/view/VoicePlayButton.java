/*
 * Builds a horizontal rounded box, in code, with a fixed voice icon on the left and an optional
 * text label after it; setText adds or replaces the label.
 */
package jiguang.chat.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vondear.rxtool.RxImageTool;

import jiguang.chat.R;

public class VoicePlayButton extends LinearLayout {
    public VoicePlayButton(Context context) {
        super(context);
        init(context);
    }

    public VoicePlayButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 横向布局
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);//垂直居中
        setBackgroundResource(R.drawable.round_3_stroke_white);
        // Padding is 10dp on the left, 5dp on top and bottom, and none on the right. The 15dp
        // square icon's 10dp right margin spaces it from the label.
        int verticalPadding = RxImageTool.dp2px(5.0F);
        int iconSize=RxImageTool.dp2px(15.0F);
        int margin=RxImageTool.dp2px(10.0F);
        setPadding(margin, verticalPadding, 0, verticalPadding);
        ImageView playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.voice_play4);
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(
                iconSize, iconSize);
        imageViewLayoutParams.setMargins(0, 0, margin, 0);
        playIcon.setLayoutParams(imageViewLayoutParams);


        // 声音icon
        addView(playIcon);
    }

    /**
     * Replaces the label. When the icon and a label are both present, the last child is removed
     * first, so at most one TextView follows the icon at index 0.
     */
    public void setText(Context context, String text) {
        if (getChildCount()>1) removeViewAt(getChildCount()-1);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(context.getResources().getColor(R.color.text_tips_color));
        addView(textView);
    }
}

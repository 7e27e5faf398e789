/*
 * Builds a vertical notice form in code: a single-line title field, a multi-line content field, a
 * three-column photo grid, a toolbar with a picture button and an emoticon toggle, and a
 * seven-column emoticon grid that stays hidden until the toggle is tapped. Both text fields share
 * one focus listener, which records the field that last gained focus in mCurrentEdtView. That
 * field starts as the content field, so a caller inserting an emoticon can read getmCurrentEdtView
 * to find its target. The emoticon grid's items come from setAdapter. The picture button gets no
 * click listener here, so callers reach it through getmSelectPics.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.view.DragGridView;

/**
 * 发布通知的输入控件：标题、内容、配图网格，以及选图按钮和表情面板。
 */
public class PublishNoticeKeyBorad extends LinearLayout {

    private final EditText mEtTitle;
    private final EditText mEtContent;
    private final DragGridView gvPhotoes;
    private final TextView mSelectPics;
    private final GridView mEmoticonPanel;
    /**
     * 表情插入到最后获得焦点的输入框，默认是内容
     */
    private EditText mCurrentEdtView;

    public PublishNoticeKeyBorad(Context context) {
        this(context, null);
    }

    public PublishNoticeKeyBorad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Base spacing read from the m5dp dimension: the photo grid gets it once on every side,
        // and each toolbar button gets twice that.
        int padding = getResources().getDimensionPixelSize(R.dimen.m5dp);

        mEtTitle = new EditText(context);
        mEtTitle.setHint("请输入标题");
        mEtTitle.setSingleLine(true);
        addView(mEtTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEtContent = new EditText(context);
        mEtContent.setHint("请输入内容");
        // The multi-line flag lets Enter add new lines. Five minimum lines and top-start gravity
        // make the text begin at the top-left of a tall box.
        mEtContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mEtContent.setMinLines(5);
        mEtContent.setGravity(Gravity.TOP | Gravity.START);
        addView(mEtContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Set before any field has focus, so an emoticon picked before the user taps a field goes
        // into the content.
        mCurrentEdtView = mEtContent;
        // Only gaining focus changes the target; losing focus does nothing. Tapping the toolbar or
        // the emoticon grid therefore keeps the last text field as the insertion point.
        OnFocusChangeListener focusListener = (v, hasFocus) -> {
            if (hasFocus) {
                mCurrentEdtView = (EditText) v;
            }
        };
        mEtTitle.setOnFocusChangeListener(focusListener);
        mEtContent.setOnFocusChangeListener(focusListener);

        gvPhotoes = new DragGridView(context);
        gvPhotoes.setNumColumns(3);
        gvPhotoes.setPadding(padding, padding, padding, padding);
        addView(gvPhotoes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout toolBar = new LinearLayout(context);
        toolBar.setOrientation(HORIZONTAL);
        mSelectPics = new TextView(context);
        // The only view built here that gets a resource id, so it can be matched by
        // R.id.btn_select_pics.
        mSelectPics.setId(R.id.btn_select_pics);
        mSelectPics.setText("图片");
        mSelectPics.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        toolBar.addView(mSelectPics);
        TextView emoticonToggle = new TextView(context);
        emoticonToggle.setText("表情");
        emoticonToggle.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        toolBar.addView(emoticonToggle);
        addView(toolBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEmoticonPanel = new GridView(context);
        mEmoticonPanel.setNumColumns(7);
        mEmoticonPanel.setVisibility(GONE);
        addView(mEmoticonPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Flips between VISIBLE and GONE. GONE rather than INVISIBLE means the hidden panel takes
        // no room in the column.
        emoticonToggle.setOnClickListener(v ->
                mEmoticonPanel.setVisibility(mEmoticonPanel.getVisibility() == VISIBLE ? GONE : VISIBLE));
    }

    /**
     * 表情面板的适配器
     */
    public void setAdapter(ListAdapter adapter) {
        mEmoticonPanel.setAdapter(adapter);
    }

    public EditText getmEtTitle() {
        return mEtTitle;
    }

    public EditText getmEtContent() {
        return mEtContent;
    }

    public EditText getmCurrentEdtView() {
        return mCurrentEdtView;
    }

    public DragGridView getGvPhotoes() {
        return gvPhotoes;
    }

    public View getmSelectPics() {
        return mSelectPics;
    }
}

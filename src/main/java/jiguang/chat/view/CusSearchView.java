/*
 * A search box widget that inflates search_layout into itself and forwards typing and the keyboard
 * search action to optional callbacks. Each text change passes the full text to
 * OnQueryTextListener and shows the cancel view only while the text is non-empty. The IME search
 * action goes to SetOnEditorActionListener. The clear button and the cancel view share onClick,
 * which empties the field.
 */
package jiguang.chat.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import jiguang.chat.R;

public class CusSearchView extends FrameLayout implements View.OnClickListener{
    private ImageButton actionEmpty;
    private EditText etSearch;
    private  OnQueryTextListener onQueryTextListener;
    private SetOnEditorActionListener setOnEditorActionListener;
    private TextView searchCancel;

    public CusSearchView(Context context) {
        this(context,null);
    }

    public CusSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CusSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }
 /**
  * Assigned in the constructor before initViews runs, because inflation needs it.
  */
 private final Context mContext;
    private void initViews() {
        inflate(mContext, R.layout.search_layout, this);
        etSearch = findViewById(R.id.et_search);
        actionEmpty = findViewById(R.id.action_empty_btn);
        searchCancel = findViewById(R.id.search_cancel);
        actionEmpty.setOnClickListener(this);
        searchCancel.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also runs for changes made in code, so clearing the field in onClick reports an
                // empty query to the listener.
                String query = s.toString();

                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(query);
                }
                // Hides the cancel view for an empty query, for example after the last character
                // is deleted.
                searchCancel.setVisibility(TextUtils.isEmpty(query)?GONE:VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            etSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                // Consumes only the search action and returns true even when no listener is set;
                // any other action returns false so the editor's default handling applies.
                if (actionId== EditorInfo.IME_ACTION_SEARCH){
                    if (setOnEditorActionListener!=null){
                        setOnEditorActionListener.setOnEditorActionListener(textView);
                    }
                    return true;
                }
               return false;
            });
        }
    }

    public EditText getEtSearch() {
        return etSearch;
    }

    @Override
    public void onClick(View view) {
       // Both the clear button and the cancel view land here, so either one empties the text and
       // hides the cancel view.
       etSearch.setText(null);
       searchCancel.setVisibility(GONE);
    }

    public void setEditTextFoucs(boolean flag){
        etSearch.setFocusable(flag);
    }

    public void setHint(String msg){
        etSearch.setHint(msg);
    }

    public void setOnQueryTextListener(OnQueryTextListener onQueryTextListener) {
        this.onQueryTextListener = onQueryTextListener;
    }

    public interface OnQueryTextListener {
        /**
         * This view ignores the returned boolean.
         */
        boolean onQueryTextChange(String newText);
    }

    public void setSetOnEditorActionListener(SetOnEditorActionListener setOnEditorActionListener) {
        this.setOnEditorActionListener = setOnEditorActionListener;
    }

    public interface SetOnEditorActionListener{
        /**
         * Receives the EditText that fired the search action.
         */
        void setOnEditorActionListener(View view);
    }


}

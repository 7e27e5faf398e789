/*
 * Shows the contacts marked as selected in a list stored in preferences, lets the user remove
 * them, and keeps a running count in the title. onCreate reads the starting count from the intent,
 * sets up the adapter and header, then loads the stored list. A Handler message filters that list
 * down to the checked contacts and rebinds the adapter. Removals reported by the adapter subtract
 * the contact's count and filter again. The confirm button posts the final count as a sticky
 * EventBus event before closing, while back closes without posting.
 */
package com.velnorel.lemon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.SelectedContactAdapter;
import com.velnorel.lemon.util.LogUtils;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.HeaderView;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.CommonContactDataBean;
import jiguang.chat.model.MessageEvents;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.label_selected_activity)
public class LabelContactsSelectedActivity extends BaseActivity implements View.OnClickListener, SelectedContactAdapter.OnContactRemoveListener {

    @ViewInject(R.id.header_view)
    HeaderView headerView;
    @ViewInject(R.id.first_divider_line)
    View firstDividerLine;


    @ViewInject(R.id.contacts_search_listview)
    ListView contactsListView;
    /**
     * Full list stored under total_selected_contacts_onetime; it is checked for null before use.
     */
    List<CommonContactDataBean.DataBean> selectedContacts;
    /**
     * Subset whose isSeclect flag is true; this is what the adapter shows.
     */
    List<CommonContactDataBean.DataBean> checkedContacts;

    private SelectedContactAdapter contactsAdapter;

    /**
     * Starts from the select_count extra and drops by each removed contact's count.
     */
    private int selectedCount;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        // what 0 rebuilds the visible list; 100 only logs a save error.
                        refreshCheckedContacts();
                        break;

                    case 100:
                        LogUtils.debug("ContactLabel>>>>>", "save data error");
                        break;

                    default:
                        break;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    };


    private void loadSelectedContacts() {
        // selectedContacts must already exist, which onCreate ensures, because it is cleared
        // before the stored list replaces it.
        selectedContacts.clear();
        selectedContacts = PreferenceStore.getInstance().getContactList("total_selected_contacts_onetime");
        if (selectedContacts != null) {
            // The refresh is posted rather than called, so it runs after onCreate has returned.
            handler.sendEmptyMessage(0);
        }
    }


    /**
     * Rebuilds checkedContacts in place from the isSeclect flags and rebinds the adapter; with no
     * stored list it does nothing.
     */
    public void refreshCheckedContacts() {
        if (selectedContacts != null) {
            checkedContacts.clear();
            for (CommonContactDataBean.DataBean contact : selectedContacts) {
                if (contact.isSeclect()) {
                    checkedContacts.add(contact);
                }
            }
            contactsAdapter.bindData(checkedContacts);
        }
    }


    @Override
    public void onRemove(CommonContactDataBean.DataBean contactBean) {

        // A title count of 5 and a removed contact with count 2 leaves 3.
        selectedCount -= contactBean.getCount();
        headerView.getTitleView().setText(getString(R.string.selected, "" + selectedCount));
        refreshCheckedContacts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both header buttons close the screen; only the confirm text button first posts a
            // type 10 CommonNum carrying selectedCount.
            case R.id.header_left_btn:
            case R.id.header_right_txt_btn:
                if (v.getId() == R.id.header_right_txt_btn) {
                    MessageEvents.CommonNum event = new MessageEvents.CommonNum();
                    event.type = 10;
                    event.num = selectedCount;
                    // Sticky, so a subscriber that registers later still receives the last count.
                    EventBus.getDefault().postSticky(event);
                }

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(activity);

        // Defaults to 0 when no select_count extra is given.
        selectedCount = getIntent().getIntExtra("select_count", 0);
        selectedContacts = new ArrayList<>();
        checkedContacts = new ArrayList<>();
        // Both lists exist before the adapter and before loadSelectedContacts, which clears
        // selectedContacts.
        if (contactsAdapter == null) {
            contactsAdapter = new SelectedContactAdapter(selectedContacts, this);
        }
        contactsListView.setAdapter(contactsAdapter);
        contactsAdapter.setListener(this);
        headerView.setVisible(R.id.header_right_txt_btn, View.VISIBLE)
                .setText(R.id.header_right_txt_btn, R.string.confirm)
                .setText(R.id.header_title, getString(R.string.selected, "" + selectedCount))
                .setOnClickListener(R.id.header_left_btn, this)
                .setOnClickListener(R.id.header_right_txt_btn, this);
        firstDividerLine.setVisibility(View.VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        loadSelectedContacts();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();


    }

}

/*
 * Shows the given strings as a list dialog; tapping a row closes the dialog and passes the row's
 * zero-based index in items to the callback.
 */
package com.velnorel.lemon.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnorel.lemon.listener.PositionCallback;

import java.util.ArrayList;

/**
 * 选项菜单：点击第几项就把位置交给PositionCallback并关闭。
 */
public class ReportDialog extends Dialog {

    public ReportDialog(Activity activity, PositionCallback callback, ArrayList<String> items) {
        super(activity);
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissed before the callback runs, so a dialog or screen opened by the callback
            // does not sit under this menu.
            dismiss();
            callback.onPositionClick(position);
        });
        setContentView(listView);
    }
}

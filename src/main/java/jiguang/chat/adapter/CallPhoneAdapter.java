/*
 * Lists one row per call-capable phone account reported by TelecomManager. Each row reads "电话卡"
 * plus its 1-based index and the SIM name that ClickUtils.getSimName gives for that index. The
 * adapter holds no data list; the row count and each row's label come from the system each time
 * they are asked for.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jiguang.chat.R;
import jiguang.chat.utils.ClickUtils;

public class CallPhoneAdapter extends android.widget.BaseAdapter {

    private String mobile;
    private Context context;
    private String TAG = getClass().getSimpleName();

    public CallPhoneAdapter(String mobile, Context context) {
        this.mobile = mobile;
        this.context = context;
    }

    /**
     * Returns 0 when the telecom service is unavailable, which makes the list empty.
     */
    private int getPhoneAccountCount() {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        if (telecomManager != null) {
            return telecomManager.getCallCapablePhoneAccounts().size();
        }
        return 0;
    }

    @Override
    public int getCount() {
        // The logging makes the service query run twice per getCount call.
        Log.e(TAG, "getCount: " + getPhoneAccountCount());
        return getPhoneAccountCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.call_phone_item, parent, false);
            holder.nameTxt = convertView.findViewById(R.id.tv_card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The label number is the position plus one: position 0 shows "电话卡1: " followed by the
        // name for slot 0.
        holder.nameTxt.setText("电话卡" + (position + 1) + ": " + ClickUtils.getSimName(position, context));
        return convertView;
    }

    private class ViewHolder {
        TextView nameTxt;
    }
}

/*
 * Finishes the wrapped activity when a dialog is cancelled, when a dialog button is clicked, or
 * when it runs as a Runnable; all three paths go through run().
 */
package jiguang.chat.utils.qrcode;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {
	private final Activity activity;

	public FinishActivityListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		run();
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		run();
	}
	@Override
	public void run() {
		activity.finish();
	}

}

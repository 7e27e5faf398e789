/*
 * Centered dialog that shows a caller-given message above select-picture, take-picture and cancel
 * buttons. Select and take each run their own callback and then dismiss, while cancel only
 * dismisses; tapping outside also cancels it.
 */
package com.velnorel.lemon.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velnorel.lemon.R;

public class ChangeFaceDialog extends Dialog implements OnClickListener {
	
	private TextView txt;
	private Button selectPicBtn;
	private Button takePicBtn;
	private Button cancelBtn;
	private FaceClickListener selectListener;
	private FaceClickListener takeListener;
	
	public ChangeFaceDialog(Context context, String string){
		super(context, R.style.Theme_dialog);
		// The layout must be set before initDialog because findViewById searches the content view,
		// and initDialog must run before txt is used.
		setContentView(R.layout.change_face);
		initDialog();
		txt.setText(string);
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		setCanceledOnTouchOutside(true);
	}

	private void initDialog() {
		txt = (TextView) findViewById(R.id.face_select_txt);
		selectPicBtn = (Button) findViewById(R.id.face_select_pic);
		takePicBtn = (Button) findViewById(R.id.face_take_pic);
		cancelBtn = (Button) findViewById(R.id.face_cancel);
		selectPicBtn.setOnClickListener(this);
		takePicBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Dismissal follows the callback, so the callback runs while the dialog is still showing.
		switch(v.getId()) {
		case R.id.face_select_pic:
			selectListener.click();
			dismiss();
			break;
		case R.id.face_take_pic:
			takeListener.click();
			dismiss();
			break;
		case R.id.face_cancel:
			dismiss();
			break;
		}
	}
	
	/**
	 * Both callbacks must be set here before the user taps select or take, because onClick invokes
	 * them directly.
	 */
	public void setClickListener(FaceClickListener selectListener,FaceClickListener takeListener){
		this.selectListener = selectListener;
		this.takeListener = takeListener;
	}
	
	public interface FaceClickListener{
		void click();
	}
}

/*
 * Base for the response beans, mapping the "status" and "errorMessage" keys; subclasses add their
 * own payload field.
 */
package jiguang.chat.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ResponseBase {
	/**
	 * status : SUCCESS
	 * errorMessage :
	 */

	@SerializedName("status")
	public String status;
	@SerializedName("errorMessage")
	public String errorMessage;

	public boolean isSuccess() {
		// TextUtils.equals is null-safe, so a missing status gives false. The match is
		// case-sensitive, so "success" also gives false.
		return TextUtils.equals(status, "SUCCESS");
	}

	/**
	 * 是否重定向
	 *
	 * @return boolean
	 */
	public boolean isRedirect() {
		return TextUtils.equals(status, "REDIRECT");
	}

}

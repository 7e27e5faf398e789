/*
 * Pairs a success flag with a tip text; the constructor stores errorMsg into tips.
 */
package jiguang.chat.entity;

public class PunchError {

	/**
	 * 错误提醒
	 */
	public String tips;

	public boolean isSuccess;

	public PunchError(boolean isSuccess, String errorMsg) {
		this.isSuccess = isSuccess;
		this.tips = errorMsg;
	}
}

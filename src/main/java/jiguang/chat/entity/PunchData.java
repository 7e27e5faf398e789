/*
 * Maps a sign-in summary whose "result" key is a single PunchDataDetails object rather than a
 * list. It holds total, monthly and consecutive sign-in counts, a sign-in flag, and two status
 * texts.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

public class PunchData extends ResponseBase {

	@SerializedName("result")
	public PunchDataDetails result;

	public class PunchDataDetails {

		/**
		 * 总共签到次数
		 */
		@SerializedName("tpunch")
		public int tPunch;
		/**
		 * 连续签到次数 -1 为未开始签到，0为未连续签到，最大为90
		 */
		@SerializedName("punchDays")
		public int punchDays;
		/**
		 * 未签到原因
		 */
		@SerializedName("tresult")
		public String tResult;
		/**
		 * 是否签到 1为未签到，0为已签到
		 */
		@SerializedName("isPunch")
		public int isPunch;

		/**
		 * 本月签到次数
		 */
		@SerializedName("spunch")
		public int sPunch;
		/**
		 * 当日签到完成
		 */
		@SerializedName("sresult")
		public String sResult;
	}

}

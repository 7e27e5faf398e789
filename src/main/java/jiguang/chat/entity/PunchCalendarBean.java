/*
 * Maps a sign-in calendar response whose "result" key holds one PunchCalendarDetails per day. Each
 * entry pairs the date string as sent (thisDate) with the text to display (thisShowDate), plus
 * integer flags and counts used to draw that day's cell.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PunchCalendarBean extends ResponseBase {

	@SerializedName("result")
	public List<PunchCalendarDetails> result;

	public class PunchCalendarDetails {

		/**
		 * 每个签到日期后台转过的中文日期
		 */
		@SerializedName("thisDate")
		public String thisDate;
		/**
		 * 返回签到日历小圆点数据
		 */
		@SerializedName("userPunchCount")
		public int userPunchCount;

		/**
		 * 显示当前月有多少天
		 */
		@SerializedName("isNotDay")
		public int isNotDay;
		/**
		 * 签到次数 --位数是零显示 0，否则 Gone
		 */
		@SerializedName("userCount")
		public int userCount;
		/**
		 * 是否签到
		 */
		@SerializedName("isNotPunch")
		public int isNotPunch;

		/**
		 * 显示每个的日期
		 */
		@SerializedName("thisShowDate")
		public String thisShowDate;
	}
}

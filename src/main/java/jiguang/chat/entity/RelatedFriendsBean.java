/*
 * Maps a response whose "result" key is a list of FriendsBean.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelatedFriendsBean extends ResponseBase {

	@SerializedName("result")
	public List<FriendsBean> result;
}

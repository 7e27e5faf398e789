/*
 * Gson model for a comment-creation response, whose result object carries the comment id as
 * commentId.
 */
package jiguang.chat.model;

import com.google.gson.annotations.SerializedName;

import jiguang.chat.entity.ResponseBase;

public class AddCommentSuccessBean extends ResponseBase {

    @SerializedName("result")
    public CommentBean result;

    public class CommentBean {
        @SerializedName("id")
        public String commentId;
    }
}

/*
 * Carries the three ids used to delete a comment: the comment itself, its punch record and its
 * result. The constructor fixes all three, and setters can replace any of them later.
 */
package jiguang.chat.entity;

/**
 * @Package jiguang.chat.entity
 * @Description: 删除评论数据
 */

public class DeleteCommentBean {
    //评论id
    private String commentId;
    //是否打卡id
    private String punchId;
    //结果id
    private String resultId;

    /**
     * The argument order is comment id, punch id, then result id.
     */
    public DeleteCommentBean(String commentId, String punchId, String resultId) {
        this.commentId = commentId;
        this.punchId = punchId;
        this.resultId = resultId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getPunchId() {
        return punchId;
    }

    public String getResultId() {
        return resultId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setPunchId(String punchId) {
        this.punchId = punchId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }
}

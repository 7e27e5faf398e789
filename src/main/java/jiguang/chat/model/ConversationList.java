/*
 * Serializable wrapper with a sign flag, msg text and UserBrInfo rows.
 */
package jiguang.chat.model;

import java.io.Serializable;
import java.util.List;

public class ConversationList implements Serializable {
    public List<UserBrInfo> data;
    public String msg;
    public boolean sign;

}

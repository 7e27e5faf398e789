/*
 * A plain holder pairing a user or group id with its avatar address.
 */
package jiguang.chat.entity;

public class ConversationAdditiveAttribute {
    //用户再为人员或群关系中的id
    public String id;
    //用户（群）的头像地址
    public String avatar;
}

/*
 * Holds a single package-private position field and has no methods.
 */
package jiguang.chat.entity;

public class RefreshConversationList {
	int position;
}

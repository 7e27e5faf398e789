package jiguang.chat.utils.keyboard.data;

/**
 * 表情键盘里一个条目的基类
 */
public class KeyboardEntity {
}

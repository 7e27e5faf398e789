// Stand-in for AndroidEmoji's EmojiBean: an emoji's icon drawable and its text (the emoji
// inserted into an EditText).
package com.sj.emoji;

public class EmojiBean {
    public int icon;
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        icon = icon;
        emoji = emoji;
    }
}

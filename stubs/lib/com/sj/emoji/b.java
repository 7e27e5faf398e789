// Stand-in for AndroidEmoji's EmojiBean (obfuscated com.sj.emoji.b): an emoji's icon (a = icon
// drawable) and its text (b = the emoji inserted into an EditText).
package com.sj.emoji;

public class b {
    public int a;
    public String b;

    public b(int icon, String emoji) {
        a = icon;
        b = emoji;
    }
}

// Stand-in for RxTool's RxRegTool (obfuscated as m): mainland mobile number checks.
package com.vondear.rxtool;

public class m {
    /** isMobile: 11 digits starting with 1. */
    public static boolean a(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** isMobileExact: 11 digits starting with 13..19. */
    public static boolean b(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}

// Stand-in for RxTool's RxRegTool: mainland mobile number checks.
package com.vondear.rxtool;

public class RxRegTool {
    /** 11 digits starting with 1. */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** 11 digits starting with 13..19. */
    public static boolean isMobileExact(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}

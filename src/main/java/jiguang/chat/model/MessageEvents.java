/*
 * Nested classes with no data except AffairPageFresh's clientMsgId and CommonNum's num and type;
 * the empty ones differ only by class.
 */
package jiguang.chat.model;

public class MessageEvents {
    public static class MsgFresh {
    }

    public static class AffairFresh {
    }

    public static class AffairPageFresh {
        public String clientMsgId;
    }

    public static class NoticeFresh {
    }

    public static class CommonFresh {
    }

    public static class CommonNum {
        public int num ;
        public int type ;
    }

    public static class FilterSave {
    }
}

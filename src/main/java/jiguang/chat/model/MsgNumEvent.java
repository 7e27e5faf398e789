/*
 * A count event whose setters return this, so it can be built in one chain, e.g. new
 * MsgNumEvent().setNum(3).setType(MsgType.AFFAIR).
 */
package jiguang.chat.model;

public class MsgNumEvent {

    private int num;
    private int type;

    /**
     * Unset fields default to 0 and false, so an event whose type was never set reads as
     * CONVERSATION.
     */
    private boolean isUpdateAll;

    public int getNum() {
        return num;
    }

    public int getType() {
        return type;
    }

    public boolean isUpdateAll() {
        return isUpdateAll;
    }

    public MsgNumEvent setIsUpdateAll(boolean updateAll) {
        isUpdateAll = updateAll;
        return this;
    }

    public MsgNumEvent setNum(int num) {
        this.num = num;
        return this;
    }

    public MsgNumEvent setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * setType accepts any int; nothing here checks it against these codes.
     */
    public interface MsgType {

        int CONVERSATION = 0;

        int CONTACT = 1;

        int AFFAIR = 2;
    }
}

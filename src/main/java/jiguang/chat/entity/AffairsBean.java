/*
 * Serializable holder of an integer waitCheckCount, a sign flag, a msg text and a list of
 * ClientMsgsBean messages. Each message is a plain bag of strings (sender, text, time, type,
 * title, jump address, client ids and name, photo, read flag, header, number) filled and read
 * through accessors or its two public fields. Its only logic is isEnableSwipe, which turns the
 * read flag into a yes/no answer for the EnableSwipeBean contract.
 */
package jiguang.chat.entity;

import java.io.Serializable;
import java.util.List;

public class AffairsBean implements Serializable {

    private int waitCheckCount;
    /**
     * sign and msg are public and can be set directly; msg has no accessors and is left out of
     * toString.
     */
    public boolean sign;
    private List<ClientMsgsBean> clientMsgs;
    public String msg;

    public List<ClientMsgsBean> getClientMsgs() {
        return clientMsgs;
    }

    public int getWaitCheckCount() {
        return waitCheckCount;
    }

    public boolean isSign() {
        return sign;
    }

    public void setClientMsgs(List<ClientMsgsBean> clientMsgs) {
        this.clientMsgs = clientMsgs;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setWaitCheckCount(int waitCheckCount) {
        this.waitCheckCount = waitCheckCount;
    }

    /**
     * Omits msg; clientMsgs is printed through each ClientMsgsBean's own toString.
     */
    @Override
    public String toString() {
        return "AffairsBean{" +
                "waitCheckCount=" + waitCheckCount +
                ", sign=" + sign +
                ", clientMsgs=" + clientMsgs +
                '}';
    }

    /**
     * Static nested, so message entries exist independently of any AffairsBean instance.
     */
    public static class ClientMsgsBean implements EnableSwipeBean{

        private String fromUserName;
        private String msg;
        private String fromUserId;
        private String msgTime;
        private String type;
        private String title;
        private String jumpUrl;
        private String clientMsgId;
        private String clientId;
        private String clientName;
        private String mobilePhoto;
        /**
         * Kept as a string and compared by isEnableSwipe against "1".
         */
        private String readFlag;
        /**
         * header and msgNo are public fields with no accessors, read and written directly;
         * toString still includes them.
         */
        public String header;
        public String msgNo;



        public String getClientId() {
            return clientId;
        }

        public String getClientMsgId() {
            return clientMsgId;
        }

        public String getClientName() {
            return clientName;
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getMobilePhoto() {
            return mobilePhoto;
        }

        public String getMsg() {
            return msg;
        }

        public String getMsgTime() {
            return msgTime;
        }

        public String getReadFlag() {
            return readFlag;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
        /**
         * True only when readFlag equals exactly "1". Values such as "0" or "01" give false, and a
         * null readFlag throws NullPointerException because equals is called on it.
         */
        @Override
        public boolean isEnableSwipe() {
            return this.readFlag.equals("1");
        }
        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setClientMsgId(String clientMsgId) {
            this.clientMsgId = clientMsgId;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }

        public void setFromUserName(String fromUserName) {
            this.fromUserName = fromUserName;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setMobilePhoto(String mobilePhoto) {
            this.mobilePhoto = mobilePhoto;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setMsgTime(String msgTime) {
            this.msgTime = msgTime;
        }

        public void setReadFlag(String readFlag) {
            this.readFlag = readFlag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Prints all fourteen fields quoted, so a null value shows up as 'null'.
         */
        @Override
        public String toString() {
            return "ClientMsgsBean{" +
                    "fromUserName='" + fromUserName + '\'' +
                    ", msg='" + msg + '\'' +
                    ", fromUserId='" + fromUserId + '\'' +
                    ", msgTime='" + msgTime + '\'' +
                    ", type='" + type + '\'' +
                    ", title='" + title + '\'' +
                    ", jumpUrl='" + jumpUrl + '\'' +
                    ", clientMsgId='" + clientMsgId + '\'' +
                    ", clientId='" + clientId + '\'' +
                    ", clientName='" + clientName + '\'' +
                    ", mobilePhoto='" + mobilePhoto + '\'' +
                    ", readFlag='" + readFlag + '\'' +
                    ", header='" + header + '\'' +
                    ", msgNo='" + msgNo + '\'' +
                    '}';
        }
    }
}

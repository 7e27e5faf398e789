/*
 * Shared msg and sign fields, extended by static nested results that each add one payload.
 */
package jiguang.chat.entity;

import java.util.List;

public class BaseResult {
    public String msg;
    public boolean sign;

    public static class FriendListInfo extends BaseResult {
        public List<FriendsListBean.FriendsBean> data;
    }
    public static class SearchListBean extends BaseResult {
        public List<SearchBean> userList;

    }
    public static class GetAllAppResult extends BaseResult {
        /**
         * The used and unused apps arrive as plain strings, while allClients is a typed list of
         * ApplicationBean.ApplicationResult.
         */
        public String usedClients;
        public String unUsedClients;
        public List<ApplicationBean.ApplicationResult> allClients;
    }
    public static class AffairListBean extends BaseResult{
        public List<NewAffair> data;
    }
}

/*
 * Carries a refresh flag set once in the constructor. A nested holder carries a flag saying
 * whether to load data from the network.
 */
package jiguang.chat.entity;

public class NotifyRefreshEevent {
    public boolean isRefresh;
    public NotifyRefreshEevent(boolean isRefresh){
        this.isRefresh=isRefresh;
    }

    public static class refreshList{
        public boolean isLoadDataByNet;
    }
}

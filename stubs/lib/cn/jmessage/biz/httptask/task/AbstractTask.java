// Stand-in for JMessage's AbstractTask: only its log tag is used.
package cn.jmessage.biz.httptask.task;

public abstract class AbstractTask {
    public static final String TAG = "AbstractTask";
}

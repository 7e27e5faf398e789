package jiguang.chat.activity.fragment;

import android.support.v4.app.Fragment;

/**
 * 聊天模块里普通 Fragment 的基类
 */
public abstract class BaseFragment extends Fragment {
}

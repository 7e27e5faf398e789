/*
 * Splits punch entries between two item providers by each entry's isPunchDel value. One provider
 * needs the class info and the other needs nothing. The constructor stores the class info before
 * finishing initialization, because provider registration reads it.
 */
package jiguang.chat.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.PunchBean;

public class ClassPunchAdapter extends MultipleItemRvAdapter<PunchBean.PunchDetails, BaseViewHolder> {

    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;

    public ClassPunchAdapter(List<PunchBean.PunchDetails> data, ClassInfoBean.ClassInfoDetails.ClassInfo classInfo) {
        super(data);
        this.classInfo = classInfo;
        // Must run after classInfo is assigned, since it leads to registerItemProvider, which
        // passes classInfo to PunchingItemProvider.
        finishInitialize();
    }

    @Override
    protected int getViewType(PunchBean.PunchDetails details) {
        // The provider whose view type equals this value draws the entry.
        return details.isPunchDel;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new PunchingItemProvider(classInfo));
        mProviderDelegate.registerProvider(new OverredPunchItemProvider());
    }
}

/*
 * Holds the app's single xUtils DbUtils handle for the xUtils.db database. init must run before
 * getDb, which returns null until then.
 */
package com.velnorel.lemon.util;

import android.content.Context;

import com.velnorel.lemon.bean.UserInfoBean;
import com.lidroid.xutils.DbUtils;

public class DbHelper {

    private static DbUtils dbUtils;

    public static DbUtils getDb() {
        return dbUtils;
    }

    /**
     * Opens xUtils.db at version 3. The upgrade callback only acts when oldVersion is below 2.
     */
    public static void init(Context context) {
        dbUtils = DbUtils.create(context, "xUtils.db", 3,
                (dbUtils, oldVersion, newVersion) -> {
                    if (oldVersion < 2) {
                        try {
                            dbUtils.createTableIfNotExist(UserInfoBean.class);
                            // These statements add the areaCode and password columns to the
                            // UserInfoBean table, which was created just above if it did not
                            // exist.
                            dbUtils.execNonQuery("alter table com_velnorel_lemon_bean_UserInfoBean add areaCode text");
                            dbUtils.execNonQuery("alter table com_velnorel_lemon_bean_UserInfoBean add password text");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            // This runs in finally, so the logged-out flag is set even when the
                            // schema change throws, and the user then has to log in again on the
                            // upgraded database.
                            PreferenceStore.getInstance().putString("logoutState","1");//退出状态
                        }
                    }
                });
    }
}

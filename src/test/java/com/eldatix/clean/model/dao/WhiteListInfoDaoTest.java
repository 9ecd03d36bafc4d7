package com.eldatix.clean.model.dao;

import static org.junit.Assert.assertEquals;

import com.eldatix.clean.db.bean.PermissionAndWhiteListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The privacy scan's white list is stored in SQLite and read back. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListInfoDaoTest {

    private static PermissionAndWhiteListBean.WhiteListBean bean(int id, String pkg, String name) {
        PermissionAndWhiteListBean.WhiteListBean bean = new PermissionAndWhiteListBean.WhiteListBean();
        bean.setId(id);
        bean.setAppPackageName(pkg);
        bean.setAppName(name);
        return bean;
    }

    @Test
    public void storesReplacesByIdAndReadsBack() {
        WhiteListInfoDao dao = new WhiteListInfoDao(RuntimeEnvironment.getApplication());
        dao.replaceWhiteList(bean(1, "com.a", "A"));
        dao.replaceWhiteList(bean(2, "com.b", "B"));
        // same id overwrites the row
        dao.replaceWhiteList(bean(1, "com.c", "C"));

        assertEquals(2, dao.getCount());
        ArrayList<PermissionAndWhiteListBean.WhiteListBean> list = dao.getWhiteList();
        assertEquals(2, list.size());
        assertEquals("com.c", list.get(0).getAppPackageName());
        assertEquals("C", list.get(0).getAppName());
        assertEquals("com.b", list.get(1).getAppPackageName());
    }
}

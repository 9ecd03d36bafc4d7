package com.eldatix.clean.util.safescan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eldatix.clean.db.bean.PermissionAndWhiteListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Each scanned app's sensitive permissions show whether that app holds them. */
@RunWith(RobolectricTestRunner.class)
public class PackageUtilTest {

    @Test
    public void eachAppKeepsItsOwnGrantState() {
        PermissionAndWhiteListBean.PermissionsListBean camera = new PermissionAndWhiteListBean.PermissionsListBean();
        camera.setPermissionsCode("android.permission.camera");
        camera.setRiskLevel(2);
        ArrayList<PermissionAndWhiteListBean.PermissionsListBean> sensitive = new ArrayList<>();
        sensitive.add(camera);
        String[] requested = {"android.permission.CAMERA"};

        // flags 3: requested and granted; 1: requested, denied
        ArrayList<PermissionAndWhiteListBean.PermissionsListBean> granted =
                PackageUtil.resolveSensitivePermission("Camera", requested, new int[]{3}, sensitive);
        ArrayList<PermissionAndWhiteListBean.PermissionsListBean> denied =
                PackageUtil.resolveSensitivePermission("Notes", requested, new int[]{1}, sensitive);
        assertTrue(granted.get(0).isGranted());
        assertFalse(denied.get(0).isGranted());
    }
}

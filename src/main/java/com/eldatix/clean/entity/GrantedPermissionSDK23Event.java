package com.eldatix.clean.entity;

import java.util.ArrayList;

/** 权限申请页已获授权的消息, 带申请的权限. */
public class GrantedPermissionSDK23Event {

    public final ArrayList<String> grantedPermissions;

    public GrantedPermissionSDK23Event() {
        this(null);
    }

    public GrantedPermissionSDK23Event(ArrayList<String> permissions) {
        this.grantedPermissions = permissions;
    }
}

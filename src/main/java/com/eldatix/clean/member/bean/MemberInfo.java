package com.eldatix.clean.member.bean;

/**
 * The member record of the signed-in user, as the server sends it and prefs keep it
 * ("member_system_info").
 */
public class MemberInfo {
    public static final int USER_LEVEL_ORDINARY = 0;
    public static final int USER_LEVEL_VIP = 1;
    public static final int OLD_VIP_NEW_USER = 0;
    public static final int OLD_VIP_CUSTOMERS = 1;
    /** A member with this many days left or fewer is reminded to renew. */
    public static final Integer VIP_REMAINDAYS_MAX = 7;

    private int userLevel;
    private int oldVip;
    private Integer vipRemainDays = 0;
    private String expireDate;
    private int expiredDays;

    public int getUserLevel() {
        return userLevel;
    }

    public int getOldVip() {
        return oldVip;
    }

    public Integer getVipRemainDays() {
        return vipRemainDays;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public int getExpiredDays() {
        return expiredDays;
    }
}

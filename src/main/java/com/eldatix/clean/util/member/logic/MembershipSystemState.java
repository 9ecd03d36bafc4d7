/*
 * Base of the state chain: codes 1 to 4 are each matched by one state, in the order the states
 * hand off, while 0 matches none and produces no callback.
 */
package com.eldatix.clean.util.member.logic;

public abstract class MembershipSystemState {

    public static final int PROJECT_DEFAULT = 0;
    public static final int PROJECT_NEW_USER = 1;
    public static final int PROJECT_MEMBER_SHIP = 2;
    public static final int PROJECT_SEVEN_MEMBER_SHIP = 3;
    public static final int PROJECT_EXPIRED_MEMBERS = 4;

    public abstract void MembershipSystemOperations(MembershipSystemFilter mMembershipSystemFilter,
                                                    MembershipSystemFilter.MembershipSystemListener mMembershipSystemListener);

}

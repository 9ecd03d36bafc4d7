/*
 * Third state of the chain: it reports project 3 to the listener, and otherwise makes
 * ExpiredMembersState current and reruns the filter, where code 4 is reported and any other code
 * ends silently.
 */
package com.eldatix.clean.util.member.logic;

public class SevenMemberShipState extends MembershipSystemState{
    @Override
    public void MembershipSystemOperations(MembershipSystemFilter mMembershipSystemFilter,
                                     MembershipSystemFilter.MembershipSystemListener mMembershipSystemListener) {
        if( mMembershipSystemFilter.getProject() == 3){
            if(mMembershipSystemListener != null) {
                mMembershipSystemListener.callMembershipSystem(mMembershipSystemFilter.getProject());
            }
        }else{
            mMembershipSystemFilter.setCurrent(new ExpiredMembersState());
            mMembershipSystemFilter.MembershipSystemOperations();
        }
    }
}

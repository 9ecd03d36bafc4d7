/*
 * Entry state of every new filter: it reports project 1 to the listener, and otherwise makes
 * MemberShipState current and reruns the filter; each hop nests one more call, at most four states
 * deep.
 */
package com.eldatix.clean.util.member.logic;

public class NewUserState extends MembershipSystemState{
    @Override
    public void MembershipSystemOperations(MembershipSystemFilter mMembershipSystemFilter,
                                          MembershipSystemFilter.MembershipSystemListener mMembershipSystemListener) {
        if( mMembershipSystemFilter.getProject() == 1){
            if(mMembershipSystemListener != null) {
                mMembershipSystemListener.callMembershipSystem(mMembershipSystemFilter.getProject());
            }
        }else{
            mMembershipSystemFilter.setCurrent(new MemberShipState());
            mMembershipSystemFilter.MembershipSystemOperations();
        }
    }
}

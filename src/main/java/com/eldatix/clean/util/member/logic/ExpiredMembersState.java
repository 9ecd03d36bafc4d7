/*
 * Last state of the chain: it notifies the listener only when the project is 4 and otherwise does
 * nothing, so the walk ends here for any unmatched code.
 */
package com.eldatix.clean.util.member.logic;

public class ExpiredMembersState extends MembershipSystemState {
    @Override
    public void MembershipSystemOperations(MembershipSystemFilter mMembershipSystemFilter,
                                           MembershipSystemFilter.MembershipSystemListener mMembershipSystemListener) {
        if( mMembershipSystemFilter.getProject() == 4){
            if(mMembershipSystemListener != null) {
                mMembershipSystemListener.callMembershipSystem(mMembershipSystemFilter.getProject());
            }
        }
    }
}

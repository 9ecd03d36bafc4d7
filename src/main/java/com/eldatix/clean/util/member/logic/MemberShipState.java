/*
 * Second state of the chain: it reports project 2 to the listener, and for any other code it makes
 * SevenMemberShipState the filter's current state and reruns the filter, passing the check along.
 */
package com.eldatix.clean.util.member.logic;

public class MemberShipState extends MembershipSystemState{
    @Override
    public void MembershipSystemOperations(MembershipSystemFilter mMembershipSystemFilter,
                                          MembershipSystemFilter.MembershipSystemListener mMembershipSystemListener) {
         if( mMembershipSystemFilter.getProject() == 2){
             if(mMembershipSystemListener != null) {
                 mMembershipSystemListener.callMembershipSystem(mMembershipSystemFilter.getProject());
             }
         }else{
             mMembershipSystemFilter.setCurrent(new SevenMemberShipState());
             mMembershipSystemFilter.MembershipSystemOperations();
         }
    }
}

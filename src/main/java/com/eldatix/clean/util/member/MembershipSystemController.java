/*
 * Lazily creates one shared controller. Its checkMember builds a fresh membership filter for the
 * caller's listener with project code 2, and systemOperations runs that filter's state chain so
 * the listener receives the matching code. systemOperations needs a prior checkMember, since it
 * uses the filter created there.
 */
package com.eldatix.clean.util.member;

import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.member.logic.MembershipSystemFilter;
import com.eldatix.clean.util.member.logic.MembershipSystemState;

public class MembershipSystemController {
  public static MembershipSystemController mMembershipController = null;
  public MembershipSystemFilter          mMembershipSystemFilter;

  public static Object syncObject = new Object();

  public static MembershipSystemController getInstance() {
    if (mMembershipController == null) {
      synchronized (syncObject) {
        // Checked again under the lock because another thread may have created the instance after
        // the first check.
        if (mMembershipController == null) {
          mMembershipController = new MembershipSystemController();
        }
      }
    }
    return mMembershipController;
  }

  public void checkMember(MembershipSystemFilter.MembershipSystemListener membershipSystemListener) {
      Logger.i(Logger.TAG, "zhangsan", "MembershipSystemController checkMembershipSystem enter ");
    mMembershipSystemFilter =
        new MembershipSystemFilter(membershipSystemListener);
    mMembershipSystemFilter.setProject(MembershipSystemState.PROJECT_MEMBER_SHIP);
  }

    public int getProject(){
       if (mMembershipSystemFilter != null) {
           return mMembershipSystemFilter.getProject();
       }
        return 0;
    };

  public void systemOperations() {
    mMembershipSystemFilter.MembershipSystemOperations();
  }
}

/*
 * Carries the project code, the current state and the listener. MembershipSystemOperations passes
 * itself to the current state, which either notifies the listener or swaps in the next state and
 * calls back here. A new filter starts in NewUserState with project 1 until setProject changes it.
 */
package com.eldatix.clean.util.member.logic;

public class MembershipSystemFilter {

  public int                    project;
  public MembershipSystemState  current;
    public MembershipSystemListener mMembershipSystemListener;


    public MembershipSystemFilter(MembershipSystemListener membershipSystemListener) {
        project =  MembershipSystemState.PROJECT_NEW_USER;
        current = new NewUserState();
        this.mMembershipSystemListener = membershipSystemListener;
    }

    public void MembershipSystemOperations() {
      current.MembershipSystemOperations(this,mMembershipSystemListener);
    }

    public MembershipSystemState getCurrent() {
        return current;
    }

    public int getProject() {
    return project;
  }

    public void setCurrent(MembershipSystemState current) {
        this.current = current;
    }

    public void setProject(int state) {
        this.project = state;
    }

    public interface MembershipSystemListener {
        public void callMembershipSystem(int status);
    }
}

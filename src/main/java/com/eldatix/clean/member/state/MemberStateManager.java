package com.eldatix.clean.member.state;

import com.eldatix.clean.util.member.logic.MembershipSystemFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The membership code of the user (0 none, 1 new user, 2 member, 3 member with seven days or
 * fewer left, 4 expired) and the pages told of it: MembershipSystemOperations runs the state chain
 * of MembershipSystemFilter for the code and tells every listener what it reports.
 */
public class MemberStateManager {
    private final List<MembershipCallback> listeners = new ArrayList<>();
    private int project;

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public void addListener(MembershipCallback callback) {
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void removeListener(MembershipCallback callback) {
        listeners.remove(callback);
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    public void MembershipSystemOperations() {
        MembershipSystemFilter filter = new MembershipSystemFilter(new MembershipSystemFilter.MembershipSystemListener() {
            @Override
            public void callMembershipSystem(int status) {
                for (MembershipCallback callback : new ArrayList<>(listeners)) {
                    callback.callMembershipSystem(status);
                }
            }
        });
        filter.setProject(project);
        filter.MembershipSystemOperations();
    }

    public interface MembershipCallback {
        void callMembershipSystem(int sceneType);
    }
}

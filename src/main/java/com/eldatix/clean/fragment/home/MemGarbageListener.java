/*
 * Relays a garbage-clean scene callback onto the EventBus, logging every call but posting a
 * data-less ANIMATION_UPDATE only when sceneType is 4.
 */
package com.eldatix.clean.fragment.home;

import com.eldatix.clean.member.garbage.GarbageCleanState;
import com.eldatix.clean.util.Logger;

import de.greenrobot.event.EventBus;

class MemGarbageListener implements GarbageCleanState.MemGarbageListener {
    @Override
    public void callMemGarbage(int sceneType) {
        Logger.exi("devuser","MembershipSystemController callMemGarbage  sceneType "+sceneType);
        if (4==sceneType)
            EventBus.getDefault().post(new EventMessage<>(HomeEventNames.ANIMATION_UPDATE));
    }

}

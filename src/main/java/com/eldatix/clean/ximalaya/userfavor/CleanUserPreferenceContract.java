/*
 * Defines the preference screen's roles. The model yields the preference info as an Observable,
 * the presenter picks a group by gender index and reports that index, and the view shows one group
 * or an error.
 */
package com.eldatix.clean.ximalaya.userfavor;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;

import io.reactivex.Observable;

public interface CleanUserPreferenceContract {

    interface PreferenceView extends BaseView {
        void showUserPerference(CleanUserPreferenceInfo.DataDTO data);
        void showDataError();
    }

    interface PreferenceModel extends BaseModel {
        Observable<CleanUserPreferenceInfo> requestUserPreference();
    }

     static abstract class PreferencePresenter extends BasePresenter<PreferenceView, PreferenceModel> {
         abstract void selectGender(int selectedIndex);
        abstract int getSelectedIndex();
    }
}

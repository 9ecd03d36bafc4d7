/*
 * Keeps the loaded preference info and the current gender index, and sends the matching group to
 * the view. With no data yet, selectGender subscribes to the model and stores the response and the
 * index when it arrives. Later calls reuse the stored response, ignore a repeat of the current
 * index, and clear every category's checked flag before showing the new group.
 */
package com.eldatix.clean.ximalaya.userfavor;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PreferencePresenterImpl extends CleanUserPreferenceContract.PreferencePresenter {
    private CleanUserPreferenceInfo bean;
    /**
     * Set before the group is validated, so it holds the requested index even when showDataError
     * follows.
     */
    private int selectedIndex;
    @Override
    void selectGender(final int selectedIndex) {
        if(bean != null && bean.getData()!=null){
            // Reached only once data is loaded; before that, each call starts a new request.
            if(selectedIndex == this.selectedIndex){
                return ;
            }
            this.selectedIndex = selectedIndex;
            List<CleanUserPreferenceInfo.DataDTO> data = bean.getData();
            for(CleanUserPreferenceInfo.DataDTO dataDTO: data){
                if(dataDTO.getCategoryList() != null){
                    List<CleanUserPreferenceInfo.DataDTO.CategoryListDTO> categoryList = dataDTO.getCategoryList();
                    // Flags are cleared in every group, so a group shown again starts with nothing
                    // ticked.
                    for(CleanUserPreferenceInfo.DataDTO.CategoryListDTO categoryListDTO : categoryList){
                        categoryListDTO.setChecked(false);
                    }
                }
            }
            applyPreference(bean, selectedIndex);
        } else{
            // This path records this.selectedIndex once the data arrives. The index selects which group is
            // shown.
            mModel.requestUserPreference().subscribe(new Observer<CleanUserPreferenceInfo>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CleanUserPreferenceInfo cleanUserPreferenceInfo) {
                    bean = cleanUserPreferenceInfo;
                    PreferencePresenterImpl.this.selectedIndex = selectedIndex;
                    PreferencePresenterImpl.this.applyPreference(cleanUserPreferenceInfo, selectedIndex);
                }

                @Override
                public void onError(Throwable e) {
                    mView.showDataError();
                }

                @Override
                public void onComplete() {

                }
            });
        }

    }

    private void applyPreference(CleanUserPreferenceInfo cleanUserPreferenceInfo, int selectedIndex) {
        // With two groups, index 1 passes and shows the second group, while index 2 fails the size
        // check and goes to showDataError.
        boolean isSuccess = cleanUserPreferenceInfo != null && cleanUserPreferenceInfo.getCode() == 0
                            && cleanUserPreferenceInfo.getData()!=null
                            && cleanUserPreferenceInfo.getData().size() > 0
                            && cleanUserPreferenceInfo.getData().size() > selectedIndex
                            && cleanUserPreferenceInfo.getData().get(selectedIndex) != null ;
        if(isSuccess){
            mView.showUserPerference(cleanUserPreferenceInfo.getData().get(selectedIndex));
        }
        if(!isSuccess){
            mView.showDataError();
        }
    }

    @Override
    int getSelectedIndex() {
        return selectedIndex;
    }
}

/*
 * Holds two counts from a user's favor data, likeTotal and learnedTotal, as ints that read 0 until
 * set; BaseResponse is used as a raw type.
 */
package com.eldatix.video.http.responseBean;

import com.eldatix.video.http.BaseResponse;

public class GetUserFavorResponseBean extends BaseResponse {

    private int likeTotal;
    private int learnedTotal;

    public int getLearnedTotal() {
        return learnedTotal;
    }

    public int getLikeTotal() {
        return likeTotal;
    }

    public void setLearnedTotal(int learnedTotal) {
        this.learnedTotal = learnedTotal;
    }

    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }
}

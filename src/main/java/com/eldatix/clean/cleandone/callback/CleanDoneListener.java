/*
 * Callback contract with four methods, three taking a string and one taking a
 * CleanDoneIntentDataInfo, for passing selections to an implementer.
 */
package com.eldatix.clean.cleandone.callback;

import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;

public interface CleanDoneListener {
	public void selectRecommendAdscode(String code);

	public void selectTopTitle(String title);

	public void selectBusinessAd(String type);

	void selectWxFuncShowType(CleanDoneIntentDataInfo cleanDoneIntentDataInfo);

}

/*
 * Lets the user choose a sex and sends the choice to the server. The current value arrives as the
 * "getSex" intent extra and preselects a button. Picking a different value sends "1" or "2"
 * through DataUpdater, with this activity as the callback. Success shows a toast and closes the
 * page; failure shows the error message and keeps the page open. Tapping the cancel icon or the
 * outer layout closes the page without saving.
 */
package com.eldatix.clean.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.controler.DataUpdater;
import com.eldatix.clean.controler.DataUpdateCallback;
import com.eldatix.toutiao.R;

public class SexActivity extends BaseActivity implements View.OnClickListener,DataUpdateCallback {
	private RadioGroup sexRadioGroup;
	private RadioButton manRadioButton;
	private RadioButton womanRadioButton;
	private ImageView cancelImage;
	private RelativeLayout sexLayout;
	/**
	 * Holds the incoming value, which is compared against the woman string to preselect a button
	 * and to skip redundant updates.
	 */
	private String sex = null;
	private boolean isWoman = false;
	DataUpdater userDataUpdater;
	@Override
	public void initViewAndData() {
		initViews();
		getData();
		setListener();
	}

	private void getData() {
		// With no extras at all, no button is preselected.
		if (getIntent().getExtras() != null) {
			sex = getIntent().getExtras().getString("getSex");
			if (sex != null) {
				// Any value containing the woman string selects woman; every other non-null value
				// selects man.
				if (sex.contains(getString(R.string.update_sex_woman))) {
					manRadioButton.setChecked(false);
					womanRadioButton.setChecked(true);
					isWoman = true;
				} else {
					manRadioButton.setChecked(true);
					womanRadioButton.setChecked(false);
					isWoman = false;
				}
			} else {
				// When the extra is absent, only focusability changes and neither button is
				// checked.
				womanRadioButton.setFocusable(false);
				manRadioButton.setFocusable(true);
				isWoman = false;
			}
		}
	}

	private void initViews() {
		sexRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		manRadioButton = (RadioButton) findViewById(R.id.man_radiobtn);
		womanRadioButton = (RadioButton) findViewById(R.id.wowen_radiobtn);

		sexLayout = (RelativeLayout) findViewById(R.id.sex_rlyt);
		cancelImage = (ImageView) findViewById(R.id.cancle_img);
	}

	private void setListener() {
		cancelImage.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		manRadioButton.setOnClickListener(this);
		womanRadioButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cancel icon and the background both close without saving.
		case R.id.cancle_img:
			finishPage();
			break;
		case R.id.sex_rlyt:
			finishPage();
			break;
		case R.id.man_radiobtn: // 男
			isWoman = false;
			// Sends "1" when there is no current value or it contains the woman string; otherwise
			// this branch just closes the page.
			if (sex == null || sex.contains(getString(R.string.update_sex_woman))) {
				// A new updater is made for each send, and its result comes back through
				// putDataSuccess or putDataFail.
				userDataUpdater = new DataUpdater();
				userDataUpdater.updateData(this, this, "sex", "1");
			} else {
				finishPage();
			}
			break;
		case R.id.wowen_radiobtn: // 女
			isWoman = true;
			// Sends "2" unless the current value equals the woman string exactly; a null value
			// also sends it. This is an exact match, unlike the contains test in the man branch.
			if (!getString(R.string.update_sex_woman).equals(sex)) {
				userDataUpdater = new DataUpdater();
				userDataUpdater.updateData(this, this, "sex", "2");
			} else {
				finishPage();
			}
			break;
		default:
			break;
		}
		// Tracking runs for every click, including clicks that closed the page.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override public int getContentViewId() {
		return R.layout.activity_sex_choice;
	}

	/**
	 * 保存成功回调
	 */
	@Override
	public void putDataSuccess(){
		// The page closes only after a successful save.
		new ToastViewUtil().makeText(this, getString(R.string.update_data_success),Toast.LENGTH_SHORT).show();
		finishPage();
	}
	@Override
	public void putDataFail(String errorMsg) {
		// On failure the page stays open, so the user can pick again.
		new ToastViewUtil().makeText(this, errorMsg,Toast.LENGTH_SHORT).show();
	}

	private void finishPage() {
		finish();
	}
}

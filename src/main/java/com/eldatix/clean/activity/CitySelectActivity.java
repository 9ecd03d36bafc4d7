/*
 * Lets the user enter province, city and district, prefilled from a City passed as the "city"
 * extra. On confirm each trimmed field must be non-empty; otherwise a toast names the missing
 * field. The three parts are then joined into one hyphen-separated string and sent to DataUpdater
 * under the key "address". This activity is the callback: success shows a toast and closes the
 * screen, and failure shows the returned message and keeps it open.
 */
package com.eldatix.clean.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.controler.DataUpdater;
import com.eldatix.clean.controler.DataUpdateCallback;
import com.eldatix.clean.entity.City;
import com.eldatix.toutiao.R;

/**
 * @Description: 城市选择activity
 */
public class CitySelectActivity extends BaseActivity implements View.OnClickListener, DataUpdateCallback {
	private EditText provinceEdit;
	
	private EditText cityEdit;
	
	private EditText districtEdit;
	
	/**
	 * A new DataUpdater is created on every save and kept here.
	 */
	DataUpdater addressController;
	
	@Override
	public void initViewAndData() {
		provinceEdit = (EditText) findViewById(R.id.et_province);
		cityEdit = (EditText) findViewById(R.id.et_city);
		districtEdit = (EditText) findViewById(R.id.et_district);
		ImageView cancleImg = (ImageView) findViewById(R.id.cancle_img);
		Button okImg = (Button) findViewById(R.id.btn_ok);
		cancleImg.setOnClickListener(this);
		okImg.setOnClickListener(this);
		
		if (null!=getIntent()) {
			City currentCity = getIntent().getParcelableExtra("city");
			// Without the extra, the fields start empty.
			if (currentCity!=null) {
				provinceEdit.setText(currentCity.getProvince());
				cityEdit.setText(currentCity.getCity());
				districtEdit.setText(currentCity.getDistrict());
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_img:
			finish();
			break;
		case R.id.btn_ok:
			// Trimming rejects whitespace-only input, while the untrimmed text is what gets saved.
			if ( TextUtils.isEmpty(provinceEdit.getText().toString().trim())   ) {
				new ToastViewUtil().makeText(this, "请输入省份", Toast.LENGTH_SHORT).show();
				// Each early return tracks the click itself, so every click is tracked exactly
				// once.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if ( TextUtils.isEmpty(cityEdit.getText().toString().trim())   ) {
				new ToastViewUtil().makeText(this, "请输入城市", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if ( TextUtils.isEmpty(districtEdit.getText().toString().trim())   ) {
				new ToastViewUtil().makeText(this, "请输入区/县", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			saveAddress();
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	private void saveAddress() {
		// Reached from onClick only after all three fields passed the checks, so these "未知"
		// defaults apply only to other callers.
		if ( TextUtils.isEmpty(provinceEdit.getText())) {
			provinceEdit.setText("未知");
		}
		if ( TextUtils.isEmpty(cityEdit.getText())) {
			cityEdit.setText("未知");
		}
		if ( TextUtils.isEmpty(districtEdit.getText())) {
			districtEdit.setText("未知");
		}
		// Hyphens inside a part are removed so the only hyphens are separators. Example: "A-B",
		// "C", "D" gives "AB-C-D".
		String address = provinceEdit.getText().toString().replaceAll("-", "")+"-"+cityEdit.getText().toString().replaceAll("-", "")+"-"+districtEdit.getText().toString().replaceAll("-", "");
		addressController = new DataUpdater();
		addressController.updateData(this, this, "address", address);
	}

	@Override
	public void putDataSuccess() {
		new ToastViewUtil().makeText(this, getString(R.string.update_data_success), Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void putDataFail(String message) {
		// The screen stays open after a failure so the user can retry.
		new ToastViewUtil().makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_select_city;
	}
	
}

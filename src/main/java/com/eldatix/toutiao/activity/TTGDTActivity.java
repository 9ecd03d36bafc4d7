/*
 * Shows a full-screen interstitial ad over a translucent, untitled window, and finishes itself
 * when the ad is closed or none is available.
 */
package com.eldatix.toutiao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.eldatix.toutiao.R;

public class TTGDTActivity extends Activity {
	
	InterstitialAD ad;  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
    	super.onCreate(savedInstanceState);  
    	// Must be requested before setContentView, otherwise the window feature call fails.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);//无title  
    	setTheme(android.R.style.Theme_Translucent_NoTitleBar);//透明无标题主题  
    	setContentView(R.layout.activity_gdt);
    	
        // 1. 创建插屏广告实例（appid + posID）  
    	if(ad == null)
    		ad = new InterstitialAD(this, "YOUR_APP_ID", "YOUR_POS_ID");  
        // 2.接受广告回调  
    	ad.setADListener(new InterstitialADListener() {  
  
    		@Override  
    		public void onADReceive() { 
    			// The ad is shown only once it has been received, not straight after loadAD.
    			ad.show();  
    		}  
  
    		@Override  
    		public void onNoAD(int errorCode) {  
    			// Closes the otherwise empty translucent screen when no ad is returned.
    			finish();
    		}  
  
    		@Override  
    		public void onADOpened() {  
  
    		}  
  
    		@Override  
    		public void onADExposure() {  
  
    		}  
  
    		@Override  
    		public void onADClosed() {  
  
    			finish();  
    		}  
  
    		@Override  
    		public void onADClicked() {  
  
    		}  
  
    		@Override  
    		public void onADLeftApplication() {  
  
    		}  
    	});  
  
    	// 3. 加载广告  
    	ad.loadAD();  
  
    }
    
}

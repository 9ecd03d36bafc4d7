package d.p.b.j0.a;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** 电池信息. */
public class b_2 {

    /** 电池温度, 单位 0.1 摄氏度 (365 即 36.5 度); 读不到时为 0. */
    public static int getBatteryTemperature(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }
}

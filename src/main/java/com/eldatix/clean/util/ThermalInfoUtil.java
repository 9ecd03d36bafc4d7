/*
 * Reports a device temperature, as text or as a float, by reading the Linux thermal zones under
 * /sys/class/thermal and falling back to other values when a reading is missing. getCpuTemparature
 * prefers a recently cached preference value, then a stored broadcast value, then getThermalInfo.
 * Before trying those two it rerolls the shared DEFAULT_TEM, which the zone readers use as their
 * default. getCurrentCpuTemplate reads zone 0 and falls back to a scaled value from b_2 when the
 * result is 0. getDegreeAfterCoolFloat and getDegreeAfterCooling derive a lower temperature by
 * scaling and then subtracting a random 0 to 2, the float version doing its arithmetic through
 * calcFloatValue.
 */
package com.eldatix.clean.util;

import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;

import d.p.b.j0.a.b_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class ThermalInfoUtil {
    /**
     * Lower bound of the random fallback; with DEFAULT_TEM_RANGE, getCpuTemparature draws
     * DEFAULT_TEM from 36 up to 36 + 8 - 1 = 43.
     */
    public static final int DEFAULT_MIN_TEM = 36;
    /**
     * Mutable fallback that starts at 36 and is replaced by getCpuTemparature whenever the cache
     * is stale; getDegreeAfterCooling, getCpuTemparatureSnow and getThermalInfo read its current
     * value as their default.
     */
    public static int DEFAULT_TEM = DEFAULT_MIN_TEM;
    public static final int DEFAULT_TEM_RANGE = 8;
    /**
     * Holds the last string returned by getCpuTemparature; it starts as "36" because it is built
     * from the initial DEFAULT_TEM.
     */
    public static String mCurrentTem = DEFAULT_TEM + "";
    public static Boolean isCurrentTemp = true;

    //计算浮点数加减乘除
    public static final String CALCFLOAT_ADD = "add";
    /**
     * These operator keys, together with CALCFLOAT_ADD above, are the only strings calcFloatValue
     * acts on; any other key makes it return 0.
     */
    public static final String CALCFLOAT_SUB = "subtract";
    public static final String CALCFLOAT_MUL = "multiply";
    public static final String CALCFLOAT_DIV = "divide";

    /**
     * Returns a temperature string from one of three sources and stores the same string in
     * mCurrentTem before returning it.
     */
    public static String getCpuTemparature() {
        String currentTem = PrefsCleanUtil.getInstance().getString(Constants.CLEAN_COOLING_COOLING_TEMPERATURE, null);
        String broadcastTem = PrefsCleanUtil.getInstance().getString(Constants.CLEAN_COOLING_COOLING_BROADCAST_TEMPERATURE, null);
        long lastTime = PrefsCleanUtil.getInstance().getLong(Constants.CLEAN_COOLING_LAST_TIME, 0);
        Logger.i(Logger.TAG, "thermaldev", "getCpuTemparature  currentTem = " + currentTem + " broadcastTem =" + broadcastTem +  "--" +  lastTime);
        // The cached value is used only when it is non-empty, a save time was recorded (non-zero),
        // and its age in milliseconds is below CLEAN_COOLING_TIME_MAXIMUM; otherwise both
        // fallbacks are tried.
        if (!TextUtils.isEmpty(currentTem) && lastTime != 0 && (System.currentTimeMillis() - lastTime) < Constants.CLEAN_COOLING_TIME_MAXIMUM) {
            mCurrentTem = currentTem;
        } else {
            // Rerolled before either fallback runs, so getThermalInfo, which starts from
            // DEFAULT_TEM, returns this fresh value when no bms or battery zone is found;
            // nextInt(8) gives 0..7, so the result is 36..43.
            DEFAULT_TEM = new Random().nextInt(DEFAULT_TEM_RANGE) + DEFAULT_MIN_TEM;
            Logger.i(Logger.TAG, "thermaldev", "getCpuTemparature  randomTem = " + DEFAULT_TEM);
            // A non-empty stored broadcast value wins over scanning the thermal zones.
            if (!TextUtils.isEmpty(broadcastTem)) {
                mCurrentTem = broadcastTem;
            } else {
                mCurrentTem = getThermalInfo();
            }
        }
        return mCurrentTem;
    }
    /**
     * Reads thermal zone 0 and returns degrees as a float, or the fallback below whenever that
     * read leaves 0.
     */
    public static float getCurrentCpuTemplate() {
        BufferedReader reader = null;
        List<String> strings = new ArrayList<>();
        float cpuThermalDouble = 0.0f;
        try {
            reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone0/temp"));
            String textSnow = reader.readLine();
            if (textSnow != null) {
                try {
                    long textLong = Long.parseLong(textSnow);
                    // Readings up to 100 are taken as whole degrees and readings above 10000 as
                    // millidegrees (45300 gives 45.3); anything from 101 to 10000 leaves 0 and so
                    // triggers the fallback.
                    if (textLong <= 100) {
                        cpuThermalDouble = textLong;
                    }else if (textLong > 10000) {
                        cpuThermalDouble = (float) (textLong / 1000.0);
                    }
                } catch (Exception ex) {
                    // unparsable reading: keep 0 and fall back to the battery temperature
                }
            }
        } catch (FileNotFoundException ex) {
            strings.add(ex.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "ThermalInfoUtil-getCpuTemplate-356-" + cpuThermalDouble);

        // Zero also results from a missing file, a read error or an unparsable line, so every
        // failure path ends here; the integer fallback is treated as tenths of a degree, for
        // example 352 becomes 35.2.
        if(cpuThermalDouble == 0){
            int temp = b_2.getBatteryTemperature(CleanAppApplication.getInstance());
            cpuThermalDouble = (float)(temp/10.0);
            Logger.i(Logger.TAG, Logger.ZYTAG, "ThermalInfoUtil-getCpuTemplate-360-" + cpuThermalDouble);
        }
        return cpuThermalDouble;
    }

    /**
     * Accepts inputs from 0 to 100 inclusive, checked with BigDecimal; 40 gives 32 minus r and 60
     * gives 42 minus r, where r is 0, 1 or 2. Out-of-range input returns the fixed 36 rather than
     * DEFAULT_TEM. NaN or infinity makes the BigDecimal constructor throw NumberFormatException.
     */
    public static float getDegreeAfterCoolFloat(float originalTemperature) {
        BigDecimal maxBigDecimal = new BigDecimal(String.valueOf(100));
        BigDecimal minBigDecimal = new BigDecimal(String.valueOf(0));
        BigDecimal originalTemperatureBigDecimal = new BigDecimal(String.valueOf(originalTemperature));
        if ((minBigDecimal.compareTo(originalTemperatureBigDecimal) <= 0)
                && (maxBigDecimal.compareTo(originalTemperatureBigDecimal) >= 0)) {
            // nextInt(3) yields 0, 1 or 2, the random amount subtracted below.
            float randomRange = (float) new Random().nextInt(3);
            float temperatureAfterCooling = 0;
            // The factor switches at 50: 49 scales by 0.8 to 39.2, while 50 scales by 0.7 to 35.0.
            if ((0 <= originalTemperature) && (originalTemperature < 50)) {
                float floatTempv0 = calcFloatValue(originalTemperature, (float) 0.8, CALCFLOAT_MUL);
                temperatureAfterCooling = calcFloatValue(floatTempv0,randomRange,CALCFLOAT_SUB);
            } else if ((50 <= originalTemperature) && (originalTemperature <= 100)) {
                float floatTempv0 = calcFloatValue(originalTemperature, (float) 0.7, CALCFLOAT_MUL);
                temperatureAfterCooling = calcFloatValue(floatTempv0,randomRange,CALCFLOAT_SUB);
            }
            Logger.i(Logger.TAG, Logger.ZYTAG, "getDegreeAfterCooling originalTemperature-- " + originalTemperature + "--" + randomRange + "--" + temperatureAfterCooling);
            return temperatureAfterCooling;
            }
        else{
            return 36;
        }
    }

    /**
     * Each float goes through String.valueOf, so BigDecimal works on its short decimal form; 0.8f
     * then multiplies as exactly 0.8 rather than as its binary expansion, and 40 * 0.8 gives 32.0.
     * A null operat makes the switch throw NullPointerException.
     */
    public static  float calcFloatValue(float v1, float v2, String operat) {
        BigDecimal bigDecimalv1 = new BigDecimal(String.valueOf(v1));
        BigDecimal bigDecimalv2 = new BigDecimal(String.valueOf(v2));
        float reValue = 0;
        switch (operat) {
            case CALCFLOAT_ADD: {
                reValue = (bigDecimalv1.add(bigDecimalv2)).floatValue();
            }
            break;
            case CALCFLOAT_SUB: {
                reValue = (bigDecimalv1.subtract(bigDecimalv2)).floatValue();
            }
            break;
            case CALCFLOAT_MUL: {
                reValue = (bigDecimalv1.multiply(bigDecimalv2)).floatValue();
            }
            break;
            // Divides without a MathContext, so a non-terminating quotient such as 1 / 3 throws
            // ArithmeticException, and so does a zero divisor.
            case CALCFLOAT_DIV: {
                reValue = (bigDecimalv1.divide(bigDecimalv2)).floatValue();
            }
            break;
            default: {
            }
            break;
        }
        return reValue;
    }

    /**
     * Integer variant: it scales, subtracts r, then rounds with Math.round; for example 45 * 0.8 =
     * 36, minus r in 0..2, gives 34..36. Input outside 0..100 returns the current DEFAULT_TEM.
     */
    private int getDegreeAfterCooling(int originalTemperature) {
        if (0 <= originalTemperature && 100 >= originalTemperature) {
            int  randomRange = new Random().nextInt(3);
            int temperatureAfterCooling = 0;
            if ((0 <= originalTemperature) && (originalTemperature < 50)) {
                temperatureAfterCooling = new Double(Math.round(originalTemperature * 0.8 - randomRange)).intValue();
            } else if ((50 <= originalTemperature) && (originalTemperature < 100)) {
                temperatureAfterCooling = new Double(Math.round(originalTemperature * 0.7 - randomRange)).intValue();
            }
            Logger.i(Logger.TAG, Logger.ZYTAG, "getDegreeAfterCooling originalTemperature-- " + originalTemperature + "--" + randomRange + "--" + temperatureAfterCooling);
            return temperatureAfterCooling;
        } else {
            return DEFAULT_TEM;
        }
    }

    /**
     * Returns zone 1's reading in whole degrees as text, or DEFAULT_TEM as text when that reading
     * is not positive.
     */
    public static String getCpuTemparatureSnow() {
        String temp = DEFAULT_TEM + "";
        // Only IOException is caught, so a non-numeric line makes Long.parseLong throw
        // NumberFormatException to the caller.
        try {
            BufferedReader reader = new BufferedReader(
                    new FileReader("/sys/class/thermal/thermal_zone1/type"));
            String type = reader.readLine();
            reader.close();

            reader = new BufferedReader(
                    new FileReader("/sys/class/thermal/thermal_zone1/temp"));
            String textSnow = reader.readLine();
            reader.close();
            if (textSnow != null) {
                long textLong = Long.parseLong(textSnow);
                if (textLong >= 0) {
                    // textLong / 1000 is long division, so it truncates before Math.round: 48900
                    // gives 48, and any reading below 1000 gives 0, which keeps the default.
                    int rounded = Math.round(textLong / 1000);
                    if (rounded <= 0) {
                        Logger.i(Logger.TAG, "thermaldev", "getCpuTemparatureSnow  Default = ");
                    } else {
                        temp = rounded + "";
                        Logger.i(Logger.TAG, "thermaldev", "getCpuTemparatureSnow  temp = " + temp);
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return temp;
    }

    /**
     * Builds one "type : value" line per zone for display. Values are read as millidegrees, so
     * 45300 becomes "45.3°C", and a negative reading becomes "Unknow".
     */
    public static List<String> getThermalInfo11() {
        BufferedReader reader = null;
        List<String> list = new ArrayList<String>();
        try {
            File fileDir = new File("/sys/class/thermal/");
            File[] listFiles = fileDir.listFiles(new FileFilter() {
                public boolean accept(File pathname) {
                    if (Pattern.matches("thermal_zone[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            });
            String name = null;
            String temp = null;
            // The count comes from the matching directory entries, but zones are then opened by
            // index 0..count-1. A null listing throws NullPointerException, which the general
            // catch absorbs, leaving the list empty.
            int count = listFiles.length;
            for (int i = 0; i < count; i++) {
                reader = new BufferedReader(
                        new FileReader("/sys/class/thermal/thermal_zone"
                                + i + "/type"));
                String type = reader.readLine();
                reader.close();
                // A null line keeps the previous zone's name; temp is carried over in the same
                // way.
                if (type != null) {
                    name = type;
                }

                reader = new BufferedReader(
                        new FileReader("/sys/class/thermal/thermal_zone"
                                + i + "/temp"));
                String temperature = reader.readLine();
                reader.close();
                if (temperature != null) {
                    long tempLong = Long.parseLong(temperature);
                    if (tempLong < 0) {
                        temp = "Unknow";
                    } else {
                        float tempFloat = (float) (tempLong / 1000.0);
                        temp = tempFloat + "°C";
                    }
                }

                list.add(name + " : " + temp);
            }
            reader.close();

        } catch (FileNotFoundException ex) {
            // A missing zone file ends the scan, and its exception text becomes the last entry in
            // the list.
            list.add(ex.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Reads all thermal zones and logs them; it may find none on some devices
     * because of permission.
     *
     * @return temperature of the last "bms" or "battery" zone, or the default temperature.
     */
    public static String getThermalInfo() {
        BufferedReader reader = null;
        List<String> list = new ArrayList<String>();
        // Starts at the default and is overwritten by each zone whose type is exactly "bms" or
        // "battery". A negative reading in such a zone reassigns the current value, so the result
        // does not change.
        String temp = DEFAULT_TEM + "";
        try {
            File fileDir = new File("/sys/class/thermal/");
            File[] listFiles = fileDir.listFiles(new FileFilter() {
                public boolean accept(File pathname) {
                    if (Pattern.matches("thermal_zone[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            });
            String name = null;
            String zoneTemp = null;
            int count = listFiles.length;
            for (int i = 0; i < count; i++) {
                reader = new BufferedReader(
                        new FileReader("/sys/class/thermal/thermal_zone"
                                + i + "/type"));
                String type = reader.readLine();
                reader.close();
                if (type != null) {
                    name = type;
                }
                reader = new BufferedReader(
                        new FileReader("/sys/class/thermal/thermal_zone"
                                + i + "/temp"));
                String temperature = reader.readLine();
                reader.close();
                if (temperature != null) {
                    long tempLong = Long.parseLong(temperature);
                    if (tempLong < 0) {
                        Logger.i(Logger.TAG, "thermaldev", "getCpuTemparatureSnow  Default = ");
                        zoneTemp = temp;
                    } else {
                        // The same truncating division applies here: 38700 becomes "38" and 999
                        // becomes "0".
                        zoneTemp = String.valueOf(Math.round(tempLong / 1000));
                        Logger.i(Logger.TAG, "thermaldev", "getCpuTemparatureSnow  temp = " + zoneTemp);
                    }
                }

                list.add(name + " : " + zoneTemp);
                if (name != null && ("bms".equals(name) || "battery".equals(name))) {
                    Logger.i(Logger.TAG, "thermaldev", "getCpuTemparatureSnow last temp = " + zoneTemp);
                    temp = zoneTemp;
                }
            }
            reader.close();

        } catch (FileNotFoundException ex) {
            list.add(ex.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // Every collected entry is logged, including an exception line added by the
        // FileNotFoundException branch.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Logger.d(Logger.TAG, "thermaldev", "getThermalInfo = " + i + "--" + list.get(i));
            }
        }
        return temp;
    }

    /**
     * 读取CPU温度
     *
     * @return 温度字符串
     */
    public static String getCpuTemp() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        // Stays "Unknow" unless some zone type contains "cpu" or "tsens_tz_sensor"; each later
        // matching zone overwrites it, so the last match wins.
        String result = "Unknow";
        String type = "";
        try {
            File dir = new File("/sys/class/thermal/");
            File[] listFiles = dir.listFiles(new FileFilter() {
                public boolean accept(File pathname) {
                    if (Pattern.matches("thermal_zone[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            });
            int count = listFiles.length;
            for (int i = 0; i < count; i++) {
                fileReader = new FileReader("/sys/class/thermal/thermal_zone" + i + "/type");
                bufferedReader = new BufferedReader(fileReader);
                String line = bufferedReader.readLine();
                bufferedReader.close();
                // A null type line keeps the previous zone's type, so that zone's temperature is
                // classified by the earlier type.
                if (line != null) {
                    type = line;
                }

                fileReader = new FileReader("/sys/class/thermal/thermal_zone" + i + "/temp");
                bufferedReader = new BufferedReader(fileReader);
                line = bufferedReader.readLine();
                bufferedReader.close();
                if (line != null) {
                    // The match uses contains, so any type with "cpu" as a substring takes the
                    // millidegree branch.
                    if (type.contains("cpu")) {
                        long tempCpuKelvin = Long.parseLong(line);
                        if (tempCpuKelvin >= 0) {
                            // Treated as millidegrees: 51200 becomes "51.2".
                            result = (float) (tempCpuKelvin / 1000.0) + "";
                        } else {
                            result = "Unknow";
                        }
                    } else if (type.contains("tsens_tz_sensor")) {
                        long tempCelsius = Long.parseLong(line);
                        if (tempCelsius >= 0) {
                            // values above 100 are reported in tenths of a degree
                            if(tempCelsius > 100){
                                // For example, 452 becomes "45.2", while 45 is kept as "45".
                                result = (float) (tempCelsius / 10.0) + "";
                            }else{
                                result = tempCelsius + "";
                            }
                        } else {
                            result = "Unknow";
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, including NumberFormatException, stops the scan, and result keeps the
            // last value assigned.
            ex.printStackTrace();
        } finally {
            try {
                // The finally block closes whichever reader objects were assigned last; each close
                // has its own catch, so a failure in one does not skip the other.
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }
}

/*
 * Formats dates, compares date strings and turns millisecond durations into display text. The
 * static formatter sd is shared state: formatNow changes its pattern before formatting, and
 * isAfter parses with whatever pattern sd holds at that moment.
 */
package app.reader.store;

import android.text.TextUtils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String getToday() {
        Calendar calendar = Calendar.getInstance();
        return dateFormat.format(calendar.getTime());
    }
    /**
     * 按指定格式转化时间
     *
     * @param date        毫秒时间戳
     * @param pattern     时间显示格式
     */
    public static String formatTime(long date, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(date));
    }

    public static String formatNow(String pattern) {
        if (null == pattern || pattern.trim().equals("")) {
            sd.applyPattern("yyyy-MM-dd");
        } else {
            sd.applyPattern(pattern);
        }
        return sd.format(new Date());
    }

    /**
     * True only when time2 is strictly later than time1; an empty argument or a string sd cannot
     * parse gives false.
     */
    public static boolean isAfter(String time1, String time2) {
        try {
            if (TextUtils.isEmpty(time2)) {
                return false;
            }
            if (TextUtils.isEmpty(time1)) {
                return false;
            }
            Long dt1       = sd.parse(time1).getTime();
            Long dt2       = sd.parse(time2).getTime();
            return dt2 - dt1 > 0;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Gives a number and a unit string: under one hour, whole minutes with a minimum of 1;
     * otherwise hours, reduced modulo 24 only above 24. So 30 s gives "1" minute, 90 min gives "1"
     * hour, 25 h gives "1" and 24 h gives "24".
     */
    public static String[] toDurationParts(long mills) {
        String[] result = new String[2];

        long min  = mills / 1000 / 60;
        long hour = min / 60;

        if (hour <= 0) {
            result[0] = String.valueOf(min < 1 ? 1 : min);
            result[1] = DolphinApplication.getAppString(R.string.dolphin_time_fen);
        } else {
            result[0] = String.valueOf(hour > 24 ? hour % 24 : hour);
            result[1] = DolphinApplication.getAppString(R.string.dolphin_time_hour);
        }

        return result;
    }

    /**
     * Minutes are not capped at 59: 125,000 ms gives "02:05" and 6,000,000 ms gives "100:00".
     */
    public static String formatClock(long durationMills) {
        long    duration = durationMills / 1000;
        long    minute   = duration / 60;
        String dfMinute = String.valueOf(minute);
        if (minute < 10) {
            dfMinute = "0" + dfMinute;
        }
        long    second   = duration % 60;
        String dfSecond = String.valueOf(second);
        if (second < 10) {
            dfSecond = "0" + dfSecond;
        }

        return dfMinute + ":" + dfSecond;
    }
}

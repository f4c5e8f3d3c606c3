/*
 * Uses the device's default time zone, so today turns over at local midnight; isToday gives false
 * for null or any other format.
 */
package com.evvanor.utils.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as text (yyyy-MM-dd), as the rating prompt stores it.
 */
public class TodayUtil {

    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public boolean isToday(String date) {
        return getTime().equals(date);
    }
}

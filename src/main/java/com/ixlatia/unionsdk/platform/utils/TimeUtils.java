/*
 * Converts and compares Unix timestamps that are given as decimal strings of seconds.
 */
package com.ixlatia.unionsdk.platform.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳工具，时间戳均以秒为单位。
 */
public class TimeUtils {

    /**
     * 秒级时间戳按 pattern 格式化，例如 "yyyy-MM-dd HH:mm:ss"。
     */
    public static String timeStamp2Date(String seconds, String pattern) {
        // Seconds are multiplied by 1000 for Date's milliseconds and formatted in the default time
        // zone and locale.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * 当前时间不在 [start, end] 之内时返回 true；时间戳无法解析时抛出 NumberFormatException。
     */
    public static boolean TimeCompare(String start, String end) {
        long startSec = Long.parseLong(start);
        long endSec = Long.parseLong(end);
        long now = System.currentTimeMillis() / 1000;
        // Both bounds are inclusive: when now equals start or end, the result is false.
        return now < startSec || now > endSec;
    }
}

/*
 * Record with an integer status and amount, a statusName and an epoch-millisecond time string.
 * getTimeStr formats that time as yyyy/MM/dd HH:mm for TixianRecordAdapter and logs the
 * conversion.
 */
package com.belnelin.luliang.bean;

import com.belnelin.luliang.tools.MyLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TixianRecord {
    public int status;
    public String statusName;
    public int amount;
    public String time;

    public String getTimeStr() {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // Null or non-numeric time text makes new Long throw NumberFormatException; for example,
        // 60000 formats as 1970/01/01 00:01 in UTC.
        long millis = new Long(time).longValue();
        String retStrFormatNowDate = sdr.format(new Date(millis));
        MyLog.log(time + "转化时间" + retStrFormatNowDate);
        return retStrFormatNowDate;
    }
}

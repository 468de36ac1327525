/*
 * Receives NMEA sentences framed by the MCU, sets the system clock once from an RMC sentence, and
 * forwards sentences to listeners through the AutoTerminalService given to the constructor.
 * parseTerminal checks a leading length byte and decodes the rest as ASCII. While the AutoService
 * first-update flag is set, it turns the RMC UTC time into local time via UTC2LOCAL, which
 * estimates a whole-hour offset from the position. RMC sentences are then broadcast only when
 * their date and time are later than the last one seen, which also records the raw latitude and
 * longitude in static fields that initData clears; other sentence types pass straight through.
 */
package com.lorsato.autoservice.interfaces;

import android.util.Log;

import com.lorsato.autoservice.ProtocolParser.TerminalInterface;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.services.AutoTerminalService;
import com.lorsato.autoservice.utils.CommonTools;
import com.lorsato.autoservice.utils.SMKLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.util.Calendar;

public class Terminal_SLPST implements TerminalInterface {
    private static final String TAG = "Terminal_SLPST";
    public static String mLastlat = "";
    public static String mLastlon = "";
    /**
     * Date and time of the last broadcast RMC sentence as the number yymmddhhmmss(.ss); the
     * initial -1 lets the first one through. Kept per instance, unlike the static coordinates.
     */
    private double mLastGetTime = -1;
    AutoTerminalService mAutoTerminalService;
    public Terminal_SLPST(AutoTerminalService autoTerminalService){
        mAutoTerminalService = autoTerminalService;
    }

    public static void initData(){
        mLastlat = "";
        mLastlon = "";
    }

	@Override
	public void notifyEvent() {
	}

	@Override
	public void parseTerminal(byte[] mcuData, byte subid) throws Exception {
        byte[] data = CommonTools.getMcuDataSub(mcuData);
        // Byte 0 must equal the count of bytes after it; otherwise the frame is only logged and
        // nothing is broadcast.
        if (data[0] != data.length - 1) {
            SMKLog.e(TAG, " GPS frame error!");
        } else {
            byte[] nmea = CommonTools.subBytes(data, 1, data[0]);
            String nmeaString = new String(nmea, Charset.forName("US-ASCII"));
            SMKLog.e(TAG, "GPS_get_frame = " + nmeaString);
            double lastTime = -1;
            //only update once
            if(AutoService.isFirstUpdateSystemUITime && !AutoService.getInstance().isOnlyAVM()
                    && (nmeaString.contains("GPRMC") || nmeaString.contains("GNRMC")) ){
                if(isValidNMEA(nmeaString)){
                    long gpsTime = getTimeFromGPS(nmeaString);
                    // A sentence that gives no time leaves the flag set for the next one.
                    if (gpsTime != -1) {
                        AutoService.getInstance().setTimeAndUpdateSystemUI(gpsTime);
                        AutoService.isFirstUpdateSystemUITime = false;
                    }
                }
            }
            if ( nmeaString.contains("GPRMC") || nmeaString.contains("GNRMC") ) {
                // RMC fields used here: 1 UTC time hhmmss(.ss), 2 status, 3 latitude ddmm.mmmm, 4
                // N/S, 5 longitude dddmm.mmmm, 6 E/W, 9 date ddmmyy.
                String[] sub = nmeaString.split(",");
                String dateString = " ";
                String year = " ";
                String month = " ";
                String day = " ";
                // A missing date field, or one shorter than six characters, ends processing with
                // no broadcast.
                try {
                    dateString = sub[9];
                    year = dateString.substring(4, 6);
                    month = dateString.substring(2,4);
                    day = dateString.substring(0,2);                    
                } catch (Exception e) {
                    Log.e(TAG, "NMEA STRING OUT OF RANGE = " + nmeaString);
                    return;
                }


                // Putting yymmdd before the time makes a later moment give a larger number within
                // one century, so the numeric compare below orders sentences.
                String TIME = year+month+day+sub[1];
                // Only digits and dots pass, so Double.valueOf does not meet signs or letters.
                if(!isNumeric(TIME)){
                    SMKLog.e(TAG, "lastTime not number return ");
                    return;
                }
                lastTime = Double.valueOf(TIME);
               SMKLog.e(TAG, "lastTime = " + lastTime+ "mLastGetTime" + mLastGetTime);


               // Equal or older times, such as repeated sentences, are not broadcast, and the
               // stored coordinates stay unchanged.
               if(lastTime > mLastGetTime){
                   SMKLog.e(TAG, "GPRMC / GNRMC type broadcast nmeaString = "+ nmeaString);
                   mLastGetTime = lastTime;
                   // Coordinates are kept as the raw NMEA strings, not converted to degrees.
                   mLastlat = sub[3];
                   mLastlon = sub[5];
                   mAutoTerminalService.broadcastTerminalNmeaReceived(nmeaString);
                }
            }else{

                SMKLog.e(TAG, "other nmea type broadcast nmeaString = "+ nmeaString);
                // Non-RMC sentences skip the time check and are broadcast every time they arrive.
                mAutoTerminalService.broadcastTerminalNmeaReceived(nmeaString);
            }
        }
    }

    /**
     * 检查NMEA数据是否有效
     * <p>
     * NMEA数据中有一个数据是有效性定位标志，使用此标志可判定数据是否有效，一般含义如下： <br />
     * A: 有效定位<br />
     * V: 无效（警示）
     *
     * @param nmeaData
     * @return
     */
    private boolean isValidNMEA(String nmeaData) throws Exception {
        String[] sub = nmeaData.split(",");
        // A sentence with fewer than three fields throws here and the exception leaves
        // parseTerminal through its throws clause; any status other than "V", including an empty
        // one, counts as valid.
        String status = sub[2];
        if (status.equals("V")) {
            Log.e(TAG, "NOT INVALID NMEA DATA = " + status);
            return false;
        }else{
            return true;
        }
    }

    /**
     * Each character must be a digit or '.', so "123.45" passes while "-1" or "1e5" fail; the
     * number of dots is not checked.
     */
    public static boolean isNumeric(String str) {
        int i;
        for (i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                if (str.charAt(i) != '.') return false;
            }

        }
        return true;
    }
    // set GPS time; -1 when the sentence gives no usable time, date and position
    private long getTimeFromGPS(String nmeaStringNRMC) {
        UTC2LOCAL uTC2LOCAL = new UTC2LOCAL(nmeaStringNRMC);
        if (uTC2LOCAL.local_year == 0) {
            return -1;
        }
        // Calendar.getInstance starts from the current moment in the device's default zone; set
        // overwrites year through second (month is zero-based, hence the -1) while milliseconds
        // keep their current value, so the local fields are read as wall-clock time in that zone.
        Calendar  calendar = Calendar.getInstance();
        calendar.set(uTC2LOCAL.local_year,uTC2LOCAL.local_month - 1,uTC2LOCAL.local_day,uTC2LOCAL.local_hour,uTC2LOCAL.local_min,uTC2LOCAL.local_seconds);
        SMKLog.e("GPS_CONVERT","calendar string = "+calendar.toString());
        return calendar.getTimeInMillis();
    }

    /**
     * Builds UTC fields from an RMC sentence, converts the position to signed decimal degrees,
     * estimates the zone offset and fills the public local fields that getTimeFromGPS reads.
     */
    public class UTC2LOCAL {
        private double mlat;
        private double mlon;
        private int UTC_year;
        private int UTC_month;
        private int UTC_day;
        private int UTC_hour;
        private int UTC_min;
        private int UTC_seconds;
        public  int local_year;
        public  int local_month;
        public  int local_day;
        public  int local_hour;
        public  int local_min;
        public  int local_seconds;
        // 时区
        private int mTimeZone;

        /**
         * If parsing fails or the position is empty, the local fields stay 0, and getTimeFromGPS
         * then returns -1 so that no time is set.
         */
        private UTC2LOCAL(String nmeaStringNRMC) {
            try{
                String[] sub = nmeaStringNRMC.split(",");
                String timeString  = sub[1];
                String hour = timeString.substring(0,2);
                String min = timeString.substring(2,4);
                String second = timeString.substring(4,6);

                String lat = sub[3];
                String lon = sub[5];
                String dateString = sub[9];
                // The two-digit year is taken as 20yy.
                String year = "20" + dateString.substring(4,6);
                String month = dateString.substring(2,4);
                String day = dateString.substring(0,2);

                UTC_year = Integer.parseInt(year);
                UTC_month = Integer.parseInt(month);
                UTC_day = Integer.parseInt(day);
                UTC_hour = Integer.parseInt(hour);
                UTC_min = Integer.parseInt(min);
                UTC_seconds = Integer.parseInt(second);

                // Time is parsed before this check, but without a position no offset can be
                // computed, so the local fields stay 0.
                if( lat.isEmpty() || lon.isEmpty()){
                    return;
                }

                mlat = Double.parseDouble(lat);
                // Turns ddmm.mmmm into degrees: the fraction of value/100 is rounded to two places
                // (whole minutes) and scaled by 100/60; e.g. 3112.5 gives 31.125, the fraction
                // 0.125 rounds to 0.13, so 31 + 13/60 ≈ 31.2167.
                double latf = ffmod(( (mlat / 100) - (int)(mlat / 100)),2);
                SMKLog.e("GPS_CONVERT","latf="+latf);
                mlat = (int)(mlat / 100) + latf * 100/60;
                if (sub[4].equals("S")) {
                    mlat = -mlat;
                }

                mlon = Double.parseDouble(lon);
                double lonf = ffmod(((mlon / 100) - (int)(mlon / 100)),2);
                SMKLog.e("GPS_CONVERT","lonf="+lonf);
                mlon = (int)(mlon / 100) + lonf * 100/60;
                if (sub[6].equals("W")) {
                    mlon = -mlon;
                }
                SMKLog.e("GPS_CONVERT","nmea = "+nmeaStringNRMC);
                SMKLog.e("GPS_CONVERT","UTC = " + UTC_year + ":"+UTC_month +":"+UTC_day + " " + UTC_hour +":"+UTC_min +":"+UTC_seconds + " lat = " + mlat +" mlon = " + mlon);

                // The offset moves only the hour; minutes and seconds are copied unchanged.
                mTimeZone = calculateTimezone(mlat,mlon);
                UTCTOLocalTime(mTimeZone);
                SMKLog.e("GPS_CONVERT","LOCAL = " + local_year + ":"+local_month +":"+local_day + " " + local_hour +":"+local_min +":"+local_seconds);
            }catch (Exception e){
                Log.e(TAG,"NMEA OUTOF RANGE ERROR = "+ e.toString()+"String = "+ nmeaStringNRMC);
            }

        }

        // 时区计算算法
        int calculateTimezone(double lat,double longt)
        {
            // Returns a whole-hour offset: inside two fixed latitude/longitude boxes it is 8;
            // elsewhere the rounded absolute longitude is divided by 15 and rounded up when the
            // remainder exceeds 7.5. Example: longitude -74.0 gives 74/15 = 4 remainder 14, so 5,
            // then -5; longitude 2.35 gives 0. With |longitude| at most 180 the result lies in
            // -12..12.
            int dLON = (int) ffmod(Math.abs(longt),0);
            int LON = dLON/15;
            double yu = dLON%15;
            if((lat >= 17.9) && (lat <=53)&&(longt>=75)&&(longt<=125)
                    ||(lat>=40)&&(lat<=53)&&(longt >=125)&&(longt<=135))
            {
                LON = 8;
            }
            else
            {
                if (yu>7.5) {
                    LON=LON+1;
                }

                if (longt>0) {

                }
                else {
                    // West of Greenwich (the E/W field is W) the offset counts back from UTC.
                    LON = LON * (-1);
                }
            }
            return LON;
        }

        // 协调世界时(UTC)转本地时间
        void UTCTOLocalTime(int td)
        {

            // Adds td hours and rolls the date by at most one day, which is enough because td
            // stays within -12..12, so Hour lies in -12..35. month_days is the current month's
            // length and pre_month_days the previous month's, with Gregorian leap years for
            // February. Example: 02:00 on day 1 of month 4 with td -5 gives hour -3, so 21:00 on
            // day 31 of month 3.
            int	Month; 		//月
            int	Day;  		//日
            int	Year;  		//年
            int	Hour ;  		//时
            int	month_days = 0;
            int pre_month_days = 0;


            Month =UTC_month;
            Day = UTC_day;
            Year = UTC_year;
            Hour=UTC_hour+td;

            switch (Month)
            {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    month_days = 31;//本月的天数
                    if(Month==3) {
                        // 上月(2月)的天数
                        if((Year%400==0)||(Year%4==0&&Year%100!=0)){
                            pre_month_days=29 ;
                        }
                        else{
                            pre_month_days=28 ;
                        }

                    }
                    if(/*上月*/Month==8) {
                        pre_month_days=31;}/*上月*/
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    month_days =30;/*30*/
                    pre_month_days=31;
                    break;
                case 2:
                default:
                    /*2月*/if((Year%400==0)||(Year%4==0&&Year%100!=0)){
                    month_days=29 ;}
                else{month_days=28;}/*2月*/
                    pre_month_days=31;
                    break;
            }

            // A day past the month's length becomes day 1 of the next month, and month 13 becomes
            // month 1 of the next year.
            if(Hour >= 24)
            {
                Hour = Hour-24;
                Day =Day + 1;

                if(Day > month_days){
                    Day =(Day-month_days);
                    Month=Month+1;
                    if (Month>12){
                        Month=(Month-12);
                        Year=(Year+1);
                    }
                }

            }

            if(Hour < 0)/*这里的hour已经改变，不是原先的hour*/
            {
                Hour=Hour+24;
                Day=Day-1;
                // Day 0 becomes the previous month's last day from pre_month_days; month 0 becomes
                // month 12 of the previous year.
                if(Day<1){
                    Day=pre_month_days;
                    Month=Month-1;
                    if (Month<1){
                        Month=12;
                        Year=(Year-1);
                    }
                }
            }

            local_year = Year;
            local_month = Month;
            local_day = Day;
            local_hour = Hour;
            local_min = UTC_min;
            local_seconds = UTC_seconds;
        }

        // rounds half-up to the given number of decimal places
        private double ffmod(double nffVal,int ni){
            // For example ffmod(0.125, 2) gives 0.13 and ffmod(121.5, 0) gives 122.0.
            BigDecimal b = new BigDecimal(Double.valueOf(nffVal).toString());
            // The string constructor avoids binary floating-point noise.
            return b.setScale(ni,RoundingMode.HALF_UP).doubleValue();
        }




    }
}

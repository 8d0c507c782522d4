/*
 * Formats, parses and compares wall-clock times held as strings shaped like "yyyy-MM-dd HH:mm:ss",
 * mostly against the current moment. Each method builds its own SimpleDateFormat or Calendar, so
 * calls share no state. Several helpers slice strings at fixed positions (0–10 for the date, 11–16
 * for hour and minute), so they need that zero-padded layout. getCurrentDate, getYesterday,
 * getTomorrow and getNDaysForward produce the "yyyy-MM-dd" strings those slices are matched
 * against. Where parsing sits inside try/catch, failures become fallback values such as 0, -1, "",
 * "后" or "已超时" instead of being thrown.
 */
package com.valmezo.android.ggsj.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers only. Formats use the device's default time zone and locale, except that
 * getLastWeekMonday builds its calendar with Locale.CHINA.
 */
public class DateUtils {
    /**
     * Treats the argument as seconds and splits it into hours, minutes and seconds, padding each
     * part below 10 with a zero. For 3725: 1 hour, then 125 s left gives 2 minutes and 5 seconds,
     * so "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
     */
    public static String secondToHour(int allMinute){
        StringBuffer sb = new StringBuffer();
        int hour  = allMinute / 3600;
        sb.append(hour < 10 ? "0" + hour + ":" : hour + ":");
        int minute = (allMinute % 3600) / 60;
        sb.append(minute < 10 ? "0" + minute + ":" : minute + ":");
        int second = (allMinute % 3600) % 60;
        sb.append(second < 10 ? "0" + second : second);
        return sb.toString();
    }
    // 获得当前时间
    public static String getCurrentTime(){
        // The pattern matches the one stringToLong, compare_date and the other parsers expect, so
        // the output can be fed back into them.
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = format.format(time);
        return currentTime;
    }
    // 获得当前时间带毫秒
    public static String getCurrentTimeWithMillisecond(){
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String currentTime = format.format(time);
        return currentTime;
    }
    // 获得字符串时间的long类型
    public static long stringToLong(String strTime) {
        // Returns epoch millis for a "yyyy-MM-dd HH:mm:ss" string, or -1 when parsing throws, so
        // callers must tell -1 apart from a real time.
        try {
            Date date = stringToDate(strTime, "yyyy-MM-dd HH:mm:ss"); // String类型转成date类型
            if (date == null) {
                return 0;
            } else {
                long currentTime = dateToLong(date); // date类型转成long类型
                return currentTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;//failed
        }
    }

    // String类型转成date类型
    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over (month 13
        // becomes January of the next year) instead of failing. ParseException reaches the caller.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date =  formatter.parse(strTime);
        return date;
    }
    //date类型转换为long类型
    public static long dateToLong(Date date)
    {
        return date.getTime();
    }
    /**
     * Today as "yyyy-MM-dd", which getDayByDay, getDayTime, getMealTime and getDisplayDate compare
     * with the first ten characters of their input.
     */
    public static String getCurrentDate(){
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd")
                .format(System.currentTimeMillis()));
    }
    /**
     * Fourteen digits in year-to-second order with no separators.
     */
    public static String getCurrentDateByTitle(){
        return String.valueOf(new SimpleDateFormat("yyyyMMddHHmmss")
                .format(System.currentTimeMillis()));
    }
    /**
     * True when at least differenceTime seconds have passed since time; the value is in seconds
     * because it is multiplied by 1000. An unparseable time makes stringToLong return -1, so the
     * gap is very large and the result is true.
     */
    public static boolean isYesterday(String time, long differenceTime){
        if(TextUtils.isEmpty(time)){
            return false;
        }

        long givenTime = stringToLong(time);
        long currentTime = System.currentTimeMillis();
        if((currentTime - givenTime) >= 1000 * differenceTime){
            return true;
        }else{
            return false;
        }
    }
    public static String getCurrentDateSecondSecond(){
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(System.currentTimeMillis()));
    }
    public static String getCurrentDateMinute(){
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(System.currentTimeMillis()));
    }
    /**
     * Returns true when applyTime falls in the current business window and false otherwise, with
     * false meaning "yesterday's order" per the inline comment. All tests are lexicographic
     * String.compareTo calls, which order times correctly only because every string uses the same
     * fixed-width, zero-padded pattern.
     */
    public static boolean getTimeDifferences(String applyTime) {
        //  传入时间格式为 yyyy-MM-dd HH:mm:ss
        boolean flag = false;//  默认为昨单
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat allData =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // This calendar is read for nowDate first and then moved back one day for yesterDay, so
        // that order has to stay.
        Calendar cal=Calendar.getInstance();
        //  当前日期 yyyy-MM-dd
        String nowDate = yyyyMMdd.format(cal.getTime());
        //  当前时间 yyyy-MM-dd HH:mm:ss
        String nowTime =allData.format(System.currentTimeMillis());
        //  申请时间 yyyy-MM-dd HH:mm:ss
        String argumentTime = applyTime;
        //  今日3点
        String oneTime = nowDate + " 03:00:00";
        //  今日15点
        String twoTime = nowDate + " 15:00:00";
        //  今日 59:59:59
        String threeTime = nowDate + " 59:59:59";
        //  今日00时0分0秒
        String fourTime = nowDate + " 00:00:00";
        LogUtils.i("TAG", allData.format(new Date()));
        //  昨日日期
        cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - 1);
        // cal was moved back one day just above. On the first day of a year, DAY_OF_YEAR 0 rolls
        // leniently into the last day of the previous year.
        String yesterDay = yyyyMMdd.format(cal.getTime());
        //  昨日 15时0分0秒
        String yesterDayTime = yesterDay + " 15:00:00";
        // argumentTime is first compared only below this point, so a null input returns here
        // before any compareTo.
        if(applyTime == null){
            return false;
        }
        // Windows: from 03:00 to 15:00, true for times after today's 03:00. After 15:00, true for
        // times after today's 15:00; threeTime sorts after every time of the day, so it only keeps
        // nowTime within today. Between 00:00 and 03:00, true for times after yesterday's 15:00,
        // with the third and fourth branches split on whether applyTime is past midnight. Example:
        // now 01:30, applied yesterday 16:00 gives the fourth branch and true. If now is exactly
        // 03:00:00 or 15:00:00, the strict comparisons match nothing, so the result is false.
        if(oneTime.compareTo(argumentTime) < 0 && nowTime.compareTo(oneTime) > 0 && nowTime.compareTo(twoTime) < 0) {
            //  传入时间在今日3点后 且 当前时间在今日3点到15点之间
            flag = true;
        }else if(twoTime.compareTo(argumentTime) < 0 && ((nowTime.compareTo(twoTime) > 0) & (nowTime.compareTo(threeTime) < 0))) {
            //   传入的参数在 15点之后 且 当前点在 今日15点-今日59时59分59秒 之内
            flag = true;
        }else if(fourTime.compareTo(argumentTime) < 0 && fourTime.compareTo(nowTime) < 0 && nowTime.compareTo(oneTime) < 0 && applyTime.compareTo(yesterDayTime) > 0) {
            //  传入时间在今日0点后 且 当前时间在今日0点后且在3点前 且 传入时间在昨日15点之后
            flag = true;
        }else if(fourTime.compareTo(argumentTime) > 0 && oneTime.compareTo(nowTime) > 0 && fourTime.compareTo(nowTime) < 0 &&  yesterDayTime.compareTo(argumentTime) < 0) {
            //  传入时间在今日0点前 且 当前时间在今日3点前 且 当前时间在今日0点后 且 传入时间在昨日15点后
            flag = true;
        }else  {//  否则 定为昨单
            flag = false;
        }
        return flag =  flag == true ? true :false;
    }

    /**
     * Shows the time since applyTime in its largest non-zero unit, with whole days removed first.
     * 26 h gives day 1 and hour 2, so "2小时前". 90 min gives "1小时前". 45 s gives "45秒前". Returns null
     * when no branch matches (a zero or future difference, or an exact whole number of days), and
     * "后" when parsing fails.
     */
    public static String getDistanceTime(String applyTime){
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        String hourStr = null;
        try{
            long time1 = c.getTimeInMillis();
            long time2 = yyyyMMdd.parse(applyTime).getTime();
            long between = time1 - time2;
            long day = between / (24 * 60 * 60 * 1000);
            long hour = (between / (60 * 60 * 1000) - day * 24);
            long min = ((between / (60 * 1000)) - day * 24 * 60 - hour *60);
            long s = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min *60);
            if(hour > 0){
                hourStr = hour+"小时前";

            }else if(min > 0 && hour <= 0){
                hourStr = min+"分钟前";

            }else if(s > 0 && min <= 0){
                hourStr = s+"秒前";

            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.i("TAG", e.getMessage());
            return "后";
        }
        return hourStr;
    }
    //获取当前的周一
    public static String getWeekMonday() {
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Subtracting 1 and mapping Sunday's 0 to 7
        // makes Sunday the last day of the week. Adding 1-dayOfWeek then steps back to Monday:
        // Wednesday is 4, giving 3 and a step of -2.
        Calendar c = Calendar.getInstance();
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0)
            dayOfWeek = 7;
        c.add(Calendar.DATE, -dayOfWeek + 1);
        String weekMonday =  new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        return weekMonday;
    }
    /* 获取前一天的日期 */
    public static String getYesterday() {
        // Calendar.add carries across month and year ends, unlike plain day arithmetic.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd")
                .format(cal.getTime());
        return yesterday;
    }
    /* 获取后一天的日期 */
    public static String getTomorrow() {
        // Same as getYesterday, one day forward.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd")
                .format(cal.getTime());
        return yesterday;
    }

    /* 获取上周一的日期 */
    public static String getLastWeekMonday() {
        // A Monday-first week lets setting DAY_OF_WEEK to 2 (Calendar.MONDAY) after stepping back
        // one week land on the previous week's Monday, including when today is Sunday.
        Calendar date = Calendar.getInstance(Locale.CHINA);
        date.setFirstDayOfWeek(Calendar.MONDAY);
        date.add(Calendar.WEEK_OF_MONTH, -1);
        date.set(Calendar.DAY_OF_WEEK, 2);
        String lastWeekSunday = new SimpleDateFormat("yyyy-MM-dd")
                .format(date.getTime());
        return lastWeekSunday;
    }
    /*
    * 将Date类型的时间转化为String星期
    */
    public  static  String getWeek (Date date) {
        // DAY_OF_WEEK minus 1 indexes the Sunday-first array (Sunday 1 becomes 0, "周日"). A null
        // date returns "".
        if(date!=null) {
            String[] weeks = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (week_index < 0) {
                week_index = 0;
            }
            return weeks[week_index];
        }else {
            return "";
        }
    }
    /**
     * "今天" or "昨天" when the first ten characters match today or yesterday, otherwise "". Input
     * shorter than ten characters also gives "", and null input throws on length().
     */
    public static String getDayByDay(String date){
        String result = "";
        if(date.length()>=10) {
            String str = date.substring(0, 10);
            String cur = getCurrentDate();
            String yes = getYesterday();
            if (cur.equals(str)) {
                result = "今天";
            } else if (yes.equals(str)) {
                result = "昨天";
            }
        }
        return result;
    }
    /**
     * "今日" for today, "明日" for tomorrow, and otherwise the "MM-dd" slice from positions 5 to 10 of
     * the date part.
     */
    public static String getDayTime(String date){
        String result = "";
        if(date.length()>=10) {
            String str = date.substring(0, 10);
            String cur = getCurrentDate();
            String tomorrow=getTomorrow();
            if (cur.equals(str)) {
                result = "今日";
            } else if (tomorrow.equals(str)) {
                result = "明日";
            }else{
                result=str.substring(5,10);
            }
        }
        return result;
    }


    /**
     * Needs at least 16 characters, because time is taken from positions 11 to 16; inputs of 11 to
     * 15 characters throw. In each padding check, both branches yield the two characters at those
     * positions. The result is "HH:mm" for today and "MM-dd HH:mm" for any other day.
     */
    public static String getMealTime(String eatingTime){
        String result = "";
        String month,day,time;
        String today=DateUtils.getCurrentDate();
        if(eatingTime.length()>10){
            if(eatingTime.substring(5,6).equals("0")){
                month="0"+eatingTime.substring(6,7);
            }else{
                month=eatingTime.substring(5,7);
            }
            if(eatingTime.substring(8,9).equals("0")){
                day="0"+eatingTime.substring(9,10);
            }else{
                day=eatingTime.substring(8,10);
            }
            time=eatingTime.substring(11,16);
            if(eatingTime.substring(0,10).equals(today)){
                result=time;
            }else{
                result=month+"-"+day+" "+time;
            }
        }
        return result;
    }

    /**
     * Like getMealTime, but puts "yyyy-" in front when the input's year (first four characters)
     * differs from the current year.
     */
    public static String getYearMealTime(String eatingTime){
        String result = "";
        String month,day,time,year;
        String today=DateUtils.getCurrentDate();
        if(eatingTime.length()>10){
            if(eatingTime.substring(5,6).equals("0")){
                month="0"+eatingTime.substring(6,7);
            }else{
                month=eatingTime.substring(5,7);
            }
            if(eatingTime.substring(8,9).equals("0")){
                day="0"+eatingTime.substring(9,10);
            }else{
                day=eatingTime.substring(8,10);
            }
            time=eatingTime.substring(11,16);
            year=eatingTime.substring(0,4);
            if(eatingTime.substring(0,10).equals(today)){
                result=time;
            }else{

                if(today.substring(0,4).equals(year)){
                    result=month+"-"+day+" "+time;
                }else{
                    result=year+"-"+month+"-"+day+" "+time;
                }
            }
        }
        return result;
    }
    /**
     * The result is only the "HH:mm" slice at positions 11 to 16. The length rule is the same as
     * in getMealTime.
     */
    public static String getTime (String eatingTime){
        String result = "";
        String month,day,time;
        if(eatingTime.length()>10){
            if(eatingTime.substring(5,6).equals("0")){
                month="0"+eatingTime.substring(6,7);
            }else{
                month=eatingTime.substring(5,7);
            }
            if(eatingTime.substring(8,9).equals("0")){
                day="0"+eatingTime.substring(9,10);
            }else{
                day=eatingTime.substring(8,10);
            }
            time=eatingTime.substring(11,16);
            result=time;
        }
        return result;
    }

    /**
     * Keeps "yyyy-MM-dd HH:mm" by cutting off the seconds. Null input or fewer than 16 characters
     * returns "".
     */
    public static String getLongDate(String time){
        String result = "";
        if(time==null)return result;

        if(time.length()>=16){
            result=time.substring(0,16);
        }
        return result;
    }
    /**
     * Calendar.HOUR is the 12-hour field, but in lenient mode adding 72 to it rolls the excess
     * into days, giving three days later at the same clock time, formatted to the minute.
     */
    public static String getNext72HoursTime(Date date){
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        now.set(Calendar.HOUR,now.get(Calendar.HOUR)+72);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(now.getTime());
    }
    /**
     * The date prefix is left out for today, shown as "MM-dd " within the current year and as
     * "yyyy-MM-dd " otherwise. Then 上午 or 下午 comes from AM_PM, followed by a 12-hour "hh:mm": a
     * time of 14:05 today gives "下午02:05". A parse failure leaves the buffer empty and returns "".
     */
    public static String getAnnouncementShowTime(String time){
        StringBuffer stringBuffer=new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date d=sdf1.parse(time);
            Calendar old = Calendar.getInstance();
            old.setTime(d);
            if(!sdf.format(d).equals(sdf.format(calendar.getTime()))){
                if(calendar.get(Calendar.YEAR)==old.get(Calendar.YEAR)){
                    stringBuffer.append(new SimpleDateFormat("MM-dd").format(d)+" ");
                }else {
                    stringBuffer.append(sdf.format(d)+ " ");
                }

            }
            if(old.get(Calendar.AM_PM)==0){
                stringBuffer.append("上午");
            }else if(old.get(Calendar.AM_PM)==1){
                stringBuffer.append("下午");
            }
            stringBuffer.append( new SimpleDateFormat("hh:mm").format(d));
        }catch (ParseException e) {

            e.printStackTrace();
        }
        return stringBuffer.toString();
    }


    /**
     * Returns 1, -1 or 0 by instant. It also returns 0 when either string fails to parse, so a
     * failure looks the same as equal times.
     */
    public static int compare_date(String DATE1, String DATE2) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }
    /**
     * n days before today as "yyyy-MM-dd". n=0 gives today and a negative n gives a future day.
     */
    public static String getNDaysForward(int n){
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -n);
            String day = new SimpleDateFormat("yyyy-MM-dd")
                    .format(cal.getTime());
            return day;
    }

    /**
     * Tries 0 to 14 days back and returns the first match. Anything older, in the future or not
     * matching gives 15. Input needs at least ten characters.
     */
    public static long getDaysToNowFromDate(String time){
        String timeLast=time.substring(0,10);
        String timeNow=new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date());
        for(int i=0;i<15;i++){
            if(timeLast.equals(getNDaysForward(i))){
                return i;
            }
        }
        return 15;
    }
    /**
     * Same search as getDaysToNowFromDate, over 0 to 99 days, with 100 as the fallback.
     */
    public static int getDaysToNow(String time){
        String timeLast=time.substring(0,10);
        String timeNow=new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date());
        for(int i=0;i<100;i++){
            if(timeLast.equals(getNDaysForward(i))){
                return i;
            }
        }
        return 100;
    }
    /**
     * Integer division truncates toward zero, so this is true whenever the two times are less than
     * 24 h apart in either direction, not only on the same calendar date. For example, 23:00 and
     * 01:00 the next day give 0 and true. A parse failure leaves between_days at 0 and also
     * returns true.
     */
    public static boolean isCommonDay(String lastTime,String time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time1Mills = 0, time2Mills = 0;
        long between_days = 0;
        try {
            time1Mills = sdf.parse(lastTime).getTime();
            time2Mills = sdf.parse(time).getTime();
            between_days=(time1Mills-time2Mills)/(1000 * 3600 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(between_days==0){
                return true;

        }else{
        return false;
        }
    }


    /**
     * Both calendars start weeks on Monday. Within one year, WEEK_OF_YEAR is compared directly.
     * Across adjacent years, it is compared only when the earlier date falls in December, because
     * a late-December day can be numbered as week 1 of the following year.
     */
    public static boolean isSameWeek(Date d1,Date d2) {

        // 首先将Date转化为Calendar
        Calendar cal1 = Calendar.getInstance();
        // 设置周一为第一天
        cal1.setFirstDayOfWeek(Calendar.MONDAY);
        Calendar cal2 = Calendar.getInstance();
        // 设置周一为第一天
        cal2.setFirstDayOfWeek(Calendar.MONDAY);

        cal1.setTime(d1);
        cal2.setTime(d2);

        // 然后计算相差年数
        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);

        if (subYear == 0) {
        /*
         * 表示同年的情况， 比较2个date在相应年的周数，同一周则返回true
         */
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2
                    .get(Calendar.WEEK_OF_YEAR))
                return true;
        } else if (subYear == 1 && cal2.get(Calendar.MONTH) == Calendar.DECEMBER) {

        /*
         * subYear==1,说明cal1年比cal2年大 且cal2在12月，跨年时比较两者的周数
         */
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2
                    .get(Calendar.WEEK_OF_YEAR))
                return true;
        } else if (subYear == -1 && cal1.get(Calendar.MONTH) == Calendar.DECEMBER) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2
                    .get(Calendar.WEEK_OF_YEAR))
                return true;
        }

        return false;


    }


    /**
     * Like getDayByDay, but an empty, null or non-matching input is returned unchanged instead of
     * "".
     */
    public static String getDisplayDate(String date){
        String result = date;
        if(TextUtils.isEmpty(date))
            return  result;

        if(date.length()>=10) {
            String str = date.substring(0, 10);
            String cur = getCurrentDate();
            String yes = getYesterday();
            if (cur.equals(str)) {
                result = "今天";
            } else if (yes.equals(str)) {
                result = "昨天";
            }
        }
        return result;
    }
    /**
     *
     * @param
     *         rent_start_time 开始时间
     * @param time_unit 时间单位
     * @param valid_period 周期
     */

    public static String getRemainTime(String rent_start_time, int time_unit, int valid_period){
        // Starts as the overdue text, so a parse failure returns it.
        String result = "已超时";
        long validMillTime = 0;
        // time_unit 0 means seconds, 1 minutes, 2 hours and 3 days. Any other value leaves the
        // period at 0, so the deadline is the start time. The L suffix moves the day case into
        // long arithmetic: 30 days is 2,592,000,000 ms, which is beyond int range.
        switch (time_unit) {
            case 0:
                validMillTime = valid_period * 1000L;
                break;
            case 1:
                validMillTime = valid_period * 60 * 1000L;
                break;
            case 2:
                validMillTime = valid_period * 60 * 60 * 1000L;
                break;
            case 3:
                validMillTime = valid_period * 24L * 60 * 60 * 1000;
                break;
        }
        try  {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = dateFormat.parse(rent_start_time);
            Long startTime = startDate.getTime();
            Long validTime = startTime + validMillTime;
            Date currentDate = new Date();
            Long currentTime = currentDate.getTime();
            // Example: start 10:00, unit 2, period 2 gives a deadline of 12:00. At 11:30 the
            // result is "剩余30分". At 12:00:05 it is "超时5秒".
            if(currentTime < validTime){
                result = "剩余"+getTimeDistance(validTime-currentTime);
            }else if(currentTime > validTime){
                result = "超时"+getTimeDistance(currentTime - validTime);
            }else{
                result = "超时0分钟";
            }
        } catch(Exception e){
            return  result;
        }
        return result;
    }
    /**
     * Cuts the millis down to whole seconds, then builds hours, minutes and seconds, leaving out
     * zero parts. 3725000 ms is 3725 s: the remainder of 125 gives t=1, t1=2, t2=5, so "1小时2分5秒".
     * 1800 s takes the under-an-hour branch and gives "30分". Less than one second gives "".
     */
    private static String getTimeDistance(long time){
        long t1 = 0;
        long t2 = 0;
        long t = 0;
        long timer = time/1000;
        StringBuffer stringBuffer = new StringBuffer();
        t1 = timer % (60*60);
        if(timer > 60*60){
            t = timer / (60*60);
            if(t1 != 0){
                t2 = t1;
                if(t2 > 60){
                    t1 = t2/60;
                    if(t2 % 60 != 0){
                        t2 = t2 % 60;
                    }else{
                        t2 = 0;
                    }
                }else{
                    t1 = 0;
                }
            }else{
                t1 = 0;
                t2 = 0;
            }
        }else{
            t1 = timer / 60;
            if(timer % 60 != 0){
                t2 = timer % 60;
            }else{
                t2 = 0;
            }

        }
        if(t > 0)
            stringBuffer.append(t + "小时");
        if(t1 >0)
            stringBuffer.append(t1 + "分");
        if(t2 >0)
            stringBuffer.append(t2 + "秒");

        return stringBuffer.toString();
    }
    /**
     * Converts each unit/period pair the same way getRemainTime does and compares the durations.
     * An unknown unit counts as 0. Units 1 and 120 against units 2 and 2 are both 7,200,000 ms, so
     * the result is 0.
     */
    public static int compare(int time_unit1, int valid_period1,int time_unit2, int valid_period2){
        long validMillTime1 = 0;
        long validMillTime2 = 0;
        switch (time_unit1) {
            case 0:
                validMillTime1 = valid_period1 * 1000L;
                break;
            case 1:
                validMillTime1 = valid_period1 * 60 * 1000L;
                break;
            case 2:
                validMillTime1 = valid_period1 * 60 * 60 * 1000L;
                break;
            case 3:
                validMillTime1 = valid_period1 * 24L * 60 * 60 * 1000;
                break;
        }
        switch (time_unit2) {
            case 0:
                validMillTime2 = valid_period2 * 1000L;
                break;
            case 1:
                validMillTime2 = valid_period2 * 60 * 1000L;
                break;
            case 2:
                validMillTime2 = valid_period2 * 60 * 60 * 1000L;
                break;
            case 3:
                validMillTime2 = valid_period2 * 24L * 60 * 60 * 1000;
                break;
        }
        return Long.compare(validMillTime1, validMillTime2);

    }
    /**
     * Parses with type1 and formats with type2, so a full timestamp with type2 "HH:mm" keeps only
     * the clock time. Returns "" when src does not match type1.
     */
    public static  String timeFormatTran(String src, String type1, String type2){
        SimpleDateFormat sdf1 = new SimpleDateFormat(type1);
        SimpleDateFormat sdf2 = new SimpleDateFormat(type2);
        try {
            return sdf2.format(sdf1.parse(src));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
    //判断time1是否晚于time2
    public static boolean aboveNowTime(Date time1,Date time2){
        // True only when time1 is strictly after time2; equal instants return false.
        Calendar date1 = Calendar.getInstance();
        date1.setTime(time1);
        Calendar date2 = Calendar.getInstance();
        date2.setTime(time2);
        if(date1.after(date2)){
            return true;
        }
        return false;
    }
}

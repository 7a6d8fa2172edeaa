/*
 * Keeps one cached order record and answers membership questions from it. load reads the order
 * from DataCache and, when FeatureFlags.enablePayCheck and the operation argument are both true,
 * merges a locally stored PayData record into it. Every query then reads that single orderInfo
 * field. The price type drives most answers: types 1 and 4 are handled together in load,
 * needsPurchase and getStatus, 5 maps to expired, and 0, 2 and 3 are time-limited types whose end
 * time is rendered by formatRemainingTime and getExpireDateText. getStatus also checks a 24-hour
 * pay-cache age, and clearStatus wipes the local pay record and its cache time.
 */
package com.com.wechat.special.lib;

import android.content.Context;

import com.solrolor.lib.DataCache;
import com.solrolor.lib.PayData;
import com.solrolor.lib.PayDataStore;
import com.solrolor.lib.bean.OrderInfoResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.FeatureFlags;
import unnamed.TimeUnitStrings;
import unnamed.UnitStrings;

public class MemberStatus {

    /**
     * Codes returned by getStatus. UNKNOWN is used when orderInfo is null or reading the end time
     * throws; EXPIRING means under 50 minutes remain.
     */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_EXPIRING = 1;
    public static final int STATUS_EXPIRED = 2;
    public static final int STATUS_VALID = 3;

    /**
     * Set by load and later used by isCacheStale and clearStatus, so it always reflects the most
     * recent load call.
     */
    private Context context;
    /**
     * Whatever DataCache.getOrderInfo returned, possibly changed in place by load. Only some
     * methods check it for null; isLifetime, formatRemainingTime, getExpireDateText, getPayType,
     * getPayInfoList and getPriceType dereference it directly, so callers need a non-null order
     * before using them.
     */
    private OrderInfoResponse orderInfo;

    /**
     * Passes operation = true, so the local PayData merge runs whenever the pay-check flag is on.
     */
    public MemberStatus(Context context) {
        load(context,true);
    }

    /**
     * Passing false skips the PayData merge and leaves the order exactly as DataCache returned it.
     */
    public MemberStatus(Context context,boolean operation) {
        load(context,operation);
    }

    /**
     * Static twin of isCacheStale that uses the holder's current activity instead of a stored
     * context. 86400000 ms is 24 hours. It returns the negation of isPayCacheExpired, and any
     * exception yields false.
     */
    public static boolean isRefreshDue() {
        boolean exist = false;
        try{
            exist = DataCache.isPayCacheExpired(AppContextHolder.getInstance().getActivity(),86400000);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return !exist;
    }


    /**
     * Only price types 2, 3 and 0 produce text, and their three branches compute the same thing;
     * every other type returns "". Whole seconds left are (endtime - now) / 1000, truncated toward
     * zero, and a non-positive value gives "". The largest fitting unit is chosen from seconds,
     * minutes, hours, days, 30-day months and 360-day years, plus the next lower unit when its
     * remainder is non-zero. Example: 90061 s gives minute 1501, hour 25, day 1 and hourRemain 1,
     * so the day branch shows 1 day and 1 hour.
     */
    public String formatRemainingTime(){
        int vipType = orderInfo.getPricetype();
        if(vipType==2){
            try{
                long vipTime = orderInfo.getEndtime();
                long now = System.currentTimeMillis();
                long absSecond = (vipTime - now)/1000;//秒钟
                if(absSecond<=0){
                    return "";
                }else if(absSecond<60) {
                    return new StringBuilder().insert(0,UnitStrings.get( "")).append(absSecond).append(TimeUnitStrings.get( "")).toString();
                }else {
                    // secondRemain is only shown while minute < 60. Example: 125 s gives minute 2
                    // and secondRemain 5.
                    long minute = absSecond/60;
                    long secondRemain = absSecond%60;
                    if(minute<60){
                        if (secondRemain>0){
                            return new StringBuilder().insert(0,UnitStrings.get( "")).append(minute).append(TimeUnitStrings.get( "")).append(secondRemain).append(UnitStrings.get( "")).toString();
                        }else {
                            return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(minute).append(UnitStrings.get( "")).toString();
                        }
                    }else {
                        // hour is taken from the seconds directly, and minuteRemain from minute,
                        // so 3720 s gives hour 1 and minuteRemain 2.
                        long hour = absSecond/60/60;
                        long minuteRemain = minute%60;
                        if(hour<24){
                            if(minuteRemain>0){
                                return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(hour).append(UnitStrings.get( "")).append(minuteRemain).append(TimeUnitStrings.get( "")).toString();
                            }else {
                                return new StringBuilder().insert(0,UnitStrings.get( "")).append(hour).append(TimeUnitStrings.get( "")).toString();
                            }
                        }else {
                            // Whole days from the seconds. hourRemain = hour % 24 agrees with it
                            // because both derive from the same truncated total.
                            long day = absSecond / 24 /60 /60;
                            long hourRemain = hour%24;
                            if(day<30){
                                if(hourRemain>0){
                                    return new StringBuilder().insert(0,UnitStrings.get( "")).append(day).append(TimeUnitStrings.get( "")).append(hourRemain).append(UnitStrings.get( "")).toString();
                                }else {
                                    return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(day).append(UnitStrings.get( "")).toString();
                                }
                            }else {
                                // Months are fixed 30-day blocks, not calendar months. 45 days
                                // gives month 1 and dayRemain 15.
                                long month = absSecond / 24 /60 /60 /30;
                                long dayRemain = day%30;
                                if(month<12){
                                    if(dayRemain>0){
                                        return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(month).append(UnitStrings.get( "")).append(dayRemain).append(TimeUnitStrings.get( "")).toString();
                                    }else {
                                        return new StringBuilder().insert(0,UnitStrings.get( "")).append(month).append(TimeUnitStrings.get( "")).toString();
                                    }
                                }else {
                                    // A year here is 12 × 30 = 360 days. 400 days gives month 13,
                                    // year 1 and monthRemain 1, and there is no larger unit.
                                    long year = absSecond / 24 /60 /60 /30  /12;
                                    long monthRemain = month%12;
                                    if(monthRemain>0){
                                        return new StringBuilder().insert(0,UnitStrings.get( "")).append(year).append(TimeUnitStrings.get( "")).append(monthRemain).append(UnitStrings.get( "")).toString();
                                    }else {
                                        return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(year).append(UnitStrings.get( "")).toString();
                                    }

                                }
                            }

                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return "";
        }else if(vipType==3){
            try{
                long vipTime = orderInfo.getEndtime();
                long now = System.currentTimeMillis();
                long absSecond = (vipTime - now)/1000;//秒钟
                if(absSecond<=0){
                    return "";
                }else if(absSecond<60) {
                    return new StringBuilder().insert(0,UnitStrings.get( "")).append(absSecond).append(TimeUnitStrings.get( "")).toString();
                }else {
                    long minute = absSecond/60;
                    long secondRemain = absSecond%60;
                    if(minute<60){
                        if (secondRemain>0){
                            return new StringBuilder().insert(0,UnitStrings.get( "")).append(minute).append(TimeUnitStrings.get( "")).append(secondRemain).append(UnitStrings.get( "")).toString();
                        }else {
                            return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(minute).append(UnitStrings.get( "")).toString();
                        }
                    }else {
                        long hour = absSecond/60/60;
                        long minuteRemain = minute%60;
                        if(hour<24){
                            if(minuteRemain>0){
                                return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(hour).append(UnitStrings.get( "")).append(minuteRemain).append(TimeUnitStrings.get( "")).toString();
                            }else {
                                return new StringBuilder().insert(0,UnitStrings.get( "")).append(hour).append(TimeUnitStrings.get( "")).toString();
                            }
                        }else {
                            long day = absSecond / 24 /60 /60;
                            long hourRemain = hour%24;
                            if(day<30){
                                if(hourRemain>0){
                                    return new StringBuilder().insert(0,UnitStrings.get( "")).append(day).append(TimeUnitStrings.get( "")).append(hourRemain).append(UnitStrings.get( "")).toString();
                                }else {
                                    return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(day).append(UnitStrings.get( "")).toString();
                                }
                            }else {
                                long month = absSecond / 24 /60 /60 /30;
                                long dayRemain = day%30;
                                if(month<12){
                                    if(dayRemain>0){
                                        return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(month).append(UnitStrings.get( "")).append(dayRemain).append(TimeUnitStrings.get( "")).toString();
                                    }else {
                                        return new StringBuilder().insert(0,UnitStrings.get( "")).append(month).append(TimeUnitStrings.get( "")).toString();
                                    }
                                }else {
                                    long year = absSecond / 24 /60 /60 /30  /12;
                                    long monthRemain = month%12;
                                    if(monthRemain>0){
                                        return new StringBuilder().insert(0,UnitStrings.get( "")).append(year).append(TimeUnitStrings.get( "")).append(monthRemain).append(UnitStrings.get( "")).toString();
                                    }else {
                                        return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(year).append(UnitStrings.get( "")).toString();
                                    }

                                }
                            }

                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return "";
        }else if(vipType==0){
            try{
                long vipTime = orderInfo.getEndtime();
                long now = System.currentTimeMillis();
                long absSecond = (vipTime - now)/1000;//秒钟
                if(absSecond<=0){
                    return "";
                }else if(absSecond<60) {
                    return new StringBuilder().insert(0,UnitStrings.get( "")).append(absSecond).append(TimeUnitStrings.get( "")).toString();
                }else {
                    long minute = absSecond/60;
                    long secondRemain = absSecond%60;
                    if(minute<60){
                        if (secondRemain>0){
                            return new StringBuilder().insert(0,UnitStrings.get( "")).append(minute).append(TimeUnitStrings.get( "")).append(secondRemain).append(UnitStrings.get( "")).toString();
                        }else {
                            return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(minute).append(UnitStrings.get( "")).toString();
                        }
                    }else {
                        long hour = absSecond/60/60;
                        long minuteRemain = minute%60;
                        if(hour<24){
                            if(minuteRemain>0){
                                return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(hour).append(UnitStrings.get( "")).append(minuteRemain).append(TimeUnitStrings.get( "")).toString();
                            }else {
                                return new StringBuilder().insert(0,UnitStrings.get( "")).append(hour).append(TimeUnitStrings.get( "")).toString();
                            }
                        }else {
                            long day = absSecond / 24 /60 /60;
                            long hourRemain = hour%24;
                            if(day<30){
                                if(hourRemain>0){
                                    return new StringBuilder().insert(0,UnitStrings.get( "")).append(day).append(TimeUnitStrings.get( "")).append(hourRemain).append(UnitStrings.get( "")).toString();
                                }else {
                                    return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(day).append(UnitStrings.get( "")).toString();
                                }
                            }else {
                                long month = absSecond / 24 /60 /60 /30;
                                long dayRemain = day%30;
                                if(month<12){
                                    if(dayRemain>0){
                                        return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(month).append(UnitStrings.get( "")).append(dayRemain).append(TimeUnitStrings.get( "")).toString();
                                    }else {
                                        return new StringBuilder().insert(0,UnitStrings.get( "")).append(month).append(TimeUnitStrings.get( "")).toString();
                                    }
                                }else {
                                    long year = absSecond / 24 /60 /60 /30  /12;
                                    long monthRemain = month%12;
                                    if(monthRemain>0){
                                        return new StringBuilder().insert(0,UnitStrings.get( "")).append(year).append(TimeUnitStrings.get( "")).append(monthRemain).append(UnitStrings.get( "")).toString();
                                    }else {
                                        return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(year).append(UnitStrings.get( "")).toString();
                                    }

                                }
                            }

                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return "";
        }
        return "";
    }


    /**
     * Uses the context stored by load and the same 24-hour window as isRefreshDue. A true result
     * makes getStatus report VALID unless the order's isf flag is 1. An exception yields false.
     */
    private boolean isCacheStale() {
        boolean exist = false;
        try{
            exist = DataCache.isPayCacheExpired(context,86400000);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return !exist;
    }

    /**
     * Only types 2, 3 and 0 get a date. endtime is treated as epoch milliseconds and formatted
     * with a pattern looked up from TimeUnitStrings in the default locale and time zone. Any other
     * type returns "".
     */
    public String getExpireDateText() {
        long endTime = 0;
        String expireDateText = "";
        int vipType = orderInfo.getPricetype();
        if(vipType == 2 || vipType == 3 || vipType == 0){
            endTime = orderInfo.getEndtime();
            Date date = new Date(endTime);


            SimpleDateFormat sdf = new SimpleDateFormat(TimeUnitStrings.get( ""));

            expireDateText = sdf.format(date);
        }
        return expireDateText;
    }

    /**
     * orderInfo is always read first, and the merge only runs when both the flag and operation are
     * true. An isf of 1 leaves the cached order untouched. PayData types 1 or 4 overwrite the
     * price type but not the end time. For other types the later time wins, and the price type is
     * copied only when positive. Example: cached endtime 1000 with payTime 2000 and priceType 0
     * sets endtime to 2000 and keeps the old type. Exceptions, including a null orderInfo at
     * getIsf, are printed and swallowed.
     */
    public void load(Context context,boolean operation) {
        this.context = context;
        orderInfo = DataCache.getOrderInfo(this.context);
        if(FeatureFlags.enablePayCheck){
            if(operation){
                try {
                    PayData payData = PayDataStore.loadPayData();
                    if(payData!=null){

                        if(orderInfo.getIsf()==1){
                            return;
                        }
                        int type = payData.priceType;
                        if(type==1||type==4){
                            orderInfo.setPricetype(type);
                        }else {
                            if(payData.payTime > orderInfo.getEndtime()){
                                if(payData.priceType>0){
                                    orderInfo.setPricetype(payData.priceType);
                                }
                                orderInfo.setEndtime(payData.payTime);
                            }
                        }
                        // After a successful merge the method returns immediately. When no PayData
                        // exists, control falls out and the order stays as cached.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Both branches return true, so the result does not depend on orderInfo.
     */
    public boolean isAvailable() {
        if(orderInfo==null){
            return true;
        }else {
            return true;
        }
    }


    /**
     * Only type 1 counts here, while needsPurchase and getStatus treat type 4 the same as type 1.
     */
    public boolean isLifetime() {
        if(orderInfo.getPricetype()==1){
            return true;
        }else {
            return false;
        }
    }


    /**
     * A missing order means a purchase is needed. Only types 1 and 4 return false, so time-limited
     * types return true even while still unexpired.
     */
    public boolean needsPurchase() {
        if(orderInfo==null){
            return true;
        }
        int pt = orderInfo.getPricetype();
        if(pt==1||pt==4){
            return false;
        }else {
            return true;
        }
    }

    /**
     * The checks run in a fixed order: null order, then stale cache (skipped when isf is 1), then
     * the type shortcuts, then the time left. Reordering them changes the outcome. For example, a
     * stale cache currently hides an expired type-5 order as VALID.
     */
    public int getStatus() {
        if (orderInfo == null) {
            return STATUS_UNKNOWN;
        }

        // isf == 1 disables the stale-cache shortcut and also blocks the PayData merge in load.
        boolean manualOverride = (orderInfo.getIsf() == 1);

        if (isCacheStale() && !manualOverride) {
            return STATUS_VALID;
        }

        int pricetype = orderInfo.getPricetype();
        if (pricetype == 1 || pricetype == 4) {
            return STATUS_VALID;
        }
        if (pricetype == 5) {
            return STATUS_EXPIRED;
        }

        try {
            long now = System.currentTimeMillis();
            long vipTime = orderInfo.getEndtime();
            long remaining = vipTime - now;

            if (remaining > 0) {
                // 50 * 60 * 1000L = 3,000,000 ms. With 30 minutes left the result is EXPIRING,
                // with 2 hours it is VALID, and with exactly 0 or less it is EXPIRED.
                if (remaining > 50 * 60 * 1000L) {
                    return STATUS_VALID;
                } else {
                    return STATUS_EXPIRING;
                }
            } else {
                return STATUS_EXPIRED;
            }
        } catch (Exception e) {
            return STATUS_UNKNOWN;
        }
    }


    /**
     * A null order means no login is required. Any non-zero imlogin value, not just 1, returns
     * true.
     */
    public boolean isLoginRequired() {
        if(orderInfo==null){
            return false;
        }
        if(orderInfo.getImlogin()== 0){
            return false;
        }else {
            return true;
        }
    }


    /**
     * Each type gets a fixed prefix followed by formatRemainingTime. For types 1, 4 and 5 that
     * call returns "", so only the prefix appears.
     */
    public String getStatusText() {
        if (orderInfo == null) {
            return UnitStrings.get( "");
        }

        int pricetype = orderInfo.getPricetype();
        if (pricetype == 1) {
            return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(formatRemainingTime()).toString();
        } else if (pricetype == 2) {
            return new StringBuilder().insert(0,UnitStrings.get( "")).append(formatRemainingTime()).toString();
        } else if (pricetype == 3) {
            return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(formatRemainingTime()).toString();
        } else if (pricetype == 4) {
            return new StringBuilder().insert(0,UnitStrings.get( "")).append(formatRemainingTime()).toString();
        } else if (pricetype == 5) {
            return new StringBuilder().insert(0,TimeUnitStrings.get( "")).append(formatRemainingTime()).toString();
        } else {
            // The else branch covers type 0 and any unlisted type. A future end time appends the
            // remaining time, which is non-empty only for type 0; a past end time returns a fixed
            // label.
            if (orderInfo.getEndtime() > System.currentTimeMillis()) {
                return new StringBuilder().insert(0,UnitStrings.get( "")).append(formatRemainingTime()).toString();
            }
            return TimeUnitStrings.get( "");
        }
    }


    /** 清掉本地支付记录和支付缓存时间, 之后状态只由服务端下发的订单决定. */
    public void clearStatus() {
        PayDataStore.clearPayData();
        // Uses the context saved by the last load call.
        DataCache.clearPayCacheTime(context);
    }

    /**
     * Requires a non-null orderInfo.
     */
    public int getPayType() {
        return orderInfo.getPaytype();
    }

    public List<OrderInfoResponse.PayinfoBean> getPayInfoList() {
        return orderInfo.getPayinfo();
    }

    /**
     * Maps the price type to a button mode: null gives -1, 1 gives 3, 3 or 5 give 2, 4 gives 1,
     * and everything else (including 0 and 2) gives 0.
     */
    public int getButtonMode() {
        if (orderInfo == null) {
            return -1;
        }

        int pricetype = orderInfo.getPricetype();
        if (pricetype == 1) {
            return 3;
        } else if (pricetype == 3 || pricetype == 5) {
            return 2;
        } else if (pricetype == 4) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Requires a non-null orderInfo.
     */
    public int getPriceType() {
        return orderInfo.getPricetype();
    }

}

/*
 * Describes a splash-ad reply: an isad int, a list of NsplashsBean entries, and a list of
 * ProportionsBean entries holding five int settings. Each NsplashsBean holds an app id, three
 * splash ad ids and an ad type. All classes are plain holders, and the lists are stored and
 * returned by reference, so changing a returned list changes this object. decryptString is a
 * separate static helper.
 */
package com.solrolor.lib.bean;

import java.util.List;

public class GetSplashADResponse {
    /**
     * Null until setNsplashs runs, and likewise proportions until setProportions.
     */
    private List<NsplashsBean> nsplashs;
    private List<ProportionsBean> proportions;
    private int isad;

    // XOR-decodes the string from its end, alternating two keys.
    public static String decryptString(Object obj) {
        String str = (String) obj;
        int length = str.length();
        char[] cArr = new char[length];
        int length2 = str.length() - 1;
        while (length2 >= 0) {
            int length3 = length2 - 1;
            // For length 5, indices 4, 2 and 0 use '4' and indices 3 and 1 use 'S'; the break
            // stops the loop once index 0 has been written.
            cArr[length2] = (char) (str.charAt(length2) ^ '4');
            if (length3 < 0) {
                break;
            }
            length2 = length3 - 1;
            cArr[length3] = (char) (str.charAt(length3) ^ 'S');
        }
        return new String(cArr);
    }

    public int getIsad() {
        return this.isad;
    }

    public List<NsplashsBean> getNsplashs() {
        return nsplashs;
    }

    public List<ProportionsBean> getProportions() {
        return proportions;
    }

    public void setIsad(int isad) {
        this.isad = isad;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setNsplashs(List<NsplashsBean> nsplashs) {
        this.nsplashs = nsplashs;
    }

    public void setProportions(List<ProportionsBean> proportions) {
        this.proportions = proportions;
    }

    /**
     * Holds one ad-source entry. The setters assign the capitalised fields without a this prefix,
     * which works because the parameter names differ in case.
     */
    public static class NsplashsBean {
        private String AppId;
        private String SplashAdId;

        private String SplashFenshenAdId;

        private String SplashSecondAdId;

        private int adtype;

        public int getAdtype() {
            return adtype;
        }

        public String getAppId() {
            return AppId;
        }



        public String getSplashAdId() {
            return SplashAdId;
        }



        public String getSplashFenshenAdId() {
            return SplashFenshenAdId;
        }



        public String getSplashSecondAdId() {
            return SplashSecondAdId;
        }



        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }



        public void setAppId(String appId) {
            AppId = appId;
        }



        public void setSplashAdId(String splashAdId) {
            SplashAdId = splashAdId;
        }



        public void setSplashFenshenAdId(String splashFenshenAdId) {
            SplashFenshenAdId = splashFenshenAdId;
        }



        public void setSplashSecondAdId(String splashSecondAdId) {
            SplashSecondAdId = splashSecondAdId;
        }

    }

    /**
     * Holds five int settings per entry. None is range-checked, so 0 means unset as well as an
     * actual zero.
     */
    public static class ProportionsBean {
        private int adtype;


        private int frequency;


        private int intervaltime;


        private int proportion;


        private int subtype;


        public int getAdtype() {
            return adtype;
        }



        public int getFrequency() {
            return frequency;
        }



        public int getIntervaltime() {
            return intervaltime;
        }



        public int getProportion() {
            return proportion;
        }



        public int getSubtype() {
            return subtype;
        }



        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }



        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }



        public void setIntervaltime(int intervaltime) {
            this.intervaltime = intervaltime;
        }



        public void setProportion(int proportion) {
            this.proportion = proportion;
        }



        public void setSubtype(int subtype) {
            this.subtype = subtype;
        }

    }
}

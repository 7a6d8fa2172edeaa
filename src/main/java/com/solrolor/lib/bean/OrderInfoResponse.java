package com.solrolor.lib.bean;

import java.util.List;

/**
 * Plain holder for an order-info reply. Until a setter runs, every int field reads 0, endtime
 * reads 0 and the object fields read null, so an unset flag looks the same as a zero one.
 */
public class OrderInfoResponse {

    private int status;
    private int pricetype;
    /**
     * This is a long, unlike the other numeric fields, so values past the int range fit.
     */
    private long endtime;
    private int mfday;
    private int isf;
    private int islogin;
    private int imlogin;
    private int paytype;
    /**
     * This list is stored and returned as the same reference, so changes made through a getter's
     * result show up here.
     */
    private List<PayinfoBean> payinfo;
    private String enddate;
    private int isFree;
    private String pkinfo;
    private int minver;
    private int maxver;
    private int useser;
    private int armtype;
    private int ishh;
    private int skipoat;
    private int ispop;

    public int getStatus() {
        return status;
    }

    public int getPricetype() {
        return pricetype;
    }

    public long getEndtime() {
        return endtime;
    }

    public int getMfday() {
        return mfday;
    }

    public int getIsf() {
        return isf;
    }

    public int getIslogin() {
        return islogin;
    }

    public int getImlogin() {
        return imlogin;
    }

    public int getPaytype() {
        return paytype;
    }

    public List<PayinfoBean> getPayinfo() {
        return payinfo;
    }

    public String getEnddate() {
        return enddate;
    }

    public int getIsFree() {
        return isFree;
    }

    public String getPkinfo() {
        return pkinfo;
    }

    public int getMinver() {
        return minver;
    }

    public int getMaxver() {
        return maxver;
    }

    public int getUseser() {
        return useser;
    }

    public int getArmtype() {
        return armtype;
    }

    public int getIshh() {
        return ishh;
    }

    public int getSkipoat() {
        return skipoat;
    }

    public int getIspop() {
        return ispop;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPricetype(int pricetype) {
        this.pricetype = pricetype;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setMfday(int mfday) {
        this.mfday = mfday;
    }

    public void setIsf(int isf) {
        this.isf = isf;
    }

    public void setIslogin(int islogin) {
        this.islogin = islogin;
    }

    public void setImlogin(int imlogin) {
        this.imlogin = imlogin;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setPayinfo(List<PayinfoBean> payinfo) {
        this.payinfo = payinfo;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setPkinfo(String pkinfo) {
        this.pkinfo = pkinfo;
    }

    public void setMinver(int minver) {
        this.minver = minver;
    }

    public void setMaxver(int maxver) {
        this.maxver = maxver;
    }

    public void setUseser(int useser) {
        this.useser = useser;
    }

    public void setArmtype(int armtype) {
        this.armtype = armtype;
    }

    public void setIshh(int ishh) {
        this.ishh = ishh;
    }

    public void setSkipoat(int skipoat) {
        this.skipoat = skipoat;
    }

    public void setIspop(int ispop) {
        this.ispop = ispop;
    }

    /**
     * One payment option. Only name, type and price have getters, so rank and count can be read
     * only through reflection.
     */
    public static class PayinfoBean {
        private String name;
        private int type;
        /**
         * The price is kept as text, so nothing here parses or rounds it.
         */
        private String price;
        private int rank;
        private int count;

        public PayinfoBean(String name, int type, String price, int rank, int count) {
            this.name = name;
            this.type = type;
            this.price = price;
            this.rank = rank;
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }
    }
}

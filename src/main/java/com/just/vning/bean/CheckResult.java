/*
 * Plain data holder for a check result: last query time, user region, sale region, query count,
 * isregion value and an info text. Each field has a getter and setter.
 */
package com.just.vning.bean;

public class CheckResult {

    private String lastquerytime;
    private String usr_region;
    private String sale_region;
    /**
     * The two int fields start at 0 and the String fields at null, so an unset count reads as 0
     * rather than as missing.
     */
    private int querytimes;
    private int isregion;
    private String info;

    public String getLastquerytime() {
        return lastquerytime;
    }

    public void setLastquerytime(String lastquerytime) {
        this.lastquerytime = lastquerytime;
    }

    public String getUsr_region() {
        return usr_region;
    }

    public void setUsr_region(String usr_region) {
        this.usr_region = usr_region;
    }

    public String getSale_region() {
        return sale_region;
    }

    public void setSale_region(String sale_region) {
        this.sale_region = sale_region;
    }

    public int getQuerytimes() {
        return querytimes;
    }

    public void setQuerytimes(int querytimes) {
        this.querytimes = querytimes;
    }

    public int getIsregion() {
        return isregion;
    }

    public void setIsregion(int isregion) {
        this.isregion = isregion;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Strings are quoted and ints are not; an unset info prints as info='null' and an unset
     * querytimes as querytimes=0.
     */
    @Override
    public String toString() {
        return "CheckResult{" +
                "lastquerytime='" + lastquerytime + '\'' +
                ", usr_region='" + usr_region + '\'' +
                ", sale_region='" + sale_region + '\'' +
                ", querytimes=" + querytimes +
                ", isregion=" + isregion +
                ", info='" + info + '\'' +
                '}';
    }
}

package com.just.vning.bean;

/**
 * One row of the system calendar's events, as CalendarManager reads it.
 */
public class EventBean {

    private long id;

    private String title;

    private String descript;

    private long dtStart;

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setDtStart(long dtStart) {
        this.dtStart = dtStart;
    }
}

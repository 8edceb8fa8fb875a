package com.just.vning.bean;

/**
 * One alert moment of a reminder task: what to show and when (time in epoch milliseconds).
 * alert_type is "0" expiry, "1" take medicine, "2" buy, as in TimingBean.
 */
public class Remind {

    private String name = "";

    private String content = "";

    private String alert_type = "";

    private long time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAlert_type() {
        return alert_type;
    }

    public void setAlert_type(String alert_type) {
        this.alert_type = alert_type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "Remind{" +
                "name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", alert_type='" + alert_type + '\'' +
                ", time=" + time +
                '}';
    }
}

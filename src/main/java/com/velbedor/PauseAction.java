/*
 * Holds one reminder's values, fixed at construction and read back through getters; there are no
 * setters.
 */
package com.velbedor;

import java.io.Serializable;

/**
 * A local reminder: its delay in minutes, unique work name, and the notification's title and text.
 * Serializable, because PushDataCache stores it in PushInfo.txt.
 */
public class PauseAction implements Serializable {
    /**
     * A fixed id lets instances written to the cache earlier be read back, while changing it or
     * the field types makes stored reminders fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private double time;
    private String name;
    private String title;
    private String des;

    public PauseAction(double time, String name, String title, String des) {
        this.time = time;
        this.name = name;
        this.title = title;
        this.des = des;
    }

    public double getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }
}

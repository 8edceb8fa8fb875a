/*
 * Read-only holder for a forum directory's id, name, note, post count and logo.
 */
package com.just.vning.bean;

/**
 * A forum directory from app_postdir_list. dirid names the directory in app_post_list.
 */
public class PostdirBean {

    /**
     * Starts as "" like the other fields, so an unfilled directory has an empty id.
     */
    private String dirid = "";

    private String dirname = "";

    private String note = "";

    private String post_count = "";

    private String dir_logo = "";

    public String getDirid() {
        return dirid;
    }

    public String getDirname() {
        return dirname;
    }

    public String getNote() {
        return note;
    }

    public String getPost_count() {
        return post_count;
    }

    public String getDir_logo() {
        return dir_logo;
    }
}

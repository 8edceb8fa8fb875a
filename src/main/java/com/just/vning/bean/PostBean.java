/*
 * Read-only holder for a forum post, except that the post id can be replaced.
 */
package com.just.vning.bean;

/**
 * A forum post as app_post_detail returns it. A non-empty content_url is opened in a web view.
 */
public class PostBean {

    private String postid = "";

    /**
     * The count is kept as text and starts as "0", so a post with no praise count still shows
     * zero.
     */
    private String praise_count = "0";

    /**
     * An empty value means no web page for the post.
     */
    private String content_url = "";

    private String title = "";

    private String content = "";

    private String username = "";

    private String create_time = "";

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }

    public String getCreate_time() {
        return create_time;
    }
}

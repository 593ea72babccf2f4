/*
 * Plain holder for one message item, filled through its setters; the snake_case names such as
 * create_time and view_count are kept as they are in the accessor names.
 */
package com.jalvidor.module_main.model;

/**
 * 一条消息：type 1 社区通知，10 系统通知；image 为相对路径
 */
public class NewsBean {

    private String name;
    private String description;
    /**
     * Kept as the received string; nothing here parses it into a date.
     */
    private String create_time;
    private int view_count;
    /**
     * Because the path is relative, whatever displays it has to join it with a base address first;
     * this class does no joining.
     */
    private String image;
    /**
     * Stays 0 when the reply has no type, which is neither of the two documented codes.
     */
    private int type;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Serializable so it can be put into an Intent or Bundle extra.
 */
package com.jalvidor.module_main.model;

import java.io.Serializable;

/**
 * 人脸照片：image 为相对路径，status 1 待检验，2 通过，3 驳回
 */
public class FaceBean implements Serializable {

    private String image;
    /**
     * Defaults to 0, which is none of the listed codes, until it is set.
     */
    private int status;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

package com.jalvidor.module_main.model;

import com.velnelio.library_common.retrofit.other.BaseBean;

/**
 * Answer of the face upload: data is the stored image's path, relative to BASEURL.
 */
public class FaceUploadResBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

/*
 * Parsed reply for the paged news list: the paging numbers plus a list of month groups, each group
 * holding its NewsBean items.
 */
package com.jalvidor.module_main.model;

import com.velnelio.library_common.retrofit.other.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * app/news/get_list：按月分组的消息，分页
 */
public class NewsResBean extends BaseBean {

    /**
     * pageIndex and pageCount are stored as received; nothing here checks that the index lies
     * within the count.
     */
    private int pageIndex;
    private int pageCount;
    private List<DataBean> data = new ArrayList<>();

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String month;
        /**
         * Each group's list starts empty, so a month with no items yields an empty list instead of
         * null unless a setter passes null.
         */
        private List<NewsBean> list = new ArrayList<>();

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public List<NewsBean> getList() {
            return list;
        }

        public void setList(List<NewsBean> list) {
            this.list = list;
        }
    }
}

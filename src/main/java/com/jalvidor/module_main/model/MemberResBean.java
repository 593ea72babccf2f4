/*
 * A paged member list: pageIndex and pageCount describe the page, and data holds the members on
 * it. DataBean implements Parcelable by hand, so the Parcel constructor and writeToParcel must
 * handle the same fields in the same order: id, name, mobile, avatar, sex, enabled.
 */
package com.jalvidor.module_main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnelio.library_common.retrofit.other.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * app/user/users：家庭成员，分页；DataBean 可放进 Bundle（修改成员时）
 */
public class MemberResBean extends BaseBean {

    private int pageIndex;
    private int pageCount;
    /**
     * Empty by default, though setData can still replace it with null.
     */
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

    public static class DataBean implements Parcelable {

        private int id;
        private String name;
        private String mobile;
        private String avatar;
        private int sex;
        private boolean enabled;

        /**
         * Needed explicitly, because declaring the Parcel constructor removes the implicit
         * no-argument one.
         */
        public DataBean() {
        }

        /**
         * The reads must mirror writeToParcel exactly. A field added to only one side, or at a
         * different spot, shifts every later read.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            mobile = in.readString();
            avatar = in.readString();
            sex = in.readInt();
            // The boolean travels as a byte, and any non-zero value reads back as true.
            enabled = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(mobile);
            dest.writeString(avatar);
            dest.writeInt(sex);
            // Writes 1 for true and 0 for false, matching the read in the Parcel constructor.
            dest.writeByte((byte) (enabled ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // 0, because none of the fields is a file descriptor.
            return 0;
        }

        /**
         * Android looks up this exact public static CREATOR field to rebuild a DataBean from a
         * Parcel, so renaming it breaks unparcelling.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}

/*
 * Saves the user singleton to one file in the app's files directory using Java object streams,
 * reads it back into the same singleton at start, and deletes the file on logout.
 */
package com.jalvidor.module_main.model.user;

import com.velnelio.library_common.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把 UserInfoInstance 用 Java 序列化存到 files/user_info.ser，启动时读回
 */
public class UserInfoSerializUtil {

    private static File file() {
        return new File(BaseApplication.getContext().getFilesDir(), "user_info.ser");
    }

    public static void serializUserInstance() {
        // Any exception is printed and swallowed, so the caller gets no signal that the write
        // failed.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
            out.writeObject(UserInfoInstance.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把保存的用户信息复制到 UserInfoInstance.getInstance()；没有保存过时什么都不做
     */
    public static void deserializUserInstance() {
        // Without a saved file there is nothing to restore, and the singleton keeps its current
        // values.
        if (!file().exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file()))) {
            // The read object is a separate copy whose fields copyFrom moves into the existing
            // singleton; a corrupt file or a changed version id throws, is printed, and leaves the
            // singleton untouched.
            UserInfoInstance.getInstance().copyFrom((UserInfoInstance) in.readObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteUserInstance() {
        file().delete();
    }
}

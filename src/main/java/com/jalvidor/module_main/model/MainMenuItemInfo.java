/*
 * A bottom menu entry. The name and drawable id are fixed when it is built, and selected is the
 * only mutable state, starting as false.
 */
package com.jalvidor.module_main.model;

import android.support.annotation.DrawableRes;

/**
 * 首页底部菜单项
 */
public class MainMenuItemInfo {
    private String name;
    /**
     * A drawable resource id, which HomeMenuAdapter passes to setImageResource.
     */
    private int icon;
    private boolean selected;

    public MainMenuItemInfo(String name, @DrawableRes int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

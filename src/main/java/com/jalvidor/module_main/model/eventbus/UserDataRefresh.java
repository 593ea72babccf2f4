package com.jalvidor.module_main.model.eventbus;

/**
 * 用户信息有变，"我的"页重新加载
 */
public class UserDataRefresh {
}

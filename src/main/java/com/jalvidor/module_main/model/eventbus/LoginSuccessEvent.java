package com.jalvidor.module_main.model.eventbus;

/**
 * 登录成功（LoginActivity 发出）
 */
public class LoginSuccessEvent {
}

package com.zenrato.eventbus;

/**
 * <br> ClassName:   LoginSuccess
 * <br> Description: 登录成功
 */

public class LoginSuccess {
}

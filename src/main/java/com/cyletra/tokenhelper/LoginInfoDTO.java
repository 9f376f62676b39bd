package com.cyletra.tokenhelper;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 登录信息
 */
@Getter
@AllArgsConstructor
public class LoginInfoDTO {

    /**
     * 权限
     */
    private final Set<String> perms;
}

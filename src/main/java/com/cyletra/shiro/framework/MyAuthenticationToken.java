/*
 * Wraps one token string as a Shiro authentication token, returning that same string as both
 * principal and credentials.
 */
package com.cyletra.shiro.framework;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.apache.shiro.authc.AuthenticationToken;

/**
 * 登录令牌
 *
 */
@Getter
@AllArgsConstructor
public class MyAuthenticationToken implements AuthenticationToken {

    private final String value;

    @Override
    public Object getPrincipal() {
        return value;
    }

    @Override
    public Object getCredentials() {
        return value;
    }
}

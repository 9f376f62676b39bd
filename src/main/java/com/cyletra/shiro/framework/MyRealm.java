/*
 * Shiro realm that handles only MyAuthenticationToken. Authentication succeeds when
 * TokenHelper.isLogin accepts the token string. Authorization then uses that string, which is the
 * primary principal, to look up permission strings through TokenHelper.getLoginInfo.
 */
package com.cyletra.shiro.framework;

import com.cyletra.tokenhelper.LoginInfoDTO;
import com.cyletra.tokenhelper.TokenHelper;

import java.util.Set;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;

public class MyRealm extends AuthorizingRealm {

    @Override
    public boolean supports(AuthenticationToken token) {
        // Shiro skips this realm for other token types, so the cast below only ever sees a
        // MyAuthenticationToken.
        return token instanceof MyAuthenticationToken;
    }

    /**
     * 登录认证
     */
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        MyAuthenticationToken token = (MyAuthenticationToken) authenticationToken;
        String tokenValue = token.getValue();
        if (TokenHelper.isLogin(tokenValue)) {
            // The token is refreshed on each successful check, before the info is built.
            TokenHelper.refresh(tokenValue);
            // Principal and credentials are the same string, so Shiro's comparison of the token's
            // credentials with this info's credentials matches.
            return new SimpleAuthenticationInfo(token.getPrincipal(), token.getCredentials(), getName());
        } else
            throw new AuthenticationException();
    }

    /**
     * 登录授权
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principalCollection) {
        try {
            SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
            // A null collection yields empty info, so every permission check fails.
            if (principalCollection == null) return info;
            // principals为token
            String token = (String) principalCollection.getPrimaryPrincipal();
            LoginInfoDTO loginInfo = TokenHelper.getLoginInfo(token);
            if (loginInfo != null) {
                Set<String> perms = loginInfo.getPerms();
                info.addStringPermissions(perms);
            }
            return info;
        } catch (Throwable throwable) {
            // Any failure, such as a ClassCastException from a non-string principal, is rethrown
            // wrapped in an AuthorizationException.
            throw new AuthorizationException(throwable);
        }
    }

}

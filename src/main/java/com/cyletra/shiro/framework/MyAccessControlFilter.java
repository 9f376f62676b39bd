/*
 * Authenticates each request by reading the "token" header and logging the current Shiro subject
 * in with it; a missing, empty or rejected token denies access, and a denied request gets status
 * 401 and goes no further.
 */
package com.cyletra.shiro.framework;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.web.filter.AccessControlFilter;

/**
 * 令牌拦截器：请求头token登录
 */
public class MyAccessControlFilter extends AccessControlFilter {

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        String token = ((HttpServletRequest) request).getHeader("token");
        if (token == null || token.isEmpty()) return false;
        try {
            // The realm's AuthenticationException is turned into a plain denial here, so a bad
            // token never surfaces as a server error.
            getSubject(request, response).login(new MyAuthenticationToken(token));
            return true;
        } catch (AuthenticationException e) {
            return false;
        }
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) {
        ((HttpServletResponse) response).setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        // Returning false tells Shiro the response is already handled, so the filter chain and the
        // controller are skipped.
        return false;
    }
}

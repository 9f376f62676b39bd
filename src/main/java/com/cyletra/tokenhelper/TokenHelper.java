/*
 * Keeps logins in a static in-memory map from random UUID tokens to sessions, each expiring after
 * 30 idle minutes. Every lookup goes through live, which drops an expired entry on sight, so
 * isLogin, refresh and getLoginInfo always agree on expiry.
 */
package com.cyletra.tokenhelper;

import java.time.Clock;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.AllArgsConstructor;

/**
 * 令牌存储（内存）
 */
public class TokenHelper {

    // 令牌空闲有效期
    private static final long IDLE_MILLIS = 30 * 60 * 1000L;

    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();

    /**
     * Package-visible and non-final so tests can swap in a shifted clock.
     */
    static Clock clock = Clock.systemUTC();

    @AllArgsConstructor
    private static class Session {
        private final LoginInfoDTO loginInfo;
        private volatile long expiresAt;
    }

    /**
     * 登录，返回新令牌
     */
    public static String login(LoginInfoDTO loginInfo) {
        String token = UUID.randomUUID().toString();
        SESSIONS.put(token, new Session(loginInfo, clock.millis() + IDLE_MILLIS));
        return token;
    }

    public static boolean isLogin(String token) {
        return live(token) != null;
    }

    public static void refresh(String token) {
        Session session = live(token);
        // Sliding expiry: a login at minute 0 expires at 30, and a refresh at minute 20 moves it
        // to 50.
        if (session != null) session.expiresAt = clock.millis() + IDLE_MILLIS;
    }

    public static LoginInfoDTO getLoginInfo(String token) {
        Session session = live(token);
        return session == null ? null : session.loginInfo;
    }

    // null for a null, unknown or expired token; an expired one is dropped
    private static Session live(String token) {
        if (token == null) return null;
        Session session = SESSIONS.get(token);
        // With <= a token is already dead at the exact expiry instant.
        if (session != null && session.expiresAt <= clock.millis()) {
            // The two-argument remove deletes only if the token still maps to this same session
            // object.
            SESSIONS.remove(token, session);
            return null;
        }
        return session;
    }
}

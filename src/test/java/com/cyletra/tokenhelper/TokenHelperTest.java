/*
 * Tests token expiry by replacing TokenHelper's static clock; resetClock restores the system clock
 * after each test so shifted time never leaks into other tests.
 */
package com.cyletra.tokenhelper;

import static org.assertj.core.api.Assertions.assertThat;

import com.cyletra.shiro.framework.MyAuthenticationToken;
import com.cyletra.shiro.framework.MyRealm;

import java.time.Clock;
import java.time.Duration;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TokenHelperTest {

    @AfterEach
    void resetClock() {
        TokenHelper.clock = Clock.systemUTC();
    }

    private void advanceMinutes(long minutes) {
        // Offsets stack, because each one wraps the clock already in place.
        TokenHelper.clock = Clock.offset(TokenHelper.clock, Duration.ofMinutes(minutes));
    }

    @Test
    void unknownTokenStaysInvalid() {
        // Refreshing an unknown token must not create a session for it.
        TokenHelper.refresh("unknown");
        assertThat(TokenHelper.isLogin("unknown")).isFalse();
        assertThat(TokenHelper.getLoginInfo("unknown")).isNull();
    }

    @Test
    void realmLoginRefreshesExpiryAndIdleTokenExpires() {
        String token = TokenHelper.login(new LoginInfoDTO(Set.of("a")));
        advanceMinutes(20);
        // Realm authentication refreshes expiry: login at minute 0 expires at 30, this refresh at
        // minute 20 moves it to 50.
        new MyRealm().getAuthenticationInfo(new MyAuthenticationToken(token));
        advanceMinutes(20);
        assertThat(TokenHelper.isLogin(token)).isTrue();
        advanceMinutes(10);
        // At minute 50 the expiry equals now, so the token counts as expired.
        assertThat(TokenHelper.isLogin(token)).isFalse();
        assertThat(TokenHelper.getLoginInfo(token)).isNull();
    }
}

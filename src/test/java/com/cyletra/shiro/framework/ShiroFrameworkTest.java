/*
 * Unit tests of the Shiro wiring with no server running: realm authorization for unusual
 * principals, and the filter chain built from default properties.
 */
package com.cyletra.shiro.framework;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.Map;

import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.junit.jupiter.api.Test;

class ShiroFrameworkTest {

    @Test
    void realmAuthorizationOfNullOrNonStringPrincipals() {
        MyRealm realm = new MyRealm();
        // A null principal collection yields no string permissions instead of failing.
        assertThat(realm.doGetAuthorizationInfo(null).getStringPermissions()).isNullOrEmpty();
        // A non-String principal, here an Integer under realm name r, is rejected with
        // AuthorizationException.
        assertThatThrownBy(() -> realm.doGetAuthorizationInfo(new SimplePrincipalCollection(42, "r")))
                .isInstanceOf(AuthorizationException.class);
    }

    @Test
    void noWhiteListMapsEverythingToTokenFilter() {
        ShiroConfig config = new ShiroConfig();
        ShiroFilterFactoryBean bean = config.shiroFilterFactoryBean(config.defaultWebSecurityManager(config.myRealm()),
                new ShiroProperties());
        // With default ShiroProperties there is no whitelist, so the single entry sends every path
        // through the token filter.
        assertThat(bean.getFilterChainDefinitionMap()).containsExactly(Map.entry("/**", "myAccessControlFilter"));
    }
}

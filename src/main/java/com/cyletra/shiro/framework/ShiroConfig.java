/*
 * Wires MyRealm into a DefaultWebSecurityManager and builds the Shiro filter factory on that
 * manager. Configured whitelist patterns are mapped to anonymous access, and all other paths go
 * through MyAccessControlFilter. Requests without permission are sent to /403.
 */
package com.cyletra.shiro.framework;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;

import lombok.extern.slf4j.Slf4j;

import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.DependsOn;

@Slf4j
@EnableConfigurationProperties(ShiroProperties.class)
public class ShiroConfig {

    /**
     * 权限认证
     */
    @Bean
    public MyRealm myRealm() {
        return new MyRealm();
    }

    @Bean
    @DependsOn("myRealm")
    public DefaultWebSecurityManager defaultWebSecurityManager(MyRealm myRealm) {
        DefaultWebSecurityManager securityManager = new DefaultWebSecurityManager();
        securityManager.setRealm(myRealm);
        return securityManager;
    }

    @Bean
    @DependsOn("defaultWebSecurityManager")
    public ShiroFilterFactoryBean shiroFilterFactoryBean(DefaultWebSecurityManager defaultWebSecurityManager,
                                                         ShiroProperties shiroProperties) {
        ShiroFilterFactoryBean shiroFilterFactoryBean = new ShiroFilterFactoryBean();
        shiroFilterFactoryBean.setSecurityManager(defaultWebSecurityManager);

        // 拦截器配置
        Map<String, String> filterChainDefinitionMap = new LinkedHashMap<>();
        List<String> whiteList = shiroProperties.getWhiteList();//白名单
        // If no whitelist is configured, the list is null and only the catch-all chain is defined.
        if (whiteList != null) {
            log.info("whiteList: {}", whiteList);
            whiteList.forEach(url -> filterChainDefinitionMap.put(url, "anon"));
        }

        //拦截器
        filterChainDefinitionMap.put("/**", "myAccessControlFilter");
        Map<String, Filter> filters = new HashMap<>();
        // This key must equal the filter name used in the chain definition above, or the chain
        // refers to a filter that is not registered.
        filters.put("myAccessControlFilter", new MyAccessControlFilter());
        shiroFilterFactoryBean.setFilters(filters);

        // 无权限跳转
        shiroFilterFactoryBean.setUnauthorizedUrl("/403");
        shiroFilterFactoryBean.setFilterChainDefinitionMap(filterChainDefinitionMap);
        return shiroFilterFactoryBean;
    }

}

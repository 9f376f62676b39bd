/*
 * Binds the list of URL patterns under the shiro prefix, which ShiroConfig opens to anonymous
 * access.
 */
package com.cyletra.shiro.framework;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Setter
@Getter
@ConfigurationProperties(prefix = "shiro")
public class ShiroProperties {

    private List<String> whiteList; // 白名单url
}

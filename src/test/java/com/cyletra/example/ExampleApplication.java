/*
 * Small Spring Boot app for exercising the token flow: /login stores the given permission set and
 * returns a fresh token, while /check asks Shiro whether the current subject holds a permission.
 */
package com.cyletra.example;

import com.cyletra.tokenhelper.LoginInfoDTO;
import com.cyletra.tokenhelper.TokenHelper;

import java.util.Set;

import org.apache.shiro.SecurityUtils;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例应用：ShiroConfig 由自动配置加载
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @GetMapping("/login")
    public String login(@RequestParam Set<String> perms) {
        // A query such as perms=a,b binds to a two-element set.
        return TokenHelper.login(new LoginInfoDTO(perms));
    }

    @GetMapping("/check")
    public boolean check(@RequestParam String perm) {
        // The tests expect this answer to match exactly the perms given at /login for the same
        // token.
        return SecurityUtils.getSubject().isPermitted(perm);
    }
}

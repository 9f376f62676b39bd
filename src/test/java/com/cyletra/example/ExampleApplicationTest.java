/*
 * End-to-end tests against the app on a random port: /login answers without a token, /check
 * refuses a missing or unknown token with 401, and a token from /login grants exactly its perms.
 */
package com.cyletra.example;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ExampleApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    private ResponseEntity<String> check(String perm, String token) {
        HttpHeaders headers = new HttpHeaders();
        // A null token omits the header entirely, so the filter sees it as missing rather than
        // empty.
        if (token != null) headers.set("token", token);
        return rest.exchange("/check?perm=" + perm, HttpMethod.GET, new HttpEntity<>(headers), String.class);
    }

    @Test
    void whitelistedLoginAnswersWithoutToken() {
        // A 200 here shows the token filter does not guard /login.
        assertThat(rest.getForEntity("/login?perms=a", String.class).getStatusCodeValue()).isEqualTo(200);
    }

    @Test
    void missingOrUnknownTokenIsRefused() {
        assertThat(check("a", null).getStatusCodeValue()).isEqualTo(401);
        assertThat(check("a", "unknown").getStatusCodeValue()).isEqualTo(401);
    }

    @Test
    void issuedTokenIsAcceptedWithItsPerms() {
        String token = rest.getForObject("/login?perms=a,b", String.class);
        // The controller's boolean arrives as the text true or false; a,b grants b but not c.
        assertThat(check("b", token).getBody()).isEqualTo("true");
        assertThat(check("c", token).getBody()).isEqualTo("false");
    }
}

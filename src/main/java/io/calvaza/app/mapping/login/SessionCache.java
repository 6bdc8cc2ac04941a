package io.calvaza.app.mapping.login;

import com.google.a.d.a_2;
import com.google.a.e_2;

import io.calvaza.android.collection.dto.responses.TokenResponse;
import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;

import java.io.StringReader;

/**
 * Reads the login page's result, the JSON token pair {"token", "refresh_token"}. A payload that
 * holds no token gives null.
 */
public final class SessionCache implements Converter<String, TokenResponse> {

    @Override
    public TokenResponse convert(String payload) {
        try {
            TokenResponse credentials = new e_2().a(new a_2(new StringReader(payload)), TokenResponse.class);
            return credentials != null && StringUtils.isNotEmpty(credentials.token) ? credentials : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}

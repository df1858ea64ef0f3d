package com.json.stream.mapper;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.K.x.T;
import com.sun.net.httpserver.HttpServer;
import com.x.notify.Account;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.Nullable;

/**
 * Client of the sign-in service (OAuth 2 authorization code flow). The service's address is the system property
 * {@value #SERVER_PROPERTY}; the endpoints of an authorization come from its caller.
 */
public class AuthHost {
    public static final String SERVER_PROPERTY = "account.server.url";
    private static final Logger LOG = Logger.getLogger(AuthHost.class.getName());
    private static final int TIMEOUT_MILLIS = 30_000;
    private static final long SIGN_IN_MINUTES = 5;

    private volatile AccountHolder authorized;

    /**
     * Starts an authorization: when its work runs, the user is sent (through the listener) to the sign-in page,
     * the code comes back to the redirect address, and is exchanged at the token endpoint for the account, which
     * is handed to {@code onAuthorized}. With {@code runNow} the work runs before this returns; otherwise it waits
     * in the returned holder to be started.
     */
    public Holder<AccountHolder> startAuthorization(String applicationName, String authorizationEndpoint, String tokenEndpoint,
                                                    String clientId, boolean runNow, String redirectUri, @Nullable T account,
                                                    Consumer<AccountHolder> onAuthorized, AuthListener listener) {
        Holder<AccountHolder> holder = new Holder<>(null, () -> {
            AccountHolder accountHolder = authorize(applicationName, authorizationEndpoint, tokenEndpoint, clientId, redirectUri, listener);
            authorized = accountHolder;
            onAuthorized.accept(accountHolder);
            return Attempt.success(accountHolder);
        });
        if (runNow) {
            try {
                holder.start(applicationName).call();
            } catch (Exception e) {
                return new Holder<>(Attempt.failure(e), null);
            }
        }
        return holder;
    }

    private static AccountHolder authorize(String applicationName, String authorizationEndpoint, String tokenEndpoint,
                                           String clientId, String redirectUri, AuthListener listener) throws Exception {
        URI redirect = URI.create(redirectUri);
        String state = UUID.randomUUID().toString();
        CompletableFuture<String> code = new CompletableFuture<>();
        HttpServer receiver = HttpServer.create(new InetSocketAddress(redirect.getHost(), redirect.getPort()), 0);
        receiver.createContext(redirect.getPath().isEmpty() ? "/" : redirect.getPath(), exchange -> {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            boolean ok = state.equals(query.get("state")) && query.get("code") != null;
            byte[] page = (ok ? "Signed in to " + applicationName + ". You can close this page."
                    : "Sign-in failed.").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(ok ? 200 : 400, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            if (ok) {
                code.complete(query.get("code"));
            } else {
                code.completeExceptionally(new IOException("Sign-in refused: " + query.get("error")));
            }
        });
        receiver.start();
        try {
            listener.authorizationStarted(authorizationEndpoint + (authorizationEndpoint.contains("?") ? "&" : "?")
                    + form(Map.of("response_type", "code", "client_id", clientId, "redirect_uri", redirectUri, "state", state)));
            String received = code.get(SIGN_IN_MINUTES, TimeUnit.MINUTES);
            Map<String, String> tokens = readJsonFields(request(tokenEndpoint, "POST", null, form(Map.of(
                    "grant_type", "authorization_code", "code", received, "client_id", clientId, "redirect_uri", redirectUri))));
            String accessToken = tokens.get("access_token");
            if (accessToken == null) {
                throw new IOException("The sign-in service gave no access token");
            }
            String refreshToken = tokens.get("refresh_token");
            return new AccountHolder(new Account(tokens.get("user_id"), accessToken, refreshToken != null ? refreshToken : accessToken));
        } finally {
            receiver.stop(0);
        }
    }

    /**
     * Reads one field of the signed-in user's info from the sign-in service; null when no one is signed in
     * through this client or the service does not answer.
     */
    public AccountFuture<String> loadUserInfo(String field) {
        AccountHolder current = authorized;
        if (current == null) {
            return AccountFuture.from(null);
        }
        CompletableFuture<String> future = CompletableFuture.supplyAsync(() -> {
            try {
                return readJsonFields(request(serverUrl() + "/userinfo", "GET", current.getAccount().getToken(), null)).get(field);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }, AppExecutorUtil.getAppExecutorService());
        return AccountFuture.of(future, () -> null);
    }

    /** Asks the sign-in service to revoke the key; a null key has nothing to revoke. Failures are logged. */
    public void revoke(@Nullable String authKey) {
        if (authKey == null) {
            return;
        }
        authorized = null;
        try {
            request(serverUrl() + "/revoke", "POST", null, form(Map.of("token", authKey)));
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Could not revoke the sign-in", e);
        }
    }

    private static String serverUrl() throws IOException {
        String url = System.getProperty(SERVER_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new IOException("The sign-in service's address is not set (system property " + SERVER_PROPERTY + ")");
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static String request(String url, String method, @Nullable String bearer, @Nullable String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setRequestMethod(method);
        if (bearer != null) {
            connection.setRequestProperty("Authorization", "Bearer " + bearer);
        }
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (stream != null) {
            try (InputStream in = stream) {
                in.transferTo(body);
            }
        }
        String text = body.toString(StandardCharsets.UTF_8);
        if (status / 100 != 2) {
            throw new IOException("The sign-in service answered " + status + ": " + text);
        }
        return text;
    }

    private static String form(Map<String, String> fields) {
        StringBuilder result = new StringBuilder();
        fields.forEach((name, value) -> {
            if (result.length() > 0) {
                result.append('&');
            }
            result.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        });
        return result.toString();
    }

    private static Map<String, String> parseForm(@Nullable String query) {
        Map<String, String> fields = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    /** The top-level scalar fields of a JSON object, as text. */
    private static Map<String, String> readJsonFields(String json) throws IOException {
        Map<String, String> fields = new HashMap<>();
        try (JsonParser parser = new JsonFactory().createParser(json)) {
            if (parser.nextToken() != JsonToken.START_OBJECT) {
                throw new IOException("The sign-in service's answer is not a JSON object");
            }
            for (JsonToken token = parser.nextToken(); token == JsonToken.FIELD_NAME; token = parser.nextToken()) {
                String name = parser.currentName();
                JsonToken value = parser.nextToken();
                if (value.isScalarValue() && value != JsonToken.VALUE_NULL) {
                    fields.put(name, parser.getText());
                } else {
                    parser.skipChildren();
                }
            }
        }
        return fields;
    }
}

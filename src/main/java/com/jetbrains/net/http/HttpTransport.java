/*
 * Sends HTTP and HTTPS requests and turns the replies into typed response objects or exceptions.
 * The static initializer fills a table of encoded strings, reads a timeout and builds an
 * SSLContext, which can carry a client key store; later calls read that shared state. Each public
 * entry point builds a parameter map or URL. Control then passes through executeAndParse or
 * fetchText into connect, connectWithProxy and openConnection, which open the connection, send
 * headers and an optional form body, and return an HttpResult of status and reader. Numeric seeds
 * are XORed with constants at each step, often split into 16-, 32- and 16-bit pieces, and
 * decodeString uses them to pick and decode the literal text the requests need.
 */
package com.jetbrains.net.http;

import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.HubAuthTokenResponse;
import com.jetbrains.ls.responses.ObtainUserIdResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.json.stream.mapper.ReflectionHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HttpTransport {
    /**
     * Read and connect timeout in milliseconds, applied to each connection openConnection
     * configures. It comes from a system property and defaults to 30000 when the property is
     * absent or not an integer.
     */
    private static final int timeoutMillis;
    /**
     * Socket factory taken from the SSLContext built in the static initializer. It stays null if
     * that setup failed, and initError is then set.
     */
    private static SSLSocketFactory socketFactory;
    /**
     * The SSLContext the factory above came from, assigned only after init succeeded.
     */
    private static SSLContext sslContext;
    /**
     * Security or I/O failure from SSL setup, kept instead of thrown so class loading still
     * succeeds. openConnection throws it when an HTTPS connection is opened.
     */
    private static Throwable initError;
    /**
     * Encoded string table indexed by decodeString; its entries are read but never overwritten.
     */
    private static final String[] strings;
    /**
     * Decoded result for each table slot, filled by decodeString on first use so later calls for
     * the same slot skip the decoding loop.
     */
    private static final String[] stringCache;

    static {
        // The whole initializer is wrapped so any failure other than the SSL ones caught below is
        // rethrown unchanged through sneakyThrow, which makes class initialization fail.
        try {
            long seed = 116751073241962L;
            String[] decoded = new String[36];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            char chunkLength = '\u0014';
            int position = -1;
            int xorKey = 81;
            boolean lastBlock = false;
            // Each chunk is prefixed by its length; two blocks are decoded with different keys
            while (packedLength > 0) {
                // position starts at -1 and is moved past the length character before each chunk
                // is cut out.
                position++;
                char[] chars = packed.substring(position, position + chunkLength).toCharArray();
                int index = 0;
                // Each char is XORed with xorKey combined with one of seven masks chosen by the
                // char's position modulo 7, so the mask sequence repeats every seven chars.
                do {
                    int mask;
                    switch (index % 7) {
                        case 0: mask = 100; break;
                        case 1: mask = 69; break;
                        case 2: mask = 9; break;
                        case 3: mask = 15; break;
                        case 4: mask = 104; break;
                        case 5: mask = 122; break;
                        default: mask = 119; break;
                    }
                    chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                    index++;
                } while (index < chars.length);
                decoded[count++] = new String(chars).intern();
                // If data remains, the char at the new position gives the next chunk's length.
                // Otherwise the second block is set up once, and the loop stops after that block
                // ends.
                if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    continue;
                }
                if (lastBlock) {
                    break;
                }
                lastBlock = true;
                packed = "";
                packedLength = "".length();
                chunkLength = '\u0016';
                position = -1;
                xorKey = 3;
            }
            strings = decoded;
            stringCache = new String[36];

            int timeout;
            try {
                // Integer.parseInt throws on a malformed value and the catch falls back to 30000;
                // for example, a property value of "30s" gives 30000.
                timeout = Integer.parseInt(System.getProperty(decodeString(-977257920 - -(char) -15446, -977257920 - -31755, (int) seed),
                        String.valueOf(30000)));
            } catch (Throwable e) {
                timeout = 30000;
            }
            timeoutMillis = timeout;

            try {
                SSLContext context = SSLContext.getInstance(decodeString(-977257920 - -(char) -15445, -977257920 - -(char) -16003, (int) seed));
                KeyManager[] keyManagers = null;
                // The first property pair is tried first, and the second path and password pair
                // are read only when the first path is null. The password defaults to the empty
                // string in both cases.
                String keyStorePath = System.getProperty(decodeString(-977257920 - -(char) -15468, -977257920 - -(char) -21309, (int) seed));
                String keyStorePassword;
                if (keyStorePath != null) {
                    keyStorePassword = System.getProperty(decodeString(-977257920 - -(char) -15467, 977257920 - 31430, (int) seed), "");
                } else {
                    keyStorePath = System.getProperty(decodeString(-977257920 - -(char) -15466, 977257920 - (char) -21670, (int) seed));
                    keyStorePassword = System.getProperty(decodeString(-977257920 - -(char) -15465, -977257920 - -31589, (int) seed), "");
                }
                if (keyStorePath != null) {
                    // The key store is created and loaded through methods resolved by
                    // ReflectionHelper. Each InvocationTargetException is unwrapped so the caller
                    // sees the invoked method's own exception.
                    Object[] typeArgs = ReflectionHelper.noArgs();
                    Method typeMethod = ReflectionHelper.findMethod(7715882997727022388L, seed);
                    Object storeType;
                    try {
                        storeType = typeMethod.invoke(null, typeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] storeArgs = ReflectionHelper.args(storeType);
                    Method storeMethod = ReflectionHelper.findMethod(7715858563887761936L, seed);
                    KeyStore keyStore;
                    try {
                        keyStore = (KeyStore) storeMethod.invoke(null, storeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // try-with-resources closes the file stream even when loading fails. A missing
                    // file raises an IOException that ends up in initError.
                    try (InputStream stream = new BufferedInputStream(new FileInputStream(keyStorePath))) {
                        Object[] loadArgs = ReflectionHelper.args(stream, keyStorePassword.toCharArray());
                        Method loadMethod = ReflectionHelper.findMethod(7716065136667008852L, seed);
                        try {
                            loadMethod.invoke(keyStore, loadArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // Key managers are built only when a key store path was found; otherwise
                    // keyManagers stays null for init.
                    KeyManagerFactory managerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                    managerFactory.init(keyStore, keyStorePassword.toCharArray());
                    keyManagers = managerFactory.getKeyManagers();
                }
                // Server certificates are checked by ClientTrustManager, and a null SecureRandom
                // lets the context use its default source.
                context.init(keyManagers, new TrustManager[]{new ClientTrustManager()}, null);
                socketFactory = context.getSocketFactory();
                sslContext = context;
            } catch (GeneralSecurityException | IOException e) {
                initError = e;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @NotNull
    private static String readFully(BufferedReader reader) throws IOException {
        int[] flags = ApiException.flags();
        StringBuilder result = new StringBuilder();
        char[] buffer = new char[1024];

        try {
            int read = reader.read(buffer);
            // read returns -1 at end of stream, which ends the loop; each positive count appends
            // exactly that many chars from the buffer.
            while (read >= 0) {
                result.append(buffer, 0, read);
                read = reader.read(buffer);
                if (flags != null) {
                    return result.toString();
                }
            }
        } catch (Throwable e) {
            reader.close();
            throw e;
        }
        reader.close();

        return result.toString();
    }

    /**
     * Connects, reads the whole body and accepts only status 200. For other statuses the body is
     * the HTTP response message supplied by openConnection, and it is appended to a decoded prefix
     * in the IOException message.
     */
    private static String fetchText(long seed, URL url, Map<String, String> params, boolean allowRetry) throws IOException {
        HttpResult response = connect(url, params, seed ^ 0x7b9cc810c196L, allowRetry);
        String body = readFully((BufferedReader) response.body);
        // response.value holds the Integer status that openConnection stored.
        if (((Integer) response.value).intValue() != 200) {
            throw new IOException(decodeString(1872859230 + (char) -22462, 1872859230 + (char) -10707, (int) seed) + body);
        }
        return body;
    }

    /**
     * Splits the XORed seed into a 16-bit high, 32-bit middle and 16-bit low part for
     * executeRequest, which joins them back. For example, 0x0001_0000_0002_0003 gives high 1,
     * middle 2 and low 3.
     */
    public static String fetchString(long seed, URL url) throws IOException {
        long key = seed ^ 0xf5e28429b31L;
        int high = (int) (key >>> 48);
        int middle = (int) (key << 16 >>> 32);
        int low = (int) (key << 48 >>> 48);
        int[] flags = ApiException.flags();
        Object result = executeRequest(url, (char) high, Collections.emptyMap(), middle, (char) low, new StringResponseParser());
        // The parser can hand back an IOException as its result instead of throwing it. Such a
        // result is thrown here, and any other result is cast to String.
        if (flags == null && result instanceof IOException) {
            throw (IOException) result;
        }
        return (String) result;
    }

    /**
     * Joins the three seed parts back into one long, with high in bits 48-63, middle in 16-47 and
     * low in 0-15. It then XORs a constant and always allows the retry path.
     */
    public static Object executeRequest(URL url, char seedHigh, Map<String, String> params, int seedMiddle, char seedLow, ResponseParser parser) throws IOException {
        return executeAndParse(url, params, true, parser,
                ((long) seedHigh << 48 | (long) seedMiddle << 32 >>> 16 | (long) seedLow << 48 >>> 48) ^ 0x1b41130e34a8L);
    }

    /**
     * Reads the body line by line and rejoins the lines with single newlines, so "a\r\nb\r\n"
     * reaches the parser as "a\nb" with no trailing newline. The reader is closed before parsing.
     * The parser also gets the status for non-200 replies, and their body is the response message.
     */
    private static Object executeAndParse(URL url, Map<String, String> params, boolean allowRetry, ResponseParser parser, long seed) throws IOException {
        long key = seed ^ 0xe307890403eL;
        int[] flags = ApiException.flags();
        HttpResult response = connect(url, params, key, allowRetry);
        BufferedReader reader = (BufferedReader) response.body;
        StringBuilder builder = new StringBuilder();

        try {
            String line = reader.readLine();
            while (line != null) {
                if (flags != null) {
                    return builder;
                }
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(line);
                line = reader.readLine();
            }
        } catch (Throwable e) {
            reader.close();
            throw e;
        }
        reader.close();
        return parser.parse((Integer) response.value, builder.toString());
    }

    @NotNull
    private static HttpResult connect(URL url, Map<String, String> params, long seed, boolean allowRetry) throws IOException {
        long key = seed ^ 0x563d71d6769bL;
        int[] flags = ApiException.flags();

        try {
            return connectWithProxy(key, url, false, params, allowRetry);
        } catch (IOException e) {
            boolean wrapFactory;
            if (flags != null) {
                wrapFactory = allowRetry;
            } else if (isRetryable(url, allowRetry, e)) {
                wrapFactory = true;
            } else {
                throw e;
            }
            return connectWithProxy(key, url, wrapFactory, params, allowRetry);
        }
    }

    @NotNull
    private static HttpResult connectWithProxy(long seed, URL url, boolean wrapFactory, Map<String, String> params, boolean allowRetry) throws IOException {
        long key = seed ^ 0x48803b4d8921L;
        int high = (int) (key >>> 48);
        int middle = (int) (key << 16 >>> 32);
        int low = (int) (key << 48 >>> 48);
        Proxy proxy = null;

        try {
            try {
                proxy = ProxyResolver.resolve(url);
            } catch (IOException ignored) {
            }

            return openConnection((char) high, url, wrapFactory, proxy, params, middle, (char) low, allowRetry);
        } catch (IOException e) {
            // retry without the proxy if one was used
            if (proxy != null) {
                return openConnection((char) high, url, wrapFactory, null, params, middle, (char) low, allowRetry);
            }
            throw e;
        }
    }

    /**
     * Decides from name resolution whether connect should try again. An empty or null host never
     * retries. A host with several addresses retries even when allowRetry is false.
     */
    private static boolean isRetryable(URL url, boolean allowRetry, Throwable cause) {
        int[] flags = ApiException.flags();
        String host = url.getHost();

        if (flags != null) {
            return host.isEmpty();
        }
        if (host == null || host.isEmpty()) {
            return false;
        }

        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            if (addresses.length > 1) {
                return true;
            }
            // With exactly one address and retry allowed, loopback and wildcard addresses qualify;
            // otherwise the cause decides. connect always passes an IOException, so that call
            // yields true.
            if (!allowRetry || addresses.length != 1) {
                return false;
            }
            InetAddress address = addresses[0];
            if (address.isLoopbackAddress()) {
                return true;
            }
            if (address.isAnyLocalAddress()) {
                return true;
            }
            return cause instanceof IOException;
        } catch (UnknownHostException e) {
            return allowRetry;
        } catch (Throwable e) {
            return false;
        }
    }

    @NotNull
    private static HttpResult openConnection(
            char seedHigh,
            URL url,
            boolean wrapFactory,
            @Nullable Proxy proxy,
            Map<String, String> params,
            int seedMiddle,
            char seedLow,
            boolean allowRetry
    ) throws IOException {
        // Same join as in executeRequest: high in the top 16 bits, middle in the next 32, low in
        // the bottom 16.
        long seed = (long) seedHigh << 48 | (long) seedMiddle << 32 >>> 16 | (long) seedLow << 48 >>> 48;
        int[] flags = ApiException.flags();

        URLConnection connection;
        if (proxy == null) {
            connection = url.openConnection();
        } else {
            connection = url.openConnection(proxy);
        }

        if (flags == null) {
            if (connection instanceof HttpsURLConnection) {
                // The deferred SSL setup error surfaces here, and only for HTTPS, so plain HTTP
                // still works after a failed setup. A non-IOException error is wrapped so the
                // method's declared exception type holds.
                Throwable error = initError;
                if (error != null) {
                    if (error instanceof IOException) {
                        throw (IOException) error;
                    }
                    throw new IOException(error);
                }
                ((HttpsURLConnection) connection).setSSLSocketFactory(wrapFactory ? new TlsSocketFactory(socketFactory, allowRetry) : socketFactory);
            }
            connection.setReadTimeout(timeoutMillis);
            connection.setConnectTimeout(timeoutMillis);
        }

        // Adds a fixed request property whose name and value both come from decodeString.
        connection.setRequestProperty(decodeString(-316140840 - -(char) -3147, -316009770 + -(char) -23966, (int) seed),
                decodeString(-316140840 - -(char) -3146, 316009770 + (char) -22125, (int) seed));
        String userInfo = url.getUserInfo();
        boolean checkStatus;
        if (flags != null) {
            checkStatus = userInfo.length() != 0;
        } else {
            // URL user info, such as user:pass in the authority, is encoded with ByteTransform and
            // sent as a header value behind a decoded prefix.
            if (userInfo != null && userInfo.length() > 0) {
                String credentials = new String(ByteTransform.encode(userInfo.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                connection.setRequestProperty(decodeString(-316140840 - -(char) -3145, -316009770 + -(char) -27863, (int) seed),
                        decodeString(-316140840 - -(char) -3152, -316009770 + -(char) -12359, (int) seed) + credentials);
            }

            // Params whose key starts with a decoded prefix become headers with that prefix
            // removed. The rest are appended to the body as the raw key and its URL-encoded value,
            // and keys are not encoded.
            if (!params.isEmpty()) {
                StringBuilder body = new StringBuilder();
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    if (key.startsWith(decodeString(-316140840 - -(char) -3151, -316009770 + -(char) -15334, (int) seed))) {
                        // prefixed entries are sent as request headers instead of form fields
                        connection.setRequestProperty(key.substring(decodeString(-316140840 - -(char) -3150, -316140840 - -(char) -2643, (int) seed).length()),
                                entry.getValue());
                        continue;
                    }
                    if (body.length() > 0) {
                        body.append("");
                    }
                    // URLEncoder with UTF-8 turns spaces into '+' and percent-escapes reserved
                    // characters, so "a b&c" becomes "a+b%26c".
                    body.append(key).append("").append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
                }

                // The body is written only when at least one param was not a header. setDoOutput
                // makes HttpURLConnection send a POST, so a map holding only header entries leaves
                // the request a GET.
                if (body.length() > 0) {
                    connection.setDoOutput(true);
                    // Getting the output stream connects, so every request property must already
                    // be set at this point.
                    try (OutputStream outputStream = connection.getOutputStream()) {
                        outputStream.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            // Status checks apply only to HttpURLConnection instances; other URL schemes go
            // straight to reading the input stream.
            checkStatus = connection instanceof HttpURLConnection;
        }

        if (checkStatus) {
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            if (flags == null) {
                // getResponseCode sends the request if writing the body had not already done so.
                int status = httpConnection.getResponseCode();
                if (status != 200) {
                    String message = httpConnection.getResponseMessage();
                    return new HttpResult<>(status, new BufferedReader(new StringReader(message != null ? message : "")));
                }
            }
        }

        InputStream inputStream = connection.getInputStream();
        String encoding = connection.getContentEncoding();
        // When the content encoding equals a decoded token, ignoring case, the stream is wrapped
        // in GZIPInputStream; a null encoding never matches.
        if (decodeString(-316140840 - -(char) -3149, -316009770 + -(char) -8220, (int) seed).equalsIgnoreCase(encoding)) {
            inputStream = new GZIPInputStream(inputStream);
        }

        // InputStreamReader without a charset decodes the body with the platform default charset.
        return new HttpResult<>(200, new BufferedReader(new InputStreamReader(inputStream)));
    }

    /**
     * Builds the form for a token request: one fixed decoded pair, plus the auth token and the
     * serialized hello under decoded keys. postHubToken adds more fields and sends it.
     */
    public static HubAuthTokenResponse requestHubToken(String serviceHubUrl,
                                                       String authToken,
                                                       long seed,
                                                       String serializedHello) throws IOException {
        long key = seed ^ 0x2277d34cea88L;
        Map<String, String> params = new HashMap<>();
        params.put(decodeString(1605738570 + (char) -13894, 1605738570 + (char) -21865, (int) seed),
                decodeString(1605738570 + (char) -13893, -1605738570 + -(char) -9250, (int) seed));
        params.put(decodeString(1605738570 + (char) -13892, -1605738570 + -(char) -21060, (int) seed), authToken);
        params.put(decodeString(1605738570 + (char) -13891, 1605738570 + (char) -16931, (int) seed), serializedHello);
        return postHubToken(serviceHubUrl, key, params);
    }

    /**
     * Works like requestHubToken but sends key1, val1 and key2 under decoded keys in place of the
     * hello. Because params is a HashMap, the body fields appear in hash order, not insertion
     * order.
     */
    public static HubAuthTokenResponse requestHubTokenWithParams(String serviceHubUrl,
                                                                  String authToken,
                                                                  String key1,
                                                                  String val1,
                                                                  String key2,
                                                                  long seed) throws IOException {
        long key = seed ^ 0x54fb0c75698dL;
        Map<String, String> params = new HashMap<>();
        params.put(decodeString(-2138013840 + -(char) -27029, 2138013840 + (char) -24383, (int) seed),
                decodeString(-2138013840 + -(char) -27028, -2138013840 + -(char) -6406, (int) seed));
        params.put(decodeString(-2138013840 + -(char) -27031, -2138013840 + -(char) -30724, (int) seed), authToken);
        params.put(decodeString(-2138013840 + -(char) -27030, 2138013840 + (char) -10094, (int) seed), key1);
        params.put(decodeString(-2138013840 + -(char) -27049, -2138013840 + -(char) -24448, (int) seed), val1);
        params.put(decodeString(-2138013840 + -(char) -27048, -2138013840 + -(char) -19846, (int) seed), key2);
        return postHubToken(serviceHubUrl, key, params);
    }

    /**
     * Adds two more fixed decoded pairs, then posts to the given URL with retry disabled. Status
     * 200 becomes an OK response holding the body. Any other status goes to a static method
     * resolved by ReflectionHelper, with the status and body as arguments.
     */
    private static HubAuthTokenResponse postHubToken(String serviceHubUrl, long seed, Map<String, String> params) throws IOException {
        long parseKey = seed ^ 0x190953d8398cL;
        params.put(decodeString(-1929743610 - -3472, 1929743610 - 7103, (int) seed),
                decodeString(-1929743610 - -3473, 1929743610 - 4413, (int) seed));
        params.put(decodeString(-1929743610 - -3466, 1929743610 - 29305, (int) seed),
                decodeString(-1929743610 - -3467, 1929743610 - 27403, (int) seed));
        return (HubAuthTokenResponse) executeAndParse(new URL(serviceHubUrl), params, false, (statusCode, body) -> {
            try {
                long key = 67901978102188L;
                int[] flags = ApiException.flags();
                if (flags == null && statusCode == 200) {
                    return new HubAuthTokenResponse(body, ResponseCode.OK, "", statusCode);
                }
                Object[] args = ReflectionHelper.args(statusCode, body);
                Method method = ReflectionHelper.findMethod(-3950603969700023066L, key);
                try {
                    return (HubAuthTokenResponse) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable e) {
                // Any throwable from the parser, including the unwrapped cause of the reflective
                // call, is rethrown unchanged via sneakyThrow even though the lambda declares no
                // checked exceptions.
                throw sneakyThrow(e);
            }
        }, parseKey);
    }

    /**
     * Sends the code and userInfoUrl under decoded keys to a URL from EndpointResolver, with retry
     * allowed. Status 401 maps to a response through a reflectively resolved static method called
     * with a decoded argument. Any other status except 200 goes through the same method with the
     * body, and 200 yields an OK response built from the body.
     */
    public static ObtainUserIdResponse obtainUserId(String code,
                                                    long seed,
                                                    String userInfoUrl) throws IOException, ApiException {
        long urlKey = seed ^ 0x181371710a3eL;
        long requestKey = seed ^ 0x321fdf7a4359L;
        int high = (int) (requestKey >>> 48);
        int middle = (int) (requestKey << 16 >>> 32);
        int low = (int) (requestKey << 48 >>> 48);

        Map<String, String> params = new HashMap<>();
        params.put(decodeString(324398250 + (char) -7611, -324398250 + -(char) -23463, (int) seed), code);
        params.put(decodeString(324398250 + (char) -7612, 324398250 + (char) -18480, (int) seed), userInfoUrl);

        return (ObtainUserIdResponse) executeRequest(new URL(EndpointResolver.resolve(urlKey)), (char) high, params, middle, (char) low,
                (statusCode, body) -> {
                    try {
                        long key = 126923916688337L;
                        int[] flags = ApiException.flags();
                        // expected starts at 401 and becomes 200 after the 401 check. A 200 reply
                        // therefore reaches the OK constructor, and every other status takes the
                        // second reflective call.
                        int expected = 401;
                        if (flags == null) {
                            if (statusCode == 401) {
                                Object[] args = ReflectionHelper.args(decodeString(956811000 + 26202, -956811000 - 18451, (int) key));
                                Method method = ReflectionHelper.findMethod(-4949168672320175818L, key);
                                try {
                                    return (ObtainUserIdResponse) method.invoke(null, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            expected = 200;
                        }
                        if (statusCode != expected) {
                            Object[] args = ReflectionHelper.args(body);
                            Method method = ReflectionHelper.findMethod(-4949168672320175818L, key);
                            try {
                                return (ObtainUserIdResponse) method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        return new ObtainUserIdResponse(body, ResponseCode.OK, "", 0L);
                    } catch (Throwable e) {
                        throw sneakyThrow(e);
                    }
                });
    }

    /**
     * Targets the base URL from EndpointResolver.buildBase with the DEFAULT option and allows the
     * retry path.
     */
    public static HttpResult send(long seed, AbstractRequest request) throws IOException, ApiException {
        long key = seed ^ 0x478970929030L;
        return sendInternal(EndpointResolver.buildBase((char) (int) (key >>> 48), (int) (key << 16 >>> 32), (char) (int) (key << 48 >>> 48)),
                request, RequestOption.DEFAULT, seed ^ 0x3bbd72274244L, true);
    }

    /**
     * Targets a caller-supplied base URL with the ONCE option and never takes the retry path.
     */
    @NotNull
    public static HttpResult sendToService(
            String baseUrl,
            char seedHigh,
            AbstractRequest request,
            int seedMiddle,
            char seedLow
    ) throws IOException, ApiException {
        return sendInternal(baseUrl, request, RequestOption.ONCE,
                ((long) seedHigh << 48 | (long) seedMiddle << 32 >>> 16 | (long) seedLow << 48 >>> 48) ^ 0x74366409e420L, false);
    }

    /**
     * Builds the request URL from the base, a decoded segment, the request's path and its encoded
     * fields, fetches the body as text and verifies it through ServiceInvoker. On success the body
     * is decoded into an AbstractResponse, given the verified value and required to carry the
     * request's id. On failure the error chosen depends on whether the body verifies under
     * NO_FALLBACK and whether it holds the server's own error message. Every throwable leaves
     * unchanged through sneakyThrow.
     */
    @NotNull
    private static HttpResult sendInternal(String baseUrl, AbstractRequest request, RequestOption option, long seed, boolean allowRetry) throws ApiException, IOException {
        try {
            // Each later step gets its own key, made by XORing the seed with a distinct constant.
            // Some keys are split into three parts for callees that take char, int and char.
            long formKey = seed ^ 0x74ce50e4126dL;
            int formHigh = (int) (formKey >>> 48);
            int formMiddle = (int) (formKey << 16 >>> 32);
            int formLow = (int) (formKey << 48 >>> 48);
            long fetchKey = seed ^ 0x25647972c4f0L;
            long verifyKey = seed ^ 0x186eb84e7789L;
            int verifyHigh = (int) (verifyKey >>> 48);
            int verifyMiddle = (int) (verifyKey << 16 >>> 32);
            int verifyLow = (int) (verifyKey << 48 >>> 48);
            long codeKey = seed ^ 0x74ec48122590L;
            long messageKey = seed ^ 0x6d0b37fbbfd6L;
            long decodeKey = seed ^ 0x531ec2c620e1L;

            // A method resolved by ReflectionHelper is invoked on the request with the argument
            // 14. This happens before encodeFormFields, so any change it makes to the request's
            // fields appears in the query.
            Object[] setupArgs = ReflectionHelper.args(14);
            Method setupMethod = ReflectionHelper.findMethod(7687836428283994644L, seed);
            try {
                setupMethod.invoke(request, setupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int[] flags = ApiException.flags();
            String query = encodeFormFields((char) formHigh, formMiddle, (char) formLow, request);

            Object[] pathArgs = ReflectionHelper.noArgs();
            Method pathMethod = ReflectionHelper.findMethod(7688058160665451316L, seed);
            String path;
            try {
                path = (String) pathMethod.invoke(request, pathArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String separator = query;
            if (flags == null) {
                separator = separator.isEmpty() ? "" : "";
            }
            URL url = new URL(baseUrl + decodeString(382855470 - (char) -4890, -382724400 + -(char) -16163, (int) seed) + path + separator + query);

            String token = baseUrl;
            if (flags == null) {
                // Throws ApiException when the host of the built URL does not occur in baseUrl,
                // for example when the path alters the authority part.
                if (!baseUrl.contains(url.getHost())) {
                    throw new ApiException();
                }
                Object[] tokenArgs = ReflectionHelper.noArgs();
                Method tokenMethod = ReflectionHelper.findMethod(7687977697524477393L, seed);
                try {
                    token = (String) tokenMethod.invoke(request, tokenArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            Map<String, String> headers;
            if (flags != null) {
                headers = Collections.singletonMap(token, token);
            } else if (token == null) {
                headers = Collections.emptyMap();
            } else {
                headers = Collections.singletonMap(decodeString(382855470 - (char) -4891, 382724400 + (char) -19842, (int) seed), token);
            }

            // fetchText throws IOException on any non-200 status, so only 200 bodies reach
            // verification.
            String responseText = fetchText(fetchKey, url, headers, allowRetry);
            if (flags == null && responseText.isEmpty()) {
                throw new IOException(decodeString(382855470 - (char) -4892, -382724400 + -(char) -13569, (int) seed));
            }

            HttpResult verified = null;
            ApiException failure = null;
            try {
                // ServiceInvoker's ApiException is kept rather than thrown, so the body can still
                // be searched for a code and message.
                verified = ServiceInvoker.invoke(responseText, (char) verifyHigh, verifyMiddle, (char) verifyLow, new RequestOption[]{option});
            } catch (ApiException e) {
                failure = e;
            }

            if (failure == null) {
                // The value set on the decoded response comes from the verified result, not from
                // the decoded body itself.
                AbstractResponse response = (AbstractResponse) ResponseDecoder.decode(responseText, decodeKey);
                Object[] valueArgs = ReflectionHelper.args((String) verified.value);
                Method valueMethod = ReflectionHelper.findMethod(7688152089234778626L, seed);
                try {
                    valueMethod.invoke(response, valueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] responseIdArgs = ReflectionHelper.noArgs();
                Method responseIdMethod = ReflectionHelper.findMethod(7688097518852049720L, seed);
                long responseId;
                try {
                    responseId = (Long) responseIdMethod.invoke(response, responseIdArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] requestIdArgs = ReflectionHelper.noArgs();
                Method requestIdMethod = ReflectionHelper.findMethod(7660197293406038299L, seed);
                long requestId;
                try {
                    requestId = (Long) requestIdMethod.invoke(request, requestIdArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A response whose id differs from the request's id is rejected, even if it
                // verified.
                if (responseId != requestId) {
                    throw new ApiException(decodeString(382855470 - (char) -4893, -382724400 + -(char) -11570, (int) seed));
                }
                return new HttpResult<>(response, responseText);
            }

            // the response did not verify with the requested option; check whether it matches the other one
            boolean matchesFallback = false;
            // A body that fails under the requested option but passes under NO_FALLBACK is
            // reported as UnexpectedFormatException instead of the original failure. This check is
            // skipped when NO_FALLBACK itself was requested.
            if (flags == null && option != RequestOption.NO_FALLBACK) {
                try {
                    ServiceInvoker.invoke(responseText, (char) verifyHigh, verifyMiddle, (char) verifyLow, new RequestOption[]{RequestOption.NO_FALLBACK});
                    matchesFallback = true;
                } catch (ApiException ignored) {
                }
            }
            if (matchesFallback) {
                throw new UnexpectedFormatException();
            }

            // A non-null code other than OK, together with a non-empty message, becomes an
            // ApiException that carries the message and has the verification failure as its cause.
            // A null code, OK, or a null or empty message rethrows the verification failure
            // itself.
            ResponseCode code = ResponseDecoder.decodeCode(responseText, codeKey);
            if ((flags != null || code != null) && code != ResponseCode.OK) {
                String message = ResponseDecoder.decodeMessage(messageKey, responseText);
                if ((flags != null || message != null) && !message.isEmpty()) {
                    throw new ApiException(message, failure);
                }
            }
            throw failure;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @NotNull
    public static String encodeFormFields(char seedHigh, int seedMiddle, char seedLow, AbstractRequest request) throws ApiException {
        long seed = (long) seedHigh << 48 | (long) seedMiddle << 32 >>> 16 | (long) seedLow << 48 >>> 48;
        int[] flags = ApiException.flags();
        StringBuilder sb = new StringBuilder();
        try {
            Iterator<ParamField> iterator = FieldScanner.scan(request.getClass()).iterator();
            while (iterator.hasNext()) {
                ParamField field = iterator.next();
                // An exception thrown inside a getter arrives as InvocationTargetException and is
                // wrapped by the catch below.
                Object value = field.getter().invoke(request);
                if (flags != null) {
                    break;
                }
                if (value != null) {
                    if (sb.length() > 0) {
                        sb.append("");
                    }
                    sb.append(field.name()).append("").append(URLEncoder.encode(value.toString(), StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            throw new ApiException(decodeString(1177926090 - (char) -13399, 1177926090 - (char) -12502, (int) seed), e);
        }
        return sb.toString();
    }

    private static Throwable asThrowable(Throwable t) { return t; }

    /**
     * Maps an index and seed to a table slot, decodes that entry once and caches it. An
     * out-of-range or null slot gives the empty string.
     */
    private static String decodeString(int index, int mask, int seed) {
        // The slot is the low 16 bits of index, seed and a constant XORed together; only values
        // below the table length reach the decoding.
        int idx = (index ^ seed ^ 0xFFFF969E) & 0xFFFF;
        if (idx >= strings.length || strings[idx] == null) return "";
        if (stringCache[idx] == null) {
            char[] chars = strings[idx].toCharArray();
            int key;
            // The starting key comes from a 256-entry lookup on the low byte of the entry's first
            // raw char. That char is then decoded like the others.
            switch (chars[0] & 0xFF) {
                case 0: key = 136; break;    case 1: key = 122; break;    case 2: key = 254; break;
                case 3: key = 81;  break;    case 4: key = 201; break;    case 5: key = 12;  break;
                case 6: key = 231; break;    case 7: key = 38;  break;    case 8: key = 104; break;
                case 9: key = 170; break;    case 10: key = 192; break;   case 11: key = 151; break;
                case 12: key = 189; break;   case 13: key = 248; break;   case 14: key = 150; break;
                case 15: key = 71;  break;   case 16: key = 141; break;   case 17: key = 176; break;
                case 18: key = 195; break;   case 19: key = 197; break;   case 20: key = 128; break;
                case 21: key = 155; break;   case 22: key = 33;  break;   case 23: key = 183; break;
                case 24: key = 1;   break;   case 25: key = 92;  break;   case 26: key = 186; break;
                case 27: key = 191; break;   case 28: key = 244; break;   case 29: key = 135; break;
                case 30: key = 147; break;   case 31: key = 21;  break;   case 32: key = 48;  break;
                case 33: key = 165; break;   case 34: key = 156; break;   case 35: key = 99;  break;
                case 36: key = 55;  break;   case 37: key = 177; break;   case 38: key = 211; break;
                case 39: key = 243; break;   case 40: key = 77;  break;   case 41: key = 175; break;
                case 42: key = 69;  break;   case 43: key = 224; break;   case 44: key = 184; break;
                case 45: key = 62;  break;   case 46: key = 49;  break;   case 47: key = 27;  break;
                case 48: key = 105; break;   case 49: key = 30;  break;   case 50: key = 56;  break;
                case 51: key = 196; break;   case 52: key = 166; break;   case 53: key = 95;  break;
                case 54: key = 88;  break;   case 55: key = 70;  break;   case 56: key = 76;  break;
                case 57: key = 61;  break;   case 58: key = 102; break;   case 59: key = 163; break;
                case 60: key = 171; break;   case 61: key = 15;  break;   case 62: key = 90;  break;
                case 63: key = 7;   break;   case 64: key = 185; break;   case 65: key = 114; break;
                case 66: key = 107; break;   case 67: key = 35;  break;   case 68: key = 96;  break;
                case 69: key = 98;  break;   case 70: key = 116; break;   case 71: key = 66;  break;
                case 72: key = 80;  break;   case 73: key = 6;   break;   case 74: key = 127; break;
                case 75: key = 120; break;   case 76: key = 65;  break;   case 77: key = 226; break;
                case 78: key = 57;  break;   case 79: key = 63;  break;   case 80: key = 230; break;
                case 81: key = 241; break;   case 82: key = 74;  break;   case 83: key = 216; break;
                case 84: key = 51;  break;   case 85: key = 53;  break;   case 86: key = 208; break;
                case 87: key = 187; break;   case 88: key = 118; break;   case 89: key = 182; break;
                case 90: key = 19;  break;   case 91: key = 251; break;   case 92: key = 161; break;
                case 93: key = 240; break;   case 94: key = 219; break;   case 95: key = 28;  break;
                case 96: key = 13;  break;   case 97: key = 229; break;   case 98: key = 139; break;
                case 99: key = 34;  break;   case 100: key = 152; break;  case 101: key = 113; break;
                case 102: key = 245; break;  case 103: key = 140; break;  case 104: key = 31;  break;
                case 105: key = 42;  break;  case 106: key = 200; break;  case 107: key = 129; break;
                case 108: key = 37;  break;  case 109: key = 206; break;  case 110: key = 214; break;
                case 111: key = 2;   break;  case 112: key = 188; break;  case 113: key = 8;   break;
                case 114: key = 149; break;  case 115: key = 54;  break;  case 116: key = 68;  break;
                case 117: key = 159; break;  case 118: key = 250; break;  case 119: key = 157; break;
                case 120: key = 14;  break;  case 121: key = 123; break;  case 122: key = 29;  break;
                case 123: key = 168; break;  case 124: key = 237; break;  case 125: key = 73;  break;
                case 126: key = 17;  break;  case 127: key = 145; break;  case 128: key = 223; break;
                case 129: key = 132; break;  case 130: key = 239; break;  case 131: key = 125; break;
                case 132: key = 131; break;  case 133: key = 212; break;  case 134: key = 79;  break;
                case 135: key = 130; break;  case 136: key = 115; break;  case 137: key = 202; break;
                case 138: key = 18;  break;  case 139: key = 86;  break;  case 140: key = 242; break;
                case 141: key = 162; break;  case 142: key = 215; break;  case 143: key = 227; break;
                case 144: key = 46;  break;  case 145: key = 25;  break;  case 146: key = 133; break;
                case 147: key = 179; break;  case 148: key = 178; break;  case 149: key = 204; break;
                case 150: key = 221; break;  case 151: key = 236; break;  case 152: key = 220; break;
                case 153: key = 67;  break;  case 154: key = 193; break;  case 155: key = 52;  break;
                case 156: key = 146; break;  case 157: key = 180; break;  case 158: key = 173; break;
                case 159: key = 75;  break;  case 160: key = 4;   break;  case 161: key = 82;  break;
                case 162: key = 10;  break;  case 163: key = 247; break;  case 164: key = 181; break;
                case 165: key = 246; break;  case 166: key = 32;  break;  case 167: key = 232; break;
                case 168: key = 160; break;  case 169: key = 9;   break;  case 170: key = 158; break;
                case 171: key = 20;  break;  case 172: key = 154; break;  case 173: key = 137; break;
                case 174: key = 23;  break;  case 175: key = 101; break;  case 176: key = 144; break;
                case 177: key = 47;  break;  case 178: key = 134; break;  case 179: key = 39;  break;
                case 180: key = 194; break;  case 181: key = 210; break;  case 182: key = 190; break;
                case 183: key = 209; break;  case 184: key = 198; break;  case 185: key = 44;  break;
                case 186: key = 138; break;  case 187: key = 108; break;  case 188: key = 142; break;
                case 189: key = 172; break;  case 190: key = 100; break;  case 191: key = 40;  break;
                case 192: key = 5;   break;  case 193: key = 3;   break;  case 194: key = 64;  break;
                case 195: key = 169; break;  case 196: key = 106; break;  case 197: key = 203; break;
                case 198: key = 207; break;  case 199: key = 58;  break;  case 200: key = 199; break;
                case 201: key = 153; break;  case 202: key = 72;  break;  case 203: key = 117; break;
                case 204: key = 97;  break;  case 205: key = 94;  break;  case 206: key = 109; break;
                case 207: key = 93;  break;  case 208: key = 124; break;  case 209: key = 11;  break;
                case 210: key = 119; break;  case 211: key = 45;  break;  case 212: key = 217; break;
                case 213: key = 26;  break;  case 214: key = 24;  break;  case 215: key = 164; break;
                case 216: key = 148; break;  case 217: key = 87;  break;  case 218: key = 16;  break;
                case 219: key = 36;  break;  case 220: key = 0;   break;  case 221: key = 143; break;
                case 222: key = 126; break;  case 223: key = 110; break;  case 224: key = 121; break;
                case 225: key = 85;  break;  case 226: key = 255; break;  case 227: key = 228; break;
                case 228: key = 252; break;  case 229: key = 238; break;  case 230: key = 235; break;
                case 231: key = 91;  break;  case 232: key = 22;  break;  case 233: key = 213; break;
                case 234: key = 225; break;  case 235: key = 78;  break;  case 236: key = 89;  break;
                case 237: key = 83;  break;  case 238: key = 103; break;  case 239: key = 84;  break;
                case 240: key = 50;  break;  case 241: key = 218; break;  case 242: key = 233; break;
                case 243: key = 253; break;  case 244: key = 60;  break;  case 245: key = 205; break;
                case 246: key = 249; break;  case 247: key = 167; break;  case 248: key = 174; break;
                case 249: key = 41;  break;  case 250: key = 234; break;  case 251: key = 43;  break;
                case 252: key = 112; break;  case 253: key = 59;  break;  case 254: key = 111; break;
                default: key = 222; break;
            }
            // state1 is the low byte of mask ^ seed minus key, and state2 is the next byte minus
            // key, both wrapped into 0-255. For example, mixed 0x1234 and key 0x40 give 244 and
            // 210.
            int mixed = mask ^ seed;
            int state1 = (mixed & 0xFF) - key;
            if (state1 < 0) {
                state1 += 256;
            }
            int state2 = ((mixed & 0xFFFF) >>> 8) - key;
            if (state2 < 0) {
                state2 += 256;
            }
            // Even positions use state1 and odd positions use state2. After each char, its state
            // is rotated right by 3 within 8 bits and XORed with the decoded char, so every output
            // depends on all earlier chars of the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ state1);
                    state1 = ((state1 >>> 3 | state1 << 5) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char) (chars[i] ^ state2);
                    state2 = ((state2 >>> 3 | state2 << 5) ^ chars[i]) & 0xFF;
                }
            }
            stringCache[idx] = new String(chars).intern();
        }
        return stringCache[idx];
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

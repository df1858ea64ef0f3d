package com.json.stream.mapper;

import com.intellij.openapi.util.NlsContexts;
import com.app.core.plugin.StringUtil2;
import com.plugin.core.data.ResourceStore;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public final class LicenseValidator {

    public static final String labelText;

    private static final int maxAttempts = 3;

    private final Object wrappedValue;

    private static final String[] decodedStrings;
    private static final String[] decodedCache;

    // unpacks the encoded string table in two parts, each with its own key
    static {
        long seed = 43012281399129L;
        String[] table = new String[30];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char segmentLength = '\u000b';
        int index = -1;
        int key = 125;
        boolean secondPart = false;
        while (packedLength > 0) {
            index++;
            char[] chars = packed.substring(index, index + segmentLength).toCharArray();
            int pos = 0;
            do {
                int mix;
                switch (pos % 7) {
                    case 0: mix = 125; break;
                    case 1: mix = 70; break;
                    case 2: mix = 108; break;
                    case 3: mix = 77; break;
                    case 4: mix = 96; break;
                    case 5: mix = 20; break;
                    default: mix = 110; break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mix));
                pos++;
            } while (pos < chars.length);
            table[count++] = new String(chars).intern();
            if ((index += segmentLength) < packedLength) {
                segmentLength = packed.charAt(index);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            segmentLength = '\u000b';
            index = -1;
            key = 55;
            secondPart = true;
        }
        decodedStrings = table;
        decodedCache = new String[30];
        labelText = decryptString(1816091170, 1816081144, (int) seed);
    }

    public LicenseValidator(Object value) {
        wrappedValue = new com.jetbrains.K.x.xo<>(value);
    }

    // verifies the stored licence and answers the given query from its content
    public Object resolve(final Object m) {
        long seed = 75679983845525L;
        long lowMask = seed ^ 0x2c702a9835cL;
        long highMask = seed ^ 0x3ef4342dd9L;
        long exponentBytes = seed ^ 0x2f6d740cdf9L;
        int radix = (int) (exponentBytes >>> 48);
        int scale = (int) (exponentBytes << 16 >>> 32);
        int bits = (int) (exponentBytes << 48 >>> 48);
        long bKey = seed ^ 0x414e4362756cL;
        long tId = seed ^ 0x30df2db91191L;
        long tAction = seed ^ 0x44ddd5b22d59L;
        long tTime = seed ^ 0x4e91f829cb5aL;
        String[] flow = FlowState.current();
        try {
            Object[] args = Reflect.pack((com.jetbrains.K.x.xo) this.wrappedValue);
            Method method = Reflect.method(-4548664625457952265L, seed);
            Object stored;
            try {
                stored = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object record = m;
            if (flow == null) {
                if (m instanceof RawQuery) {
                    return stored;
                }
                args = Reflect.pack(null, new Class[]{Function.class}, RecordParser.HANDLER);
                method = Reflect.method(-4559311836698880508L, seed);
                Object parserProxy;
                try {
                    parserProxy = method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Function parser = (Function) parserProxy;
                args = Reflect.pack(stored);
                method = Reflect.method(-4563949241597147053L, seed);
                try {
                    record = method.invoke(parser, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object parts = record;
            args = Reflect.pack(parts, 1);
            method = Reflect.method(-4548749241740118500L, seed);
            Object contentText;
            try {
                contentText = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = Reflect.pack(String.valueOf(contentText).getBytes(StandardCharsets.UTF_8));
            method = Reflect.method(-4549067390367549250L, seed);
            byte[] xMBytes;
            try {
                xMBytes = (byte[]) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = Reflect.pack(parts, 2);
            method = Reflect.method(-4548749241740118500L, seed);
            Object signatureText;
            try {
                signatureText = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = Reflect.pack(String.valueOf(signatureText).getBytes(StandardCharsets.UTF_8));
            method = Reflect.method(-4549067390367549250L, seed);
            byte[] xKBytes;
            try {
                xKBytes = (byte[]) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.jetbrains.K.K.o f = com.jetbrains.K.K.o.x((String) ResourceStore.open(lowMask).read(highMask), (char) radix, scale, (char) bits);
            args = Reflect.pack(parts, 3);
            method = Reflect.method(-4548749241740118500L, seed);
            Object certificateText;
            try {
                certificateText = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = Reflect.pack(String.valueOf(certificateText).getBytes(StandardCharsets.UTF_8));
            method = Reflect.method(-4549067390367549250L, seed);
            byte[] certificateBytes;
            try {
                certificateBytes = (byte[]) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = Reflect.noArgs();
            method = Reflect.method(-4549195921418554188L, seed);
            Set trusted;
            try {
                trusted = (Set) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = Reflect.pack((com.jetbrains.K.x.xo) com.jetbrains.K.x.xo.class.cast(f.x(certificateBytes, bKey, trusted, false)));
            method = Reflect.method(-4548664625457952265L, seed);
            Object certificateValue;
            try {
                certificateValue = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Certificate cert = (Certificate) Certificate.class.cast(certificateValue);
            args = Reflect.pack(tId, decryptString(1634836110 + (char) -12443, 1634836110 + (char) -19740, (int) seed));
            method = Reflect.method(-4548930358574779372L, seed);
            com.jetbrains.K.x.K tr;
            try {
                tr = (com.jetbrains.K.x.K) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object subject;
            boolean sigOk;
            verified:
            {
                generic:
                {
                    if (tr == null) {
                        break generic;
                    }
                    args = Reflect.noArgs();
                    method = Reflect.method(-4549032639048056195L, seed);
                    Object publicKey;
                    try {
                        publicKey = (PublicKey) method.invoke(cert, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flow == null) {
                        if (!(publicKey instanceof RSAPublicKey)) {
                            break generic;
                        }
                        args = Reflect.noArgs();
                        method = Reflect.method(-4549032639048056195L, seed);
                        PublicKey key;
                        try {
                            key = (PublicKey) method.invoke(cert, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        publicKey = RSAPublicKey.class.cast(key);
                    }
                    subject = (RSAPublicKey) publicKey;
                    args = Reflect.noArgs();
                    method = Reflect.method(-4550516880989364937L, seed);
                    BigInteger mm;
                    try {
                        mm = (BigInteger) method.invoke(subject, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    args = Reflect.noArgs();
                    method = Reflect.method(-4550572033877049560L, seed);
                    BigInteger ee;
                    try {
                        ee = (BigInteger) method.invoke(subject, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    args = Reflect.pack(tr, new com.jetbrains.K.x.x.x.K.o.p(false, mm, tAction, ee), tTime, xMBytes, xKBytes);
                    method = Reflect.method(-4550355774161768764L, seed);
                    try {
                        sigOk = (Boolean) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flow == null) {
                        break verified;
                    }
                }
                // plain signature check against the certificate
                args = Reflect.pack(decryptString(1634836110 + (char) -12444, 1634836110 + (char) -25577, (int) seed));
                method = Reflect.method(-4550418198638275496L, seed);
                Signature signature;
                try {
                    signature = (Signature) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                subject = signature;
                args = Reflect.pack(cert);
                method = Reflect.method(-4550761677057926208L, seed);
                try {
                    method.invoke(subject, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                args = Reflect.pack(xMBytes);
                method = Reflect.method(-4550840841474888498L, seed);
                try {
                    method.invoke(subject, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                args = Reflect.pack(xKBytes);
                method = Reflect.method(-4550620286971476320L, seed);
                try {
                    sigOk = (Boolean) method.invoke(subject, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            boolean matched = sigOk;
            if (flow == null) {
                if (!matched) {
                    return null;
                }
                subject = JsonBinder.read(xMBytes, ValueFactory.of(decryptString(1634836110 + (char) -12445, 1634836110 + (char) -15147, (int) seed)));
                args = Reflect.pack(parts, 0);
                method = Reflect.method(-4548749241740118500L, seed);
                Object expectedId;
                try {
                    expectedId = method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                matched = expectedId.equals(subject);
            }
            if (!matched) {
                return null;
            }

            boolean hit = m instanceof ActiveQuery;
            if (flow == null) {
                if (hit) {
                    return Boolean.TRUE;
                }
                hit = m instanceof IdQuery;
            }
            if (flow == null) {
                if (hit) {
                    return subject;
                }
                hit = m instanceof HolderQuery;
            }
            if (flow == null) {
                if (hit) {
                    return JsonBinder.read(xMBytes, ValueFactory.of(decryptString(1634836110 + (char) -12446, 1634836110 + (char) -15729, (int) seed)));
                }
                hit = m instanceof TypeQuery;
            }
            if (flow == null) {
                if (hit) {
                    return JsonBinder.read(xMBytes, ValueFactory.of(decryptString(1634836110 + (char) -12439, -1634836110 + -(char) -19072, (int) seed)));
                }
                hit = m instanceof ProductQuery;
            }
            if (flow == null) {
                if (hit) {
                    return JsonBinder.read(xMBytes, ValueFactory.of(decryptString(1634836110 + (char) -12440, -1634836110 + -(char) -16533, (int) seed)));
                }
                hit = m instanceof EditionQuery;
            }
            if (flow == null) {
                if (hit) {
                    return JsonBinder.read(xMBytes, ValueFactory.of(decryptString(1634836110 + (char) -12441, 1634836110 + (char) -22819, (int) seed)));
                }
                hit = m instanceof FlagQuery;
            }
            if (flow == null) {
                if (hit) {
                    return Boolean.valueOf(String.valueOf(JsonBinder.read(xMBytes,
                            ValueFactory.of(decryptString(1634836110 + (char) -12442, 1634836110 + (char) -9583, (int) seed)))));
                }
                hit = m instanceof VersionQuery;
            }
            if (flow == null) {
                if (hit) {
                    return JsonBinder.read(xMBytes, ValueFactory.of(decryptString(1634836110 + (char) -12435, -1634836110 + -(char) -13194, (int) seed)));
                }
                hit = m instanceof Key;
            }
            if (flow == null) {
                if (hit) {
                    return JsonBinder.read(xMBytes, ValueFactory.of(decryptString(1634836110 + (char) -12436, -1634836110 - 32343, (int) seed)));
                }
                hit = Boolean.parseBoolean(String.valueOf(JsonBinder.read(xMBytes,
                        ValueFactory.of(decryptString(1634836110 + (char) -12437, -1634836110 - 31459, (int) seed)))));
            }
            boolean enabled = hit;

            boolean isQuery = m instanceof SwitchQuery;
            if (flow == null) {
                if (isQuery) {
                    return enabled;
                }
                isQuery = m instanceof PrefixQuery;
            }
            if (isQuery) {
                return hasPrefix(xMBytes);
            }
            Object countValue = JsonBinder.read(xMBytes, ValueFactory.of(decryptString(1634836110 + (char) -12438, -1634836110 - 24965, (int) seed)));
            int diff;
            if (flow == null && countValue == null) {
                diff = 0;
            } else {
                diff = (int) Float.parseFloat(String.valueOf(countValue));
            }

            boolean found = m instanceof CountQuery;
            if (flow == null) {
                if (found) {
                    return diff;
                }
                found = m instanceof DateKey2;
            }
            if (flow == null) {
                if (found) {
                    return parseDate(JsonBinder.read(xMBytes, ValueFactory.of(((DateKey2) m).key()),
                            ValueFactory.of(decryptString(1634836110 + (char) -12431, -1634836110 + -(char) -15828, (int) seed))));
                }
                found = m instanceof DateKey;
            }
            if (flow == null) {
                if (found) {
                    Object keyDate = parseDate(JsonBinder.read(xMBytes, ValueFactory.of(((DateKey) m).key()),
                            ValueFactory.of(decryptString(1634836110 + (char) -12432, -1634836110 + -(char) -32027, (int) seed))));
                    if (keyDate == null) {
                        return null;
                    }
                    return addDays(keyDate, 1);
                }
                found = m instanceof DateQuery;
            }
            if (flow == null) {
                if (found) {
                    return parseDate(JsonBinder.read(xMBytes, ValueFactory.of(((DateQuery) m).key()),
                            ValueFactory.of(decryptString(1634836110 + (char) -12433, 1634836110 + (char) -14473, (int) seed))));
                }
                found = m instanceof OffsetDateQuery;
            }
            if (flow == null) {
                if (found) {
                    OffsetDateQuery offsetQuery = (OffsetDateQuery) m;
                    return addDays(JsonBinder.read(xMBytes, ValueFactory.of(offsetQuery.key()),
                            ValueFactory.of(decryptString(1634836110 + (char) -12434, -1634836110 - 26933, (int) seed))), offsetQuery.days());
                }
                found = m instanceof ConvertedQuery;
            }
            if (flow == null) {
                if (found) {
                    ValueFactory lb = ValueFactory.of(((ConvertedQuery) m).key());
                    return lb.decode(JsonBinder.read(xMBytes, lb, ValueFactory.of(decryptString(1634836110 + (char) -12459, 1634836110 + 29285, (int) seed))));
                }
                found = m instanceof PeriodCheck;
            }
            if (flow == null) {
                if (found) {
                    PeriodCheck ch = (PeriodCheck) m;
                    Object chData = JsonBinder.read(xMBytes, ValueFactory.of(ch.code()),
                            ValueFactory.of(decryptString(1634836110 + (char) -12460, -1634836110 + -(char) -31767, (int) seed)),
                            ValueFactory.of(decryptString(1634836110 + (char) -12432, -1634836110 + -(char) -32027, (int) seed)),
                            ValueFactory.of(decryptString(1634836110 + (char) -12434, -1634836110 - 26933, (int) seed)));
                    if (chData == null) {
                        return false;
                    }
                    if (!((String) ch.code()).equals(((Object[]) Object[].class.cast(chData))[0])) {
                        return false;
                    }
                    Object pe = parseDate(((Object[]) Object[].class.cast(chData))[1]);
                    if (pe == null) {
                        return true;
                    }
                    Object peDate = addDays(pe, 1);
                    Predicate isNow = datePredicate(new Date());
                    args = Reflect.pack(peDate);
                    method = Reflect.method(-4565563339360164795L, seed);
                    boolean active;
                    try {
                        active = (Boolean) method.invoke(isNow, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (active) {
                        Predicate isStart = datePredicate(ch.startDate());
                        args = Reflect.pack(ch.releaseDate());
                        method = Reflect.method(-4565563339360164795L, seed);
                        boolean startMatches;
                        try {
                            startMatches = (Boolean) method.invoke(isStart, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Date date;
                        if (startMatches) {
                            date = ch.startDate();
                        } else {
                            date = ch.releaseDate();
                        }
                        Predicate isDate = datePredicate(date);
                        Object shifted = diff > 0 ? addDays(peDate, diff) : peDate;
                        args = Reflect.pack(shifted);
                        method = Reflect.method(-4565563339360164795L, seed);
                        boolean dateMatches;
                        try {
                            dateMatches = (Boolean) method.invoke(isDate, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return dateMatches;
                    }
                    if (diff > 0) {
                        if (ch.hasGracePeriod()) {
                            Object graceStart = addDays(new Date(), -diff);
                            Predicate isGrace = datePredicate(graceStart);
                            args = Reflect.pack(peDate);
                            method = Reflect.method(-4565563339360164795L, seed);
                            boolean inGrace;
                            try {
                                inGrace = (Boolean) method.invoke(isGrace, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (inGrace) {
                                Predicate isRelease = datePredicate(ch.releaseDate());
                                args = Reflect.pack(addDays(peDate, diff));
                                method = Reflect.method(-4565563339360164795L, seed);
                                boolean releaseMatches;
                                try {
                                    releaseMatches = (Boolean) method.invoke(isRelease, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                return releaseMatches;
                            }
                        }
                    }
                    return isValidAt(((Object[]) Object[].class.cast(chData))[2], ch.releaseDate());
                }
                found = m instanceof Check;
            }
            if (!found) {
                return null;
            }

            Check c = (Check) m;
            Object table = JsonBinder.read(xMBytes, ValueFactory.of(c.code()),
                    ValueFactory.of(decryptString(1634836110 + (char) -12460, -1634836110 + -(char) -31767, (int) seed)),
                    ValueFactory.of(decryptString(1634836110 + (char) -12434, -1634836110 - 26933, (int) seed)),
                    ValueFactory.of(decryptString(1634836110 + (char) -12432, -1634836110 + -(char) -32027, (int) seed)));
            if (table == null) {
                return null;
            }
            boolean matches = c.code().equals(((Object[]) Object[].class.cast(table))[0]);
            if (flow == null) {
                if (!matches) {
                    return null;
                }
                matches = isValidAt(((Object[]) Object[].class.cast(table))[1], c.releaseDate());
            }
            if (matches) {
                return null;
            }
            Object po = parseDate(((Object[]) Object[].class.cast(table))[2]);
            Object poDate = po;
            if (flow == null) {
                if (poDate == null) {
                    return null;
                }
                poDate = addDays(po, 1);
            }
            Date now = new Date();
            Predicate isNow = datePredicate(now);
            int outcome;
            args = Reflect.pack(poDate);
            method = Reflect.method(-4565563339360164795L, seed);
            try {
                outcome = ((Boolean) method.invoke(isNow, args)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flow == null) {
                if (outcome != 0) {
                    if (enabled) {
                        return null;
                    }
                    Object t3dRaw = addDays(po, -14);
                    args = Reflect.pack(t3dRaw);
                    method = Reflect.method(-4565563339360164795L, seed);
                    boolean isT3d;
                    try {
                        isT3d = (Boolean) method.invoke(isNow, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (isT3d) {
                        return null;
                    }
                    Object t5dRaw = addDays(po, -12);
                    args = Reflect.pack(t5dRaw);
                    method = Reflect.method(-4565563339360164795L, seed);
                    boolean isT5d;
                    try {
                        isT5d = (Boolean) method.invoke(isNow, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (isT5d) {
                        LogLevel level = LogLevel.INFO;
                        int diffRaw = daysBetween(now, poDate);
                        String labelKey = decryptString(1634836110 + (char) -12461, -1634836110 + -(char) -22582, (int) seed);
                        Object[] labelArgs = new Object[2];
                        labelArgs[0] = c.displayName();
                        args = Reflect.pack(null, new Class[]{Function.class}, DateText.HANDLER);
                        method = Reflect.method(-4559311836698880508L, seed);
                        Object formatterProxy;
                        try {
                            formatterProxy = method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Function formatter = (Function) Function.class.cast(formatterProxy);
                        args = Reflect.pack(po);
                        method = Reflect.method(-4563949241597147053L, seed);
                        Object formatted;
                        try {
                            formatted = method.invoke(formatter, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        labelArgs[1] = formatted;
                        return createAlert(level, diffRaw, StringUtil2.format(labelKey, labelArgs));
                    }
                    Object t7dRaw = addDays(po, -7);
                    args = Reflect.pack(t7dRaw);
                    method = Reflect.method(-4565563339360164795L, seed);
                    boolean isT7d;
                    try {
                        isT7d = (Boolean) method.invoke(isNow, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (isT7d) {
                        return null;
                    }
                    boolean isT_1_0raw = hasPrefix(xMBytes);
                    if (isT_1_0raw) {
                        return createTimed(c, daysBetween(now, poDate));
                    }
                    LogLevel tostify = LogLevel.WARN;
                    int diff1raw = daysBetween(now, poDate);
                    String labelKeyraw = decryptString(1634836110 + (char) -12462, 1634836110 + (char) -32264, (int) seed);
                    Object[] labelArgs = new Object[2];
                    labelArgs[0] = c.displayName();
                    args = Reflect.pack(null, new Class[]{Function.class}, DateText.HANDLER);
                    method = Reflect.method(-4559311836698880508L, seed);
                    Object formatterProxy;
                    try {
                        formatterProxy = method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Function formatter = (Function) Function.class.cast(formatterProxy);
                    args = Reflect.pack(po);
                    method = Reflect.method(-4563949241597147053L, seed);
                    Object formatted;
                    try {
                        formatted = method.invoke(formatter, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    labelArgs[1] = formatted;
                    return createAlert(tostify, diff1raw, StringUtil2.format(labelKeyraw, labelArgs));
                }
                outcome = diff;
            }
            if (outcome > 0) {
                Object nt = addDays(now, -diff);
                Object isNt = datePredicate(nt);
                Object nd = isNt;
                if (flow == null) {
                    args = Reflect.pack(poDate);
                    method = Reflect.method(-4565563339360164795L, seed);
                    boolean inGrace;
                    try {
                        inGrace = (Boolean) method.invoke(isNt, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!inGrace) {
                        return null;
                    }
                    nd = addDays(po, diff);
                }
                int gap = hasPrefix(xMBytes) ? 1 : 0;
                if (flow == null) {
                    if (gap != 0) {
                        return createDated(c, nd);
                    }
                    gap = enabled ? 1 : 0;
                }
                notice:
                {
                    if (flow == null) {
                        if (gap == 0) {
                            break notice;
                        }
                        gap = Math.max(0, Math.min(3, diff - 3));
                    }
                    args = Reflect.pack(addDays(poDate, gap));
                    method = Reflect.method(-4565563339360164795L, seed);
                    boolean withinGap;
                    try {
                        withinGap = (Boolean) method.invoke(isNow, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!withinGap) {
                        String labelKey = decryptString(1634836110 + (char) -12455, 1634836110 + (char) -8541, (int) seed);
                        Object[] labelArgs = new Object[2];
                        labelArgs[0] = c.displayName();
                        args = Reflect.pack(null, new Class[]{Function.class}, DateText.HANDLER);
                        method = Reflect.method(-4559311836698880508L, seed);
                        Object formatterProxy;
                        try {
                            formatterProxy = method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Function formatter = (Function) formatterProxy;
                        args = Reflect.pack(nd);
                        method = Reflect.method(-4563949241597147053L, seed);
                        Object formatted;
                        try {
                            formatted = method.invoke(formatter, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        labelArgs[1] = formatted;
                        return createMessage(StringUtil2.format(labelKey, labelArgs));
                    }
                    if (flow == null) {
                        return null;
                    }
                }
                String labelKeyn = decryptString(1634836110 + (char) -12456, -1634836110 + -(char) -15744, (int) seed);
                Object[] labelArgs = new Object[3];
                labelArgs[0] = c.displayName();
                args = Reflect.pack(null, new Class[]{Function.class}, DateText.HANDLER);
                method = Reflect.method(-4559311836698880508L, seed);
                Object poFormatterProxy;
                try {
                    poFormatterProxy = method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Function poFormatter = (Function) poFormatterProxy;
                args = Reflect.pack(po);
                method = Reflect.method(-4563949241597147053L, seed);
                Object poFormatted;
                try {
                    poFormatted = method.invoke(poFormatter, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                labelArgs[1] = poFormatted;
                args = Reflect.pack(null, new Class[]{Function.class}, DateText.HANDLER);
                method = Reflect.method(-4559311836698880508L, seed);
                Object ndFormatterProxy;
                try {
                    ndFormatterProxy = method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Function ndFormatter = (Function) ndFormatterProxy;
                args = Reflect.pack(nd);
                method = Reflect.method(-4563949241597147053L, seed);
                Object ndFormatted;
                try {
                    ndFormatted = method.invoke(ndFormatter, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                labelArgs[2] = ndFormatted;
                return createMessage(StringUtil2.format(labelKeyn, labelArgs));
            }
            return null;
        } catch (final Throwable t) {
            return null;
        }
    }

    private static boolean isValidAt(Object m, @NotNull Object expectedDate) {
        try {
            long seed = 88596690239333L;
            String[] flow = FlowState.current();
            Object parsed = expectedDate;
            if (flow == null) {
                try {
                    parsed = parseDate(m);
                } catch (Throwable t) {
                    return false;
                }
            }
            try {
                Object reference = parsed;
                if (flow == null) {
                    if (reference == null) {
                        return false;
                    }
                    reference = expectedDate;
                }
                Predicate predicate = datePredicate(reference);
                Object[] args = Reflect.pack(addDays(parsed, 1));
                Method method = Reflect.method(-48475175945626699L, seed);
                boolean matches;
                try {
                    matches = (Boolean) method.invoke(predicate, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return matches;
            } catch (Throwable t) {
                return false;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static Object parseDate(Object b) throws Throwable {
        long seed = 87257813635543L;
        if (b == null) {
            return null;
        }
        Object[] args = Reflect.noArgs();
        Method method = Reflect.method(5880195846637721773L, seed);
        DateFormat format;
        try {
            format = (DateFormat) method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        return format.parse(String.valueOf(b));
    }

    private static NotificationModel createAlert(LogLevel level, int days, @NlsContexts.NotificationContent String message) {
        return new LevelNotification(level, days, message);
    }

    private static NotificationModel createMessage(@NlsContexts.NotificationContent String message) {
        return new TextNotification(message);
    }

    private static NotificationModel createTimed(Check check, int time) {
        return new DaysNotification(check, time);
    }

    private static NotificationModel createDated(Check check, Object expiryDate) {
        return new DateNotification(check, expiryDate);
    }

    // builds a predicate that compares the given date with the tested one
    private static Predicate datePredicate(final Object expectedDate) {
        try {
            long seed = 35032516226288L;
            Object[] args = Reflect.pack(null, new Class[]{Predicate.class}, (InvocationHandler) (proxy, invoked, callArgs) -> {
                long handlerSeed = 50651493536809L;
                Method compare = Date.class.getMethod(decryptString(-944228280 - -271, -944228280 - -10653, (int) handlerSeed), Date.class);
                Object[] invokeArgs = Reflect.pack(expectedDate, new Object[]{callArgs[0]});
                Method invoker = Reflect.method(-7752979311063254083L, handlerSeed);
                try {
                    return invoker.invoke(compare, invokeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            });
            Method method = Reflect.method(7845069350107544161L, seed);
            Object proxy;
            try {
                proxy = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Predicate) Predicate.class.cast(proxy);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static boolean hasPrefix(byte[] bytes) throws Throwable {
        long seed = 17381334225171L;
        return String.valueOf(JsonBinder.read(bytes, ValueFactory.of(decryptString(398452800 - (char) -21539, -398452800 - -(char) -12467, (int) seed))))
                .startsWith(decryptString(398452800 - (char) -21538, -398452800 - -(char) -22507, (int) seed));
    }

    private static Object addDays(Object base, int days) {
        try {
            long seed = 33728809494172L;
            GregorianCalendar cal = new GregorianCalendar();
            Object[] args = Reflect.pack((Date) Date.class.cast(base));
            Method method = Reflect.method(7409013319045936383L, seed);
            try {
                method.invoke(cal, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = Reflect.pack(5, days);
            method = Reflect.method(7409087410528419842L, seed);
            try {
                method.invoke(cal, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = Reflect.noArgs();
            method = Reflect.method(7399208449471349954L, seed);
            try {
                return (Date) method.invoke(cal, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static int daysBetween(Object a, Object b) {
        try {
            long seed = 96210388784409L;
            ChronoUnit unit = ChronoUnit.DAYS;
            Date first = (Date) Date.class.cast(a);
            Object[] args = Reflect.noArgs();
            Method method = Reflect.method(1537973060470280685L, seed);
            Instant firstInstant;
            try {
                firstInstant = (Instant) method.invoke(first, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date second = (Date) Date.class.cast(b);
            args = Reflect.noArgs();
            method = Reflect.method(1537973060470280685L, seed);
            Instant secondInstant;
            try {
                secondInstant = (Instant) method.invoke(second, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (int) unit.between(firstInstant, secondInstant);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // decodes an entry of the string table once and caches it
    private static String decryptString(final int hash, final int keyId, final int seedMix) {
        final int cacheKey = (hash ^ seedMix ^ 0xffffad66) & 0xffff;
        if (cacheKey >= decodedStrings.length || decodedStrings[cacheKey] == null) return "";
        if (decodedCache[cacheKey] == null) {
            final char[] raw = decodedStrings[cacheKey].toCharArray();
            int shift;
            switch (raw[0] & 0xff) {
                case 0: shift = 161; break;
                case 1: shift = 118; break;
                case 2: shift = 232; break;
                case 3: shift = 199; break;
                case 4: shift = 155; break;
                case 5: shift = 252; break;
                case 6: shift = 246; break;
                case 7: shift = 57; break;
                case 8: shift = 165; break;
                case 9: shift = 45; break;
                case 10: shift = 177; break;
                case 11: shift = 52; break;
                case 12: shift = 5; break;
                case 13: shift = 50; break;
                case 14: shift = 167; break;
                case 15: shift = 140; break;
                case 16: shift = 214; break;
                case 17: shift = 192; break;
                case 18: shift = 66; break;
                case 19: shift = 69; break;
                case 20: shift = 30; break;
                case 21: shift = 53; break;
                case 22: shift = 8; break;
                case 23: shift = 107; break;
                case 24: shift = 166; break;
                case 25: shift = 215; break;
                case 26: shift = 170; break;
                case 27: shift = 2; break;
                case 28: shift = 184; break;
                case 29: shift = 60; break;
                case 30: shift = 88; break;
                case 31: shift = 77; break;
                case 32: shift = 84; break;
                case 33: shift = 21; break;
                case 34: shift = 227; break;
                case 35: shift = 40; break;
                case 36: shift = 205; break;
                case 37: shift = 185; break;
                case 38: shift = 249; break;
                case 39: shift = 11; break;
                case 40: shift = 153; break;
                case 41: shift = 32; break;
                case 42: shift = 222; break;
                case 43: shift = 102; break;
                case 44: shift = 188; break;
                case 45: shift = 96; break;
                case 46: shift = 197; break;
                case 47: shift = 54; break;
                case 48: shift = 178; break;
                case 49: shift = 190; break;
                case 50: shift = 243; break;
                case 51: shift = 216; break;
                case 52: shift = 15; break;
                case 53: shift = 64; break;
                case 54: shift = 164; break;
                case 55: shift = 28; break;
                case 56: shift = 138; break;
                case 57: shift = 149; break;
                case 58: shift = 48; break;
                case 59: shift = 73; break;
                case 60: shift = 1; break;
                case 61: shift = 144; break;
                case 62: shift = 200; break;
                case 63: shift = 6; break;
                case 64: shift = 103; break;
                case 65: shift = 162; break;
                case 66: shift = 51; break;
                case 67: shift = 133; break;
                case 68: shift = 210; break;
                case 69: shift = 16; break;
                case 70: shift = 206; break;
                case 71: shift = 193; break;
                case 72: shift = 98; break;
                case 73: shift = 134; break;
                case 74: shift = 22; break;
                case 75: shift = 17; break;
                case 76: shift = 135; break;
                case 77: shift = 230; break;
                case 78: shift = 203; break;
                case 79: shift = 80; break;
                case 80: shift = 154; break;
                case 81: shift = 106; break;
                case 82: shift = 12; break;
                case 83: shift = 231; break;
                case 84: shift = 105; break;
                case 85: shift = 160; break;
                case 86: shift = 31; break;
                case 87: shift = 238; break;
                case 88: shift = 168; break;
                case 89: shift = 182; break;
                case 90: shift = 78; break;
                case 91: shift = 202; break;
                case 92: shift = 131; break;
                case 93: shift = 114; break;
                case 94: shift = 20; break;
                case 95: shift = 189; break;
                case 96: shift = 113; break;
                case 97: shift = 111; break;
                case 98: shift = 10; break;
                case 99: shift = 101; break;
                case 100: shift = 176; break;
                case 101: shift = 250; break;
                case 102: shift = 172; break;
                case 103: shift = 70; break;
                case 104: shift = 99; break;
                case 105: shift = 157; break;
                case 106: shift = 132; break;
                case 107: shift = 9; break;
                case 108: shift = 136; break;
                case 109: shift = 158; break;
                case 110: shift = 7; break;
                case 111: shift = 219; break;
                case 112: shift = 46; break;
                case 113: shift = 13; break;
                case 114: shift = 247; break;
                case 115: shift = 253; break;
                case 116: shift = 221; break;
                case 117: shift = 33; break;
                case 118: shift = 194; break;
                case 119: shift = 116; break;
                case 120: shift = 240; break;
                case 121: shift = 41; break;
                case 122: shift = 26; break;
                case 123: shift = 233; break;
                case 124: shift = 120; break;
                case 125: shift = 74; break;
                case 126: shift = 63; break;
                case 127: shift = 44; break;
                case 128: shift = 173; break;
                case 129: shift = 174; break;
                case 130: shift = 59; break;
                case 131: shift = 38; break;
                case 132: shift = 23; break;
                case 133: shift = 104; break;
                case 134: shift = 163; break;
                case 135: shift = 79; break;
                case 136: shift = 242; break;
                case 137: shift = 86; break;
                case 138: shift = 112; break;
                case 139: shift = 109; break;
                case 140: shift = 169; break;
                case 141: shift = 171; break;
                case 142: shift = 81; break;
                case 143: shift = 85; break;
                case 144: shift = 218; break;
                case 145: shift = 239; break;
                case 146: shift = 34; break;
                case 147: shift = 187; break;
                case 148: shift = 94; break;
                case 149: shift = 204; break;
                case 150: shift = 143; break;
                case 151: shift = 175; break;
                case 152: shift = 248; break;
                case 153: shift = 4; break;
                case 154: shift = 151; break;
                case 155: shift = 137; break;
                case 156: shift = 145; break;
                case 157: shift = 58; break;
                case 158: shift = 235; break;
                case 159: shift = 191; break;
                case 160: shift = 65; break;
                case 161: shift = 213; break;
                case 162: shift = 223; break;
                case 163: shift = 67; break;
                case 164: shift = 72; break;
                case 165: shift = 201; break;
                case 166: shift = 207; break;
                case 167: shift = 91; break;
                case 168: shift = 75; break;
                case 169: shift = 35; break;
                case 170: shift = 254; break;
                case 171: shift = 146; break;
                case 172: shift = 87; break;
                case 173: shift = 55; break;
                case 174: shift = 147; break;
                case 175: shift = 121; break;
                case 176: shift = 123; break;
                case 177: shift = 47; break;
                case 178: shift = 76; break;
                case 179: shift = 83; break;
                case 180: shift = 19; break;
                case 181: shift = 209; break;
                case 182: shift = 186; break;
                case 183: shift = 127; break;
                case 184: shift = 3; break;
                case 185: shift = 93; break;
                case 186: shift = 27; break;
                case 187: shift = 255; break;
                case 188: shift = 0; break;
                case 189: shift = 225; break;
                case 190: shift = 36; break;
                case 191: shift = 228; break;
                case 192: shift = 82; break;
                case 193: shift = 196; break;
                case 194: shift = 115; break;
                case 195: shift = 211; break;
                case 196: shift = 244; break;
                case 197: shift = 100; break;
                case 198: shift = 110; break;
                case 199: shift = 126; break;
                case 200: shift = 141; break;
                case 201: shift = 61; break;
                case 202: shift = 49; break;
                case 203: shift = 212; break;
                case 204: shift = 251; break;
                case 205: shift = 89; break;
                case 206: shift = 226; break;
                case 207: shift = 56; break;
                case 208: shift = 24; break;
                case 209: shift = 241; break;
                case 210: shift = 122; break;
                case 211: shift = 245; break;
                case 212: shift = 224; break;
                case 213: shift = 117; break;
                case 214: shift = 68; break;
                case 215: shift = 229; break;
                case 216: shift = 217; break;
                case 217: shift = 208; break;
                case 218: shift = 108; break;
                case 219: shift = 220; break;
                case 220: shift = 181; break;
                case 221: shift = 128; break;
                case 222: shift = 125; break;
                case 223: shift = 124; break;
                case 224: shift = 119; break;
                case 225: shift = 183; break;
                case 226: shift = 180; break;
                case 227: shift = 18; break;
                case 228: shift = 29; break;
                case 229: shift = 234; break;
                case 230: shift = 152; break;
                case 231: shift = 179; break;
                case 232: shift = 42; break;
                case 233: shift = 90; break;
                case 234: shift = 129; break;
                case 235: shift = 43; break;
                case 236: shift = 150; break;
                case 237: shift = 25; break;
                case 238: shift = 95; break;
                case 239: shift = 139; break;
                case 240: shift = 142; break;
                case 241: shift = 195; break;
                case 242: shift = 198; break;
                case 243: shift = 237; break;
                case 244: shift = 156; break;
                case 245: shift = 14; break;
                case 246: shift = 71; break;
                case 247: shift = 92; break;
                case 248: shift = 37; break;
                case 249: shift = 236; break;
                case 250: shift = 62; break;
                case 251: shift = 159; break;
                case 252: shift = 39; break;
                case 253: shift = 97; break;
                case 254: shift = 148; break;
                default: shift = 130; break;
            }
            int mixed = keyId ^ seedMix;
            int seed = (mixed & 0xff) - shift;
            if (seed < 0) {
                seed += 256;
            }
            int acc = ((mixed & 0xffff) >>> 8) - shift;
            if (acc < 0) {
                acc += 256;
            }
            for (int i = 0; i < raw.length; i++) {
                final int mode = i % 2;
                final char input = raw[i];
                if (mode == 0) {
                    raw[i] = (char) (input ^ seed);
                    seed = ((seed >>> 3 | seed << 5) ^ raw[i]) & 0xff;
                } else {
                    raw[i] = (char) (input ^ acc);
                    acc = ((acc >>> 3 | acc << 5) ^ raw[i]) & 0xff;
                }
            }
            decodedCache[cacheKey] = new String(raw).intern();
        }
        return decodedCache[cacheKey];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

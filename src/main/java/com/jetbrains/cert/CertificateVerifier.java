package com.jetbrains.cert;

import com.jetbrains.net.http.HttpResult;
import com.jetbrains.net.http.SignatureSupport;
import com.jetbrains.net.http.ValueHolder;
import com.jetbrains.net.http.crypto.impl.params.rsa.RsaKeyParameters;
import com.x.common.config.FeatureFlags;
import com.json.stream.mapper.ReflectionHelper;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateVerifier {
  private static int reasonNone;
  private static int reasonKeyCheck;
  private static int reasonError;
  private final HttpResult HTTP;
  // Checked before most branches; a null value changes the verification flow.
  private static String marker;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Decodes the two packed string blocks into the encrypted string table.
  static {
    String[] decoded = new String[8];
    int writeIndex = 0;
    String input = "";
    int inputLen = input.length();
    setMarker("");
    int segmentLength = 5;
    int bufferPos = -1;
    int key = 121;
    boolean secondBlock = false;
    while (inputLen > 0) {
      bufferPos++;
      char[] buffer = input.substring(bufferPos, bufferPos + segmentLength).toCharArray();
      int i = 0;
      do {
        int pattern;
        switch (i % 7) {
          case 0:
            pattern = 76;
            break;
          case 1:
            pattern = 60;
            break;
          case 2:
            pattern = 100;
            break;
          case 3:
            pattern = 73;
            break;
          case 4:
            pattern = 2;
            break;
          case 5:
            pattern = 53;
            break;
          default:
            pattern = 57;
            break;
        }
        buffer[i] = (char) (buffer[i] ^ (key ^ pattern));
        i++;
      } while (i < buffer.length);
      decoded[writeIndex++] = new String(buffer).intern();
      bufferPos += segmentLength;
      if (bufferPos < inputLen) {
        // each following segment is prefixed by its length
        segmentLength = input.charAt(bufferPos);
        continue;
      }
      if (secondBlock) {
        break;
      }
      input = "";
      inputLen = input.length();
      segmentLength = 'P';
      bufferPos = -1;
      key = 91;
      secondBlock = true;
    }
    encryptedStrings = decoded;
    decryptedStrings = new String[8];
    reasonNone = 0;
    reasonKeyCheck = 1;
    reasonError = 2;
  }

  public CertificateVerifier(HttpResult httpResult) {
    HTTP = httpResult;
  }

  protected @NotNull Object parseCertificate(long mask) throws Exception {
    try {
      Object[] arguments = ReflectionHelper.args(decryptString(581557590 + (char) -27065, 581557590 + 15794, (int) mask));
      Method method = ReflectionHelper.method(4588793236109611875L, mask);
      Object factory;
      try {
        factory = method.invoke(null, arguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      arguments = ReflectionHelper.args(new ByteArrayInputStream((byte[]) HTTP.value));
      method = ReflectionHelper.method(4588851972824093606L, mask);
      try {
        return (Certificate) method.invoke(factory, arguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public final @NotNull Object validateChain(byte[] expected, long mask, Collection<byte[]> intermediates, boolean revocationEnabled) throws Exception {
    try {
      long maskIsCa = mask ^ 0x1573ff458a24L;
      long maskValidFrom = mask ^ 0x71916edb64fdL;
      long maskValidTo = mask ^ 0x59396d05835L;
      long maskPublicKeyData = mask ^ 0xfdfbb4bbe36L;
      Object[] arguments = ReflectionHelper.args(decryptString(-571465200 - 10328, -571465200 - 15476, (int) mask));
      Method method = ReflectionHelper.method(-5365266749929105081L, mask);
      CertificateFactory certificateFactory;
      try {
        certificateFactory = (CertificateFactory) method.invoke(null, arguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      arguments = ReflectionHelper.args(new ByteArrayInputStream((byte[]) HTTP.body));
      method = ReflectionHelper.method(-5364626851544581702L, mask);
      Collection<?> crls;
      try {
        crls = (Collection<?>) method.invoke(certificateFactory, arguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      arguments = ReflectionHelper.args(new ByteArrayInputStream(expected));
      method = ReflectionHelper.method(-5365205536796943998L, mask);
      Object parsed;
      try {
        parsed = method.invoke(certificateFactory, arguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      X509Certificate c = (X509Certificate) parsed;
      Set<Certificate> allowedCerts = new HashSet<>();
      String msg = getMarker();
      allowedCerts.add(c);
      boolean valid = false;
      int reason = reasonNone;
      try {
        X509Certificate rootCertificate = (X509Certificate) parseCertificate(maskIsCa);
        X509CertSelector selector = new X509CertSelector();
        arguments = ReflectionHelper.args(c);
        method = ReflectionHelper.method(-5364533856578742808L, mask);
        try {
          method.invoke(selector, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        PKIXBuilderParameters params = new PKIXBuilderParameters(
                Collections.singleton(
                        new TrustAnchor(rootCertificate, null)), selector);

        if (msg != null) {
          arguments = ReflectionHelper.args(false);
          method = ReflectionHelper.method(-5364444474030119292L, mask);
          try {
            method.invoke(params, arguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        if (msg == null || !revocationEnabled) {
          arguments = ReflectionHelper.noArgs();
          method = ReflectionHelper.method(-5364352787525419230L, mask);
          Object certificateValue;
          try {
            certificateValue = method.invoke(c, arguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          arguments = ReflectionHelper.args(certificateValue);
          method = ReflectionHelper.method(-5364848587546621358L, mask);
          try {
            method.invoke(params, arguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }

        Iterator<byte[]> intermediateIterator = intermediates.iterator();
        boolean addCertStore = true;
        while (intermediateIterator.hasNext()) {
          byte[] certBytes = intermediateIterator.next();
          arguments = ReflectionHelper.args(new ByteArrayInputStream(certBytes));
          method = ReflectionHelper.method(-5365205536796943998L, mask);
          Certificate intermediate;
          try {
            intermediate = (Certificate) method.invoke(certificateFactory, arguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          allowedCerts.add(intermediate);
          if (msg == null) {
            addCertStore = false;
            break;
          }
        }

        if (addCertStore) {
          arguments = ReflectionHelper.args(decryptString(-571465200 - 10325, -571465200 - 25598, (int) mask),
                  new CollectionCertStoreParameters(allowedCerts));
          method = ReflectionHelper.method(-5364781415745865845L, mask);
          Object certStore;
          try {
            certStore = method.invoke(null, arguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          arguments = ReflectionHelper.args(certStore);
          method = ReflectionHelper.method(-5364740847086477567L, mask);
          try {
            method.invoke(params, arguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }

        arguments = ReflectionHelper.args(decryptString(-571465200 - 10326, -571465200 - 20802, (int) mask));
        method = ReflectionHelper.method(-5364658293429730610L, mask);
        Object builder;
        try {
          builder = method.invoke(null, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        arguments = ReflectionHelper.args(params);
        method = ReflectionHelper.method(-5364008622051102249L, mask);
        Object builderResult;
        try {
          builderResult = method.invoke(builder, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        arguments = ReflectionHelper.noArgs();
        method = ReflectionHelper.method(-5363961540726671780L, mask);
        CertPath path;
        try {
          path = (CertPath) method.invoke(builderResult, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }

        if (path != null) {
          arguments = ReflectionHelper.args(decryptString(-571465200 - 10323, 571465200 + (char) -28918, (int) mask));
          method = ReflectionHelper.method(-5363910290674340325L, mask);
          Object validator;
          try {
            validator = method.invoke(null, arguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          arguments = ReflectionHelper.args(path, params);
          method = ReflectionHelper.method(-5363852108546874955L, mask);
          try {
            valid = (CertPathValidatorResult) method.invoke(validator, arguments) != null;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          arguments = ReflectionHelper.noArgs();
          method = ReflectionHelper.method(-5364344260995845721L, mask);
          List<Certificate> chain;
          try {
            chain = (List<Certificate>) method.invoke(path, arguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }

          if ((msg == null || chain != null) && !chain.isEmpty()) {
            List<Certificate> certificates = new ArrayList<>(chain);
            certificates.add(rootCertificate);
            X509Certificate previous = null;
            Iterator<Certificate> chainIterator = certificates.iterator();
            do {
              if (!chainIterator.hasNext()) {
                break;
              }
              X509Certificate current = X509Certificate.class.cast(chainIterator.next());
              if (msg == null) {
                break;
              }
              if (previous == null) {
                previous = current;
                continue;
              }
              // each certificate must be signed by the key of the one after it
              PublicKey publicKey = current.getPublicKey();
              arguments = ReflectionHelper.noArgs();
              method = ReflectionHelper.method(-5364236955476565996L, mask);
              String algorithm;
              try {
                algorithm = (String) method.invoke(previous, arguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              HttpResult algorithmSupport = SignatureSupport.forAlgorithm(maskValidFrom, algorithm);
              if (algorithmSupport != null && publicKey instanceof RSAPublicKey) {
                RsaKeyParameters keyParameters = new RsaKeyParameters(false,
                        RSAPublicKey.class.cast(publicKey).getModulus(), maskValidTo,
                        RSAPublicKey.class.cast(publicKey).getPublicExponent());
                arguments = ReflectionHelper.noArgs();
                method = ReflectionHelper.method(-5364204980616121158L, mask);
                byte[] signedData;
                try {
                  signedData = (byte[]) method.invoke(previous, arguments);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                arguments = ReflectionHelper.noArgs();
                method = ReflectionHelper.method(-5364074154527050358L, mask);
                byte[] signature;
                try {
                  signature = (byte[]) method.invoke(previous, arguments);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                valid = SignatureSupport.verify(algorithmSupport, keyParameters, maskPublicKeyData, signedData, signature);
              } else {
                Signature instance = Signature.getInstance(algorithm);
                arguments = ReflectionHelper.args(publicKey);
                method = ReflectionHelper.method(-5367941123839766541L, mask);
                try {
                  method.invoke(instance, arguments);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                arguments = ReflectionHelper.noArgs();
                method = ReflectionHelper.method(-5364204980616121158L, mask);
                byte[] signedData;
                try {
                  signedData = (byte[]) method.invoke(previous, arguments);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                instance.update(signedData);
                arguments = ReflectionHelper.noArgs();
                method = ReflectionHelper.method(-5364074154527050358L, mask);
                byte[] signature;
                try {
                  signature = (byte[]) method.invoke(previous, arguments);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                valid = instance.verify(signature);
              }
              if (valid && publicKey instanceof RSAPublicKey
                      && !createKeyCheck(RSAPublicKey.class.cast(publicKey).getPublicExponent(),
                              RSAPublicKey.class.cast(publicKey).getModulus()).get()) {
                valid = false;
                reason = reasonKeyCheck;
              }
              if (!valid) {
                break;
              }
              previous = current;
            } while (msg != null);
          }
        }
      } catch (Exception ex) {
        valid = false;
        reason = reasonError;
      }

      if (!valid) {
        String detail = reason > 0 ? decryptString(-571465200 - 10324, 571465200 + 30959, (int) mask) + reason + "" : "";
        throw new ChainValidationException(this, decryptString(-571465200 - 10321, -571465200 - 10103, (int) mask) + detail);
      }

      Iterator<?> crlIterator = crls.iterator();
      crlLoop:
      while (true) {
        boolean checkNext = crlIterator.hasNext();
        pendingCrls:
        while (checkNext) {
          CRL crl = (CRL) crlIterator.next();
          for (Certificate candidate : allowedCerts) {
            arguments = ReflectionHelper.args(candidate);
            method = ReflectionHelper.method(-5367871572314076631L, mask);
            try {
              checkNext = (Boolean) method.invoke(crl, arguments);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (msg == null) {
              continue pendingCrls;
            }
            if (checkNext) {
              throw new RevokedCertificateException(this, decryptString(-571465200 - 10322, 571465200 + 15857, (int) mask));
            }
          }
          if (msg != null) {
            continue crlLoop;
          }
          break;
        }
        ValueHolder holder = ValueHolder.of(c);
        if (FeatureFlags.isEnabled()) {
          setMarker("");
        }
        return holder;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Supplier<Boolean> createKeyCheck(BigInteger e, BigInteger op) {
    return () -> {
      try {
        long mask = 106181598877770L;
        long maskX = mask ^ 0x3848d8deb2a4L;
        String msg = getMarker();
        Object[] arguments = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(-7480243318483624975L, mask);
        int bitLength;
        try {
          bitLength = (Integer) method.invoke(op, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        BigInteger x = new BigInteger(Math.max(bitLength >> 1, 128), new Random());
        arguments = ReflectionHelper.args(x);
        method = ReflectionHelper.method(-7480279950127220031L, mask);
        Object first;
        try {
          first = method.invoke(op, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        arguments = ReflectionHelper.args(op);
        method = ReflectionHelper.method(-7479628638276662585L, mask);
        Object reduced;
        try {
          reduced = method.invoke(first, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        arguments = ReflectionHelper.args(reduced);
        method = ReflectionHelper.method(-7479753806179639418L, mask);
        boolean matches;
        try {
          matches = (Boolean) method.invoke(x, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (msg != null && matches) {
          // compare the library result with the local square-and-multiply result
          arguments = ReflectionHelper.args(e, op);
          method = ReflectionHelper.method(-7480102452562380939L, mask);
          Object powered;
          try {
            powered = method.invoke(x, arguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          arguments = ReflectionHelper.args(modPow(maskX, x, e, op));
          method = ReflectionHelper.method(-7479753806179639418L, mask);
          try {
            matches = (Boolean) method.invoke(powered, arguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return matches;
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    };
  }

  private static Object modPow(long mask, BigInteger base, BigInteger op, BigInteger mod) {
    try {
      String msg = getMarker();
      BigInteger result = (BigInteger) ReflectionHelper.field(3068905316132555471L, mask).get(null);
      if (msg != null) {
        Object[] arguments = ReflectionHelper.args(mod);
        Method method = ReflectionHelper.method(3068829046744280354L, mask);
        boolean trivialModulus;
        try {
          trivialModulus = (Boolean) method.invoke(result, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (trivialModulus) {
          return (BigInteger) ReflectionHelper.field(3069045580303095426L, mask).get(null);
        }
        result = (BigInteger) ReflectionHelper.field(3068905316132555471L, mask).get(null);
      }
      Object[] arguments = ReflectionHelper.args(mod);
      Method method = ReflectionHelper.method(3068988917436971107L, mask);
      BigInteger b;
      try {
        b = (BigInteger) method.invoke(base, arguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      do {
        arguments = ReflectionHelper.args(ReflectionHelper.field(3069045580303095426L, mask).get(null));
        method = ReflectionHelper.method(3069132953456519581L, mask);
        int sign;
        try {
          sign = (Integer) method.invoke(op, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (sign <= 0) {
          break;
        }
        BigInteger k = op;
        if (msg == null) {
          return k;
        }
        arguments = ReflectionHelper.args(0);
        method = ReflectionHelper.method(3069088048795136728L, mask);
        boolean bitSet;
        try {
          bitSet = (Boolean) method.invoke(k, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (bitSet) {
          arguments = ReflectionHelper.args(b);
          method = ReflectionHelper.method(3068148664745206533L, mask);
          Object product;
          try {
            product = method.invoke(result, arguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          arguments = ReflectionHelper.args(mod);
          method = ReflectionHelper.method(3068988917436971107L, mask);
          try {
            result = (BigInteger) method.invoke(product, arguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        arguments = ReflectionHelper.args(1);
        method = ReflectionHelper.method(3068100403656862613L, mask);
        try {
          op = (BigInteger) method.invoke(k, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        arguments = ReflectionHelper.args(b);
        method = ReflectionHelper.method(3068148664745206533L, mask);
        Object squared;
        try {
          squared = method.invoke(b, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        arguments = ReflectionHelper.args(mod);
        method = ReflectionHelper.method(3068988917436971107L, mask);
        try {
          b = (BigInteger) method.invoke(squared, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      } while (msg != null);
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void setMarker(String value) {
    marker = value;
  }

  public static String getMarker() {
    return marker;
  }

  // Decrypts an entry of the string table once and caches it.
  private static String decryptString(int idx, int key, int seed) {
    int cacheIdx = (idx ^ seed ^ 0x4c40) & 0xFFFF;
    if (cacheIdx >= encryptedStrings.length || encryptedStrings[cacheIdx] == null) return "";
    String cached = decryptedStrings[cacheIdx];
    if (cached == null) {
      char[] computedResult = encryptedStrings[cacheIdx].toCharArray();
      int decodedByte;
      switch (computedResult[0] & 0XFF) {
        case 0:
          decodedByte = 111;
          break;
        case 1:
          decodedByte = 211;
          break;
        case 2:
          decodedByte = 86;
          break;
        case 3:
          decodedByte = 248;
          break;
        case 4:
          decodedByte = 8;
          break;
        case 5:
          decodedByte = 103;
          break;
        case 6:
          decodedByte = 249;
          break;
        case 7:
          decodedByte = 204;
          break;
        case 8:
          decodedByte = 157;
          break;
        case 9:
          decodedByte = 59;
          break;
        case 10:
          decodedByte = 171;
          break;
        case 11:
          decodedByte = 60;
          break;
        case 12:
          decodedByte = 236;
          break;
        case 13:
          decodedByte = 197;
          break;
        case 14:
          decodedByte = 57;
          break;
        case 15:
          decodedByte = 83;
          break;
        case 16:
          decodedByte = 244;
          break;
        case 17:
          decodedByte = 191;
          break;
        case 18:
          decodedByte = 112;
          break;
        case 19:
          decodedByte = 64;
          break;
        case 20:
          decodedByte = 102;
          break;
        case 21:
          decodedByte = 137;
          break;
        case 22:
          decodedByte = 178;
          break;
        case 23:
          decodedByte = 101;
          break;
        case 24:
          decodedByte = 240;
          break;
        case 25:
          decodedByte = 205;
          break;
        case 26:
          decodedByte = 174;
          break;
        case 27:
          decodedByte = 149;
          break;
        case 28:
          decodedByte = 96;
          break;
        case 29:
          decodedByte = 27;
          break;
        case 30:
          decodedByte = 232;
          break;
        case 31:
          decodedByte = 35;
          break;
        case 32:
          decodedByte = 115;
          break;
        case 33:
          decodedByte = 40;
          break;
        case 34:
          decodedByte = 131;
          break;
        case 35:
          decodedByte = 143;
          break;
        case 36:
          decodedByte = 250;
          break;
        case 37:
          decodedByte = 151;
          break;
        case 38:
          decodedByte = 136;
          break;
        case 39:
          decodedByte = 15;
          break;
        case 40:
          decodedByte = 169;
          break;
        case 41:
          decodedByte = 253;
          break;
        case 42:
          decodedByte = 140;
          break;
        case 43:
          decodedByte = 146;
          break;
        case 44:
          decodedByte = 242;
          break;
        case 45:
          decodedByte = 43;
          break;
        case 46:
          decodedByte = 81;
          break;
        case 47:
          decodedByte = 21;
          break;
        case 48:
          decodedByte = 32;
          break;
        case 49:
          decodedByte = 163;
          break;
        case 50:
          decodedByte = 161;
          break;
        case 51:
          decodedByte = 70;
          break;
        case 52:
          decodedByte = 224;
          break;
        case 53:
          decodedByte = 255;
          break;
        case 54:
          decodedByte = 4;
          break;
        case 55:
          decodedByte = 203;
          break;
        case 56:
          decodedByte = 247;
          break;
        case 57:
          decodedByte = 95;
          break;
        case 58:
          decodedByte = 107;
          break;
        case 59:
          decodedByte = 122;
          break;
        case 60:
          decodedByte = 158;
          break;
        case 61:
          decodedByte = 154;
          break;
        case 62:
          decodedByte = 245;
          break;
        case 63:
          decodedByte = 252;
          break;
        case 64:
          decodedByte = 129;
          break;
        case 65:
          decodedByte = 164;
          break;
        case 66:
          decodedByte = 62;
          break;
        case 67:
          decodedByte = 66;
          break;
        case 68:
          decodedByte = 90;
          break;
        case 69:
          decodedByte = 226;
          break;
        case 70:
          decodedByte = 22;
          break;
        case 71:
          decodedByte = 118;
          break;
        case 72:
          decodedByte = 61;
          break;
        case 73:
          decodedByte = 84;
          break;
        case 74:
          decodedByte = 150;
          break;
        case 75:
          decodedByte = 50;
          break;
        case 76:
          decodedByte = 37;
          break;
        case 77:
          decodedByte = 113;
          break;
        case 78:
          decodedByte = 219;
          break;
        case 79:
          decodedByte = 231;
          break;
        case 80:
          decodedByte = 201;
          break;
        case 81:
          decodedByte = 184;
          break;
        case 82:
          decodedByte = 3;
          break;
        case 83:
          decodedByte = 33;
          break;
        case 84:
          decodedByte = 165;
          break;
        case 85:
          decodedByte = 105;
          break;
        case 86:
          decodedByte = 199;
          break;
        case 87:
          decodedByte = 168;
          break;
        case 88:
          decodedByte = 206;
          break;
        case 89:
          decodedByte = 153;
          break;
        case 90:
          decodedByte = 196;
          break;
        case 91:
          decodedByte = 173;
          break;
        case 92:
          decodedByte = 99;
          break;
        case 93:
          decodedByte = 41;
          break;
        case 94:
          decodedByte = 56;
          break;
        case 95:
          decodedByte = 39;
          break;
        case 96:
          decodedByte = 110;
          break;
        case 97:
          decodedByte = 170;
          break;
        case 98:
          decodedByte = 195;
          break;
        case 99:
          decodedByte = 17;
          break;
        case 100:
          decodedByte = 69;
          break;
        case 101:
          decodedByte = 208;
          break;
        case 102:
          decodedByte = 198;
          break;
        case 103:
          decodedByte = 78;
          break;
        case 104:
          decodedByte = 30;
          break;
        case 105:
          decodedByte = 108;
          break;
        case 106:
          decodedByte = 214;
          break;
        case 107:
          decodedByte = 65;
          break;
        case 108:
          decodedByte = 36;
          break;
        case 109:
          decodedByte = 12;
          break;
        case 110:
          decodedByte = 79;
          break;
        case 111:
          decodedByte = 114;
          break;
        case 112:
          decodedByte = 13;
          break;
        case 113:
          decodedByte = 93;
          break;
        case 114:
          decodedByte = 218;
          break;
        case 115:
          decodedByte = 155;
          break;
        case 116:
          decodedByte = 227;
          break;
        case 117:
          decodedByte = 104;
          break;
        case 118:
          decodedByte = 10;
          break;
        case 119:
          decodedByte = 82;
          break;
        case 120:
          decodedByte = 235;
          break;
        case 121:
          decodedByte = 67;
          break;
        case 122:
          decodedByte = 63;
          break;
        case 123:
          decodedByte = 123;
          break;
        case 124:
          decodedByte = 159;
          break;
        case 125:
          decodedByte = 166;
          break;
        case 126:
          decodedByte = 225;
          break;
        case 127:
          decodedByte = 180;
          break;
        case 128:
          decodedByte = 74;
          break;
        case 129:
          decodedByte = 177;
          break;
        case 130:
          decodedByte = 119;
          break;
        case 131:
          decodedByte = 209;
          break;
        case 132:
          decodedByte = 175;
          break;
        case 133:
          decodedByte = 185;
          break;
        case 134:
          decodedByte = 53;
          break;
        case 135:
          decodedByte = 97;
          break;
        case 136:
          decodedByte = 52;
          break;
        case 137:
          decodedByte = 88;
          break;
        case 138:
          decodedByte = 92;
          break;
        case 139:
          decodedByte = 14;
          break;
        case 140:
          decodedByte = 116;
          break;
        case 141:
          decodedByte = 109;
          break;
        case 142:
          decodedByte = 75;
          break;
        case 143:
          decodedByte = 147;
          break;
        case 144:
          decodedByte = 42;
          break;
        case 145:
          decodedByte = 179;
          break;
        case 146:
          decodedByte = 221;
          break;
        case 147:
          decodedByte = 11;
          break;
        case 148:
          decodedByte = 23;
          break;
        case 149:
          decodedByte = 162;
          break;
        case 150:
          decodedByte = 34;
          break;
        case 151:
          decodedByte = 68;
          break;
        case 152:
          decodedByte = 156;
          break;
        case 153:
          decodedByte = 47;
          break;
        case 154:
          decodedByte = 7;
          break;
        case 155:
          decodedByte = 142;
          break;
        case 156:
          decodedByte = 48;
          break;
        case 157:
          decodedByte = 130;
          break;
        case 158:
          decodedByte = 189;
          break;
        case 159:
          decodedByte = 141;
          break;
        case 160:
          decodedByte = 71;
          break;
        case 161:
          decodedByte = 239;
          break;
        case 162:
          decodedByte = 207;
          break;
        case 163:
          decodedByte = 194;
          break;
        case 164:
          decodedByte = 213;
          break;
        case 165:
          decodedByte = 106;
          break;
        case 166:
          decodedByte = 87;
          break;
        case 167:
          decodedByte = 5;
          break;
        case 168:
          decodedByte = 44;
          break;
        case 169:
          decodedByte = 172;
          break;
        case 170:
          decodedByte = 100;
          break;
        case 171:
          decodedByte = 2;
          break;
        case 172:
          decodedByte = 76;
          break;
        case 173:
          decodedByte = 215;
          break;
        case 174:
          decodedByte = 202;
          break;
        case 175:
          decodedByte = 18;
          break;
        case 176:
          decodedByte = 230;
          break;
        case 177:
          decodedByte = 246;
          break;
        case 178:
          decodedByte = 243;
          break;
        case 179:
          decodedByte = 145;
          break;
        case 180:
          decodedByte = 0;
          break;
        case 181:
          decodedByte = 139;
          break;
        case 182:
          decodedByte = 188;
          break;
        case 183:
          decodedByte = 238;
          break;
        case 184:
          decodedByte = 220;
          break;
        case 185:
          decodedByte = 20;
          break;
        case 186:
          decodedByte = 51;
          break;
        case 187:
          decodedByte = 19;
          break;
        case 188:
          decodedByte = 94;
          break;
        case 189:
          decodedByte = 187;
          break;
        case 190:
          decodedByte = 124;
          break;
        case 191:
          decodedByte = 186;
          break;
        case 192:
          decodedByte = 127;
          break;
        case 193:
          decodedByte = 193;
          break;
        case 194:
          decodedByte = 80;
          break;
        case 195:
          decodedByte = 152;
          break;
        case 196:
          decodedByte = 216;
          break;
        case 197:
          decodedByte = 98;
          break;
        case 198:
          decodedByte = 148;
          break;
        case 199:
          decodedByte = 190;
          break;
        case 200:
          decodedByte = 1;
          break;
        case 201:
          decodedByte = 91;
          break;
        case 202:
          decodedByte = 6;
          break;
        case 203:
          decodedByte = 46;
          break;
        case 204:
          decodedByte = 181;
          break;
        case 205:
          decodedByte = 31;
          break;
        case 206:
          decodedByte = 160;
          break;
        case 207:
          decodedByte = 251;
          break;
        case 208:
          decodedByte = 24;
          break;
        case 209:
          decodedByte = 217;
          break;
        case 210:
          decodedByte = 54;
          break;
        case 211:
          decodedByte = 26;
          break;
        case 212:
          decodedByte = 200;
          break;
        case 213:
          decodedByte = 133;
          break;
        case 214:
          decodedByte = 128;
          break;
        case 215:
          decodedByte = 138;
          break;
        case 216:
          decodedByte = 212;
          break;
        case 217:
          decodedByte = 234;
          break;
        case 218:
          decodedByte = 176;
          break;
        case 219:
          decodedByte = 223;
          break;
        case 220:
          decodedByte = 29;
          break;
        case 221:
          decodedByte = 125;
          break;
        case 222:
          decodedByte = 77;
          break;
        case 223:
          decodedByte = 222;
          break;
        case 224:
          decodedByte = 254;
          break;
        case 225:
          decodedByte = 134;
          break;
        case 226:
          decodedByte = 9;
          break;
        case 227:
          decodedByte = 192;
          break;
        case 228:
          decodedByte = 167;
          break;
        case 229:
          decodedByte = 132;
          break;
        case 230:
          decodedByte = 58;
          break;
        case 231:
          decodedByte = 49;
          break;
        case 232:
          decodedByte = 229;
          break;
        case 233:
          decodedByte = 182;
          break;
        case 234:
          decodedByte = 45;
          break;
        case 235:
          decodedByte = 121;
          break;
        case 236:
          decodedByte = 89;
          break;
        case 237:
          decodedByte = 237;
          break;
        case 238:
          decodedByte = 117;
          break;
        case 239:
          decodedByte = 28;
          break;
        case 240:
          decodedByte = 25;
          break;
        case 241:
          decodedByte = 85;
          break;
        case 242:
          decodedByte = 72;
          break;
        case 243:
          decodedByte = 16;
          break;
        case 244:
          decodedByte = 126;
          break;
        case 245:
          decodedByte = 210;
          break;
        case 246:
          decodedByte = 233;
          break;
        case 247:
          decodedByte = 38;
          break;
        case 248:
          decodedByte = 73;
          break;
        case 249:
          decodedByte = 228;
          break;
        case 250:
          decodedByte = 183;
          break;
        case 251:
          decodedByte = 120;
          break;
        case 252:
          decodedByte = 241;
          break;
        case 253:
          decodedByte = 135;
          break;
        case 254:
          decodedByte = 55;
          break;
        default:
          decodedByte = 144;
          break;
      }
      int key3 = decodedByte;
      int mixed = key ^ seed;
      int k1 = (mixed & 0XFF) - key3;
      if (k1 < 0) {
        k1 += 256;
      }
      int k2 = ((mixed & 0XFFFF) >>> 8) - key3;
      if (k2 < 0) {
        k2 += 256;
      }
      for (int i1 = 0; i1 < computedResult.length; i1++) {
        if (i1 % 2 == 0) {
          computedResult[i1] ^= k1;
          k1 = (k1 >>> 3) | (k1 << 8 - 3);
          k1 ^= computedResult[i1];
          k1 &= 0XFF;
        } else {
          computedResult[i1] ^= k2;
          k2 = (k2 >>> 3) | (k2 << 8 - 3);
          k2 ^= computedResult[i1];
          k2 &= 0XFF;
        }
      }
      cached = new String(computedResult).intern();
      decryptedStrings[cacheIdx] = cached;
    }
    return cached;
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

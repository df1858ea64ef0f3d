/*
 * Holds the current account for a session, restores it from stored preferences, and runs sign-in
 * flows on the application executor. Each asynchronous method creates a CompletableFuture, submits
 * a Runnable that completes it through calls resolved by ReflectionHelper, and returns it wrapped
 * in an AccountFuture with a fallback. A finished authorization hands its result to storeAccount,
 * which updates the volatile account field and writes preferences through encrypt; restoreAccount
 * reads them back through decrypt. Preference keys and messages come from decodeString, which
 * reads the table the static initializer builds, so that table must exist before any key or
 * message is needed. A non-null Flags.current() value switches many methods onto alternate
 * branches, for example returning text unchanged from encrypt and decrypt.
 */
package com.json.stream.mapper;

import com.x.notify.Account;
import com.intellij.ide.Prefs;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.K.x.L;
import com.jetbrains.K.x.T;
import com.jetbrains.K.x.Y;
import com.jetbrains.ls.responses.ObtainUserIdResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountSession {
  /**
   * Assigned in the static initializer and used for every string-to-byte conversion in encrypt,
   * decrypt and the key itself, so stored values and key bytes share one encoding.
   */
  private static final Charset charset;
  /**
   * Bytes that xorWithKey cycles through by taking the data index modulo the key length, so a key
   * shorter than the data repeats from its start.
   */
  private static final byte[] key;
  /**
   * Collaborator that starts authorizations, loads user info and revokes keys on logout.
   */
  private final AuthHost host;
  /**
   * Volatile because storeAccount and obtainAccount may assign it on executor threads while other
   * threads read it through getAccount and hasAccount; logout resets it to Account.EMPTY rather
   * than to null.
   */
  private volatile @NotNull Account account;
  /**
   * Masked entries written once by the static initializer; decodeString treats an index past the
   * end or a null slot as a missing entry.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazily filled cache with the same indexing as encryptedStrings, so each entry is unmasked at
   * most once per successful lookup and later calls return the cached interned string.
   */
  private static final String[] decodedStrings;

  // Builds the masked string table read by decodeString from two chunked blobs.
  static {
    // Only the low 32 bits of this value are used, as the seed argument of the decodeString call
    // that derives the key.
    long seed = 133094611351168L;
    String[] decoded = new String[22];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    // Length of the first chunk; every later chunk length is read from the blob character that
    // follows the previous chunk.
    char chunkLength = '*';
    // Starts at -1 because each pass increments pos before cutting a chunk, so the first chunk
    // begins at index 0 and later passes step over the length character.
    int pos = -1;
    // Combined with the positional salt below; the second blob switches to its own mask.
    int mask = 38;
    boolean lastBlob = false;
    // Each pass unmasks one chunk; lastBlob records that the second blob is active, so reaching
    // the end of that blob stops the loop instead of switching again.
    while (blobLength > 0) {
      pos++;
      char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
      int i = 0;
      // every chunk is unmasked at least once
      do {
        int salt;
        // Salt repeats with period 7 over character positions; for example position 9 gives 9 % 7
        // = 2, salt 108, and with mask 38 the character is XORed with 38 ^ 108 = 74.
        switch (i % 7) {
          case 0:
            salt = 67;
            break;
          case 1:
            salt = 7;
            break;
          case 2:
            salt = 108;
            break;
          case 3:
            salt = 3;
            break;
          case 4:
            salt = 74;
            break;
          case 5:
            salt = 4;
            break;
          default:
            salt = 68;
            break;
        }
        chars[i] = (char) (chars[i] ^ (mask ^ salt));
        i++;
      } while (i < chars.length);
      // Chunks fill slots in order, so the two blobs together may hold at most 22 chunks before
      // the array index runs past its length.
      decoded[count++] = new String(chars).intern();
      pos += chunkLength;
      // pos now points at the character after the chunk; if it lies inside the blob, that
      // character is the next chunk length and continue skips the switch to the second blob.
      if (pos < blobLength) {
        chunkLength = blob.charAt(pos);
        continue;
      }
      if (lastBlob) {
        break;
      }
      // Switches to the second blob, with its own first chunk length and mask, and resets pos so
      // its first chunk also starts at index 0.
      lastBlob = true;
      blob = "";
      blobLength = blob.length();
      chunkLength = '\u0019';
      pos = -1;
      mask = 119;
    }
    // Both tables and the charset must be assigned before the key is computed on the next lines,
    // because decodeString reads the tables and getBytes needs the charset.
    encryptedStrings = decoded;
    decodedStrings = new String[22];
    charset = StandardCharsets.UTF_8;
    key = decodeString(2130149640 + (char) -28950, -2130149640 + -(char) -11251, (int) seed).getBytes(charset);
  }

  /**
   * The constructor restores the stored account at once, so getAccount reflects saved preferences
   * without a separate load call.
   */
  public AccountSession(AuthHost host) {
    this.host = host;
    account = restoreAccount();
  }

  /**
   * Prefers a whole account stored under the account preference; only when that is absent and no
   * flags are set does it build one from the separate user id and token preferences.
   */
  public static Account restoreAccount() {
    String[] flags = Flags.current();
    String accountData = readAccountPref();

    // fromStored is reached only when flags are set or stored account data exists; otherwise the
    // result starts as null so the fallback below applies.
    Account account = flags != null || accountData != null ? AccountHolder.fromStored(accountData) : null;
    if (flags != null) {
      return account;
    }

    return account != null ? account : Account.of(readUserIdPref(), readTokenPref());
  }

  public AuthHost getHost() {
    return this.host;
  }

  /**
   * An account counts as present only when it carries a token; a user id alone does not pass this
   * check.
   */
  public boolean hasAccount() {
    return this.account.getToken() != null;
  }

  @NotNull
  public Account getAccount() {
    return this.account;
  }

  // Calls made through ReflectionHelper are resolved from numeric keys at run time.
  @NotNull
  public AccountFuture<List<T>> listAccounts() {
    try {
      long seed = 44306366953293L;
      // Completed from the executor thread inside the task below, not by the caller.
      CompletableFuture future = new CompletableFuture<>();
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      // The task gets a source object with a key derived from its seed, asks it for the account
      // list and completes the future with it; on any failure it completes the future with a list
      // from a second lookup, so the future stays pending only if that fallback also throws.
      Object[] taskArgs = ReflectionHelper.args((Runnable) () -> {
        try {
          long lambdaSeed = 117934445452434L;
          // Derived by XOR from lambdaSeed, so changing either constant changes the key passed to
          // the source lookup.
          long requestKey = lambdaSeed ^ 0x3fc7629359a8L;
          try {
            Object[] sourceArgs = ReflectionHelper.args(requestKey);
            // Each lookup pairs a numeric key with the enclosing seed; the completion calls below
            // use one key with the same seed, so both branches must resolve to the same method.
            Method sourceMethod = ReflectionHelper.method(6675922165200004384L, lambdaSeed);
            Object source;
            try {
              source = sourceMethod.invoke(null, sourceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] listArgs = ReflectionHelper.noArgs();
            Method listMethod = ReflectionHelper.method(6677277618190380997L, lambdaSeed);
            Object accounts;
            try {
              accounts = listMethod.invoke(source, listArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] completeArgs = ReflectionHelper.args(accounts);
            Method complete = ReflectionHelper.method(6676021437610401802L, lambdaSeed);
            try {
              complete.invoke(future, completeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable e) {
            Object[] fallbackArgs = ReflectionHelper.noArgs();
            Method fallbackMethod = ReflectionHelper.method(6682573999615455790L, lambdaSeed);
            Object accounts;
            try {
              accounts = fallbackMethod.invoke(null, fallbackArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            Object[] completeArgs = ReflectionHelper.args(accounts);
            Method complete = ReflectionHelper.method(6676021437610401802L, lambdaSeed);
            try {
              complete.invoke(future, completeArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      // Submitting through the application executor makes the task run off the calling thread, so
      // the method returns before the list is ready.
      Method submit = ReflectionHelper.method(8607898039822620851L, seed);
      try {
        submit.invoke(appExecutorService, taskArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The supplier is handed to AccountFuture together with the future and is not run here; it
      // produces a list through its own reflective call.
      return AccountFuture.of(future, () -> {
        try {
          long supplierSeed = 133052414446687L;
          Object[] fallbackArgs = ReflectionHelper.noArgs();
          Method fallbackMethod = ReflectionHelper.method(5507998989444391651L, supplierSeed);
          try {
            return (List) fallbackMethod.invoke(null, fallbackArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  public AccountFuture<String> loadUserId() {
    try {
      long seed = 36217341986090L;
      // Without a token no task is submitted; the caller immediately gets an AccountFuture built
      // from null.
      if (!this.hasAccount()) {
        return AccountFuture.from(null);
      }
      CompletableFuture future = new CompletableFuture<>();
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      Object[] taskArgs = ReflectionHelper.args((Runnable) () -> {
        try {
          long lambdaSeed = 82845230519750L;
          long nameKey = lambdaSeed ^ 0x5fe10313ed7cL;
          // The 64-bit key is split into three parts: the top 16 bits, the middle 32 bits and the
          // low 16 bits. For example, key 0x0001_00000002_0003 gives id 1, mask 2 and seed 3,
          // which are passed to the reflective name lookup.
          int nameId = (int) (nameKey >>> 48);
          int nameMask = (int) (nameKey << 16 >>> 32);
          int nameSeed = (int) (nameKey << 48 >>> 48);
          try {
            Object[] nameArgs = ReflectionHelper.args((char) nameId, nameMask, (char) nameSeed);
            Method nameMethod = ReflectionHelper.method(6196661517649786932L, lambdaSeed);
            String name;
            try {
              name = (String) nameMethod.invoke(null, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The future is completed with the value host.loadUserInfo returns for the looked-up
            // name, which flatten below unwraps.
            Object[] completeArgs = ReflectionHelper.args(host.loadUserInfo(name));
            Method complete = ReflectionHelper.method(6192975305273649502L, lambdaSeed);
            try {
              complete.invoke(future, completeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable e) {
            // On failure the future is completed with an AccountFuture built from null, so flatten
            // still receives a value of the same kind.
            Object[] completeArgs = ReflectionHelper.args(AccountFuture.from(null));
            Method complete = ReflectionHelper.method(6192975305273649502L, lambdaSeed);
            try {
              complete.invoke(future, completeArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method submit = ReflectionHelper.method(-4246211572451104044L, seed);
      try {
        submit.invoke(appExecutorService, taskArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // flatten unwraps the nested result; the supplier returning null is its fallback.
      return AccountFuture.flatten(future, () -> null);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  public AccountFuture<Attempt<Account>> authorize(@Nullable T request, @NotNull AuthListener listener) {
    try {
      long seed = 11493934960661L;
      CompletableFuture future = new CompletableFuture<>();
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      Object[] taskArgs = ReflectionHelper.args((Runnable) () -> {
        try {
          long lambdaSeed = 118613847017896L;
          long providerKey = lambdaSeed ^ 0x3f65521e8c92L;
          long nameKey = lambdaSeed ^ 0x7f591bad3112L;
          int nameId = (int) (nameKey >>> 48);
          int nameMask = (int) (nameKey << 16 >>> 32);
          int nameSeed = (int) (nameKey << 48 >>> 48);
          // Read once when the task starts and reused by the dispose check below, so a change
          // during the call does not affect that check.
          String[] flags = Flags.current();
          try {
            Object[] providerArgs = ReflectionHelper.args(providerKey);
            Method providerMethod = ReflectionHelper.method(-8529919448383295462L, lambdaSeed);
            Y provider;
            try {
              provider = (Y) providerMethod.invoke(null, providerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] nameArgs = ReflectionHelper.args((char) nameId, nameMask, (char) nameSeed);
            Method nameMethod = ReflectionHelper.method(-8534085544447581094L, lambdaSeed);
            String applicationName;
            try {
              applicationName = (String) nameMethod.invoke(null, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] args1 = ReflectionHelper.noArgs();
            Method method1 = ReflectionHelper.method(-8534111585317649522L, lambdaSeed);
            String authorizationEndpoint;
            try {
              authorizationEndpoint = (String) method1.invoke(provider, args1);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] args2 = ReflectionHelper.noArgs();
            Method method2 = ReflectionHelper.method(-8533931043532354258L, lambdaSeed);
            String tokenEndpoint;
            try {
              tokenEndpoint = (String) method2.invoke(provider, args2);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] args3 = ReflectionHelper.noArgs();
            Method method3 = ReflectionHelper.method(-8534017343443308300L, lambdaSeed);
            String clientId;
            try {
              clientId = (String) method3.invoke(provider, args3);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] args4 = ReflectionHelper.noArgs();
            Method method4 = ReflectionHelper.method(-8533807587681346391L, lambdaSeed);
            String redirectUri;
            try {
              redirectUri = (String) method4.invoke(provider, args4);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // storeAccount is passed as the callback through which a completed authorization
            // persists its account; the boolean argument is true here and false in authorizeRaw.
            Holder<AccountHolder> holder = host.startAuthorization(applicationName, authorizationEndpoint, tokenEndpoint, clientId, true, redirectUri, request, this::storeAccount, listener);
            boolean done = holder.isDone();
            // an unfinished or unsuccessful attempt is disposed before it is handed on
            if (flags == null && (!done || !holder.get().isSuccessful())) {
              holder.dispose();
            }
            Object[] completeArgs = ReflectionHelper.args(holder);
            Method complete = ReflectionHelper.method(-8529819333086087888L, lambdaSeed);
            try {
              complete.invoke(future, completeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable e) {
            // Any failure is completed as a Holder carrying Attempt.failure, so callers see a
            // failed attempt rather than an exceptional future.
            Object[] completeArgs = ReflectionHelper.args(new Holder(Attempt.failure(e), null));
            Method complete = ReflectionHelper.method(-8529819333086087888L, lambdaSeed);
            try {
              complete.invoke(future, completeArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method submit = ReflectionHelper.method(1165666591833260011L, seed);
      try {
        submit.invoke(appExecutorService, taskArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // flatten uses Attempt::none as its fallback, then each Attempt of AccountHolder is mapped
      // to its Account; without flags, a null holder maps to null.
      return AccountFuture.map(AccountFuture.flatten(future, Attempt::none),
          (Attempt<AccountHolder> attempt) -> attempt.map(accountHolder -> {
            String[] flags = Flags.current();
            if (flags == null && accountHolder == null) {
              return null;
            }
            return accountHolder.getAccount();
          }));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Runs the same provider lookups as authorize but passes false to startAuthorization, skips the
   * dispose step and returns the mapped Holder instead of flattening it to an Attempt.
   */
  @NotNull
  public AccountFuture<Holder<Account>> authorizeRaw(@Nullable T request, @NotNull AuthListener listener) {
    try {
      long seed = 99064048681224L;
      CompletableFuture future = new CompletableFuture<>();
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      Object[] taskArgs = ReflectionHelper.args((Runnable) () -> {
        try {
          long lambdaSeed = 14657722970138L;
          long providerKey = lambdaSeed ^ 0x59d16677f520L;
          long nameKey = lambdaSeed ^ 0x19ed2fc448a0L;
          int nameId = (int) (nameKey >>> 48);
          int nameMask = (int) (nameKey << 16 >>> 32);
          int nameSeed = (int) (nameKey << 48 >>> 48);
          try {
            Object[] providerArgs = ReflectionHelper.args(providerKey);
            Method providerMethod = ReflectionHelper.method(-1140037699277452888L, lambdaSeed);
            Y provider;
            try {
              provider = (Y) providerMethod.invoke(null, providerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] nameArgs = ReflectionHelper.args((char) nameId, nameMask, (char) nameSeed);
            Method nameMethod = ReflectionHelper.method(-1143156889948873240L, lambdaSeed);
            String applicationName;
            try {
              applicationName = (String) nameMethod.invoke(null, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] args1 = ReflectionHelper.noArgs();
            Method method1 = ReflectionHelper.method(-1143113797939889604L, lambdaSeed);
            String authorizationEndpoint;
            try {
              authorizationEndpoint = (String) method1.invoke(provider, args1);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] args2 = ReflectionHelper.noArgs();
            Method method2 = ReflectionHelper.method(-1143065095677791076L, lambdaSeed);
            String tokenEndpoint;
            try {
              tokenEndpoint = (String) method2.invoke(provider, args2);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] args3 = ReflectionHelper.noArgs();
            Method method3 = ReflectionHelper.method(-1142943690837161658L, lambdaSeed);
            String clientId;
            try {
              clientId = (String) method3.invoke(provider, args3);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] args4 = ReflectionHelper.noArgs();
            Method method4 = ReflectionHelper.method(-1142870307270220517L, lambdaSeed);
            String redirectUri;
            try {
              redirectUri = (String) method4.invoke(provider, args4);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The holder is mapped to its Account before the future is completed, using the same
            // null rule as authorize.
            Object[] completeArgs = ReflectionHelper.args(host.startAuthorization(applicationName, authorizationEndpoint, tokenEndpoint, clientId, false, redirectUri, request, this::storeAccount, listener).map(accountHolder -> {
              String[] flags = Flags.current();
              if (flags == null && accountHolder == null) {
                return null;
              }
              return accountHolder.getAccount();
            }));
            Method complete = ReflectionHelper.method(-1140087771460957054L, lambdaSeed);
            try {
              complete.invoke(future, completeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable e) {
            Object[] completeArgs = ReflectionHelper.args(new Holder(Attempt.failure(e), null));
            Method complete = ReflectionHelper.method(-1140087771460957054L, lambdaSeed);
            try {
              complete.invoke(future, completeArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method submit = ReflectionHelper.method(-9137777273468522762L, seed);
      try {
        submit.invoke(appExecutorService, taskArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Fallback for AccountFuture is a Holder with Attempt.none and no second value.
      return AccountFuture.of(future, () -> new Holder<>(Attempt.none(), null));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Invoked by the host as the authorization callback; without flags, a null holder or a holder
   * without an account changes nothing, and otherwise the account replaces the session account
   * before being persisted.
   */
  private void storeAccount(AccountHolder accountHolder) {
    String[] flags = Flags.current();
    if (flags == null && accountHolder == null) {
      return;
    }
    Account account = accountHolder.getAccount();
    if (flags == null) {
      if (account == null) {
        return;
      }
      this.account = account;
    }

    // Passing the serialized holder makes storePrefs write the account preference that
    // restoreAccount reads first.
    storePrefs(account.getToken(), account.getUserId(), accountHolder.toStored());
  }

  @Deprecated
  @NotNull
  public Account obtainAccount(String identity, String passwordOrToken) throws Exception {
    try {
      long seed = 8616408937416L;
      long requestKey = seed ^ 0x403a4508190bL;
      String[] flags = Flags.current();
      // Bootstrap.run is called before the request is built and sent.
      Bootstrap.run();
      IOException ioError = null;
      String message;
      // Every branch that leaves this block has set message; the only normal return is the success
      // path inside, so reaching the code after the block always ends in a thrown error.
      failure: {
        if (flags == null && identity == null) {
          message = decodeString(-704501250 + -(char) -24756, -704501250 - 30350, (int) seed);
          break failure;
        }
        try {
          String secret = passwordOrToken;
          if (flags == null) {
            // Without flags a null secret is sent as an empty string, while a null identity has
            // already been rejected above.
            secret = secret == null ? "" : secret;
          }
          Object[] requestArgs = ReflectionHelper.args(identity, secret, requestKey);
          Method requestMethod = ReflectionHelper.method(8355070849802182916L, seed);
          ObtainUserIdResponse response;
          try {
            response = (ObtainUserIdResponse) requestMethod.invoke(null, requestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flags == null) {
            Object[] codeArgs = ReflectionHelper.noArgs();
            Method codeMethod = ReflectionHelper.method(8354863014957619310L, seed);
            ResponseCode code;
            try {
              code = (ResponseCode) codeMethod.invoke(response, codeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The response code is compared by identity with a constant read from a static field;
            // only that code leads to reading a token.
            if (code == (ResponseCode) ReflectionHelper.field(8354895415532431782L, seed).get(null)) {
              Object[] tokenArgs = ReflectionHelper.noArgs();
              Method tokenMethod = ReflectionHelper.method(8355138047993938181L, seed);
              String token;
              try {
                token = (String) tokenMethod.invoke(response, tokenArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Success stores the token and identity and clears the account preference, because
              // storePrefs removes it when no serialized account is given, then replaces the
              // session account.
              if (token != null) {
                storePrefs(token, identity, null);
                Account result = Account.of(identity, token);
                this.account = result;
                return result;
              }
              message = decodeString(-704501250 + -(char) -24757, 704501250 + (char) -26681, (int) seed);
              break failure;
            }
          }
          // Any other response code ends with a message that appends the text returned by this
          // call.
          Object[] unknownArgs = ReflectionHelper.noArgs();
          Method unknownMethod = ReflectionHelper.method(8354997709270390910L, seed);
          String unknownResponse;
          try {
            unknownResponse = (String) unknownMethod.invoke(response, unknownArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          message = decodeString(-704501250 + -(char) -24754, 704501250 + (char) -26367, (int) seed) + unknownResponse;
        } catch (IOException e) {
          ioError = e;
          message = decodeString(-704501250 + -(char) -24755, -704501250 - 25281, (int) seed) + e.getMessage();
        } catch (L e) {
          message = decodeString(-704501250 + -(char) -24760, 704501250 + 18784, (int) seed) + e.getMessage();
        }
      }

      // Without flags, I/O failures are rethrown as an IOException wrapping the original, and all
      // other failures as a plain Exception carrying the message.
      Exception error;
      if (flags != null) {
        error = ioError;
      } else if (ioError != null) {
        error = new IOException(message, ioError);
      } else {
        error = new Exception(message);
      }
      throw error;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * The auth key is read before the account is replaced so it can still be revoked; resetting the
   * field first makes hasAccount report no account before the preferences are cleared and the host
   * is asked to revoke.
   */
  public void logout() {
    String authKey = this.account.getAuthKey();
    this.account = Account.EMPTY;
    Prefs.remove(tokenPrefKey());
    Prefs.remove(userIdPrefKey());
    Prefs.remove(accountPrefKey());
    this.host.revoke(authKey);
  }

  @Nullable
  private static String readUserIdPref() {
    // A missing preference yields the null default, which decrypt returns unchanged when no flags
    // are set.
    return decrypt(Prefs.get(userIdPrefKey(), null));
  }

  @Nullable
  private static String readTokenPref() {
    return decrypt(Prefs.get(tokenPrefKey(), null));
  }

  @Nullable
  private static String readAccountPref() {
    return decrypt(Prefs.get(accountPrefKey(), null));
  }

  /**
   * The token is always written. Without flags, the user id is written when present; the
   * serialized account is written when given, and otherwise its old value is removed so
   * restoreAccount cannot prefer a stale whole account over the new token and user id.
   */
  private static void storePrefs(String token, String userId, String accountStr) {
    String[] flags = Flags.current();
    Prefs.put(tokenPrefKey(), encrypt(token));
    String keyToRemove;
    if (flags != null) {
      keyToRemove = userId;
    } else {
      if (userId != null) {
        Prefs.put(userIdPrefKey(), encrypt(userId));
      }

      if (accountStr != null) {
        Prefs.put(accountPrefKey(), encrypt(accountStr));
        return;
      }

      keyToRemove = accountPrefKey();
    }
    Prefs.remove(keyToRemove);
  }

  private static String tokenPrefKey() {
    // Each key method returns a fixed table entry; decodeString caches it, so repeated calls
    // return the same interned string.
    return decodeString(-1920306570 + -(char) -29994, 1920306570 + (char) -22531, (int) 26420264181471L);
  }

  private static String userIdPrefKey() {
    return decodeString(-17301240 - 5726, -17301240 - 8967, (int) 128093121942486L);
  }

  private static String accountPrefKey() {
    return decodeString(389540040 - (char) -23851, 389540040 - (char) -26754, (int) 22758642203790L);
  }

  /**
   * The text is XORed with the key and then encoded by a codec obtained reflectively, and the
   * result becomes a string in the shared charset; decrypt reverses these steps in the opposite
   * order.
   */
  private static String encrypt(String text) {
    try {
      long seed = 97963385020703L;
      String[] flags = Flags.current();
      if (flags != null) {
        return text;
      }
      if (text == null) {
        return null;
      }
      Object[] codecArgs = ReflectionHelper.noArgs();
      Method codecMethod = ReflectionHelper.method(-2223480595882448413L, seed);
      Object codec;
      try {
        codec = codecMethod.invoke(null, codecArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // getBytes returns a new array, so the in-place XOR in xorWithKey leaves the caller's string
      // untouched.
      Object[] encodeArgs = ReflectionHelper.args(xorWithKey(text.getBytes(charset)));
      Method encodeMethod = ReflectionHelper.method(-2223416037582885276L, seed);
      byte[] encrypted;
      try {
        encrypted = (byte[]) encodeMethod.invoke(codec, encodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new String(encrypted, charset);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Decodes through the codec first and XORs with the key second, mirroring encrypt; stored values
   * read back only if the two codec lookups resolve to inverse operations.
   */
  static String decrypt(String encrypted) {
    try {
      long seed = 2387646727888L;
      String[] flags = Flags.current();
      if (flags != null) {
        return encrypted;
      }
      if (encrypted == null) {
        return null;
      }
      Object[] codecArgs = ReflectionHelper.noArgs();
      Method codecMethod = ReflectionHelper.method(-4113471980738321293L, seed);
      Object codec;
      try {
        codec = codecMethod.invoke(null, codecArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] decodeArgs = ReflectionHelper.args(encrypted.getBytes(charset));
      Method decodeMethod = ReflectionHelper.method(-4113502415124125536L, seed);
      byte[] encryptedBytes;
      try {
        encryptedBytes = (byte[]) decodeMethod.invoke(codec, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new String(xorWithKey(encryptedBytes), charset);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * XORs the array in place and returns that same array. Because XOR undoes itself, the same call
   * serves both directions. For example, key bytes {0x10, 0x20} turn {0x41, 0x42, 0x43} into
   * {0x51, 0x62, 0x53}. When flags are set, the first iteration returns the data unchanged.
   */
  private static byte[] xorWithKey(byte[] data) {
    byte[] keyBytes = key;
    String[] flags = Flags.current();

    for (int i = 0; i < data.length; ++i) {
      if (flags != null) {
        return data;
      }
      data[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
    }

    return data;
  }

  private static String decodeString(int id, int mask, int seed) {
    // The table index is the low 16 bits of id XOR seed XOR a constant; an index outside the table
    // or an empty slot yields an empty string instead of an exception.
    int index = (id ^ seed ^ 0xfffff97a) & 0xffff;
    if (index >= encryptedStrings.length || encryptedStrings[index] == null) return "";
    if (decodedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      // The first character's low byte selects the starting shift from this table; the shift is
      // chosen before the loop, so decoding that character does not alter it.
      int shift = switch (chars[0] & 0xff) {
        case 0 -> 223;
        case 1 -> 167;
        case 2 -> 141;
        case 3 -> 148;
        case 4 -> 157;
        case 5 -> 57;
        case 6 -> 83;
        case 7 -> 18;
        case 8 -> 179;
        case 9 -> 225;
        case 10 -> 246;
        case 11 -> 230;
        case 12 -> 125;
        case 13 -> 24;
        case 14 -> 199;
        case 15 -> 85;
        case 16 -> 41;
        case 17 -> 105;
        case 18 -> 169;
        case 19 -> 186;
        case 20 -> 175;
        case 21 -> 6;
        case 22 -> 97;
        case 23 -> 55;
        case 24 -> 208;
        case 25 -> 211;
        case 26 -> 100;
        case 27 -> 62;
        case 28 -> 9;
        case 29 -> 116;
        case 30 -> 227;
        case 31 -> 253;
        case 32 -> 94;
        case 33 -> 120;
        case 34 -> 207;
        case 35 -> 176;
        case 36 -> 202;
        case 37 -> 134;
        case 38 -> 107;
        case 39 -> 194;
        case 40 -> 53;
        case 41 -> 25;
        case 42 -> 191;
        case 43 -> 237;
        case 44 -> 66;
        case 45 -> 104;
        case 46 -> 30;
        case 47 -> 137;
        case 48 -> 4;
        case 49 -> 113;
        case 50 -> 118;
        case 51 -> 150;
        case 52 -> 163;
        case 53 -> 181;
        case 54 -> 5;
        case 55 -> 112;
        case 56 -> 173;
        case 57 -> 7;
        case 58 -> 133;
        case 59 -> 63;
        case 60 -> 245;
        case 61 -> 239;
        case 62 -> 155;
        case 63 -> 180;
        case 64 -> 151;
        case 65 -> 198;
        case 66 -> 78;
        case 67 -> 22;
        case 68 -> 130;
        case 69 -> 13;
        case 70 -> 93;
        case 71 -> 177;
        case 72 -> 231;
        case 73 -> 159;
        case 74 -> 204;
        case 75 -> 178;
        case 76 -> 39;
        case 77 -> 184;
        case 78 -> 52;
        case 79 -> 142;
        case 80 -> 201;
        case 81 -> 218;
        case 82 -> 33;
        case 83 -> 221;
        case 84 -> 96;
        case 85 -> 95;
        case 86 -> 124;
        case 87 -> 71;
        case 88 -> 235;
        case 89 -> 36;
        case 90 -> 65;
        case 91 -> 82;
        case 92 -> 145;
        case 93 -> 46;
        case 94 -> 174;
        case 95 -> 69;
        case 96 -> 131;
        case 97 -> 23;
        case 98 -> 106;
        case 99 -> 74;
        case 100 -> 48;
        case 101 -> 165;
        case 102 -> 19;
        case 103 -> 114;
        case 104 -> 26;
        case 105 -> 2;
        case 106 -> 45;
        case 107 -> 50;
        case 108 -> 161;
        case 109 -> 99;
        case 110 -> 138;
        case 111 -> 154;
        case 112 -> 162;
        case 113 -> 195;
        case 114 -> 102;
        case 115 -> 166;
        case 116 -> 31;
        case 117 -> 190;
        case 118 -> 119;
        case 119 -> 213;
        case 120 -> 76;
        case 121 -> 233;
        case 122 -> 51;
        case 123 -> 244;
        case 124 -> 236;
        case 125 -> 170;
        case 126 -> 40;
        case 127 -> 189;
        case 128 -> 222;
        case 129 -> 121;
        case 130 -> 224;
        case 131 -> 156;
        case 132 -> 59;
        case 133 -> 86;
        case 134 -> 164;
        case 135 -> 35;
        case 136 -> 81;
        case 137 -> 108;
        case 138 -> 8;
        case 139 -> 249;
        case 140 -> 242;
        case 141 -> 136;
        case 142 -> 200;
        case 143 -> 209;
        case 144 -> 168;
        case 145 -> 89;
        case 146 -> 14;
        case 147 -> 127;
        case 148 -> 44;
        case 149 -> 229;
        case 150 -> 216;
        case 151 -> 129;
        case 152 -> 15;
        case 153 -> 171;
        case 154 -> 214;
        case 155 -> 206;
        case 156 -> 193;
        case 157 -> 160;
        case 158 -> 203;
        case 159 -> 197;
        case 160 -> 75;
        case 161 -> 217;
        case 162 -> 27;
        case 163 -> 90;
        case 164 -> 188;
        case 165 -> 32;
        case 166 -> 64;
        case 167 -> 183;
        case 168 -> 243;
        case 169 -> 238;
        case 170 -> 111;
        case 171 -> 215;
        case 172 -> 247;
        case 173 -> 226;
        case 174 -> 70;
        case 175 -> 228;
        case 176 -> 77;
        case 177 -> 128;
        case 178 -> 117;
        case 179 -> 1;
        case 180 -> 126;
        case 181 -> 29;
        case 182 -> 3;
        case 183 -> 110;
        case 184 -> 187;
        case 185 -> 98;
        case 186 -> 43;
        case 187 -> 92;
        case 188 -> 182;
        case 189 -> 149;
        case 190 -> 196;
        case 191 -> 147;
        case 192 -> 158;
        case 193 -> 49;
        case 194 -> 122;
        case 195 -> 248;
        case 196 -> 109;
        case 197 -> 21;
        case 198 -> 185;
        case 199 -> 60;
        case 200 -> 91;
        case 201 -> 250;
        case 202 -> 80;
        case 203 -> 28;
        case 204 -> 73;
        case 205 -> 87;
        case 206 -> 88;
        case 207 -> 84;
        case 208 -> 234;
        case 209 -> 17;
        case 210 -> 0;
        case 211 -> 61;
        case 212 -> 143;
        case 213 -> 72;
        case 214 -> 220;
        case 215 -> 11;
        case 216 -> 37;
        case 217 -> 153;
        case 218 -> 252;
        case 219 -> 12;
        case 220 -> 68;
        case 221 -> 38;
        case 222 -> 42;
        case 223 -> 144;
        case 224 -> 139;
        case 225 -> 56;
        case 226 -> 54;
        case 227 -> 103;
        case 228 -> 34;
        case 229 -> 140;
        case 230 -> 67;
        case 231 -> 232;
        case 232 -> 79;
        case 233 -> 58;
        case 234 -> 192;
        case 235 -> 146;
        case 236 -> 210;
        case 237 -> 115;
        case 238 -> 123;
        case 239 -> 212;
        case 240 -> 205;
        case 241 -> 152;
        case 242 -> 240;
        case 243 -> 241;
        case 244 -> 135;
        case 245 -> 47;
        case 246 -> 251;
        case 247 -> 132;
        case 248 -> 255;
        case 249 -> 20;
        case 250 -> 16;
        case 251 -> 254;
        case 252 -> 219;
        case 253 -> 10;
        case 254 -> 172;
        default -> 101;
      };
      // The even-position key comes from the low byte of mask XOR seed, and the odd-position key
      // from the next byte, each minus the shift and wrapped into 0..255. For example, bytes
      // 0x1234 with shift 0x40 give 52 - 64 + 256 = 244 and 18 - 64 + 256 = 210.
      int combined = mask ^ seed;
      int evenKey = (combined & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combined & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Each key is rotated right by 3 bits within a byte and XORed with the character just
      // decoded, so every key depends on earlier characters of the same parity and decoding must
      // run in order from index 0. For example, rotating 0x01 gives 0x20.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * The cast is unchecked and erased, and E is inferred as RuntimeException at the call sites, so
   * any Throwable is thrown without being declared or wrapped. The method never returns normally,
   * and its return type lets callers write throw rethrow(t) to end a path.
   */
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}

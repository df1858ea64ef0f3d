package com.json.stream.mapper;

import com.app.core.plugin.AppContext;
import com.app.meta.model.PluginMeta;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.ls.responses.EncodedAsset;
import com.plugin.licensing.core.LicenseException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Хранилище лицензии в файле.
 * <p>
 * Поддерживаемые сценарии:<br>
 * + чтение лицензии<br>
 * + сохранение лицензии<br>
 * + удаление лицензии<br>
 */
public final class LicenseFile implements LicenseStore {

  private static final Logger log;

  private static final String propertyName;

  private static final String homeKey;
  private static final String envKey;

  @NotNull
  private final AppContext provider;
  private final Date startDate;
  private final Date endDate;
  private final String fallbackValue;
  private final String path;
  private final String filePath;

  private static final String fileExtension;

  private static final String[] strings;
  private static final String[] decodeCache;

  static {
    long methodKey = 103856482643391L;
    String[] table = new String[24];
    int count = 0;
    String data = "";
    int length = "".length();
    char chunkLength = '\u0004';
    int offset = -1;
    int chunkKey = 25;
    boolean lastPart = false;
    // таблица строк хранится двумя блоками; каждый следующий фрагмент предварён символом своей длины
    while (length > 0) {
      offset++;
      char[] chunk = data.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0: mask = 30; break;
          case 1: mask = 106; break;
          case 2: mask = 28; break;
          case 3: mask = 49; break;
          case 4: mask = 100; break;
          case 5: mask = 121; break;
          default: mask = 29; break;
        }
        chunk[pos] = (char) (chunk[pos] ^ (chunkKey ^ mask));
        pos++;
      } while (pos < chunk.length);
      table[count++] = new String(chunk).intern();
      if ((offset += chunkLength) < length) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      length = "".length();
      chunkLength = '\u0012';
      offset = -1;
      chunkKey = 76;
      lastPart = true;
    }
    strings = table;
    decodeCache = new String[24];
    propertyName = decodeString(121559972, 121540445, (int) methodKey);
    homeKey = decodeString(121559973, -121538888, (int) methodKey);
    envKey = decodeString(121559974, 121546505, (int) methodKey);
    fileExtension = decodeString(121559975, 121553467, (int) methodKey);
    log = Logger.getInstance(decodeString(121501890 + (char) -7427, 121501890 + (char) -14175, (int) methodKey));
  }

  /**
   * Создает объект, представляющий файл лицензии в защищаемом приложении
   *
   * @param provider      текущее рабочее приложение
   * @param fallbackValue значение, которое используется при чтении записи, если файл прочитать не удалось
   * @param path          файл, из которого читается лицензия
   * @param filePath      файл, в который лицензия записывается
   */
  public LicenseFile(@NotNull final AppContext provider,
                     final Date startBound,
                     final Date endBound,
                     @Nullable final String fallbackValue,
                     @NonNls final String path,
                     @NonNls final String filePath
  ) {
    this.provider = provider;

    this.path = path;
    this.filePath = filePath;

    this.startDate = startBound;
    this.endDate = endBound;
    this.fallbackValue = fallbackValue;
  }

  /**
   * Проверяет наличие файла
   *
   * @return true, в случае если файл существует, иначе false
   */
  @Override
  public boolean exists() {
    return new File(filePath).exists();
  }

  @Override
  public boolean delete() {
    return FileUtil.delete(new File(filePath));
  }

  /**
   * Сохраняет описатель лицензии в файл пользовательского окружения
   *
   * @param meta лицензионные метаданные
   * @throws LicenseIoException при неудачной записи
   */
  @Override
  public void save(PluginMeta meta) throws LicenseIoException {
    long methodKey = 41707527177448L;
    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(filePath))) {
      // двухбайтовый маркер в начале файла
      out.write(0xFF);
      out.write(0xFF);
      if (meta instanceof Ticket) {
        String v = ((Ticket) meta).getTicketId();
        writeUtf16(out, decodeString(900188760 + 26767, -900188760 + -(char) -24297, (int) methodKey) + v);
      } else if (meta instanceof LicenseData) {
        LicenseData license = (LicenseData) meta;
        writeUtf16(out, decodeString(900188760 + 26766, 900188760 + 20881, (int) methodKey));
        Object[] factoryArgs = ReflectionHelper.noArgs();
        Method factoryMethod = ReflectionHelper.method(-8875503206731903980L, methodKey);
        Object encoder = invoke(factoryMethod, null, factoryArgs);
        Object[] encodeArgs = ReflectionHelper.args(serialize(license));
        Method encodeMethod = ReflectionHelper.method(-8897119914685276713L, methodKey);
        String v = (String) invoke(encodeMethod, encoder, encodeArgs);
        writeUtf16(out, v);
      } else if (meta instanceof ErrorReport) {
        writeUtf16(out, decodeString(900188760 + 26765, 900188760 + 23577, (int) methodKey));
        writeUtf16(out, meta.getText());
      }
    } catch (Throwable e) {
      log.info(decodeString(900188760 + 26764, -900188760 + -(char) -28659, (int) methodKey) + e.getMessage());
      throw new SaveFailedException(this, e);
    }
  }

  /**
   * Сериализует данные лицензии <code>data</code> в бинарный массив.
   */
  private static byte[] serialize(LicenseData data) throws IOException {
    long methodKey = 131866373275121L;
    ByteArrayOutputStream arr = new ByteArrayOutputStream();
    try (DataOutputStream out = new DataOutputStream(arr)) {
      out.writeUTF(data.getId());
      String company = data.getCompany();
      out.writeUTF(company != null ? company : "");
      EncodedAsset asset = data.getAsset();
      Object[] assetArgs = ReflectionHelper.noArgs();
      Method assetMethod = ReflectionHelper.method(4440239659768243589L, methodKey);
      String assetValue = (String) invoke(assetMethod, asset, assetArgs);
      out.writeUTF(assetValue != null ? assetValue : "");
    }
    return arr.toByteArray();
  }

  /**
   * Разбирает запись файла по её префиксу
   */
  @Nullable
  private PluginMeta parseAsset(String data) {
    long methodKey = 124401397590764L;
    if (data.startsWith(decodeString(-1964870370 - -(char) -6199, 1964870370 - (char) -18955, (int) methodKey))) {
      return (deserialize(data.substring(
        decodeString(-1964870370 - -(char) -6199, 1964870370 - (char) -18955, (int) methodKey).length()),
        startDate, endDate));
    } else if (data.startsWith(decodeString(-1964870370 - -(char) -6200, -1964870370 - -(char) -18056,
      (int) methodKey))) {
      return newDescriptor(data.substring(
        decodeString(-1964870370 - -(char) -6200, -1964870370 - -(char) -18056, (int) methodKey).length()),
        startDate, endDate);
    } else {
      return null;
    }
  }


  private static void writeUtf16(OutputStream out, String v) throws IOException {
    for (int i = 0; i < v.length(); i++) {
      char ch = v.charAt(i);
      byte lo = (byte) (ch & 0xFF);
      byte hi = (byte) ((ch >> 8) & 0xFF);
      out.write(lo);
      out.write(hi);
    }
  }

  @Nullable
  @Override
  public PluginMeta load() {
    PluginMeta license = null;
    try {
      String s = readFileText();
      license = parseAsset(s);
    } catch (FileNotFoundException fne) {
      // ок, значит файла нет
    } catch (Throwable e) {
      log.info(e.getMessage());
      license = null;
    }
    return license;
  }

  /**
   * Читает запись из файла. Если файл прочитать не удалось, идентификатор берется:<br>
   * 1. Из значения по умолчанию<br>
   * 2. Из переменной окружения<br>
   * 3. Из системного свойства JVM<br>
   *
   * @return Описатель или null, если идентификатор не найден или задан неверно
   */
  @Nullable
  @Override
  public Ticket loadEntry() {
    long methodKey = 115152554955787L;
    try {
      return parseEntry(readFileText());
    } catch (IOException e) {
      String tidString = fallbackValue;
      if (tidString == null || tidString.isEmpty()) {
        tidString = EnvironmentUtil.getValue(decodeString(-186774750 - 26912, -186774750 - 8385, (int) methodKey));
      }

      if (tidString == null || tidString.isEmpty()) {
        tidString = System.getProperty(decodeString(-186774750 - 26911, 186774750 + 28322, (int) methodKey), null);
      }

      if (tidString == null) {
        return null;
      }
      tidString = tidString.trim();
      if (tidString.isEmpty()) {
        return null;
      }

      // префикс проверяется без учета регистра, в описатель передается исходная строка
      String lowerCase = StringUtil.toLowerCase(tidString);
      if (!lowerCase.startsWith(decodeString(-186774750 - 26902, -186774750 - 26518, (int) methodKey))
        && !lowerCase.startsWith(decodeString(-186774750 - 26901, 186774750 + 4182, (int) methodKey))) {
        return null;
      }
      return Ticket.fromString(tidString);
    } catch (Throwable e) {
      return null;
    }
  }

  @Nullable
  private static Ticket parseEntry(String rawData) {
    long methodKey = 136071972613050L;
    StringTokenizer tokenizer = new StringTokenizer(rawData,
      decodeString(1181333910 - (char) -9257, -1181202840 + -(char) -3872, (int) methodKey));

    // возьмем только первую возможную строку
    Object[] hasTokensArgs = ReflectionHelper.noArgs();
    Method hasTokensMethod = ReflectionHelper.method(7770266854573553818L, methodKey);
    boolean hasTokens = (Boolean) invoke(hasTokensMethod, tokenizer, hasTokensArgs);
    if (!hasTokens) {
      return null;
    }
    Object[] nextTokenArgs = ReflectionHelper.noArgs();
    Method nextTokenMethod = ReflectionHelper.method(7767156230723784133L, methodKey);
    String idString = (String) invoke(nextTokenMethod, tokenizer, nextTokenArgs);
    if (idString == null) {
      return null;
    }

    String prefix = decodeString(1181333910 - (char) -9256, 1181333910 - (char) -16507, (int) methodKey);
    if (!idString.startsWith(prefix)) {
      return null;
    }

    return Ticket.fromString(idString.substring(prefix.length()));

  }

  private String readFileText() throws IOException {
    StringBuilder builder = new StringBuilder();
    int lo;
    int hi;
    try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
      // пропускаем двухбайтовый маркер
      in.read();
      in.read();
      while ((lo = in.read()) != -1 && (hi = in.read()) != -1) {
        builder.append((char) ((hi << 8) + lo));
      }
    }
    return builder.toString();
  }

  /**
   * Создает дескриптор по идентификатору. Ошибки {@link LicenseException} записываются в лог.
   *
   * @return дескриптор или null
   */
  private License newDescriptor(String identifier, Date startDate, Date endDate) {
    long methodKey = 92960157213085L;
    License result = null;
    try {
      result = new License(identifier, provider.getProductCode(), startDate, endDate);
    } catch (LicenseException lex) {
      String ti = lex.getIdentifier();

      StringBuilder logBuilder = new StringBuilder(lex.getMessage());
      if (ti != null) {
        logBuilder.append(decodeString(114948390 - 24968, 114948390 - 29349, (int) methodKey)).append(ti);
      }
      log.info(logBuilder.toString());
    }
    return result;
  }

  /**
   * Декодирует данные лицензии <code>symm_data</code> и восстанавливает из них дескриптор
   *
   * @param symm_data закодированные данные лицензии
   * @return дескриптор лицензии или null
   */
  private LicenseData deserialize(String symm_data, Date startDate, Date endDate) {
    long methodKey = 120512057008587L;
    LicenseData descriptor = null;
    try {
      Object[] factoryArgs = ReflectionHelper.noArgs();
      Method factoryMethod = ReflectionHelper.method(7057541620511359848L, methodKey);
      Object decoder = invoke(factoryMethod, null, factoryArgs);
      Object[] decodeArgs = ReflectionHelper.args(symm_data);
      Method decodeMethod = ReflectionHelper.method(7035775366845518069L, methodKey);
      byte[] bytes = (byte[]) invoke(decodeMethod, decoder, decodeArgs);
      try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
        String id = in.readUTF();
        String company = in.readUTF();
        String asset = in.readUTF();
        descriptor = DescriptorFactory.create(company, id, provider, startDate, endDate,
          new EncodedAsset(asset));
      }
    } catch (LicenseException lex) {
      String ti = lex.getIdentifier();

      StringBuilder logBuilder = new StringBuilder(lex.getMessage());
      if (ti != null) {
        logBuilder.append(decodeString(430302810 + (char) -3729, 430302810 + (char) -11536, (int) methodKey))
          .append(ti);
      }
      log.info(logBuilder.toString());
    } catch (Throwable e) {
      log.info(decodeString(430302810 + (char) -3728, 430302810 + (char) -25908, (int) methodKey));
    }
    return descriptor;
  }

  /**
   * Вызывает метод, пробрасывая исключение самого вызванного метода без обертки
   */
  private static Object invoke(Method method, Object target, Object[] args) {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  private static String decodeString(int id, int key, int methodKey) {
    int index = (id ^ methodKey ^ 0xffffb60f) & 0xffff;
    if (index >= strings.length || strings[index] == null) return "";
    if (decodeCache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 227; break;
        case 1: seed = 241; break;
        case 2: seed = 45; break;
        case 3: seed = 180; break;
        case 4: seed = 179; break;
        case 5: seed = 52; break;
        case 6: seed = 210; break;
        case 7: seed = 74; break;
        case 8: seed = 186; break;
        case 9: seed = 225; break;
        case 10: seed = 26; break;
        case 11: seed = 12; break;
        case 12: seed = 47; break;
        case 13: seed = 65; break;
        case 14: seed = 194; break;
        case 15: seed = 188; break;
        case 16: seed = 122; break;
        case 17: seed = 157; break;
        case 18: seed = 175; break;
        case 19: seed = 185; break;
        case 20: seed = 106; break;
        case 21: seed = 41; break;
        case 22: seed = 143; break;
        case 23: seed = 151; break;
        case 24: seed = 181; break;
        case 25: seed = 195; break;
        case 26: seed = 93; break;
        case 27: seed = 76; break;
        case 28: seed = 126; break;
        case 29: seed = 242; break;
        case 30: seed = 97; break;
        case 31: seed = 38; break;
        case 32: seed = 105; break;
        case 33: seed = 156; break;
        case 34: seed = 23; break;
        case 35: seed = 207; break;
        case 36: seed = 145; break;
        case 37: seed = 230; break;
        case 38: seed = 49; break;
        case 39: seed = 233; break;
        case 40: seed = 248; break;
        case 41: seed = 53; break;
        case 42: seed = 206; break;
        case 43: seed = 118; break;
        case 44: seed = 79; break;
        case 45: seed = 197; break;
        case 46: seed = 27; break;
        case 47: seed = 133; break;
        case 48: seed = 128; break;
        case 49: seed = 217; break;
        case 50: seed = 147; break;
        case 51: seed = 58; break;
        case 52: seed = 193; break;
        case 53: seed = 169; break;
        case 54: seed = 78; break;
        case 55: seed = 39; break;
        case 56: seed = 9; break;
        case 57: seed = 54; break;
        case 58: seed = 100; break;
        case 59: seed = 232; break;
        case 60: seed = 124; break;
        case 61: seed = 201; break;
        case 62: seed = 77; break;
        case 63: seed = 253; break;
        case 64: seed = 164; break;
        case 65: seed = 81; break;
        case 66: seed = 131; break;
        case 67: seed = 174; break;
        case 68: seed = 61; break;
        case 69: seed = 153; break;
        case 70: seed = 152; break;
        case 71: seed = 3; break;
        case 72: seed = 55; break;
        case 73: seed = 136; break;
        case 74: seed = 146; break;
        case 75: seed = 212; break;
        case 76: seed = 137; break;
        case 77: seed = 86; break;
        case 78: seed = 222; break;
        case 79: seed = 85; break;
        case 80: seed = 211; break;
        case 81: seed = 132; break;
        case 82: seed = 15; break;
        case 83: seed = 115; break;
        case 84: seed = 44; break;
        case 85: seed = 98; break;
        case 86: seed = 216; break;
        case 87: seed = 82; break;
        case 88: seed = 22; break;
        case 89: seed = 219; break;
        case 90: seed = 178; break;
        case 91: seed = 171; break;
        case 92: seed = 75; break;
        case 93: seed = 134; break;
        case 94: seed = 59; break;
        case 95: seed = 21; break;
        case 96: seed = 200; break;
        case 97: seed = 130; break;
        case 98: seed = 125; break;
        case 99: seed = 60; break;
        case 100: seed = 31; break;
        case 101: seed = 104; break;
        case 102: seed = 183; break;
        case 103: seed = 5; break;
        case 104: seed = 29; break;
        case 105: seed = 0; break;
        case 106: seed = 177; break;
        case 107: seed = 35; break;
        case 108: seed = 68; break;
        case 109: seed = 88; break;
        case 110: seed = 1; break;
        case 111: seed = 116; break;
        case 112: seed = 237; break;
        case 113: seed = 83; break;
        case 114: seed = 121; break;
        case 115: seed = 234; break;
        case 116: seed = 84; break;
        case 117: seed = 51; break;
        case 118: seed = 89; break;
        case 119: seed = 119; break;
        case 120: seed = 103; break;
        case 121: seed = 101; break;
        case 122: seed = 254; break;
        case 123: seed = 160; break;
        case 124: seed = 48; break;
        case 125: seed = 218; break;
        case 126: seed = 208; break;
        case 127: seed = 14; break;
        case 128: seed = 191; break;
        case 129: seed = 170; break;
        case 130: seed = 50; break;
        case 131: seed = 11; break;
        case 132: seed = 24; break;
        case 133: seed = 110; break;
        case 134: seed = 243; break;
        case 135: seed = 56; break;
        case 136: seed = 92; break;
        case 137: seed = 223; break;
        case 138: seed = 247; break;
        case 139: seed = 57; break;
        case 140: seed = 117; break;
        case 141: seed = 154; break;
        case 142: seed = 107; break;
        case 143: seed = 204; break;
        case 144: seed = 120; break;
        case 145: seed = 112; break;
        case 146: seed = 166; break;
        case 147: seed = 199; break;
        case 148: seed = 213; break;
        case 149: seed = 42; break;
        case 150: seed = 252; break;
        case 151: seed = 182; break;
        case 152: seed = 67; break;
        case 153: seed = 245; break;
        case 154: seed = 158; break;
        case 155: seed = 123; break;
        case 156: seed = 102; break;
        case 157: seed = 221; break;
        case 158: seed = 127; break;
        case 159: seed = 129; break;
        case 160: seed = 149; break;
        case 161: seed = 32; break;
        case 162: seed = 80; break;
        case 163: seed = 140; break;
        case 164: seed = 150; break;
        case 165: seed = 87; break;
        case 166: seed = 159; break;
        case 167: seed = 228; break;
        case 168: seed = 141; break;
        case 169: seed = 202; break;
        case 170: seed = 249; break;
        case 171: seed = 196; break;
        case 172: seed = 173; break;
        case 173: seed = 162; break;
        case 174: seed = 36; break;
        case 175: seed = 148; break;
        case 176: seed = 205; break;
        case 177: seed = 40; break;
        case 178: seed = 66; break;
        case 179: seed = 8; break;
        case 180: seed = 37; break;
        case 181: seed = 28; break;
        case 182: seed = 215; break;
        case 183: seed = 7; break;
        case 184: seed = 113; break;
        case 185: seed = 69; break;
        case 186: seed = 30; break;
        case 187: seed = 155; break;
        case 188: seed = 34; break;
        case 189: seed = 99; break;
        case 190: seed = 94; break;
        case 191: seed = 246; break;
        case 192: seed = 165; break;
        case 193: seed = 239; break;
        case 194: seed = 255; break;
        case 195: seed = 231; break;
        case 196: seed = 198; break;
        case 197: seed = 46; break;
        case 198: seed = 240; break;
        case 199: seed = 220; break;
        case 200: seed = 209; break;
        case 201: seed = 17; break;
        case 202: seed = 229; break;
        case 203: seed = 4; break;
        case 204: seed = 184; break;
        case 205: seed = 168; break;
        case 206: seed = 91; break;
        case 207: seed = 187; break;
        case 208: seed = 25; break;
        case 209: seed = 2; break;
        case 210: seed = 109; break;
        case 211: seed = 250; break;
        case 212: seed = 135; break;
        case 213: seed = 176; break;
        case 214: seed = 13; break;
        case 215: seed = 114; break;
        case 216: seed = 138; break;
        case 217: seed = 19; break;
        case 218: seed = 172; break;
        case 219: seed = 226; break;
        case 220: seed = 189; break;
        case 221: seed = 224; break;
        case 222: seed = 6; break;
        case 223: seed = 33; break;
        case 224: seed = 90; break;
        case 225: seed = 96; break;
        case 226: seed = 139; break;
        case 227: seed = 63; break;
        case 228: seed = 62; break;
        case 229: seed = 108; break;
        case 230: seed = 64; break;
        case 231: seed = 144; break;
        case 232: seed = 73; break;
        case 233: seed = 214; break;
        case 234: seed = 238; break;
        case 235: seed = 70; break;
        case 236: seed = 190; break;
        case 237: seed = 10; break;
        case 238: seed = 235; break;
        case 239: seed = 16; break;
        case 240: seed = 167; break;
        case 241: seed = 95; break;
        case 242: seed = 251; break;
        case 243: seed = 161; break;
        case 244: seed = 236; break;
        case 245: seed = 244; break;
        case 246: seed = 203; break;
        case 247: seed = 71; break;
        case 248: seed = 20; break;
        case 249: seed = 18; break;
        case 250: seed = 142; break;
        case 251: seed = 163; break;
        case 252: seed = 111; break;
        case 253: seed = 192; break;
        case 254: seed = 43; break;
        default: seed = 72; break;
      }
      int mixed = key ^ methodKey;
      int lowKey = (mixed & 0xff) - seed;
      if (lowKey < 0) {
        lowKey += 256;
      }
      int highKey = ((mixed & 0xffff) >>> 8) - seed;
      if (highKey < 0) {
        highKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        if ((pos % 2) == 0) {
          chars[pos] = (char) (chars[pos] ^ lowKey);
          lowKey = ((lowKey >>> 3 | lowKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ highKey);
          highKey = ((highKey >>> 3 | highKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      decodeCache[index] = new String(chars).intern();
    }
    return decodeCache[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

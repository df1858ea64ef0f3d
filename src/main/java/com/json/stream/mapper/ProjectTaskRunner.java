package com.json.stream.mapper;

import com.app.core.plugin.AppContext;
import com.app.core.plugin.PluginSettings;
import com.app.core.plugin.StringUtil2;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.jetbrains.net.http.ValueHolder;
import com.json.stream.ClassLoaderHolder;
import com.json.stream.LicenseListener;
import com.json.stream.LicenseRequest;
import com.json.stream.TaskHandler;
import com.json.stream.model.LicenseItem;
import com.json.stream.model.TaskCacheKey;
import com.x.notify.ErrorDialogs;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public class ProjectTaskRunner extends PluginUpdater {
  private final ClassLoaderHolder loader;

  private final LicenseRequest storage;
  private final PluginSettings context;
  private final BiConsumer<? super Project, Boolean> onProjectReady;
  private final BiConsumer<? super Project, ? super LicensingFacade> onLicenseReady;
  private final Future<? extends Project> projectFuture;
  private final AppContext owner;
  private final String projectName;
  private final File baseDir;
  private final Collection<LicenseItem> tasks;
  private final String cacheKey;

  private volatile boolean running = true;

  public ProjectTaskRunner(
      final AppContext owner,
      final int taskId,
      final String projectName,
      final Collection<LicenseItem> licenseInfos,
      final AccountSession accountSession,
      final String cacheKey,
      final Future<? extends Project> projectFuture,
      final BiConsumer<? super Project, Boolean> onProjectReady,
      final BiConsumer<? super Project, ? super LicensingFacade> onLicenseReady,
      @NotNull final File baseDir) {

    super(new ValueHolder(() -> null), accountSession);
    final long lookupKey = 3421489034760L;
    final long derivedKey = lookupKey ^ 0x1ecd5c4ff4d3L;
    this.owner = owner;
    this.cacheKey = cacheKey;
    // the collection is passed through a method resolved from the method table
    Collection<LicenseItem> resolvedTasks;
    try {
      Object[] callArgs = MethodTable.args(licenseInfos);
      Method copyMethod = MethodTable.lookup(8519397687731954108L, lookupKey);
      try {
        resolvedTasks = (Collection<LicenseItem>) copyMethod.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
    this.tasks = resolvedTasks;
    this.projectFuture = projectFuture;
    this.projectName = projectName;
    this.baseDir = baseDir;
    this.storage = new TaskLicenseRequest(owner, projectName, taskId);
    this.context = new PluginSettings(owner);
    this.loader = new ErrorDialogs(new TaskCacheKey(owner.getProductCode(), derivedKey));
    this.onProjectReady = onProjectReady;
    this.onLicenseReady = onLicenseReady;
  }

  @Override
  protected boolean isActive() {
    return running;
  }

  @Override
  public ClassLoaderHolder getLoader() {
    return loader;
  }

  @Override
  public @NotNull PluginSettings getContext() {
    return context;
  }

  @Override
  public String getTaskName() {
    long key = 114863601880644L;
    return StringUtil2.join(decodeString2(-1003471920 - 7391, -1003471920 - -13686, (int) key),
                            (projectName + decodeString2(-1003471920 - 7392, 1003471920 + 578, (int) key)));
  }

  @Override
  public LicenseRequest getStorage() {
    return storage;
  }

  @Override
  public boolean isDisposable() {
    return false;
  }

  @Override
  public void processPlugins(@NotNull final LicenseListener listener) {
    final long lookupKey = 47707931797255L;
    for (LicenseItem licenseItem : tasks) {
      plugins.add(new LicenseTask(this, licenseItem, cacheKey, baseDir));
    }
    try {
      listener.run();
    } finally {
      // the list is obtained from a method resolved from the method table
      List fetched;
      try {
        Object[] callArgs = MethodTable.noArgs();
        Method listMethod = MethodTable.lookup(-1790174785125316165L, lookupKey);
        try {
          fetched = (List) listMethod.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
      collectPlugins(fetched);
      final Collection<?> pluginList = filterPlugins(true, null);
      started = true;
      if (pluginList.isEmpty()) {
        finishUpdate(LicenseListener.NONE);
      } else {
        scheduler.schedule(900000L, this);
        final AppContext context = ((LicenseTask) pluginList.iterator().next()).getAppContext();
        ProjectFutures.onReady(projectFuture, project -> showNotification(project, context, null));
      }
    }
  }

  @Override
  protected final void runBackgroundUpdate() {
    notifyProject(false);
  }

  @Override
  protected final void runForegroundUpdate() {
    notifyProject(true);
  }

  private void notifyProject(boolean onFG) {
    try {
      final Project project = (Project) projectFuture.get(10L, TimeUnit.MILLISECONDS);
      if (project == null || project.isDisposed()) {
        return;
      }

      final Application application = ApplicationManager.getApplication();
      if (application == null) {
        return;
      }

      application.invokeLater((Runnable) () -> {
        if (!project.isDisposed()) {
          onProjectReady.accept(project, onFG);
        }
      }, ModalityState.nonModal());
    } catch (Throwable ignored) {
      // project not resolved in time; nothing to notify
    }
  }

  @Override
  public @NotNull Deferred<?> getDeferred() {
    final Deferred<?> deferred = super.getDeferred();
    if (!projectFuture.isDone() || projectFuture.isCancelled()) {
      return deferred;
    }
    return DeferredMapper.map(GlobalScope.INSTANCE, deferred, result -> {
      if (result instanceof LicensingFacade) {
        try {
          final Project project = projectFuture.get();
          final Application application = ApplicationManager.getApplication();
          application.invokeLater((Runnable) () -> onLicenseReady.accept(project, (LicensingFacade) result),
                                  ModalityState.any());
        } catch (Throwable ignored) {
          // license callback is skipped when the project cannot be resolved
        }
      }
      return result;
    });
  }

  @Override
  protected void stopAll() {
    try {
      this.running = false;
      for (final Iterator<?> pluginDescriptorIterator = this.plugins.iterator(); pluginDescriptorIterator.hasNext(); ) {
        final ChannelManager pluginDescriptor = (ChannelManager) pluginDescriptorIterator.next();
        for (Object handler : pluginDescriptor.getHandlers()) {
          ((TaskHandler) handler).stop();
        }
      }
    } finally {
      super.stopAll();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // lazily unmasks an entry of the packed string table
  private static String decodeString2(int slotPart, int maskPart, int key) {
    int slot = (slotPart ^ key ^ 0x10b5) & 0xffff;
    if (slot >= encodedStrings2.length || encodedStrings2[slot] == null) return "";
    if (decodedStrings2[slot] == null) {
      char[] chars = encodedStrings2[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 133;
          break;
        case 1:
          shift = 177;
          break;
        case 2:
          shift = 61;
          break;
        case 3:
          shift = 1;
          break;
        case 4:
          shift = 171;
          break;
        case 5:
          shift = 74;
          break;
        case 6:
          shift = 90;
          break;
        case 7:
          shift = 224;
          break;
        case 8:
          shift = 244;
          break;
        case 9:
          shift = 82;
          break;
        case 10:
          shift = 166;
          break;
        case 11:
          shift = 222;
          break;
        case 12:
          shift = 198;
          break;
        case 13:
          shift = 229;
          break;
        case 14:
          shift = 186;
          break;
        case 15:
          shift = 159;
          break;
        case 16:
          shift = 233;
          break;
        case 17:
          shift = 169;
          break;
        case 18:
          shift = 73;
          break;
        case 19:
          shift = 89;
          break;
        case 20:
          shift = 192;
          break;
        case 21:
          shift = 43;
          break;
        case 22:
          shift = 93;
          break;
        case 23:
          shift = 252;
          break;
        case 24:
          shift = 26;
          break;
        case 25:
          shift = 196;
          break;
        case 26:
          shift = 250;
          break;
        case 27:
          shift = 65;
          break;
        case 28:
          shift = 199;
          break;
        case 29:
          shift = 140;
          break;
        case 30:
          shift = 68;
          break;
        case 31:
          shift = 54;
          break;
        case 32:
          shift = 62;
          break;
        case 33:
          shift = 79;
          break;
        case 34:
          shift = 117;
          break;
        case 35:
          shift = 115;
          break;
        case 36:
          shift = 213;
          break;
        case 37:
          shift = 135;
          break;
        case 38:
          shift = 227;
          break;
        case 39:
          shift = 10;
          break;
        case 40:
          shift = 173;
          break;
        case 41:
          shift = 225;
          break;
        case 42:
          shift = 122;
          break;
        case 43:
          shift = 203;
          break;
        case 44:
          shift = 114;
          break;
        case 45:
          shift = 164;
          break;
        case 46:
          shift = 195;
          break;
        case 47:
          shift = 63;
          break;
        case 48:
          shift = 202;
          break;
        case 49:
          shift = 27;
          break;
        case 50:
          shift = 200;
          break;
        case 51:
          shift = 153;
          break;
        case 52:
          shift = 188;
          break;
        case 53:
          shift = 154;
          break;
        case 54:
          shift = 108;
          break;
        case 55:
          shift = 236;
          break;
        case 56:
          shift = 9;
          break;
        case 57:
          shift = 64;
          break;
        case 58:
          shift = 39;
          break;
        case 59:
          shift = 86;
          break;
        case 60:
          shift = 60;
          break;
        case 61:
          shift = 53;
          break;
        case 62:
          shift = 194;
          break;
        case 63:
          shift = 146;
          break;
        case 64:
          shift = 181;
          break;
        case 65:
          shift = 59;
          break;
        case 66:
          shift = 131;
          break;
        case 67:
          shift = 52;
          break;
        case 68:
          shift = 219;
          break;
        case 69:
          shift = 178;
          break;
        case 70:
          shift = 187;
          break;
        case 71:
          shift = 94;
          break;
        case 72:
          shift = 206;
          break;
        case 73:
          shift = 15;
          break;
        case 74:
          shift = 13;
          break;
        case 75:
          shift = 212;
          break;
        case 76:
          shift = 185;
          break;
        case 77:
          shift = 3;
          break;
        case 78:
          shift = 118;
          break;
        case 79:
          shift = 176;
          break;
        case 80:
          shift = 142;
          break;
        case 81:
          shift = 95;
          break;
        case 82:
          shift = 132;
          break;
        case 83:
          shift = 216;
          break;
        case 84:
          shift = 103;
          break;
        case 85:
          shift = 183;
          break;
        case 86:
          shift = 88;
          break;
        case 87:
          shift = 127;
          break;
        case 88:
          shift = 99;
          break;
        case 89:
          shift = 149;
          break;
        case 90:
          shift = 20;
          break;
        case 91:
          shift = 147;
          break;
        case 92:
          shift = 48;
          break;
        case 93:
          shift = 104;
          break;
        case 94:
          shift = 126;
          break;
        case 95:
          shift = 35;
          break;
        case 96:
          shift = 223;
          break;
        case 97:
          shift = 190;
          break;
        case 98:
          shift = 155;
          break;
        case 99:
          shift = 239;
          break;
        case 100:
          shift = 184;
          break;
        case 101:
          shift = 97;
          break;
        case 102:
          shift = 21;
          break;
        case 103:
          shift = 182;
          break;
        case 104:
          shift = 77;
          break;
        case 105:
          shift = 51;
          break;
        case 106:
          shift = 16;
          break;
        case 107:
          shift = 208;
          break;
        case 108:
          shift = 32;
          break;
        case 109:
          shift = 45;
          break;
        case 110:
          shift = 162;
          break;
        case 111:
          shift = 151;
          break;
        case 112:
          shift = 161;
          break;
        case 113:
          shift = 40;
          break;
        case 114:
          shift = 160;
          break;
        case 115:
          shift = 215;
          break;
        case 116:
          shift = 47;
          break;
        case 117:
          shift = 107;
          break;
        case 118:
          shift = 42;
          break;
        case 119:
          shift = 129;
          break;
        case 120:
          shift = 193;
          break;
        case 121:
          shift = 253;
          break;
        case 122:
          shift = 87;
          break;
        case 123:
          shift = 141;
          break;
        case 124:
          shift = 214;
          break;
        case 125:
          shift = 150;
          break;
        case 126:
          shift = 37;
          break;
        case 127:
          shift = 138;
          break;
        case 128:
          shift = 33;
          break;
        case 129:
          shift = 70;
          break;
        case 130:
          shift = 170;
          break;
        case 131:
          shift = 12;
          break;
        case 132:
          shift = 41;
          break;
        case 133:
          shift = 189;
          break;
        case 134:
          shift = 2;
          break;
        case 135:
          shift = 57;
          break;
        case 136:
          shift = 136;
          break;
        case 137:
          shift = 144;
          break;
        case 138:
          shift = 80;
          break;
        case 139:
          shift = 163;
          break;
        case 140:
          shift = 209;
          break;
        case 141:
          shift = 125;
          break;
        case 142:
          shift = 123;
          break;
        case 143:
          shift = 116;
          break;
        case 144:
          shift = 158;
          break;
        case 145:
          shift = 143;
          break;
        case 146:
          shift = 248;
          break;
        case 147:
          shift = 49;
          break;
        case 148:
          shift = 191;
          break;
        case 149:
          shift = 134;
          break;
        case 150:
          shift = 100;
          break;
        case 151:
          shift = 112;
          break;
        case 152:
          shift = 0;
          break;
        case 153:
          shift = 238;
          break;
        case 154:
          shift = 145;
          break;
        case 155:
          shift = 17;
          break;
        case 156:
          shift = 76;
          break;
        case 157:
          shift = 232;
          break;
        case 158:
          shift = 101;
          break;
        case 159:
          shift = 204;
          break;
        case 160:
          shift = 179;
          break;
        case 161:
          shift = 106;
          break;
        case 162:
          shift = 128;
          break;
        case 163:
          shift = 36;
          break;
        case 164:
          shift = 237;
          break;
        case 165:
          shift = 111;
          break;
        case 166:
          shift = 14;
          break;
        case 167:
          shift = 98;
          break;
        case 168:
          shift = 83;
          break;
        case 169:
          shift = 24;
          break;
        case 170:
          shift = 67;
          break;
        case 171:
          shift = 23;
          break;
        case 172:
          shift = 210;
          break;
        case 173:
          shift = 217;
          break;
        case 174:
          shift = 234;
          break;
        case 175:
          shift = 29;
          break;
        case 176:
          shift = 218;
          break;
        case 177:
          shift = 220;
          break;
        case 178:
          shift = 249;
          break;
        case 179:
          shift = 58;
          break;
        case 180:
          shift = 121;
          break;
        case 181:
          shift = 245;
          break;
        case 182:
          shift = 247;
          break;
        case 183:
          shift = 221;
          break;
        case 184:
          shift = 180;
          break;
        case 185:
          shift = 241;
          break;
        case 186:
          shift = 205;
          break;
        case 187:
          shift = 44;
          break;
        case 188:
          shift = 5;
          break;
        case 189:
          shift = 242;
          break;
        case 190:
          shift = 8;
          break;
        case 191:
          shift = 28;
          break;
        case 192:
          shift = 255;
          break;
        case 193:
          shift = 207;
          break;
        case 194:
          shift = 197;
          break;
        case 195:
          shift = 85;
          break;
        case 196:
          shift = 105;
          break;
        case 197:
          shift = 30;
          break;
        case 198:
          shift = 75;
          break;
        case 199:
          shift = 72;
          break;
        case 200:
          shift = 231;
          break;
        case 201:
          shift = 226;
          break;
        case 202:
          shift = 91;
          break;
        case 203:
          shift = 38;
          break;
        case 204:
          shift = 84;
          break;
        case 205:
          shift = 148;
          break;
        case 206:
          shift = 175;
          break;
        case 207:
          shift = 235;
          break;
        case 208:
          shift = 22;
          break;
        case 209:
          shift = 7;
          break;
        case 210:
          shift = 69;
          break;
        case 211:
          shift = 167;
          break;
        case 212:
          shift = 139;
          break;
        case 213:
          shift = 50;
          break;
        case 214:
          shift = 56;
          break;
        case 215:
          shift = 19;
          break;
        case 216:
          shift = 25;
          break;
        case 217:
          shift = 174;
          break;
        case 218:
          shift = 172;
          break;
        case 219:
          shift = 102;
          break;
        case 220:
          shift = 11;
          break;
        case 221:
          shift = 168;
          break;
        case 222:
          shift = 4;
          break;
        case 223:
          shift = 157;
          break;
        case 224:
          shift = 124;
          break;
        case 225:
          shift = 96;
          break;
        case 226:
          shift = 228;
          break;
        case 227:
          shift = 119;
          break;
        case 228:
          shift = 152;
          break;
        case 229:
          shift = 109;
          break;
        case 230:
          shift = 254;
          break;
        case 231:
          shift = 31;
          break;
        case 232:
          shift = 230;
          break;
        case 233:
          shift = 78;
          break;
        case 234:
          shift = 211;
          break;
        case 235:
          shift = 81;
          break;
        case 236:
          shift = 137;
          break;
        case 237:
          shift = 34;
          break;
        case 238:
          shift = 6;
          break;
        case 239:
          shift = 110;
          break;
        case 240:
          shift = 113;
          break;
        case 241:
          shift = 240;
          break;
        case 242:
          shift = 46;
          break;
        case 243:
          shift = 66;
          break;
        case 244:
          shift = 130;
          break;
        case 245:
          shift = 201;
          break;
        case 246:
          shift = 92;
          break;
        case 247:
          shift = 165;
          break;
        case 248:
          shift = 156;
          break;
        case 249:
          shift = 120;
          break;
        case 250:
          shift = 18;
          break;
        case 251:
          shift = 246;
          break;
        case 252:
          shift = 251;
          break;
        case 253:
          shift = 55;
          break;
        case 254:
          shift = 71;
          break;
        default:
          shift = 243;
          break;
      }
      int mask = maskPart ^ key;
      int evenKey = (mask & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mask & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      decodedStrings2[slot] = new String(chars).intern();
    }
    return decodedStrings2[slot];
  }

  private static final String[] encodedStrings2;
  private static final String[] decodedStrings2;

  // unpacks the length-prefixed, masked parts of the string table
  static {
    String[] strings = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char partLength = '\u0015';
    int position = -1;
    int key = 14;
    boolean lastGroup = false;
    while (packedLength > 0) {
      position++;
      char[] chars = packed.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mix;
        switch (index % 7) {
          case 0:
            mix = 112;
            break;
          case 1:
            mix = 75;
            break;
          case 2:
            mix = 70;
            break;
          case 3:
            mix = 62;
            break;
          case 4:
            mix = 3;
            break;
          case 5:
            mix = 5;
            break;
          default:
            mix = 58;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mix));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += partLength;
      if (position < packedLength) {
        partLength = packed.charAt(position);
        continue;
      }
      if (lastGroup) {
        break;
      }
      packed = "";
      packedLength = "".length();
      partLength = '\u0006';
      position = -1;
      key = 107;
      lastGroup = true;
    }
    encodedStrings2 = strings;
    decodedStrings2 = new String[12];
  }
}

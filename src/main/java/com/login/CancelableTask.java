package com.login;

import com.intellij.ide.IdeBundle;
import com.json.stream.mapper.Attempt;
import com.json.stream.mapper.Holder;
import com.json.stream.mapper.JobException;
import com.json.stream.mapper.ReflectionHelper;
import com.x.notify.Account;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Future;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A job whose work runs on a future that is cancelled before it is scheduled again.
 */
public class CancelableTask extends BaseJob {
    @NotNull
    private final Holder<Account> holder;
    private final boolean cancelable;
    @Nullable
    private final String title;
    private boolean finished;
    private Future<?> future;
    private static final String[] encoded;
    private static final String[] decoded;

    static {
        String[] values = new String[15];
        int count = 0;
        String source = "";
        int sourceLength = source.length();
        char chunkLength = '$';
        int index = -1;
        int chunkKey = 124;
        boolean secondSource = false;
        while (sourceLength > 0) {
            String chunk = source.substring(++index, index + chunkLength);
            char[] chars = chunk.toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 11;
                        break;
                    case 1:
                        mask = 72;
                        break;
                    case 2:
                        mask = 67;
                        break;
                    case 3:
                        mask = 90;
                        break;
                    case 4:
                        mask = 113;
                        break;
                    case 5:
                        mask = 112;
                        break;
                    default:
                        mask = 89;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (chunkKey ^ mask));
                position++;
            } while (position < chars.length);
            values[count++] = new String(chars).intern();
            // each chunk is followed by the length of the next one
            if ((index += chunkLength) < sourceLength) {
                chunkLength = source.charAt(index);
                continue;
            }
            if (secondSource) {
                break;
            }
            source = "";
            sourceLength = source.length();
            chunkLength = '\u0006';
            index = -1;
            chunkKey = 20;
            secondSource = true;
        }
        encoded = values;
        decoded = new String[15];
    }

    public CancelableTask(Owner owner, @NotNull Holder<Account> holder, boolean cancelable, @Nullable String title) {
        super(owner);
        this.holder = holder;
        this.cancelable = cancelable;
        this.title = title;
    }

    @Nullable
    public String getName() {
        return holder.getName();
    }

    @Override
    protected void execute(Attempt<Account> attempt) {
        executeTask(attempt, false);
    }

    private void executeTask(Attempt<Account> attempt, boolean forced) {
        String flag = Context.getName();
        boolean successful = attempt.isSuccessful();
        if (flag != null) {
            if (!successful) {
                stateListeners.forEach(listener -> listener.onStateChanged(currentState()));
            }
            listeners.forEach(listener -> listener.update(attempt, 0x78375d350afdL ^ 0xd1cc198143eL));
            successful = attempt.isSuccessful();
        }
        if (successful) {
            return;
        }
        this.finished = true;
        listeners.forEach(listener -> {
            long key = 0x4c8603bb5815L ^ 0x471d87e5e7ecL;
            listener.apply(forced, (char) (int) (key >>> 48), (int) (key << 16 >>> 32), (char) (int) (key << 48 >>> 48));
        });
    }

    @NotNull
    @Nls
    public String getMessage(long key) {
        String flag = Context.getName();
        String name = getName();
        String message;
        if (flag != null && name != null) {
            if (isCancelable()) {
                message = IdeBundle.message(decode(1571660370 + (char) -1305, -1571791440 - -(char) -22275, (int) key),
                        new Object[]{name});
            } else {
                message = IdeBundle.message(decode(1571660370 + (char) -1306, -1571791440 - -(char) -15219, (int) key),
                        new Object[]{name});
            }
            return message;
        }
        String subject;
        if (flag == null && name != null) {
            subject = IdeBundle.message(name, new Object[0]);
        } else if (this.title != null) {
            subject = this.title;
        } else {
            subject = IdeBundle.message(decode(1571660370 + (char) -1301, 1571660370 + (char) -8129, (int) key),
                    new Object[0]);
        }
        message = IdeBundle.message(decode(1571660370 + (char) -1302, -1571660370 + -(char) -853, (int) key),
                new Object[]{subject, decode(1571660370 + (char) -1299, 1571660370 + (char) -1624, (int) key),
                        decode(1571660370 + (char) -1300, 1571660370 + (char) -1938, (int) key)});
        if (flag == null) {
            if (isCancelable()) {
                message = IdeBundle.message(decode(1571660370 + (char) -1305, -1571791440 - -(char) -22275, (int) key),
                        new Object[]{name});
            } else {
                message = IdeBundle.message(decode(1571660370 + (char) -1306, -1571791440 - -(char) -15219, (int) key),
                        new Object[]{name});
            }
        }
        return message;
    }

    public boolean isEnabled() {
        return this.holder.isLocked();
    }

    public void scheduleTask(@NotNull String name, char high, int middle, char low) {
        try {
            // the key arrives split into three parts
            long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
            long submitKey = key ^ 0x46308d2173cfL;
            String flag = Context.getName();
            if (flag != null && this.future != null) {
                Future<?> current = this.future;
                Object[] emptyArgs = ReflectionHelper.emptyArgs();
                Method isDoneMethod = ReflectionHelper.findMethod(1702437079523389122L, key);
                boolean done;
                try {
                    done = (Boolean) isDoneMethod.invoke(current, emptyArgs);
                } catch (InvocationTargetException cause) {
                    throw cause.getTargetException();
                }
                if (!done) {
                    Future<?> running = this.future;
                    Object[] argsOf = ReflectionHelper.argsOf(true);
                    Method cancelMethod = ReflectionHelper.findMethod(1711603621867274743L, key);
                    try {
                        cancelMethod.invoke(running, argsOf);
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                }
            }
            try {
                this.future = submit(submitKey, this.holder.start(name));
            } catch (JobException cause) {
                execute(Attempt.failure(cause));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    @Override
    public boolean isFinished(long key) {
        return this.finished;
    }

    @Override
    public void cancel(char high, int middle, char low) {
        try {
            long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
            String flag = Context.getName();
            if (flag != null && this.future != null) {
                Future<?> current = this.future;
                Object[] emptyArgs = ReflectionHelper.emptyArgs();
                Method isDoneMethod = ReflectionHelper.findMethod(-3237210992207517071L, key);
                boolean done;
                try {
                    done = (Boolean) isDoneMethod.invoke(current, emptyArgs);
                } catch (InvocationTargetException cause) {
                    throw cause.getTargetException();
                }
                if (!done) {
                    Future<?> running = this.future;
                    Object[] argsOf = ReflectionHelper.argsOf(true);
                    Method cancelMethod = ReflectionHelper.findMethod(-3210065785483360956L, key);
                    try {
                        cancelMethod.invoke(running, argsOf);
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                }
            }
            this.executeTask(Attempt.success(), true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    void fireEvent(char high, int middle, char low) {
        listeners.forEach(listener -> {
            long key = 0x568f6de803eeL ^ 0x6de5b3419b02L;
            listener.notifyTask(this, (char) (int) (key >>> 48), (int) (key << 16 >>> 32), (char) (int) (key << 48 >>> 48));
        });
    }

    private static String decode(int id, int salt, int key) {
        int slot = (id ^ key ^ 0x61c7) & 0xffff;
        if (slot >= encoded.length || encoded[slot] == null) return "";
        if (decoded[slot] == null) {
            char[] chars = encoded[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 152;
                    break;
                case 1:
                    shift = 128;
                    break;
                case 2:
                    shift = 223;
                    break;
                case 3:
                    shift = 138;
                    break;
                case 4:
                    shift = 98;
                    break;
                case 5:
                    shift = 55;
                    break;
                case 6:
                    shift = 118;
                    break;
                case 7:
                    shift = 109;
                    break;
                case 8:
                    shift = 131;
                    break;
                case 9:
                    shift = 90;
                    break;
                case 10:
                    shift = 20;
                    break;
                case 11:
                    shift = 69;
                    break;
                case 12:
                    shift = 32;
                    break;
                case 13:
                    shift = 6;
                    break;
                case 14:
                    shift = 31;
                    break;
                case 15:
                    shift = 12;
                    break;
                case 16:
                    shift = 198;
                    break;
                case 17:
                    shift = 215;
                    break;
                case 18:
                    shift = 199;
                    break;
                case 19:
                    shift = 149;
                    break;
                case 20:
                    shift = 17;
                    break;
                case 21:
                    shift = 58;
                    break;
                case 22:
                    shift = 47;
                    break;
                case 23:
                    shift = 240;
                    break;
                case 24:
                    shift = 154;
                    break;
                case 25:
                    shift = 105;
                    break;
                case 26:
                    shift = 75;
                    break;
                case 27:
                    shift = 33;
                    break;
                case 28:
                    shift = 57;
                    break;
                case 29:
                    shift = 87;
                    break;
                case 30:
                    shift = 237;
                    break;
                case 31:
                    shift = 136;
                    break;
                case 32:
                    shift = 230;
                    break;
                case 33:
                    shift = 216;
                    break;
                case 34:
                    shift = 206;
                    break;
                case 35:
                    shift = 130;
                    break;
                case 36:
                    shift = 249;
                    break;
                case 37:
                    shift = 1;
                    break;
                case 38:
                    shift = 229;
                    break;
                case 39:
                    shift = 177;
                    break;
                case 40:
                    shift = 46;
                    break;
                case 41:
                    shift = 82;
                    break;
                case 42:
                    shift = 19;
                    break;
                case 43:
                    shift = 73;
                    break;
                case 44:
                    shift = 253;
                    break;
                case 45:
                    shift = 92;
                    break;
                case 46:
                    shift = 86;
                    break;
                case 47:
                    shift = 129;
                    break;
                case 48:
                    shift = 244;
                    break;
                case 49:
                    shift = 5;
                    break;
                case 50:
                    shift = 137;
                    break;
                case 51:
                    shift = 30;
                    break;
                case 52:
                    shift = 77;
                    break;
                case 53:
                    shift = 102;
                    break;
                case 54:
                    shift = 160;
                    break;
                case 55:
                    shift = 44;
                    break;
                case 56:
                    shift = 164;
                    break;
                case 57:
                    shift = 111;
                    break;
                case 58:
                    shift = 63;
                    break;
                case 59:
                    shift = 157;
                    break;
                case 60:
                    shift = 252;
                    break;
                case 61:
                    shift = 35;
                    break;
                case 62:
                    shift = 151;
                    break;
                case 63:
                    shift = 200;
                    break;
                case 64:
                    shift = 41;
                    break;
                case 65:
                    shift = 180;
                    break;
                case 66:
                    shift = 116;
                    break;
                case 67:
                    shift = 80;
                    break;
                case 68:
                    shift = 174;
                    break;
                case 69:
                    shift = 204;
                    break;
                case 70:
                    shift = 192;
                    break;
                case 71:
                    shift = 48;
                    break;
                case 72:
                    shift = 126;
                    break;
                case 73:
                    shift = 166;
                    break;
                case 74:
                    shift = 64;
                    break;
                case 75:
                    shift = 208;
                    break;
                case 76:
                    shift = 106;
                    break;
                case 77:
                    shift = 88;
                    break;
                case 78:
                    shift = 66;
                    break;
                case 79:
                    shift = 145;
                    break;
                case 80:
                    shift = 78;
                    break;
                case 81:
                    shift = 99;
                    break;
                case 82:
                    shift = 89;
                    break;
                case 83:
                    shift = 247;
                    break;
                case 84:
                    shift = 93;
                    break;
                case 85:
                    shift = 173;
                    break;
                case 86:
                    shift = 161;
                    break;
                case 87:
                    shift = 159;
                    break;
                case 88:
                    shift = 107;
                    break;
                case 89:
                    shift = 18;
                    break;
                case 90:
                    shift = 234;
                    break;
                case 91:
                    shift = 221;
                    break;
                case 92:
                    shift = 115;
                    break;
                case 93:
                    shift = 36;
                    break;
                case 94:
                    shift = 4;
                    break;
                case 95:
                    shift = 97;
                    break;
                case 96:
                    shift = 210;
                    break;
                case 97:
                    shift = 191;
                    break;
                case 98:
                    shift = 235;
                    break;
                case 99:
                    shift = 135;
                    break;
                case 100:
                    shift = 125;
                    break;
                case 101:
                    shift = 165;
                    break;
                case 102:
                    shift = 16;
                    break;
                case 103:
                    shift = 187;
                    break;
                case 104:
                    shift = 239;
                    break;
                case 105:
                    shift = 169;
                    break;
                case 106:
                    shift = 134;
                    break;
                case 107:
                    shift = 183;
                    break;
                case 108:
                    shift = 172;
                    break;
                case 109:
                    shift = 251;
                    break;
                case 110:
                    shift = 225;
                    break;
                case 111:
                    shift = 144;
                    break;
                case 112:
                    shift = 34;
                    break;
                case 113:
                    shift = 227;
                    break;
                case 114:
                    shift = 42;
                    break;
                case 115:
                    shift = 119;
                    break;
                case 116:
                    shift = 139;
                    break;
                case 117:
                    shift = 113;
                    break;
                case 118:
                    shift = 185;
                    break;
                case 119:
                    shift = 188;
                    break;
                case 120:
                    shift = 13;
                    break;
                case 121:
                    shift = 255;
                    break;
                case 122:
                    shift = 156;
                    break;
                case 123:
                    shift = 175;
                    break;
                case 124:
                    shift = 195;
                    break;
                case 125:
                    shift = 3;
                    break;
                case 126:
                    shift = 39;
                    break;
                case 127:
                    shift = 103;
                    break;
                case 128:
                    shift = 203;
                    break;
                case 129:
                    shift = 178;
                    break;
                case 130:
                    shift = 37;
                    break;
                case 131:
                    shift = 100;
                    break;
                case 132:
                    shift = 27;
                    break;
                case 133:
                    shift = 51;
                    break;
                case 134:
                    shift = 121;
                    break;
                case 135:
                    shift = 45;
                    break;
                case 136:
                    shift = 94;
                    break;
                case 137:
                    shift = 40;
                    break;
                case 138:
                    shift = 11;
                    break;
                case 139:
                    shift = 23;
                    break;
                case 140:
                    shift = 143;
                    break;
                case 141:
                    shift = 14;
                    break;
                case 142:
                    shift = 95;
                    break;
                case 143:
                    shift = 245;
                    break;
                case 144:
                    shift = 155;
                    break;
                case 145:
                    shift = 68;
                    break;
                case 146:
                    shift = 218;
                    break;
                case 147:
                    shift = 123;
                    break;
                case 148:
                    shift = 2;
                    break;
                case 149:
                    shift = 220;
                    break;
                case 150:
                    shift = 162;
                    break;
                case 151:
                    shift = 168;
                    break;
                case 152:
                    shift = 226;
                    break;
                case 153:
                    shift = 238;
                    break;
                case 154:
                    shift = 62;
                    break;
                case 155:
                    shift = 96;
                    break;
                case 156:
                    shift = 81;
                    break;
                case 157:
                    shift = 232;
                    break;
                case 158:
                    shift = 181;
                    break;
                case 159:
                    shift = 141;
                    break;
                case 160:
                    shift = 202;
                    break;
                case 161:
                    shift = 8;
                    break;
                case 162:
                    shift = 124;
                    break;
                case 163:
                    shift = 212;
                    break;
                case 164:
                    shift = 84;
                    break;
                case 165:
                    shift = 7;
                    break;
                case 166:
                    shift = 0;
                    break;
                case 167:
                    shift = 233;
                    break;
                case 168:
                    shift = 193;
                    break;
                case 169:
                    shift = 108;
                    break;
                case 170:
                    shift = 67;
                    break;
                case 171:
                    shift = 246;
                    break;
                case 172:
                    shift = 26;
                    break;
                case 173:
                    shift = 231;
                    break;
                case 174:
                    shift = 254;
                    break;
                case 175:
                    shift = 179;
                    break;
                case 176:
                    shift = 142;
                    break;
                case 177:
                    shift = 236;
                    break;
                case 178:
                    shift = 158;
                    break;
                case 179:
                    shift = 127;
                    break;
                case 180:
                    shift = 120;
                    break;
                case 181:
                    shift = 224;
                    break;
                case 182:
                    shift = 194;
                    break;
                case 183:
                    shift = 190;
                    break;
                case 184:
                    shift = 147;
                    break;
                case 185:
                    shift = 101;
                    break;
                case 186:
                    shift = 54;
                    break;
                case 187:
                    shift = 25;
                    break;
                case 188:
                    shift = 140;
                    break;
                case 189:
                    shift = 209;
                    break;
                case 190:
                    shift = 65;
                    break;
                case 191:
                    shift = 29;
                    break;
                case 192:
                    shift = 52;
                    break;
                case 193:
                    shift = 21;
                    break;
                case 194:
                    shift = 91;
                    break;
                case 195:
                    shift = 146;
                    break;
                case 196:
                    shift = 104;
                    break;
                case 197:
                    shift = 219;
                    break;
                case 198:
                    shift = 211;
                    break;
                case 199:
                    shift = 214;
                    break;
                case 200:
                    shift = 176;
                    break;
                case 201:
                    shift = 56;
                    break;
                case 202:
                    shift = 132;
                    break;
                case 203:
                    shift = 112;
                    break;
                case 204:
                    shift = 59;
                    break;
                case 205:
                    shift = 70;
                    break;
                case 206:
                    shift = 205;
                    break;
                case 207:
                    shift = 43;
                    break;
                case 208:
                    shift = 9;
                    break;
                case 209:
                    shift = 79;
                    break;
                case 210:
                    shift = 148;
                    break;
                case 211:
                    shift = 163;
                    break;
                case 212:
                    shift = 53;
                    break;
                case 213:
                    shift = 24;
                    break;
                case 214:
                    shift = 189;
                    break;
                case 215:
                    shift = 38;
                    break;
                case 216:
                    shift = 114;
                    break;
                case 217:
                    shift = 182;
                    break;
                case 218:
                    shift = 110;
                    break;
                case 219:
                    shift = 122;
                    break;
                case 220:
                    shift = 15;
                    break;
                case 221:
                    shift = 171;
                    break;
                case 222:
                    shift = 250;
                    break;
                case 223:
                    shift = 76;
                    break;
                case 224:
                    shift = 170;
                    break;
                case 225:
                    shift = 28;
                    break;
                case 226:
                    shift = 133;
                    break;
                case 227:
                    shift = 22;
                    break;
                case 228:
                    shift = 153;
                    break;
                case 229:
                    shift = 71;
                    break;
                case 230:
                    shift = 241;
                    break;
                case 231:
                    shift = 72;
                    break;
                case 232:
                    shift = 167;
                    break;
                case 233:
                    shift = 242;
                    break;
                case 234:
                    shift = 83;
                    break;
                case 235:
                    shift = 184;
                    break;
                case 236:
                    shift = 49;
                    break;
                case 237:
                    shift = 60;
                    break;
                case 238:
                    shift = 117;
                    break;
                case 239:
                    shift = 197;
                    break;
                case 240:
                    shift = 222;
                    break;
                case 241:
                    shift = 186;
                    break;
                case 242:
                    shift = 201;
                    break;
                case 243:
                    shift = 85;
                    break;
                case 244:
                    shift = 213;
                    break;
                case 245:
                    shift = 243;
                    break;
                case 246:
                    shift = 10;
                    break;
                case 247:
                    shift = 207;
                    break;
                case 248:
                    shift = 150;
                    break;
                case 249:
                    shift = 50;
                    break;
                case 250:
                    shift = 74;
                    break;
                case 251:
                    shift = 248;
                    break;
                case 252:
                    shift = 228;
                    break;
                case 253:
                    shift = 196;
                    break;
                case 254:
                    shift = 217;
                    break;
                default:
                    shift = 61;
                    break;
            }
            int mixed = salt ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decoded[slot] = new String(chars).intern();
        }
        return decoded[slot];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

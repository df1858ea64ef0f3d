/*
 * Walks a JSON document held in a byte array with a Jackson streaming parser and reports each
 * object, array and scalar to a ValueHandler as it is met, without building a tree. bind drives
 * the walk. readObject, readFields, readValue and readArray call one another recursively, and each
 * leaves the parser on the token just after what it consumed, which is where the next reader
 * expects to start. A handler steers the walk through its boolean answers: declining a start skips
 * that subtree, while declining a scalar or an end throws AppCallback, which bind catches to stop
 * early and return the handler as it stands. Structural errors go through fail, whose message
 * begins with text that decrypt recovers from tables built in the static initializer.
 */
package com.json.stream.mapper;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Holds only static methods and is package-private, so code in this package uses it through bind
 * or one of the read overloads.
 */
final class JsonBinder {

    /**
     * Taking the first factory outside the varargs makes the compiler require at least one.
     * MultiHandler receives the extra factories first and the leading one second. Its result() is
     * returned whether the walk ran to the end or was stopped by a handler.
     */
    public static Object read(byte[] data, ValueFactory factory, ValueFactory... factories)
            throws IOException {
        return bind(data, new MultiHandler(factories, factory)).result();
    }

    /**
     * Single-factory path. The walk fills a ResultHolder, and its result field is read directly,
     * so the value is whatever the holder had when the walk finished or was cut short.
     */
    public static Object read(byte[] data, ValueFactory factory) throws IOException {
        return bind(data, new ResultHolder(factory)).result;
    }

    /**
     * The type parameter gives the caller back the same handler object, with whatever it gathered,
     * so typed state can be read without a cast. Only AppCallback is caught here.
     */
    public static <H extends ValueHandler> H bind(byte[] data, H handler) throws IOException {
        // A new JsonFactory is created for each call. try-with-resources closes the parser on
        // every exit, including an early stop.
        try (JsonParser parser = new JsonFactory().createParser(data)) {
            // Input with no first token makes no handler calls and just returns the handler.
            // Otherwise the first token must open an object, because readObject rejects anything
            // else, and the root gets a null name. Only the root object is read; tokens after its
            // closing brace are never examined.
            if (parser.nextToken() != null) {
                readObject(null, parser, handler);
            }
        } catch (AppCallback stopped) {
            // A handler declined to go on; what was gathered so far is returned.
        }
        // The caller receives the same handler after a complete walk and after an AppCallback
        // stop.
        return handler;
    }

    /**
     * Precondition: the parser is on START_OBJECT. Postcondition: it is on the token after the
     * matching END_OBJECT. name is the field name the object appears under, or null for the root
     * and for array elements.
     */
    private static void readObject(String name, JsonParser parser, ValueHandler handler)
            throws IOException {
        JsonToken token = parser.currentToken();
        // unexpectedToken always throws, so execution never continues past a failed check.
        if (token != JsonToken.START_OBJECT)
            unexpectedToken(token);
        // If startObject returns false, skipChildren jumps to the matching END_OBJECT and the
        // handler gets no calls for the object's contents.
        if (handler.startObject(name)) {
            // Steps onto the first FIELD_NAME, or onto END_OBJECT for an empty object, so
            // readFields ends at once.
            parser.nextToken();
            readFields(parser, handler);
        } else {
            parser.skipChildren();
        }
        // Both branches must leave the parser on END_OBJECT; this check confirms it before the end
        // is reported.
        token = parser.currentToken();
        if (token != JsonToken.END_OBJECT)
            unexpectedToken(token);
        // endObject is called even when the body was skipped, so every startObject is paired with
        // an endObject. A false answer stops the whole walk, not just this object.
        if (handler.endObject(name)) {
            // Moving past END_OBJECT lets the caller's loop see the next field or element.
            parser.nextToken();
        } else {
            throw new AppCallback();
        }
    }

    /**
     * Reads name/value pairs until the parser reaches a closing token, and leaves it there for
     * readObject to check and report.
     */
    private static void readFields(JsonParser parser, ValueHandler handler) throws IOException {
        JsonToken token;
        // The condition reads currentToken again on each pass because readValue has already moved
        // the parser past the value.
        for (token = parser.currentToken(); token == JsonToken.FIELD_NAME; token = parser.currentToken()) {
            // The name is captured while the parser is still on FIELD_NAME, before it steps onto
            // the value token.
            String fieldName = parser.getCurrentName();
            parser.nextToken();
            readValue(fieldName, parser, handler);
        }

        // END_ARRAY is accepted here as well as END_OBJECT. readObject's check afterwards still
        // rejects it through unexpectedToken.
        if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
            return;
        }
        unexpectedToken(token);
    }

    /**
     * Precondition: the parser is on the first token of a value. Postcondition: it is on the token
     * after that value. name is null for array elements.
     */
    private static void readValue(String name, JsonParser parser, ValueHandler handler)
            throws IOException {
        // Only the low 32 bits of this local reach decrypt, through the int cast below.
        long seed = 100420758605360L;
        JsonToken token = parser.currentToken();
        // Scalars include strings, numbers and the true, false and null literals. Each is passed
        // on as the String from getText, so numbers are not converted to numeric types here.
        if (token.isScalarValue()) {
            // A true answer moves past the scalar. A false answer throws AppCallback, which ends
            // the walk in bind.
            if (handler.value(name, parser.getText())) {
                parser.nextToken();
            } else {
                throw new AppCallback();
            }
        } else {
            // Containers recurse and carry this value's name, so the handler can tell which field
            // opened them.
            if (token == JsonToken.START_OBJECT) {
                readObject(name, parser, handler);
            } else if (token == JsonToken.START_ARRAY) {
                readArray(name, parser, handler);
            } else {
                // Any other token ends in fail, with the token's enum name added after the decoded
                // prefix.
                String tokenName = token.name();
                fail(decrypt(128317530 - (char) -28494, -128317530 - -(char) -23207, (int) seed) + tokenName);
            }
        }
    }

    /**
     * Mirrors readObject: it starts on START_ARRAY and leaves the parser on the token after the
     * matching END_ARRAY.
     */
    private static void readArray(String name, JsonParser parser, ValueHandler handler)
            throws IOException {
        JsonToken token = parser.currentToken();
        if (token != JsonToken.START_ARRAY)
            unexpectedToken(token);
        // If startArray returns false, skipChildren skips every element, but endArray below is
        // still called.
        if (handler.startArray(name)) {
            parser.nextToken();

            // Elements get a null name. Each readValue moves past its element, so the loop stops
            // on the closing bracket. For an empty array the parser steps straight onto END_ARRAY
            // and readValue is never called.
            while (parser.currentToken() != JsonToken.END_ARRAY) {
                readValue(null, parser, handler);
            }
        } else {
            parser.skipChildren();
        }

        token = parser.currentToken();
        if (token != JsonToken.END_ARRAY)
            unexpectedToken(token);
        // A false answer stops the entire walk, as in readObject and readValue.
        if (handler.endArray(name)) {
            parser.nextToken();
        } else {
            throw new AppCallback();
        }
    }

    /**
     * Never returns normally because fail always throws, so each call ends the caller's path.
     */
    private static void unexpectedToken(JsonToken token) throws IOException {
        // As in readValue, only the low bits from the int cast serve as the salt.
        long seed = 78919552067177L;
        String tokenName = token.name();
        // The message is the decoded prefix followed by the token's enum name, such as END_ARRAY.
        fail(decrypt(-471983070 + -(char) -29646, 471983070 + 9140, (int) seed) + tokenName);
    }

    /**
     * Always throws a BindingException carrying the message and never returns normally.
     */
    private static void fail(String message) throws IOException {
        throw new BindingException(message);
    }

    // Decodes one of the packed strings on first use and caches it.
    private static String decrypt(int selector, int keyBits, int salt) {
        // XORing the three values and keeping the low 16 bits gives a slot index from 0 to 65535.
        // Most of that range lies beyond the table and is caught by the check below.
        int index = (selector ^ salt ^ 0x6998) & 0xffff;
        // An out-of-range or unfilled slot returns an empty string instead of throwing.
        if (index >= encryptedStrings.length || encryptedStrings[index] == null) return "";
        // Results are cached per slot, so the decoding below runs once per slot and later calls
        // return the stored string.
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int offset;
            // The low byte of the first stored character picks an offset from a fixed 256-entry
            // table. Cases 0 to 254 are listed, and default covers the remaining value.
            switch (chars[0] & 0xff) {
            case 0: {
                offset = 214;
                break;
            }
            case 1: {
                offset = 183;
                break;
            }
            case 2: {
                offset = 47;
                break;
            }
            case 3: {
                offset = 73;
                break;
            }
            case 4: {
                offset = 94;
                break;
            }
            case 5: {
                offset = 177;
                break;
            }
            case 6: {
                offset = 117;
                break;
            }
            case 7: {
                offset = 127;
                break;
            }
            case 8: {
                offset = 76;
                break;
            }
            case 9: {
                offset = 63;
                break;
            }
            case 10: {
                offset = 107;
                break;
            }
            case 11: {
                offset = 206;
                break;
            }
            case 12: {
                offset = 235;
                break;
            }
            case 13: {
                offset = 82;
                break;
            }
            case 14: {
                offset = 133;
                break;
            }
            case 15: {
                offset = 119;
                break;
            }
            case 16: {
                offset = 232;
                break;
            }
            case 17: {
                offset = 136;
                break;
            }
            case 18: {
                offset = 164;
                break;
            }
            case 19: {
                offset = 149;
                break;
            }
            case 20: {
                offset = 15;
                break;
            }
            case 21: {
                offset = 92;
                break;
            }
            case 22: {
                offset = 103;
                break;
            }
            case 23: {
                offset = 185;
                break;
            }
            case 24: {
                offset = 77;
                break;
            }
            case 25: {
                offset = 31;
                break;
            }
            case 26: {
                offset = 229;
                break;
            }
            case 27: {
                offset = 64;
                break;
            }
            case 28: {
                offset = 186;
                break;
            }
            case 29: {
                offset = 129;
                break;
            }
            case 30: {
                offset = 105;
                break;
            }
            case 31: {
                offset = 199;
                break;
            }
            case 32: {
                offset = 38;
                break;
            }
            case 33: {
                offset = 85;
                break;
            }
            case 34: {
                offset = 204;
                break;
            }
            case 35: {
                offset = 128;
                break;
            }
            case 36: {
                offset = 179;
                break;
            }
            case 37: {
                offset = 114;
                break;
            }
            case 38: {
                offset = 56;
                break;
            }
            case 39: {
                offset = 43;
                break;
            }
            case 40: {
                offset = 54;
                break;
            }
            case 41: {
                offset = 79;
                break;
            }
            case 42: {
                offset = 211;
                break;
            }
            case 43: {
                offset = 72;
                break;
            }
            case 44: {
                offset = 215;
                break;
            }
            case 45: {
                offset = 182;
                break;
            }
            case 46: {
                offset = 254;
                break;
            }
            case 47: {
                offset = 24;
                break;
            }
            case 48: {
                offset = 51;
                break;
            }
            case 49: {
                offset = 243;
                break;
            }
            case 50: {
                offset = 155;
                break;
            }
            case 51: {
                offset = 58;
                break;
            }
            case 52: {
                offset = 75;
                break;
            }
            case 53: {
                offset = 53;
                break;
            }
            case 54: {
                offset = 218;
                break;
            }
            case 55: {
                offset = 225;
                break;
            }
            case 56: {
                offset = 11;
                break;
            }
            case 57: {
                offset = 237;
                break;
            }
            case 58: {
                offset = 99;
                break;
            }
            case 59: {
                offset = 150;
                break;
            }
            case 60: {
                offset = 49;
                break;
            }
            case 61: {
                offset = 137;
                break;
            }
            case 62: {
                offset = 248;
                break;
            }
            case 63: {
                offset = 41;
                break;
            }
            case 64: {
                offset = 106;
                break;
            }
            case 65: {
                offset = 87;
                break;
            }
            case 66: {
                offset = 242;
                break;
            }
            case 67: {
                offset = 42;
                break;
            }
            case 68: {
                offset = 10;
                break;
            }
            case 69: {
                offset = 154;
                break;
            }
            case 70: {
                offset = 224;
                break;
            }
            case 71: {
                offset = 201;
                break;
            }
            case 72: {
                offset = 230;
                break;
            }
            case 73: {
                offset = 255;
                break;
            }
            case 74: {
                offset = 163;
                break;
            }
            case 75: {
                offset = 217;
                break;
            }
            case 76: {
                offset = 91;
                break;
            }
            case 77: {
                offset = 104;
                break;
            }
            case 78: {
                offset = 131;
                break;
            }
            case 79: {
                offset = 203;
                break;
            }
            case 80: {
                offset = 176;
                break;
            }
            case 81: {
                offset = 134;
                break;
            }
            case 82: {
                offset = 71;
                break;
            }
            case 83: {
                offset = 173;
                break;
            }
            case 84: {
                offset = 97;
                break;
            }
            case 85: {
                offset = 228;
                break;
            }
            case 86: {
                offset = 246;
                break;
            }
            case 87: {
                offset = 143;
                break;
            }
            case 88: {
                offset = 19;
                break;
            }
            case 89: {
                offset = 208;
                break;
            }
            case 90: {
                offset = 167;
                break;
            }
            case 91: {
                offset = 180;
                break;
            }
            case 92: {
                offset = 190;
                break;
            }
            case 93: {
                offset = 29;
                break;
            }
            case 94: {
                offset = 123;
                break;
            }
            case 95: {
                offset = 152;
                break;
            }
            case 96: {
                offset = 227;
                break;
            }
            case 97: {
                offset = 68;
                break;
            }
            case 98: {
                offset = 234;
                break;
            }
            case 99: {
                offset = 188;
                break;
            }
            case 100: {
                offset = 140;
                break;
            }
            case 101: {
                offset = 78;
                break;
            }
            case 102: {
                offset = 35;
                break;
            }
            case 103: {
                offset = 249;
                break;
            }
            case 104: {
                offset = 46;
                break;
            }
            case 105: {
                offset = 118;
                break;
            }
            case 106: {
                offset = 80;
                break;
            }
            case 107: {
                offset = 238;
                break;
            }
            case 108: {
                offset = 95;
                break;
            }
            case 109: {
                offset = 130;
                break;
            }
            case 110: {
                offset = 67;
                break;
            }
            case 111: {
                offset = 146;
                break;
            }
            case 112: {
                offset = 74;
                break;
            }
            case 113: {
                offset = 195;
                break;
            }
            case 114: {
                offset = 168;
                break;
            }
            case 115: {
                offset = 37;
                break;
            }
            case 116: {
                offset = 241;
                break;
            }
            case 117: {
                offset = 196;
                break;
            }
            case 118: {
                offset = 170;
                break;
            }
            case 119: {
                offset = 245;
                break;
            }
            case 120: {
                offset = 205;
                break;
            }
            case 121: {
                offset = 115;
                break;
            }
            case 122: {
                offset = 156;
                break;
            }
            case 123: {
                offset = 197;
                break;
            }
            case 124: {
                offset = 125;
                break;
            }
            case 125: {
                offset = 61;
                break;
            }
            case 126: {
                offset = 239;
                break;
            }
            case 127: {
                offset = 8;
                break;
            }
            case 128: {
                offset = 191;
                break;
            }
            case 129: {
                offset = 30;
                break;
            }
            case 130: {
                offset = 108;
                break;
            }
            case 131: {
                offset = 50;
                break;
            }
            case 132: {
                offset = 213;
                break;
            }
            case 133: {
                offset = 193;
                break;
            }
            case 134: {
                offset = 59;
                break;
            }
            case 135: {
                offset = 132;
                break;
            }
            case 136: {
                offset = 113;
                break;
            }
            case 137: {
                offset = 111;
                break;
            }
            case 138: {
                offset = 151;
                break;
            }
            case 139: {
                offset = 33;
                break;
            }
            case 140: {
                offset = 57;
                break;
            }
            case 141: {
                offset = 96;
                break;
            }
            case 142: {
                offset = 157;
                break;
            }
            case 143: {
                offset = 23;
                break;
            }
            case 144: {
                offset = 60;
                break;
            }
            case 145: {
                offset = 222;
                break;
            }
            case 146: {
                offset = 207;
                break;
            }
            case 147: {
                offset = 20;
                break;
            }
            case 148: {
                offset = 55;
                break;
            }
            case 149: {
                offset = 219;
                break;
            }
            case 150: {
                offset = 210;
                break;
            }
            case 151: {
                offset = 70;
                break;
            }
            case 152: {
                offset = 88;
                break;
            }
            case 153: {
                offset = 89;
                break;
            }
            case 154: {
                offset = 233;
                break;
            }
            case 155: {
                offset = 144;
                break;
            }
            case 156: {
                offset = 13;
                break;
            }
            case 157: {
                offset = 116;
                break;
            }
            case 158: {
                offset = 216;
                break;
            }
            case 159: {
                offset = 122;
                break;
            }
            case 160: {
                offset = 34;
                break;
            }
            case 161: {
                offset = 18;
                break;
            }
            case 162: {
                offset = 12;
                break;
            }
            case 163: {
                offset = 187;
                break;
            }
            case 164: {
                offset = 22;
                break;
            }
            case 165: {
                offset = 126;
                break;
            }
            case 166: {
                offset = 109;
                break;
            }
            case 167: {
                offset = 171;
                break;
            }
            case 168: {
                offset = 4;
                break;
            }
            case 169: {
                offset = 121;
                break;
            }
            case 170: {
                offset = 135;
                break;
            }
            case 171: {
                offset = 110;
                break;
            }
            case 172: {
                offset = 36;
                break;
            }
            case 173: {
                offset = 160;
                break;
            }
            case 174: {
                offset = 223;
                break;
            }
            case 175: {
                offset = 93;
                break;
            }
            case 176: {
                offset = 14;
                break;
            }
            case 177: {
                offset = 62;
                break;
            }
            case 178: {
                offset = 221;
                break;
            }
            case 179: {
                offset = 100;
                break;
            }
            case 180: {
                offset = 192;
                break;
            }
            case 181: {
                offset = 120;
                break;
            }
            case 182: {
                offset = 45;
                break;
            }
            case 183: {
                offset = 39;
                break;
            }
            case 184: {
                offset = 240;
                break;
            }
            case 185: {
                offset = 16;
                break;
            }
            case 186: {
                offset = 175;
                break;
            }
            case 187: {
                offset = 165;
                break;
            }
            case 188: {
                offset = 124;
                break;
            }
            case 189: {
                offset = 21;
                break;
            }
            case 190: {
                offset = 98;
                break;
            }
            case 191: {
                offset = 44;
                break;
            }
            case 192: {
                offset = 200;
                break;
            }
            case 193: {
                offset = 40;
                break;
            }
            case 194: {
                offset = 9;
                break;
            }
            case 195: {
                offset = 253;
                break;
            }
            case 196: {
                offset = 251;
                break;
            }
            case 197: {
                offset = 7;
                break;
            }
            case 198: {
                offset = 3;
                break;
            }
            case 199: {
                offset = 86;
                break;
            }
            case 200: {
                offset = 250;
                break;
            }
            case 201: {
                offset = 247;
                break;
            }
            case 202: {
                offset = 90;
                break;
            }
            case 203: {
                offset = 209;
                break;
            }
            case 204: {
                offset = 52;
                break;
            }
            case 205: {
                offset = 141;
                break;
            }
            case 206: {
                offset = 198;
                break;
            }
            case 207: {
                offset = 236;
                break;
            }
            case 208: {
                offset = 161;
                break;
            }
            case 209: {
                offset = 212;
                break;
            }
            case 210: {
                offset = 184;
                break;
            }
            case 211: {
                offset = 145;
                break;
            }
            case 212: {
                offset = 0;
                break;
            }
            case 213: {
                offset = 202;
                break;
            }
            case 214: {
                offset = 220;
                break;
            }
            case 215: {
                offset = 252;
                break;
            }
            case 216: {
                offset = 102;
                break;
            }
            case 217: {
                offset = 166;
                break;
            }
            case 218: {
                offset = 83;
                break;
            }
            case 219: {
                offset = 181;
                break;
            }
            case 220: {
                offset = 162;
                break;
            }
            case 221: {
                offset = 6;
                break;
            }
            case 222: {
                offset = 194;
                break;
            }
            case 223: {
                offset = 25;
                break;
            }
            case 224: {
                offset = 189;
                break;
            }
            case 225: {
                offset = 153;
                break;
            }
            case 226: {
                offset = 5;
                break;
            }
            case 227: {
                offset = 178;
                break;
            }
            case 228: {
                offset = 26;
                break;
            }
            case 229: {
                offset = 1;
                break;
            }
            case 230: {
                offset = 148;
                break;
            }
            case 231: {
                offset = 112;
                break;
            }
            case 232: {
                offset = 2;
                break;
            }
            case 233: {
                offset = 65;
                break;
            }
            case 234: {
                offset = 169;
                break;
            }
            case 235: {
                offset = 101;
                break;
            }
            case 236: {
                offset = 81;
                break;
            }
            case 237: {
                offset = 48;
                break;
            }
            case 238: {
                offset = 139;
                break;
            }
            case 239: {
                offset = 158;
                break;
            }
            case 240: {
                offset = 32;
                break;
            }
            case 241: {
                offset = 231;
                break;
            }
            case 242: {
                offset = 69;
                break;
            }
            case 243: {
                offset = 174;
                break;
            }
            case 244: {
                offset = 138;
                break;
            }
            case 245: {
                offset = 142;
                break;
            }
            case 246: {
                offset = 27;
                break;
            }
            case 247: {
                offset = 66;
                break;
            }
            case 248: {
                offset = 147;
                break;
            }
            case 249: {
                offset = 172;
                break;
            }
            case 250: {
                offset = 244;
                break;
            }
            case 251: {
                offset = 84;
                break;
            }
            case 252: {
                offset = 226;
                break;
            }
            case 253: {
                offset = 17;
                break;
            }
            case 254: {
                offset = 159;
                break;
            }
            // Only a low byte of 255 reaches this branch, because masking with 0xff limits the
            // switch value to 0..255 and every lower value has its own case.
            default: {
                offset = 28;
            }
            }
            // keyBits and salt combine into one key. Its low byte seeds the even positions and its
            // second byte seeds the odd positions.
            int key = keyBits ^ salt;
            // The subtraction can go negative, and adding 256 wraps it into 0..255. For example, a
            // low byte of 16 with offset 47 gives -31, which becomes 225.
            int evenKey = (key & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Same derivation for bits 8 to 15: masking to 16 bits and shifting right by 8
            // isolates the second byte before the offset is subtracted.
            int oddKey = ((key & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Characters alternate between two separate rolling keys, and each key is updated from
            // the character just produced. So the text can only be decoded from front to back.
            // Position 0 was already used to pick the offset, and it is transformed like every
            // other position.
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    // XOR with an 8-bit key changes only the low byte of each character; the
                    // higher bits pass through unchanged.
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // Rotates the 8-bit key right by 3, so bits shifted out on the right come back
                    // on the left (1 becomes 32), then mixes in the decoded character. The 0xff
                    // mask removes what the left shift pushed past bit 7 and the character's upper
                    // bits.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    // Odd positions follow the same rule with the second key, so the two sequences
                    // never affect each other.
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interning makes equal texts from different slots share one String instance.
            decryptedStrings[index] = new String(chars).intern();
        }
        // Every call after the first for a slot returns the cached string.
        return decryptedStrings[index];
    }

    /**
     * Source table filled once by the static initializer. Slots are addressed by the index decrypt
     * computes and may be null.
     */
    private static final String[] encryptedStrings;
    /**
     * Cache of the same length as the source table, filled one slot at a time by decrypt.
     */
    private static final String[] decryptedStrings;

    static {
        // Room for two chunks, stored in the order they appear in packed.
        final String[] strings = new String[2];
        int count = 0;
        String packed = "";
        int length = "".length();
        // Length of the first chunk. Every later chunk is preceded in packed by one character that
        // holds its length.
        char chunkLength = '\u0011';
        // Starts one before the text because the loop increments before each read. After the first
        // chunk, that increment steps over the next chunk's length character.
        int position = -1;
        while (length > 0) {
            ++position;
            // Copies one chunk into a char array so it can be decoded in place.
            final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            // The first character is always decoded, the rest while any remain.
            do {
                int key;
                // The key cycles with period 7 over a chunk's positions and restarts at index 0
                // for each chunk.
                switch (index % 7) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 77;
                    break;
                case 4:
                    key = 74;
                    break;
                case 5:
                    key = 49;
                    break;
                default:
                    key = 106;
                    break;
                }
                // XOR is its own inverse, so applying the same per-position mask again would
                // restore the stored form.
                chars[index] = (char) (chars[index] ^ (118 ^ key));
                index++;
            } while (index < chars.length);
            // Each decoded chunk is interned and stored in order, starting at slot 0.
            strings[count++] = new String(chars).intern();
            // Moves past the chunk just read. If text remains, the character at that position
            // gives the next chunk's length.
            if ((position += chunkLength) < length) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // No text remains after this chunk, so loading ends.
            break;
        }
        // Both tables are assigned during class initialization, which completes before any static
        // method of the class runs, so every decrypt call sees them fully built.
        encryptedStrings = strings;
        // Every slot starts as null, and decrypt fills a slot the first time it is requested.
        decryptedStrings = new String[2];
    }
}

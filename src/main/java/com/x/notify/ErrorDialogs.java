/*
 * Shows modal error and choice dialogs on the IntelliJ platform and builds lines of text that
 * describe a PluginMeta, taking every user-facing string from an embedded table through
 * decodeString. Each dialog method formats its title, message and button labels with
 * StringUtil2.format, using the product name from getProductName. Dialogs that need the event
 * dispatch thread go through invokeAndWaitIfNeeded, and the chosen button index comes back through
 * a Ref. That index decides whether a HelpLinks URL is opened in the browser. describe resolves
 * values through the meta's LicenseValidator and runs some steps through methods looked up by
 * ReflectionHelper. The string table is built once in the static initializer, and each entry is
 * decoded and cached on first use.
 */
package com.x.notify;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.app.meta.model.PluginMeta;
import com.app.core.plugin.AppContext;
import com.json.stream.ClassLoaderHolder;
import com.app.core.plugin.StringUtil2;
import com.json.stream.mapper.ContextKey;
import com.json.stream.mapper.DateKey;
import com.json.stream.mapper.ErrorReport;
import com.json.stream.mapper.FailureInfo;
import com.json.stream.mapper.LicenseValidator;
import com.json.stream.mapper.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

public class ErrorDialogs implements ClassLoaderHolder {
	/**
	 * Keeps the HelpLinks that supplies every URL the dialogs and getHelpUrl open or return.
	 */
	public ErrorDialogs(HelpLinks helpLinks) {
		this.helpLinks = helpLinks;
	}

	@Override
	public void showError(AppContext context) {
		// invokeAndWaitIfNeeded runs the dialog inline when already on the event dispatch thread
		// and otherwise blocks the caller until it closes.
		EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
			// The seed goes to decodeString cast to int, so only its low 32 bits count when the
			// table slot and key are computed.
			long seed = 10371116347699L;
			Messages.showMessageDialog(JOptionPane.getRootFrame(),
					StringUtil2.format(decodeString(-1229698740 - -28127, 1229698740 - 28935, (int) seed)),
					StringUtil2.format(decodeString(-1229698740 - -28126, -1229698740 - -30650, (int) seed)),
					Messages.getErrorIcon());
		});
	}
	
	@Override
	public void showFailure(AppContext context, FailureInfo failure) {
		EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
			long seed = 109638086117703L;
			Throwable t = failure.getCause();

			// Prefers the cause's message and falls back to the failure's own message only when
			// there is no cause; a cause whose message is null passes null into the template.
			final String cause = t != null ? t.getMessage() : failure.getMessage();
			Messages.showMessageDialog(
					JOptionPane.getRootFrame(),
					StringUtil2.format(decodeString(455992530 - (char) -27275, -455992530 - -(char) -23998, (int) seed), cause),
					StringUtil2.format(decodeString(455992530 - (char) -27274, 455992530 - (char) -9703, (int) seed)),
					Messages.getErrorIcon());
		});
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<String> describe(AppContext context, PluginMeta que) {
		// Any Throwable from the steps below, including checked ones from reflective calls,
		// reaches the outer catch and is rethrown unwrapped through sneakyThrow.
		try {
			long seed = 35400090681644L;
			ArrayList<String> keys = new ArrayList<>();
			// ErrorReport metas build their lines from values resolved by their validator; every
			// other meta is reduced to a single text that a static helper turns into the list.
			if (que instanceof ErrorReport) {
				final ErrorReport errorer = (ErrorReport) que;
				final LicenseValidator validator = errorer.getValidator();
				// Boolean.TRUE.equals treats a null or non-Boolean result as false, so the extra
				// line is added only when the validator resolves exactly TRUE.
				boolean semi = Boolean.TRUE.equals(validator.resolve(new ContextKey(context.getProductCode(), errorer.getCode())));
				if (semi) {
					// The method id and seed are passed to ReflectionHelper, which returns the
					// Method invoked on keys with this formatted text as its argument.
					Object[] args = ReflectionHelper.args(StringUtil2.format(decodeString(970180140 + (char) -16150, -970180140 + -(char) -16130, (int) seed)));
					Method method = ReflectionHelper.method(-9150206062092331633L, seed);
					try {
						((Boolean) method.invoke(keys, args)).booleanValue();
					} catch (InvocationTargetException e) {
						// Unwraps the reflective wrapper so the outer catch sees the exception the
						// invoked method threw.
						throw e.getTargetException();
					}
				}
				final Date endDate = que.getEndDate();
				// The validator's date for the product code is needed along with the meta's own
				// end date; when either is null, no date line is added.
				Date end = (Date) validator.resolve(new DateKey(context.getProductCode()));
				if (end != null && endDate != null) {
					Date now = new Date();
					Object[] args = ReflectionHelper.args(end);
					Method method = ReflectionHelper.method(-9121004600525776580L, seed);
					boolean passed;
					try {
						// The reflective call runs on the current time with the resolved date as
						// argument, and its Boolean result picks which template and which date
						// appear in the line.
						passed = (Boolean) method.invoke(now, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					// Dates here go through NlsMessages.formatDateLong, which follows the IDE's
					// locale, unlike the fixed English formatDate used for other metas.
					final String line = passed
							? StringUtil2.format(decodeString(970180140 + (char) -16149, -970180140 + -(char) -4232, (int) seed), NlsMessages.formatDateLong(endDate))
							: StringUtil2.format(decodeString(970180140 + (char) -16152, 970311210 - (char) -13693, (int) seed), NlsMessages.formatDateLong(end));
					args = ReflectionHelper.args(line);
					method = ReflectionHelper.method(-9150206062092331633L, seed);
					try {
						method.invoke(keys, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}

				// Notes are added as one more entry only when non-empty; StringUtil.isEmpty covers
				// both null and empty.
				final String syncedVersion = que.getNotes();
				if (!StringUtil.isEmpty(syncedVersion)) {
					final String line = syncedVersion.endsWith("") ? syncedVersion : syncedVersion + "";
					Object[] args = ReflectionHelper.args(line);
					Method method = ReflectionHelper.method(-9150206062092331633L, seed);
					try {
						method.invoke(keys, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				// The collected keys are handed to a static method resolved by ReflectionHelper,
				// and its result is returned as the list.
				Object[] args = ReflectionHelper.args(keys);
				Method method = ReflectionHelper.method(-9146766894370685478L, seed);
				try {
					return (List<String>) method.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			} else {
				final StringBuilder errorText = new StringBuilder();
				final Date endDate = que.getEndDate();
				if (endDate != null) {
					// The end date is formatted first, then wrapped in a trial or subscription
					// template, or used bare when the meta is neither.
					final String end = StringUtil2.format(decodeString(970180140 + (char) -16151, -970311210 - -(char) -3910, (int) seed), formatDate(endDate));
					if (que.isTrial()) {
						errorText.append(StringUtil2.format(decodeString(970180140 + (char) -16154, -970180140 + -(char) -4663, (int) seed), end));
					} else if (que.isSubscription()) {
						errorText.append(StringUtil2.format(decodeString(970180140 + (char) -16153, -970180140 + -(char) -8226, (int) seed), end));
					} else {
						errorText.append(end);
					}
				} else if (que.isPerpetual()) {
					// With no end date, perpetual metas get a fixed text and any other meta starts
					// with empty text.
					errorText.append(StringUtil2.format(decodeString(970180140 + (char) -16156, -970311210 - -(char) -13751, (int) seed)));
				}
				String syncedVersion = que.getNotes();
				if (syncedVersion != null && !syncedVersion.isEmpty()) {
					// The separator is written only when earlier text exists, so notes alone are
					// never prefixed with it.
					boolean hasText = !errorText.isEmpty();
					if (hasText) {
						errorText.append(decodeString(970180140 + (char) -16155, -970311210 - -(char) -986, (int) seed));
					}
					errorText.append(syncedVersion);
					if (hasText && !syncedVersion.endsWith("")) {
						errorText.append("");
					}
				}
				// The single combined text is passed to a static method resolved by
				// ReflectionHelper, which produces the returned list.
				Object[] args = ReflectionHelper.args(errorText.toString());
				Method method = ReflectionHelper.method(-9116756311422504809L, seed);
				try {
					return (List<String>) method.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
		} catch (Throwable thrown) {
			// sneakyThrow never returns; the throw keyword only satisfies the compiler's check
			// that the method ends here.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public boolean confirmBrowse(AppContext context, boolean unlimited, boolean isUpdate) {
		// Ref carries the chosen index out of the lambda, which cannot assign a local variable.
		final Ref<Integer> result = new Ref<>();
		EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
			long seed = 110603358505856L;
			final String productName = getProductName(context, unlimited);
			String title = StringUtil2.format(unlimited
					? isUpdate ? decodeString(-639359460 - -(char) -6254, 639359460 - (char) -8702, (int) seed) : decodeString(-639359460 - -(char) -6253, -639228390 + -(char) -7714, (int) seed)
					: isUpdate ? decodeString(-639359460 - -(char) -6256, 639228390 + (char) -9173, (int) seed) : decodeString(-639359460 - -(char) -6255, -639228390 + -(char) -1513, (int) seed), productName);
			String message = StringUtil2.format(isUpdate
					? decodeString(-639359460 - -(char) -6261, 639228390 + (char) -22999, (int) seed)
					: decodeString(-639359460 - -(char) -6264, 639359460 - (char) -1365, (int) seed), productName);
			int choice = Messages.showDialog(JOptionPane.getRootFrame(), message, title, new String[]{StringUtil2.format(decodeString(-639359460 - -(char) -6263, 639228390 + (char) -19434, (int) seed)), StringUtil2.format(decodeString(-639359460 - -(char) -6267, 639228390 + (char) -19614, (int) seed))}, 0, Messages.getErrorIcon());
			result.set(choice);
		});
		// Safe to unbox because invokeAndWaitIfNeeded returns only after the lambda has set the
		// choice.
		int res = result.get();
		// The browser opens for the second button, after the dialog is closed and outside the
		// event dispatch thread task.
		if (res == 1) {
			final String url = unlimited ? helpLinks.getProductUrl(context.getProductCode()) : helpLinks.getDefaultUrl();
			BrowserUtil.browse(url);
		}
		// Only the first button returns true; the second and any other index return false.
		return res == 0;
	}

	@Override
	public boolean askOpenLink(AppContext context, boolean subscribe, boolean isUpdate) {
		// Holds the chosen index while the three-button dialog runs on the event dispatch thread.
		final Ref<Integer> result = new Ref<>();
		EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
			long seed = 109782530651859L;
			final String productName = getProductName(context, subscribe);
			String title = StringUtil2.format(subscribe
					? isUpdate ? decodeString(-1128381630 - 21061, 1128381630 + 18931, (int) seed) : decodeString(-1128381630 - 21062, -1128381630 + -(char) -30253, (int) seed)
					: isUpdate ? decodeString(-1128381630 - 21059, 1128381630 + (char) -29052, (int) seed) : decodeString(-1128381630 - 21060, -1128381630 - 29170, (int) seed), productName);

			String message = StringUtil2.format(isUpdate
					? decodeString(-1128381630 - 21073, 1128381630 + 29882, (int) seed)
					: decodeString(-1128381630 - 21074, -1128381630 - 30823, (int) seed), productName);
			int choice = Messages.showDialog(JOptionPane.getRootFrame(),
					message,
					title,
					new String[]{StringUtil2.format(decodeString(-1128381630 - 21071, -1128381630 - 26249, (int) seed)), StringUtil2.format(decodeString(-1128381630 - 21072, 1128381630 + (char) -19619, (int) seed)), StringUtil2.format(decodeString(-1128381630 - 21069, -1128381630 - 19071, (int) seed))}, 0, Messages.getErrorIcon());
			result.set(choice);
			// Unlike confirmBrowse, the browser opens from inside the event dispatch thread task,
			// and the alternate URLs are used.
			if (choice == 1) {
				String url = subscribe ? helpLinks.getAlternateProductUrl(context.getProductCode()) : helpLinks.getAlternateDefaultUrl();
				BrowserUtil.browse(url);
			}
		});
		int res = result.get();
		// True only for the first button; the second (which opened a link) and the third both give
		// false.
		return res == 0;
	}

	@Override
	public void showLinkDialog(AppContext context, boolean unlimited, boolean isUpdate) {
		// This dialog is shown on the calling thread, without the invokeAndWaitIfNeeded step the
		// other dialogs use.
		long seed = 140701972479090L;
		final String productName = getProductName(context, unlimited);
		String title = StringUtil2.format(unlimited
				? isUpdate ? decodeString(-1156168470 - -30038, 1156168470 - (char) -29659, (int) seed) : decodeString(-1156168470 - -30039, -1156168470 - -30215, (int) seed)
				: isUpdate ? decodeString(-1156168470 - -30040, -1156168470 - -25226, (int) seed) : decodeString(-1156168470 - -30041, -1156168470 - -31272, (int) seed), productName);
		String message = StringUtil2.format(unlimited
				? isUpdate ? decodeString(-1156168470 - -30042, 1156168470 - 17015, (int) seed) : decodeString(-1156168470 - -30043, -1156168470 - -(char) -19144, (int) seed)
				: isUpdate ? decodeString(-1156168470 - -30044, -1156168470 - -23964, (int) seed) : decodeString(-1156168470 - -30045, 1156168470 - 22633, (int) seed), productName);

		int choice = Messages.showDialog(JOptionPane.getRootFrame(), message,
				title,
				new String[]{StringUtil2.format(decodeString(-1156168470 - -30062, -1156168470 - -32105, (int) seed)), StringUtil2.format(decodeString(-1156168470 - -30063, 1156168470 - (char) -20929, (int) seed))}, 0, Messages.getErrorIcon());
		// Here the first button opens the link, the reverse of confirmBrowse, and nothing is
		// returned.
		if (choice == 0) {
			final String url = unlimited ? helpLinks.getProductUrl(context.getProductCode()) : helpLinks.getDefaultUrl();
			BrowserUtil.browse(url);
		}
	}

	/**
	 * Protected and non-final, so subclasses and same-package code can read or reassign it after
	 * construction.
	 */
	protected HelpLinks helpLinks;

	@Override
	public String getHelpText(AppContext context, boolean product) {
		long seed = 44262118005541L;
		if (product) {
			return StringUtil2.format(decodeString(-1814926290 - 20257, 1814926290 + 14195, (int) seed), getProductName(context, false));
		}
		return StringUtil2.format(decodeString(-1814926290 - 20258, -1814926290 - 17346, (int) seed));
	}

	/**
	 * Always uses the English locale and LONG style, so the output ignores the user's locale.
	 */
	private static String formatDate(Date date) {
		return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(date);
	}

	@Override
	public String getHelpUrl(AppContext context, boolean unlimited) {
		// Chooses the URL with the same rule that confirmBrowse and showLinkDialog use before
		// browsing.
		return unlimited ? helpLinks.getProductUrl(context.getProductCode()) : helpLinks.getDefaultUrl();
	}

	@Override
	public HelpLinks getHelpLinks() {
		return helpLinks;
	}

	/**
	 * With unlimited false, the IDE's full name from ApplicationNamesInfo is preferred; with
	 * unlimited true, the context's name is used.
	 */
	private static String getProductName(AppContext context, boolean unlimited) {
		String productName = unlimited ? context.getProductName() : ApplicationNamesInfo.getInstance().getFullProductName();
		// A null name falls back to the context's product name, which may itself be null.
		return productName != null ? productName : context.getProductName();
	}

	// Decodes an entry of the embedded string table once and caches the result.
	private static String decodeString(int slot, int keyBits, int seed) {
		// The table slot is the low 16 bits of slot XOR seed XOR 0x63a; for example, slot 0x63a
		// with seed 0 gives index 0.
		int index = (slot ^ seed ^ 0x63a) & 0xFFFF;
		// An index outside the table or an absent entry yields an empty string and is not cached.
		if (index >= encodedStrings.length || encodedStrings[index] == null) return "";
		// Decoding runs only on first request; later calls return the cached string from
		// decodedStrings.
		if (decodedStrings[index] == null) {
			char[] cs = encodedStrings[index].toCharArray();
			// The low byte of the first character picks a fixed offset from a 256-entry mapping,
			// and that offset is subtracted from both key bytes.
			int offset = switch (cs[0] & 0xff) {
				case 0 -> 79; case 1 -> 35; case 2 -> 215; case 3 -> 31;
				case 4 -> 8; case 5 -> 221; case 6 -> 30; case 7 -> 171;
				case 8 -> 152; case 9 -> 247; case 10 -> 75; case 11 -> 48;
				case 12 -> 108; case 13 -> 249; case 14 -> 67; case 15 -> 14;
				case 16 -> 122; case 17 -> 210; case 18 -> 208; case 19 -> 186;
				case 20 -> 225; case 21 -> 54; case 22 -> 68; case 23 -> 127;
				case 24 -> 132; case 25 -> 190; case 26 -> 131; case 27 -> 47;
				case 28 -> 143; case 29 -> 180; case 30 -> 253; case 31 -> 193;
				case 32 -> 87; case 33 -> 181; case 34 -> 159; case 35 -> 50;
				case 36 -> 0; case 37 -> 175; case 38 -> 164; case 39 -> 199;
				case 40 -> 202; case 41 -> 243; case 42 -> 57; case 43 -> 70;
				case 44 -> 211; case 45 -> 229; case 46 -> 44; case 47 -> 37;
				case 48 -> 109; case 49 -> 92; case 50 -> 40; case 51 -> 230;
				case 52 -> 95; case 53 -> 146; case 54 -> 248; case 55 -> 252;
				case 56 -> 206; case 57 -> 51; case 58 -> 53; case 59 -> 189;
				case 60 -> 204; case 61 -> 112; case 62 -> 29; case 63 -> 102;
				case 64 -> 147; case 65 -> 89; case 66 -> 84; case 67 -> 133;
				case 68 -> 99; case 69 -> 218; case 70 -> 238; case 71 -> 116;
				case 72 -> 194; case 73 -> 185; case 74 -> 198; case 75 -> 246;
				case 76 -> 45; case 77 -> 231; case 78 -> 106; case 79 -> 36;
				case 80 -> 163; case 81 -> 213; case 82 -> 113; case 83 -> 173;
				case 84 -> 85; case 85 -> 24; case 86 -> 28; case 87 -> 121;
				case 88 -> 140; case 89 -> 235; case 90 -> 172; case 91 -> 18;
				case 92 -> 11; case 93 -> 207; case 94 -> 15; case 95 -> 78;
				case 96 -> 209; case 97 -> 38; case 98 -> 138; case 99 -> 86;
				case 100 -> 115; case 101 -> 117; case 102 -> 118; case 103 -> 98;
				case 104 -> 46; case 105 -> 155; case 106 -> 1; case 107 -> 160;
				case 108 -> 100; case 109 -> 179; case 110 -> 5; case 111 -> 71;
				case 112 -> 26; case 113 -> 27; case 114 -> 145; case 115 -> 125;
				case 116 -> 251; case 117 -> 156; case 118 -> 250; case 119 -> 240;
				case 120 -> 176; case 121 -> 178; case 122 -> 222; case 123 -> 90;
				case 124 -> 10; case 125 -> 42; case 126 -> 245; case 127 -> 23;
				case 128 -> 88; case 129 -> 17; case 130 -> 203; case 131 -> 49;
				case 132 -> 120; case 133 -> 220; case 134 -> 25; case 135 -> 217;
				case 136 -> 3; case 137 -> 58; case 138 -> 130; case 139 -> 197;
				case 140 -> 59; case 141 -> 236; case 142 -> 167; case 143 -> 183;
				case 144 -> 216; case 145 -> 228; case 146 -> 242; case 147 -> 232;
				case 148 -> 162; case 149 -> 151; case 150 -> 168; case 151 -> 22;
				case 152 -> 111; case 153 -> 233; case 154 -> 227; case 155 -> 76;
				case 156 -> 63; case 157 -> 80; case 158 -> 157; case 159 -> 2;
				case 160 -> 169; case 161 -> 107; case 162 -> 187; case 163 -> 224;
				case 164 -> 56; case 165 -> 184; case 166 -> 141; case 167 -> 200;
				case 168 -> 182; case 169 -> 72; case 170 -> 137; case 171 -> 105;
				case 172 -> 110; case 173 -> 174; case 174 -> 20; case 175 -> 97;
				case 176 -> 254; case 177 -> 153; case 178 -> 154; case 179 -> 73;
				case 180 -> 52; case 181 -> 7; case 182 -> 81; case 183 -> 103;
				case 184 -> 134; case 185 -> 188; case 186 -> 226; case 187 -> 33;
				case 188 -> 69; case 189 -> 195; case 190 -> 165; case 191 -> 142;
				case 192 -> 150; case 193 -> 255; case 194 -> 13; case 195 -> 83;
				case 196 -> 16; case 197 -> 94; case 198 -> 170; case 199 -> 128;
				case 200 -> 239; case 201 -> 104; case 202 -> 201; case 203 -> 96;
				case 204 -> 93; case 205 -> 136; case 206 -> 219; case 207 -> 82;
				case 208 -> 223; case 209 -> 19; case 210 -> 77; case 211 -> 6;
				case 212 -> 62; case 213 -> 65; case 214 -> 41; case 215 -> 9;
				case 216 -> 237; case 217 -> 177; case 218 -> 91; case 219 -> 61;
				case 220 -> 114; case 221 -> 74; case 222 -> 64; case 223 -> 214;
				case 224 -> 166; case 225 -> 196; case 226 -> 34; case 227 -> 158;
				case 228 -> 192; case 229 -> 244; case 230 -> 101; case 231 -> 123;
				case 232 -> 32; case 233 -> 161; case 234 -> 234; case 235 -> 124;
				case 236 -> 191; case 237 -> 66; case 238 -> 126; case 239 -> 4;
				case 240 -> 205; case 241 -> 241; case 242 -> 148; case 243 -> 55;
				case 244 -> 21; case 245 -> 60; case 246 -> 43; case 247 -> 144;
				case 248 -> 139; case 249 -> 149; case 250 -> 212; case 251 -> 12;
				case 252 -> 119; case 253 -> 39; case 254 -> 135;
				default -> 129;
			};
			// keyBits XOR seed supplies two key bytes: the low byte for even positions and the
			// next byte for odd positions.
			int mixed = keyBits ^ seed;
			// Subtraction wraps modulo 256; for example, a low byte of 5 with offset 79 gives -74,
			// which becomes 182.
			int evenKey = (mixed & 0xff) - offset;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - offset;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions use separate keys, and after each character its lane's key is
			// rotated right by 3 bits within a byte and XORed with the decoded character.
			for (int k = 0; k < cs.length; ++k) {
				if (k % 2 == 0) {
					cs[k] = (char) (cs[k] ^ evenKey);
					// Because the next key depends on the decoded character, characters must be
					// processed in order from the start.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cs[k]) & 0xff;
				} else {
					cs[k] = (char) (cs[k] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cs[k]) & 0xff;
				}
			}
			// Interning makes repeated decodes of equal text share one String instance.
			decodedStrings[index] = new String(cs).intern();
		}
		return decodedStrings[index];
	}

	// Removes the positional mask from one chunk of the embedded string table.
	private static String unmask(String chunk, int seed) {
		// Flips bits in every character with seed XOR a mask that repeats every 7 positions; for
		// example, position 8 uses mask 35, and with seed 13 that is 13 ^ 35 = 46.
		char[] chars = chunk.toCharArray();
		int index = 0;
		// The do-while writes position 0 before testing the length, so the chunk must not be
		// empty; an empty one throws ArrayIndexOutOfBoundsException.
		do {
			int mask = switch (index % 7) {
				case 0 -> 6;
				case 1 -> 35;
				case 2 -> 22;
				case 3 -> 62;
				case 4 -> 103;
				case 5 -> 127;
				default -> 59;
			};
			chars[index] = (char) (chars[index] ^ (seed ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Holds the unmasked entries built in the static initializer, indexed by the slot decodeString
	 * computes.
	 */
	private static final String[] encodedStrings;
	/**
	 * Parallel lazy cache of decoded strings, the same size as the table and filled by
	 * decodeString.
	 */
	private static final String[] decodedStrings;

	static {
		// Entries from both segments go into one 36-slot table; a total beyond 36 chunks would
		// throw ArrayIndexOutOfBoundsException.
		String[] table = new String[36];
		int count = 0;

		// Each chunk is prefixed by its length; the first chunk has a fixed length.
		String data = "";
		int dataLength = data.length();
		int chunkLength = 60;
		// Starting at -1 makes the first increment point at index 0, so the first chunk has no
		// length prefix, while later increments step past each length character; for example, a
		// chunk of 60 followed by a length character of 10 takes positions 0–59, then 61–70.
		int pos = -1;
		while (dataLength > 0) {
			pos++;
			table[count++] = unmask(data.substring(pos, pos + chunkLength), 13);
			pos += chunkLength;
			if (pos >= dataLength) {
				break;
			}
			// The character right after a chunk gives the next chunk's length.
			chunkLength = data.charAt(pos);
		}

		// The second segment follows the same layout with a first chunk length of 28 and is
		// unmasked with seed 54.
		data = "";
		dataLength = data.length();
		chunkLength = 28;
		pos = -1;
		while (dataLength > 0) {
			pos++;
			// count carries over, so this segment's entries follow the first segment's in the
			// table.
			table[count++] = unmask(data.substring(pos, pos + chunkLength), 54);
			pos += chunkLength;
			if (pos >= dataLength) {
				break;
			}
			chunkLength = data.charAt(pos);
		}

		encodedStrings = table;
		// Starts all null so every entry is decoded on first request.
		decodedStrings = new String[36];
	}
}

package com.alteto.unit;

import java.util.Vector;

public class Unity {

	/**
	 * 依照符號分離文字
	 * 
	 * @param content
	 *            文字內容
	 * @param splitSymbol
	 *            符號
	 */
	public static Vector<String> splitString(String content, String splitSymbol) {
		// Always returns at least one element, and each piece is trimmed.
		Vector<String> result = new Vector<String>();
		try {
			int pos = 0;
			String preStr = "";
			while (true) {
				pos = content.indexOf(splitSymbol);
				if (pos == -1) {
					result.addElement(content.trim());
					break;
				} else {
					preStr = content.substring(0, pos);
					// Advances past the whole match. With "a, b,,c" and "," the
					// result is [a, b, "", c]. A trailing symbol adds a final "".
					content = content.substring(pos + splitSymbol.length());
					result.addElement(preStr.trim());
				}

			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

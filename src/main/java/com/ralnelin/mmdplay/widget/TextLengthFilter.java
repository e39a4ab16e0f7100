/*
 * Input filter that rejects an edit when the resulting text would exceed a weighted length limit.
 * Each character in the matched Chinese range counts as two and every other char as one. It weighs
 * the existing text minus the replaced range plus the incoming text, then accepts or drops the
 * whole insertion.
 */
package com.ralnelin.mmdplay.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.ralnelin.mmdplay.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText输入中文及符号限制
 */

public class TextLengthFilter implements InputFilter {
    private int maxLength = 20;

    private Pattern chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]");
    private Pattern emojiPattern = Pattern.compile(
            "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    /**
     * @param maxLength 允许输入最大长度，中文字符占2个长度
     */
    public TextLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The weighted length counts each Chinese character twice: its own char plus one match.
        // For example "ab中" weighs 3 + 1 = 4. Only the part of dest outside the range being
        // replaced is counted.
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        int dindex = kept.length() + countChars(kept);
        int sindex = source.toString().length() + countChars(source.toString());

        LogUtils.debug("EditTextFilter", dest.toString() + "---" + dindex + "---" + source.toString() + "---" + sindex);

        // Returning an empty string drops the whole insertion rather than trimming it: with
        // maxLength 20 and kept text weighing 18, typing "中" (2) is accepted but pasting "中a" (3)
        // is rejected.
        if (dindex + sindex > maxLength) return "";
        else return source;
    }

    private int countChars(String content) {
        int count = 0;
        Matcher matcher = chinesePattern.matcher(content);
        while (matcher.find()) {
            // The pattern has no groups, so groupCount() is 0 and the loop adds exactly one per
            // match.
            for (int i = 0; i <= matcher.groupCount(); i++) {
                count += 1;
            }
        }
        return count;
    }

}

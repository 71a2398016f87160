/*
 * Prepares poetry and author text for display. stripAuthorSuffix and parseAuthorCount both look
 * for a configured suffix at the end of an author introduction. The first cuts the text back to
 * its last full-width full stop, and the second reads the number in front of the suffix.
 * formatContent cleans poem content in a fixed order: trim, drop bracketed notes, strip outer
 * paragraph tags, then collapse and trim line-break tags.
 */
package me.drabemex.poetry.support;

import android.content.Context;
import android.text.TextUtils;

import me.drabemex.poetry.R;

/**
 * 用于处理界面上的文字显示
 */
public class TextHelper {

    /**
     * 去掉作者介绍部分后缀
     */
    public static String stripAuthorSuffix(Context context, String intro) {
        if (context == null || intro == null) {
            return null;
        }
        String suffix = context.getString(R.string.config_suffix_author_info);

        //首先判断原始文字是否有这个后缀
        if (intro.endsWith(suffix)) {
            // The last 。 is searched across the whole string. If there is none, last is -1 and the
            // result is the empty string.
            int last = intro.lastIndexOf("。");
            intro = intro.substring(0, last + 1);
        }

        return intro;
    }

    /**
     * 解析出作者介绍文字中的作者数量（最后一个空格与后缀之间的数字）
     */
    public static int parseAuthorCount(Context context, String intro) {
        int count = 0;
        if (context == null || intro == null) {
            return count;
        }
        String suffix = context.getString(R.string.config_suffix_author_info);

        //首先判断原始文字是否有这个后缀
        if (intro.endsWith(suffix)) {
            // Takes the text between the last space and the suffix, so "... wrote 12" followed by
            // the suffix yields 12. Non-digits there make parseInt throw NumberFormatException.
            int start = intro.lastIndexOf(" ") + 1;
            int last = intro.lastIndexOf(suffix);
            // If nothing lies between the last space and the suffix, parsing is skipped and count
            // stays 0.
            if (start < last) {
                count = Integer.parseInt(intro.substring(start, last));
            }
        }

        return count;
    }

    /**
     * 格式化内容，原始的html格式化为安卓可以识别的
     */
    public static String formatContent(String content) {
        // Null and empty content both yield the empty string, so Html.fromHtml in the adapters
        // never receives null from here.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        content = content.trim();
        // Notes are removed before tags are stripped, so a bracket pair that spans tags removes
        // those tags as well.
        content = removeParentheses(content);
        content = stripParagraphTags(content);//去掉段落标签
        content = stripLineBreaks(content);//去掉换行标签
        return content;
    }

    /**
     * 去掉段落标签：<p>和</p>
     */
    private static String stripParagraphTags(String content) {
        // The loops remove repeated outer tags, so "<p><p>x</p>" becomes "x", while <p> tags
        // between paragraphs remain.
        while (content.startsWith("<p>")) {
            content = content.substring("<p>".length());
        }
        while (content.endsWith("</p>")) {
            content = content.substring(0, (content.length() - "</p>".length()));
        }
        return content;
    }

    /**
     * 去掉换行标签：<br>
     */
    private static String stripLineBreaks(String content) {
        // One pass replaces each non-overlapping pair, so both three and four <br> in a row become
        // two.
        content = content.replaceAll("<br><br>", "<br>");
        while (content.startsWith("<br>")) {
            content = content.substring("<br>".length());
        }
        while (content.endsWith("<br>")) {
            content = content.substring(0, (content.length() - "<br>".length()));
        }
        return content;
    }

    /**
     * 删除内容里面括号（半角或全角）及括号中的注释
     */
    private static String removeParentheses(String content) {
        // Each pass finds the first opening and the first closing bracket, checking half-width
        // before full-width, and deletes from one to the other inclusive. It stops when either is
        // missing or the closing one comes first. For example, "a(b)c（d）e" becomes "ac（d）e" and
        // then "ace".
        while (true) {
            int begin = content.indexOf("(");
            if (begin < 0) {
                begin = content.indexOf("（");
                if (begin < 0) {
                    break;
                }
            }
            int end = content.indexOf(")");
            if (end < 0) {
                end = content.indexOf("）");
                if (end < 0) {
                    break;
                }
            }
            if (end <= begin) {
                break;
            }
            //delete (...)
            if (end + 1 <= content.length()) {
                String head = content.substring(0, begin);
                // When the closing bracket is the last character, end + 1 equals the length and
                // the tail is empty.
                String tail = content.substring(end + 1, content.length());
                content = head + tail;
            } else {
                content = content.substring(0, begin);
                break;
            }
        }
        return content;
    }

}

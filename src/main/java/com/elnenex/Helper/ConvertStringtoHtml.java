/*
 * Turns plain text into HTML by wrapping each web address it finds in an anchor tag, leaving all
 * other text unchanged.
 */
package com.elnenex.Helper;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConvertStringtoHtml {

    Context context;

    public ConvertStringtoHtml(Context context) {
        this.context = context;
    }

    public String convertUrlsToLinks(String text) {
        String urlRegex = "(https?://\\S+|www\\.\\S+)";
        Pattern p = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        StringBuffer sb = new StringBuffer(text.length());

        while (m.find()) {
            String url = m.group(1);
            if (url.startsWith("www.")) {
                // quoteReplacement keeps any $ or backslash in the URL from being read as a group
                // reference by appendReplacement.
                m.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"" + "https://" + url + "\">" + url + "</a>"));
            } else {
                m.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"" + url + "\">" + url + "</a>"));
            }
        }
        // Copies the text after the last match, which appendReplacement alone would drop.
        m.appendTail(sb);
        return sb.toString();
    }


}

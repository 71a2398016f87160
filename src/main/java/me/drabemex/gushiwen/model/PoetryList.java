/*
 * A list of Poetry objects whose only addition is a bracketed toString, used to print the whole
 * list in one line.
 */
package me.drabemex.gushiwen.model;

import java.util.ArrayList;

/**
 * 诗词列表
 */
public class PoetryList extends ArrayList<Poetry> {

    /**
     * 重写toString方法，让输出字符串更美观清晰
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("");
        sb.append("PoetryList{ ");
        for (Poetry poetry : this) {
            // Each entry leaves a trailing comma, so one poetry gives "PoetryList{  { a }, }" and
            // an empty list gives "PoetryList{  }".
            sb.append(" { ").append(poetry.toString()).append(" },");
        }
        sb.append(" }");
        return sb.toString();
    }
}

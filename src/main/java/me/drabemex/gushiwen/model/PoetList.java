/*
 * A list of Poet objects whose only addition is a bracketed toString, used to print the whole list
 * in one line.
 */
package me.drabemex.gushiwen.model;

import java.util.ArrayList;

/**
 * 诗人列表
 */
public class PoetList extends ArrayList<Poet> {

    /**
     * 重写toString方法，让输出字符串更美观清晰
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("");
        sb.append("PoetList{ ");
        for (Poet poet : this) {
            // Each entry leaves a trailing comma, so two poets give "PoetList{  { a }, { b }, }"
            // and an empty list gives "PoetList{  }".
            sb.append(" { ").append(poet.toString()).append(" },");
        }
        sb.append(" }");
        return sb.toString();
    }
}

/*
 * Holds Poetry objects; toString wraps each element, so an empty list prints PoetryList{  } and
 * one element prints PoetryList{  { Poetry{...} }, }.
 */
package me.drabemex.model;

import java.util.ArrayList;

public class PoetryList extends ArrayList<Poetry> {

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("");
        sb.append("PoetryList{ ");
        for (Poetry p : this) {
            sb.append(" { "+p.toString()+" },");
        }
        sb.append(" }");
        return sb.toString();
    }
}

/*
 * Holds Author objects; toString shows only the count, as in PoetList{ 3 }.
 */
package me.drabemex.model;

import java.util.ArrayList;

public class PoetList extends ArrayList<Author> {

    @Override
    public String toString() {
        return "PoetList{ "+size()+" }";
    }
}

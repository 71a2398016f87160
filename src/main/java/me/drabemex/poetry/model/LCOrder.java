/*
 * Cloud object for the "LCOrder" class with a date, a number and an integer count, each stored
 * under the key held in its constant.
 */
package me.drabemex.poetry.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.Date;

@AVClassName("LCOrder")
public class LCOrder extends AVObject {

    public static final String DATE = "date";

    public static final String NUMBER = "number";

    public static final String COUNT = "count";

    public Date getDate() {
        return getDate(DATE);
    }

    public void setDate(Date date) {
        put(DATE, date);
    }

    /**
     * The number is kept as a string, unlike count, which is stored and read as an int.
     */
    public String getNumber() {
        return getString(NUMBER);
    }

    public void setNumber(String number) {
        put(NUMBER, number);
    }

    public int getCount() {
        return getInt(COUNT);
    }

    public void setCount(int count) {
        put(COUNT, count);
    }
}

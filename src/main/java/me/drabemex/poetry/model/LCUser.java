/*
 * Login user type that extends AVUser with a date and three lists linking the user to orders,
 * folders and poets, each stored under the key held in its constant.
 */
package me.drabemex.poetry.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVUser;

import java.util.Date;
import java.util.List;

@AVClassName("LCUser")
public class LCUser extends AVUser {

    public static final String DATE = "date";

    public static final String ORDERS = "orders";

    public static final String FOLDERS = "folders";

    public static final String POETS = "poets";

    /**
     * LoginActivity shows this date after a successful login, reading it from the cached current
     * user.
     */
    public Date getDate() {
        return getDate(DATE);
    }

    public void setDate(Date date) {
        put(DATE, date);
    }

    /**
     * The orders list is read back typed as LCOrder; folders and poets below follow the same
     * pattern.
     */
    public List<LCOrder> getOrders() {
        return getList(ORDERS, LCOrder.class);
    }

    public void setOrders(List<LCOrder> orders) {
        put(ORDERS, orders);
    }

    public List<LCFolder> getFolders() {
        return getList(FOLDERS, LCFolder.class);
    }

    public void setFolders(List<LCFolder> folders) {
        put(FOLDERS, folders);
    }

    public List<LCPoet> getPoets() {
        return getList(POETS, LCPoet.class);
    }

    public void setPoets(List<LCPoet> poets) {
        put(POETS, poets);
    }
}

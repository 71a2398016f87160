/*
 * Data classes that Gson fills from JSON: FilterData holds categories, each category holds a name
 * and items, and each item holds a name. They have getters only, so Gson sets the fields by
 * reflection, and a list absent from the JSON stays null.
 */
package me.drabemex.poetry.model;

import java.util.List;

/**
 * The filter choices of the explore screen, as read by Gson from assets/filter.json: categories in
 * the dialog's order (forms, dynasties, tags), each starting with an item that stands for no filter.
 */
public class FilterModel {

    public static class FilterData {
        private List<Category> categories;

        public List<Category> getCategories() {
            return categories;
        }
    }

    public static class Category {
        private String name;
        private List<Item> items;

        public String getName() {
            return name;
        }

        public List<Item> getItems() {
            return items;
        }
    }

    public static class Item {
        private String name;

        public String getName() {
            return name;
        }
    }
}

/*
 * Describes one entry of a home list, where layoutType decides which fields apply. Each
 * constructor fixes the type: 0 for a name, a center and three counts; 1 for a title; 2 for an
 * enum entry with a usable flag; or any type passed in. getSpanSize and getNewSpanSize turn that
 * type into a span width.
 */
package cn.drasavia.pro.scanner_phone.entity;

import cn.drasavia.pro.scanner_phone.enums.HomeEnums;

public class HomeBean {


    public String name;
    public String center;
    public int wait_check_num;
    public int visit_num;
    public int wait_print_num;

    public HomeEnums enums;


    /**
     * 0 正常
     * 1 标题
     * 2 功能
     */
    public int layoutType;

    /**
     * Set only by the two enum constructors; every other constructor leaves it false.
     */
    public boolean useable;


    public String title;

    public HomeLeftBean homeLeftBean;
    /**
     * Only the int constructor touches this field, and only for type 3.
     */
    public int select_index;
    public HomeBean(String name, String center, int wait_check_num, int visit_num, int wait_print_num) {
        this.layoutType = 0;
        this.name = name;
        this.center = center;
        this.wait_check_num = wait_check_num;
        this.visit_num = visit_num;
        this.wait_print_num = wait_print_num;
    }

    public HomeBean(String title) {
        this.layoutType = 1;
        this.title = title;
    }

    public HomeBean(HomeEnums homeEnums, boolean useable) {
        this.layoutType = 2;
        this.enums = homeEnums;
        this.useable = useable;
    }

    /**
     * Unlike the two-argument version, the caller picks the type. For example, passing 8 gives a
     * span of 1 from getNewSpanSize.
     */
    public HomeBean(HomeEnums homeEnums, boolean useable, int layoutType) {
        this.layoutType = layoutType;
        this.enums = homeEnums;
        this.useable = useable;
    }

    /**
     * Sets only the type. Every other field keeps its default unless it is assigned afterwards.
     */
    public HomeBean(int layoutType) {
        this.layoutType = layoutType;
        switch (layoutType) {
            case 3:
                this.select_index = 0;
                break;
        }
    }

    /**
     * Returns 4 for types 0, 1, 3, 4 and 5, and 1 for type 2 or any unlisted value. For example, a
     * type-1 title gets 4, while a type-2 enum item gets 1.
     */
    public int getSpanSize() {
        switch (layoutType) {
            case 0:
                return 4;
            case 1:
                return 4;
            case 2:
                return 1;
            case 3:
                return 4;
            case 4:
            case 5:
                return 4;
        }
        return 1;
    }

    /**
     * Uses 3 as the wide value: types 0, 1, 3, 4 and 5 return 3. Type 2, type 8 and every other
     * value return 1.
     */
    public int getNewSpanSize() {
        switch (layoutType) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
                return 3;
            case 2:
                return 1;
            case 8:
                return 1;
        }
        return 1;
    }

    /**
     * A name paired with a selected flag. The no-arg constructor leaves name null and isSelcet
     * false.
     */
    public static class HomeLeftBean {
        public HomeLeftBean() {
        }

        public HomeLeftBean(String name, boolean isSelcet) {
            this.isSelcet = isSelcet;
            this.name = name;
        }

        public boolean isSelcet;
        public String name;


    }
}

/*
 * Holds a logged-in user's profile fields, a session holding a sid, and a list of logis items.
 * Every class here implements Serializable, so the whole object graph can be serialized. Each
 * toString prints every field of its class.
 */
package cn.drasavia.pro.scanner_phone.entity;

import java.io.Serializable;
import java.util.List;

public class LoginUserBean implements Serializable {

    public String staff_no;
    public String phone;
    public int is_staff;
    public String name;
    public String email;
    public int position;
    public String org_id;
    public String id;
    public String real_name;
    public SessionBean session;
    /**
     * Starts at 1, so an instance keeps that value unless something assigns another one.
     */
    public int staff_type = 1;

    public List<LogisItem> logis_list;

    /**
     * A non-static inner class: each instance can only be created through an enclosing
     * LoginUserBean and keeps a reference to it, and that reference is serialized along with it.
     */
    public class LogisItem implements Serializable {
        public int id;
        public String name;
        public int garden_id;

        @Override
        public String toString() {
            return "LogisItem{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", garden_id=" + garden_id +
                    '}';
        }
    }


    /**
     * Static nested class, so a session can be created and serialized without a LoginUserBean.
     */
    public static class SessionBean implements Serializable {
        public String sid;
    }

    @Override
    public String toString() {
        return "LoginUserBean{" +
                "staff_no='" + staff_no + '\'' +
                ", phone='" + phone + '\'' +
                ", is_staff=" + is_staff +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", position=" + position +
                ", org_id='" + org_id + '\'' +
                ", id='" + id + '\'' +
                ", real_name='" + real_name + '\'' +
                ", session=" + session +
                ", staff_type=" + staff_type +
                ", logis_list=" + logis_list +
                '}';
    }
}

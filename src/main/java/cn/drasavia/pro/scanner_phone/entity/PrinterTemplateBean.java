/*
 * Groups three Parcelable template records. The outer bean ties a box to a template name, size and
 * number. ComPanyTemplateListBean ties an express company to a template. TemplateListBean is a
 * common template with a selection flag. The nested classes are static, so they hold no reference
 * to an outer instance. Each type writes its fields in declaration order and reads them back in
 * the same order in its protected constructor.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PrinterTemplateBean implements Parcelable {

    /**
     * box_id is the only int and goes first in the parcel; the four strings follow in declaration
     * order, and tpl_num travels as a string even though its name suggests a number.
     */
    public int box_id;
    public String box_code;
    public String tpl_name;
    public String tpl_size;
    public String tpl_num;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence here is the read sequence in the protected constructor; the two must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.box_id);
        dest.writeString(this.box_code);
        dest.writeString(this.tpl_name);
        dest.writeString(this.tpl_size);
        dest.writeString(this.tpl_num);
    }

    public PrinterTemplateBean() {
    }

    protected PrinterTemplateBean(Parcel in) {
        this.box_id = in.readInt();
        this.box_code = in.readString();
        this.tpl_name = in.readString();
        this.tpl_size = in.readString();
        this.tpl_num = in.readString();
    }

    public static final Creator<PrinterTemplateBean> CREATOR = new Creator<PrinterTemplateBean>() {
        @Override
        public PrinterTemplateBean createFromParcel(Parcel source) {
            return new PrinterTemplateBean(source);
        }

        @Override
        public PrinterTemplateBean[] newArray(int size) {
            return new PrinterTemplateBean[size];
        }
    };

    /**
     * Company template entry parcelled as express_id followed by express_name, tpl_name and
     * tpl_size_info.
     */
    public static class ComPanyTemplateListBean implements Parcelable {
        public int express_id;
        public String express_name;
        public String tpl_name;
        public String tpl_size_info;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.express_id);
            dest.writeString(this.express_name);
            dest.writeString(this.tpl_name);
            dest.writeString(this.tpl_size_info);
        }

        public ComPanyTemplateListBean() {
        }

        protected ComPanyTemplateListBean(Parcel in) {
            this.express_id = in.readInt();
            this.express_name = in.readString();
            this.tpl_name = in.readString();
            this.tpl_size_info = in.readString();
        }

        public static final Creator<ComPanyTemplateListBean> CREATOR = new Creator<ComPanyTemplateListBean>() {
            @Override
            public ComPanyTemplateListBean createFromParcel(Parcel source) {
                return new ComPanyTemplateListBean(source);
            }

            @Override
            public ComPanyTemplateListBean[] newArray(int size) {
                return new ComPanyTemplateListBean[size];
            }
        };
    }

    /**
     * Common template entry whose isSelected flag is part of the parcel, so a selection set before
     * parcelling is still set after the round trip.
     */
    public static class TemplateListBean implements Parcelable {

        public int common_tpl_id;
        public String name;
        public String size_info;
        public boolean isSelected;

        /**
         * Builds an entry with all four values set; the no-argument constructor leaves
         * common_tpl_id 0, the strings null and isSelected false.
         */
        public TemplateListBean(int common_tpl_id, String name, String size_info, boolean isSelected) {
            this.common_tpl_id = common_tpl_id;
            this.name = name;
            this.size_info = size_info;
            this.isSelected = isSelected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.common_tpl_id);
            dest.writeString(this.name);
            dest.writeString(this.size_info);
            // The flag is stored as byte 1 or 0; the reader treats any nonzero byte as true.
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        }

        public TemplateListBean() {
        }

        protected TemplateListBean(Parcel in) {
            this.common_tpl_id = in.readInt();
            this.name = in.readString();
            this.size_info = in.readString();
            this.isSelected = in.readByte() != 0;
        }

        public static final Creator<TemplateListBean> CREATOR = new Creator<TemplateListBean>() {
            @Override
            public TemplateListBean createFromParcel(Parcel source) {
                return new TemplateListBean(source);
            }

            @Override
            public TemplateListBean[] newArray(int size) {
                return new TemplateListBean[size];
            }
        };
    }
}

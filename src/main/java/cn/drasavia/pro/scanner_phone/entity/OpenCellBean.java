/*
 * Pairs a cell type with a count of open cells and parcels both ints. It defines equality, hashing
 * and ordering on cell_type alone, so sets and sorted collections treat beans of the same type as
 * one.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class OpenCellBean implements Parcelable, Comparable<OpenCellBean> {
    public int cell_type;
    public int open_cell_count;

    public OpenCellBean(int cell_type, int open_cell_count) {
        this.cell_type = cell_type;
        this.open_cell_count = open_cell_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cell_type);
        dest.writeInt(this.open_cell_count);
    }

    public OpenCellBean() {
    }

    protected OpenCellBean(Parcel in) {
        this.cell_type = in.readInt();
        this.open_cell_count = in.readInt();
    }

    public static final Parcelable.Creator<OpenCellBean> CREATOR = new Parcelable.Creator<OpenCellBean>() {
        @Override
        public OpenCellBean createFromParcel(Parcel source) {
            return new OpenCellBean(source);
        }

        @Override
        public OpenCellBean[] newArray(int size) {
            return new OpenCellBean[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OpenCellBean that = (OpenCellBean) o;
        // open_cell_count is ignored: beans of type 3 with counts 1 and 5 are equal, so a HashSet
        // keeps only the first one added.
        return cell_type == that.cell_type;
    }

    @Override
    public int hashCode() {
        // Hashes only cell_type, matching equals, so equal beans land in the same bucket.
        return Objects.hash(cell_type);
    }

    // Orders by cell type, largest first.
    @Override
    public int compareTo(OpenCellBean o) {
        // Comparing type 5 with type 2 returns -1, so 5 sorts first. A null argument throws
        // NullPointerException, and the result is 0 only when the cell types match.
        if (this.cell_type < o.cell_type)
            return 1;
        else if (this.cell_type > o.cell_type)
            return -1;
        return 0;
    }
}

// Replacement for the wheel picker library's region item (that library is not served): one
// province with its code and name, passed between screens as an Intent extra.
package kankan.wheel.widget.adapters;

import java.io.Serializable;

public class Province implements Serializable {
    public String id;
    public String name;
}

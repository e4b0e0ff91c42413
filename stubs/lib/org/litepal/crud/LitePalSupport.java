// Stand-in for LitePal's model base class (not served here): a row of the table named after the subclass,
// saved and deleted through Orm. It has no getters, so JSON of a model holds only the model's own fields.
package org.litepal.crud;

import java.io.Serializable;

public class LitePalSupport implements Serializable {

    /** Row id; 0 until the model is saved. */
    long baseObjId;

    /** Inserts the row, or updates it when it is already saved, then links the models in its lists. */
    public boolean save() {
        return Orm.save(this);
    }

    /** Deletes the row and the rows its lists hold; returns the rows deleted from this model's table. */
    public int delete() {
        return Orm.delete(this);
    }
}

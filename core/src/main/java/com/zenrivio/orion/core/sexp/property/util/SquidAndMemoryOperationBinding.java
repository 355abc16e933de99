/*
 * Adapts squid operator info to the memory operation binding contract by reporting the column type
 * as the property type.
 */
package com.zenrivio.orion.core.sexp.property.util;

import com.zenrivio.orion.core.query.SquidOperatorInfo;
import com.zenrivio.orion.core.sexp.property.memory.MemoryOperationBinding;

public class SquidAndMemoryOperationBinding extends SquidOperatorInfo implements MemoryOperationBinding {
    public String getPropertyType() {
        return getColumnType();
    }
}

/*
 * A MemoryPropertyTypeRegistry that, when constructed, registers factories for the int, string,
 * timestamp, boolean, IPv4 and IPv6 column property types, so code using it needs no further setup
 * to see these column types.
 */
package com.zenrivio.orion.core.test.mock.sexp;

import com.zenrivio.orion.core.query.table.BooleanColumn;
import com.zenrivio.orion.core.query.table.IPv4Column;
import com.zenrivio.orion.core.query.table.IntColumn;
import com.zenrivio.orion.core.query.table.Ipv6Column;
import com.zenrivio.orion.core.query.table.StringColumn;
import com.zenrivio.orion.core.query.table.TimestampColumn;
import com.zenrivio.orion.core.sexp.property.memory.MemoryPropertyTypeRegistry;

public class MockMemoryPropertyTypeService extends MemoryPropertyTypeRegistry {
  
  public MockMemoryPropertyTypeService() {
    // The parent constructor runs first, so the registry exists before the six factories below are
    // added.
    super();
    // register the column property types
    this.registerPropertyType(new IntColumn.Factory());
    this.registerPropertyType(new StringColumn.Factory());
    this.registerPropertyType(new TimestampColumn.Factory());
    this.registerPropertyType(new BooleanColumn.Factory());
    this.registerPropertyType(new IPv4Column.Factory());
    this.registerPropertyType(new Ipv6Column.Factory());
  }

}

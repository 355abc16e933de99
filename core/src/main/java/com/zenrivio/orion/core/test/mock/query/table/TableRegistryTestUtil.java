/*
 * Builds a TableRegistry filled with the column types, display types and operator mappings that
 * query tests rely on. register fills an existing registry in three stages: column type factories,
 * then display type factories, then operator infos. createTableRegistry runs that on a fresh
 * registry and turns the checked QueryException into an unchecked failure. Each operator info
 * pairs a column type name with an operator name and the display type used for its operand, and
 * carries the OrionCore resource.
 */
package com.zenrivio.orion.core.test.mock.query.table;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.query.QueryException;
import com.zenrivio.orion.core.query.SquidOperatorInfo;
import com.zenrivio.orion.core.query.display.BooleanListDT;
import com.zenrivio.orion.core.query.display.DisplayTypeSingletonFactory;
import com.zenrivio.orion.core.query.display.DurationDisplayType;
import com.zenrivio.orion.core.query.display.EnumDT;
import com.zenrivio.orion.core.query.display.IPv4CidrDisplayType;
import com.zenrivio.orion.core.query.display.IPv4DisplayType;
import com.zenrivio.orion.core.query.display.IPv4RangeDisplayType;
import com.zenrivio.orion.core.query.display.IntegerDT;
import com.zenrivio.orion.core.query.display.TextDT;
import com.zenrivio.orion.core.query.display.TextLookupDT;
import com.zenrivio.orion.core.query.display.TimestampDT;
import com.zenrivio.orion.core.query.display.TimestampRangeDisplayType;
import com.zenrivio.orion.core.query.table.BooleanColumn;
import com.zenrivio.orion.core.query.table.EnumColumn;
import com.zenrivio.orion.core.query.table.IPv4Column;
import com.zenrivio.orion.core.query.table.IntColumn;
import com.zenrivio.orion.core.query.table.NonArithmeticIntColumn;
import com.zenrivio.orion.core.query.table.StringColumn;
import com.zenrivio.orion.core.query.table.StringLookupColumn;
import com.zenrivio.orion.core.query.table.TableRegistry;
import com.zenrivio.orion.core.query.table.TimestampColumn;

public class TableRegistryTestUtil {
    /**
     * Calling this twice on one registry repeats every registration; how duplicates are handled is
     * up to TableRegistry.
     */
    public static void register(final TableRegistry tableRegistry) throws QueryException {

        // register column types
        tableRegistry.registerColumnType(new IntColumn.Factory());
        tableRegistry.registerColumnType(new NonArithmeticIntColumn.Factory());
        tableRegistry.registerColumnType(new StringColumn.Factory());
        tableRegistry.registerColumnType(new TimestampColumn.Factory());
        tableRegistry.registerColumnType(new BooleanColumn.Factory());
        tableRegistry.registerColumnType(new StringLookupColumn.Factory());
        tableRegistry.registerColumnType(new IPv4Column.Factory());
        tableRegistry.registerColumnType(new EnumColumn.Factory());
        // register display types
        tableRegistry.registerDisplayType(new TextDT.Factory());
        tableRegistry.registerDisplayType(new TextLookupDT.Factory());
        tableRegistry.registerDisplayType(new BooleanListDT.Factory());
        tableRegistry.registerDisplayType(new IntegerDT.Factory());
        tableRegistry.registerDisplayType(new IPv4DisplayType.Factory());
        // The IPv4 range and CIDR display types are registered under the explicit names ipv4range
        // and ipv4cidr, which are the same strings the IPv4 operator infos below use, so the two
        // must change together.
        tableRegistry.registerDisplayType(new DisplayTypeSingletonFactory("ipv4range", new IPv4RangeDisplayType()));
        tableRegistry.registerDisplayType(new DisplayTypeSingletonFactory("ipv4cidr", new IPv4CidrDisplayType()));
        tableRegistry.registerDisplayType(new TimestampDT.Factory());
        tableRegistry.registerDisplayType(new DurationDisplayType.Factory());
        tableRegistry.registerDisplayType(new TimestampRangeDisplayType.Factory());
        tableRegistry.registerDisplayType(new EnumDT.Factory());

        // register operators
        registerOperatorInfo(tableRegistry, "int", "eq", "text_int");
        // All six comparison operators for int columns take their operand through the text_int
        // display type.
        registerOperatorInfo(tableRegistry, "int", "ne", "text_int");
        registerOperatorInfo(tableRegistry, "int", "lt", "text_int");
        registerOperatorInfo(tableRegistry, "int", "le", "text_int");
        registerOperatorInfo(tableRegistry, "int", "gt", "text_int");
        registerOperatorInfo(tableRegistry, "int", "ge", "text_int");

        // IPv4 equality uses a single-address display type, while the range and subnet operators
        // and their negations use the range and CIDR types named above.
        registerOperatorInfo(tableRegistry, "ipv4", "eq", "ipv4");
        registerOperatorInfo(tableRegistry, "ipv4", "ne", "ipv4");
        registerOperatorInfo(tableRegistry, "ipv4", "between", "ipv4range");
        registerOperatorInfo(tableRegistry, "ipv4", "notBetween", "ipv4range");
        registerOperatorInfo(tableRegistry, "ipv4", "in_subnet", "ipv4cidr");
        registerOperatorInfo(tableRegistry, "ipv4", "not_in_subnet", "ipv4cidr");

        // Plain string and string_lookup columns get the same six text operators and differ only
        // in display type, text_text versus text_lookup.
        registerOperatorInfo(tableRegistry, "string", "eq", "text_text");
        registerOperatorInfo(tableRegistry, "string", "ne", "text_text");
        registerOperatorInfo(tableRegistry, "string", "contains", "text_text");
        registerOperatorInfo(tableRegistry, "string", "notContains", "text_text");
        registerOperatorInfo(tableRegistry, "string", "startsWith", "text_text");
        registerOperatorInfo(tableRegistry, "string", "endsWith", "text_text");

        registerOperatorInfo(tableRegistry, "string_lookup", "eq", "text_lookup");
        registerOperatorInfo(tableRegistry, "string_lookup", "ne", "text_lookup");
        registerOperatorInfo(tableRegistry, "string_lookup", "contains", "text_lookup");
        registerOperatorInfo(tableRegistry, "string_lookup", "notContains", "text_lookup");
        registerOperatorInfo(tableRegistry, "string_lookup", "startsWith", "text_lookup");
        registerOperatorInfo(tableRegistry, "string_lookup", "endsWith", "text_lookup");

        // Relative age comparisons take a duration operand, the absolute forms take a timestamp,
        // and between takes a timestamp range; timestamp columns get no eq or ne entry here.
        registerOperatorInfo(tableRegistry, "timestamp", "newerThan", "duration");
        registerOperatorInfo(tableRegistry, "timestamp", "olderThan", "duration");
        registerOperatorInfo(tableRegistry, "timestamp", "newerThanAbsolute", "timestamp");
        registerOperatorInfo(tableRegistry, "timestamp", "olderThanAbsolute", "timestamp");
        registerOperatorInfo(tableRegistry, "timestamp", "between", "timestamp_range");

        // Boolean and enum columns support only eq and ne.
        registerOperatorInfo(tableRegistry, "boolean", "eq", "boolean_list");
        registerOperatorInfo(tableRegistry, "boolean", "ne", "boolean_list");

        registerOperatorInfo(tableRegistry, "enum", "eq", "enum");
        registerOperatorInfo(tableRegistry, "enum", "ne", "enum");
    }

    private static void registerOperatorInfo(TableRegistry tableRegistry, String columnType, String operatorType, String displayType) {
        // Builds a fresh SquidOperatorInfo on each call, so no two registrations share an object.
        // For example, (int, eq, text_int) yields an info with column type int, operator eq and
        // display type text_int.
        SquidOperatorInfo opInfo = new SquidOperatorInfo();
        opInfo.setColumnType(columnType);
        opInfo.setOperatorType(operatorType);
        opInfo.setDisplayType(displayType);
        // The resource is read from OrionCore's static accessor on each call, so every info
        // carries whatever that returns while register runs.
        opInfo.setResource(OrionCore.getResource());
        tableRegistry.registerOperatorInfo(opInfo);
    }

    public static TableRegistry createTableRegistry() {
		try {
			// A new registry on each call keeps tests from sharing registered state.
			TableRegistry tableRegistry = new TableRegistry();
			register(tableRegistry);
			return tableRegistry;
		} catch(QueryException e) {
			// Wrapping the checked exception lets callers use this factory without a throws
			// clause, and the original exception is kept as the cause.
			throw new RuntimeException("error creating test table registry", e);
		}
    }
}

/*
 * Validates the fixed property "conditionColumn". On top of the table and column checks, the
 * column's type must be a display type known to the table source, or one unknownDisplayType
 * message naming that type is returned.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.TableSource;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ConditionColumnValidator extends ColumnValidator {
	private static final String UKNOWN_DISPLAY_TYPE = "unknownDisplayType";
	
	public ConditionColumnValidator(Locale locale, Resource resource, TableSource tableDb) {
		super(locale, resource, "conditionColumn", tableDb);
	}

	@Override
	protected List<String> validate(ColumnInfo colInfo) {
		if (!getTableSource().hasDisplayType(colInfo.getType())) {
			return Arrays.asList(new String[] {
					formatMessage(UKNOWN_DISPLAY_TYPE, colInfo.getType())
			});
		}
		return Collections.emptyList();
	}

}

/*
 * Builds an HTML select of enum options for one table column and forwards to the enum display
 * page. The request's propKey names the table and column as "table.column". The injected
 * tableSource resolves the table, and each of its enums whose column matches adds its items,
 * localized with the locale set through setLocale.
 */
package com.zenrivio.orion.core.query.action;

import com.zenrivio.orion.core.query.SquidEnum;
import com.zenrivio.orion.core.query.table.TableSource;
import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.ui.tags.html.Option;
import com.zenrivio.orion.core.ui.tags.html.Select;
import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EnumDisplayAction implements LocaleAware {
    private Locale locale;

    private TableSource tableSource;

    public Response execute(final HttpServletRequest request,
            final HttpServletResponse response) throws IOException {
        // propKey must be present and contain a dot. A missing parameter fails on split, and a
        // value with no dot leaves key[1] out of range. Any text after a second dot is ignored.
        final String[] key = request.getParameter("propKey").split("\\.");
        final List enums = tableSource.getTable(key[0]).getEnums();
        final Select select = new Select();

        for (SquidEnum squidEnum : (List<SquidEnum>) enums) {
            if (squidEnum.getColumn().equals(key[1])) {
                // If several enums match the column, the items of each are added in turn.
                final Map items = squidEnum.getItems(locale);
                for (String itemKey : (Set<String>) items.keySet()) {
                    select.addOptionItem(new Option(itemKey, (String) items
                            .get(itemKey)));
                }
            }
        }

        request.setAttribute("enumItems", select);
        return new Forward("/core", "/displaytypes/enum.jsp");
    }

    @Override
    public void setLocale(final Locale locale) {
        this.locale = locale;
    }

    public void setTableSource(final TableSource tableSource) {
        this.tableSource = tableSource;
    }
}

/*
 * Tree data provider that also reports the key path from the root down to a given key.
 */
package com.zenrivio.orion.core.ui.tags.itemchooser;

import com.zenrivio.orion.core.ui.control.TreeDataProvider;

import java.util.List;

public interface ItemChooserDataProvider extends TreeDataProvider
{
   List<String> getPathFromRoot(String key);
}

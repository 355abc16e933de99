/*
 * Tag driven by a TabStripInfo, which supplies the tabs, the default tab and a resource. When the
 * include is built, it takes the selected tab from the current user's stored attributes and keeps
 * only the tabs authorized for the request. It passes both, with the strip's resource and the
 * async flag, to the include at /core + /tag/component/tabstrip/tabstrip.jsp. setTabStripInfo must
 * be called before that point, because every derived value dereferences that field.
 */
package com.zenrivio.orion.core.ui.tags.component;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.TabStripInfo;
import com.zenrivio.orion.core.ui.TabStripTabInfo;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TabStrip extends IncludeUrlTag {

    private final static WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/component/tabstrip/tabstrip.jsp");

    private String id;
    private TabStripInfo tabStripInfo;
    private boolean async;

    public TabStrip() {
        super((String) null);
        reset();
    }

    @Override
    protected void reset() {
        this.id = null;
        this.tabStripInfo = null;
        this.async = false;
    }

    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        Map<String, Object> attrMap = new HashMap<String, Object>(5);
        attrMap.put("id", this.id);
        attrMap.put("currentTabInfo", getCurrentTabInfo());
        attrMap.put("tabList", getTabInfoList());
        attrMap.put("tabResource", getTabStripInfo().getResource());
        attrMap.put("async", this.async);
        return attrMap;
    }

    /**
     * Returns the tab the user last selected, or the strip's default tab if none is stored.
     */
    private TabStripTabInfo getCurrentTabInfo() {

        // The lookup key is built from the TabStripInfo's id, not from the tag's id field; for a
        // strip with id "orders" the user attribute read is "orders_currentTab".
        String id = tabStripInfo.getId();
        String currentTab = (String) UserUtil.getOrionUser(getRequest()).getAttribute(id + "_currentTab");
        // A stored value that is null and one that is an empty string both fall back to the
        // strip's configured current tab.
        if (StringUtils.isEmpty(currentTab)) {
            return tabStripInfo.getTabInfo(tabStripInfo.getCurrentTab());
        } else {
            return tabStripInfo.getTabInfo(currentTab);
        }
    }
    
    private List<TabStripTabInfo> getTabInfoList() {
        List<TabStripTabInfo> tabs = new ArrayList<TabStripTabInfo>();
        // Keeps the strip's order and drops any tab whose isAuthorized check fails for this
        // request; the list is empty if no tab passes.
        for (TabStripTabInfo tabInfo : tabStripInfo.getTabs()) {
            if (tabInfo.isAuthorized(getRequest())) {
                tabs.add(tabInfo);
            }
        }
        return tabs;
    }

    @Override
    public WebAppUrl getIncludeUrl() {
        return includeUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TabStripInfo getTabStripInfo() {
        return tabStripInfo;
    }

    public void setTabStripInfo(TabStripInfo tabStripInfo) {
        this.tabStripInfo = tabStripInfo;
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

}

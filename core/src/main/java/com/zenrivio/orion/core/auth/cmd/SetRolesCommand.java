/*
 * Replaces a group's roles in one of three modes chosen by invoke. With role URIs, each URI is
 * matched to its RoleFactory through the registry and grouped per factory prefix; each factory is
 * told its new URIs, that prefix's existing roles are deleted and the new ones inserted. With only
 * a prefix, that factory is notified with an empty list and the prefix cleared; with neither,
 * every registered factory is notified with an empty list and all the group's roles are deleted.
 * The work is committed, then a groupUpdated event is sent, and the recorded factories feed
 * getDescription.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.OrionRole;
import com.zenrivio.orion.core.auth.RoleFactory;
import com.zenrivio.orion.core.auth.RoleRegistry;
import com.zenrivio.orion.core.auth.UpdateContextImpl;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.ui.Nameable;
import com.zenrivio.orion.core.ui.NameableComparator;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.StringUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Sets the roles in a particular role factory for a group. The group must already
 * exist.
 *
 * No parameters - all the roles currently in the group are deleted.
 * One Parameter - prefix - all roles with that prefix are deleted.
 * Roles         - existing roles with the prefixes of the given roles are deleted,
 *                 and the specified roles are added.
 */
public class SetRolesCommand extends GroupCommandBase
        implements Auditable, HelpDisplayer 
{
    /**
     * Factories whose roles were wiped in the prefix or no-argument modes, filled by invoke and
     * read by getDescription; in URI mode it stays empty and factoryToRolesSet is filled instead.
     */
    private final List<RoleFactory> factoriesCleared = new ArrayList<RoleFactory>();
    //field to put roles which should be added for a role factory
    private final MultiValueMap<RoleFactoryHolder, OrionURI> factoryToRolesSet = new MultiValueMap<RoleFactoryHolder, OrionURI>();



    /**
     * Deduplicated by setRole or setRoles through a HashSet, so the given order is lost; null or
     * empty makes invoke fall back to the prefix or clear-all mode.
     */
    private String[] m_roleURIs;
    private String m_prefix = null;
    
    /**
     * Must be set before invoke, which throws a CommandException when it is null.
     */
    private RoleRegistry m_roleRegistry = null;



    public Object invoke() throws CommandException{

        if (this.m_roleRegistry == null) {
            throw new CommandException("Internal error: role registry not set!");
        }

        try {
            // The group must resolve first, since m_groupId is used by every delete and insert
            // below.
            retrieveGroupId();

            if (this.m_roleURIs != null && this.m_roleURIs.length != 0) {
                List<OrionRole> orionRoles = new ArrayList<OrionRole>();
                // Every URI is resolved before any database change, so one unknown prefix fails
                // the whole command with nothing deleted. For example a:x, a:y and b:z give two
                // map entries, prefix a with [a:x, a:y] and prefix b with [b:z].
                for (String uriString : this.m_roleURIs) {
                    OrionURI uri = new OrionURI(uriString);
                    RoleFactory factory = this.m_roleRegistry.getRoleInfo(uri);
                    if (factory == null) {
                        throw new CommandException("Invalid role (unknown prefix):" + uriString);
                    }
                    orionRoles.add(new OrionRole(factory.getPrefix(), uri));
                    // A fresh holder is made per URI, but holders compare by prefix, so the URIs
                    // of one factory collect under a single key.
                    factoryToRolesSet.put(new RoleFactoryHolder(factory), uri);
                }

                // All factories are notified before any row is deleted; an exception thrown by one
                // propagates out, so the deletes, the insert and the commit are skipped.
                for(Map.Entry<RoleFactoryHolder, List<OrionURI>> entry: factoryToRolesSet.entrySet()) {
                    RoleFactory factory = entry.getKey().factory;
                    List<OrionURI> uris = entry.getValue();
                    factory.notifyRolesUpdate(m_con, uris, getUpdateContext());
                }

                // Only prefixes that appear among the new roles are cleared; roles of other
                // prefixes already on the group are kept.
                for(Map.Entry<RoleFactoryHolder, List<OrionURI>> entry: factoryToRolesSet.entrySet()) {
                    RoleFactory factory = entry.getKey().factory;
                    OrionRole.DB.deleteByGroup(m_con, m_groupId, factory.getPrefix());
                }

                OrionRole.DB.addToGroup(m_con,
                        m_groupId,
                        orionRoles.toArray(new OrionRole[orionRoles.size()]));
            } else if (this.m_prefix != null) {
                // The prefix may match no factory; its roles are still deleted by the raw prefix
                // string, but no factory is notified and none is listed in the description.
                RoleFactory factory = this.m_roleRegistry.getRoleInfo(this.m_prefix);
                //notify on the update
                if (factory != null) {
                    factory.notifyRolesUpdate(m_con, new LinkedList<OrionURI>(), getUpdateContext());
                }
                OrionRole.DB.deleteByGroup(m_con, this.m_groupId, this.m_prefix);
                if (factory != null) {
                    factoriesCleared.add(factory);
                }
            } else {
                // One empty list is shared by every factory, so each is notified with no URIs
                // before the group's roles of all prefixes are deleted.
                final List<OrionURI> uris = new ArrayList<OrionURI>();

                this.m_roleRegistry.enumerateRoleInfo(new RoleRegistry.Operation() {
                    @Override
                    public void processRoleInfo(RoleFactory roleFactory) throws Exception {
                        roleFactory.notifyRolesUpdate(m_con, uris, getUpdateContext());
                        factoriesCleared.add(roleFactory);
                    }
                });

                OrionRole.DB.deleteByGroup(this.m_con, this.m_groupId);
            }
            // The event is sent only after the commit succeeds; any failure before it goes to the
            // catch and no event is fired.
            m_con.commit();

            this.eventService.notifyNow(
                    "core",
                    "groupUpdated",
                    "groupId",
                    Integer.valueOf(this.m_groupId));

        } catch (Exception e) {
            // CommandExceptions, such as the unknown-prefix error, pass through unchanged;
            // anything else, including exceptions from factories or the registry enumeration, is
            // wrapped.
            if (e instanceof CommandException) {
                throw (CommandException)e;
            } else {
                throw new CommandException(e);
            }
        }
        return null;
    }


    /**
     * Reads the state invoke recorded, so before invoke it returns only the base message. Cleared
     * factories are listed as one sorted, comma-joined line, then one line follows per factory
     * whose roles were set.
     */
    public String getDescription() {
        StringBuilder buffer = new StringBuilder(formatString("set-roles.description", this.m_groupName));

        if (!this.factoriesCleared.isEmpty()) {
            String [] descriptions = new String[this.factoriesCleared.size()];
            for(int i = 0; i < descriptions.length; i++) {
                descriptions[i] = this.factoriesCleared.get(i).getDisplayName(getLocale());
            }

            // Sorted with the locale's Collator so the listing order follows the reader's language
            // rather than raw char order.
            Arrays.sort(descriptions, Collator.getInstance(getLocale()));

            String descriptionsStr = StringUtils.join(descriptions, ",");
            StringUtil.appendMessage(
                    buffer,
                    formatString("set-role.description.rolesCleared", descriptionsStr));
        }
        if (!this.factoryToRolesSet.isEmpty()) {
            List<RoleFactoryHolder> factories = new ArrayList<RoleFactoryHolder>(factoryToRolesSet.keySet());
            // The holders are sorted as Nameable for the locale, and each line shows the factory's
            // display name with its sorted role descriptions.
            Collections.sort(factories, new NameableComparator(getLocale()));
            for(RoleFactoryHolder factoryHolder: factories) {
                String moreDescriptions = getRoleDescriptions(factoryHolder, this.factoryToRolesSet.get(factoryHolder));
                StringUtil.appendMessage(
                        buffer,
                        formatString(
                                "set-role.description.rolesSetForFactory",
                                factoryHolder.getDisplayName(getLocale()),
                                moreDescriptions));
            }
        }

        return buffer.toString();

    }

    /**
     * Builds each role's text, sorts the texts with the locale's Collator and joins them with
     * comma and space.
     */
    private String getRoleDescriptions(RoleFactoryHolder factory, List<OrionURI> roles) {
        String[] descriptions = new String[roles.size()];
        for(int i = 0; i < descriptions.length; i++) {
            descriptions[i] = resolveDescription(factory, roles.get(i));
        }

        Arrays.sort(descriptions, Collator.getInstance(getLocale()));

        return StringUtils.join(descriptions,", ");
    }

    /**
     * Falls back to the URI's toString when the factory throws, logging the error, so one bad role
     * does not break the whole description; the context carries only the group id.
     */
    private String resolveDescription(RoleFactoryHolder factory, OrionURI role) {
        String description = role.toString();
        try {
            UpdateContextImpl updateContext = new UpdateContextImpl();
            updateContext.setGroupId(m_groupId);
            description = factory.factory.roleToString(
                    role,
                    getLocale(),
                    updateContext);
        } catch(Exception e) {
            this.getLog().error("error resolving description for role " + role, e);
        }
        return description;
    }


    public int getPriority(){
        return PRIORITY_HIGH;
    }



    public String getHelpString(HelpType type) {
        String helpString;
        if (type == HelpType.ONE_LINE) {
            helpString = "Sets the roles associated with a group.";
        } else {
                    helpString =
                        "Sets the roles associated with a group. For the role prefix specified\r\n"+
                        " and for the prefixes of all the new roles, and existing roles with that prefix\r\n"+
                        " will be removed. Parameters:\r\n" +
                        " [groupName | groupId] - group we are changing; can be specified by name or id.\r\n" +
                        " [role | roles]        - role URIs to be set in this group. \r\n" + 
                        "                           roles - is a pipe-separated String of command URIs." +
                        "                                   This parameter can be used locally and remotely." +
                        "                           role  - String array of role URI's." + 
                        "                                    This parameter can only be used locally." +
                        " [prefix]              - optional prefix of the roles being set.\r\n" +
                        "\r\n" +
                        "Notes:\r\n" +
                        "  - To remove all roles associated with a given prefix, specify the prefix name\r\n" +
                        "    but don't specify any role URIs.\r\n" +
                        "  - To remove all roles associated with the group, don't specify any role URIs\r\n" +
                        "    or any prefix.";
        }
        
        return helpString;
    }

    public void setParam1(String param1) {
        this.setGroupName(param1);
    }

    public String[] getRole() {
        return this.m_roleURIs;
    }

    public void setRole(String[] roleURIs) {
        // Duplicates are dropped; the HashSet gives no order guarantee, so roles may be processed
        // in any order.
        Set<String> resultSet=new HashSet<String>(Arrays.asList(roleURIs));
        String[] args=resultSet.toArray(new String[resultSet.size()]);

        this.setRoleInternal(args);
    }

    /**
     * Splits on '|', trims each piece and drops blank ones, e.g. ' a:x | |a:x|b:y' gives the two
     * URIs a:x and b:y; null gives an empty array, which invoke treats like no roles.
     */
    public void setRoles(String arg) {
        Set<String> resultSet = new HashSet<String>();
        if (arg!=null) {
            String[] stringsArray=arg.split("\\|");

            for (String s : stringsArray) {
                String ss = s.trim();
                if (StringUtils.isNotBlank(ss)) {
                    resultSet.add(ss);
                }
            }
        }
        String[] args=resultSet.toArray(new String[resultSet.size()]);

        this.setRoleInternal(args);
    }
    
    private void setRoleInternal(String[] roleGlobIDs){
        this.m_roleURIs = roleGlobIDs;
    }

    /**
     * Only consulted by invoke when no role URIs are set.
     */
    public void setPrefix(String prefix) {
        this.m_prefix = prefix;
    }

    public void setRoleRegistry(RoleRegistry roleRegistry) {
        this.m_roleRegistry = roleRegistry;
    }
    
    public void setEventService(OrionEventDispatchService eventService) {
        this.eventService = eventService;
    }
    
    private OrionEventDispatchService eventService = null;

    /**
     * A map from each key to the list of the values put under it, in insertion order.
     */
    private static final class MultiValueMap<K,V> {
        /**
         * LinkedHashMap keeps keys in first-insertion order, so invoke notifies and clears
         * factories in the order their first URI appeared.
         */
        private final Map<K, List<V>> m_map = new LinkedHashMap<K, List<V>>();

        public void put(K key, V value) {
            List<V> values = m_map.get(key);
            if (values == null) {
                values = new ArrayList<V>();
                m_map.put(key, values);
            }
            values.add(value);
        }
        public List<V> get(K key) {
            return m_map.get(key);
        }
        public boolean isEmpty() {
            return m_map.isEmpty();
        }
        public Set<K> keySet() {
            return m_map.keySet();
        }
        public Set<Map.Entry<K, List<V>>> entrySet() {
            return m_map.entrySet();
        }
    }

    /**
     * Wraps a RoleFactory so map keys compare by prefix rather than by factory identity; equals
     * and hashCode must both use getPrefix for the map to merge keys.
     */
    private static final class RoleFactoryHolder implements Nameable {
        private final RoleFactory factory;

        private RoleFactoryHolder(RoleFactory factory) {
            this.factory = factory;
        }

        public boolean equals(Object o) {
            if(this == o) return true;
            if(o == null || !getClass().equals(o.getClass())) return false;
            return factory.getPrefix().equals(((RoleFactoryHolder)o).factory.getPrefix());
        }

        public int hashCode() {
            return factory.getPrefix().hashCode();
        }

        public String getDisplayName(Locale locale) {
            return factory.getDisplayName(locale);
        }
    }
}

package com.zenrivio.orion.core.ext.tasks.dashboard;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.ext.tasks.config.Config;
import com.zenrivio.orion.core.ext.tasks.type.AntReference;
import com.zenrivio.orion.core.ext.tasks.type.NamedAntObject;
import com.zenrivio.orion.core.ui.dashboard.DashboardPage;
import com.zenrivio.orion.core.ui.dashboard.DashboardPageMapper;
import com.zenrivio.orion.core.util.ExtensionUniqueNameGenerator;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

/**
 * Represents a scenario that can result in a {@link DashboardPage } being persisted.
 */
public class DashboardConfig extends NamedAntObject implements Config, ConnectionBean {
  //*************************************************************************
  // CONSTRUCTORS
  //*************************************************************************

  public DashboardConfig(Project project) {
    super(project);
  }

  //*************************************************************************
  // FIELDS
  //*************************************************************************

  private String m_layout = "";
  /**
   * The order of this list is the order of the elements on the page, and the page's identity
   * depends on that order.
   */
  private List<AntReference<DashboardElementConfig>> m_dashboardElementConfigReferences = new LinkedList<AntReference<DashboardElementConfig>>();
  private Connection connection = null;

  //*************************************************************************
  // ATTRIBUTE SETTERS AND ACCESSORS
  //*************************************************************************

  /**
   * @throws BuildException if the layout attribute is null or blank (along with any other
   *                        validation that ends up executed).
   */
  public void validate() throws BuildException {
    List<String> messages = new LinkedList<String>();

    // Only a null or empty layout is caught here. A layout made only of spaces passes this check.
    if (getLayout() == null || getLayout().length() < 1) {
      messages.add("the layout attribute has not been specified for the dashboard with id=" + getId());
    }

    // If there were messages, then it is time to throw
    if (messages.size() > 0) {
      // A single message is used as it is. Several messages are joined into a bulleted list, one
      // item per line.
      String message = messages.get(0);
      if (messages.size() > 1) {
        message = StringUtil.toString(messages, "* ", "\n* ", "");
      }
      throw new BuildException(message);
    }
  }

  // --- Layout ---
  public void setLayout(String layout) {
    m_layout = layout;
  }

  public String getLayout() {
    return m_layout;
  }

  // --- Element ---
  public AntReference<DashboardElementConfig> createElement() {
    AntReference<DashboardElementConfig> ref = new AntReference<DashboardElementConfig>(getProject());
    m_dashboardElementConfigReferences.add(ref);
    return ref;
  }

  //*************************************************************************
  // PUBLIC TASK PUBLIC METHODS
  //*************************************************************************

  /**
   * Persists a dashboard page for this configuration, unless an identical page already exists.
   */
  @Override
  public DashboardPage ensurePersisted() throws Exception {
    // Building the new page also persists all of its elements, so the elements are stored even
    // when an identical page already exists and is returned instead.
    validate();

    DashboardPage newPage = initNewDashboardPage();
    DashboardPage existingDashboard = findByIdentityInstance(newPage);

    // --- Simplest case: If it already exists, return the existing page
    if (existingDashboard != null) {
      return existingDashboard;
    } else {
      // --- Finally it is time to add
      return addDashboardPage(newPage);
    }
  }

  /**
   * Updates the page represented by <code>aOldConfig</code> with the <em>state</em> represented by
   * this object, keeping the old page's id, name and owner.<br /><br /> If <code>aOldConfig</code>
   * is null then the work will be redirected to an add. If the old page can't be found, the work
   * will be redirected to an add again.
   *
   * @param aOldConfig an instance that implements the interface and is actually a {@link
   *                   DashboardConfig} instance.
   */
  @Override
  public DashboardPage updatePersisted(Config aOldConfig) throws Exception {
    validate();

    // --- Easiest case: If the previous is missing, we can just ensure now
    if (aOldConfig == null) {
      // validate has already run once here, and ensurePersisted runs it again.
      return ensurePersisted();
    }

    // --- Make sure the incoming input can be handled by this
    if (!(aOldConfig instanceof DashboardConfig)) {
      throw new BuildException("Config argument must be an instance of " + getClass());
    }

    // --- Next case: Make sure it represents an existing 'thing'
    DashboardConfig existingConfig = (DashboardConfig)aOldConfig;
    DashboardPage existingDashboard = null;
    try {
      // The old config is given this object's connection only for the lookup, so its queries run
      // on the same connection and transaction. The connection is always detached afterwards.
      existingConfig.setConnection(getConnection());
      existingDashboard = existingConfig.find();
    } finally {
      existingConfig.setConnection(null);
    }

    // If the old configuration didn't map to something that is found, redirect work to ensure
    if (existingDashboard == null) {
      return ensurePersisted();
    }

    // The page is rebuilt from this config, which also persists its elements. Only the id, name
    // and owner are copied over from the old page.
    DashboardPage updatepage = initNewDashboardPage();
    updatepage.setId(existingDashboard.getId());
    updatepage.setName(existingDashboard.getName());
    updatepage.setOwnerId(existingDashboard.getOwnerId());

    getMapper().update(getConnection(), updatepage);

    return updatepage;
  }

  private DashboardPage findByIdentityInstance(DashboardPage page) throws SQLException {
    return getMapper().getByIdentityInstance(getConnection(), page);
  }

  /**
   * @return a page instance based on current configuration.
   * @throws Exception if any errors occur during the persisting or resolving of referenced
   *                   elements.
   */
  private DashboardPage initNewDashboardPage() throws Exception {
    return initNewDashboardPage(persistDashboardElements());
  }

  /**
   * @param elements elements with which to add to the page instance - order is important!
   * @return a page instance based on current configuration.
   */
  private DashboardPage initNewDashboardPage(List<OrionURI> elements) {
    DashboardPage page = new DashboardPage();
    // The owner is the user stored under the "orion.user" project reference. Without that
    // reference, no page can be built.
    OrionUser user = (OrionUser)getProject().getReference("orion.user");
    if (user == null) {
      throw new IllegalStateException("A user must be associated with the Ant Project");
    }
    page.setOwnerId(user.getId());
    page.setLayoutId(m_layout);
    page.setName(getNameForServerLocale());
    // The element URIs are joined with commas in list order, with no prefix or suffix. For
    // example, the URIs a, b and c become "a,b,c".
    page.setElements(StringUtil.toString(elements, "", ",", ""));
    return page;
  }

  private List<DashboardElementConfig> getDashboardElementConfigs() {
    List<DashboardElementConfig> configsNow = new LinkedList<DashboardElementConfig>();
    for (AntReference<DashboardElementConfig> reference : m_dashboardElementConfigReferences) {
      configsNow.add(reference.getObject());
    }
    return configsNow;
  }

  /**
   * Finds the identical page instance in the database, without regard to name or id - only to the
   * same elements and order.
   *
   * @return null if it cannot be found.
   */
  private DashboardPage find() throws Exception {
    // Lookup only, nothing is added. If any element has no persisted URI, the whole page is
    // treated as not found.
    List<OrionURI> uris = new LinkedList<OrionURI>();
    List<DashboardElementConfig> configsNow = getDashboardElementConfigs();

    for (DashboardElementConfig dashboardElementConfig : configsNow) {
      try {
        if (dashboardElementConfig instanceof ConnectionBean) {
          ((ConnectionBean)dashboardElementConfig).setConnection(getConnection());
        }
        OrionURI uri = dashboardElementConfig.getPersistedDashboardElementURI();
        if (uri == null) {
          // The finally block still detaches the connection from the element on this early return.
          return null;
        }
        uris.add(uri);
      } finally {
        if (dashboardElementConfig instanceof ConnectionBean) {
          ((ConnectionBean)dashboardElementConfig).setConnection(null);
        }
      }
    }

    DashboardPage newPage = initNewDashboardPage(uris);
    return getMapper().getByIdentityInstance(getConnection(), newPage);
  }

  private DashboardPage addDashboardPage(DashboardPage page) throws SQLException {
    ensureNameIsUnique(page);
    getMapper().add(getConnection(), page);
    return page;
  }

  /**
   * Tries candidate names from the generator in order and keeps the first one this owner doesn't
   * already use. If every candidate is taken, the build fails.
   */
  private void ensureNameIsUnique(DashboardPage aDashboardPage) throws SQLException {
    ExtensionUniqueNameGenerator nameGenerator = new ExtensionUniqueNameGenerator(aDashboardPage.getName(),
                                                                                  getExtensionName(),
                                                                                  getExtensionVersion());
    for (String newName : nameGenerator) {
      DashboardPage existingDashboard = getMapper().getByName(getConnection(), newName, aDashboardPage.getOwnerId());
      if (existingDashboard == null) {
        // --- Use this one!
        aDashboardPage.setName(newName);
        return;
      }
    }

    throw new BuildException("could not ensure a unique name for the page named " + aDashboardPage.getName());
  }

  /**
   * Each element is persisted in order on this config's connection. The connection is detached
   * from the element even if persisting it fails.
   */
  private List<OrionURI> persistDashboardElements() throws Exception {
    List<OrionURI> uris = new LinkedList<OrionURI>();
    List<DashboardElementConfig> elements = getDashboardElementConfigs();
    for (DashboardElementConfig dashboardElementConfig : elements) {
      try {
        if (dashboardElementConfig instanceof ConnectionBean) {
          ((ConnectionBean)dashboardElementConfig).setConnection(getConnection());
        }
        OrionURI newUri = dashboardElementConfig.ensureDashboardElementIsPersisted();
        uris.add(newUri);
      } finally {
        if (dashboardElementConfig instanceof ConnectionBean) {
          ((ConnectionBean)dashboardElementConfig).setConnection(null);
        }
      }
    }
    return uris;
  }

  private DashboardPageMapper getMapper() {
    return DashboardPageMapper.singleton();
  }

  @Override
  public void setConnection(Connection con) {
    connection = con;
  }

  @Override
  public Connection getConnection() {
    return connection;
  }
}
